package com.fentalix.screensaver.view.saver.model;

/**
 * The state of one saver element that tweens read and write.
 */
public class ElementState {
	public int x, y, width, height, alpha, rotation, frame;
}
