package com.belvovio.watermark.internal.c.a.s.internal.pngread;

import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.ChunkDataReader;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkContext;
import com.belvovio.watermark.internal.chart.layout.support.internal.pngcommon.PngChunkException;

public class PhysChunk extends PngKnownChunk {

    private long pixelsPerUnitX; // pixels per unit, X axis
    private long pixelsPerUnitY; // pixels per unit, Y axis
    private int unit; // unit specifier: 1 = metre

    public PhysChunk(PngChunkContext context) {
        super("pHYs", context);
    }

    @Override
    public void parse(ChunkData chunk) {
        if (chunk.length != 9) {
            throw new PngChunkException("bad chunk length " + chunk);
        }
        this.pixelsPerUnitX = ChunkDataReader.readUnsignedInt(chunk.data, 0);
        if (pixelsPerUnitX < 0) { // to unsigned
            pixelsPerUnitX += (1L << 32);
        }
        this.pixelsPerUnitY = ChunkDataReader.readUnsignedInt(chunk.data, 4);
        if (pixelsPerUnitY < 0) {
            pixelsPerUnitY += (1L << 32);
        }
        this.unit = ChunkDataReader.readUnsignedByte(chunk.data, 8);
    }

    public long getPixelsPerUnitX() {
        return pixelsPerUnitX;
    }

    public long getPixelsPerUnitY() {
        return pixelsPerUnitY;
    }

    public int getUnit() {
        return unit;
    }

    /**
     * @return Resolution of both axes in dots per inch, as [dpiX, dpiY];
     * [-1.0, -1.0] if the unit is not the metre
     */
    public double[] getPhysicalSize()
    {
        if (unit != 1)
            return new double[]{-1.0, -1.0};
        else
            return new double[]{this.pixelsPerUnitX * 0.0254, this.pixelsPerUnitY * 0.0254};
    }

}
