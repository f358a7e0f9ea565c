package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The TimeVariantString atom (MS-PPT 2.8.x, type 0xF142): the type byte 3, then the string in
 * UTF-16LE filling the rest of the body.
 */
public class TimeVariantRecord3 extends BodyRecord {
    private String text = "";

    // Whether the string read ended in a null character; it is written back the same way.
    private boolean terminated;

    public TimeVariantRecord3() {
        super();
    }

    public TimeVariantRecord3(String value) {
        this();
        this.text = value;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String value) {
        this.text = value;
    }

    /**
     * Sets which string of its container the value is, the record's recInstance (MS-PPT: a
     * behaviour's strings are told apart by it, as the by, from and to values of an animation).
     */
    public void setType(short value) {
        getHeader().setInstance(value);
    }

    /**
     * The string (= {@link #getText()}).
     */
    public String getValue() {
        return this.text;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length <= 0) {
            this.text = "";
            return;
        }
        reader.readByte();
        byte[] chars = reader.readBytes(length - 1);
        this.text = new String(chars, 0, chars.length & ~1, java.nio.charset.StandardCharsets.UTF_16LE);
        // A string may end in a null character, which is not part of the text.
        int end = this.text.indexOf('\0');
        this.terminated = end >= 0;
        if (this.terminated) {
            this.text = this.text.substring(0, end);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeByte((byte) 3);
        writer.writeBytes(this.text.getBytes(java.nio.charset.StandardCharsets.UTF_16LE));
        if (this.terminated) {
            writer.writeInt16((short) 0);
        }
    }

    @Override
    public int getSize() {
        return 1 + 2 * this.text.length() + (this.terminated ? 2 : 0);
    }

    @Override
    public int getValueType() {
        return 3;
    }
}
