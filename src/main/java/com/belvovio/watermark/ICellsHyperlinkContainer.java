package com.belvovio.watermark;

/**
 * Spreadsheet content that links to an address when clicked (a shape or a chart).
 */
interface ICellsHyperlinkContainer
{
    /**
     * Gets the address of the link; null when there is none.
     */
    String getHyperlink();

    /**
     * Sets the address of the link; null removes it.
     */
    void setHyperlink( String value );
}
