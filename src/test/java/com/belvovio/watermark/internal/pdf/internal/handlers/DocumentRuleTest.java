package com.belvovio.watermark.internal.pdf.internal.handlers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;
import org.junit.jupiter.api.Test;

class DocumentRuleTest {

    /** A document handed over as a stream with its charset is decoded in that charset. */
    @Test
    void streamDocumentUsesTheCharsetGiven() throws Exception {
        byte[] html = "<p>caf\u00e9</p>".getBytes("windows-1252");
        HtmlDocument document = new HtmlDocument(Stream.fromStream(new ByteArrayInputStream(html)), "windows-1252", new HtmlOptions());

        assertEquals("caf\u00e9", document.querySelector("p").getTextContent());
    }

    /** A document handed over as a stream is an HTML document: attribute names ignore case. */
    @Test
    void streamDocumentIsHtml() throws Exception {
        byte[] html = "<p class=x>a</p>".getBytes("UTF-8");
        HtmlDocument document = new HtmlDocument(Stream.fromStream(new ByteArrayInputStream(html)), "utf-8", new HtmlOptions());

        assertEquals("x", document.querySelector("p").getAttribute("CLASS"));
    }
}
