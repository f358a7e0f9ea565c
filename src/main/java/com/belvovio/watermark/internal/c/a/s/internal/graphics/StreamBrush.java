package com.belvovio.watermark.internal.c.a.s.internal.graphics;

import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

/**
 * A paint of an encoded image (PNG or JPEG bytes) tiled through a matrix, with an opacity, the
 * colour space type of its pixels (4 for CMYK) and the colours of its colour space, if any.
 */
public class StreamBrush extends Paint2 {

    private final byte[] data;
    private Matrix matrix;
    private FloatRectangle bounds = new FloatRectangle();
    private float alpha = 1f;
    private int colorSpaceType;
    private ColorSpace2[] colorSpaces;

    public StreamBrush(byte[] data) {
        this.data = data;
    }

    @Override
    public int getType() {
        return PaintType.STREAM;
    }

    public final byte[] getData() {
        return data;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public void setMatrix(Matrix value) {
        matrix = value;
    }

    public final FloatRectangle getBounds() {
        return bounds;
    }

    public final void setBounds(FloatRectangle value) {
        bounds = value;
    }

    public final float getAlpha() {
        return alpha;
    }

    public final void setAlpha(float value) {
        alpha = value;
    }

    public final int getColorSpaceType() {
        return colorSpaceType;
    }

    public final void setColorSpaceType(int value) {
        colorSpaceType = value;
    }

    public final ColorSpace2[] getColorSpaces() {
        return colorSpaces;
    }

    public final void setColorSpaces(ColorSpace2[] value) {
        colorSpaces = value;
    }

    /**
     * How the image repeats past its bounds, as a GDI+ wrap mode: it is tiled (Tile, 0), as the
     * texture brush made from it is.
     */
    public final int getTileMode() {
        return 0;
    }
}
