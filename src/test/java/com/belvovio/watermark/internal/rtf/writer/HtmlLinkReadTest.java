package com.belvovio.watermark.internal.rtf.writer;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class HtmlLinkReadTest {
    /** A link of an HTML document is read as a HYPERLINK field around its text. */
    @Test
    void linkIsReadAsHyperlinkField() throws Exception {
        WordDocument document = new WordDocument(false);
        new HtmlImporter(null, 50, null).read(
                new java.io.StringReader("<html><body><p>See <a href=\"http://example.com/\">the site</a> now</p></body></html>"), document);

        FieldStart start = null;
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof FieldStart) {
                start = (FieldStart) node;
            }
        }
        assertEquals(88, start.getFieldType());
        assertEquals("HYPERLINK \"http://example.com/\"", start.getField().getFieldCode());
        assertEquals("the site", start.getField().getResult());
    }

    /** An a element with a name or an id is read as a bookmark over its text (an empty one as an empty bookmark). */
    @Test
    void targetIsReadAsBookmark() throws Exception {
        WordDocument document = new WordDocument(false);
        new HtmlImporter(null, 50, null).read(new java.io.StringReader(
                "<html><body><p>A<a id=\"top\"></a> b <a name=\"n\">named</a> c</p></body></html>"), document);

        StringBuilder text = new StringBuilder();
        for (RtfNode node = document; node != null; node = node.nextPreOrder(null)) {
            if (node instanceof FieldBeginNode) {
                text.append('[').append(((FieldBeginNode) node).getName()).append(':');
            } else if (node instanceof FieldEndNode) {
                text.append(']');
            } else if (node instanceof RtfTextRun) {
                text.append(((RtfTextRun) node).getText());
            }
        }
        assertEquals("A[top:] b [n:named] c", text.toString().trim());
    }
}
