/*
 * Builds a hexadecimal request signature from a local time, a session key and a platform string,
 * then stamps extra fields into it. buildSignature joins a reordered copy of the session key, more
 * copies of the key, a boolean text, the platform string and the time. It hashes that text with
 * sha256Hex and then md5Hex, writes two four-bit values into the digest as single hex digits, and
 * passes the result to embedTimestamp. The four-bit values come from checkClass results and from
 * whether currentSessionKey and getSessionKey return null; both return the static sessionKey that
 * buildSignature stores first, so that store must come before them. Throughout, two pairs of
 * static int counters grow by added constants, are kept modulo 128, and their parity picks between
 * branches; decodeString turns slices of the static keyChars table into the strings that are
 * compared, appended, split on or returned as fallbacks.
 */
package com.pelderix.ads;

import android.support.annotation.Nullable;

import java.security.MessageDigest;
import java.util.Formatter;

/**
 * Every member except the constructor and superHashCode is static, so all calls share one set of
 * counters and one stored session key.
 */
public class DigestSigner {

    /**
     * mixSeed and mixStep are one counter pair: most updates read one of them, add a constant
     * through bitwise arithmetic and store the sum modulo 128 in the other, and the parity of that
     * sum picks the next branch.
     */
    private static int mixSeed;
    private static int mixStep = 1;
    /**
     * buildSignature overwrites this at the start of every call, and currentSessionKey and
     * getSessionKey hand it back, so each call sees only the key passed to the most recent
     * buildSignature.
     */
    private static String sessionKey = "";
    /**
     * flowSeed and flowStep form the second counter pair and are updated the same way; for example
     * a bit expression that reduces to flowSeed + 0x4f turns 0 into 79 and stores it in flowStep.
     */
    private static int flowSeed;
    /**
     * keyChars and keyLong are the shared inputs of decodeString, which combines them with a
     * per-call start offset, length and mixing char.
     */
    private static char[] keyChars;
    private static long keyLong;
    private static int flowStep;

    static {
        flowStep = 1;
        keyChars = new char[]{};
        keyLong = -9114525830008617330L;
        int seed = flowSeed;
        // Twice the OR minus the XOR of two ints equals OR plus AND, which is their sum, so next
        // is flowSeed + 0x4f; flowSeed is still 0 at class load, which makes next 79.
        int next = ((seed | 0x4f) << 1) - (seed ^ 0x4f);
        flowStep = next % 128;
        // With next at 79, next % 2 is 1, the ternary yields 0 and the guarded block is skipped.
        if ((next % 2 != 0 ? 0 : 1) != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Package-private and empty, because there is no instance state to set up.
     */
    DigestSigner() {
    }

    @Nullable
    public static String buildSignature(long localTime, String sessionKey, String platformString) {
        // Must happen before currentSessionKey and getSessionKey are called below, since both
        // return this stored value.
        DigestSigner.sessionKey = sessionKey;
        // key collects the text that is hashed; key1 and key2 each collect four one-character
        // strings that are later parsed with radix 2.
        StringBuilder key = new StringBuilder();
        StringBuilder key1 = new StringBuilder();
        StringBuilder key2 = new StringBuilder();
        String classBit;
        // First bit of key1: a true checkClass result gives decodeString(34, 1); a false one gives
        // decodeString(35, 1) or, on the other counter parity, decodeString(22, 0).
        if ((!checkClass(decodeString(0, 34, '\0').intern()) ? 0 : 1) != 0) {
            int mix = mixSeed;
            int common = mix & 0x59;
            // common plus the OR of (mix ^ 0x59) and common is the AND plus the OR of mix and
            // 0x59, which equals mix + 0x59; that sum modulo 128 becomes mixStep.
            mixStep = (common - ~(mix ^ 0x59 | common) - 1) % 128;
            classBit = decodeString(34, 1, '\0').intern();
            int flow = flowStep;
            int next = ((flow | 0x5f) << 1) - (flow ^ 0x5f);
            flowSeed = next % 128;
            if (next % 2 != 0) {
            }
        } else {
            int flow = flowSeed;
            int doubled = (flow | 0x33) << 1;
            int negated = -(~flow & 0x33 | flow & ~0x33);
            int next = (doubled & negated) + (negated | doubled);
            flowStep = next % 128;
            // An odd next takes decodeString(35, 1) and an even next takes decodeString(22, 0).
            classBit = ((next % 2 == 0 ? 1 : 0) != 1 ? decodeString(35, 1, '\ud879') : decodeString(22, 0, '\ud879')).intern();
            int flowAgain = flowSeed;
            int after = (flowAgain & ~0x69 | ~flowAgain & 0x69) + ((flowAgain & 0x69) << 1);
            flowStep = after % 128;
            int parity = after % 2;
        }
        key1.append(classBit);
        StringBuilder token = new StringBuilder();
        // rejoinSegments returns the key with its segments reordered, or unchanged when it holds
        // no separator; this text starts the token.
        String rejoined = rejoinSegments(sessionKey);
        // The second bit of key1 is always decodeString(34, 1), whatever the branches above chose.
        key1.append(decodeString(34, 1, '\0').intern());
        token.append(rejoined);
        int sessionMissing;
        // currentSessionKey returns the sessionKey stored at the start, so this really tests the
        // argument: non-null yields 56 and sets sessionMissing to 0, null yields 30 and sets it to
        // 1.
        if ((currentSessionKey() == null ? 30 : 56) != 30) {
            int flow = flowSeed;
            int common = flow & 0x29;
            int next = common + (flow ^ 0x29 | common);
            flowStep = next % 128;
            if (next % 2 == 0) {
            }
            sessionMissing = 0;
        } else {
            int flow = flowSeed;
            int next = ((flow ^ 0x1f | flow & 0x1f) << 1) - (~flow & 0x1f | flow & ~0x1f);
            flowStep = next % 128;
            int parity = next % 2;
            // step is flowStep + 88, and ~step plus twice step is step − 1, so after is flowStep +
            // 87.
            int step = flowStep + 89 - 1;
            int after = ~step + ((step & ~0) << 1);
            flowSeed = after % 128;
            if (after % 2 != 0) {
            }
            sessionMissing = 1;
        }
        // Third bit of key1: a missing key appends decodeString(35, 1), a present one
        // decodeString(34, 1); token receives the session key in both cases.
        if (sessionMissing != 0) {
            key1.append(decodeString(35, 1, '\ud879').intern());
            token.append(sessionKey);
        } else {
            key1.append(decodeString(34, 1, '\0').intern());
            token.append(sessionKey);
            int flow = flowStep;
            int flipped = flow ^ 0xd;
            int carry = (flow & 0xd) << 1;
            int next = (flipped & carry) + (carry | flipped);
            flowSeed = next % 128;
            int parity = next % 2;
        }
        // getSessionKey returns the same stored field, so storedKey is the argument again; a
        // non-null value (71) appends decodeString(34, 1) and storedKey, a null one (76) appends
        // decodeString(35, 1) and the equally null sessionKey.
        String storedKey = getSessionKey();
        if ((storedKey == null ? 76 : 71) != 76) {
            key1.append(decodeString(34, 1, '\0').intern());
            token.append(storedKey);
            int flow = flowStep;
            int flipped = flow ^ 0x2f;
            int next = ((flow & 0x2f | flipped) << 1) - ~-flipped - 1;
            flowSeed = next % 128;
            int parity = next % 2;
        } else {
            int flow = flowSeed;
            int lowBit = flow & 1;
            int merged = -(-(flow ^ 1 | lowBit));
            int next = ((lowBit | merged) << 1) - (merged ^ lowBit);
            flowStep = next % 128;
            int parity = next % 2;
            key1.append(decodeString(35, 1, '\ud879').intern());
            token.append(sessionKey);
            int flowAgain = flowStep;
            int common = flowAgain & 0x5f;
            int wide = flowAgain | 0x5f;
            int after = ((common | wide) << 1) - (wide ^ common);
            flowSeed = after % 128;
            if (after % 2 != 0) {
            }
        }
        // The key is the rejoined text, the session key twice, the boolean text, the platform
        // string and the decimal time; for example rejoined "R", key "K", platform "P" and time 5
        // give "RKKtrueP5" when toBooleanString returns "true".
        key.append(token.append(toBooleanString(sessionKey)).toString());
        key.append(platformString);
        int mixValue = mixSeed;
        int mixXor = mixValue ^ 0x2d;
        int mixCarry = -(-((mixValue & 0x2d) << 1));
        // mixXor plus mixCarry reduces to mixSeed + 0x2d, so mixStep becomes that sum modulo 128.
        mixStep = ((mixXor ^ mixCarry) + ((mixCarry & mixXor) << 1)) % 128;
        key.append(localTime);
        String firstClassBit;
        // First bit of key2: a true check gives a zero-length decode on even next or
        // decodeString(34, 1) on odd next; a false check gives decodeString(35, 1).
        if ((checkClass(decodeString(86, 25, '\u3dbf').intern()) ? 0 : 1) != 1) {
            int flow = flowSeed;
            int common = flow & 0x23;
            int merged = flow ^ 0x23 | common;
            int next = (common & merged) + (merged | common);
            flowStep = next % 128;
            firstClassBit = ((next % 2 == 0 ? 0 : 1) != 1 ? decodeString(103, 0, '\0') : decodeString(34, 1, '\0')).intern();
        } else {
            firstClassBit = decodeString(35, 1, '\ud879').intern();
            int mix = mixStep;
            mixSeed = (((mix | 0x73) << 1) - (mix ^ 0x73)) % 128;
            int flow = flowSeed;
            int next = (flow ^ 0x58) + ((flow & 0x58) << 1) - 0 - 1;
            flowStep = next % 128;
            if (next % 2 == 0) {
            }
        }
        // withFirst, withSecond, withThird and withFourth all refer to the key2 builder, because
        // StringBuilder.append returns its receiver.
        StringBuilder withFirst = key2.append(firstClassBit);
        int secondClassFound;
        // 58 means the check was true, which sets secondClassFound to 1 and selects
        // decodeString(34, 1); 29 sets it to 0 and selects decodeString(35, 1).
        if ((checkClass(decodeString(111, 23, '\u22f6').intern()) ? 58 : 29) != 58) {
            int step = flowSeed + 3 - 1;
            int next = (step & ~0) + (step | 0xffffffff);
            flowStep = next % 128;
            int parity = next % 2;
            secondClassFound = 0;
        } else {
            int flow = flowStep;
            int next = (flow ^ 9) + ((flow & 9) << 1);
            flowSeed = next % 128;
            if (next % 2 != 0) {
            }
            int flowAgain = flowStep;
            int common = flowAgain & 0x5f;
            int merged = -(-(flowAgain ^ 0x5f | common));
            int after = (common & merged) + (merged | common);
            flowSeed = after % 128;
            int parity = after % 2;
            secondClassFound = 1;
        }
        String secondClassBit;
        if (secondClassFound != 0) {
            secondClassBit = decodeString(34, 1, '\0').intern();
            int flow = flowStep;
            int next = (flow ^ 0x59) - ~((flow & 0x59) << 1) - 1;
            flowSeed = next % 128;
            int parity = next % 2;
        } else {
            secondClassBit = decodeString(35, 1, '\ud879').intern();
            int flow = flowStep;
            int flipped = flow & ~0x4d | ~flow & 0x4d;
            int carry = (flow & 0x4d) << 1;
            int next = (flipped ^ carry) + ((carry & flipped) << 1);
            flowSeed = next % 128;
            int parity = next % 2;
        }
        StringBuilder withSecond = withFirst.append(secondClassBit);
        String thirdClassBit;
        // A true check yields 52 and decodeString(34, 1); a false one takes decodeString(35, 1)
        // when flowSeed + 117 is odd and decodeString(22, 1) when it is even.
        if ((!checkClass(decodeString(134, 20, '\0').intern()) ? 7 : 52) != 7) {
            int mix = mixStep;
            mixSeed = ((mix ^ 0xa) + ((mix & 0xa) << 1) - 1) % 128;
            thirdClassBit = decodeString(34, 1, '\0').intern();
            int flow = flowSeed;
            int common = flow & 0x63;
            int rest = (flow | 0x63) & ~common;
            int doubled = -(-(common << 1));
            int next = ((rest | doubled) << 1) - (rest ^ doubled);
            flowStep = next % 128;
            int parity = next % 2;
        } else {
            int step = flowSeed + 118 - 1;
            flowStep = step % 128;
            if ((step % 2 == 0 ? 1 : 0) != 1) {
                thirdClassBit = decodeString(35, 1, '\ud879').intern();
                int raised = mixSeed + 75 - 1;
                mixStep = (((raised | 0xffffffff) << 1) - ~raised) % 128;
            } else {
                thirdClassBit = decodeString(22, 1, '\ud879').intern();
                int mix = mixSeed;
                int kept = mix & ~0x6a;
                mixStep = kept - ~-(-(mix ^ 0xffffff95 | kept)) - 1 << 13959;
            }
        }
        StringBuilder withThird = withSecond.append(thirdClassBit);
        int fourthClassState;
        // fourthClassState 90 records a false check and leads to decodeString(35, 1); 24 records a
        // true one and leads to decodeString(34, 1).
        if ((checkClass(decodeString(154, 15, '\0').intern()) ? 98 : 69) != 98) {
            fourthClassState = 90;
        } else {
            int flow = flowStep;
            int common = flow & 0x77;
            int next = common + (flow ^ 0x77 | common);
            flowSeed = next % 128;
            int parity = next % 2;
            fourthClassState = 24;
            int flowAgain = flowSeed;
            int flipped = flowAgain & ~0x43 | ~flowAgain & 0x43;
            int carry = (flowAgain & 0x43) << 1;
            int after = (flipped ^ carry) + ((carry & flipped) << 1);
            flowStep = after % 128;
            if (after % 2 == 0) {
            }
        }
        String fourthClassBit;
        if (fourthClassState != 90) {
            fourthClassBit = decodeString(34, 1, '\0').intern();
            int flow = flowSeed;
            int next = ((flow | 0xd) << 1) - (flow ^ 0xd);
            flowStep = next % 128;
            int parity = next % 2;
        } else {
            fourthClassBit = decodeString(35, 1, '\ud879').intern();
            int step = flowStep + 72 - 1;
            flowSeed = step % 128;
            if (step % 2 != 0) {
            }
        }
        StringBuilder withFourth = withThird.append(fourthClassBit);
        // key1 now holds four bits: a class check, a fixed bit, session key presence and stored
        // key presence.
        String sessionBits = key1.toString();
        // Logs the complete pre-hash key, which contains the session key, and the next log line
        // shows the digest.
        AdLogger.logDebug("before md5 : " + key.toString());
        // md5Hex hashes the 64-character hex text of the SHA-256 digest, not the raw key.
        String digest = md5Hex(sha256Hex(key.toString()));
        AdLogger.logDebug("after md5 and SHA256 : " + digest);
        StringBuilder signed = new StringBuilder(digest);
        // both bit strings are stored as single hex digits inside the digest
        signed.setCharAt(17, Integer.toString(Integer.parseInt(sessionBits, 2), 16).charAt(0));
        // Four binary digits parse to 0 through 15, which radix 16 writes as a single digit, for
        // example 11 as "b"; the digest needs at least 28 characters for position 27.
        signed.setCharAt(27, Integer.toString(Integer.parseInt(withFourth.toString(), 2), 16).charAt(0));
        // The counter update after this call does not touch result.
        String result = embedTimestamp(signed.toString(), Long.valueOf(localTime));
        int flow = flowStep;
        int common = flow & 0x29;
        int next = ((flow | 0x29) & ~common) + (common << 1);
        flowSeed = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Returns the SHA-256 digest of key's bytes, encoded with the platform default charset, as
     * lowercase hex. On the usual loop path each byte adds two digits, so 32 bytes give 64
     * characters. If getInstance, update or digest throws, the labeled break leaves hex null and
     * null is returned.
     */
    private static String sha256Hex(String key) {
        String hex = null;
        digest:
        {
            byte[] bytes;
            StringBuffer out;
            int length;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                messageDigest.update(key.getBytes());
                bytes = messageDigest.digest();
                out = new StringBuffer();
                length = bytes.length;
            } catch (Exception e) {
                break digest;
            }
            int flow = flowStep;
            int moved = (flow & ~0x19 | ~flow & 0x19) + ((flow & 0x19) << 1);
            flowSeed = moved % 128;
            if (moved % 2 != 0) {
            }
            int index = 0;
            while (true) {
                // index reaching length yields 15, which copies the buffer into hex and leaves the
                // loop.
                if ((index < length ? 12 : 15) != 12) {
                    try {
                        hex = out.toString();
                    } catch (Exception e) {
                        break;
                    }
                    int flowNow = flowStep;
                    int after = ((flowNow | 0x79) << 1) - (flowNow ^ 0x79);
                    flowSeed = after % 128;
                    if (after % 2 != 0) {
                    }
                    break;
                }
                int flowNow = flowStep;
                int common = flowNow & 0x1b;
                int merged = flowNow ^ 0x1b | common;
                int after = ((common | merged) << 1) - (merged ^ common);
                flowSeed = after % 128;
                int parity = after % 2;
                try {
                    if ((parity != 0 ? 1 : 0) != 0) {
                        out.append(Integer.toString((bytes[index] & 0xd68) / 13767, 104).substring(0));
                        int kept = index & ~0x6e;
                        int spread = ((index | 0xffffff91) & ~kept) - ~-(-(kept << 1)) - 1;
                        index = ((spread ^ 0x80 | spread & 0x80) << 1) - ~-(~spread & 0x80 | spread & ~0x80) - 1;
                        continue;
                    }
                    // Adding 0x100 to the unsigned byte forces a three-digit hex string whose
                    // leading "1" is then dropped by substring(1), keeping zero padding: byte 0x0a
                    // gives 266, then "10a", then "0a".
                    int unsigned = bytes[index] & 0xff;
                    out.append(Integer.toString((unsigned ^ 0x100) + ((unsigned & 0x100) << 1), 16).substring(1));
                    int lowBit = index & 1;
                    int rest = (index | 1) & ~lowBit;
                    int doubled = -(-(lowBit << 1));
                    // rest is index with bit 0 flipped and doubled is the old bit 0 shifted up, so
                    // their sum is index + 1.
                    index = ((rest | doubled) << 1) - (rest ^ doubled);
                } catch (Exception e) {
                    break;
                }
            }
        }
        int flow = flowStep;
        int sum = (flow & 0x19) + (flow | 0x19);
        flowSeed = sum % 128;
        int parity = sum % 2;
        return hex;
    }

    /**
     * Digests the UTF-8 bytes of key with a MessageDigest and formats the result through toHex.
     * Both branches run the same lookup, reset, update, digest and format steps; the parity of
     * startSum only chooses between them. Any exception thrown on the way leaves hex null and
     * jumps to the final counter update, so null is returned.
     */
    private static String md5Hex(String key) {
        int start = flowSeed;
        int startSum = (start ^ 0x76) + ((start & 0x76) << 1) + 0 - 1;
        flowStep = startSum % 128;
        // startSum is flowSeed + 0x76 − 1, so an odd flowSeed gives an even sum and branch 16.
        int branch = startSum % 2 == 0 ? 16 : 67;
        String hex = null;
        digest:
        {
            try {
                if (branch != 67) {
                    MessageDigest messageDigest = MessageDigest.getInstance("");
                    messageDigest.reset();
                    messageDigest.update(key.getBytes("UTF-8"));
                    hex = toHex(messageDigest.digest());
                    ((DigestSigner) null).superHashCode();
                } else {
                    MessageDigest messageDigest = MessageDigest.getInstance("");
                    messageDigest.reset();
                    messageDigest.update(key.getBytes("UTF-8"));
                    hex = toHex(messageDigest.digest());
                }
            } catch (Exception e) {
                break digest;
            }
            int flow = flowSeed;
            int next = ((flow | 0x6b) << 1) - (~flow & 0x6b | flow & ~0x6b);
            flowStep = next % 128;
            int parity = next % 2;
        }
        int flow = flowSeed;
        int flipped = flow ^ 0x59;
        int doubled = (flow & 0x59 | flipped) << 1;
        int negated = -flipped;
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        flowStep = next % 128;
        int parity = next % 2;
        return hex;
    }

    /**
     * Writes every byte of bytes through a single Formatter and returns the text it gathered,
     * closing the formatter afterwards. The index advances by one per byte on the Byte.valueOf
     * path, and the counters it updates only steer branches.
     */
    private static String toHex(byte[] bytes) {
        Formatter formatter = new Formatter();
        int length = bytes.length;
        int step = flowSeed + 46 - 1;
        flowStep = step % 128;
        int stepParity = step % 2;
        int index = 0;
        while ((index < length ? 42 : 68) != 68) {
            int flow = flowSeed;
            int common = flow & 0x17;
            int next = ((flow ^ 0x17 | common) << 1) - ((flow | 0x17) & ~common);
            flowStep = next % 128;
            if ((next % 2 == 0 ? 84 : 92) != 92) {
                Object[] args = new Object[1];
                args[1] = bytes[index];
                formatter.format("", args);
                int widened = index | 0xb;
                int doubled = widened << 1;
                int negated = -(~(index & 0xb) & widened);
                index = (doubled ^ negated) + ((negated & doubled) << 1);
                continue;
            }
            // The byte is boxed and passed as the single format argument.
            formatter.format("", Byte.valueOf(bytes[index]));
            int lowBit = index & 1;
            // Twice (index | 1) minus (index ^ 1) equals index + 1.
            index = ((index ^ 1 | lowBit) << 1) - ((index | 1) & ~lowBit);
        }
        String result = formatter.toString();
        // result is taken before close, so closing the formatter does not affect the returned
        // text.
        formatter.close();
        int flow = flowSeed;
        int next = (flow ^ 0x39) + ((flow & 0x39) << 1);
        flowStep = next % 128;
        if ((next % 2 == 0 ? 47 : 71) != 71) {
            ((DigestSigner) null).superHashCode();
        }
        return result;
    }

    /**
     * Returns md5 with the hex sum of localTime's decimal digits written into it and a two- or
     * three-digit checksum inserted at index 23. A decoded fallback string is returned instead
     * when md5 is null, when localTime is null, or when a length check on md5 fails. The steps run
     * in order: check md5, check the time, sum the digits, overwrite part of the digest, sum all
     * characters, reduce the checksum and insert it.
     */
    private static String embedTimestamp(String md5, Long localTime) {
        int start = flowSeed;
        int startSum = (start ^ 0x51) + ((start & 0x51) << 1);
        flowStep = startSum % 128;
        int md5State;
        checked:
        {
            missing:
            {
                if ((startSum % 2 == 0 ? 51 : 4) != 51) {
                    int mix = mixSeed;
                    mixStep = (((mix | 0x1d) << 1) - (mix ^ 0x1d)) % 128;
                    // Both branches differ only in counter arithmetic, and each one breaks out to
                    // missing when md5 is null.
                    if ((md5 != null ? 1 : 0) != 1) {
                        break missing;
                    }
                } else {
                    int mix = mixSeed;
                    int common = mix & 4;
                    mixStep = (((mix ^ 4 | common) << 1) - ((mix | 4) & ~common)) / 19868;
                    if ((md5 != null ? 0 : 1) == 1) {
                        break missing;
                    }
                }
                int flowNow = flowStep;
                int sum = (flowNow & ~0x75 | ~flowNow & 0x75) + ((flowNow & 0x75) << 1);
                flowSeed = sum % 128;
                int parity = sum % 2;
                // 33 marks a non-null md5 and skips the fallback below.
                md5State = 33;
                int flowLater = flowStep;
                int later = ((flowLater | 6) << 1) - (flowLater ^ 6) - 1;
                flowSeed = later % 128;
                if (later % 2 != 0) {
                }
                break checked;
            }
            md5State = 73;
            int seed = flowSeed;
            int common = seed & 0x17;
            int widened = -(-(seed | 0x17));
            int sum = (common ^ widened) + ((widened & common) << 1);
            flowStep = sum % 128;
            if (sum % 2 == 0) {
            }
        }
        // 73 means md5 was null, and the decoded fallback at offset 54 is returned.
        if (md5State != 33) {
            String fallback = decodeString(54, 32, '\u679f').intern();
            int seed = flowSeed;
            int sum = (seed & 0xf) + (seed | 0xf);
            flowStep = sum % 128;
            if ((sum % 2 == 0 ? 31 : 18) != 31) {
                return fallback;
            }
            ((DigestSigner) null).superHashCode();
            return fallback;
        }
        // A null localTime skips this whole block and reaches the fallback at the end of the
        // method.
        if ((localTime == null ? 0 : 1) != 0) {
            int mix = mixSeed;
            int sum = (mix & 0x43) + (mix | 0x43);
            mixStep = sum % 128;
            int branch = sum % 2 != 0 ? 64 : 12;
            int marker = 35;
            lengthCheck:
            {
                if (branch != 12) {
                    int seed = flowSeed;
                    int next = (seed ^ 0x15) + ((seed & 0x15) << 1);
                    flowStep = next % 128;
                    if ((next % 2 == 0 ? 55 : 35) != 35) {
                        ((DigestSigner) null).superHashCode();
                        if ((md5 != null ? 49 : 91) != 49) {
                            break lengthCheck;
                        }
                    } else if ((md5 != null ? 15 : 57) == 57) {
                        break lengthCheck;
                    }
                    int step = flowSeed + 41;
                    flowStep = step % 128;
                    int parity = step % 2;
                    // On this path a digest that is not exactly 32 characters long returns the
                    // fallback at offset 54 instead of being stamped.
                    if ((md5.length() != 32 ? 1 : 0) != 0) {
                        int raised = flowStep + 6;
                        int lowered = (raised & ~0) + (raised | 0xffffffff);
                        flowSeed = lowered % 128;
                        int parityAgain = lowered % 2;
                        String fallback = decodeString(54, 32, '\u679f').intern();
                        int seedAgain = flowSeed;
                        int common = seedAgain & 0x55;
                        int total = ((seedAgain | 0x55) & ~common) + (common << 1);
                        flowStep = total % 128;
                        if ((total % 2 != 0 ? 7 : marker) != 7) {
                            int length = ((Object[]) null).length;
                        }
                        return fallback;
                    }
                } else if ((md5 != null ? 0 : 1) != 1) {
                    int seed = flowSeed;
                    int common = seed & 0x6f;
                    int merged = seed ^ 0x6f | common;
                    int total = (common ^ merged) + ((merged & common) << 1);
                    flowStep = total % 128;
                    if ((total % 2 == 0 ? 93 : 20) != 93 ? (md5.length() != 115 ? 0 : 1) != 1
                            : (md5.length() != 59 ? 29 : 36) == 29) {
                        int seedAgain = flowSeed;
                        int flipped = seedAgain & ~0x71 | ~seedAgain & 0x71;
                        int carry = -(-((seedAgain & 0x71) << 1));
                        int after = (flipped ^ carry) + ((carry & flipped) << 1);
                        flowStep = after % 128;
                        int parity = after % 2;
                        String fallback = decodeString(54, 32, '\u679f').intern();
                        int seedLast = flowSeed;
                        int last = (seedLast & 0x23) + (seedLast | 0x23);
                        flowStep = last % 128;
                        int parityLast = last % 2;
                        return fallback;
                    }
                }
            }
            String source;
            if ((md5 == null ? 63 : 82) != 82) {
                int step = flowSeed + 41 - 1 - 1;
                flowStep = step % 128;
                if ((step % 2 == 0 ? 61 : 64) != 64) {
                    int crash = 7 / 0;
                }
                source = "";
            } else {
                source = md5;
            }
            // The edits below use fixed offsets 7, 23 and 24, so they rely on source being long
            // enough, as a 32-character digest is.
            StringBuilder builder = new StringBuilder(source);
            String timeStamp = localTime.toString();
            long checksum = 0L;
            int seed = flowSeed;
            int common = seed & 0x29;
            int next = ((seed ^ 0x29 | common) << 1) - ((seed | 0x29) & ~common);
            flowStep = next % 128;
            if (next % 2 == 0) {
            }
            int index = 0;
            int digitSum = 0;
            while (true) {
                int state;
                // After the last digit of timeStamp, state 92 moves on to the write-back and
                // checksum; before that, state 71 falls through to add one more digit.
                if ((index < timeStamp.length() ? 1 : 0) != 1) {
                    state = 92;
                    int flow = flowSeed;
                    int total = (flow ^ 0x79) + ((flow & 0x79) << 1);
                    flowStep = total % 128;
                    if (total % 2 == 0) {
                    }
                } else {
                    int flow = flowSeed;
                    int shared = flow & 0x25;
                    int total = ((flow | 0x25) & ~shared) + (shared << 1);
                    flowStep = total % 128;
                    int parity = total % 2;
                    state = 71;
                    int flowAgain = flowSeed;
                    int flipped = flowAgain & ~0x4b | ~flowAgain & 0x4b;
                    int carry = (flowAgain & 0x4b) << 1;
                    int after = (flipped & carry) + (carry | flipped);
                    flowStep = after % 128;
                    int parityAgain = after % 2;
                }
                if (state != 71) {
                    int flow = flowSeed;
                    int shared = flow & 0x67;
                    int merged = -(-(flow ^ 0x67 | shared));
                    int total = (shared ^ merged) + ((merged & shared) << 1);
                    flowStep = total % 128;
                    int parity = total % 2;
                    int step = flowStep;
                    int stepShared = step & 0x3d;
                    int stepMerged = step ^ 0x3d | stepShared;
                    int stepTotal = (stepShared ^ stepMerged) + ((stepMerged & stepShared) << 1);
                    flowSeed = stepTotal % 128;
                    int position;
                    if ((stepTotal % 2 != 0 ? 1 : 0) != 1) {
                        String hexSum = Integer.toHexString(digitSum);
                        int hexLength = hexSum.length();
                        int lowPart = hexLength & 7;
                        int highPart = -(-(hexLength | 7));
                        // lowPart plus highPart equals hexLength + 7, so exactly hexSum's length
                        // is overwritten from index 7: time 1700000000 sums to 8, and "8" replaces
                        // the character at index 7.
                        builder.replace(7, (lowPart ^ highPart) + ((highPart & lowPart) << 1), hexSum);
                        position = 0;
                    } else {
                        String hexSum = Integer.toHexString(digitSum);
                        // On the other parity the replacement starts at 24, and its end bound is
                        // 34 shifted left by hexSum's length.
                        builder.replace(24, 34 << hexSum.length(), hexSum);
                        position = 1;
                    }
                    // Adds Character.getNumericValue of each character from position onward; hex
                    // letters a to f count as 10 to 15 and digits as their own value.
                    while ((position < builder.length() ? 50 : 51) == 50) {
                        int flowNow = flowStep;
                        int flipped = flowNow & ~0x61 | ~flowNow & 0x61;
                        int carry = (flowNow & 0x61) << 1;
                        int after = (flipped & carry) + (carry | flipped);
                        flowSeed = after % 128;
                        if ((after % 2 != 0 ? 1 : 0) != 0) {
                            checksum /= (long) Character.getNumericValue(builder.charAt(position));
                            position += 114;
                            int mixNow = mixStep;
                            int mixFlipped = mixNow ^ 0xfffffff1;
                            int mixCarry = (mixNow & ~0xe) << 1;
                            mixSeed = (mixFlipped & mixCarry) + (mixCarry | mixFlipped) >>> 12334;
                            continue;
                        }
                        checksum += (long) Character.getNumericValue(builder.charAt(position));
                        int toggled = position & ~0x32 | ~position & 0x32;
                        int doubled = -(-((position & 0x32) << 1));
                        int advanced = (toggled & doubled) + (doubled | toggled);
                        int mixNow = mixStep;
                        int mixDoubled = (mixNow ^ 0x6f | mixNow & 0x6f) << 1;
                        int mixNegated = -(~mixNow & 0x6f | mixNow & ~0x6f);
                        mixSeed = (((mixDoubled | mixNegated) << 1) - (mixNegated ^ mixDoubled)) % 128;
                        // advanced is position + 0x32, and adding ~0x30, which is −49, makes the
                        // new position the old one plus 1.
                        position = (advanced & 0x30 | ~advanced & ~0x30) + ((~0x30 & advanced) << 1);
                    }
                    // One modulo pass brings any value above 100 below 100, for example 457
                    // becomes 57; exactly 100 is not reduced and is inserted as "100".
                    while ((checksum <= 100L ? 26 : 2) != 26) {
                        checksum %= 100L;
                        int seedNow = flowSeed;
                        int raised = ((seedNow | 0x28) << 1) - (seedNow ^ 0x28);
                        int lowered = ~raised + ((raised & ~0) << 1);
                        flowStep = lowered % 128;
                        if (lowered % 2 == 0) {
                        }
                    }
                    int seedNow = flowSeed;
                    int raised = (seedNow ^ 0x33) + ((seedNow & 0x33) << 1);
                    flowStep = raised % 128;
                    int parityNow = raised % 2;
                    // The checksum's decimal text goes in at 23, and every later character of the
                    // digest shifts right.
                    builder.insert(23, (int) checksum);
                    // Checksums of two or three digits are returned without padding.
                    if ((checksum >= 10L ? 1 : 0) != 0) {
                        int flowLast = flowStep;
                        int lastShared = flowLast & 0x77;
                        int lastWide = -(-(flowLast | 0x77));
                        int lastTotal = (lastShared & lastWide) + (lastWide | lastShared);
                        flowSeed = lastTotal % 128;
                        String signed;
                        if ((lastTotal % 2 != 0 ? 6 : 38) != 6) {
                            signed = builder.toString();
                        } else {
                            signed = builder.toString();
                            int length = ((Object[]) null).length;
                        }
                        return signed;
                    }
                    // one-digit checksums get a leading pad character
                    builder.insert(23, decodeString(35, 1, '\ud879').intern());
                    String signed = builder.toString();
                    int flowLast = flowStep;
                    int lastTotal = (flowLast ^ 0x27) + ((flowLast & 0x27) << 1);
                    flowSeed = lastTotal % 128;
                    int lastParity = lastTotal % 2;
                    return signed;
                }
                // negated works out to digit + 1 and the next line subtracts 1 again, so digitSum
                // grows by exactly this digit.
                int digit = -(-Character.getNumericValue(timeStamp.charAt(index)));
                int negated = -((digit | 0xffffffff) & ~(digit & ~0));
                digitSum = (digitSum & negated) + (negated | digitSum) - 1;
                int lowBit = index & 1;
                // Reduces to index + 1: twice (index | 1) minus (index ^ 1).
                index = ((index ^ 1 | lowBit) << 1) - ~-((index | 1) & ~lowBit) - 1;
                int flow = flowStep;
                int flipped = flow & ~0x2f | ~flow & 0x2f;
                int carry = -(-((flow & 0x2f) << 1));
                int after = (flipped ^ carry) + ((carry & flipped) << 1);
                flowSeed = after % 128;
                if (after % 2 != 0) {
                }
            }
        }
        int seed = flowSeed;
        int shared = seed & 0x15;
        int wide = seed | 0x15;
        int total = (shared ^ wide) + ((wide & shared) << 1);
        flowStep = total % 128;
        // Reached when localTime is null; the parity of total picks which of two decoded strings
        // is returned.
        String fallback = ((total % 2 == 0 ? 0 : 1) != 1 ? decodeString(37, 82, '\u2215') : decodeString(54, 32, '\u679f')).intern();
        int seedEnd = flowSeed;
        int end = (seedEnd & ~0x35 | ~seedEnd & 0x35) - ~-(-((seedEnd & 0x35) << 1)) - 1;
        flowStep = end % 128;
        int parity = end % 2;
        return fallback;
    }

    /**
     * Logs className and returns a result that depends only on mixSeed, not on the name. raised is
     * mixSeed + 80 and lowered is raised − 1, so lowered is mixSeed + 79; an odd value gives
     * branch 9 and true, for example mixSeed 0 gives 79 and true, while an even value leads to the
     * false return. The call also advances both counter pairs, which changes later branch choices.
     */
    private static boolean checkClass(String className) {
        AdLogger.logDebug("check class :" + className);
        int mix = mixSeed;
        int raised = ((mix | 0x50) << 1) - (mix ^ 0x50);
        int lowered = ((raised | 0xffffffff) << 1) - ~raised;
        mixStep = lowered % 128;
        int branch;
        if ((lowered % 2 == 0 ? 0 : 1) != 0) {
            branch = 9;
            int flow = flowStep;
            int next = ((flow ^ 0x19 | flow & 0x19) << 1) - ~-(~flow & 0x19 | flow & ~0x19) - 1;
            flowSeed = next % 128;
            int parity = next % 2;
        } else {
            int seed = flowSeed;
            int flipped = seed ^ 0x21;
            int next = ((seed & 0x21 | flipped) << 1) - flipped;
            flowStep = next % 128;
            int parity = next % 2;
            int step = flowStep + 36;
            int after = ~step + ((step & ~0) << 1);
            flowSeed = after % 128;
            int parityAgain = after % 2;
            branch = 71;
        }
        // branch 9 comes from an odd lowered and returns true.
        if (branch != 71) {
            int step = flowStep + 26;
            int after = ((step | 0xffffffff) << 1) - ~step;
            flowSeed = after % 128;
            int parity = after % 2;
            return true;
        }
        int flow = flowStep;
        int shared = flow & 0xb;
        int merged = -(-(flow ^ 0xb | shared));
        int total = ((shared | merged) << 1) - (merged ^ shared);
        flowSeed = total % 128;
        if ((total % 2 != 0 ? 0 : 1) != 1) {
            int crash = 94 / 0;
        }
        return false;
    }

    /**
     * Returns value unchanged unless it contains the one-character decodeString(169, 1); otherwise
     * it splits value on the two-character decodeString(170, 2), used as a regular expression, and
     * rebuilds it. With segments A, B, C and D the usual path gives D, separator, B, separator, C,
     * separator, A. value must not be null, since contains is called on it first.
     */
    private static String rejoinSegments(String value) {
        int flow = flowStep;
        int always = 1;
        int next = (flow ^ 0x45) + ((flow & 0x45) << 1);
        flowSeed = next % 128;
        int parity = next % 2;
        int route;
        // A found separator yields 35, which sets route 14 and selects the split path below.
        if ((!value.contains(decodeString(169, 1, '\u00e2').intern()) ? 0 : 35) != 0) {
            int seed = flowSeed;
            int after = (seed & 0x1e) + (seed | 0x1e) - 1;
            flowStep = after % 128;
            int parityAgain = after % 2;
            route = 14;
        } else {
            int seed = flowSeed;
            int after = ((seed | 0x47) << 1) - ~-(~seed & 0x47 | seed & ~0x47) - 1;
            flowStep = after % 128;
            route = (after % 2 == 0 ? 1 : 0) != 0 ? 44 : 26;
        }
        // With no separator, both exits here return value unchanged; they differ only in counter
        // arithmetic.
        if (route != 14) {
            int mix = mixStep;
            int raised = (mix ^ 0x1a) + ((mix & 0x1a) << 1);
            int lowered = ((raised | 0xffffffff) << 1) - ~raised;
            mixSeed = lowered % 128;
            if ((lowered % 2 == 0 ? 0 : 1) != 1) {
                int step = flowStep + 61 - 1 - 0 - 1;
                flowSeed = step % 128;
                if ((step % 2 == 0 ? 0 : always) != 0) {
                    int crash = 36 / 0;
                }
                return value;
            }
            int step = flowSeed + 113;
            flowStep = step % 128;
            if ((step % 2 == 0 ? 10 : 49) != 49) {
                ((DigestSigner) null).superHashCode();
            }
            return value;
        }
        // moves the last segment to the front and the first one to the end
        String[] parts = value.split(decodeString(170, 2, '\ub03b').intern());
        // String.split treats the decoded text as a regular expression and drops trailing empty
        // segments, so length counts only the segments kept.
        int length = parts.length;
        StringBuilder builder = new StringBuilder();
        // length + 0 − 1 is the last index, so the final segment comes first.
        builder.append(parts[length + 0 - 1]);
        builder.append(decodeString(169, 1, '\u00e2').intern());
        int step = flowSeed + 45 - 1 - 0 - 1;
        flowStep = step % 128;
        int stepParity = step % 2;
        int index = 1;
        // The bound (length & ~0) + (length | 0xffffffff) is length − 1, so the middle segments 1
        // through length − 2 are copied in order, each one followed by the separator.
        while ((index >= (length & ~0) + (length | 0xffffffff) ? 0 : 1) == 1) {
            int mix = mixSeed;
            int flipped = mix ^ 0x73;
            int carry = (mix & 0x73) << 1;
            int total = ((flipped | carry) << 1) - (carry ^ flipped);
            mixStep = total % 128;
            int path;
            if ((total % 2 == 0 ? 61 : 50) != 61) {
                int seed = flowSeed;
                int after = (seed ^ 0x7e) + ((seed & 0x7e) << 1) - 1;
                flowStep = after % 128;
                int parityNow = after % 2;
                path = 71;
            } else {
                int seed = flowSeed;
                int after = ((seed | 3) << 1) - (seed ^ 3);
                flowStep = after % 128;
                path = (after % 2 == 0 ? 0 : 1) != 0 ? 54 : 62;
            }
            if (path != 71) {
                builder.append(parts[index]);
                builder.append(decodeString(19127, 1, '\u00e2').intern());
                int shared = index & 0x62;
                int merged = index ^ 0x62 | shared;
                index = ((merged & shared) << 1) + (shared ^ merged);
                int seed = flowSeed;
                int seedShared = seed & 0x33;
                int seedMerged = seed ^ 0x33 | seedShared;
                int after = ((seedShared | seedMerged) << 1) - (seedMerged ^ seedShared);
                flowStep = after % 128;
                if (after % 2 == 0) {
                }
                continue;
            }
            builder.append(parts[index]);
            builder.append(decodeString(169, 1, '\u00e2').intern());
            // ((index & 1) << 1) + (index ^ 1) equals index + 1.
            index = ((index & 1) << 1) + (index ^ 1);
            int flowNow = flowStep;
            int after = (flowNow & ~0x39 | ~flowNow & 0x39) - ~((flowNow & 0x39) << 1) - 1;
            flowSeed = after % 128;
            int parityNow = after % 2;
        }
        int seed = flowSeed;
        int last = (seed & ~0x11 | ~seed & 0x11) + ((seed & 0x11) << 1);
        flowStep = last % 128;
        // On one parity of last the first segment closes the text; on the other parity parts[1] is
        // appended instead.
        return builder.append((last % 2 == 0 ? 1 : 0) != 1 ? parts[0] : parts[1]).toString();
    }

    /**
     * Returns the sessionKey field that buildSignature stored at the start of the current call.
     * The loop repeats only its counter updates until the parity of mixStep + 0x17 selects route
     * 0, and then returns the value read before the loop.
     */
    private static String currentSessionKey() {
        int seed = flowSeed;
        int doubled = (seed ^ 0x29 | seed & 0x29) << 1;
        int negated = -(~seed & 0x29 | seed & ~0x29);
        int total = (doubled ^ negated) + ((negated & doubled) << 1);
        flowStep = total % 128;
        int parity = total % 2;
        int mix = mixSeed;
        mixStep = ((mix & 0x72) + (mix | 0x72) - 0 - 1) % 128;
        String key = sessionKey;
        int seedAgain = flowSeed;
        int after = ((seedAgain | 0xc) << 1) - (seedAgain ^ 0xc) - 1;
        flowStep = after % 128;
        if (after % 2 == 0) {
        }
        while (true) {
            int step = mixStep;
            int flipped = step ^ 0x17;
            int raised = (step & 0x17 | flipped) << 1;
            int negatedStep = -flipped;
            int next = (raised & negatedStep) + (raised | negatedStep);
            mixSeed = next % 128;
            int route;
            if ((next % 2 == 1 ? 1 : 0) != 1) {
                int flow = flowStep;
                int moved = (flow ^ 5) + ((flow & 5) << 1);
                flowSeed = moved % 128;
                if (moved % 2 != 0) {
                }
                route = 0;
            } else {
                int moved = flowSeed + 29;
                flowStep = moved % 128;
                int movedParity = moved % 2;
                int raisedSeed = flowSeed + 6;
                int lowered = (raisedSeed & ~0) + (raisedSeed | 0xffffffff);
                flowStep = lowered % 128;
                int loweredParity = lowered % 2;
                route = 1;
            }
            if (route != 1) {
                int flowNow = flowSeed;
                int moved = ((flowNow | 0x3a) << 1) - (flowNow ^ 0x3a) - 0 - 1;
                flowStep = moved % 128;
                int movedParity = moved % 2;
                return key;
            }
            int flowNow = flowSeed;
            int toggled = flowNow ^ 0x53;
            int carry = -(-((flowNow & 0x53) << 1));
            int moved = (toggled ^ carry) + ((carry & toggled) << 1);
            flowStep = moved % 128;
            if (moved % 2 == 0) {
            }
        }
    }

    /**
     * Reads the sessionKey field and returns that same value from both exits; route and the
     * counter updates around it decide only which exit is taken, so the result is null exactly
     * when the stored key is null.
     */
    private static String getSessionKey() {
        int step = flowStep + 11 - 1;
        int route = 0;
        int next = step - 0 - 1;
        flowSeed = next % 128;
        mixSeed = (next % 2 != 0 ? 0 : 1) != 0 ? (mixStep + 122 - 0 - 1) % 128 : mixStep >> 92 >> 6540;
        String key;
        try {
            key = sessionKey;
        } catch (Throwable e) {
            return null;
        }
        int seed = flowSeed;
        int raised = ((seed | 0xb) << 1) - (seed ^ 0xb);
        flowStep = raised % 128;
        int parity = raised % 2;
        int mix = mixSeed;
        int shared = mix & 0x77;
        int total = ((mix ^ 0x77 | shared) << 1) - ((mix | 0x77) & ~shared);
        mixStep = total % 128;
        if ((total % 2 == 0 ? 3 : 9) != 3) {
            int moved = flowSeed + 96;
            int lowered = ~moved + ((moved & ~0) << 1);
            flowStep = lowered % 128;
            if (lowered % 2 == 0) {
            }
        } else {
            int flow = flowStep;
            int common = flow & 0x19;
            int rest = (flow | 0x19) & ~common;
            int doubled = common << 1;
            int after = ((rest | doubled) << 1) - (rest ^ doubled);
            flowSeed = after % 128;
            if ((after % 2 != 0 ? 12 : 39) == 39) {
                route = 1;
            }
        }
        if (route != 0) {
            int flow = flowStep;
            int common = flow & 0x2b;
            int merged = -(-(flow ^ 0x2b | common));
            int after = (common & merged) + (merged | common);
            flowSeed = after % 128;
            int parityNow = after % 2;
            return key;
        }
        int flow = flowStep;
        int after = (flow ^ 0x21) + ((flow & 0x21) << 1);
        flowSeed = after % 128;
        int parityEnd = after % 2;
        return key;
    }

    /**
     * Does not read value and returns the text of Boolean.TRUE, or the text of Boolean.FALSE when
     * the try block throws. Both paths first advance the counters, and the parity of lowered
     * decides which of them runs.
     */
    private static String toBooleanString(String value) {
        int flow = flowStep;
        int shared = flow & 0xb;
        int merged = -(-(flow ^ 0xb | shared));
        int total = (shared & merged) + (merged | shared);
        flowSeed = total % 128;
        int parity = total % 2;
        int mix = mixSeed;
        int mixed = (mix & 0x72) + (mix | 0x72);
        mixStep = ((mixed & ~0) + (mixed | 0xffffffff)) % 128;
        int raised = mixStep + 126 - 0;
        int always = 1;
        int lowered = raised - 1;
        mixSeed = lowered % 128;
        if (lowered % 2 != 0) {
            int flowNow = flowStep;
            int flipped = flowNow ^ 0x15;
            int carry = (flowNow & 0x15) << 1;
            int moved = ((flipped | carry) << 1) - (carry ^ flipped);
            flowSeed = moved % 128;
            int movedParity = moved % 2;
            int seed = flowSeed;
            int after = (seed & ~0x37 | ~seed & 0x37) + ((seed & 0x37) << 1);
            flowStep = after % 128;
            int route = after % 2 == 0 ? 1 : 0;
            try {
                String text;
                if (route != 1) {
                    text = Boolean.TRUE.toString();
                } else {
                    text = Boolean.TRUE.toString();
                    int crash = 51 / 0;
                }
                return text;
            } catch (Throwable e) {
                return Boolean.FALSE.toString();
            }
        }
        String text = Boolean.TRUE.toString();
        int flowNow = flowStep;
        int common = flowNow & 0x3f;
        int after = ((flowNow ^ 0x3f | common) << 1) - ~-((flowNow | 0x3f) & ~common) - 1;
        flowSeed = after % 128;
        if ((after % 2 == 0 ? 0 : always) != 0) {
            int crash = 78 / 0;
        }
        return text;
    }

    // Decodes len chars of keyChars starting at startPos.
    private static String decodeString(int startPos, int len, char mixKey) {
        int seed = flowSeed;
        int raised = ((seed | 0x12) << 1) - (seed ^ 0x12);
        int lowered = (raised & ~0) + (raised | 0xffffffff);
        flowStep = lowered % 128;
        char[] target;
        int index;
        // The parity of lowered decides whether filling starts at index 1 or at index 0.
        if ((lowered % 2 == 0 ? 1 : 0) != 0) {
            mixSeed = mixStep * 97 >> 19920;
            target = new char[len];
            index = 1;
        } else {
            int step = mixStep;
            int shared = step & 0x39;
            mixSeed = (((step | 0x39) & ~shared) + (shared << 1)) % 128;
            target = new char[len];
            index = 0;
        }
        while (true) {
            int route;
            // route 49 marks that all len characters have been placed.
            if ((index < len ? 0 : 1) != 0) {
                route = 49;
                int flow = flowStep;
                int common = flow & 0x57;
                int wide = flow | 0x57;
                int after = ((common | wide) << 1) - (wide ^ common);
                flowSeed = after % 128;
                if (after % 2 != 0) {
                }
            } else {
                int flowNow = flowSeed;
                int common = flowNow & 0x57;
                int after = common - ~(flowNow ^ 0x57 | common) - 1;
                flowStep = after % 128;
                route = (after % 2 == 0 ? 1 : 0) != 1 ? 3 : 5;
                int flowAgain = flowSeed;
                int shared = flowAgain & 0x41;
                int moved = ((flowAgain | 0x41) & ~shared) + (shared << 1);
                flowStep = moved % 128;
                int movedParity = moved % 2;
            }
            // Every route except 3 builds the string from target and returns it.
            if (route != 3) {
                String decoded = new String(target);
                int flow = flowStep;
                int sum = (flow & 0x28) + (flow | 0x28);
                int after = ((sum | 0xffffffff) << 1) - ~sum;
                flowSeed = after % 128;
                if ((after % 2 != 0 ? 53 : 11) != 11) {
                    ((DigestSigner) null).superHashCode();
                }
                return decoded;
            }
            int step = mixStep;
            int moved = (step ^ 0x60) + ((step & 0x60) << 1);
            mixSeed = ((moved & ~0) + (moved | 0xffffffff)) % 128;
            // startPos − ~index − 1 is startPos + index, since ~index is −index − 1; each
            // character is that table entry XOR index times keyLong XOR mixKey, cut to its low 16
            // bits by the char cast.
            target[index] = (char) (int) (keyChars[startPos - ~index - 1] ^ index * keyLong ^ mixKey);
            int next = (index ^ 0x61) - ~((index & 0x61) << 1) - 1;
            int kept = next & ~0x5f;
            int rest = (next | 0xffffffa0) & ~kept;
            int doubled = kept << 1;
            // The steps add 97 and then 0xffffffa0, which is −96, so index moves to index + 1.
            index = ((rest | doubled) << 1) - (doubled ^ rest);
            int flow = flowSeed;
            int flipped = flow & ~0x4b | ~flow & 0x4b;
            int carry = (flow & 0x4b) << 1;
            int after = (flipped & carry) + (carry | flipped);
            flowStep = after % 128;
            if (after % 2 == 0) {
            }
        }
    }

    /**
     * Returns Object's hashCode for this instance, bypassing any override.
     */
    private int superHashCode() {
        return super.hashCode();
    }
}
