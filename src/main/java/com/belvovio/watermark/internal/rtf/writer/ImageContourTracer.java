package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.PackedPoint;

import java.awt.geom.Area;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;

/**
 * The outline of what a picture shows, for text to wrap tightly around it: the picture read by
 * the JDK's image readers, the pixels that are not fully transparent gathered into areas (a
 * picture without transparency shows everything, so its outline is its rectangle), the outlines
 * placed over the bounds the picture is drawn in.
 */
final class ImageContourTracer {
    /** The largest side the picture is looked at in, in pixels; a larger one is sampled. */
    private static final int MAX_SIDE = 256;

    private ImageContourTracer() {
    }

    /**
     * The outlines of the picture's visible pixels within the bounds; none where the JDK reads no
     * picture from the bytes (a metafile, say) or the bounds are empty.
     */
    static FragmentList trace(byte[] imageBytes, BrushTransform bounds) throws Exception {
        FragmentList fragments = new FragmentList();
        if (imageBytes == null || bounds == null || bounds.isEmpty()) {
            return fragments;
        }
        BufferedImage image = javax.imageio.ImageIO.read(new ByteArrayInputStream(imageBytes));
        if (image == null) {
            return fragments;
        }
        if (!image.getColorModel().hasAlpha()) {
            fragments.add(new PathFragment(bounds));
            return fragments;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int step = Math.max(1, (Math.max(width, height) + MAX_SIDE - 1) / MAX_SIDE);
        int columns = (width + step - 1) / step;
        int rows = (height + step - 1) / step;
        Area area = new Area();
        for (int row = 0; row < rows; row++) {
            int runStart = -1;
            for (int column = 0; column <= columns; column++) {
                boolean visible = column < columns
                    && (image.getRGB(column * step, row * step) >>> 24) != 0;
                if (visible && runStart < 0) {
                    runStart = column;
                } else if (!visible && runStart >= 0) {
                    area.add(new Area(new Rectangle2D.Double(runStart, row, column - runStart, 1)));
                    runStart = -1;
                }
            }
        }
        float scaleX = bounds.getWidth() / columns;
        float scaleY = bounds.getHeight() / rows;
        ArrayList<long[]> outlines = PathConverter.outlines(area.getPathIterator(null));
        for (long[] outline : outlines) {
            for (int i = 0; i < outline.length; i++) {
                outline[i] = PackedPoint.pack(bounds.getX() + PackedPoint.getX(outline[i]) * scaleX,
                    bounds.getY() + PackedPoint.getY(outline[i]) * scaleY);
            }
            fragments.add(new PathFragment(outline));
        }
        return fragments;
    }
}
