package com.fentalix.screensaver.view.saver.util;

import android.content.res.Resources;

/**
 * Turns touch positions in pixels into density-independent units.
 */
public final class CoordinateConverter {

	public static int convertX(int x) {
		return toDip(x);
	}

	public static int convertY(int y) {
		return toDip(y);
	}

	private static int toDip(int px) {
		return (int) (px / Resources.getSystem().getDisplayMetrics().density);
	}
}
