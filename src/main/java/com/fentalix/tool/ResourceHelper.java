/*
 * Looks up resource ids by name and type in the app's own package, so code can reach layouts,
 * views, strings and drawables without generated constants.
 */
package com.fentalix.tool;

import android.content.Context;

/**
 * 按名字查找应用包内的资源id
 */
public final class ResourceHelper {

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getViewId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}

	private static int getId(Context context, String name, String type) {
		// getIdentifier returns 0 when no resource of that name and type exists.
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
