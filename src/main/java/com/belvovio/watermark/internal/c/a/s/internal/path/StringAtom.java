package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A CString atom (MS-PPT 2.13.24, type 0x0FBA) read and written with its own header: the header,
 * then the text in UTF-16LE, as many bytes as the header's length gives.
 */
public class StringAtom {
    private final RecordHeader header;
    private final String value;

    public StringAtom(String value) {
        this.header = new RecordHeader();
        this.header.setType(4026);
        this.value = value;
    }

    private StringAtom(RecordHeader header, String value) {
        this.header = header;
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }

    public static StringAtom read(Stream stream) {
        BinaryReader reader = new BinaryReader(stream);
        RecordHeader header = new RecordHeader(reader);
        byte[] chars = reader.readBytes(header.getLength());
        return new StringAtom(header, new String(chars, 0, chars.length & ~1, java.nio.charset.StandardCharsets.UTF_16LE));
    }

    public void write(BinaryWriter writer) {
        byte[] chars = this.value.getBytes(java.nio.charset.StandardCharsets.UTF_16LE);
        this.header.setLength(chars.length);
        this.header.writeFields(writer);
        writer.writeBytes(chars);
    }

    /**
     * The header and the text.
     */
    public int getSize() {
        return 8 + 2 * this.value.length();
    }
}
