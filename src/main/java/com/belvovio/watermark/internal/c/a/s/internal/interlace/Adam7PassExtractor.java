/*
 * Splits a full, non-interlaced pixel buffer into the seven Adam7 passes and encodes each pass, in
 * order 0 to 6, as its own small image through a new RowEncoder on the shared ImageWriter. The
 * private helpers give each pass's start offsets, strides and sample counts. The nested loops then
 * copy the selected pixels into a packed pass buffer.
 */
package com.belvovio.watermark.internal.c.a.s.internal.interlace;

import com.belvovio.watermark.internal.core.engine.graphics.internal.png.ChunkHeaderSource;
import com.belvovio.watermark.internal.core.graphics.engine.internal.encoder.RowEncoder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.common.graphics.imaging.core.geometry.Size2;
import com.belvovio.watermark.internal.core.graphics.engine.internal.pipeline.PixelSink;
import com.belvovio.watermark.internal.core.graphics.engine.internal.writer.ImageWriter;

class Adam7PassExtractor implements PixelSink {
    private final ImageWriter writer;
    private final ChunkHeaderSource imageInfo;

    public Adam7PassExtractor(ImageWriter writer, ChunkHeaderSource imageInfo) {
        this.writer = writer;
        this.imageInfo = imageInfo;
    }

    @Override
    public void process(ColorModel2 area, byte[] pixels, Point2 start, Point2 end) {
        byte[] data;
        int rowStep;
        int blockStep;
        int w;
        int h;
        for (int p = 0; p < 7; p++) {
            // h receives the pass's column count, derived from the width, and w its row count,
            // derived from the height; data, getRowBytes(h) and Size2(h, w) all use them this way.
            // For pass 1 of a 20-pixel-wide image, h = (20 + 7 - 4) >> 3 = 2, the columns 4 and
            // 12.
            h = passHeight((int) (imageInfo.getWidth() & 0xffffffffL), p);
            w = passWidth((int) (imageInfo.getHeight() & 0xffffffffL), p);
            rowStep = rowStep(p);
            blockStep = blockStep(p);
            data = new byte[w * imageInfo.getBytesPerPixel() * h];
            int offset = 0;
            // Start (x, y) and stride (x/y) for passes 0 to 6 are (0,0) 8/8, (4,0) 8/8, (0,4) 4/8,
            // (2,0) 4/4, (0,2) 2/4, (1,0) 2/2 and (0,1) 1/2.
            for (int y = colStart(p); y < (imageInfo.getHeight() & 0xffffffffL); y += rowStep) {
                for (int x = rowStart(p); x < (imageInfo.getWidth() & 0xffffffffL); x += blockStep) {
                    // The source index is the pixel's row-major position in the whole image times
                    // bytes per pixel; area, start and end are ignored, so pixels must hold the
                    // entire image.
                    System.arraycopy(pixels, (int) (y * (imageInfo.getWidth() & 0xffffffffL) + x) * imageInfo.getBytesPerPixel(),
                            data, offset, imageInfo.getBytesPerPixel());
                    offset += imageInfo.getBytesPerPixel();
                }
            }
            RowEncoder encoder = new RowEncoder(writer,
                    imageInfo.getRowBytes(h),
                    w,
                    imageInfo.getComponentCount(),
                    imageInfo.getFilterMode());

            // Sub-byte bit depths are packed before encoding
            if ((imageInfo.getBitDepth() & 0xff) < 8) {
                (new ScanlinePacker(imageInfo, encoder))
                        .process(new ColorModel2(new Point2(), new Size2(h, w)), data, new Point2(), new Point2(h, w));
            } else {
                encoder.encode(new ColorModel2(new Point2(), new Size2(h, w)), data, new Point2(), new Point2(h, w));
            }
        }
    }

    private static int blockStep(int pass) {
        return 1 << ((7 - pass) >> 1);
    }

    private static int colShift(int pass) {
        return pass > 1 ? ((7 - pass) >> 1) : 3;
    }

    private static int passHeight(int height, int pass) {
        return (height + ((1 << colShift(pass)) - 1) - rowStart(pass)) >> colShift(pass);
    }

    private static int rowStep(int pass) {
        return pass > 2 ? (8 >> ((pass - 1) >> 1)) : 8;
    }

    private static int rowShift(int pass) {
        return pass > 2 ? ((8 - pass) >> 1) : 3;
    }

    private static int passWidth(int width, int pass) {
        return (width + ((1 << rowShift(pass)) - 1) - colStart(pass)) >> rowShift(pass);
    }

    private static int rowStart(int pass) {
        return ((1 & pass) << (3 - ((pass + 1) >> 1))) & 7;
    }

    private static int colStart(int pass) {
        return ((1 & ~pass) << (3 - (pass >> 1))) & 7;
    }
}
