package com.belvovio.watermark;

/**
 * Represents a section of a worksheet's header or footer which might be a watermark: its text
 * is the section's script, and its image the section's picture.
 */
public class CellsHeaderFooterPossibleWatermark extends PossibleWatermark
{
    private final CellsHeaderFooterSection section;

    CellsHeaderFooterPossibleWatermark( CellsHeaderFooterSection section )
    {
        this.section = section;
    }

    @Override
    public DocumentPart getParent()
    {
        return section.getWorksheet();
    }

    /**
     * Gets the section.
     */
    public final CellsHeaderFooterSection getHeaderFooterSection()
    {
        return section;
    }

    @Override
    public String getText()
    {
        return section.getScript();
    }

    @Override
    public void setText( String value )
    {
        section.setScript( value );
    }

    @Override
    WatermarkableImage getImage()
    {
        return section.getImage();
    }

    /**
     * Replaces the data of the section's picture; null removes the picture.
     */
    @Override
    void setImageData( byte[] value )
    {
        if ( value == null )
        {
            section.removeImage();
            return;
        }
        CellsWatermarkableImage image = section.getImage();
        if ( image == null )
        {
            ArgumentChecks.rejectImageChange();
        }
        image.setRawBytes( value );
    }

    /**
     * Empties the section: its text and its picture.
     */
    @Override
    void remove()
    {
        section.setScript( "" );
    }
}
