package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The FontEntityAtom record (MS-PPT 2.13.24, type 4023, 0x0FB7): the face name (32 UTF-16 characters,
 * zero-padded), the character set, the subset flag byte (fEmbedSubsetted 0x1), the font type byte
 * (raster 0x1, device 0x2, TrueType 0x4, no substitution 0x8) and lfPitchAndFamily; the font
 * index is the record instance. A shorter body is kept as read.
 */
public class ExcelDate extends PrimitiveBase {
    public ExcelDate() {
        super(4023);
    }

    private String name = "";
    private byte charset;
    private byte flag;
    private byte pitch;
    private byte family;
    private byte[] body;

    public void setName(String value) {
        this.name = value == null ? "" : value;
    }

    public void setCharset(byte value) {
        this.charset = value;
    }

    /** The subset flag byte. */
    public void setFlag(byte value) {
        this.flag = value;
    }

    /** The font type byte. */
    public void setPitch(byte value) {
        this.pitch = value;
    }

    /** lfPitchAndFamily. */
    public void setFamily(byte value) {
        this.family = value;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length >= 68) {
            byte[] face = reader.readBytes(64);
            String text = new String(face, java.nio.charset.StandardCharsets.UTF_16LE);
            int end = text.indexOf('\0');
            this.name = end >= 0 ? text.substring(0, end) : text;
            this.charset = reader.readByte();
            this.flag = reader.readByte();
            this.pitch = reader.readByte();
            this.family = reader.readByte();
            reader.skipBytes(length - 68);
        } else {
            this.body = reader.readBytes(length);
        }
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        if (this.body != null) {
            writer.writeBytes(this.body);
            return;
        }
        byte[] face = new byte[64];
        byte[] text = this.name.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        System.arraycopy(text, 0, face, 0, Math.min(text.length, 62));
        writer.writeBytes(face);
        writer.writeByte(this.charset);
        writer.writeByte(this.flag);
        writer.writeByte(this.pitch);
        writer.writeByte(this.family);
    }

    @Override
    public int getSize() {
        return this.body != null ? this.body.length : 68;
    }
}
