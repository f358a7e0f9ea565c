/*
 * Holds a fill as a numeric type code plus a rotate-with-shape flag, and keeps one sub-format
 * object for each of the codes 1, 2 and 3. Each sub-format is created the first time its getter is
 * called. loadFrom reads the code from a DocumentHost and fills only the sub-format that matches
 * it. copyFrom, isEqualTo, applyFill and applyFillBounds switch on the same code and pass the work
 * to that sub-format. The Element2 overrides at the end cast their argument and call the typed
 * methods.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;

import java.awt.Color;

class FillFormat2 extends Element2 implements FillFormatInterface {

    /**
     * A value of -1 means no code has been set; reset writes it, and loadFrom keeps the current
     * value when the source reports -1.
     */
    byte fillType;
    boolean rotateWithShape;
    /**
     * Used for fill type 1 and created by getGradientFill; getSolidFill reads this field directly
     * rather than through that getter.
     */
    private ColorEffectiveData gradientFill;
    private GradientFill patternFill;
    private FillFormat3 pictureFill;

    FillFormat2() {
        reset();
    }

    /**
     * These defaults stay in place if loadFrom returns early because the source reports -1.
     */
    private void reset() {
        fillType = -1;
        rotateWithShape = false;
    }

    /**
     * Copies the code and the flag first, so the switch picks the sub-format for the new code.
     * Only that sub-format is copied; the other two keep their earlier contents. Both sides create
     * the sub-format on demand if it does not exist yet.
     */
    void copyFrom(FillFormat2 fillFormat) {
        fillType = fillFormat.fillType;
        rotateWithShape = fillFormat.rotateWithShape;
        switch (getFillType()) {
            case 1:
                getGradientFill().copyFrom(fillFormat.getGradientFill());
                break;
            case 2:
                getPatternFillFormat().copyFrom(fillFormat.getPatternFillFormat());
                break;
            case 3:
                getPictureFillFormat().copyFrom(fillFormat.getPictureFillFormat());
                break;
        }
    }

    void loadFrom(DocumentHost fillFormatData) {
        // This calls Element2's implementation directly, not the override below, which would call
        // loadFrom again.
        super.loadFromObject(fillFormatData);
        if (fillFormatData.getFillType() == -1) {
            return;
        }
        // The code is stored before the switch, so if codes 4, 5 or an unknown value throw, the
        // new code has already replaced the old one.
        fillType = fillFormatData.getFillType();
        switch (getFillType()) {
            case -1:
                throw new ArgumentException();
            case 1:
                // The sub-format is loaded only when the source's lazy value reports a refresh;
                // otherwise it keeps its earlier data.
                if (((ColorFormat)fillFormatData.getColorFormat()).getLazy().refresh()) {
                    getGradientFill().loadFrom((ColorFormat)fillFormatData.getColorFormat());
                }
                break;
            case 0:
                break;
            case 2:
                if (((GradientFormat)fillFormatData.getGradientFormat()).getLazy().refresh()) {
                    getPatternFillFormat().applyFrom((GradientFormat)fillFormatData.getGradientFormat());
                }
                break;
            case 4:
            case 5:
                throw new ArgumentException();
            case 3:
                if (fillFormatData.getPattern() != null) {
                    getPictureFillFormat().loadFrom(fillFormatData.getPattern());
                }
                break;
            default:
                throw new ArgumentException();
        }
        // A value of -1 keeps the current flag, 1 sets it to true and any other value sets it to
        // false. For example, 0 gives false.
        if (fillFormatData.getRotateWithShape() == -1) {
            return;
        }
        rotateWithShape = fillFormatData.getRotateWithShape() == 1;
    }

    @Override
    void applyFill(ColorContext colorContext, ShapeListener d) {
        switch (getFillType()) {
            case 3:
                getPictureFillFormat().render(colorContext, d);
                break;
            case 1:
                getGradientFill().applyFill(colorContext, d);
                break;
            case 2:
                getPatternFillFormat().render(colorContext, d);
                break;
        }
    }

    @Override
    void applyFillBounds(ColorContext colorContext) {
        switch (getFillType()) {
            case 3:
                getPictureFillFormat().prepare(colorContext);
                break;
            case 2:
                getPatternFillFormat().prepare(colorContext);
                break;
        }
    }

    /**
     * The rotation flag is compared only for codes 2 and 3. For code 1 and any other code it is
     * ignored. For example, two fills with code 0 and different rotation flags count as equal.
     */
    boolean isEqualTo(FillFormat2 fillEx) {
        if (fillEx == null) {
            return false;
        }

        if (fillType != fillEx.fillType) {
            return false;
        }

        switch (fillType) {
            case 1:
                return getGradientFill().equals(fillEx.getGradientFill());
            case 2:
                return getPatternFillFormat().equals(fillEx.getPatternFillFormat())
                        && rotateWithShape == fillEx.rotateWithShape;
            case 3:
                return getPictureFillFormat().equals(fillEx.getPictureFillFormat())
                        && rotateWithShape == fillEx.rotateWithShape;
        }

        return true;
    }

    @Override
    public final byte getFillType() {
        return fillType;
    }

    @Override
    public final Color getSolidFillColor() {
        return Color2.toAwtColor(getSolidFill());
    }

    public final Color2 getSolidFill() {
        return gradientFill.getSolidFill();
    }

    public final IGradientFill getPatternFill() {
        return patternFill;
    }

    public final PatternFillSource getPictureFill() {
        return pictureFill;
    }

    @Override
    public final boolean getRotateWithShape() {
        return rotateWithShape;
    }

    /**
     * Passes this object as the owner of the new sub-format.
     */
    final ColorEffectiveData getGradientFill() {
        if (gradientFill == null) {
            gradientFill = new ColorEffectiveData(this);
        }
        return gradientFill;
    }

    final GradientFill getPatternFillFormat() {
        if (patternFill == null) {
            patternFill = new GradientFill();
        }
        return patternFill;
    }

    final FillFormat3 getPictureFillFormat() {
        if (pictureFill == null) {
            pictureFill = new FillFormat3();
        }
        return pictureFill;
    }

    @Override
    boolean equalsFill(Element2 pF) {
        return isEqualTo((FillFormat2) pF);
    }

    @Override
    void loadFromObject(Object fillFormat) {
        loadFrom((DocumentHost) fillFormat);
    }

    @Override
    void copyFromFill(Element2 fillFormat) {
        copyFrom((FillFormat2) fillFormat);
    }
}
