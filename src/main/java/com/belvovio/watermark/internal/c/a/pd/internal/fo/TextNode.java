package com.belvovio.watermark.internal.c.a.pd.internal.fo;

import com.belvovio.watermark.internal.common.formats.pd.internal.buffers.TextBuffer;
import com.belvovio.watermark.internal.common.formats.pd.internal.fo.Element2;

/**
 * The character data of a formatting-object tree (XSL-FO 1.1, 4.6: text nodes of an fo:block and
 * the like), made against the tree's root element.
 */
public class TextNode extends Element2 {
    private final Element2 root;
    public TextBuffer characters = TextBuffer.wrap("");

    public TextNode(Element2 root) {
        this.root = root;
    }

    @Override
    public int getNodeType() {
        return 1;
    }

    public Element2 getRoot() {
        return root;
    }

    public void setText(String text) {
        characters = TextBuffer.wrap(text == null ? "" : text);
    }
}
