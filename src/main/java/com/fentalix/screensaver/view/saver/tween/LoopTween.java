/*
 * A tween driven by its own step counter instead of a clock: startLoop starts it at the current
 * step, and each advance updates at that step and then adds increment. When the value passes
 * endValue, compute either restarts from the base value or pins the value to endValue and resets.
 * After that reset, advance returns false.
 */
package com.fentalix.screensaver.view.saver.tween;

import com.fentalix.screensaver.view.saver.model.ElementState;

public final class LoopTween extends Tween {

	/**
	 * maxRepeats -1 repeats without limit and 0 runs once. direction -1 swaps the two ends on each
	 * repeat.
	 */
	private int step = 1, maxRepeats = 0, direction = 1, loopCount = 0, increment = 1;
	private boolean forward = true;

	private int endValue;

	public LoopTween(int aType, int aFinal, float aSpeedRatio, int aCurve) {
		super(aType, aCurve, aSpeedRatio);
		endValue = aFinal;
	}

	/**
	 * forward tracks whether the ends are swapped, so reset can put them back.
	 */
	private void reverse() {
		int base = this.getBaseValue();
		this.setBaseValue(endValue);
		endValue = base;
		forward = !forward;
	}

	@Override
	public final int compute(int input) {
		// Example: base 0, end 100, linear speed 10, started at step 1. Step 11 gives 100; step 12
		// gives 110, which passes the end. With no repeats left, 100 is written and the tween
		// stops.
		if (getSpeed() > 0 && input > endValue || getSpeed() < 0 && input < endValue) {
			if ((maxRepeats == -1) || (loopCount < maxRepeats))

			{
				++loopCount;
				step = 1;

				if (direction == -1) {
					reverse();
					setSpeed(-getSpeed());
				}
				input = this.getBaseValue();

			} else {
				input = endValue;
				reset();
			}
		}

		return input;
	}

	@Override
	public final void reset() {
		super.reset();
		step = 1;
		loopCount = 0;

		if (!forward) {
			reverse();
		}
	}

	public final void startLoop(ElementState aState) {
		super.start(aState, step);
		// Flips the speed sign when the value lies beyond endValue, so the motion heads back
		// toward it.
		if (getSpeed() > 0 && getValue() > endValue || getSpeed() < 0 && getValue() < endValue) {
			setSpeed(-getSpeed());
		}
	}

	public final boolean advance(ElementState state) {
		if (!super.update(step, state))

		{
			return false;
		}

		step += increment;
		return true;
	}

	public final void setMaxRepeats(int aMax) {
		maxRepeats = aMax;
	}

	public final void setDirection(int dir) {
		direction = dir;
	}
}
