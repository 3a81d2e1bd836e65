/*
 * Wraps javax.crypto AES with the static key aesKey. Two decrypt methods return the plaintext as
 * UTF-8 text or raw bytes, and two encrypt methods take bytes or a string. Each call builds a
 * fresh SecretKeySpec and Cipher, logs any exception and returns null instead of throwing, then
 * advances the shared counters scrambleIndex and scrambleState modulo 128. The static initializer
 * runs initTables before anything can call decodeString, which maps encoded input back to text
 * through charTable and keyOffset. All state is static and unsynchronised, so concurrent calls
 * share the counters.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.util.Constants;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public abstract class Codec {
    private static char[] charTable;
    private static int keyOffset;
    private static boolean forwardMode;
    private static boolean reverseMode;
    private static byte[] aesKey;
    private static int scrambleState;
    private static int scrambleIndex;

    static {
        scrambleIndex = 1;
        // Must run before any decodeString call, because it fills charTable, keyOffset and the two
        // mode flags that decodeString reads.
        initTables();
        aesKey = new byte[]{};
        // Scramble counter update
        int state = scrambleState;
        int low = state & 0b00011011;
        // Reduces to scrambleState + 27, since low - ~(y) - 1 = low + y and (s & 27) + (s | 27) =
        // s + 27. With scrambleState still 0, scrambleIndex becomes 27 and replaces the 1 set
        // above.
        int next = low - ~(state ^ 0b00011011 | low) - 1;
        scrambleIndex = next % 128;
        int parity = next % 2;
    }

    /**
     * Callers must null-check the result, because any failure from the key, the cipher or doFinal
     * is only logged.
     */
    public static String decryptToString(byte[] data) {
        String text;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // Mode 2 is Cipher.DECRYPT_MODE. The transformation "AES" leaves the block mode and
            // padding to the provider's defaults, so both sides must use the same provider
            // behaviour.
            cipher.init(2, secretKeySpec);
            text = new String(cipher.doFinal(data), "UTF-8");
        } catch (Exception e) {
            AdLogger.logDebug("decrypt error" + e.toString());
            return null;
        }
        int state = scrambleState;
        int sum = (state & 0b01101100) + (state | 0b01101100);
        // Equals sum - 1, since ~sum = -sum - 1, and sum = s + 108. So scrambleIndex becomes
        // (scrambleState + 107) % 128.
        int next = ~sum + ((sum & ~0) << 1);
        scrambleIndex = next % 128;
        if ((next % 2 == 0 ? 48 : 45) != 45) {
            int length = ((Object[]) null).length;
        }
        return text;
    }

    public static byte[] decryptBytes(byte[] data) {
        byte[] result;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(2, secretKeySpec);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            AdLogger.logDebug("decrypt error" + e.toString());
            return null;
        }
        int index = scrambleIndex;
        int low = index & 0b01101001;
        // Rewrites (i ^ 105) + 2(i & 105), which is scrambleIndex + 105. For example, 27 gives
        // 132, and scrambleState becomes 4.
        int next = ((index | 0b01101001) & ~low) + (low << 1);
        scrambleState = next % 128;
        int parity = next % 2;
        return result;
    }

    public static byte[] encryptBytes(byte[] data) throws UnsupportedEncodingException {
        byte[] result;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // Mode 1 is Cipher.ENCRYPT_MODE, the counterpart of the decrypt methods above.
            cipher.init(1, secretKeySpec);
            result = cipher.doFinal(data);
        } catch (Exception e) {
            AdLogger.logDebug(decodeString(null, "", null, 127).intern() + e.toString());
            return null;
        }
        int sum = scrambleIndex + 65 - 1;
        // (sum | -1) << 1 is -2 and -~sum is sum + 1, so next = sum - 1 = scrambleIndex + 63.
        int next = ((sum | 0xffffffff) << 1) - ~sum;
        scrambleState = next % 128;
        int parity = next % 2;
        return result;
    }

    public static byte[] encryptToBytes(String data) throws UnsupportedEncodingException {
        byte[] input = null;
        byte[] result;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(aesKey, "AES");
            Cipher cipher = Cipher.getInstance("AES");
            // The string is encoded with Constants.UTF_8 inside the try block, so an encoding
            // failure also ends in the logged null return.
            input = data.getBytes(Constants.UTF_8);
            cipher.init(1, secretKeySpec);
            result = cipher.doFinal(input);
        } catch (Exception e) {
            AdLogger.logDebug(decodeString(null, "", null, 127).intern() + e.toString());
            return null;
        }
        int index = scrambleIndex;
        int sum = ((index | 0b00101110) << 1) - (index ^ 0b00101110);
        // The line above yields index + 46. Adding (sum | -1), which is -1, leaves scrambleState
        // at (scrambleIndex + 45) % 128.
        int next = (sum & ~0) + (sum | 0xffffffff);
        scrambleState = next % 128;
        if ((next % 2 != 0 ? 1 : 0) != 1) {
            return result;
        }
        int trap = 63 / 0;
        return result;
    }

    // Decodes an obfuscated string through the character table, reading the input back to front.
    private static String decodeString(int[] encodedArray, String hexString, String indicesString, int xorKey) throws java.io.UnsupportedEncodingException {
        char[] indices = indicesString != null ? indicesString.toCharArray() : null;
        byte[] inputBytes = hexString != null ? hexString.getBytes("ISO-8859-1") : null;
        char[] table = charTable;
        int offset = keyOffset;
        // forwardMode picks the byte-string path at the end of the method. Otherwise reverseMode
        // chooses between the indices string and the int array. Because initTables sets both flags
        // true, the byte-string path is the one that runs.
        if ((forwardMode ? 40 : 56) != 40) {
            if ((reverseMode ? 0 : 1) != 0) {
                final int total = encodedArray.length;
                char[] result = new char[total];
                for (int idx = 0; (idx < total ? 75 : 18) == 75; idx++) {
                    int encodedIdx = encodedArray[total - 1 - idx];
                    // Each code is shifted down by xorKey to index the table, and keyOffset is
                    // then subtracted from the table character.
                    result[idx] = (char) (table[encodedIdx - xorKey] - offset);
                }
                return new String(result);
            }
            final int total = indices.length;
            char[] result = new char[total];
            int idx = 0;
            while (idx < total) {
                // Each pass of this loop writes scrambleIndex from scrambleState, so the parity
                // test sees the same step until another method changes scrambleState.
                int step = scrambleState + 89;
                scrambleIndex = step % 128;
                if (step % 2 == 0) {
                    result[idx] = (char) (table[indices[(total - 1) % idx] - xorKey] - offset);
                    idx += 64;
                    continue;
                }
                result[idx] = (char) (table[indices[total - 1 - idx] - xorKey] - offset);
                idx++;
            }
            String decoded = new String(result);
            int next = scrambleIndex + 27;
            scrambleState = next % 128;
            int parity = next % 2;
            return decoded;
        }
        final int total = inputBytes.length;
        char[] output = new char[total];
        for (int i = 0; (i < total ? 0 : 1) != 1; i++) {
            // Java bytes are signed, so ISO-8859-1 characters above 0x7F read as negative values
            // before xorKey is added to form the table index.
            int shifted = inputBytes[total - 1 - i] + xorKey;
            output[i] = (char) (table[shifted] - offset);
        }
        return new String(output);
    }

    /**
     * Sets every static that decodeString depends on; the static initializer calls it once.
     */
    static void initTables() {
        charTable = new char[]{};
        keyOffset = 156;
        forwardMode = true;
        reverseMode = true;
    }
}
