/*
 * Shows a voice input view as the whole screen. When the view reports a phrase to keep, the
 * activity stores it under KEY_VOICE_LOCK and closes.
 */
package com.fentalix.screensaver.view.content;

import android.app.Activity;
import android.os.Bundle;

import com.fentalix.screensaver.view.content.view.voice.VoiceInPutView;
import com.fentalix.screensaver.view.content.view.voice.VoiceInputListener;

/**
 * 录入灭屏声音的界面，保存录音内容后关闭
 */
public class VoiceLockInputActivity extends Activity implements VoiceInputListener {
	public static final String KEY_VOICE_LOCK = "voice_lock";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VoiceInPutView inputView = new VoiceInPutView(this, null);
		inputView.setListener(this);
		setContentView(inputView);
	}

	@Override
	public void onVoiceSaved(String text) {
		// getPreferences is private to this activity, so the phrase is only readable through this
		// activity's preferences; apply writes in the background.
		getPreferences(MODE_PRIVATE).edit().putString(KEY_VOICE_LOCK, text).apply();
		finish();
	}
}
