/*
 * Checks RecordCodec against the MS-OVBA compressed container: one test decodes a fixed compressed
 * sequence to known text, the other encodes generated module source and expects decoding to give
 * the same bytes back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * The compression of VBA source and dir streams (MS-OVBA 2.4.1): a signature byte, then chunks of
 * a 2-byte header and flag bytes with literal and copy tokens.
 */
class RecordCodecTest
{
    @Test
    void decodesTheCompressedContainerOfTheSpecification()
    {
        // the example of MS-OVBA 3.2
        int[] compressed = {0x01, 0x2F, 0xB0, 0x00, 0x23, 0x61, 0x61, 0x61, 0x62, 0x63, 0x64, 0x65, 0x82,
                0x66, 0x00, 0x70, 0x61, 0x67, 0x68, 0x69, 0x6A, 0x01, 0x38, 0x08, 0x61, 0x6B, 0x6C, 0x00,
                0x30, 0x6D, 0x6E, 0x6F, 0x70, 0x06, 0x71, 0x02, 0x70, 0x04, 0x10, 0x72, 0x73, 0x74, 0x75,
                0x76, 0x10, 0x77, 0x78, 0x79, 0x7A, 0x00, 0x3C};
        // Java byte literals above 0x7F need a cast, so the table is kept as ints and each entry
        // is narrowed with (byte), which turns 0xB0 into -80 with the same bits.
        byte[] data = new byte[compressed.length];
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) compressed[i];

        assertArrayEquals("#aaabcdefaaaaghijaaaaaklaaamnopqaaaaaaaaaaaarstuvwxyzaaa".getBytes(StandardCharsets.US_ASCII),
                RecordCodec.decode(data));
    }

    @Test
    void sourceOfSeveralChunksComesBackWhole()
    {
        StringBuilder source = new StringBuilder();
        // Each line is 49 characters plus the digits of i, about 15,490 bytes in all, far over the
        // 4096 bytes one MS-OVBA chunk decompresses to, so the container needs several chunks; i %
        // 7 repeats module names so the encoder finds matches to copy.
        for (int i = 0; i < 300; i++)
            source.append("Attribute VB_Name = \"Module").append(i % 7).append("\"\r\nSub A").append(i).append("()\r\nEnd Sub\r\n");
        byte[] data = source.toString().getBytes(StandardCharsets.US_ASCII);

        // Only the round trip is checked; the encoded bytes themselves are never compared.
        assertArrayEquals(data, RecordCodec.decode(RecordCodec.encode(data)));
    }
}
