package com.belvovio.watermark;

/**
 * The sections of a worksheet's header or footer.
 */
public final class CellsHeaderFooterSectionType
{
    public static final int Left = 0;
    public static final int Center = 1;
    public static final int Right = 2;

    private CellsHeaderFooterSectionType()
    {
    }
}
