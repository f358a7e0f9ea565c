package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.Test;

class LinkSaveTest {
    private static String save(int format) throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.write("See ");
        builder.insertField("HYPERLINK \"http://example.com/\"", "site");
        builder.insertFieldBegin("bm");
        builder.write(" here");
        builder.insertFieldEnd("bm");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, format);
        return out.toString("UTF-8");
    }

    /** HTML: a hyperlink is an a element with its address; a bookmark an a element with its name as id. */
    @Test
    void htmlKeepsLinksAndBookmarks() throws Exception {
        String html = save(43);
        assertTrue(html.contains("<a href=\"http://example.com/\">"), html);
        assertTrue(html.contains("<a id=\"bm\"></a>"), html);
    }

    /** RTF: a field is a field group with its instructions and result; a bookmark its start and end. */
    @Test
    void rtfKeepsFieldsAndBookmarks() throws Exception {
        String rtf = save(42);
        assertTrue(rtf.contains("{\\field{\\*\\fldinst  HYPERLINK \"http://example.com/\" }{\\fldrslt"), rtf);
        assertTrue(rtf.contains("{\\*\\bkmkstart bm}") && rtf.contains("{\\*\\bkmkend bm}"), rtf);
    }

    /** ODT: a hyperlink is a text:a and a bookmark a bookmark range, both read back as such. */
    @Test
    void odtKeepsLinksAndBookmarks() throws Exception {
        WordDocument document = new WordDocument();
        DocumentBuilder builder = new DocumentBuilder(document);
        builder.insertField("HYPERLINK \"http://example.com/\"", "site");
        builder.insertFieldBegin("bm");
        builder.write(" here");
        builder.insertFieldEnd("bm");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.saveToStream(out, 60);
        java.nio.file.Path file = java.nio.file.Files.createTempFile("link", ".odt");
        try {
            java.nio.file.Files.write(file, out.toByteArray());
            WordDocument reread = new WordDocument(file.toString());
            assertTrue(reread.getBookmarks().get("bm") != null);
            boolean link = false;
            for (RtfNode node = reread; node != null; node = node.nextPreOrder(null)) {
                if (node instanceof FieldStart && ((FieldStart) node).getFieldType() == 88) {
                    link = ((FieldStart) node).getField().getFieldCode().contains("http://example.com/");
                }
            }
            assertTrue(link);
        } finally {
            java.nio.file.Files.deleteIfExists(file);
        }
    }

    /** Markdown: a hyperlink is an inline link. */
    @Test
    void markdownKeepsLinks() throws Exception {
        String markdown = save(44);
        assertTrue(markdown.contains("[site](<http://example.com/>)"), markdown);
    }
}
