/*
 * Keeps one shared controller that starts a streaming recognition with itself as listener. Each
 * result or error is posted to the main thread and handed to the callback from setResultCallback,
 * so set the callback before calling startRecording.
 */
package com.fentalix.screensaver.controler.content;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fentalix.screensaver.controler.tools.VoiceResultCallback;
import com.mobvoi.streaming.ErrorCode;
import com.mobvoi.streaming.StreamingRecognizer;

/**
 * 声音锁控制器：启动语音识别，并在主线程把结果交给回调
 */
public final class VoiceLockController implements StreamingRecognizer.Listener {
	private static VoiceLockController instance;

	/**
	 * Bound to the main looper, so the callback always runs on the UI thread, and only after the
	 * current main-thread message ends, whatever thread the recognizer reports on.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private VoiceResultCallback resultCallback;

	private VoiceLockController() {
	}

	public static synchronized VoiceLockController getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceLockController();
		}
		return instance;
	}

	public void setResultCallback(VoiceResultCallback callback) {
		resultCallback = callback;
	}

	public void startRecording(Context context) {
		StreamingRecognizer.recognize(this);
	}

	@Override
	public void onResult(final String text) {
		// The callback is read when the recognizer reports, not when the message runs, so a later
		// setResultCallback can't redirect this result; a null here fails on the main thread.
		final VoiceResultCallback callback = resultCallback;
		mainHandler.post(() -> callback.onResult(text));
	}

	@Override
	public void onError(final ErrorCode error) {
		final VoiceResultCallback callback = resultCallback;
		mainHandler.post(() -> callback.onError(error));
	}
}
