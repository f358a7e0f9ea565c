package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

/**
 * The style ids (ECMA-376 Part 1, 17.7.4.17 w:styleId) of the styles a part's runs refer to: an id
 * made of the style's name without the characters Word leaves out of one (spaces and the like),
 * each style one id, two styles never the same one (a number added to the second).
 */
final class RunTracker
{
    private final DocumentStyles styles;
    private final HashMap<Integer, String> ids = new HashMap<Integer, String>();
    private final HashSet<String> used = new HashSet<String>();

    RunTracker(DocumentStyles styles)
    {
        this.styles = styles;
    }

    /** The style id of the style of the index (istd); null where the document holds no such style. */
    String lookupStyleName(int identifier)
    {
        String id = ids.get(identifier);
        if (id != null)
        {
            return id;
        }
        CharacterStyle style = styles == null ? null : styles.getStyle(identifier, -1);
        if (style == null)
        {
            return null;
        }
        id = toStyleId(style.getName());
        String unique = id;
        for (int n = 1; used.contains(unique.toLowerCase(Locale.ROOT)); n++)
        {
            unique = id + n;
        }
        used.add(unique.toLowerCase(Locale.ROOT));
        ids.put(identifier, unique);
        return unique;
    }

    /** The name's letters, digits and the characters an XML name takes ('-', '_', '.'); "Style" where none is left. */
    static String toStyleId(String name)
    {
        StringBuilder sb = new StringBuilder();
        if (name != null)
        {
            for (int i = 0; i < name.length(); i++)
            {
                char c = name.charAt(i);
                if (Character.isLetterOrDigit(c) || c == '-' || c == '_' || c == '.')
                {
                    sb.append(c);
                }
            }
        }
        return sb.length() == 0 ? "Style" : sb.toString();
    }
}
