package com.belvovio.watermark;

/**
 * Represents the header and the footer of a worksheet's pages.
 */
public class CellsHeaderFooterCollection extends ReadOnlyListBase<CellsHeaderFooter>
{
    CellsHeaderFooterCollection( CellsWorksheet worksheet )
    {
        getInnerList().addItem( new CellsHeaderFooter( worksheet, CellsHeaderFooterType.Header ) );
        getInnerList().addItem( new CellsHeaderFooter( worksheet, CellsHeaderFooterType.Footer ) );
    }

    /**
     * Gets the header or the footer.
     *
     * @param headerFooterType A CellsHeaderFooterType value.
     */
    public final CellsHeaderFooter getByType( int headerFooterType )
    {
        for ( CellsHeaderFooter headerFooter : this )
        {
            if ( headerFooter.getHeaderFooterType() == headerFooterType )
            {
                return headerFooter;
            }
        }
        throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException( "headerFooterType" );
    }
}
