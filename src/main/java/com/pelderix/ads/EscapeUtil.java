/*
 * Escapes text so it can sit inside JSON quotes. Quotes and backslashes get a backslash in front,
 * and control characters become backslash-u hex escapes.
 */
package com.pelderix.ads;

/**
 * Escapes text for a JSON string; null gives "".
 */
public class EscapeUtil {

    public static String escapeJson(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (char c : text.toCharArray()) {
            if (c == '"' || c == '\\') {
                builder.append('\\').append(c);
            } else if (c < 0x20) {
                // Characters below 0x20 become four hex digits. For example, a newline (0x0a)
                // becomes backslash, u, 000a.
                builder.append(String.format("\\u%04x", (int) c));
            } else {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
