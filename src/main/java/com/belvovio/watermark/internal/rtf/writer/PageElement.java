package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.BrushTransform;
import com.belvovio.watermark.internal.util.PathNode;

/**
 * A laid-out page of a document as a renderer visits it: the page, then what it holds, each as an
 * entity of its own. It knows its document (for the page background and the text settings) and
 * the borders drawn around it (ECMA-376 17.6.10 pgBorders).
 */
final class PageElement extends LayoutEntity {
    final WordDocument document;
    private BorderShape pageBorder;

    PageElement(WordDocument document, CellPart page) {
        super(page);
        this.document = document;
    }

    @Override
    final void accept(LayoutVisitor visitor) throws Exception {
        visitor.visitPageStart(this);
        if (element != null) {
            acceptNode(visitor, element.firstChild());
        }
        visitor.visitPageEnd(this);
    }

    /**
     * Whether the page holds anything laid out: an item with room, or any item at all where
     * empty items count.
     */
    final boolean hasContent(boolean countEmpty) throws Exception {
        if (element == null) {
            return false;
        }
        for (LayoutItem item = element.firstChild(); item != null; item = item.nextSibling()) {
            if (countEmpty || item.getWidth() > 0 && item.getHeight() > 0) {
                return true;
            }
        }
        return false;
    }

    final boolean hasBorders() {
        return pageBorder != null;
    }

    final BorderShape getPageBorder() {
        return pageBorder;
    }

    final void setPageBorder(BorderShape value) {
        pageBorder = value;
    }

    /**
     * The page's own rectangle as a clip path: nothing is drawn past the page's edges.
     */
    final PathNode getClipPath() throws Exception {
        return PathNode.fromRectangle(new BrushTransform(0.0F, 0.0F, getWidth(), getHeight()));
    }
}
