/*
 * Checks the Base64 encoder against the JDK MIME encoder, and the decoder on wrapped input, each
 * in a single transform call marked final with output room to spare, so the state has to report
 * all input consumed and the transform completed.
 */
package com.aspose.email;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

class Base64EncoderTest
{
    @Test
    void encodesInLinesOf76CharactersWithPadding()
    {
        byte[] input = new byte[100];
        for (int i = 0; i < input.length; i++)
        {
            // Multiples of 7 wrap past 256, so the bytes take many values. 100 bytes are 33 full
            // groups of three plus one byte, giving 136 characters that end in two padding signs.
            input[i] = (byte) (i * 7);
        }
        byte[] output = new byte[200];
        TransformState state = new TransformState();

        new Base64Encoder().transform(input, 0, input.length, output, 0, output.length, true, state);

        // The JDK puts CRLF between 76-character lines but none at the end, while this encoder
        // also ends its last line: 76 + 2 + 60 + 2 = 140 bytes, within the 200 given.
        String expected = java.util.Base64.getMimeEncoder().encodeToString(input) + "\r\n";
        assertEquals(expected, new String(output, 0, state.getProduced(), StandardCharsets.US_ASCII));
        assertEquals(100, state.getConsumed());
        assertTrue(state.isCompleted());
    }

    @Test
    void decoderSkipsLineBreaksAndStopsAtPadding()
    {
        // Groups of 8, 8 and 4 characters decode to 6 + 6 + 1 bytes; the padding marks the single
        // byte of the last group.
        byte[] input = "SGVsbG8s\r\nIFdvcmxk\r\nIQ==".getBytes(StandardCharsets.US_ASCII);
        byte[] output = new byte[32];
        TransformState state = new TransformState();

        new Base64Decoder().transform(input, 0, input.length, output, 0, output.length, true, state);

        byte[] decoded = new byte[state.getProduced()];
        System.arraycopy(output, 0, decoded, 0, decoded.length);
        assertArrayEquals("Hello, World!".getBytes(StandardCharsets.US_ASCII), decoded);
        assertTrue(state.isCompleted());
    }
}
