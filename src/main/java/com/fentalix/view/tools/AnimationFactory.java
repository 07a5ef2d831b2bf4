package com.fentalix.view.tools;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * 动画工厂
 */
public final class AnimationFactory {

	/**
	 * A ripple that grows to twice its size while fading out, repeated until cleared.
	 */
	public static Animation createRippleAnimation() {
		ScaleAnimation scale = new ScaleAnimation(1.0F, 2.0F, 1.0F, 2.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		AnimationSet ripple = new AnimationSet(true);
		for (Animation a : new Animation[] { scale, alpha }) {
			a.setRepeatCount(Animation.INFINITE);
			ripple.addAnimation(a);
		}
		ripple.setDuration(1000);
		return ripple;
	}
}
