package com.belvovio.watermark.internal.core.api.pd.internal.elements;

import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;

/**
 * A text block drawn with MTEXT formatting (DXF reference, MTEXT): its insertion point, content
 * (groups 3 and 1) and a prefix put before it, text style and its font name, height (40),
 * reference width for wrapping (41; 0: none), line spacing factor (44), attachment point (71: 1
 * top left to 9 bottom right), rotation in radians (50), colour number (62; 256 by layer), layer
 * (8) and the colour number of its underlines (0: none).
 */
public class BlockElement {
    private PageSize position = new PageSize(0f, 0f);
    private String content = "";
    private String prefix;
    private String fontName = "STANDARD";
    private double fontSize;
    private double maxWidth;
    private double lineSpacing = 1;
    private int alignment = 1;
    private double styleId;
    private int fontCode = 256;
    private String colorIndex = "0";
    private short decorationStyle;

    public PageSize getPosition() {
        return position;
    }

    public void setPosition(PageSize value) {
        position = value;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String value) {
        content = value;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String value) {
        prefix = value;
    }

    /** The text style's name. */
    public String getFontName() {
        return fontName;
    }

    public void setFontName(String value) {
        fontName = value;
    }

    public double getFontSize() {
        return fontSize;
    }

    public void setFontSize(double value) {
        fontSize = value;
    }

    public double getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(double value) {
        maxWidth = value;
    }

    public double getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(double value) {
        lineSpacing = value;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    /** The rotation in radians. */
    public double getStyleId() {
        return styleId;
    }

    public void setStyleId(double value) {
        styleId = value;
    }

    /** The colour number (256 by layer). */
    public int getFontCode() {
        return fontCode;
    }

    public void setFontCode(int value) {
        fontCode = value;
    }

    /** The layer's name. */
    public String getColorIndex() {
        return colorIndex;
    }

    public void setColorIndex(String value) {
        colorIndex = value;
    }

    /** The colour number of the underlines (0: none). */
    public short getDecorationStyle() {
        return decorationStyle;
    }

    public void setDecorationStyle(short value) {
        decorationStyle = value;
    }
}
