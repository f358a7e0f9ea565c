package com.belvovio.watermark.internal.pdf.internal.p22;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.pages.PageTreeNode;

/**
 * A page seen with its ancestors in the page tree, for the attributes a page inherits
 * (ISO 32000-1, 7.7.3.4, such as /Resources).
 */
public class PdfRootObject {
    private final PageTreeNode page;

    public PdfRootObject(PageTreeNode page) {
        this.page = page;
    }

    /**
     * The node that gives the page its value of key: the page itself where it has the key, else
     * its nearest ancestor that has it; the page when none has it.
     */
    public PdfEntry getEntry(String key) {
        PageTreeNode node = page;
        while (node != null) {
            if (node.getDictionary() != null && node.getDictionary().containsKey(key)) {
                return node;
            }
            node = node.getParent();
        }
        return page;
    }
}
