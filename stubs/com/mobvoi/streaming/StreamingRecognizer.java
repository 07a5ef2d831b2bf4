/*
 * Stand-in for the streaming speech recogniser's SDK. The microphone and the recognition server
 * aren't here, so speak() stands for the user speaking, and a recognition hands back the words
 * said since the last one, or NO_SPEECH when nothing was said.
 */
package com.mobvoi.streaming;

public final class StreamingRecognizer {

	public interface Listener {
		void onResult(String text);

		void onError(ErrorCode error);
	}

	private static String spoken;

	public static void speak(String words) {
		spoken = words;
	}

	public static void recognize(Listener listener) {
		String words = spoken;
		spoken = null;
		if (words == null || words.isEmpty()) {
			listener.onError(ErrorCode.NO_SPEECH);
		} else {
			listener.onResult(words);
		}
	}
}
