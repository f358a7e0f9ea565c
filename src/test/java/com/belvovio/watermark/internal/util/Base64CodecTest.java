/*
 * Checks that Base64Codec pads a final group of two bytes with one '=' character.
 */
package com.belvovio.watermark.internal.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class Base64CodecTest {

    @Test
    void twoTrailingBytesAreEncodedWithOnePaddingCharacter() {
        // "Man" fills one group as TWFu; "Ma" leaves two bytes, which encode to TWE plus '='.
        assertEquals("TWFuTWE=", Base64Codec.encodeToString("ManMa".getBytes(StandardCharsets.US_ASCII), false));
    }
}
