package com.belvovio.watermark;

import com.belvovio.watermark.internal.rtf.writer.dO;

/// <summary>
/// Represents page setup settings of a watermarkable section of a Microsoft Word document.
/// </summary>
public class WordsPageSetup
{
    /**
     * Every accessor reads or writes this object directly and nothing is cached here, so values
     * always reflect the section's current settings.
     */
    private final dO pageSetup;

    /**
     * Package-private; WordsSection builds one of these for each section from that section's
     * native page setup.
     */
    WordsPageSetup(dO asposePageSetup) {
        this.pageSetup = asposePageSetup;
    }

    /**
     * Gets width of a page.
     *
     * @return Width of a page.
     */
    public final double getWidth() {
        // Values are passed through unchanged, with no unit conversion or rounding in this
        // wrapper.
        return pageSetup.getPageWidth();
    }

    /**
     * Gets height of a page.
     *
     * @return Height of a page.
     */
    public final double getHeight() {
        return pageSetup.getPageHeight();
    }

    /**
     * Gets size of the left margin.
     *
     * @return Size of the left margin.
     */
    public final double getLeftMargin() {
        return pageSetup.getLeftMargin();
    }

    /**
     * Gets size of the top margin.
     *
     * @return Size of the top margin.
     */
    public final double getTopMargin() {
        return pageSetup.getTopMargin();
    }

    /**
     * Gets size of the right margin.
     *
     * @return Size of the right margin.
     */
    public final double getRightMargin() {
        return pageSetup.getRightMargin();
    }

    /**
     * Gets size of the bottom margin.
     *
     * @return Size of the bottom margin.
     */
    public final double getBottomMargin() {
        return pageSetup.getBottomMargin();
    }

    /**
     * Gets whether the first page of the section has a different
     * header and footer than the remaining pages of the section.
     *
     * @return true if the first page in this section has a different
     * header and footer than the remaining pages of the section; otherwise,
     * all pages of the section have the same header and footer.
     */
    public final boolean getDifferentFirstPageHeaderFooter() {
        return pageSetup.getDifferentFirstPageHeaderFooter();
    }

    /**
     * Sets whether the first page of the section has a different
     * header and footer than the remaining pages of the section.
     *
     * @param value true if the first page in this section has a different
     * header and footer than the remaining pages of the section; otherwise,
     * all pages of the section have the same header and footer.
     */
    public final void setDifferentFirstPageHeaderFooter(boolean value) {
        // Writes straight to the section, so a header or footer added for the first page applies
        // only while this is true.
        pageSetup.setDifferentFirstPageHeaderFooter(value);
    }

    /**
     * Gets whether the odd pages of the section have different headers
     * and footers than the even pages of the section.
     *
     * @return true if the odd pages of the section have different headers and
     * footers than the even pages of the section; otherwise, false if there
     * are not separate headers and footers for odd and even pages.
     */
    public final boolean getOddAndEvenPagesHeaderFooter() {
        return pageSetup.getOddAndEvenPagesHeaderFooter();
    }

    /**
     * Sets whether the odd pages of the section have different headers
     * and footers than the even pages of the section.
     *
     * @param value true if the odd pages of the section have different headers and
     * footers than the even pages of the section; otherwise, false if there
     * are not separate headers and footers for odd and even pages.
     */
    public final void setOddAndEvenPagesHeaderFooter(boolean value) {
        // Writes straight to the section; while this is true, odd and even pages can carry
        // separate header and footer content.
        pageSetup.setOddAndEvenPagesHeaderFooter(value);
    }
}
