package com.belvovio.watermark;

/**
 * The kinds of a worksheet's header and footer.
 */
public final class CellsHeaderFooterType
{
    /**
     * The header, at the top of the pages.
     */
    public static final int Header = 0;

    /**
     * The footer, at the bottom of the pages.
     */
    public static final int Footer = 1;

    private CellsHeaderFooterType()
    {
    }
}
