/*
 * Stand-in for the streaming speech recogniser's SDK, which can't be had here: why a recognition
 * failed.
 */
package com.mobvoi.streaming;

public enum ErrorCode {
	NO_SPEECH
}
