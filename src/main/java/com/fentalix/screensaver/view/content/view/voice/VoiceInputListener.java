/*
 * Tells the owner which recognized phrase the user chose to keep.
 */
package com.fentalix.screensaver.view.content.view.voice;

/**
 * 保存录音内容的监听器
 */
public interface VoiceInputListener {
	void onVoiceSaved(String text);
}
