/*
 * Decodes a fixed 16 x 16 VP8 key frame and compares CRC-32 checksums of its planes with known
 * values. A second test sets the scale bits above the width and height fields and expects the same
 * luma, so the frame size must ignore those bits.
 */
package com.belvovio.watermark.internal.video.vp8;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.i.t.bitstream.BitReader;
import com.belvovio.watermark.internal.c.a.i.t.bitstream.BlockHeader;
import com.belvovio.watermark.internal.components.graphics.imaging.formats.pixels.Vp8Picture;
import com.belvovio.watermark.internal.io.MemoryStream;
import java.util.zip.CRC32;
import org.junit.jupiter.api.Test;

class Vp8FrameDecoderTest {

    /** A 16x16 key frame (one macroblock, loop filter on), as a VP8 encoder writes it. */
    private static final byte[] FRAME = {80, 2, 0, -99, 1, 42, 16, 0, 16, 0, 2, 64, 56, 37, -80, 2, 116, -70, 0,
            119, -64, 2, 114, 113, 41, -47, 0, 0, -2, -12, -59, 24, 108, -55, 43, -98, -69, -42, 76, 49, -10, -96,
            -114, -110, 45, -42, -93, -42, -7, -11, -67, -78, -62, -15, 116, -50, -127, 39, 84, 42, 63, 73, -111,
            -22, 121, 98, -73, -112, -39, 56, -40, -36, -107, -48, 33, 127, -13, -104, -58, 101, -17, -33, 127, 74,
            126, -40, -98, 5, -121, -17, -49, 123, 61, 53, -32, 0, 0, 0};

    /**
     * Checksums a size x size square from the top left, row by row at the plane's stride, so
     * padding past size is not included.
     */
    private static long crc(Vp8Picture picture, int plane, int size) {
        CRC32 crc = new CRC32();
        for (int y = 0; y < size; y++) {
            crc.update(picture.getPlanes()[plane], y * picture.getStrides()[plane], size);
        }
        return crc.getValue();
    }

    /** A frame one macroblock wide decodes, to the planes of the reference decoder. */
    @Test
    void decodesOneMacroblockKeyFrame() {
        BlockHeader header = new BlockHeader();
        header.setWidth(16);
        header.setHeight(16);
        // The header gives the frame size of 16 x 16 that the decoder is created with.
        Vp8Picture picture = Vp8FrameDecoder.create(new BitReader(new MemoryStream(FRAME)), header).decodeFrame(0, null);
        assertEquals(3943090976L, crc(picture, 0, 16));
        // Planes 1 and 2 are checked as 8 x 8 squares, half the size of plane 0 in each direction.
        assertEquals(703780060L, crc(picture, 1, 8));
        assertEquals(957029273L, crc(picture, 2, 8));
    }

    /** The two scale bits above each 14-bit size (RFC 6386 9.1) do not enter the frame size. */
    @Test
    void decodesKeyFrameWithScaleBits() {
        byte[] frame = FRAME.clone();
        // Bytes 6 and 7 hold the width and bytes 8 and 9 the height, little-endian; 64 and 128 set
        // only the top two bits of each high byte, so the 14-bit sizes stay 16.
        frame[7] = 64;
        frame[9] = (byte) 128;
        BlockHeader header = new BlockHeader();
        header.setWidth(16);
        header.setHeight(16);
        Vp8Picture picture = Vp8FrameDecoder.create(new BitReader(new MemoryStream(frame)), header).decodeFrame(0, null);
        assertEquals(3943090976L, crc(picture, 0, 16));
    }
}
