/*
 * Runs one element's tweens in phases: pre tweens, loop tweens, coordinate-driven clamped tweens,
 * post tweens, and per-key start and end lists. The caller starts a phase with startAll, startAt,
 * switchKey, applyKey or applyPost. It then drives that phase with the matching try or update
 * method. Those methods advance every tween in the list and report whether any of them was
 * running. currentKey is set only by switchKey and selects the lists used by applyKey and the
 * keyed try methods.
 */
package com.fentalix.screensaver.view.saver.tween;

import java.util.ArrayList;
import java.util.HashMap;

import com.fentalix.screensaver.view.saver.model.ElementState;

public final class TweenGroup {
	private String currentKey;
	private ArrayList<ClampedTween> clampedTweens = new ArrayList<>();
	private ArrayList<LoopTween> loopTweens = new ArrayList<>();
	private ArrayList<LoopTween> preTweens = new ArrayList<>();
	private ArrayList<LoopTween> postTweens = new ArrayList<>();
	private HashMap<String, ArrayList<LoopTween>> startByKey = new HashMap<>();
	private HashMap<String, ArrayList<LoopTween>> endByKey = new HashMap<>();

	public TweenGroup() {
		currentKey = null;
	}

	public final void addClampedTween(ClampedTween aTween) {
		clampedTweens.add(aTween);
	}

	public final void addLoopTween(LoopTween aTween) {
		this.loopTweens.add(aTween);
	}

	/**
	 * Loop and clamped tweens are reset here because start is ignored on a tween that is already
	 * started. Without this, the next startAt could not restart them.
	 */
	public final void startAll(ElementState state) {
		for (LoopTween t : preTweens)
			t.startLoop(state);

		for (LoopTween t : loopTweens)
			t.reset();

		for (ClampedTween t : clampedTweens)
			t.reset();
	}

	/**
	 * Does nothing while any pre tween is still started. A pre tween clears that flag when its
	 * last run ends, and only then are the loop tweens and the clamped tweens started at the given
	 * coordinates.
	 */
	public final void startAt(ElementState state, int x, int y) {
		startingTweenLoop: {
			for (LoopTween t : preTweens)
				if (t.isStarted())
					break startingTweenLoop;

			for (LoopTween t : loopTweens)
				t.startLoop(state);

			for (ClampedTween t : clampedTweens)
				t.startTimed(state, x, y);
		}
	}

	/**
	 * Several tweens can share one key; the key's list is created on first use.
	 */
	public final void addKeyStart(String aKey, LoopTween aTween) {
		ArrayList<LoopTween> tweens = startByKey.get(aKey);

		if (tweens == null) {
			tweens = new ArrayList<>();
			startByKey.put(aKey, tweens);
		}

		tweens.add(aTween);
	}

	/**
	 * Stops the new key's end tweens that are still running, then starts its start tweens. A key
	 * with no lists only changes currentKey.
	 */
	public final void switchKey(String aNewKey, ElementState state) {
		currentKey = aNewKey;

		ArrayList<LoopTween> tweens = endByKey.get(currentKey);
		if (tweens != null) {
			for (LoopTween t : tweens) {
				if (t.isStarted())
					t.reset();
			}
		}

		tweens = startByKey.get(aNewKey);
		if (tweens != null) {
			for (LoopTween t : tweens) {
				t.startLoop(state);
			}
		}
	}

	/**
	 * Returns false when no clamped tween has been started, because updateTimed returns false for
	 * those.
	 */
	public final boolean updateAll(int x, int y, ElementState state) {
		boolean updated = false;
		for (ClampedTween t : clampedTweens) {
			if (t.updateTimed(x, y, state))
				updated = true;
		}
		return updated;
	}

	public final void addPreTween(LoopTween aTween) {
		preTweens.add(aTween);
	}

	/**
	 * The reverse of switchKey for the current key: it stops the running start tweens and starts
	 * the end tweens.
	 */
	public final void applyKey(ElementState state) {
		ArrayList<LoopTween> tweens = startByKey.get(currentKey);
		if (tweens != null) {
			for (LoopTween t : tweens) {
				if (t.isStarted())
					t.reset();
			}
		}

		tweens = endByKey.get(currentKey);
		if (tweens != null) {
			for (LoopTween t : tweens)
				t.startLoop(state);
		}
	}

	public final void addKeyEnd(String aKey, LoopTween aTween) {
		ArrayList<LoopTween> tweens = endByKey.get(aKey);
		if (tweens == null) {
			tweens = new ArrayList<>();
			endByKey.put(aKey, tweens);
		}
		tweens.add(aTween);
	}

	public final void addPostTween(LoopTween aTween) {
		postTweens.add(aTween);
	}

	/**
	 * A post tween that is already started keeps running, because startLoop does not restart it.
	 */
	public final void applyPost(ElementState state) {
		for (LoopTween tween : postTweens) {
			tween.startLoop(state);
		}
	}

	public final boolean tryLoop(ElementState state) {
		boolean updated = false;

		// advance returns false for a tween that is not started, so a false result means no loop
		// tween moved on this call.
		for (LoopTween t : loopTweens) {
			if (t.advance(state)) {
				updated = true;
			}
		}

		return updated;
	}

	public final boolean tryPre(ElementState state) {
		boolean updated = false;

		for (LoopTween t : preTweens) {
			if (t.advance(state)) {
				updated = true;
			}
		}

		return updated;
	}

	public final boolean tryKeyStart(ElementState state) {
		boolean updated = false;

		// Does nothing while the current key, null included, has no start tweens.
		if (startByKey.containsKey(currentKey)) {
			ArrayList<LoopTween> tweens = startByKey.get(currentKey);

			if (tweens != null) {
				for (LoopTween t : tweens)
					if (t.advance(state)) {
						updated = true;
					}
			}
		}

		return updated;
	}

	public final boolean tryKeyEnd(ElementState state) {
		boolean updated = false;

		if (endByKey.containsKey(currentKey)) {
			ArrayList<LoopTween> tweens = endByKey.get(currentKey);

			if (tweens != null) {
				for (LoopTween t : tweens)
					if (t.advance(state))
						updated = true;
			}
		}

		return updated;
	}

	public final boolean tryPost(ElementState state) {
		boolean updated = false;
		for (LoopTween t : postTweens) {
			if (t.advance(state)) {
				updated = true;
			}
		}
		return updated;
	}
}
