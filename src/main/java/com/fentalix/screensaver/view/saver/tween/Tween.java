/*
 * Base for integer property animations on an ElementState. type selects the field (x, y, width,
 * height, alpha, rotation or frame) that is read at start and written on each update. curve
 * selects how elapsed time maps to an offset. update returns false until start has been called,
 * and a second start is ignored until reset. Subclasses shape the final value through compute.
 */
package com.fentalix.screensaver.view.saver.tween;

import com.fentalix.screensaver.view.saver.model.ElementState;

public abstract class Tween {
	private int type;
	private int curve;
	private int value;
	private int baseValue;
	private float speed;
	private boolean started = false;
	private int startTime = 0;

	public Tween(int aType, int aCurve, float aSpeedRatio) {
		type = aType;
		curve = aCurve;
		speed = aSpeedRatio;
	}

	public abstract int compute(int input);

	public void reset() {
		started = false;
	}

	public final void setSpeed(float aSpeedRatio) {
		speed = aSpeedRatio;
	}

	public final void start(ElementState state, int time) {
		// The guard keeps the captured base value; to restart, reset must be called first.
		if (started) {
			return;
		}

		started = true;
		startTime = time;

		switch (type) {
		case 0:
			baseValue = value = state.x;
			break;
		case 1:
			baseValue = value = state.y;
			break;
		case 2:
			baseValue = value = state.width;
			break;
		case 3:
			baseValue = value = state.height;
			break;
		case 4:
			baseValue = value = state.alpha;
			break;
		case 5:
			baseValue = value = state.rotation;
			break;
		case 7:
			baseValue = value = state.frame;
			break;
		}
	}

	public final boolean update(int time, ElementState target) {
		if (!started) {
			return false;
		}

		// Elapsed time is measured from the time passed to start, so the caller's time units are
		// used as given.
		int elapsed = time - startTime;
		int corrected;
		// Example with elapsed 4 and speed 2: quadratic gives 4*4*2/10 = 3, the root curve gives
		// 2*sqrt(400) = 40, and linear gives 8.
		switch (curve) {
		case 1:
			corrected = (int) (elapsed * elapsed * speed / 10.0F);
			break;
		case 2:
			corrected = (int) (speed * Math.sqrt(elapsed * 100.0F));
			break;
		default:
			corrected = (int) (elapsed * speed);
		}

		// The offset is added to the base value captured at start, not to the last value.
		int computedValue = compute(baseValue + corrected);

		switch (type) {
		case 0:
			value = target.x = computedValue;
			break;
		case 1:
			value = target.y = computedValue;
			break;
		case 2:
			value = target.width = computedValue;
			break;
		case 3:
			value = target.height = computedValue;
			break;
		case 4:
			value = target.alpha = computedValue;
			break;
		case 5:
			value = target.rotation = computedValue;
			break;
		case 7:
			value = target.frame = computedValue;
			break;
		}
		return true;
	}

	public final float getSpeed() {
		return speed;
	}

	protected final void setBaseValue(int aBase) {
		baseValue = aBase;
	}

	public final boolean isStarted() {
		return started;
	}

	public final int getValue() {
		return value;
	}

	public final int getBaseValue() {
		return baseValue;
	}
}
