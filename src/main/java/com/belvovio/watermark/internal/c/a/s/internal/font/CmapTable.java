package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * A font name in every language the font gives it (the name records of one name id, OpenType
 * "name"), keyed by language id. Its name is the one it was made with, else the US English one
 * (language 0x409, or 0 on the Macintosh platform), else the first one added.
 */
public class CmapTable extends FontNameString
{
    private GenericDictionary<Integer, String> names = new GenericDictionary<Integer, String>();
    private String first;

    public CmapTable()
    {
        super(null);
    }

    public CmapTable(String name)
    {
        super(name);
    }

    /**
     * Adds the name in a language; the first name added for a language stays.
     */
    public final void addMapping(String name, int languageId)
    {
        if (first == null)
        {
            first = name;
        }
        if (!names.containsKey(Integer.valueOf(languageId)))
        {
            names.addItem(Integer.valueOf(languageId), name);
        }
    }

    /**
     * The name in that language, or null.
     */
    public final String getName(int languageId)
    {
        return names.get(Integer.valueOf(languageId));
    }

    @Override
    public String getName()
    {
        String name = super.getName();
        if (name != null)
        {
            return name;
        }
        name = names.get(Integer.valueOf(0x409));
        if (name == null)
        {
            name = names.get(Integer.valueOf(0));
        }
        return name != null ? name : first;
    }

    @Override
    public String toString()
    {
        return getName();
    }
}
