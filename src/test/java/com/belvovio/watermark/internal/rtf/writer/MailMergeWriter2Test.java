/*
 * Drives MailMergeWriter2 directly over a BinaryWriter on a MemoryStream. It then reads the bytes
 * written, the part offsets recorded in DocumentContext2 and the names stored in SourceRefTable.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.io.MemoryStream;

import org.junit.jupiter.api.Test;

/**
 * The mail merge state of a binary Word document: its flag word, the parts' offsets and lengths,
 * the data source in the table of file names; nothing for empty settings.
 */
class MailMergeWriter2Test {
    @Test
    void mailingLabelsWithADataSource() throws Exception {
        MailMergeSettings settings = new MailMergeSettings();
        settings.setMainDocumentType(2);
        settings.setDataType(1);
        settings.setDataSource("C:\\data\\list.xlsx");
        settings.setDestination(1);
        MemoryStream stream = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(stream);
        // Four zero bytes come first, so the main part's expected offset of 4 checks that offsets
        // are taken from the stream position and not from zero.
        writer.writeInt32(0);
        DocumentContext2 context = new DocumentContext2();
        SourceRefTable sources = new SourceRefTable();

        new MailMergeWriter2().writeMailMerge(settings, context, sources, writer);

        // The flag word is read little-endian from bytes 4 and 5, right after the padding: 1 + 2 +
        // 16 + 1024 + 8192 = 9235, which is 0x2413.
        byte[] bytes = stream.toArray();
        // 1 | data source 2 | type 2 << 3 | blank lines suppressed 1024 | destination 1 << 13
        assertEquals(0x2413, (bytes[4] & 0xFF) | (bytes[5] & 0xFF) << 8);
        assertEquals(4, context.mergeParts.mainPart.offset);
        // The header part starts where the main part ends and ends where the stream ends, so the
        // two parts cover all the written bytes with no gap.
        assertEquals(context.mergeParts.mainPart.offset + context.mergeParts.mainPart.length,
                context.mergeParts.headerPart.offset);
        assertEquals(bytes.length, context.mergeParts.headerPart.offset + context.mergeParts.headerPart.length);
        // The data source path is stored as the first name in the source table.
        assertEquals("C:\\data\\list.xlsx", sources.getName(0));
    }

    @Test
    void emptySettingsWriteNothing() throws Exception {
        MemoryStream stream = new MemoryStream();
        new MailMergeWriter2().writeMailMerge(new MailMergeSettings(), new DocumentContext2(), new SourceRefTable(),
                new BinaryWriter(stream));
        // With default settings not a single byte is written, not even a flag word.
        assertEquals(0, stream.toArray().length);
    }
}
