package com.belvovio.watermark.internal.c.a.s.internal.shapes;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * EMR_TRANSPARENTBLT (MS-EMF 2.3.1.8): the fields of EMR_STRETCHBLT, read as {@link ColoredRegion}
 * reads them, where the raster operation's place holds the transparent colour (a ColorRef): the
 * source bitmap is stretched onto the destination with the pixels of that colour left out.
 */
public final class TransparentBltRecord extends Record {
    private final ColoredRegion blit = new ColoredRegion();

    @Override
    public void read(byte[] data, int index, int size) throws RenderException, IOException {
        blit.read(data, index, size);
    }

    @Override
    public int getRecordType() {
        return 116;
    }

    @Override
    public int getDataSize() {
        return blit.getDataSize();
    }

    @Override
    public int writeTo(byte[] data, int offset) {
        return blit.writeTo(data, offset);
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        BufferedImage source = blit.child == null ? null : blit.child.getImage();
        if (source == null) {
            return;
        }
        int transparent = blit.colorIndex;
        int rgb = ((transparent & 0xFF) << 16) | (transparent & 0xFF00) | ((transparent >> 16) & 0xFF);
        BufferedImage image = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < source.getHeight(); y++) {
            for (int x = 0; x < source.getWidth(); x++) {
                int pixel = source.getRGB(x, y);
                image.setRGB(x, y, (pixel & 0xFFFFFF) == rgb ? 0 : pixel | 0xFF000000);
            }
        }
        // SRCCOPY of what is left: the image is drawn over the destination.
        context.drawRasterOperation(0x00CC0020, image, blit.frame, blit.outline);
    }
}
