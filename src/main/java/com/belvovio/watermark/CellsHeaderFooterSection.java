package com.belvovio.watermark;

/**
 * Represents a section of a worksheet's header or footer: its script (the text with the codes
 * of its fields, such as &amp;P for the page number and &amp;G for the picture) and its picture.
 */
public class CellsHeaderFooterSection
{
    private final CellsHeaderFooter headerFooter;
    private final int sectionType;

    CellsHeaderFooterSection( CellsHeaderFooter headerFooter, int sectionType )
    {
        this.headerFooter = headerFooter;
        this.sectionType = sectionType;
    }

    /**
     * Gets the kind of the section (a CellsHeaderFooterSectionType value).
     */
    public final int getSectionType()
    {
        return sectionType;
    }

    /**
     * Gets the header or footer the section belongs to.
     */
    public final CellsHeaderFooter getHeaderFooter()
    {
        return headerFooter;
    }

    /**
     * Gets the script of the section; an empty string for an empty section.
     */
    public final String getScript()
    {
        String script = nativeWorksheet().getHeaderFooterScript( headerFooter.isFooter(), sectionType );
        return script == null ? "" : script;
    }

    public final void setScript( String value )
    {
        nativeWorksheet().setHeaderFooterScript( headerFooter.isFooter(), sectionType, value );
    }

    /**
     * Gets the picture of the section; null when it has none.
     */
    public final CellsWatermarkableImage getImage()
    {
        byte[] data = nativeWorksheet().getHeaderFooterImage( headerFooter.isFooter(), sectionType );
        if ( data == null )
        {
            return null;
        }
        return new CellsWatermarkableImage( headerFooter.getWorksheet().getDocument(), data, value -> {
            nativeWorksheet().setHeaderFooterImage( headerFooter.isFooter(), sectionType, value );
        } );
    }

    /**
     * Removes the picture of the section with its field.
     */
    final void removeImage()
    {
        nativeWorksheet().removeHeaderFooterImage( headerFooter.isFooter(), sectionType );
    }

    final CellsWorksheet getWorksheet()
    {
        return headerFooter.getWorksheet();
    }

    private com.belvovio.watermark.internal.cells.Worksheet nativeWorksheet()
    {
        return headerFooter.getWorksheet().getNativeWorksheet();
    }
}
