package com.belvovio.watermark.internal.c.a.pd.internal.parsing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class ParseTaskTest {

    /**
     * An element the JDK's HTML 3.2 parser doesn't know (section) keeps its children, also at the
     * start of a fragment, and a table's rows stand in a row group.
     */
    @Test
    void unknownElementHoldsItsContent() {
        String html = "<html><body><section><p>x</p></section><p>y<wbr>z</p><table><tr><td>1</td></tr></table></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        Element2 first = document.querySelector("p");
        Element2 wbr = document.querySelector("wbr");
        Element2 row = document.querySelector("tr");

        assertEquals("section", first.getParentNode().getNodeName().toLowerCase());
        assertEquals(0, wbr.getChildNodes().getLength());
        assertEquals("tbody", row.getParentNode().getNodeName().toLowerCase());
        first.setInnerHTML("<mark>m</mark>");
        assertEquals("mark", first.getFirstChild().getNodeName().toLowerCase());
    }

    /** A style element in the body stays one, and a script keeps its text. */
    @Test
    void styleAndScriptInTheBody() {
        String html = "<html><head></head><body><p>a</p><style>p { }</style><script>a < b</script></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("p { }", document.querySelector("style").getTextContent());
        assertEquals("a < b", document.querySelector("script").getFirstChild().getNodeValue());
    }

    /** A document whose markup has no body content still has its html, head and body. */
    @Test
    void headOnlyDocumentHasBody() {
        String html = "<title>t</title>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        Element2 root = document.getDocumentElement();
        assertEquals("head", root.getFirstChild().getNodeName().toLowerCase());
        assertEquals("body", root.getLastChild().getNodeName().toLowerCase());
    }

    /** An attribute written without a value has the empty string as its value. */
    @Test
    void attributeWithoutValueIsEmpty() {
        String html = "<html><body><input disabled value=abc></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("", document.querySelector("input").getAttribute("disabled"));
    }
}
