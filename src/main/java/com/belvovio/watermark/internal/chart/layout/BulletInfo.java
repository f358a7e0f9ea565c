package com.belvovio.watermark.internal.chart.layout;

/**
 * The bullet of a paragraph (ECMA-376 Part 1, 21.1.2.4: a:buNone, a:buChar, a:buAutoNum with
 * its @type and @startAt, a:buFont, a:buSzPct, a:buClr): its type, character, font, size and
 * colour, whether its colour and font are its own (not those of the text), and its context.
 */
public interface BulletInfo
{
    byte getType();

    void setType(byte value);

    char getChar();

    void setChar(char value);

    FontDefinition getFont();

    void setFont(FontDefinition font);

    float getHeight();

    void setHeight(float value);

    IColorFormat getColor();

    short getNumberedBulletStartWith();

    void setNumberedBulletStartWith(short value);

    byte getNumberedBulletStyle();

    void setNumberedBulletStyle(byte value);

    byte isBulletHardColor();

    void setBulletHardColor(byte value);

    byte isBulletHardFont();

    void setBulletHardFont(byte value);

    CellCollection getContext();

    /** The bullet font (a:buFont), as the master builders name it. */
    default FontDefinition getBulletFont()
    {
        return getFont();
    }

    default void setBulletFont(FontDefinition font)
    {
        setFont(font);
    }

    /**
     * The bullet font (= {@link #getFont()}), as the PPT writer (core ParagraphConverter) names it
     * when it resolves the font through ConversionContext.resolveFont(FontDefinition, String).
     */
    default FontDefinition getFontName()
    {
        return getFont();
    }

    /** The colour of the bullet (a:buClr). */
    default IColorFormat getBulletFormat()
    {
        return getColor();
    }
}
