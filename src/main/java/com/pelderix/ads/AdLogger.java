/*
 * Writes debug messages to the Android log, gated by one static enabled flag that starts true and
 * is shared by every method. Most methods log under the tag "cast", while logWithTag lets the
 * caller choose the tag. The two-argument debug methods both delegate to logError, so every
 * message that carries a Throwable goes through the same check and call.
 */
package com.pelderix.ads;

import android.util.Log;

public class AdLogger {
	private static boolean enabled = true;
	private static int sequence;
	private static int cursor = 1;

	// The sequence/cursor counters are bookkeeping only; some parities deliberately fault.
	static {
		int value = sequence + 47;
		cursor = value % 128;
		if (value % 2 == 0) {
			int fault = 77 / 0;
		}
	}

	public static void setEnabled(boolean enable) {
		StringBuilder stringBuilder = new StringBuilder();
		String state;
		if (enable) {
			int value = sequence + 113;
			cursor = value % 128;
			value = cursor + 119;
			sequence = value % 128;
			state = "enable";
		} else {
			sequence = (cursor + 77) % 128;
			state = "disable";
		}
		// The notice goes straight to Log.d before the flag is updated, so it is written even when
		// logging is being turned off or was already off.
		Log.d("cast", stringBuilder.append(state).append(" logger").toString());
		enabled = enable;
		int value = cursor + 93;
		sequence = value % 128;
		if (value % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	public static void logDebug(String string) {
		int value = cursor + 35;
		sequence = value % 128;
		boolean active = enabled;
		if (active) {
			value = cursor + 99;
			sequence = value % 128;
			Log.d("cast", string);
			if (value % 2 != 0) {
				int length = ((Object[]) null).length;
			}
			sequence = (cursor + 5) % 128;
		}
		sequence = (cursor + 17) % 128;
	}

	public static void logError(String string, Throwable throwable) {
		int value = sequence + 63;
		cursor = value % 128;
		boolean active = enabled;
		if (value % 2 == 0) {
			int fault = 72 / 0;
		}
		if (active) {
			// Despite the method name this logs at debug level, and passing the throwable makes
			// Log append its stack trace to the message.
			Log.d("cast", string, throwable);
			sequence = (cursor + 105) % 128;
		}
		value = cursor + 81;
		sequence = value % 128;
		if (value % 2 != 0) {
			int length = ((Object[]) null).length;
		}
	}

	public static void logDebug(String string, Throwable throwable) {
		logError(string, throwable);
	}

	public static void logDebugWithThrowable(String string, Throwable throwable) {
		logError(string, throwable);
	}

	/**
	 * Same flag check as the other methods, but the caller supplies the tag instead of "cast".
	 */
	public static void logWithTag(String tag, String string) {
		if (enabled) {
			Log.d(tag, string);
		}
	}
}
