/*
 * Receives one recognition outcome: either the recognized text or an error code.
 */
package com.fentalix.screensaver.controler.tools;

import com.mobvoi.streaming.ErrorCode;

/**
 * 语音识别结果回调，在主线程调用
 */
public interface VoiceResultCallback {
	void onResult(String msg);

	void onError(ErrorCode error);
}
