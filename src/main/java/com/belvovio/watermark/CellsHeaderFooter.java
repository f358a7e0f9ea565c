package com.belvovio.watermark;

/**
 * Represents the header or the footer of a worksheet's pages, with its left, centre and right
 * sections.
 */
public class CellsHeaderFooter
{
    private final CellsWorksheet worksheet;
    private final int headerFooterType;
    private final CellsHeaderFooterSectionCollection sections;

    CellsHeaderFooter( CellsWorksheet worksheet, int headerFooterType )
    {
        this.worksheet = worksheet;
        this.headerFooterType = headerFooterType;
        this.sections = new CellsHeaderFooterSectionCollection( this );
    }

    /**
     * Gets whether this is the header or the footer (a CellsHeaderFooterType value).
     */
    public final int getHeaderFooterType()
    {
        return headerFooterType;
    }

    /**
     * Gets the left, centre and right sections.
     */
    public final CellsHeaderFooterSectionCollection getSections()
    {
        return sections;
    }

    final CellsWorksheet getWorksheet()
    {
        return worksheet;
    }

    final boolean isFooter()
    {
        return headerFooterType == CellsHeaderFooterType.Footer;
    }
}
