/*
 * Builds a multi-line text description of a font definition: its family, style and flags, then one
 * Source line for each entry of its sources.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Describes a font definition for the log: its family and style names, flags and sources.
 */
final class AttributeIndex
{
    private AttributeIndex()
    {
    }

    static String describe(FontDefinition definition)
    {
        if (definition == null)
        {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        // Lines are joined with CRLF, and each Source line starts with its own separator, so the
        // text never ends with a line break.
        builder.append(StringHelper.format("Family: {0}\r\nStyle: {1}\r\nFlags: {2}", definition.getFamilyName(),
                definition.styleName, Integer.valueOf(definition.getFlags())));
        FontInfo[] sources = definition.getSources();
        // A null sources array adds no Source lines.
        if (sources != null)
        {
            for (FontInfo source : sources)
            {
                // A null entry still gets a line, with null passed for both name and subfamily.
                builder.append(StringHelper.format("\r\nSource: {0} {1}", source == null ? null : source.getName(),
                        source == null ? null : source.getSubfamily()));
            }
        }
        return builder.toString();
    }
}
