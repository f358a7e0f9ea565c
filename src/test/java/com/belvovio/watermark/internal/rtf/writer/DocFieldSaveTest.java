/*
 * Saves a document with two fields and a bookmark as DOC (format 10) and checks it two ways:
 * Apache POI's HWPF reads the saved bytes, and the library's own DOC reader reads the same bytes
 * back into a node tree. save() is the shared fixture, and both tests depend on the order it
 * writes: text, HYPERLINK field, text, PAGE field, then the bookmarked text.
 */
package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.usermodel.Field;
import org.apache.poi.hwpf.model.FieldsDocumentPart;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DocFieldSaveTest {
    /**
     * The body reads "See site, page 1 here"; insertField's second argument is the field result,
     * and insertFieldBegin and insertFieldEnd with "bm" enclose " here", which the tests expect to
     * find as the bookmark bm.
     */
    private static byte[] save() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("See ");
        builder.insertField("HYPERLINK \"http://example.com/\"", "site");
        builder.write(", page ");
        builder.insertField("PAGE", "1");
        builder.insertFieldBegin("bm");
        builder.write(" here");
        builder.insertFieldEnd("bm");
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        document.saveToStream(saved, 10);
        return saved.toByteArray();
    }

    /** A field saved as DOC is a field (its marks in the PlcFld, its type, its code and result); a bookmark a bookmark. */
    @Test
    void fieldsAreSavedAsFields() throws Exception {
        byte[] saved = save();
        try (HWPFDocument doc = new HWPFDocument(new ByteArrayInputStream(saved))) {
            List<Integer> types = new ArrayList<Integer>();
            List<String> results = new ArrayList<String>();
            // Main-document fields in document order; secondSubrange is each field's result.
            for (Field field : doc.getFields().getFields(FieldsDocumentPart.MAIN)) {
                types.add(field.getType());
                results.add(field.secondSubrange(doc.getRange()).text());
            }
            // 88 is the type stored for the HYPERLINK field and 33 for PAGE, the same pairing the
            // read-back test sees.
            assertEquals("[88, 33]", types.toString());
            assertEquals("[site, 1]", results.toString());
            assertEquals(1, doc.getBookmarks().getBookmarksCount());
            org.apache.poi.hwpf.usermodel.Bookmark bookmark = doc.getBookmarks().getBookmark(0);
            assertEquals("bm", bookmark.getName());
            // Bookmark start and end are offsets into the main range's text, so the slice must be
            // exactly " here".
            assertEquals(" here", doc.getRange().text().substring(bookmark.getStart(), bookmark.getEnd()));
        }
    }

    /** Read back, the fields of a DOC are fields (their instructions, then their results), a bookmark a bookmark. */
    @Test
    void fieldsAreReadBack(@TempDir Path dir) throws Exception {
        Path file = dir.resolve("fields.doc");
        Files.write(file, save());
        WordDocument reread = new WordDocument(file.toString());
        StringBuilder text = new StringBuilder();
        // The pre-order walk turns the tree into a compact string: FieldStart opens '{' with its
        // type, FieldSeparator marks '|', a FieldCode node closes with '}', and runs add their
        // text.
        for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof FieldStart) {
                text.append('{').append(((FieldStart) node).getFieldType()).append(':');
            } else if (node instanceof FieldSeparator) {
                text.append('|');
            } else if (node instanceof FieldCode) {
                text.append('}');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        // The instruction comes back with a space on each side, and the bookmark adds nothing to
        // the string.
        assertEquals("See {88: HYPERLINK \"http://example.com/\" |site}, page {33: PAGE |1} here", text.toString());
        // The bookmark is looked up by name in the reread document.
        assertEquals(true, reread.getBookmarks().get("bm") != null);
    }
}
