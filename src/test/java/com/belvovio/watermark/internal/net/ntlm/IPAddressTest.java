/*
 * Checks that IPAddress parses an IPv6 text form to 16 bytes and prints it back in its short form.
 */
package com.belvovio.watermark.internal.net.ntlm;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class IPAddressTest {

    @Test
    void givesIPv6AddressBytesInNetworkOrder() {
        // For "fe80::1", the word 0xFE80 fills bytes 0 and 1, high byte first; :: zeroes bytes 2
        // to 14; and the final 1 is byte 15.
        byte[] expected = new byte[16];
        expected[0] = (byte) 0xFE;
        expected[1] = (byte) 0x80;
        expected[15] = 1;

        assertArrayEquals(expected, IPAddress.parse("fe80::1").getAddressBytes());
    }

    @Test
    void printsIPv6WordsOfHighValueAsFourHexDigits() {
        assertEquals("fe80::1", IPAddress.parse("fe80::1").toString());
    }
}
