/*
 * Holds a font's name strings and numeric metrics, which are filled in through setters and load.
 * Text width is the sum of each character's integer advance from the glyph table, scaled once by
 * font size in convertUnits. The glyph table and descender must therefore be set before measuring.
 * load is the only writer of the alias list that hasAlias scans, so load must run first.
 */
package com.belvovio.watermark.internal.c.a.i.t.fonts;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.pdf.internal.truetype.FontFile;

public class FontMetrics2
{
    private String family;
    private String subfamily;
    private String fullName;
    private String postScriptName;

    public String getFamily()
    {
        return family;
    }

    public String getSubfamily()
    {
        return subfamily;
    }

    public String getFullName()
    {
        return fullName;
    }

    public String getPostScriptName()
    {
        return postScriptName;
    }

    private GlyphLookup glyphTable;
    /**
     * FontCache.put files each instance under this value, which makes it the key that
     * FontCache.find matches against.
     */
    private int ascender;
    private int descender;
    private int capHeight;
    private int unitsPerEm;
    private int leading;
    private int underlinePosition;
    private int underlineThickness;
    private int minX;
    private int maxX;
    private int minY;
    private int maxY;
    private int defaultWidth;
    private int averageWidth;
    private int numGlyphs;
    private int flags;
    private int version;
    private int checksum;
    private float scale;
    private boolean bold;
    private boolean italic;
    private boolean kerning;

    public GlyphLookup getGlyphTable()
    {
        return glyphTable;
    }

    public void setGlyphTable(GlyphLookup value)
    {
        glyphTable = value;
    }

    public int getAscender()
    {
        return ascender;
    }

    public void setAscender(int value)
    {
        ascender = value;
    }

    public int getDescender()
    {
        return descender;
    }

    public void setDescender(int value)
    {
        descender = value;
    }

    public int getCapHeight()
    {
        return capHeight;
    }

    public void setCapHeight(int value)
    {
        capHeight = value;
    }

    public int getUnitsPerEm()
    {
        return unitsPerEm;
    }

    public void setUnitsPerEm(int value)
    {
        unitsPerEm = value;
    }

    public int getLeading()
    {
        return leading;
    }

    public void setLeading(int value)
    {
        leading = value;
    }

    public void setUnderlinePosition(int value)
    {
        underlinePosition = value;
    }

    public void setUnderlineThickness(int value)
    {
        underlineThickness = value;
    }

    public void setMinX(int value)
    {
        minX = value;
    }

    public void setMaxX(int value)
    {
        maxX = value;
    }

    public void setMinY(int value)
    {
        minY = value;
    }

    public void setMaxY(int value)
    {
        maxY = value;
    }

    public int getDefaultWidth()
    {
        return defaultWidth;
    }

    public void setDefaultWidth(int value)
    {
        defaultWidth = value;
    }

    public int getAverageWidth()
    {
        return averageWidth;
    }

    public void setAverageWidth(int value)
    {
        averageWidth = value;
    }

    public int getNumGlyphs()
    {
        return numGlyphs;
    }

    public void setNumGlyphs(int value)
    {
        numGlyphs = value;
    }

    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int value)
    {
        flags = value;
    }

    public int getVersion()
    {
        return version;
    }

    public void setVersion(int value)
    {
        version = value;
    }

    public int getChecksum()
    {
        return checksum;
    }

    public void setChecksum(int value)
    {
        checksum = value;
    }

    public float getScale()
    {
        return scale;
    }

    public void setScale(float value)
    {
        scale = value;
    }

    /**
     * Delegates to the ranged overload with index 0 and the full length.
     */
    public float measureWidth(String text, float fontSize)
    {
        return measureWidth(text, 0, text.length(), fontSize);
    }

    public float measureWidth(String text, int index, int count, float fontSize)
    {
        // Advances are summed in font units as an int and converted once at the end, so scaling
        // applies to the total rather than to each character.
        int result = 0;
        int end = index + count;
        // Only the end is clamped. For example, index 2 and count 10 on a five-character string
        // sums characters 2 to 4. An index at or past the end, or a negative count, leaves the
        // loop empty and gives 0.
        if (end > text.length())
        {
            end = text.length();
        }

        for (int i = index; i < end; i++)
        {
            result += glyphAdvance(text.charAt(i));
        }

        return convertUnits(result, fontSize);
    }

    /**
     * Uses the same scaling as measureWidth, so this matches a one-character measureWidth call.
     */
    public float measureChar(char ch, float fontSize)
    {
        return convertUnits(glyphAdvance(ch), fontSize);
    }

    /**
     * Looks the character up in the glyph table and returns its advance unscaled, in font units.
     */
    private int glyphAdvance(char unicode)
    {
        int advance = getGlyphTable().getGlyph(unicode).getAdvance();
        return advance;
    }

    /**
     * Equals value times fontSize over descender. For example, 500 with descender 1000 at size 12
     * gives 500 / 83.33 = 6.0. The inner division is in float, so a descender of 0 yields an
     * infinite or NaN result rather than an exception.
     */
    public float convertUnits(float value, float fontSize)
    {
        return value / (getDescender() / fontSize);
    }

    private String[] aliases;

    /**
     * Reads ids 1, 2 and 4 through getName and id 6 through readName into the four name fields. It
     * keeps the getNames(1) result as the alias list.
     */
    public void load(NameTable nameTable)
    {
        family = nameTable.getName(1);
        subfamily = nameTable.getName(2);
        fullName = nameTable.getName(4);
        postScriptName = nameTable.readName(6);
        aliases = nameTable.getNames(1);
    }

    /**
     * Compares each alias from load in order with StringHelper.areEqual and stops at the first
     * match. It returns false when nothing matches, including for an empty list.
     */
    public boolean hasAlias(String aliasName)
    {
        for (String alias : aliases)
        {
            if (StringHelper.areEqual(alias, aliasName))
            {
                return true;
            }
        }

        return false;
    }

    private com.belvovio.watermark.internal.font.tables.CmapTable parentTable;

    com.belvovio.watermark.internal.font.tables.CmapTable getParentTable()
    {
        return parentTable;
    }

    void setParentTable(com.belvovio.watermark.internal.font.tables.CmapTable value)
    {
        parentTable = value;
    }

    void setKerning(boolean value)
    {
        kerning = value;
    }

    public boolean isBold()
    {
        return bold;
    }

    void setBold(boolean value)
    {
        bold = value;
    }

    public boolean isItalic()
    {
        return italic;
    }

    void setItalic(boolean value)
    {
        italic = value;
    }

    private FontFile fontFile;
    private short reservedFlags = 0;
    private short reservedIndex = 0;

    public FontFile getFontFile()
    {
        return fontFile;
    }

    public void setFontFile(FontFile value)
    {
        fontFile = value;
    }

    private byte[] rawData;

    /**
     * The bytes of the font file.
     */
    public byte[] getRawData()
    {
        return rawData;
    }

    public void setRawData(byte[] value)
    {
        rawData = value;
    }

    private short subtype;

    public void setSubtype(short value)
    {
        subtype = value;
    }
}
