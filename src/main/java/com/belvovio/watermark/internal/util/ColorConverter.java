package com.belvovio.watermark.internal.util;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * The pass that turns a rendered page grey (the grayscale colour mode): the fill and outline of
 * each path and text run, and each picture, take the luma of their colours (ITU-R BT.601:
 * 0.299 R + 0.587 G + 0.114 B), keeping their opacity.
 */
public class ColorConverter extends ImageOperation {
    @Override
    public void visitPath(PathNode path) throws Exception {
        PaintSource fill = path.getFillPaint();
        if (fill != null && fill.getColor() != null) {
            path.setFillPaint(new PaintSource(toGray(fill.getColor())));
        }
        StrokedPathNode stroke = path.getStrokeNode();
        if (stroke != null && stroke.getPaint() != null && stroke.getPaint().getColor() != null) {
            StrokedPathNode gray = new StrokedPathNode(new PaintSource(toGray(stroke.getPaint().getColor())));
            gray.setWidth(stroke.getWidth());
            gray.setDashArray(stroke.getDashArray());
            gray.setStartCap(stroke.getStartCap());
            gray.setEndCap(stroke.getEndCap());
            gray.setLineJoin(stroke.getLineJoin());
            gray.setMiterLimit(stroke.getMiterLimit());
            path.setStroke(gray);
        }
    }

    @Override
    public void visitText(TextNode text) {
        text.setFill(toGray(text.getFill()));
        text.setStroke(toGray(text.getStroke()));
    }

    /**
     * A picture that javax.imageio reads is made grey and kept as PNG; one it does not read stays
     * as it is.
     */
    @Override
    public void visitImage(ImageBuffer buffer) throws Exception {
        byte[] bytes = buffer.getImageBytes();
        if (bytes == null) {
            return;
        }
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        if (image == null) {
            return;
        }
        BufferedImage gray = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                gray.setRGB(x, y, toGrayArgb(image.getRGB(x, y)));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(gray, "png", out);
        buffer.setImageBytes(out.toByteArray());
    }

    static Color toGray(Color color) {
        if (color == null || Color.isSameColor(color, Color.NONE)) {
            return color;
        }
        return new Color(toGrayArgb(color.toArgb()));
    }

    static int toGrayArgb(int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        int luma = Math.min(255, Math.round(0.299F * r + 0.587F * g + 0.114F * b));
        return (argb & 0xFF000000) | (luma << 16) | (luma << 8) | luma;
    }
}
