package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * The script list of a GSUB or GPOS table (OpenType, "Script List Table and Script Record"): the
 * script tables by script tag.
 */
public class ScriptList extends ListItem
{
    private ResizableList<ScriptTable> scripts = new ResizableList<ScriptTable>();

    public ScriptList(long offset)
    {
        super(offset);
    }

    /**
     * The script of that tag, or null when the list has none.
     */
    public final ScriptTable findScript(String tag)
    {
        for (int i = 0; i < scripts.size(); i++)
        {
            if (StringHelper.equals(scripts.get_Item(i).getTag(), tag))
            {
                return scripts.get_Item(i);
            }
        }
        return null;
    }

    public final int getCount()
    {
        return scripts.size();
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek(offset);
        int count = reader.readUnsignedShort();
        String[] tags = new String[count];
        int[] offsets = new int[count];
        for (int i = 0; i < count; i++)
        {
            tags[i] = reader.readStringUtf8(4);
            offsets[i] = reader.readUnsignedShort();
        }
        for (int i = 0; i < count; i++)
        {
            scripts.addItem(ListItem.read(new ScriptTable((offset + offsets[i]) & 0xFFFFFFFFL, tags[i]), reader));
        }
    }
}
