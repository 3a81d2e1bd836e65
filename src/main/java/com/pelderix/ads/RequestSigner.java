/*
 * Builds a request authorization value of the form "Signature
 * secret_id=...,signature=...,algorithm=...,headers=..." from selected request fields.
 * formatSignature returns null for a null or empty app secret; otherwise buildSigningParams joins
 * the non-null values of app_secret, created_at, activity_kind and gps_adid and records their
 * names, sha256Hex hashes the joined values, and format assembles the quoted parts. signStep and
 * signPhase are advanced from each other on each call.
 */
package com.pelderix.ads;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class RequestSigner {
	// Counters rewritten on every call; their parity steers the guarded branches below.
	private static int signStep = 1;
	private static int signPhase = 0;

	public static String formatSignature(Map<String, String> map, String appSecret, String secretId, String activityKind) {
		int mark = signPhase;
		// (m ^ k) + 2(m & k) - 1 gives signPhase + 71 for signStep.
		int i = (mark ^ 0x48) + ((mark & 0x48) << 1) - 0 - 1;
		signStep = i % 128;
		int i1 = i % 2;
		int i2 = 37;
		int i3 = 44;
		l1: {
			if ((i1 == 0 ? 98 : 37) != 37) {
				int length = ((Object[]) null).length;
				if ((appSecret != null ? 11 : 44) == 44) {
					break l1;
				}
			} else if ((appSecret != null ? 1 : 0) != 1) {
				// A null appSecret breaks out of l1, and the method returns null.
				break l1;
			}
			int mark2 = signPhase;
			int i4 = mark2 & 0x6f;
			int i5 = i4 - ~-(-(mark2 ^ 0x6f | i4)) - 1;
			signStep = i5 % 128;
			if ((i5 % 2 == 0 ? 4 : 5) != 5) {
				int length = appSecret.length();
				((RequestSigner) null).superHashCode();
				if ((length == 0 ? 98 : i2) == 98) {
					break l1;
				}
			} else if ((appSecret.length() == 0 ? 76 : i3) == 76) {
				break l1;
			}
			// Only created_at and gps_adid are taken from map, together with the secret and
			// activityKind; other entries in map do not affect the result.
			Map<String, String> buildSigningParams = buildSigningParams(map, activityKind, appSecret);
			String signature = sha256Hex(buildSigningParams.get("clear_signature"));
			String fields = buildSigningParams.get("fields");
			// No spaces follow the commas; headers lists the names whose values were hashed, in
			// the order those values were joined.
			String format = format("Signature %s,%s,%s,%s", format("secret_id=\"%s\"", secretId), format("signature=\"%s\"", signature),
					format("algorithm=\"%s\"", "sha256"), format("headers=\"%s\"", fields));
			int mark3 = signPhase;
			int i6 = mark3 & 0x5b;
			int i7 = ((mark3 ^ 0x5b | i6) << 1) - ~-((mark3 | 0x5b) & ~i6) - 1;
			signStep = i7 % 128;
			int i8 = i7 % 2;
			return format;
		}
		int i4 = signStep + 41 - 1;
		// The same x - 1 identity applies, so the counter becomes signStep + 39.
		int i5 = ((i4 | 0xffffffff) << 1) - ~i4;
		signPhase = i5 % 128;
		int i6 = i5 % 2;
		return null;
	}

	private static String sha256Hex(String text) {
		int seed = signStep;
		// 2(s | k) - (s ^ k) puts signStep + 0x65 in signPhase.
		int i = ((seed | 0x65) << 1) - (seed ^ 0x65);
		signPhase = i % 128;
		int i1 = i % 2;
		int i2 = 0;
		String digestToHex;
		if ((i1 != 0 ? 0 : 1) != 0) {
			digestToHex = digestToHex(text, "SHA-256");
		} else {
			digestToHex = digestToHex(text, "SHA-256");
			int length = ((Object[]) null).length;
		}
		int seed2 = signStep;
		int i3 = (seed2 ^ 0x79 | seed2 & 0x79) << 1;
		int i4 = -(~seed2 & 0x79 | seed2 & ~0x79);
		int i5 = (i3 & i4) + (i4 | i3);
		signPhase = i5 % 128;
		if ((i5 % 2 == 0 ? 1 : i2) != 1) {
			((RequestSigner) null).superHashCode();
		}
		return digestToHex;
	}

	private static String format(String pattern, Object... args) {
		int mark = signPhase;
		// Locale.US keeps number formatting the same whatever the device locale.
		int i = (mark & 0x78) + (mark | 0x78) + 0 - 1;
		signStep = i % 128;
		String formatted;
		if ((i % 2 == 0 ? 59 : 54) != 54) {
			formatted = String.format(Locale.US, pattern, args);
			((RequestSigner) null).superHashCode();
		} else {
			formatted = String.format(Locale.US, pattern, args);
		}
		return formatted;
	}

	private static String digestToHex(String text, String algorithm) {
		int seed = signStep;
		int i = (seed & ~0x21 | ~seed & 0x21) - ~-(-((seed & 0x21) << 1)) - 1;
		signPhase = i % 128;
		int i1 = i % 2 != 0 ? 1 : 0;
		String hex = null;
		l1: {
			try {
				MessageDigest instance;
				if (i1 != 1) {
					// The text is encoded as UTF-8 before hashing; a null text or an unknown
					// algorithm throws, the catch breaks out of l1, and hex stays null.
					byte[] bytes = text.getBytes("UTF-8");
					instance = MessageDigest.getInstance(algorithm);
					instance.update(bytes, 0, bytes.length);
				} else {
					byte[] bytes = text.getBytes("UTF-8");
					instance = MessageDigest.getInstance(algorithm);
					instance.update(bytes, 0, bytes.length);
				}
				hex = toHex(instance.digest());
			} catch (Exception e) {
				break l1;
			}
			int mark = signPhase;
			int i2 = ((mark | 0x62) << 1) - (mark ^ 0x62);
			int i3 = ~i2 + ((i2 & ~0) << 1);
			signStep = i3 % 128;
			if (i3 % 2 == 0) {}
		}
		int mark = signPhase;
		int i2 = mark & 0x75;
		int i3 = -(-(mark | 0x75));
		int i4 = (i2 & i3) + (i3 | i2);
		signStep = i4 % 128;
		int i5 = i4 % 2;
		return hex;
	}

	private static String toHex(byte[] bytes) {
		// Signum 1 reads the digest as an unsigned magnitude, so a first byte above 0x7f does not
		// make the number negative.
		BigInteger value = new BigInteger(1, bytes);
		// The width is two hex digits per byte with zero padding, e.g. "%064x" for a 32-byte
		// SHA-256 digest, so leading zero bytes are kept.
		String hex = format("%0" + (bytes.length << 1) + "x", value);
		int seed = signStep;
		int i = seed & ~0x69 | ~seed & 0x69;
		int i1 = -(-((seed & 0x69) << 1));
		int i2 = (i & i1) + (i1 | i);
		signPhase = i2 % 128;
		if ((i2 % 2 != 0 ? 24 : 29) != 24) {
			return hex;
		}
		int i3 = 75 / 0;
		return hex;
	}

	private static Map<String, String> buildSigningParams(Map<String, String> map, String activityKind, String appSecret) {
		// A key absent from map yields null here, and that entry is dropped in the loop below.
		String createdAt = map.get("created_at");
		String gpsAdid = map.get("gps_adid");
		Map<String, String> params = new HashMap<>();
		params.put("app_secret", appSecret);
		params.put("created_at", createdAt);
		params.put("activity_kind", activityKind);
		params.put("gps_adid", gpsAdid);
		// HashMap iteration order is not insertion order, but names and values are appended in the
		// same pass, so the headers list and the hashed string stay aligned.
		Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
		int mark = signPhase;
		int i = 1;
		int i1 = ((mark | 0x5d) << 1) - (mark ^ 0x5d);
		signStep = i1 % 128;
		if (i1 % 2 == 0) {}
		String names = "";
		String values = "";
		while (true) {
			boolean hasNext = iterator.hasNext();
			int i2 = 0;
			if ((hasNext ? 1 : 0) == 0) {
				break;
			}
			int seed = signStep;
			int i3 = seed ^ 0x2d;
			int i4 = -(-((seed & 0x2d) << 1));
			int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
			signPhase = i5 % 128;
			if (i5 % 2 != 0) {
				i2 = 1;
			}
			l2: {
				Map.Entry<String, String> entry;
				if (i2 != 0) {
					entry = iterator.next();
					Object value = entry.getValue();
					((RequestSigner) null).superHashCode();
					if (value == null) {
						break l2;
					}
				} else {
					entry = iterator.next();
					if (entry.getValue() == null) {
						break l2;
					}
				}
				// Each name gets a trailing space, while values are joined with no separator.
				names = names + entry.getKey() + " ";
				values = values + entry.getValue();
				int seed2 = signStep;
				int i6 = seed2 & 0x1d;
				int i7 = -(-(seed2 ^ 0x1d | i6));
				int i8 = (i6 & i7) + (i7 | i6);
				signPhase = i8 % 128;
				int i9 = i8 % 2;
			}
			int seed3 = signStep;
			int i6 = seed3 & 0x79;
			int i7 = i6 - ~-(-(seed3 ^ 0x79 | i6)) - 1;
			signPhase = i7 % 128;
			if (i7 % 2 != 0) {}
		}
		int length = names.length();
		// drops the trailing space after the last field name
		String substring = names.substring(0, ((length | 0xffffffff) << 1) - (~length & ~0 | length & 0));
		Map<String, String> hashMap = new HashMap<>();
		// clear_signature is the raw string that is hashed; fields becomes the headers value.
		hashMap.put("clear_signature", values);
		hashMap.put("fields", substring);
		int seed = signStep;
		int i2 = (seed & ~0x1f | ~seed & 0x1f) - ~-(-((seed & 0x1f) << 1)) - 1;
		signPhase = i2 % 128;
		if ((i2 % 2 != 0 ? 0 : i) != 0) {
			return hashMap;
		}
		int length1 = ((Object[]) null).length;
		return hashMap;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
