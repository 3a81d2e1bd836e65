/*
 * Collects a fixed set of device descriptors at construction: a platform name, a screen-shape
 * label from the current configuration, and two hash identifiers. The hash identifiers go through
 * null-checking wrappers over a shared digest routine that turns UTF-8 bytes into lowercase hex,
 * so a null input yields a null field instead of a hash.
 */
package com.pelderix.ads;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public class DeviceInfo
{
    public String screenSize;
    public String platform;
    public String sha1Id;
    public String md5Id;

    public DeviceInfo(Context context)
    {
        this.platform = this.getPlatform();
        // With a null argument both wrappers skip hashing and leave their field null.
        this.sha1Id = this.hashSha1(null);
        this.md5Id = this.md5OfMac(null);
        this.screenSize = this.getScreenSizeName(context.getResources().getConfiguration().screenLayout);
    }

    // Uses the "long screen" bits (0x30) of the screen layout: 16 = not long, 32 = long.
    private String getScreenSizeName(int layout) {
        String result = null;
        // Any other masked value, such as 0 or 48, falls to default and returns null; for example
        // a layout of 0x22 masks to 32 and yields "long".
        switch (layout & 0x30) {
            case 16:
                result = "normal";
                break;
            case 32:
                result = "long";
                break;
            default:
                break;
        }
        return result;
    }
    
    private String getPlatform() {
        return "android";
    }
    
    private static String sha1(final String source) {
        return digest(source, "SHA-1");
    }
    
    private static String md5(final String source) {
        return digest(source, "MD5");
    }
    
    private String hashSha1(final String source) {
        String result = null;
        if (source != null) {
            result = sha1(source);
        }
        return result;
    }
    
    private static String digest(final String source, final String algorithm) {
        String str = null;
        try {
            final byte[] bytes = source.getBytes("UTF-8");
            final MessageDigest instance = MessageDigest.getInstance(algorithm);
            instance.update(bytes, 0, bytes.length);
            str = toHex(instance.digest());
        }
        catch (Exception ex) {
            AdLogger.logDebug(ex.getMessage());
        }
        return str;
    }
    
    // Zero-padded lowercase hex, two digits per byte.
    private static String toHex(final byte[] array) {
        // A 20-byte SHA-1 digest builds the format "%040x"; the signum of 1 keeps the number
        // positive, and the fixed width restores leading zero bytes, so {0x00, 0x0f} gives "000f".
        return String.format(Locale.US, "%0" + (array.length << 1) + "x", new BigInteger(1, array));
    }
    
    private String md5OfMac(final String mac) {
        String result = null;
        if (mac != null) {
            // Colons are stripped before hashing, so "aa:bb" is hashed as "aabb".
            result = md5(mac.replaceAll(":", ""));
        }
        return result;
    }
}
