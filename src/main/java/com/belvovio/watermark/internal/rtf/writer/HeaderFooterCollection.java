package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * The headers and footers of a section, or the headers (kind 0) or footers (kind 1) of every
 * section of a document, in document order.
 */
public class HeaderFooterCollection {
    private final RtfNode root;
    private final int kind;

    /**
     * The headers and footers of the section.
     */
    public HeaderFooterCollection(Section section) {
        this.root = section;
        this.kind = -1;
    }

    /**
     * The headers (kind 0) or footers (kind 1) of the document's sections.
     */
    public HeaderFooterCollection(DocumentContext document, int kind) {
        this.root = document;
        this.kind = kind;
    }

    private ArrayList<HeaderFooter> collect() {
        ArrayList<HeaderFooter> items = new ArrayList<HeaderFooter>();
        for (RtfNode node = root.nextPreOrder(root); node != null; node = node.nextPreOrder(root)) {
            if (node instanceof HeaderFooter) {
                HeaderFooter item = (HeaderFooter) node;
                if (kind < 0 || item.isHeader() == (kind == 0)) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public int getCount() {
        return collect().size();
    }

    public HeaderFooter get(int index) {
        return collect().get(index);
    }

    /**
     * The header or footer of the type (see HeaderFooter), or null where there is none.
     */
    public HeaderFooter getByType(int headerFooterType) {
        for (HeaderFooter item : collect()) {
            if (item.getHeaderFooterType() == headerFooterType) {
                return item;
            }
        }
        return null;
    }

    /**
     * Adds the header or footer to the section this collection is of; a collection of every
     * section's headers or footers has no one section to add it to.
     */
    public HeaderFooter add(HeaderFooter headerFooter) {
        if (!(root instanceof Section)) {
            throw new IllegalStateException("Only a section's own header and footer collection can be added to");
        }
        return ((Section) root).add(headerFooter);
    }
}
