package com.pelderix.ads;

/**
 * One url that a tracked click went through.
 */
public class UriRecord {
    private final String uri;

    public UriRecord(String uri) {
        this.uri = uri;
    }

    @Override
    public String toString() {
        // The uri is escaped, so quotes or control characters keep the JSON valid; a null uri
        // gives "".
        return "{\"uri\":\"" + EscapeUtil.escapeJson(uri) + "\"}";
    }
}
