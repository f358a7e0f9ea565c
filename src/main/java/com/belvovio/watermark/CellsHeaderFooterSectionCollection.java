package com.belvovio.watermark;

/**
 * Represents the left, centre and right sections of a header or footer.
 */
public class CellsHeaderFooterSectionCollection extends ReadOnlyListBase<CellsHeaderFooterSection>
{
    CellsHeaderFooterSectionCollection( CellsHeaderFooter headerFooter )
    {
        getInnerList().addItem( new CellsHeaderFooterSection( headerFooter, CellsHeaderFooterSectionType.Left ) );
        getInnerList().addItem( new CellsHeaderFooterSection( headerFooter, CellsHeaderFooterSectionType.Center ) );
        getInnerList().addItem( new CellsHeaderFooterSection( headerFooter, CellsHeaderFooterSectionType.Right ) );
    }

    /**
     * Gets the section of the type (a CellsHeaderFooterSectionType value).
     */
    public final CellsHeaderFooterSection getByType( int sectionType )
    {
        ArgumentChecks.checkInRange( "sectionType", sectionType, CellsHeaderFooterSectionType.Left,
                                     CellsHeaderFooterSectionType.Right );
        return get_Item( sectionType );
    }
}
