/*
 * Builds a url query of key=value pairs joined by '&'. Each value is encoded after String.valueOf,
 * and keys are appended as given.
 */
package com.pelderix.ads;

import android.net.Uri;

/**
 * Builds a url query, each value encoded.
 */
public class ParamBuilder {
    private final StringBuilder query = new StringBuilder();

    public ParamBuilder add(String key, Object value) {
        if (query.length() > 0) {
            query.append('&');
        }
        // A null value becomes the text "null". For example, add("a", null) gives a=null.
        query.append(key).append('=').append(Uri.encode(String.valueOf(value)));
        return this;
    }

    public String build() {
        return query.toString();
    }
}
