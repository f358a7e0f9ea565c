package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * The Compact Font Format table 'CFF ' of an OpenType font with PostScript outlines (OpenType,
 * "CFF"): its bytes are a CFF font program of their own.
 */
public class CffTable extends FontTableBase
{
    private byte[] data;

    CffTable(FontData2 owner, TtfFont font)
    {
        super(owner, font);
    }

    CffTable(FontProgram source, long tag, long offset, long length)
    {
        super(source, tag, offset, length);
    }

    /**
     * The CFF font program, or null when the table holds no data.
     */
    public final DataSource getFontStream()
    {
        load();
        return data == null || data.length == 0 ? null : new ByteArrayFontData(data);
    }

    @Override
    void readContent(BinaryReader reader)
    {
        super.readContent(reader);
        if (isDirect())
        {
            return;
        }
        reader.seek(TypeUtils.toLong(getLength(), 10));
        data = reader.readBytes(TypeUtils.toInt(getOffset(), 10));
    }
}
