package com.belvovio.watermark.internal.chart.layout;

/**
 * The properties of a paragraph (a:pPr, ECMA-376 Part 1, 21.1.2.2.7): alignment (@algn), font
 * alignment (@fontAlgn), level (@lvl), indent and margins (@indent, @marL, @marR), default tab
 * size (@defTabSz) and tab stops (a:tabLst), right-to-left (@rtl), line breaking (@eaLnBrk,
 * @latinLnBrk), hanging punctuation (@hangingPunct) and spacing (a:spcBef, a:spcAft, a:lnSpc).
 */
public interface ParagraphBase
{
    short getDepth();

    void setDepth(short value);

    int getAlignment();

    void setAlignment(int value);

    float getSpaceWithin();

    void setSpaceWithin(float value);

    float getSpaceBefore();

    void setSpaceBefore(float value);

    float getSpaceAfter();

    void setSpaceAfter(float value);

    byte getEastAsianLineBreak();

    void setEastAsianLineBreak(byte value);

    byte getRightToLeft();

    void setRightToLeft(byte value);

    byte getLatinLineBreak();

    void setLatinLineBreak(byte value);

    byte getHangingPunctuation();

    void setHangingPunctuation(byte value);

    float getMarginLeft();

    void setMarginLeft(float value);

    float getMarginRight();

    void setMarginRight(float value);

    float getIndent();

    void setIndent(float value);

    float getDefaultTabSize();

    void setDefaultTabSize(float value);

    ITabStopCollection getTabStops();

    int getFontAlignment();

    void setFontAlignment(int value);

    /**
     * The bullet of the paragraph (a:buNone, a:buChar, a:buAutoNum, a:buFont...).
     */
    BulletInfo getBullet();

    /**
     * The default properties of the paragraph's runs (a:defRPr).
     */
    ISmartTagHolder getRunProperties();

    /**
     * The default run properties, under the name the layout builders use.
     */
    default ISmartTagHolder getFont()
    {
        return getRunProperties();
    }

    /** The bullet again, under the name the paragraph formats give it. */
    default BulletInfo getLineSettings()
    {
        return getBullet();
    }

    /** The default run properties again, under the name the paragraph formats give them. */
    default ISmartTagHolder getFrameSettings()
    {
        return getRunProperties();
    }

    /* The names the binary converters use for the same members. */

    default ISmartTagHolder getFontInfo()
    {
        return getRunProperties();
    }

    default BulletInfo getBulletInfo()
    {
        return getBullet();
    }

    default BulletInfo getBulletFormat()
    {
        return getBullet();
    }
}
