/*
 * Stand-in for the launcher library, which can't be had here: starts an installed app.
 */
package com.convert.app;

import android.content.Context;
import android.content.Intent;

public final class AppLauncher {

	/**
	 * Starts the package's launch intent; does nothing when the package isn't installed.
	 */
	public static void launch(String packageName, Context context) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}
}
