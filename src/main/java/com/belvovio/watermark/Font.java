package com.belvovio.watermark;

/**
 * Represents a font: its family name, size in points and style flags.
 */
public class Font
{
    private final String familyName;
    private final float size;
    private final boolean bold;
    private final boolean italic;
    private final boolean underline;
    private final boolean strikeout;

    /**
     * Initializes a new instance of the Font class.
     *
     * @param familyName The font family name.
     * @param size The font size in points.
     * @param bold Whether the text is bold.
     * @param italic Whether the text is italic.
     * @param underline Whether the text is underlined.
     * @param strikeout Whether the text is struck out.
     */
    public Font( String familyName, float size, boolean bold, boolean italic, boolean underline, boolean strikeout )
    {
        this.familyName = familyName;
        this.size = size;
        this.bold = bold;
        this.italic = italic;
        this.underline = underline;
        this.strikeout = strikeout;
    }

    public final String getFamilyName()
    {
        return familyName;
    }

    public final float getSize()
    {
        return size;
    }

    public final boolean getBold()
    {
        return bold;
    }

    public final boolean getItalic()
    {
        return italic;
    }

    public final boolean getUnderline()
    {
        return underline;
    }

    public final boolean getStrikeout()
    {
        return strikeout;
    }

    final Font deepClone()
    {
        return new Font( familyName, size, bold, italic, underline, strikeout );
    }

    /**
     * True when every property agrees; family names compare case-sensitively.
     */
    final boolean isSameAs( Font other )
    {
        return other != null
                && ( familyName == null ? other.familyName == null : familyName.equals( other.familyName ) )
                && Float.compare( size, other.size ) == 0
                && bold == other.bold
                && italic == other.italic
                && underline == other.underline
                && strikeout == other.strikeout;
    }
}
