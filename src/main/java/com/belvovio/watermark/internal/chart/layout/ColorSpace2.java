package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

/**
 * The effective fill of a text run or of its underline (the EG_FillProperties of a:rPr and a:uFill,
 * ECMA-376 Part 1, 21.1.2.3.9 and 21.1.2.3.13), held by the run's character properties: loaded
 * from the fill formats of the run properties it is layered from, applied to the colour context of
 * the shape the text belongs to.
 */
class ColorSpace2 extends FillFormat2 {

    private final ShapeSourceProvider owner;

    /**
     * A fill with no type set, of the character properties that hold it.
     */
    ColorSpace2(ShapeSourceProvider owner) {
        this.owner = owner;
    }

    /**
     * The fill of the root run defaults: a solid black fill, the colour text takes when no source
     * sets one.
     */
    static ColorSpace2 createDefault() {
        ColorSpace2 fill = new ColorSpace2(null);
        fill.fillType = 1;
        fill.getGradientFill().setColor(Color2.BLACK.copy());
        return fill;
    }

    /**
     * The character properties holding this fill, or null for a default.
     */
    final ShapeSourceProvider getOwner() {
        return owner;
    }

    /**
     * Layers the fill format of a source onto this fill; a source without a fill type leaves it as
     * it is.
     */
    final void loadGradient(DocumentHost fillFormat) {
        if (fillFormat != null) {
            loadFrom(fillFormat);
        }
    }

    /**
     * The colour of the solid fill as it stands, before it is taken over by a solid fill colour.
     */
    final Color2 getFillColor() {
        return getGradientFill().getSolidFill();
    }

    /**
     * Whether the fill is the group's fill (a:grpFill), drawn in the frame of the group.
     */
    final boolean isGroupSpace() {
        return getFillType() == 5;
    }

    /**
     * The apply step as the character properties run it: the fill's own.
     */
    @Override
    void apply(ColorContext context, ShapeListener listener) {
        applyFill(context, listener);
    }
}
