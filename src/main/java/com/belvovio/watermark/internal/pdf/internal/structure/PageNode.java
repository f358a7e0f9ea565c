package com.belvovio.watermark.internal.pdf.internal.structure;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;

/**
 * The page object an indirect reference points at, as a destination names its page
 * (ISO 32000-1, 12.3.2.2).
 */
public class PageNode extends PageObject {
    public PageNode(PdfEntry reference) {
        super(reference == null ? null : reference.getObject().getDictionary());
    }

    /**
     * True when the reference points at a page object: a dictionary of /Type /Page.
     */
    public boolean isValid() {
        return getDictionary() != null && isLeaf();
    }
}
