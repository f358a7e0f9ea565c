/*
 * Wraps a ColorBrush as a record. parse fills a fresh brush through readBrush16, byteSize and
 * readFrom defer to that brush's getSize16 and writeBrush16, and playOn registers the brush's
 * toBrush result with the renderer. fromElement builds a record from a paint and also keeps a
 * second colour that only gradient paints supply. createRecord derives a ColorShortRecord carrying
 * the brush colour.
 */
package com.belvovio.watermark.internal.c.a.s.internal.properties;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.GradientBrush2;
import com.belvovio.watermark.internal.drawing.SolidBrush;
import com.belvovio.watermark.internal.drawing.TransformablePaint;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.region.ColorBrush;

import java.awt.Color;
import java.io.IOException;

/**
 * Color.
 */
public final class ColorRecord extends AbstractRecord {
    /**
     * Set by a constructor or by parse. byteSize, readFrom, playOn and createRecord all
     * dereference it, so it must be set before any of them runs.
     */
    ColorBrush brush;

    /**
     * Stays null unless fromElement receives a GradientBrush2, in which case it holds the
     * gradient's end colour; parse never sets it.
     */
    private Color color = null;

    public ColorRecord() {
    }

    public ColorRecord(ColorBrush brush1) {
        this.brush = brush1;
    }

    public ColorRecord(int drawOp, Color col, int x) {
        this.brush = new ColorBrush(x, col, drawOp);
    }

    /**
     * Defaults to draw op 0, shape type 0 and black. A GradientBrush2 gives draw op 2, its start
     * colour, and its hatch style when that is at most 6, so style 4 yields 4 and style 9 falls
     * back to 0. A SolidBrush gives only its colour, and any other paint keeps the defaults.
     */
    public static ColorRecord fromElement(TransformablePaint brush) {
        int drawOp = 0;
        int shapeType = 0;
        Color col = Color.BLACK;
        if (brush instanceof GradientBrush2) {
            drawOp = 0x0002;
            GradientBrush2 gbrush = ((GradientBrush2)brush);
            col = Color2.toAwtColor(gbrush.getStartColor());
            if (gbrush.getHatchStyle() <= 6)
                shapeType = gbrush.getHatchStyle();
        } else if (brush instanceof SolidBrush) {
            col = Color2.toAwtColor(((SolidBrush)brush).getDelegate());
        }

        // The constructor passes shapeType first and drawOp last to ColorBrush, the reverse of its
        // own parameter order.
        ColorRecord colorRecord = new ColorRecord(drawOp, col, shapeType);

        if (brush instanceof GradientBrush2)
            colorRecord.color = Color2.toAwtColor(((GradientBrush2)brush).getEndColor());

        return colorRecord;
    }

    public ColorShortRecord createRecord() {
        return new ColorShortRecord(this.brush.getColor());
    }

    /** The brush record of a paint, as fromElement. */
    public static ColorRecord fromBrush(TransformablePaint brush) {
        return fromElement(brush);
    }

    /** The pen that outlines in the brush's colour, as createRecord. */
    public ColorShortRecord getPenRecord() {
        return createRecord();
    }

    @Override
    public void parse(byte[] data, int p, int payloadLength) throws RenderException, IOException {
        this.brush = new ColorBrush();
        this.brush.readBrush16(data, p);
    }

    @Override
    public int getRecordType() {
        return 0x02FC;
    }

    @Override
    public int byteSize() {
        return this.brush.getSize16();
    }

    @Override
    public int readFrom(byte[] data, int p) {
        return this.brush.writeBrush16(data, p);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int size) throws RenderException {
        renderer.addObject(this.brush.toBrush());
        super.playOn(renderer, metafile, size);
    }

    public Color getColor() {
        return this.color;
    }
}
