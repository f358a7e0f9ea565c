package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Makes fonts by type: 0 is a TrueType or OpenType font (a TTF, TTC or OTF file, or an EOT or
 * fntdata file converted to one), built by {@link FontConverter}; 2 is a CFF font (a bare CFF file
 * or the CFF table of an OpenType font), read by {@link LittleEndianReader}. Other types throw
 * UnsupportedFontException.
 */
final class FontFactory
{
    private final int type;

    private FontFactory(int type)
    {
        this.type = type;
    }

    static FontFactory forType(int type)
    {
        return new FontFactory(type);
    }

    Font2 fromDefinition(FontDefinition definition)
    {
        switch (type)
        {
            case 0:
                return new FontConverter().convert(definition);
            case 2:
                return new LittleEndianReader(definition);
            default:
                throw new UnsupportedFontException("Unsupported font type " + type);
        }
    }
}
