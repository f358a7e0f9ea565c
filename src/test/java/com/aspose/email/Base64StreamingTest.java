/*
 * Feeds a codec its input in pieces through an output buffer of fixed size, and checks that the
 * pieced result equals a single call's output, both for groups split across calls and for padding
 * split across calls.
 */
package com.aspose.email;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The codecs keep an unfinished group (and its padding) between calls: input fed in small pieces,
 * and output taken in small pieces, give what one call gives.
 */
class Base64StreamingTest
{
    /**
     * Each call writes from the start of output, so the produced bytes are copied out before the
     * next call. The offset moves on by what was consumed, which can fall short of the piece when
     * the output has no more room.
     */
    private static byte[] run(MimeDecoder codec, byte[] input, int piece, int room)
    {
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] output = new byte[room];
        TransformState state = new TransformState();
        int offset = 0;
        do
        {
            int length = Math.min(piece, input.length - offset);
            // Once all input is consumed, length is 0 and last stays true, so the loop keeps
            // calling until the codec reports completion and has handed out what it still holds,
            // such as the final line break.
            boolean last = offset + length == input.length;
            codec.transform(input, offset, length, output, 0, output.length, last, state);
            result.write(output, 0, state.getProduced());
            offset += state.getConsumed();
        }
        while (offset < input.length || !state.isCompleted());
        return result.toByteArray();
    }

    @Test
    void encodesAndDecodesInPiecesAsInOneCall()
    {
        byte[] data = new byte[1000];
        for (int i = 0; i < data.length; i++)
        {
            data[i] = (byte) (i * 31 + 7);
        }

        // 1000 bytes are 333 groups plus one byte, so the encoding ends in padding. Pieces of 7
        // split groups of three across calls, and 256 bytes of room split the output lines.
        byte[] whole = run(new Base64Encoder(), data, data.length, 4096);
        byte[] pieces = run(new Base64Encoder(), data, 7, 256);

        assertEquals(java.util.Base64.getMimeEncoder().encodeToString(data) + "\r\n",
                new String(pieces, StandardCharsets.US_ASCII));
        assertArrayEquals(whole, pieces);
        // Two bytes of room are fewer than the three a group decodes to, so the decoder has to
        // keep decoded bytes from one call to the next.
        assertArrayEquals(data, run(new Base64Decoder(), pieces, 5, 2));
    }

    @Test
    void paddingSplitAcrossCallsEndsTheGroup()
    {
        byte[] data = {1, 2, 3, 4};
        byte[] encoded = "AQIDBA==".getBytes(StandardCharsets.US_ASCII);

        // Pieces of 7 leave the second padding sign for the next call; pieces of 1 hand over one
        // character per call.
        assertArrayEquals(data, run(new Base64Decoder(), encoded, 7, 256));
        assertArrayEquals(data, run(new Base64Decoder(), encoded, 1, 256));
    }
}
