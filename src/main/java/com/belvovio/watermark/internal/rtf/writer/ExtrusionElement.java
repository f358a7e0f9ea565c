package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * The data element of the table of a binary Word document's linked files (its subdocuments) in
 * the text, as `TagNameTable` keeps it: a WKB (MS-DOC 2.9.355), 12 bytes: the index of the file's
 * name in the document's table of file names, the flags (grfwkb), the outline level, the file's
 * kind (fnpt, 4 bits) and its data (fnpd, 12 bits), and a document value that is kept as read.
 */
final class ExtrusionElement {
    static final int SIZE = 12;

    private int nameIndex;
    private int flags;
    private int level;
    private int fileKind;
    private int documentValue;

    int getNameIndex() {
        return nameIndex;
    }

    void setNameIndex(int value) {
        nameIndex = value;
    }

    void read(BinaryReader reader) throws Exception {
        nameIndex = reader.readUInt16();
        flags = reader.readUInt16();
        level = reader.readUInt16();
        fileKind = reader.readUInt16();
        documentValue = reader.readInt32();
    }

    void write(BinaryWriter writer) throws Exception {
        writer.writeUInt16(nameIndex & 0xFFFF);
        writer.writeUInt16(flags & 0xFFFF);
        writer.writeUInt16(level & 0xFFFF);
        writer.writeUInt16(fileKind & 0xFFFF);
        writer.writeInt32(documentValue);
    }
}
