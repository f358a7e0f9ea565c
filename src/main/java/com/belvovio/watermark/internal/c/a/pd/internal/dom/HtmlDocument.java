package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Settings shared by the HTML documents.
 */
public final class HtmlDocument {

    /**
     * The culture of numbers in style sheets and attributes: the invariant one.
     */
    public static final Locale defaultLocale = Locale.ROOT;

    /**
     * Turns the text of responses into bytes and back, and names the status of a successful one.
     */
    public static final DefaultHandler defaultHandler = new DefaultHandler();

    private HtmlDocument() {
    }

    /**
     * The text of the responses that the document's request handlers make: UTF-8, the
     * encoding the HTML standard uses by default.
     */
    public static final class DefaultHandler {
        DefaultHandler() {
        }

        public byte[] convert(String text) {
            return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        }

        public String convert(byte[] data) {
            return data == null ? "" : new String(data, StandardCharsets.UTF_8);
        }

        /**
         * The reason phrase of status 200 (RFC 9110, 15.3.1).
         */
        public String getDefaultStatusText() {
            return "OK";
        }
    }

    /**
     * The media types of the documents and resources.
     */
    public static final class MimeTypes {
        public static final MediaType htmlMime = MediaType.parse("text/html");
        public static final MediaType xhtmlMime = MediaType.parse("application/xhtml+xml");
        public static final MediaType svgMime = MediaType.parse("image/svg+xml");
        public static final MediaType octetStreamMime = MediaType.parse("application/octet-stream");

        private MimeTypes() {
        }
    }
}
