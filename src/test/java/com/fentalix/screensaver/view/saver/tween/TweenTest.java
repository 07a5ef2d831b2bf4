/*
 * Checks how LoopTween, ClampedTween and TweenGroup write into one shared ElementState. Loop
 * tweens step a field toward an end value and may repeat or run back, clamped tweens follow touch
 * movement in dip within bounds, and a group runs pre, loop, key and post phases in turn. Each
 * advance or try call returns whether it wrote a frame, which the helpers use to stop.
 */
package com.fentalix.screensaver.view.saver.tween;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.fentalix.screensaver.view.saver.model.ElementState;

@RunWith(RobolectricTestRunner.class)
public class TweenTest {
	private final ElementState state = new ElementState();

	/** The x values that the tween writes until it stops. */
	private String xValues(LoopTween tween) {
		StringBuilder values = new StringBuilder();
		// The 100-frame cap keeps an endless tween from hanging the test; x is read after each
		// advance that wrote a frame.
		for (int i = 0; i < 100 && tween.advance(state); i++) {
			values.append(state.x).append(' ');
		}
		return values.toString().trim();
	}

	/** How often the phase wrote to the state before it stopped. */
	private static int frames(BooleanSupplier phase) {
		int n = 0;
		while (n < 100 && phase.getAsBoolean()) {
			n++;
		}
		return n;
	}

	@Test
	public void timedTweenEndsExactlyOnEndValueThenStops() {
		LoopTween tween = new LoopTween(0, 10, 3, 0);
		tween.startLoop(state);
		// Steps of 3 overshoot at the fifth frame (9 + 3 = 12), so that frame is clamped to 10 and
		// the tween then stops.
		assertEquals("0 3 6 9 10", xValues(tween));
		assertFalse(tween.isStarted());
	}

	@Test
	public void curvesAndStartingPastTheEnd() {
		LoopTween square = new LoopTween(0, 30, 10, 1);
		square.startLoop(state);
		// Curve 1 follows squares of the frame count and curve 2 follows 100 times its square
		// root; both land exactly on the end value.
		assertEquals("0 1 4 9 16 25 30", xValues(square));

		state.x = 0;
		LoopTween root = new LoopTween(0, 180, 10, 2);
		root.startLoop(state);
		assertEquals("0 100 141 173 180", xValues(root));

		state.x = 10;
		LoopTween down = new LoopTween(0, 0, 4, 0);
		down.startLoop(state);
		// The tween starts from the current x of 10 and steps down by 4 toward 0: 10, 6, 2, then
		// clamped to 0.
		assertEquals("10 6 2 0", xValues(down));
	}

	@Test
	public void repeatsRunAgainOrBack() {
		LoopTween again = new LoopTween(0, 10, 3, 0);
		again.setMaxRepeats(1);
		again.startLoop(state);
		// With one repeat, the first pass stops at 9 and restarts at 0; only the final pass is
		// clamped onto 10.
		assertEquals("0 3 6 9 0 3 6 9 10", xValues(again));

		state.x = 0;
		LoopTween back = new LoopTween(0, 10, 3, 0);
		back.setMaxRepeats(1);
		back.setDirection(-1);
		back.startLoop(state);
		// Direction -1 makes the repeat run back from 10 in steps of 3 instead of restarting.
		assertEquals("0 3 6 9 10 7 4 1 0", xValues(back));

		LoopTween forever = new LoopTween(0, 10, 3, 0);
		forever.setMaxRepeats(-1);
		forever.startLoop(state);
		// A value of -1 repeats forever, so only the helper's cap ends the run and the tween stays
		// started.
		assertEquals(100, xValues(forever).split(" ").length);
		assertTrue(forever.isStarted());
	}

	@Test
	public void resetUndoesPendingReversal() {
		LoopTween tween = new LoopTween(0, 10, 3, 0);
		tween.setMaxRepeats(1);
		tween.setDirection(-1);
		tween.startLoop(state);
		for (int i = 0; i < 6; i++) {
			tween.advance(state);
		}
		// The six frames are 0, 3, 6, 9, 10, and then 7 on the way back.
		assertEquals(7, state.x);
		tween.reset();
		tween.setMaxRepeats(0);
		tween.startLoop(state);
		xValues(tween);
		// Starting from x = 7, the restarted tween runs forward to 10, which shows that reset
		// cleared the reversal.
		assertEquals(10, state.x);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void clampedTweenFollowsItsAxisInDipWithinBounds() {
		ClampedTween tween = new ClampedTween(0, 1, 0, 1);
		tween.setMin(0);
		tween.setMax(50);
		state.y = 20;
		tween.startTimed(state, 100, 999);
		// At xhdpi density 2, moving 40 px right from 100 adds 20 dip to y = 20, giving 40. Moving
		// to 300 gives 120, clamped to 50; moving to 0 gives -30, clamped to 0.
		assertTrue(tween.updateTimed(140, 0, state));
		assertEquals(40, state.y);
		tween.updateTimed(300, 0, state);
		assertEquals(50, state.y);
		tween.updateTimed(0, 0, state);
		assertEquals(0, state.y);

		ClampedTween vertical = new ClampedTween(1, 0, 0, 1);
		vertical.startTimed(state, 999, 20);
		vertical.updateTimed(0, 60, state);
		// Swapped axis arguments make vertical movement drive x: 40 px down at density 2 adds 20
		// dip to x = 0.
		assertEquals(20, state.x);
	}

	@Test
	public void groupRunsItsPhasesInTurn() {
		TweenGroup group = new TweenGroup();
		group.addPreTween(new LoopTween(4, 20, 10, 0));
		group.addLoopTween(new LoopTween(0, 6, 3, 0));
		group.addClampedTween(new ClampedTween(1, 1, 0, 1));
		group.addKeyStart("open", new LoopTween(2, 4, 2, 0));
		group.addKeyEnd("open", new LoopTween(2, 0, 2, 0));
		group.addPostTween(new LoopTween(4, 0, 10, 0));

		group.startAll(state);
		group.startAt(state, 0, 0);
		// The loop phase refuses to run while the pre phase is pending; four pre frames take alpha
		// to 20.
		assertFalse(group.tryLoop(state));
		assertEquals(4, frames(() -> group.tryPre(state)));
		assertEquals(20, state.alpha);

		group.startAt(state, 0, 10);
		frames(() -> group.tryLoop(state));
		assertEquals(6, state.x);
		// At the default density of 1, moving from y 10 to 30 adds 20 to y.
		assertTrue(group.updateAll(0, 30, state));
		assertEquals(20, state.y);

		// No key is selected yet, so the key start phase has nothing to run.
		assertFalse(group.tryKeyStart(state));
		group.switchKey("open", state);
		frames(() -> group.tryKeyStart(state));
		assertEquals(4, state.width);
		// applyKey moves from the key's start tween to its end tween, taking width back to 0.
		group.applyKey(state);
		frames(() -> group.tryKeyEnd(state));
		assertEquals(0, state.width);

		group.applyPost(state);
		frames(() -> group.tryPost(state));
		assertEquals(0, state.alpha);
	}

	@Test
	public void keyPhasesStopEachOther() {
		TweenGroup group = new TweenGroup();
		group.addKeyStart("open", new LoopTween(2, 40, 2, 0));
		group.addKeyEnd("open", new LoopTween(3, 40, 2, 0));
		group.switchKey("open", state);
		group.applyKey(state);
		// Running one key phase stops the other. After applyKey only the end tween runs, and
		// switching the same key again brings back the start tween.
		assertFalse(group.tryKeyStart(state));
		assertTrue(group.tryKeyEnd(state));
		group.switchKey("open", state);
		assertFalse(group.tryKeyEnd(state));
		assertTrue(group.tryKeyStart(state));

		group.addKeyStart(null, new LoopTween(4, 9, 2, 0));
		group.addKeyEnd(null, new LoopTween(4, 0, 2, 0));
		// A null key works like any other name.
		group.switchKey(null, state);
		assertTrue(group.tryKeyStart(state));
		group.applyKey(state);
		assertTrue(group.tryKeyEnd(state));
	}
}
