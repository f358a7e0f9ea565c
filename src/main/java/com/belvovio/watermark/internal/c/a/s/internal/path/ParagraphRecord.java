package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * An atom of a text list that belongs to a paragraph. Its body is kept as the bytes read unless a
 * subclass reads its fields.
 */
public abstract class ParagraphRecord extends MetafileRecord implements ParagraphOwner {
    private Paragraph paragraph;

    private byte[] data = new byte[0];

    protected ParagraphRecord(Paragraph owner) {
        this.paragraph = owner;
    }

    public Paragraph getParagraph() {
        return this.paragraph;
    }

    @Override
    public void setParagraph(Paragraph owner) {
        this.paragraph = owner;
    }

    /**
     * The body as read.
     */
    protected byte[] getData() {
        return this.data;
    }

    /**
     * Sets the body, for a record made in code.
     */
    public void setData(byte[] value) {
        this.data = value;
    }

    @Override
    protected void read(BinaryReader reader) {
        this.data = reader.readBytes(getHeader().getLength());
    }

    @Override
    public void write(BinaryWriter writer) {
        writer.writeBytes(this.data);
    }

    @Override
    public int getRecordSize() {
        return this.data.length;
    }
}
