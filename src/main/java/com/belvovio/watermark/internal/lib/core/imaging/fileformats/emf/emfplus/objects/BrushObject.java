package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf.emfplus.objects;

/**
 * An EMF+ brush object (MS-EMFPLUS 2.2.1.1 EmfPlusBrush): its BrushType (2.1.1.3: 0 solid colour,
 * 1 hatch fill, 2 texture fill, 3 path gradient, 4 linear gradient) and the colours of its brush
 * data: the solid colour (2.2.2.43), the hatch's fore and back colours (2.2.2.20), the linear
 * gradient's rectangle and start and end colours (2.2.2.24). Colours are ARGB values.
 */
public class BrushObject {
    private final int type;
    private final int color;
    private final int secondColor;
    private final float[] rect;

    /** A solid-colour brush. */
    public BrushObject(int argb) {
        this(0, argb, argb, null);
    }

    /**
     * A brush of the given type: for a hatch the fore and back colours, for a linear gradient the
     * start and end colours and its rectangle (x, y, width, height).
     */
    public BrushObject(int type, int color, int secondColor, float[] rect) {
        this.type = type;
        this.color = color;
        this.secondColor = secondColor;
        this.rect = rect;
    }

    public int getType() {
        return type;
    }

    /** The solid colour, the hatch's fore colour or the gradient's start colour. */
    public int getColor() {
        return color;
    }

    /** The hatch's back colour or the gradient's end colour. */
    public int getSecondColor() {
        return secondColor;
    }

    /** The linear gradient's rectangle (x, y, width, height), or null. */
    public float[] getRect() {
        return rect;
    }
}
