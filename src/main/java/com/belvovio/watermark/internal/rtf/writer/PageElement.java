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
        if (element instanceof PagePart) {
            // A page of the laid-out document: its lines of text, each as a row the renderer
            // draws with its spans.
            PagePart part = (PagePart) element;
            for (CellBorder line : part.getLines()) {
                new RowLayout(line).accept(visitor);
            }
            acceptHeaderFooter(visitor, part, part.getHeader(), true);
            acceptHeaderFooter(visitor, part, part.getFooter(), false);
        } else if (element != null) {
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

    /**
     * Has the renderer draw the lines of the page's header, from its distance below the page's
     * top, or of its footer, ending its distance above the page's bottom (ECMA-376 17.6.11 pgMar
     * header and footer).
     */
    private static void acceptHeaderFooter(LayoutVisitor visitor, PagePart page, HeaderFooterLayout part,
            boolean header) throws Exception {
        if (part == null || part.getLines().isEmpty()) {
            return;
        }
        PageSetup setup = page.getPageSetup();
        float top;
        if (header) {
            top = setup == null ? 36.0F : (float) setup.getHeaderDistance();
        } else {
            float distance = setup == null ? 36.0F : (float) setup.getFooterDistance();
            top = page.getHeight() / 1000.0F - distance - part.getHeight() / 1000.0F;
        }
        for (CellBorder line : part.getLines()) {
            RowLayout row = new RowLayout(line);
            row.setTop(top + line.getY() / 1000.0F);
            row.accept(visitor);
        }
    }
}
