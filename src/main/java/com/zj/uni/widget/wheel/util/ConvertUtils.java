/*
 * Reads a picker data file's stream fully into one UTF-8 string, and closes the stream even when a
 * read fails.
 */
package com.zj.uni.widget.wheel.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream conversions for the pickers' data files.
 */
public class ConvertUtils {

    /**
     * Reads the whole stream as UTF-8 text and closes it.
     */
    public static String toString(InputStream is) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are collected keeps a multi-byte character intact when
            // it is split across two 4096-byte reads.
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
