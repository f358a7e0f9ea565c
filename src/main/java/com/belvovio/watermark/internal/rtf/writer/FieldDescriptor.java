package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;

/**
 * One data source of the mail merge state of a binary Word document (the data source or the
 * header source): its data type (-1 none), the reference to its file name in the document's
 * source table (0xFFF3 none), whether it links to a query and, for a data type 0 source, the
 * first and last record of its link. Written as the data type (16 bits), the source reference
 * (16 bits, unsigned), the flags (16 bits: bit 0 the link to a query), then the link's start and
 * end (32 bits each), little-endian.
 */
final class FieldDescriptor {
    int dataType;
    int sourceRef;
    boolean linkToQuery;
    int linkStart;
    int linkEnd;

    void writeTo(BinaryWriter writer) throws Exception {
        writer.writeInt16((short) dataType);
        writer.writeUInt16(sourceRef & 0xFFFF);
        writer.writeInt16((short) (linkToQuery ? 1 : 0));
        writer.writeInt32(linkStart);
        writer.writeInt32(linkEnd);
    }
}
