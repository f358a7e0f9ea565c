/*
 * Checks that Base64Decoder.decodeString skips spaces, CR LF line breaks and the closing '='
 * padding while it decodes.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class Base64DecoderTest {

    @Test
    void decodesTextAndSkipsWhitespaceAndPadding() {
        byte[] decoded = Base64Decoder.decodeString("SGVs bG8s\r\nIFdv cmxk IQ==");

        assertArrayEquals("Hello, World!".getBytes(StandardCharsets.US_ASCII), decoded);
    }
}
