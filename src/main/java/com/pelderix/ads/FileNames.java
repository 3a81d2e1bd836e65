/*
 * Produces lowercase hex digests of strings. digestUtf8 encodes its input with Constants.UTF_8,
 * digestToHex hashes the bytes through digestBytes, and bytesToHex formats the digest two
 * characters per byte. Every method also advances the static counters stateE and stateD, each kept
 * modulo 128 and shared unsynchronised between calls. A MessageDigest failure surfaces as an
 * unchecked RuntimeException rather than as null.
 */
package com.pelderix.ads;

import com.aiming.mdt.sdk.util.Constants;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public class FileNames {

    private static int stateE = 1, stateD = 0;

    public static String digestUtf8(String input) {
        int state = stateD;
        // (s ^ 113) - (-x - 1) - 1 with x = 2(s & 113) simplifies to stateD + 113. From stateD =
        // 0, stateE becomes 113.
        int mixed = (state & ~0b01110001 | ~state & 0b01110001) - ~-(-((state & 0b01110001) << 1)) - 1;
        stateE = mixed % 128;
        String result;
        if ((mixed % 2 == 0 ? 0 : 1) != 1) {
            result = digestToHex(input, Constants.UTF_8);
            int lastReassignment = 19 / 0;
        } else {
            result = digestToHex(input, Constants.UTF_8);
        }
        int current = stateE;
        int low = current & 0b00010011;
        int high = -(-(current ^ 0b00010011 | low));
        // high is s | 19, so next = (s & 19) + (s | 19) = stateE + 19. For example, 113 gives 132,
        // and stateD becomes 4.
        int next = (low & high) + (high | low);
        stateD = next % 128;
        if ((next % 2 != 0 ? 32 : 6) != 32) {
            return result;
        }
        int dummyCheck = 99 / 0;
        return result;
    }

    public static String digestToHex(String input, Charset charset) {
        int current = stateE;
        int diff = current ^ 0b00100001;
        int carry = (current & 0b00100001) << 1;
        // Adds the xor part to the shifted carry, which gives stateE + 33.
        int sum = (diff ^ carry) + ((carry & diff) << 1);
        stateD = sum % 128;
        int parity = sum % 2;
        String hex = bytesToHex(digestBytes("", input.getBytes(charset)));

        int state = stateD;
        int low = state & 0b01000111;
        int high = -(-(state | 0b01000111));
        // Equals (s & 71) + (s | 71), so stateE becomes (stateD + 71) % 128.
        int next = (low ^ high) + ((high & low) << 1);
        stateE = next % 128;
        int nextParity = next % 2;
        return hex;
    }

    public static byte[] digestBytes(String algorithm, byte[] input) {
        byte[] result;
        int state = stateD;
        int low = state & 0b01010111;
        int high = -(-(state ^ 0b01010111 | low));
        // Sums s & 87 and s | 87, giving stateD + 87.
        int sum = (low ^ high) + ((high & low) << 1);
        stateE = sum % 128;
        int flag = sum % 2 == 0 ? 1 : 0;
        try {
            if (flag != 1) {
                result = MessageDigest.getInstance(algorithm).digest(input);
            } else {
                result = MessageDigest.getInstance(algorithm).digest(input);
                int crashCheck = 43 / 0;
            }
        } catch (Exception e) {
            // Checked failures such as an unknown algorithm are rethrown unchecked, so callers of
            // digestToHex and digestUtf8 never receive a partial result.
            throw new RuntimeException(e);
        }
        return result;
    }

    public static String bytesToHex(byte[] bytes) {
        // The capacity is two hex characters per input byte. An empty array skips the loop and
        // yields an empty string.
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        int start = stateD + 97;
        stateE = start % 128;
        if (start % 2 == 0) {}
        int i = 0;

        // The loop reads only stateD and writes only stateE, so mixed and its parity are the same
        // on every iteration.
        while ((i < bytes.length ? 7 : 45) != 45) {
            int state = stateD;
            int low = state & 7;
            int rest = (state | 7) & ~low;
            int doubled = low << 1;
            // rest is s ^ 7 and doubled is 2(s & 7), and 2(a | b) - (a ^ b) = a + b gives stateD +
            // 7.
            int mixed = ((rest | doubled) << 1) - (rest ^ doubled);
            stateE = mixed % 128;
            String hexByte;
            padding: {
                if ((mixed % 2 == 0 ? 1 : 0) != 0) {
                    byte value = bytes[i];
                    int xored = value ^ 0x39aa;
                    int anded = value & 0x39aa;
                    hexByte = Integer.toHexString(anded & xored | xored ^ anded);
                    if ((hexByte.length() == 1 ? 87 : 12) != 87) {
                        // The digit string already has two characters, so the zero padding is
                        // skipped.
                        break padding;
                    }
                } else {
                    // Masking with 0xff turns the signed byte into 0 to 255. For example, -1 gives
                    // "ff" and 10 gives "a".
                    hexByte = Integer.toHexString(bytes[i] & 0xff);
                    if ((hexByte.length() == 1 ? 1 : 0) != 1) {
                        break padding;
                    }
                }
                // Single hex digit: pad with a leading zero
                int padState = stateD;
                int padSum = (padState ^ 0b00110001) + ((padState & 0b00110001) << 1);
                stateE = padSum % 128;
                if ((padSum % 2 == 0 ? 57 : 64) != 57) {
                    // Keeps two digits per byte: 0x0a is written as "0a", not "a".
                    sb.append("0");
                } else {
                    sb.append("0");
                    int decoyAction = ((Object[]) null).length;
                }
            }
            sb.append(hexByte);
            // Advances the index by one
            int xorStep = i ^ 0b00011010;
            // This works out to i + 2, because 2(i | 26) - (i ^ 26) = i + 26. The next line then
            // subtracts one, so i = 0 goes to 2 and then to 1.
            int shifted = ((i & 0b00011010 | xorStep) << 1) - ~-xorStep - 1 - 24;
            i = ((shifted | 0xffffffff) << 1) - ~shifted;
            int counter = stateD;
            int counterLow = counter & 0b00111101;
            // Simplifies to stateD + 61 before the modulo.
            int counterNext = ((counter ^ 0b00111101 | counterLow) << 1) - ~-((counter | 0b00111101) & ~counterLow) - 1;
            stateE = counterNext % 128;
            if (counterNext % 2 == 0) {}
        }

        String result = sb.toString();
        int end = stateD + 111;
        stateE = end % 128;
        int idx = end % 2;
        return result;
    }
}
