package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * The shared form of the OpenType Coverage and Class Definition tables (OpenType, "Common Table
 * Formats"): a 16-bit format, 1 for a list of single glyphs and 2 for glyph ranges, followed by
 * that format's records. Each subclass registers one reader per format, in format order, and the
 * readers fill the glyph-to-index mapping.
 */
public abstract class IndexTable extends ListItem
{
    protected GenericDictionary<FontValue, Integer> mapping = new GenericDictionary<FontValue, Integer>();

    private ResizableList<Object> readers = new ResizableList<Object>();

    private int format;

    IndexTable(long offset, long relativeOffset)
    {
        super(offset, relativeOffset);
    }

    IndexTable(long offset)
    {
        super(offset);
    }

    /**
     * The table's name, for error messages.
     */
    protected abstract String getName();

    public final int getFormat()
    {
        return format;
    }

    protected final void addReader(ValueReader reader)
    {
        readers.addItem(reader);
    }

    protected final void addReader(RangeReader reader)
    {
        readers.addItem(reader);
    }

    @Override
    public void read(BinaryReader reader)
    {
        reader.seek(this.offset);
        format = reader.readUnsignedShort();
        if (format < 1 || format > readers.size())
        {
            throw new FontTableException(StringHelper.format("Unsupported {0} table format {1}", getName(), Integer.valueOf(format)));
        }

        Object formatReader = readers.get_Item(format - 1);
        if (formatReader instanceof ValueReader)
        {
            ((ValueReader) formatReader).read(reader);
        }
        else
        {
            ((RangeReader) formatReader).read(reader);
        }
    }

    protected final void put(FontValue glyph, int index)
    {
        mapping.set_Item(glyph, Integer.valueOf(index));
    }

    /**
     * The index mapped to the glyph, or -1 when the table doesn't hold it.
     */
    protected final int lookup(FontValue glyph)
    {
        Integer index = mapping.get(glyph);
        return index == null ? -1 : index.intValue();
    }
}
