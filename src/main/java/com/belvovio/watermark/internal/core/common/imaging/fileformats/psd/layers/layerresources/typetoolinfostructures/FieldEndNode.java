package com.belvovio.watermark.internal.core.common.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;

/**
 * A text item of a descriptor (Photoshop file format, descriptor item type 'TEXT': a Unicode
 * string), as the text of a text layer.
 */
public final class FieldEndNode extends ResourceBlock
{
    private String value;

    public FieldEndNode(ClassId type)
    {
        super(type);
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public int getLength()
    {
        // the type key, the character count and two bytes a character
        return getHeaderLength() + 4 + 4 + (value == null ? 0 : value.length() * 2);
    }

    @Override
    protected void writeContent(Stream stream)
    {
        stream.write(BigEndianConverter.getBytes(0x54455854)); // TEXT
        PascalStringIO.writeUnicodeString(stream, value == null ? "" : value);
    }
}
