/*
 * Holds a string as a record of type 4026, stored as UTF-16 bytes, with the header instance
 * carrying the font value given to the constructor. readFields decodes exactly header-length
 * bytes, writeTo encodes the text, and getSize reports two bytes per char.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.encoding.Utf16Codec;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class TextObject extends MetafileRecord
{

    private String text;

    public TextObject()
    {
        getHeader().setRecordType(4026);
    }

    /**
     * Rejects null text. The no-argument constructor leaves text null, so setText or readFields
     * must run before writeTo or getSize.
     */
    public TextObject(String text, short font)
    {
        if (text == null)
            throw new ArgumentNullException();

        getHeader().setRecordType(4026);

        this.text = text;

        getHeader().setInstance(font);
    }

    @Override
    protected void readFields(BinaryReader reader)
    {
        char[] result = null;
        // Starts from the empty string so that a null decode result still leaves the text
        // non-null.
        text = "";
        result = new Utf16Codec().decode(reader.readBytes(getHeader().getLength()));

        if (result != null)
            text = StringHelper.fromChars(result);
    }

    @Override
    public void writeTo(BinaryWriter writer)
    {
        writer.write(new Utf16Codec().encode((StringHelper.toCharArray((text)))));
    }

    @Override
    public int getSize()
    {
        // Counts two bytes per char, so "Hi" gives 4.
        return text.length() * 2;
    }

    public String getText()
    {
        return text;
    }

    public void setText(String value)
    {
        text = value;
    }

    /** The text (= getText). */
    public String getValue()
    {
        return getText();
    }

    public void setValue(String value)
    {
        setText(value);
    }
}
