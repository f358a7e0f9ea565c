package com.belvovio.watermark.internal.c.a.i.t.jpeg2;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.jpeg.sampling.NoOpUpsampler;
import com.belvovio.watermark.internal.jpeg.sampling.Upsampler;

import org.junit.jupiter.api.Test;

class UpsamplerMapTest {
    /** A chroma component at half the horizontal sampling of the luma (H 1 against Hmax 2). */
    private static ScanComponent halfWidth(int samplesPerLine) {
        ScanComponent chroma = new ScanComponent((byte) 2, (byte) 1, (byte) 1, (byte) 1);
        chroma.blockX = 1;
        chroma.setPixelWidth(samplesPerLine);
        return chroma;
    }

    @Test
    void halfWidthChromaIsWidenedWithTheThreeToOneTriangleFilter() {
        // Each output sample is 3/4 of the nearer input sample and 1/4 of the other neighbour;
        // the two edge outputs copy the edge samples. Input rows sit at the output row stride.
        ScanComponent chroma = halfWidth(8);
        ScanComponent luma = new ScanComponent((byte) 1, (byte) 2, (byte) 1, (byte) 0);
        UpsamplerMap map = new UpsamplerMap(new ScanComponent[] {luma, chroma}, 2, 1);
        assertTrue(map.getUpsamplerFor(luma) instanceof NoOpUpsampler);
        Upsampler upsampler = map.getUpsamplerFor(chroma);
        assertTrue(upsampler instanceof FancyUpsampler);

        byte[][][] buffer = {{new byte[16], new byte[] {10, 10, 10, 10, 90, 90, 90, 90, 0, 0, 0, 0, 0, 0, 0, 0}}};
        upsampler.upsample(buffer);
        assertArrayEquals(new byte[] {10, 10, 10, 10, 10, 10, 10, 30, 70, 90, 90, 90, 90, 90, 90, 90}, buffer[0][1]);
    }

    @Test
    void aLineTooShortForTheFilterIsWidenedByRepeatingEachSample() {
        ScanComponent chroma = halfWidth(1);
        UpsamplerMap map = new UpsamplerMap(new ScanComponent[] {chroma}, 2, 1);
        Upsampler upsampler = map.getUpsamplerFor(chroma);
        assertTrue(upsampler instanceof NearestHorizontalUpsampler);
        byte[][][] buffer = {{new byte[] {7, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}}};
        upsampler.upsample(buffer);
        assertArrayEquals(new byte[] {7, 7, 9, 9, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, buffer[0][0]);
    }
}
