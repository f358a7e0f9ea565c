/*
 * Opens a URL connection with 30-second connect and read limits, passes its response stream to
 * PdfAImageWriter.readAll and returns the DataStream it gives. The stream is closed even when that
 * read throws.
 */
package com.belvovio.watermark.internal.common;

import com.belvovio.watermark.internal.io.DataStream;
import com.belvovio.watermark.internal.util.PdfAImageWriter;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Reads a resource of the web (http, https) whole into memory.
 */
public final class WebStreamLoader {
    /**
     * In milliseconds, so 30 seconds. A connection or read that stalls longer throws instead of
     * blocking.
     */
    private static final int TIMEOUT_MILLISECONDS = 30000;

    private WebStreamLoader() {
    }

    public static DataStream open(String url) throws Exception {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT_MILLISECONDS);
        connection.setReadTimeout(TIMEOUT_MILLISECONDS);
        InputStream input = connection.getInputStream();
        try {
            return PdfAImageWriter.readAll(input);
        } finally {
            input.close();
        }
    }
}
