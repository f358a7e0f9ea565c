package com.belvovio.watermark.internal.pdf.internal.pages;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The root of a document's page tree (ISO 32000-1, 7.7.3.2), /Pages of the catalog. Its pages
 * are its leaves taken depth first, in the order of each node's /Kids; a node met a second time
 * (a cycle in a damaged file) is not walked again.
 */
public class PageTree extends PageTreeNode {
    public PageTree(PdfDictionary dictionary) {
        super(dictionary);
    }

    /** The pages in page order. */
    public PageList getPageList() {
        List<PageObject> pages = new ArrayList<PageObject>();
        Set<PageTreeNode> seen = new HashSet<PageTreeNode>();
        if (getDictionary() != null) {
            collect(this, pages, seen);
        }
        return new PageList(pages);
    }

    /** The page of a one-based number. */
    public PageObject getPage(int number) {
        return getPageList().get(number);
    }

    private static void collect(PageTreeNode node, List<PageObject> pages, Set<PageTreeNode> seen) {
        if (!seen.add(node)) {
            return;
        }
        if (node instanceof PageObject) {
            pages.add((PageObject) node);
            return;
        }
        for (PageTreeNode kid : node.getKids()) {
            collect(kid, pages, seen);
        }
    }
}
