package com.belvovio.watermark.internal.c.a.pd.internal.html4;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlSourceElement;
import com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.CommentImpl;
import org.junit.jupiter.api.Test;

class ElementFactoryTest {

    /** An HTML element is made by its tag name: a style element is the element class of style sheets. */
    @Test
    void styleTagMakesStyleElement() {
        ElementFactory factory = new ElementFactory(new CommentImpl());
        QualifiedName name = QualifiedName.create("style", null, "http://www.w3.org/1999/xhtml", null);
        assertTrue(factory.createElement(name, null) instanceof HtmlSourceElement);
    }
}
