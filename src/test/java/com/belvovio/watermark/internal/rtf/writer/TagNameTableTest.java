/*
 * Writes a two-item linked-file table with three positions after four leading bytes, then reads it
 * back from the same bytes with a new table and resolves its names. The context records where the
 * table landed and how long it is, and the shared name table is the link between writing and
 * reading: resolveNames takes the entries writeNames left in it.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

/**
 * The linked-file table of a binary Word document: its positions and items (a PLC) written and
 * read back, the names kept in the document's table of file names.
 */
class TagNameTableTest {
    @Test
    void writtenTableReadsBack() throws Exception {
        TagNameTable table = new TagNameTable();
        table.addName(0, new SubDocument(null, "a.docx"));
        table.addName(10, new SubDocument(null, "b.docx"));
        table.addPosition(30);
        MemoryStream stream = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(stream);
        // These four bytes come first, so the table begins at offset 4, which the context records
        // below.
        writer.writeInt32(7);
        DocumentContext2 context = new DocumentContext2();
        context.fileVersion = 0x0101;
        SourceRefTable names = new SourceRefTable();

        table.writeNames(context, names, writer);

        assertEquals(4, context.fileTables.linkedFileNames.offset);
        // 3 × 4 + 2 × 12 = 36: three four-byte positions, one more than the two items, plus two
        // twelve-byte items.
        assertEquals(3 * 4 + 2 * 12, context.fileTables.linkedFileNames.length);
        // The first name written is entered at index 0 of the shared name table with kind 5.
        assertEquals(5, names.getKind(0));
        TagNameTable read = new TagNameTable(context,
                new com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader(new MemoryStream(stream.toArray())));
        read.resolveNames(names, "docs");
        assertEquals(2, read.getItems().getItemCount());
        assertEquals(10, read.getItems().getPosition(1));
        assertEquals(30, read.getItems().getPosition(2));
        // Only the last six characters of each resolved name are compared, since resolveNames is
        // given the folder "docs" and the full result is not asserted.
        assertEquals("a.docx", read.getName(0).substring(read.getName(0).length() - 6));
        assertEquals("b.docx", read.getName(1).substring(read.getName(1).length() - 6));
    }
}
