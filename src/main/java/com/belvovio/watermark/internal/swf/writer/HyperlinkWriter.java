/*
 * Writes a hyperlink as one shape tag under the given id: its area is turned into twips, its paint
 * into picture bytes where it has any, and a single rectangle is drawn with one fill style. The
 * picture becomes a bitmap fill only if ImageIO decodes it; otherwise the fill is a solid colour
 * with alpha 0.
 */
package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.dh.j;

/**
 * A hyperlink as a shape character (DefineShape3, SWF 19) of its area in twips: filled with its
 * picture (a clipped bitmap fill of the picture's character, stretched over the area) where its
 * paint is one, else with a transparent colour, so the area takes the pointer.
 */
public class HyperlinkWriter extends WriterBase {
    public HyperlinkWriter(DocumentContext context) {
        super(context);
    }

    /**
     * Paint kinds 1 and 2 each have their own way of giving picture bytes; any other kind, or no
     * paint, gives null.
     */
    private static byte[] pictureOf(j paint) {
        if (paint == null) {
            return null;
        }
        switch (paint.if__2()) {
            case 1:
                return com.belvovio.watermark.internal.c.a.s.internal.ds.b.a((com.belvovio.watermark.internal.c.a.s.internal.dh.b) paint);
            case 2:
                return ((com.belvovio.watermark.internal.c.a.s.internal.dh.f) paint).for_();
            default:
                return null;
        }
    }

    public void writeHyperlink(com.belvovio.watermark.internal.c.a.s.internal.d2.k hyperlink, short id) {
        java.awt.geom.Rectangle2D.Float area = hyperlink.getBounds();
        int left = Math.round(area.x * 20f);
        int top = Math.round(area.y * 20f);
        int right = Math.round((area.x + area.width) * 20f);
        int bottom = Math.round((area.y + area.height) * 20f);
        byte[] picture = pictureOf(hyperlink.eiQ());
        java.awt.image.BufferedImage image = null;
        if (picture != null) {
            try {
                image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(picture));
            } catch (java.io.IOException e) {
                image = null;
            }
        }
        TagBlock tag = new TagBlock(getContext());
        tag.begin();
        getOutput().writeShort(id);
        getOutput().writeQuad(left, right, top, bottom);
        getOutput().writeByte(1);
        if (image != null) {
            // Fill type 0x41 is a clipped bitmap fill of the character whose id the context holds
            // for these bytes.
            getOutput().writeByte(0x41);
            getOutput().writeShort(getContext().getImageId(picture));
            // The matrix stretches the picture over the area: 2000 twips across a 100-pixel-wide
            // picture gives an x scale of 20.
            getOutput().writeTransform(new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix(
                    (right - left) / (float) image.getWidth(), 0f, 0f, (bottom - top) / (float) image.getHeight(), left, top));
        } else {
            // Fill type 0 is a solid fill; the four zero bytes are its RGBA colour, fully
            // transparent.
            getOutput().writeByte(0x00);
            getOutput().writeByte(0);
            getOutput().writeByte(0);
            getOutput().writeByte(0);
            getOutput().writeByte(0);
        }
        getOutput().writeByte(0);
        // Four bits for fill style indexes and none for line styles, the widths the shape records
        // below are written with.
        getOutput().writeBits(1, 4, false);
        getOutput().writeBits(0, 4, false);
        ContentStream shape = new ContentStream(getContext());
        shape.open();
        shape.moveTo(left, top);
        shape.lineTo(right, top);
        shape.lineTo(right, bottom);
        shape.lineTo(left, bottom);
        shape.closeFigure();
        shape.close();
        tag.end(32);
    }
}
