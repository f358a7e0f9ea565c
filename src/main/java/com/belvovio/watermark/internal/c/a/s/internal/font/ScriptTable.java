package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * A script table of the GSUB or GPOS script list (OpenType, "Script Table and Language System
 * Record"): the default language system and the language systems by tag.
 */
public class ScriptTable extends BaseRecord
{
    private ListTable defaultLangSys;
    private ResizableList<ListTable> langSystems = new ResizableList<ListTable>();

    public ScriptTable(long offset, String tag)
    {
        super(offset, tag);
    }

    /**
     * The default language system, or null when the script has none.
     */
    public final ListTable getDefaultLangSys()
    {
        return defaultLangSys;
    }

    /**
     * The language system of that tag, or null.
     */
    public final ListTable findLangSys(String tag)
    {
        for (int i = 0; i < langSystems.size(); i++)
        {
            if (StringHelper.equals(langSystems.get_Item(i).getTag(), tag))
            {
                return langSystems.get_Item(i);
            }
        }
        return null;
    }

    @Override
    public void readFrom(BinaryReader reader)
    {
        reader.seek(offset);
        int defaultOffset = reader.readUnsignedShort();
        int count = reader.readUnsignedShort();
        String[] tags = new String[count];
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++)
        {
            tags[i] = reader.readStringUtf8(4);
            offsets[i] = reader.readUnsignedShort();
        }
        if (defaultOffset != 0)
        {
            defaultLangSys = ListItem.read(new ListTable((offset + defaultOffset) & 0xFFFFFFFFL, "dflt"), reader);
        }
        for (int i = 0; i < count; i++)
        {
            langSystems.addItem(ListItem.read(new ListTable((offset + offsets[i]) & 0xFFFFFFFFL, tags[i]), reader));
        }
    }
}
