package com.belvovio.watermark.internal.vendor.pdf.pd;

import com.belvovio.watermark.internal.c.a.pd.internal.colors.PdfColor;
import com.belvovio.watermark.internal.pdf.DeviceColor;
import com.belvovio.watermark.internal.pdf.Matrix;
import com.belvovio.watermark.internal.pdf.Padding;
import com.belvovio.watermark.internal.pdf.PdfFont;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The text state of a paragraph: the values of the text state it holds, each with a flag that
 * tells whether it was set (an unset value is read through to the paragraph's lines), a base
 * style whose set values are taken over, and the layout mode of the paragraph (1 once laid out,
 * when fill and decorations are drawn).
 */
public class TextStyle extends Padding {
    private TextStyle baseStyle;
    private int layoutMode;
    private DeviceColor strokeColor;
    private boolean fullHeight;

    /** The colour the text is filled with (the text colour). */
    public DeviceColor getFillColor() {
        return getColor();
    }

    /** The colour the outlines of the text are stroked in (rendering modes 1, 2, 5, 6); none unless set. */
    public DeviceColor getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(DeviceColor value) {
        strokeColor = value;
    }

    /** Whether the box of the text keeps the share its shadow adds to the height. */
    public boolean isFullHeight() {
        return fullHeight;
    }

    public void setFullHeight(boolean value) {
        fullHeight = value;
    }

    /** Shows or hides the text (an invisible text has rendering mode 3). */
    public void setVisible(boolean value) {
        setInvisible(!value);
    }

    /** The vertical alignment (the same as setVerticalAlignment). */
    public void setAlignment(int value) {
        setVerticalAlignment(value);
    }

    /** Takes the font, size and colours (text, background, stroke) of the given font settings. */
    public void applyStyle(com.belvovio.watermark.internal.pdf.TextStyle settings) {
        if (settings.getFont() != null) {
            setFont(settings.getFont());
        }
        setFontSize((float) settings.getFontSize());
        if (settings.getColor() != null) {
            setColor(settings.getColor());
        }
        if (settings.getBackgroundColor() != null) {
            setFillColor(settings.getBackgroundColor());
        }
        if (settings.getStrokeColor() != null) {
            setStrokeColor(settings.getStrokeColor());
        }
    }

    public boolean hasBaseStyle() {
        return baseStyle != null;
    }

    public TextStyle getBaseStyle() {
        return baseStyle;
    }

    public void setBaseStyle(TextStyle value) {
        baseStyle = value;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    public void setLayoutMode(int value) {
        layoutMode = value;
    }

    /** Takes over the values set in the given style. */
    public void applyStyle(TextStyle style) {
        applyChangesFrom(style);
    }

    static PdfColor toPdfColor(DeviceColor color) {
        return toColorModel(color);
    }

    public boolean hasFont() {
        return isFontSet();
    }

    public PdfFont getFontValue() {
        return getFontField();
    }

    void setFontInternal(PdfFont value) {
        setFontField(value);
    }

    public boolean hasFontSize() {
        return isFontSizeSet();
    }

    public float getFontSizeValue() {
        return getFontSizeField();
    }

    void setFontSizeValue(float value) {
        setFontSizeField(value);
    }

    public boolean hasFontStyle() {
        return isFontStyleSet();
    }

    public int getFontStyleValue() {
        return getFontStyleField();
    }

    void setFontStyleValue(int value) {
        setFontStyleField(value);
    }

    public boolean hasMatrix() {
        return isTransformSet();
    }

    public Matrix getMatrixValue() {
        return getTransformField();
    }

    void setMatrixSet(boolean value) {
        setTransformSet(value);
    }

    void applyMatrix(Matrix value) {
        setTransformField(value);
    }

    public boolean hasCharSpacing() {
        return isCharacterSpacingSet();
    }

    public float getCharSpacingValue() {
        return getCharacterSpacingField();
    }

    void setCharSpacingValue(float value) {
        setCharacterSpacingField(value);
    }

    void setCharSpacingSet(boolean value) {
        setCharacterSpacingSet(value);
    }

    public boolean hasHorizontalScaling() {
        return isHorizontalScalingSet();
    }

    public float getHorizontalScalingValue() {
        return getHorizontalScalingField();
    }

    void setHorizontalScalingValue(float value) {
        setHorizontalScalingField(value);
    }

    public boolean hasWordSpacing() {
        return isWordSpacingSet();
    }

    public float getWordSpacingValue() {
        return getWordSpacingField();
    }

    void setWordSpacingValue(float value) {
        setWordSpacingField(value);
    }

    public boolean hasLineSpacing() {
        return isLineSpacingSet();
    }

    public float getLineSpacingValue() {
        return getLineSpacingField();
    }

    void setLineSpacingValue(float value) {
        setLineSpacingField(value);
    }

    public boolean hasScript() {
        return isScriptSet();
    }

    public boolean hasInvisible() {
        return isInvisibleSet();
    }

    public boolean getInvisibleValue() {
        return isInvisibleField();
    }

    void setInvisibleValue(boolean value) {
        setInvisibleField(value);
    }

    public boolean hasColor() {
        return isFontColorSet();
    }

    public DeviceColor getColorValue() {
        return getFontColorField();
    }

    void setColorValue(DeviceColor value) {
        setFontColorField(value);
    }

    void setColorSet(boolean value) {
        setFontColorSet(value);
    }

    /** The colour behind the text (the background colour). */
    public void setFillColor(DeviceColor value) {
        setBackgroundColor(value);
    }

    void setFillColorValue(DeviceColor value) {
        setBackgroundColorFieldOnly(value);
    }

    void setFillColorSet(boolean value) {
        setBackgroundColorSet(value);
    }

    public boolean getStrikeOutValue() {
        return isStrikeOutValue();
    }

    public boolean hasHorizontalAlignment() {
        return isHorizontalAlignmentSet();
    }

    public boolean hasVerticalAlignment() {
        return isAlignmentModeSet();
    }

    boolean getCharOffsetFlag() {
        return getHasAdjustments();
    }

    void setFlagValue(boolean value) {
        setHasAdjustments(value);
    }

    public GenericDictionary<Integer, Double> getCharOffsetsValue() {
        return getPositionAdjustments();
    }

    void setCharOffsetsValue(GenericDictionary<Integer, Double> value) {
        setPositionAdjustments(value);
    }
}
