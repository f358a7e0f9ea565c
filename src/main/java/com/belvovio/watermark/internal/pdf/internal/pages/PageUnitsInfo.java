package com.belvovio.watermark.internal.pdf.internal.pages;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;

/**
 * What a page dictionary says of the units its user space is measured in.
 */
public final class PageUnitsInfo {
    private final PageObject page;

    PageUnitsInfo(PageObject page) {
        this.page = page;
    }

    /** The page's Group entry (Table 30, the page's transparency group, 11.4.7), or null. */
    public PdfEntry getGroup() {
        PdfEntry entry = page.getDictionary().get("Group");
        return entry == null ? null : entry.getObject();
    }

    /** The page's UserUnit (Table 30), or null where it gives none (1/72 inch, the default). */
    public UserUnit getUnits() {
        PdfEntry entry = page.getDictionary().get("UserUnit");
        if (entry == null || !entry.getObject().isNumber()) {
            return null;
        }
        double value = entry.getObject().getNumber().doubleValue();
        return value > 0 ? new UserUnit(value) : null;
    }
}
