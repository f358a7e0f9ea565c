package com.belvovio.watermark.internal.chart.layout;

/**
 * The text properties of a chart element (ECMA-376 Part 1, 21.2.2.216 c:txPr): the element they
 * belong to, whose run properties give the font and fill, and the text body properties (a:bodyPr)
 * that give the rotation of the text.
 */
class ChartContext
{
    private final Object owner;
    private Object textFrameFormat;
    private final TextProperties textProperties = new TextProperties();

    ChartContext(Object owner)
    {
        this.owner = owner;
    }

    /**
     * The element whose text properties these are.
     */
    final Object getOwner()
    {
        return owner;
    }

    /**
     * The text body properties (a:bodyPr) of the element's text.
     */
    final Object getTextFrameFormat()
    {
        return textFrameFormat;
    }

    final void setTextFrameFormat(Object value)
    {
        textFrameFormat = value;
    }

    /**
     * The run properties the element's text takes (a:defRPr).
     */
    final TextProperties getTextProperties()
    {
        return textProperties;
    }
}
