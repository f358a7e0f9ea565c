package com.belvovio.watermark.internal.chart.layout;

/**
 * The run properties a chart element's text takes (the a:defRPr of its c:txPr, ECMA-376 Part 1,
 * 21.2.2.216 and 21.1.2.3.2): its fill, bold (@b), italic (@i), Latin font (a:latin) and size
 * (@sz, in points). Until the element's text properties set them, the text is neither bold nor
 * italic, in the Latin font of the default theme's minor fonts at 10 points, and its fill has no
 * type, so the text takes the colour its layout gives it.
 */
class TextProperties implements Composer
{
    private final ColorSpace2 fillFormat = new ColorSpace2(null);
    private boolean fontBold;
    private boolean fontItalic;
    private FontDefinition fontInfo = new FontDefaults("Calibri");
    private float fontHeight = 10f;

    final FillFormat2 getFillFormat()
    {
        return fillFormat;
    }

    final boolean getFontBold()
    {
        return fontBold;
    }

    final void setFontBold(boolean value)
    {
        fontBold = value;
    }

    final boolean getFontItalic()
    {
        return fontItalic;
    }

    final void setFontItalic(boolean value)
    {
        fontItalic = value;
    }

    final FontDefinition getFontInfo()
    {
        return fontInfo;
    }

    final void setFontInfo(FontDefinition value)
    {
        fontInfo = value;
    }

    final float getFontHeight()
    {
        return fontHeight;
    }

    final void setFontHeight(float value)
    {
        fontHeight = value;
    }

    private Composer parent;
    private DocumentHost fillData;

    TextProperties()
    {
    }

    /** The text properties of a chart part (a series), which holds them. */
    TextProperties(Composer parent)
    {
        this.parent = parent;
    }

    @Override
    public Composer getParent()
    {
        return parent;
    }

    /**
     * The fill of the text as its element gives it (a:defRPr's fill: none, solid, gradient,
     * pattern or picture), which the chart's reader fills and its writer writes; made on first
     * use, with no fill type.
     */
    final DocumentHost getFillData()
    {
        if (fillData == null)
        {
            fillData = new DocumentHost(this);
        }
        return fillData;
    }

    /**
     * Takes the text's fill from its fill data, once the reader has set it; a fill the text's
     * colour cannot take (picture, group) leaves it as it was.
     */
    final void applyFillData()
    {
        if (getFillData().getFillType() <= 3)
        {
            fillFormat.loadFrom(getFillData());
        }
    }
}
