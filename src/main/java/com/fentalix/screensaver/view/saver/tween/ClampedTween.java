/*
 * A tween whose time input is a converted screen coordinate instead of a clock: axis 0 uses x
 * through convertX, and any other axis uses y through convertY. The computed value is clamped to
 * the range from min to max. That range defaults to the full int range, so nothing is clipped
 * until setMin or setMax is called.
 */
package com.fentalix.screensaver.view.saver.tween;

import com.fentalix.screensaver.view.saver.model.ElementState;
import com.fentalix.screensaver.view.saver.util.CoordinateConverter;

public final class ClampedTween extends Tween {
	private int max = Integer.MAX_VALUE;
	private int min = Integer.MIN_VALUE;

	private int axis;

	public ClampedTween(int aAxis, int aType, int aCurve, float aSpeedRatio) {
		super(aType, aCurve, aSpeedRatio);

		axis = aAxis;
	}

	@Override
	public final int compute(int input) {
		// Example: with min 0 and max 100, an input of 130 becomes 100 and -5 becomes 0.
		if (input > max) {
			input = max;
		} else if (min > input) {
			input = min;
		}

		return input;
	}

	public final void startTimed(ElementState state, int xRel, int yRel) {
		int corrected = 0;
		switch (axis) {
		case 0:
			corrected = CoordinateConverter.convertX(xRel);
			break;
		default:
			corrected = CoordinateConverter.convertY(yRel);
			break;
		}

		super.start(state, corrected);
	}

	public final boolean updateTimed(int xRel, int yRel, ElementState state) {
		int corrected = 0;
		switch (axis) {
		case 0:
			corrected = CoordinateConverter.convertX(xRel);
			break;
		default:
			corrected = CoordinateConverter.convertY(yRel);
			break;
		}

		return super.update(corrected, state);
	}

	public final void setMax(int aMax) {
		max = aMax;
	}

	public final void setMin(int aMin) {
		min = aMin;
	}
}
