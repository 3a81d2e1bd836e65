/*
 * Switches Android debug logging on and off through one static flag and writes messages under the
 * tag "at" while it is on. setEnabled logs which state it switches to before storing the flag, and
 * debug and error read the flag on every call, so the latest setEnabled call governs all later
 * output. The counters phase and step are advanced from each other on each call with the same bit
 * identities used for counters elsewhere in the package.
 */
package com.pelderix.ads;

import android.util.Log;

public class Logger {
    /**
     * Starts true, so messages are written until setEnabled(false) runs; it is a plain static
     * field.
     */
    private static boolean loggingEnabled = true;
    // Counters rewritten on every call; their parity steers the guarded branches below.
    private static int phase = 0;
    private static int step = 1;

    public static void setEnabled(boolean enabled) {
        StringBuilder builder = new StringBuilder();
        String state;
        // The 66/31 test sends false into this branch and true into the else branch.
        if ((enabled ? 66 : 31) != 66) {
            int i = phase + 58;
            // ~i + 2i equals i - 1, so the counter becomes phase + 57.
            int i1 = ~i + ((i & ~0) << 1);
            step = i1 % 128;
            int i2 = i1 % 2;
            state = "disable";
        } else {
            int value = step;
            int i = value & 0x39;
            int i1 = (value | 0x39) & ~i;
            int i2 = -(-(i << 1));
            int i3 = (i1 ^ i2) + ((i1 & i2) << 1);
            phase = i3 % 128;
            int i4 = i3 % 2;
            int value2 = phase;
            int i5 = ((value2 | 6) << 1) - (value2 ^ 6);
            int i6 = ~i5 + ((i5 & ~0) << 1);
            step = i6 % 128;
            int i7 = i6 % 2;
            state = "enable";
        }
        // Sends "enable logger" or "disable logger" straight to Log.d before the flag changes, so
        // even turning logging off is itself logged.
        Log.d("at", builder.append(state).append(" logger").toString());
        loggingEnabled = enabled;
        int value = phase;
        int i = value & 0x65;
        int i1 = value ^ 0x65 | i;
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        step = i2 % 128;
        if ((i2 % 2 == 0 ? 12 : 76) != 76) {
            int length = ((Object[]) null).length;
        }
    }

    public static void debug(String message) {
        int value = step;
        int i = value & 0x49;
        // Folds to step + 0x49, stored in phase.
        int i1 = ((value ^ 0x49 | i) << 1) - ~-((value | 0x49) & ~i) - 1;
        phase = i1 % 128;
        l1: {
            if ((i1 % 2 != 0 ? 0 : 1) != 1) {
                boolean enabled = loggingEnabled;
                int i2 = 79 / 0;
                if ((enabled ? 76 : 50) == 50) {
                    break l1;
                }
            } else if ((loggingEnabled ? 65 : 40) != 65) {
                break l1;
            }
            // Reached only while loggingEnabled is true; a false flag breaks out of l1 before this
            // call.
            Log.d("at", message);
            int value2 = phase;
            int i2 = value2 & 0x33;
            int i3 = (value2 ^ 0x33 | i2) << 1;
            int i4 = -((value2 | 0x33) & ~i2);
            int i5 = (i3 & i4) + (i4 | i3);
            step = i5 % 128;
            int i6 = i5 % 2;
        }
        int value2 = phase;
        int i2 = (value2 ^ 0x37) + ((value2 & 0x37) << 1);
        step = i2 % 128;
        if ((i2 % 2 == 0 ? 53 : 86) != 86) {
            ((Logger) null).superHashCode();
        }
    }

    public static void error(String message, Throwable throwable) {
        int value = phase;
        int i = (value ^ 0x31 | value & 0x31) << 1;
        int i1 = -(~value & 0x31 | value & ~0x31);
        int i2 = ((i | i1) << 1) - (i1 ^ i);
        step = i2 % 128;
        l1: {
            if ((i2 % 2 == 0 ? 1 : 0) != 1) {
                if ((loggingEnabled ? 51 : 91) == 91) {
                    break l1;
                }
            } else {
                boolean enabled = loggingEnabled;
                ((Logger) null).superHashCode();
                if ((enabled ? 1 : 0) != 1) {
                    break l1;
                }
            }
            int value2 = phase;
            int i3 = (value2 ^ 0x25) + ((value2 & 0x25) << 1);
            step = i3 % 128;
            int i4 = i3 % 2;
            // Log.d with a Throwable also prints its stack trace, at debug rather than error
            // priority.
            Log.d("at", message, throwable);
            int value3 = phase;
            int i5 = value3 & 0x15;
            int i6 = value3 ^ 0x15 | i5;
            int i7 = ((i5 | i6) << 1) - (i6 ^ i5);
            step = i7 % 128;
            if (i7 % 2 == 0) {}
        }
        int value2 = phase;
        // step becomes phase + 0x7b whether or not the message was logged.
        int i3 = (value2 & ~0x7b | ~value2 & 0x7b) - ~((value2 & 0x7b) << 1) - 1;
        step = i3 % 128;
        int i4 = i3 % 2;
    }

    private int superHashCode() {
        return super.hashCode();
    }

    static {
        int value = phase;
        int i = value & 0x6f;
        // Reduces to value + 0x6f, so starting from 0 the class begins with step at 111.
        int i1 = i - ~(value ^ 0x6f | i) - 1;
        step = i1 % 128;
        int i2 = i1 % 2;
    }
}
