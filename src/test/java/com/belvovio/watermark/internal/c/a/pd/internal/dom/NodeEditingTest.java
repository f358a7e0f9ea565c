package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class NodeEditingTest {

    private static HtmlDocument load(String html) {
        return new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());
    }

    /** A clone of an element keeps its attributes' values. */
    @Test
    void cloneKeepsAttributeValues() {
        Element2 div = load("<div id=a class=x>t</div>").querySelector("div");

        assertEquals("x", ((Element2) div.cloneNode(true)).getAttribute("class"));
    }

    /** Setting an element's text content leaves that text as its content. */
    @Test
    void textContentIsSet() {
        Element2 div = load("<div><p>old</p></div>").querySelector("div");
        div.setTextContent("new");

        assertEquals("new", div.getTextContent());
    }

    /** Normalizing joins adjacent texts into one. */
    @Test
    void normalizeJoinsTexts() {
        HtmlDocument document = load("<div>a</div>");
        Element2 div = document.querySelector("div");
        div.appendChild(document.createTextNode("b"));
        div.normalize();

        assertEquals(1, div.getChildNodes().getLength());
    }

    /** A node can't be appended into its own subtree. */
    @Test
    void ancestorCannotBeAppended() {
        HtmlDocument document = load("<div><p>x</p></div>");
        Element2 p = document.querySelector("p");

        assertThrows(org.w3c.dom.DOMException.class, () -> p.appendChild(document.querySelector("div")));
    }

    /** A text node's value is its data. */
    @Test
    void textNodeValueSetsItsData() {
        Element2 p = load("<p>x</p>").querySelector("p");
        p.getFirstChild().setNodeValue("y");

        assertEquals("y", p.getTextContent());
    }

    /** A fragment's children are inserted in its place, and the fragment is left empty. */
    @Test
    void fragmentChildrenAreMoved() {
        HtmlDocument document = load("<div></div>");
        Element2 div = document.querySelector("div");
        DocumentFragment fragment = document.createDocumentFragment();
        fragment.appendChild(document.createElement("u"));
        div.appendChild(fragment);

        assertEquals("u", div.getFirstChild().getNodeName());
        assertEquals(0, fragment.getChildNodes().getLength());
    }

    /** Two elements of the same name, attributes and content are equal nodes, though not the same node. */
    @Test
    void equalElementsAreEqualNodes() {
        HtmlDocument document = load("<div class=x id=a><b>t</b></div><div id=a class=x><b>t</b></div><div class=x id=a><b>u</b></div>");
        Element2 first = document.querySelector("div");
        Element2 second = (Element2) first.getNextSibling();

        assertTrue(first.isEqualNode(second));
        assertFalse(first.isSameNode(second));
        assertFalse(first.isEqualNode(second.getNextSibling()));
    }

    /** An attribute's local name is its name and its namespace none, so the namespace-aware lookups find it. */
    @Test
    void attributeHasItsLocalNameAndNoNamespace() {
        Element2 p = load("<p class=a>x</p>").querySelector("p");
        Attribute attribute = p.getAttributeNode("class");

        assertEquals("class", attribute.getLocalName());
        assertEquals(null, attribute.getNamespaceUri());
        assertTrue(p.hasAttributeNs(null, "class"));
    }

    /** An element's first and last element children are its children, not its siblings. */
    @Test
    void firstAndLastElementChildAreChildren() {
        Element2 div = load("<div>t<p id=a>1</p><!--c--><p id=b>2</p>u</div>").querySelector("div");

        assertEquals("a", div.getFirstElementChild().getAttribute("id"));
        assertEquals("b", div.getLastElementChild().getAttribute("id"));
    }

    /** A text's whole text joins the texts next to it, as after a split. */
    @Test
    void wholeTextJoinsAdjacentTexts() {
        Element2 p = load("<p>one</p>").querySelector("p");
        ((TextNode) p.getFirstChild()).splitText(1);

        assertEquals("one", ((TextNode) p.getFirstChild()).getWholeText());
    }

    /** A substring whose count runs past the end takes the data to its end. */
    @Test
    void substringPastTheEndStopsAtTheEnd() {
        Element2 p = load("<p>two</p>").querySelector("p");

        assertEquals("wo", ((CharacterData) p.getFirstChild()).substring(1, 5));
    }

    /** The document's first element child is its html element. */
    @Test
    void documentFirstElementChildIsTheHtmlElement() {
        HtmlDocument document = load("<p>x</p>");

        assertEquals("html", document.getFirstElementChild().getNodeName().toLowerCase());
    }

    /** An adopted node leaves its parent in the other document. */
    @Test
    void adoptedNodeLeavesItsParent() {
        HtmlDocument from = load("<div><p>x</p></div>");
        HtmlDocument to = load("<div></div>");
        Element2 p = from.querySelector("p");
        to.adoptNode(p, true);

        assertEquals(0, from.querySelector("div").getChildNodes().getLength());
        assertTrue(p.getOwnerDocument() == to && p.getParentNode() == null);
    }

    /** An element with attributes has attributes (and asking a text doesn't fail). */
    @Test
    void elementWithAttributesHasAttributes() {
        Element2 p = load("<p id=a>x</p>").querySelector("p");

        assertTrue(p.hasAttributes());
        assertFalse(p.getFirstChild().hasAttributes());
    }

    /** A processing instruction's node value is its data. */
    @Test
    void processingInstructionValueIsItsData() {
        HtmlDocument document = load("<p>x</p>");

        assertEquals("d", document.createProcessingInstruction("t", "d").getNodeValue());
    }

    /** A text without a parent splits into two texts. */
    @Test
    void textWithoutParentSplits() {
        TextNode text = load("<p>x</p>").createTextNode("abc");

        assertEquals("bc", text.splitText(1).getData());
        assertEquals("a", text.getData());
    }
}
