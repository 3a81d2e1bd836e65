/*
 * Builds a hex stamp from a time in milliseconds, a label string and a suffix. formatStamp stores
 * the label in a static field, concatenates a reordered copy of it, the label, a suffix and the
 * UTC-formatted time, and hashes that with sha256Hex and then digestHex, which hands its bytes to
 * toHex. It then overwrites two characters of the result with hex digits parsed from bit strings
 * collected along the way. Every helper reads and rewrites the static counters index, offset,
 * phase and step, so each parity test depends on the whole call history. Neither those counters
 * nor label are synchronized.
 */
package com.pelderix.ads;

import android.support.annotation.Nullable;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds only static stamp logic; the instance exists solely for baseHashCode.
 */
public final class DigestUtil {

    // Counters stepped on every call; their parity picks the branches taken below.
    private static int index = 1;
    /**
     * Source characters for decodeChars, which reads entries start through start+length-1, so
     * those indexes must exist here.
     */
    private static char[] table = new char[]{};
    /**
     * Multiplied by the character position inside decodeChars, so it leaves the first character of
     * each decoded string unchanged.
     */
    private static long salt = -7912217104322400429L;
    private static int phase = 0;
    private static int step = 1;
    /**
     * Last label given to formatStamp; currentLabel and fetchLabel read it back.
     */
    private static String label = "";
    private static int offset;

    static {
        // With index starting at 1, offset starts at (1 + 59) % 128 = 60.
        offset = (index + 59) % 128;
    }

    /**
     * Default constructor
     */
    DigestUtil() {
    }

    // Hashes the joined label, suffix and UTC time, then stamps two bit patterns into the digest.
    @Nullable
    public static String formatStamp(long l, String s, String ts) {
        // Stored before any helper runs, because currentLabel and fetchLabel return this field
        // rather than taking s as an argument.
        label = s;
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder stringBuilderSegments = new StringBuilder();
        StringBuilder stringBuilderLabel = new StringBuilder();
        // isEnabled returns true whenever it returns, so the else branch below is the one that
        // runs and firstBit is chosen by offset parity.
        boolean enabled = isEnabled(decodeChars(0, (char) 0, 34).intern());
        int variant = 19;
        String firstBit;
        if (!enabled) {
            firstBit = decodeChars(35, (char) 0, 1).intern();
            index = (offset + 29) % 128;
        } else {
            offset = (index + 39) % 128;
            boolean advance;
            if (offset % 2 != 0) {
                firstBit = decodeChars(49, (char) 13519, 0).intern();
                // Java masks an int shift count to its low five bits, so >>> 122 shifts by 26.
                phase = (step >>> 122) + 0x51b4;
                advance = (step >>> 3) / 5 != 0;
            } else {
                firstBit = decodeChars(34, (char) 4171, 1).intern();
                phase = (step + 29) % 128;
                advance = (step + 29) % 2 != 0;
            }
            if (advance) {
                index = (offset + 1) % 128;
                index = (offset + 49) % 128;
            } else {
                offset = (index + 39) % 128;
            }
        }
        stringBuilderSegments.append(firstBit);
        StringBuilder stringBuilderParts = new StringBuilder();
        // joinSegments needs a non-null s, since it calls contains on it first.
        String joined = joinSegments(s);
        stringBuilderSegments.append(decodeChars(34, (char) 4171, 1).intern());
        stringBuilderParts.append(joined);
        // Both branches append s to the hashed text; they differ only in the bit added to the
        // segments and in counter updates.
        if (currentLabel() == null) {
            offset = (index + 125) % 128;
            index = (offset + 77) % 128;
            phase = (step + 107) % 128;
            stringBuilderSegments.append(decodeChars(35, (char) 0, 1).intern());
            stringBuilderParts.append(s);
        } else {
            stringBuilderSegments.append(decodeChars(34, (char) 4171, 1).intern());
            stringBuilderParts.append(s);
        }
        String stringLabel = fetchLabel();
        // When the label is present it is appended, and since it was just set from s it equals s.
        if (stringLabel == null) {
            offset = (index + 29) % 128;
            index = (offset + 81) % 128;
            step = (phase + 35) % 128;
            stringBuilderSegments.append(decodeChars(35, (char) 0, 1).intern());
            stringBuilderParts.append(s);
            index = (offset + 1) % 128;
        } else {
            stringBuilderSegments.append(decodeChars(34, (char) 4171, 1).intern());
            stringBuilderParts.append(stringLabel);
            index = (offset + 35) % 128;
        }
        // The hashed text is the reordered label, then s, then s or the stored label, then ts,
        // then the formatted time.
        stringBuilder.append(stringBuilderParts.toString()).append(ts);
        // Locale.US keeps the formatted digits independent of the device locale, and UTC makes the
        // same instant produce the same text on every device.
        final SimpleDateFormat simpleDateFormat = new SimpleDateFormat(decodeChars(36, (char) 5705, 18).intern(), Locale.US);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        stringBuilder.append(simpleDateFormat.format(new Date(l)));

        String bit;
        if (!isEnabled(decodeChars(177, (char) 0, 25).intern())) {
            bit = decodeChars(35, (char) 0, 1);
        } else {
            index = (offset + 19) % 128;
            bit = decodeChars(34, (char) 4171, 1);
        }
        stringBuilderLabel.append(bit.intern());

        if (isEnabled(decodeChars(202, (char) 64627, 23).intern())) {
            offset = (index + 101) % 128;
            phase = (step + 95) % 128;
            bit = decodeChars(34, (char) 4171, 1).intern();
            index = (offset + 89) % 128;
        } else {
            offset = (index + 19) % 128;
            bit = decodeChars(35, (char) 0, 1).intern();
            offset = (index + 77) % 128;
        }
        stringBuilderLabel.append(bit);

        if (!isEnabled(decodeChars(225, (char) 0, 20).intern())) {
            bit = decodeChars(35, (char) 0, 1).intern();
            offset = (index + 63) % 128;
        } else {
            index = (offset + 91) % 128;
            phase = (step + 61) % 128;
            // variant stays 19 unless this parity test passes, and only the value 62 selects the
            // alternative decoded bit.
            if ((step + 61) % 2 != 0) {
                index = (offset + 65) % 128;
                variant = index % 2 == 0 ? 16 : 62;
            }
            if (variant != 62) {
                bit = decodeChars(34, (char) 4171, 1).intern();
                offset = (index + 53) % 128;
            } else {
                bit = decodeChars(90, (char) 4171, 0).intern();
                index = (offset + 95) % 128;
            }
            index = (offset + 13) % 128;
        }
        stringBuilderLabel.append(bit);

        if (isEnabled(decodeChars(245, (char) 27593, 15).intern())) {
            offset = (index + 39) % 128;
            bit = decodeChars(34, (char) 4171, 1).intern();
            index = (offset + 39) % 128;
        } else {
            index = (offset + 119) % 128;
            bit = decodeChars(35, (char) 0, 1).intern();
            index = (offset + 83) % 128;
        }
        stringBuilderLabel.append(bit);

        // Two digests are chained: the SHA-256 hex text is itself hashed by digestHex.
        String digest = digestHex(sha256Hex(stringBuilder.toString()));
        String segments = stringBuilderSegments.toString();
        StringBuilder withSegments = new StringBuilder(digest);
        withSegments.setCharAt(17, Integer.toString(Integer.parseInt(segments, 2), 16).charAt(0));
        digest = withSegments.toString();
        String labelBits = stringBuilderLabel.toString();
        StringBuilder withLabel = new StringBuilder(digest);
        withLabel.setCharAt(27, Integer.toString(Integer.parseInt(labelBits, 2), 16).charAt(0));
        digest = withLabel.toString();
        offset = (index + 23) % 128;
        if (offset % 2 != 0) {
            int size = ((Object[]) null).length;
        }
        return digest;
    }

    /**
     * Hashes the bytes of the input in the platform default charset, unlike digestHex, which uses
     * UTF-8, and returns null if any exception occurs.
     */
    private static String sha256Hex(final String input) {
        String result = null;
        try {
            final MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(input.getBytes());
            final byte[] digest = messageDigest.digest();
            final StringBuffer stringBuffer = new StringBuffer();
            offset = (index + 69) % 128;
            int position = 0;
            while (position < digest.length) {
                offset = (index + 59) % 128;
                if (offset % 2 == 0) {
                    // Adding 0x100 forces three hex digits, and substring(1) keeps the last two,
                    // zero-padded. For example, byte 0x0a gives 266, then "10a", then "0a".
                    stringBuffer.append(Integer.toString((digest[position] & 0xff) + 0x100, 16).substring(1));
                    position++;
                } else {
                    stringBuffer.append(Integer.toString((digest[position] ^ 0x5916) * 8834, 72).substring(0));
                    // A SHA-256 digest is 32 bytes, so adding 124 ends the loop after this single
                    // append.
                    position += 124;
                }
                offset = (index + 117) % 128;
            }
            result = stringBuffer.toString();
            offset = (index + 23) % 128;
        } catch (Exception ex) {
            // the result stays null
        }
        offset = (index + 31) % 128;
        return result;
    }

    /**
     * Digests the UTF-8 bytes of the given text and formats the result with toHex; any exception
     * sets the result to null.
     */
    private static String digestHex(String string) {
        offset = (index + 115) % 128;
        try {
            String key = "";
            final MessageDigest messageDigest = MessageDigest.getInstance(key);
            messageDigest.reset();
            messageDigest.update(string.getBytes("UTF-8"));
            string = toHex(messageDigest.digest());
            offset = (index + 33) % 128;
        } catch (Exception e) {
            string = null;
        }
        index = (offset + 71) % 128;
        if (index % 2 == 0) {
            int size = ((Object[]) null).length;
        }
        return string;
    }

    /**
     * Formats each byte in order into one Formatter, then reads its accumulated text.
     */
    private static String toHex(final byte[] array) {
        final Formatter formatter = new Formatter();
        int length = array.length;
        offset = (index + 9) % 128;
        int h = 0;
        while (h < length) {
            offset = (index + 87) % 128;
            formatter.format("", array[h]);
            h++;
            index = (offset + 35) % 128;
        }
        // The text is read before close, because Formatter.toString throws
        // FormatterClosedException once the formatter is closed.
        String toString = formatter.toString();
        formatter.close();
        offset = (index + 15) % 128;
        if (offset % 2 != 0) {
            int failure = 96 / 0;
        }
        return toString;
    }

    // Moves the last segment to the front and the first to the end.
    private static String joinSegments(final String localBroadcastTimestamp) {
        offset = (index + 45) % 128;
        phase = (step + 97) % 128;
        boolean split;
        // Splitting is forced when the single-character separator is present; otherwise whether
        // the text is split depends only on index parity.
        if (localBroadcastTimestamp.contains(decodeChars(86, (char) 0, 1).intern())) {
            split = true;
            index = (offset + 3) % 128;
        } else {
            index = (offset + 97) % 128;
            split = index % 2 == 0;
            offset = (index + 111) % 128;
        }
        if (split) {
            // String.split treats its argument as a regular expression. If the text lacks the
            // separator, parts is just [text] and last is 0, so the result becomes text,
            // separator, text.
            String[] parts = localBroadcastTimestamp.split(decodeChars(87, (char) 0, 2).intern());
            int last = parts.length - 1;
            StringBuilder variable = new StringBuilder();
            // For parts [a, b, c], last is 2. The method appends c and the separator, then b and
            // the separator on the branch at 273, then a, giving "c", separator, "b", separator,
            // "a".
            variable.append(parts[last]);
            variable.append(decodeChars(86, (char) 0, 1).intern());
            offset = (index + 83) % 128;
            int position = 1;
            while (position < last) {
                offset = (index + 91) % 128;
                phase = (step + 31) % 128;
                // Only the branch at 273 visits each middle part; the other two append one part
                // and then add 46 or 119 to position, which ends the loop whenever fewer parts
                // remain.
                if ((step + 31) % 2 != 0) {
                    index = (offset + 71) % 128;
                    if (index % 2 == 0) {
                        variable.append(parts[position]);
                        variable.append(decodeChars(33, (char) 0, 0).intern());
                        position += 46;
                        continue;
                    }
                    variable.append(parts[position]);
                    variable.append(decodeChars(49, (char) 0, 0).intern());
                    position += 119;
                    continue;
                }
                variable.append(parts[position]);
                variable.append(decodeChars(86, (char) 0, 1).intern());
                position++;
                index = (offset + 27) % 128;
            }
            // The first part always closes the result, after any middle parts.
            String joined = variable.append(parts[0]).toString();
            phase = (step + 113) % 128;
            int route;
            if ((step + 113) % 2 != 0) {
                offset = (index + 67) % 128;
                route = offset % 2 == 0 ? 24 : 74;
            } else {
                index = (offset + 69) % 128;
                route = 69;
            }
            // Every route returns the same joined text; only the counters differ.
            if (route != 69) {
                index = (offset + 113) % 128;
                if (index % 2 != 0) {
                    return joined;
                }
                ((DigestUtil) null).baseHashCode();
                return joined;
            }
            index = (offset + 115) % 128;
            return joined;
        }
        offset = (index + 95) % 128;
        return localBroadcastTimestamp;
    }

    /**
     * Returns the label stored by formatStamp, copied into a local before the counter loop.
     */
    private static String currentLabel() {
        index = (offset + 97) % 128;
        step = (phase + 113) % 128;
        String label = DigestUtil.label;
        offset = (index + 39) % 128;
        while (true) {
            phase = (step + 23) % 128;
            boolean repeat;
            if (phase % 2 != 1) {
                offset = (index + 41) % 128;
                repeat = false;
            } else {
                offset = (index + 105) % 128;
                index = (offset + 101) % 128;
                repeat = true;
            }
            if (!repeat) {
                index = (offset + 103) % 128;
                if (index % 2 == 0) {
                    ((DigestUtil) null).baseHashCode();
                }
                return label;
            }
            offset = (index + 99) % 128;
        }
    }

    /**
     * Returns the stored label; both exits give the same value and differ only in how they move
     * index and offset.
     */
    private static String fetchLabel() {
        index = (offset + 11) % 128;
        phase = (step + 121) % 128;
        String label;
        try {
            label = DigestUtil.label;
        } catch (Throwable tr) {
            return null;
        }
        index = (offset + 37) % 128;
        index = (offset + 103) % 128;
        step = (phase + 119) % 128;
        boolean state = false;
        if ((phase + 119) % 2 == 0) {
            index = (offset + 79) % 128;
            index = (offset + 93) % 128;
            state = true;
        } else {
            index = (offset + 19) % 128;
        }
        if (state) {
            offset = (index + 17) % 128;
            return label;
        }
        index = (offset + 7) % 128;
        return label;
    }

    /**
     * Returns true whenever it returns; the body only advances the shared counters, which steers
     * the parity branches in its callers.
     */
    private static boolean isEnabled(String param) {
        index = (offset + 123) % 128;
        if (index % 2 == 0) {
            step = phase + 0x2d - 0x40fd;
            phase = step * 123 + 0x5bf5;
        } else {
            step = (phase + 55) % 128;
            phase = (step + 125) % 128;
        }
        index = (offset + 121) % 128;
        if (index % 2 == 0) {
            int failure = 96 / 0;
        }
        return true;
    }

    // Builds a string by xoring characters of the table with the salt and the key.
    private static String decodeChars(int start, char key, int length) {
        index = (offset + 95) % 128;
        if (index % 2 != 0) {
            step = (phase + 69) % 128;
        } else {
            // 25770 & 31 is 10, so this shifts by 10 bits.
            step = (phase + 83) >>> 25770;
        }
        // A zero length returns an empty string without reading table.
        char[] stringFields = new char[length];
        index = (offset + 121) % 128;
        int position = 0;
        while (true) {
            boolean done;
            if (position >= length) {
                index = (offset + 43) % 128;
                done = true;
            } else {
                index = (offset + 101) % 128;
                done = index % 2 == 0;
                index = (offset + 83) % 128;
            }
            if (done) {
                break;
            }
            phase = (step + 67) % 128;
            // The xor mixes a long, so the char cast keeps only the low 16 bits. At position 0 the
            // salt term is 0 and the character is table[start] ^ key; at position 1 it is
            // table[start+1] ^ salt ^ key, truncated.
            stringFields[position] = (char) (table[start + position] ^ position * salt ^ key);
            position++;
            index = (offset + 89) % 128;
            index = (offset + 23) % 128;
        }
        String s = new String(stringFields);
        step = (phase + 113) % 128;
        if ((phase + 113) % 2 == 0) {
            index = (offset + 35) % 128;
            index = (offset + 17) % 128;
            if (index % 2 == 0) {
                int failure = 93 / 0;
            }
            return s;
        }
        offset = (index + 11) % 128;
        offset = (index + 65) % 128;
        if (offset % 2 != 0) {
            int size = ((Object[]) null).length;
        }
        return s;
    }

    /**
     * Returns Object's identity hash code, bypassing any override in this class.
     */
    private int baseHashCode() {
        return super.hashCode();
    }
}
