/*
 * Copies an interleaved pixel rectangle into the per-channel sample arrays of a Slot. Each row is
 * padded out to the stride by repeating its last pixel, and the rows below are padded by repeating
 * the last row. A frame header is written for compression mode types 0 and 1, followed by the
 * Slot's data to the DataInput. Every writePixels call ends with that write.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.core.api.imaging.PixelWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.api.imaging.impl.compression.CompressionMode;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.core.api.imaging.impl.encoding.Slot;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;

public class ContentStream implements PixelWriter {
    private final DataInput output;
    private final PixelFormat channels;

    public ContentStream(DataInput output, PixelFormat channels, Slot raster) {
        this.output = output;
        this.channels = channels;
        this.raster = raster;
    }

    private Slot raster;

    @Override
    public void writePixelsMasked(Rectangle2 rect, byte[] source, Point2 mask, Point2 prediction, RenderContext context) {
        // Masked writes are rejected; writePixels is the supported entry point.
        throw new NotSupportedException();
    }

    @Override
    public void writePixels(Rectangle2 rect, byte[] source, Point2 mask, Point2 prediction) {
        // A buffer holding exactly the rectangle is written from the origin
        if (source.length == rect.getWidth() * rect.getHeight() * channels.getChannelsCount()) {
            // For 3 channels, a 10 by 4 rect at (5,7) and a 120-byte source, the copy starts at
            // (0,0).
            rect = new Rectangle2(0, 0, rect.getWidth(), rect.getHeight());
        }

        // With more than one channel, both strides are the frame size passed through
        // BitMath.alignUp with the frame header's block size. A single channel uses the frame size
        // as it is.
        boolean multiscan = channels.getChannelsCount() > 1;
        int strideX = multiscan
                ? BitMath.alignUp(
                TypeHelper.toInt32(raster.getParameters().getFrameHeader().getWidth(), 8), raster.getParameters().getFrameHeader().getBlockWidth())
                : TypeHelper.toInt32(raster.getParameters().getFrameHeader().getWidth(), 8);
        int strideY = multiscan
                ? BitMath.alignUp(
                TypeHelper.toInt32(raster.getParameters().getFrameHeader().getHeight(), 8), raster.getParameters().getFrameHeader().getBlockHeight())
                : TypeHelper.toInt32(raster.getParameters().getFrameHeader().getHeight(), 8);

        // offset is the row start in the channel arrays. The source is read from index 0 in order,
        // one byte per channel per pixel, wherever the rect sits.
        int offset = rect.getTop() * strideX;
        int lastPixelOffset = 0;
        for (int y = rect.getTop(); y < rect.getBottom(); y++) {
            for (int x = rect.getLeft(); x < rect.getRight(); x++) {
                for (int channel = 0; channel < channels.getChannelsCount(); channel++) {
                    int available = channels.getChannelBits()[channel];
                    // Channels under 8 bits keep the source byte's top bits, shifted right by 8
                    // minus the depth; for a 4-bit channel the shift is 4.
                    raster.getChannelData()[channel][offset + x] = available < 8
                            ? TypeHelper.toInt16((byte) (TypeHelper.toInt32(source[lastPixelOffset], 6) >> (8 - available)), 6)
                            : TypeHelper.toInt16(source[lastPixelOffset], 6);
                    lastPixelOffset++;
                }
            }

            // Pad the row up to the stride by repeating its last pixel
            int last = offset + rect.getRight() - 1;
            // With left 0, right 10 and strideX 16, columns 10 to 15 each copy column 9.
            for (int x = rect.getRight(); x < rect.getLeft() + strideX; x++) {
                for (int channel = 0; channel < channels.getChannelsCount(); channel++) {
                    raster.getChannelData()[channel][offset + x] = raster.getChannelData()[channel][last];
                }
            }

            offset += strideX;
        }

        // Fill the remaining rows with copies of the last row
        offset = (rect.getBottom() - 1) * strideX;
        int target = rect.getBottom() * strideX;
        // Every padded row copies row bottom minus 1, strideX samples per channel, until row top
        // plus strideY is reached.
        for (int y = rect.getBottom(); y < rect.getTop() + strideY; y++) {
            for (int channel = 0; channel < channels.getChannelsCount(); channel++) {
                System.arraycopy(raster.getChannelData()[channel], offset, raster.getChannelData()[channel], target, strideX);
            }

            target += strideX;
        }

        finish();
    }

    private void finish() {
        CompressionMode mode = raster.getParameters().getMode();
        // The frame header goes before the Slot data only for mode types 0 and 1; other modes
        // write the Slot data alone.
        if (mode.getType() == 0
                || mode.getType() == 1) {
            HeaderWriter.write(this.output, raster.getParameters().getFrameHeader());
        }

        raster.write(this.output);
    }
}
