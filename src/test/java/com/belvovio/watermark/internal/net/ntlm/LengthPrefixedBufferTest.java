package com.belvovio.watermark.internal.net.ntlm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class LengthPrefixedBufferTest {

    @Test
    void keepsSixteenBitLengthAboveSignedByteRange() {
        // 65000 is stored as 0xE8, 0xFD: both bytes are negative as Java bytes and must be read unsigned.
        assertEquals(65000, new LengthPrefixedBuffer(65000, 16).getLength());
    }
}
