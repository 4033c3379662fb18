/*
 * Splits the query part of a URL into an ordered map of decoded names and values.
 */
package com.zj.uni.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UriUtils {

    /**
     * url 里 ? 后面的参数（值已解码）；没有参数时返回 null。
     */
    public static Map<String, String> URLRequest(String url) {
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        // A URL ending in "?" has an empty query and returns null, the same as one with no "?".
        if (index < 0 || index == url.length() - 1) {
            return null;
        }
        String query = url.substring(index + 1);
        int fragment = query.indexOf('#');
        // The fragment is dropped, so "a=1#top" yields a → 1.
        if (fragment >= 0) {
            query = query.substring(0, fragment);
        }
        Map<String, String> params = new LinkedHashMap<>();
        // Empty pieces from "&&" or a trailing "&" are skipped.
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq >= 0 ? pair.substring(0, eq) : pair;
            // A name with no "=" maps to "". A repeated name keeps the last value, and the map
            // keeps the first-seen order.
            String value = eq >= 0 ? pair.substring(eq + 1) : "";
            try {
                // URLDecoder turns "b%20c" or "b+c" into "b c".
                params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                // On a malformed escape such as "%zz", the raw key and value are stored undecoded.
                params.put(key, value);
            }
        }
        return params.isEmpty() ? null : params;
    }
}
