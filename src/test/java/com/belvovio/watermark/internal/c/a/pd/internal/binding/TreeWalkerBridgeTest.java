/*
 * Checks that a tree walker's current node, which comes back typed as a plain Object, converts
 * through TypeConverter back to the exact element the walker was rooted at.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.binding;

import static org.junit.jupiter.api.Assertions.assertSame;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlOptions;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeConverter;
import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import org.junit.jupiter.api.Test;

class TreeWalkerBridgeTest {

    /** A walker's node reaches scripts through the bindings' cast to the platform object type. */
    @Test
    void walkerNodeIsAPlatformObject() {
        String html = "<html><body><p>x</p></body></html>";
        HtmlDocument document = new HtmlDocument(
                Stream.fromStream(new ByteArrayInputStream(html.getBytes(StandardCharsets.UTF_8))), "utf-8", new HtmlOptions());
        Element2 paragraph = document.querySelector("p");

        // The mask with all bits set shows every node type, and null means no filter; the current
        // node starts at the root, which is the paragraph.
        Object current = document.createTreeWalker(paragraph, 0xFFFFFFFFL, null).getCurrentNode();

        // assertSame requires the very same object, so neither a wrapper nor a copy passes.
        assertSame(paragraph, TypeConverter.castTo(current, DomElement.class));
    }
}
