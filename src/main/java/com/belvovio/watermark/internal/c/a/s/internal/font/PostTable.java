/*
 * Keeps the fields of a 'post' table and its glyph names. readContent fills the header fields and,
 * for versions 1.0 and 2.0, an array of names by glyph index. getGlyphId builds a reverse map from
 * names to glyphs out of that array on first use. When the table is direct, writeTable writes only
 * the 32-byte header as version 3.0, so a table written that way carries no glyph names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The PostScript table 'post' (OpenType, "post"): the italic angle, underline metrics, the fixed
 * pitch flag and, in versions 1.0 and 2.0, the glyph names. Version 1.0 names the glyphs of the
 * standard Macintosh glyph order (258 glyphs); version 2.0 gives each glyph an index into that
 * order, or past it into its own Pascal strings. A new table is version 3.0, without names.
 */
public class PostTable extends FontTableBase
{
    /**
     * The standard Macintosh glyph order (Apple TrueType Reference Manual, "post" table).
     */
    static final String[] MAC_GLYPH_NAMES = new String[] {
            ".notdef", ".null", "nonmarkingreturn", "space", "exclam", "quotedbl", "numbersign", "dollar",
            "percent", "ampersand", "quotesingle", "parenleft", "parenright", "asterisk", "plus", "comma",
            "hyphen", "period", "slash", "zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "colon", "semicolon", "less", "equal", "greater", "question", "at", "A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z", "bracketleft", "backslash", "bracketright", "asciicircum",
            "underscore", "grave", "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n",
            "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z", "braceleft", "bar", "braceright",
            "asciitilde", "Adieresis", "Aring", "Ccedilla", "Eacute", "Ntilde", "Odieresis", "Udieresis",
            "aacute", "agrave", "acircumflex", "adieresis", "atilde", "aring", "ccedilla", "eacute",
            "egrave", "ecircumflex", "edieresis", "iacute", "igrave", "icircumflex", "idieresis", "ntilde",
            "oacute", "ograve", "ocircumflex", "odieresis", "otilde", "uacute", "ugrave", "ucircumflex",
            "udieresis", "dagger", "degree", "cent", "sterling", "section", "bullet", "paragraph",
            "germandbls", "registered", "copyright", "trademark", "acute", "dieresis", "notequal", "AE",
            "Oslash", "infinity", "plusminus", "lessequal", "greaterequal", "yen", "mu", "partialdiff",
            "summation", "product", "pi", "integral", "ordfeminine", "ordmasculine", "Omega", "ae",
            "oslash", "questiondown", "exclamdown", "logicalnot", "radical", "florin", "approxequal",
            "Delta", "guillemotleft", "guillemotright", "ellipsis", "nonbreakingspace", "Agrave", "Atilde",
            "Otilde", "OE", "oe", "endash", "emdash", "quotedblleft", "quotedblright", "quoteleft",
            "quoteright", "divide", "lozenge", "ydieresis", "Ydieresis", "fraction", "currency",
            "guilsinglleft", "guilsinglright", "fi", "fl", "daggerdbl", "periodcentered", "quotesinglbase",
            "quotedblbase", "perthousand", "Acircumflex", "Ecircumflex", "Aacute", "Edieresis", "Egrave",
            "Iacute", "Icircumflex", "Idieresis", "Igrave", "Oacute", "Ocircumflex", "apple", "Ograve",
            "Uacute", "Ucircumflex", "Ugrave", "dotlessi", "circumflex", "tilde", "macron", "breve",
            "dotaccent", "ring", "cedilla", "hungarumlaut", "ogonek", "caron", "Lslash", "lslash",
            "Scaron", "scaron", "Zcaron", "zcaron", "brokenbar", "Eth", "eth", "Yacute", "yacute", "Thorn",
            "thorn", "minus", "multiply", "onesuperior", "twosuperior", "threesuperior", "onehalf",
            "onequarter", "threequarters", "franc", "Gbreve", "gbreve", "Idotaccent", "Scedilla",
            "scedilla", "Cacute", "cacute", "Ccaron", "ccaron", "dcroat" };

    /**
     * Read as a 16.16 value divided by 65536: 0x00010000 gives 1.0 and 0x00020000 gives 2.0.
     */
    private float version = 3.0F;
    private float italicAngle;
    private short underlinePosition;
    private short underlineThickness;
    /**
     * Held raw; isFixedPitch reports true for any nonzero value.
     */
    private long isFixedPitch;
    private long minMemType42;
    private long maxMemType42;
    private long minMemType1;
    private long maxMemType1;
    /**
     * Stays empty for versions other than 1.0 and 2.0, so every glyph then has no name.
     */
    private String[] glyphNames = new String[0];
    /**
     * Built once by getGlyphId and then reused.
     */
    private GenericDictionary<String, Integer> glyphIds;

    PostTable(FontData2 owner, TtfFont font)
    {
        super(owner, font);
    }

    PostTable(FontProgram source, long tag, long offset, long length)
    {
        super(source, tag, offset, length);
    }

    public final float getItalicAngle()
    {
        load();
        return italicAngle;
    }

    public final short getUnderlinePosition()
    {
        load();
        return underlinePosition;
    }

    public final short getUnderlineThickness()
    {
        load();
        return underlineThickness;
    }

    public final boolean isFixedPitch()
    {
        load();
        return isFixedPitch != 0;
    }

    /**
     * The name of a glyph, or null when the table names none.
     */
    public final String getGlyphName(int glyphId)
    {
        load();
        // Ids that are negative or past the name array give null rather than an exception.
        return glyphId >= 0 && glyphId < glyphNames.length ? glyphNames[glyphId] : null;
    }

    /**
     * The glyph of that name; 0 (.notdef) when the table names no such glyph.
     */
    public final int getGlyphId(String name)
    {
        load();
        if (glyphIds == null)
        {
            GenericDictionary<String, Integer> ids = new GenericDictionary<String, Integer>();
            for (int i = 0; i < glyphNames.length; i++)
            {
                // When several glyphs share a name, the lowest glyph id keeps it.
                if (glyphNames[i] != null && !ids.containsKey(glyphNames[i]))
                {
                    ids.addItem(glyphNames[i], Integer.valueOf(i));
                }
            }
            glyphIds = ids;
        }
        Integer id = name == null ? null : glyphIds.get(name);
        // A null name, or a name not in the table, gives glyph 0.
        return id == null ? 0 : id.intValue();
    }

    @Override
    void readContent(BinaryReader reader)
    {
        super.readContent(reader);
        // When isDirect is true, nothing more is read from the table data.
        if (isDirect())
        {
            return;
        }
        // The table's data starts at the position taken from getLength().
        reader.seek(TypeUtils.toLong(getLength(), 10));
        long rawVersion = reader.readUInt32();
        version = rawVersion / 65536.0F;
        italicAngle = reader.readFixed();
        underlinePosition = reader.readInt16();
        underlineThickness = reader.readInt16();
        isFixedPitch = reader.readUInt32();
        minMemType42 = reader.readUInt32();
        maxMemType42 = reader.readUInt32();
        minMemType1 = reader.readUInt32();
        maxMemType1 = reader.readUInt32();
        if (rawVersion == 0x00010000L)
        {
            // Version 1.0 uses the standard order directly. The table gets its own copy of the
            // shared static array.
            glyphNames = MAC_GLYPH_NAMES.clone();
        }
        else if (rawVersion == 0x00020000L)
        {
            // Version 2.0 gives a glyph count, one unsigned short index per glyph, and then the
            // Pascal strings for indices of 258 and above.
            int numGlyphs = reader.readUnsignedShort();
            int[] indices = new int[numGlyphs];
            int maxIndex = -1;
            for (int i = 0; i < numGlyphs; i++)
            {
                indices[i] = reader.readUnsignedShort();
                maxIndex = Math.max(maxIndex, indices[i]);
            }
            // Index 258 is the first custom name. A largest index of 260 means three custom names.
            // If no index passes 257, the Math.max gives zero.
            String[] customNames = new String[Math.max(maxIndex - 257, 0)];
            for (int i = 0; i < customNames.length; i++)
            {
                // Each custom name is one length byte followed by that many bytes, decoded as
                // ISO-8859-1.
                int length = reader.readByte() & 0xFF;
                customNames[i] = new String(reader.readBytes(length), java.nio.charset.StandardCharsets.ISO_8859_1);
            }
            glyphNames = new String[numGlyphs];
            for (int i = 0; i < numGlyphs; i++)
            {
                int index = indices[i];
                // For example, index 3 gives "space" from the standard order, and index 259 gives
                // the second custom name.
                glyphNames[i] = index < 258 ? MAC_GLYPH_NAMES[index] : customNames[index - 258];
            }
        }
    }

    @Override
    void writeTable(byte[][] tables, long[] lengths, long[] checksums)
    {
        if (!isDirect())
        {
            super.writeTable(tables, lengths, checksums);
            return;
        }
        ByteArrayStream stream = new ByteArrayStream();
        try
        {
            BinaryWriter writer = new BinaryWriter(stream, true);
            try
            {
                // The version is always written as 3.0, whatever was read. Only the header fields
                // follow, with no name data.
                writer.writeUInt32(0x00030000L);
                writer.writeFixed(italicAngle);
                writer.writeShort(underlinePosition);
                writer.writeShort(underlineThickness);
                // The raw fixed-pitch value and the four memory fields are written back unchanged.
                writer.writeUInt32(isFixedPitch);
                writer.writeUInt32(minMemType42);
                writer.writeUInt32(maxMemType42);
                writer.writeUInt32(minMemType1);
                writer.writeUInt32(maxMemType1);
                // The header written is 32 bytes: version and angle take 4 bytes each, the
                // underline pair 2 bytes each, and five 4-byte fields follow.
                finishTable(writer, stream, tables, lengths, checksums);
            }
            finally
            {
                writer.dispose();
            }
        }
        finally
        {
            stream.dispose();
        }
    }
}
