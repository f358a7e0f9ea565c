/*
 * Keeps its own Color2, filled from the constructor's argument through copyTo, and converts it to
 * a java.awt.Color each time getColor is called.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.Color;

public class ColorValue2 extends ShadowBase implements ColorSource {
    private Color2 colorData = new Color2();

    ColorValue2( Color2 color ) {
        color.copyTo( colorData );
    }

    @Override
    public Color getColor() {
        return Color2.toAwtColor( getColorData() );
    }

    Color2 getColorData() {
        return colorData;
    }
}
