package com.belvovio.watermark.internal.c.a.pd.internal.parsing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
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

    /** A document without a body tag keeps an element the parser's DTD lacks at its start. */
    @Test
    void unknownElementAtTheStartOfTheBody() {
        String html = "<title>t</title><button>b</button>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("b", document.querySelector("button").getTextContent());
    }

    /** A link around a block holds the block, and what follows its end tag stands after it. */
    @Test
    void inlineElementAroundABlock() {
        String html = "<html><body><a href=x><div>b</div>c</a>d</body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        Element2 link = document.querySelector("a");
        assertEquals("bc", link.getTextContent());
        assertEquals("d", link.getNextSibling().getNodeValue());
    }

    /** A br end tag breaks the line as a br start tag does. */
    @Test
    void brEndTagIsALineBreak() {
        String html = "<html><body><p>x</br>y</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        Element2 paragraph = document.querySelector("p");
        assertEquals(3, paragraph.getChildNodes().getLength());
        assertEquals("br", paragraph.getChildNodes().getItem(1).getNodeName().toLowerCase());
    }

    /** A textarea's content is its text, tags and all. */
    @Test
    void textareaHoldsMarkupAsText() {
        String html = "<html><body><textarea><b>x</b></textarea><p>y</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("<b>x</b>", document.querySelector("textarea").getTextContent());
    }

    /** A bold run ended early by its paragraph's end is made again in the next paragraph. */
    @Test
    void formattingElementIsMadeAgain() {
        String html = "<html><body><p><b>x</p><p>y</b></p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        Element2 second = (Element2) document.querySelector("p").getNextSibling();
        assertEquals("b", second.getFirstChild().getNodeName().toLowerCase());
        assertEquals("y", second.getFirstChild().getTextContent());
    }

    /** A table part outside any table is left out, as HTML ignores it, and the rest is read. */
    @Test
    void strayTablePartIsIgnored() {
        String html = "<html><body><tbody><title>t</title><p>x</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("x", document.querySelector("p").getTextContent());
    }

    /** An XHTML document's XML declaration is a comment, not text of its body. */
    @Test
    void xmlDeclarationIsNoText() {
        String html = "<?xml version=\"1.0\"?><html><body><p>x</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("x", document.querySelector("body").getTextContent());
    }

    /** A byte order mark before the markup is no content: the title stays in the head. */
    @Test
    void byteOrderMarkIsNoContent() {
        String html = "\uFEFF<title>t</title><p>x</p>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("x", document.querySelector("body").getTextContent());
    }

    /** The DOCTYPE gives the document its document type node. */
    @Test
    void doctypeMakesTheDocumentType() {
        String html = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\"><p>x</p>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("-//W3C//DTD HTML 4.01//EN", document.getDoctype().getPublicId());
    }

    /** An inline SVG keeps the case of its element and attribute names (viewBox, linearGradient). */
    @Test
    void svgNamesKeepTheirCase() {
        String html = "<html><body><svg viewBox=\"0 0 10 10\"><linearGradient id=g></linearGradient></svg></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        Element2 svg = document.querySelector("svg");
        assertEquals("0 0 10 10", svg.getAttribute("viewBox"));
        assertEquals("linearGradient", svg.getFirstChild().getNodeName());
    }

    /** An attribute of one value written bare (selected) is empty, as one written without value. */
    @Test
    void bareAttributeOfOneValueIsEmpty() {
        String html = "<html><body><select><option selected>a</option></select></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("", document.querySelector("option").getAttribute("selected"));
    }

    /** In an XHTML file an empty-element tag of an element that isn't void ends it: the div holds no p. */
    @Test
    void xhtmlEmptyElementTagEndsTheElement() throws Exception {
        Path file = Files.createTempFile("page", ".xhtml");
        Files.write(file, "<html xmlns=\"http://www.w3.org/1999/xhtml\"><body><div/><p>x</p></body></html>"
                .getBytes(StandardCharsets.UTF_8));
        try {
            HtmlDocument document = new HtmlDocument(file.toString());

            assertEquals(0, document.querySelector("div").getChildNodes().getLength());
            assertEquals("body", document.querySelector("p").getParentNode().getNodeName().toLowerCase());
        } finally {
            Files.delete(file);
        }
    }

    /** An attribute name with a colon (xml:lang, xlink:href) stays one attribute of that name. */
    @Test
    void colonInAttributeNameIsKept() {
        String html = "<html><body><p xml:lang=\"en\">x</p><svg><a xlink:href=\"#u\">q</a></svg></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        assertEquals("en", document.querySelector("p").getAttribute("xml:lang"));
        assertEquals("#u", ((Element2) document.querySelector("svg").getFirstChild()).getAttribute("xlink:href"));
    }

    /** An element name with a colon (Word's o:p) names one element, which its end tag closes. */
    @Test
    void colonInElementNameIsKept() {
        String html = "<html><body><p>a<o:p>x</o:p>b</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());

        Element2 p = document.querySelector("p");
        assertEquals("o:p", p.getChildNodes().getItem(1).getNodeName().toLowerCase());
        assertEquals("b", p.getLastChild().getTextContent());
    }
}
