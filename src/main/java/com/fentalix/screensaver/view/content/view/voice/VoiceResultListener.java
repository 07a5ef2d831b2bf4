/*
 * Receives recognition outcomes for a VoiceInPutView and writes them directly into its
 * package-visible fields and child views. A result stores the text and enables saving. An error
 * clears the text and keeps saving disabled. Both outcomes mark the result as received and clear
 * recording, so the next press can start a new session.
 */
package com.fentalix.screensaver.view.content.view.voice;

import com.fentalix.screensaver.controler.tools.VoiceResultCallback;
import com.mobvoi.streaming.ErrorCode;

/**
 * 录音结果监听器
 */
final class VoiceResultListener implements VoiceResultCallback {
	private VoiceInPutView view;

	VoiceResultListener(VoiceInPutView view) {
		this.view = view;
	}

	@Override
	public final void onResult(String msg) {
		if (null != null) {
			view.resultReceived = true;
			view.recording = false;
			view.resetViews();
			view.speakButton.setEnabled(true);
			view.speakBgButton.setEnabled(true);
			view.saveButton.setEnabled(true);
			view.hintText.setText("录音内容：" + msg);
			view.waitImage.clearAnimation();
		} else {
			view.resultReceived = true;
			// resetViews disables the speak images and sets a parsing hint; the lines after it
			// re-enable them and replace the hint, so the call must come first.
			view.resetViews();
			view.recording = false;
			view.speakButton.setEnabled(true);
			view.speakBgButton.setEnabled(true);
			view.hintText.setText("录音内容：" + msg);
			view.recognizedText = msg;
			view.saveButton.setEnabled(true);
		}
	}

	@Override
	public final void onError(ErrorCode error) {
		if (null != null) {
			view.resultReceived = true;
			view.recording = false;
			view.resetViews();
			view.speakButton.setEnabled(true);
			view.speakBgButton.setEnabled(true);
			view.saveButton.setEnabled(false);
			view.hintText.setText("录音内容：" + error.toString());
			view.waitImage.clearAnimation();
		} else {
			view.resultReceived = true;
			view.resetViews();
			view.recording = false;
			view.speakButton.setEnabled(true);
			view.speakBgButton.setEnabled(true);
			view.hintText.setText("录音失败：" + error.toString());
			view.recognizedText = null;
			view.saveButton.setEnabled(false);
		}
	}

}
