/*
 * Checks that QualifiedName.create keeps the local name, prefix and namespace it is given, and
 * that an element built without a namespace reports its local name and a null namespace.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class QualifiedNameTest {
    private static final String XHTML = "http://www.w3.org/1999/xhtml";

    @Test
    void createKeepsLocalNamePrefixAndNamespace() {
        // HtmlDocument2.createElement makes element names this way.
        QualifiedName name = QualifiedName.create("div", null, XHTML, null);
        // An unprefixed name keeps the namespace and has a null prefix.
        assertEquals("div", name.getLocalName());
        assertEquals(XHTML, name.getNamespaceUri());
        assertNull(name.getPrefix());

        QualifiedName prefixed = QualifiedName.create("rect", "svg", "http://www.w3.org/2000/svg", null);
        assertEquals("rect", prefixed.getLocalName());
        assertEquals("svg", prefixed.getPrefix());
        assertEquals("http://www.w3.org/2000/svg", prefixed.getNamespaceUri());
    }

    @Test
    void elementWithoutNamespaceHasItsLocalName() {
        // With a null namespace the element still reports "frame" as its local name, and its
        // namespace stays null.
        Element2 element = new Element2(QualifiedName.create("frame", null, null, null), null);
        assertEquals("frame", element.getLocalName());
        assertNull(element.getNamespaceUri());
    }
}
