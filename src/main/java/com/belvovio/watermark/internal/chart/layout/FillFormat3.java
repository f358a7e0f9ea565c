/*
 * Holds a resolved pattern fill, made of a style byte and foreground and background effective
 * colours, and exposes it through PatternFillSource. The values come from a PatternFormat or are
 * copied from another instance. Loading from a format only overwrites the fields the source
 * actually sets, so layered loads keep earlier values. applyContext passes the colour context on
 * to both colours. createPatternImage turns a pattern table matrix into a bitmap by blending the
 * two colours cell by cell.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import java.awt.Color;

class FillFormat3 extends Element2 implements PatternFillSource {

    // pattern data
    byte patternStyle;
    ColorEffectiveData foreColor = new ColorEffectiveData(this);
    ColorEffectiveData backColor = new ColorEffectiveData(this);


    void copyFrom(FillFormat3 oSource) {
        // Both colours copy from the source's colour objects, so the source must not be null.
        Trace.assertTrue(oSource != null);
        patternStyle = oSource.getPatternStyle();
        foreColor.copyFrom(oSource.foreColor);
        backColor.copyFrom(oSource.backColor);
    }

    void loadFrom(PatternFormat sf) {
        super.loadFromObject(sf);

        // A value of -1 in the source means unset, so each field keeps its current value unless
        // the source sets it; loading a source with style -1 over style 3 leaves 3.
        if (sf.getPatternStyle() != (byte) -1) {
            patternStyle = sf.getPatternStyle();
        }
        if (sf.getForeColorFormat().getColorType() != (byte) -1) {
            foreColor.loadFrom((ColorFormat) sf.getForeColorFormat());
        }
        if (sf.getBackColorFormat().getColorType() != (byte) -1) {
            backColor.loadFrom((ColorFormat) sf.getBackColorFormat());
        }
    }

    @Override
    void applyContext(ColorContext t, ShapeListener di) {
        foreColor.applyContext(t, di);
        backColor.applyContext(t, di);
    }

    @Override
    void resetContext(ColorContext t) {
    }

    //для внутреннего использования	
    boolean equalsStyle(FillFormat3 fillFormat) {
        // Styles match only when the pattern byte and both effective colours are equal; null never
        // matches.
        if (fillFormat == null) {
            return false;
        }
        if (patternStyle != fillFormat.patternStyle) {
            return false;
        }
        if (!foreColor.equals(fillFormat.foreColor)) {
            return false;
        }
        if (!backColor.equals(fillFormat.backColor)) {
            return false;
        }

        return true;
    }

    /**
     * This method gets the value of the pattern fill style.
     *
     * @return The value of the pattern fill style.
     */

    @Override
    public final byte getPatternStyle() {
        return patternStyle;
    }

    /**
     * This method gets the foreground color for the pattern.
     *
     * @return The foreground color.
     */

    @Override
    public final Color getForeColor() {
        return Color2.toColor(getForeColorValue());
    }

    public final Color2 getForeColorValue() {
        return foreColor.getColor();
    }

    /**
     * This method gets the background color for the pattern.
     *
     * @return The background color.
     */

    @Override
    public final Color getBackColor() {
        return Color2.toColor(getBackColorValue());
    }

    public final Color2 getBackColorValue() {
        return backColor.getColor();
    }

    /**
     * Each matrix cell is a weight from 0 to 255: 0 yields the foreground colour and 255 the
     * background. Each ARGB channel is blended linearly and rounded half to even; for a cell of
     * 128 with foreground red 255 and background red 0, red is 255 × 127/255 = 127.
     */
    static Bitmap createPatternImage(int dpi, byte fill, Color2 fore, Color2 back) {
        byte[][] m = PatternTable.PATTERNS.get_Item((int) fill).matrix;
        // Styles whose table entry has no matrix fall back to the matrix of entry 1.
        if (m == null) {
            m = PatternTable.PATTERNS.get_Item(1).matrix;
        }

        // Width is the column count and height the row count, so setPixel takes column j as x and
        // row i as y.
        Bitmap bitmap = new Bitmap(ArrayUtil.asArray(m, 2).getUpperBound(1) + 1, ArrayUtil.asArray(m, 2).getUpperBound(0) + 1, dpi);
        for (int i = 0; i <= ArrayUtil.asArray(m, 2).getUpperBound(0); i++) {
            for (int j = 0; j <= ArrayUtil.asArray(m, 2).getUpperBound(1); j++) {
                // current pattern percent
                float percent = (m[i][j] & 0xff) / 255.0F;
                // remaining percent
                float remPercent = 1 - percent;
                bitmap.setPixel(j, i, Color2.fromArgb(TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven((fore.getA() & 0xff) * remPercent + (back.getA() & 0xff) * percent)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven((fore.getR() & 0xff) * remPercent + (back.getR() & 0xff) * percent)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven((fore.getG() & 0xff) * remPercent + (back.getG() & 0xff) * percent)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven((fore.getB() & 0xff) * remPercent + (back.getB() & 0xff) * percent)), 14)).copy());
            }
        }
        return bitmap;
    }

    @Override
    boolean equalsElement(Element2 oElement) {
        // The cast fails with ClassCastException for any element that is not a FillFormat3.
        FillFormat3 v = (FillFormat3) oElement;
        return this.equalsStyle(v);
    }

    @Override
    void loadFromObject(Object oSource) {
        PatternFormat sf = (PatternFormat) oSource;
        this.loadFrom(sf);

    }

    @Override
    void copyElement(Element2 oSource) {
        FillFormat3 v = (FillFormat3) oSource;
        this.copyFrom(v);
    }
}
