package com.belvovio.watermark;

/**
 * Represents content of a document found by a search, which might be a watermark: its place, size
 * and rotation, and its text or image where it has one.
 */
public abstract class PossibleWatermark
{
    private PossibleWatermarkCollection ownerCollection;

    PossibleWatermark()
    {
    }

    /**
     * Gets the document part to which this content belongs.
     */
    public abstract DocumentPart getParent();

    /**
     * Gets the width in document units. Content without a place on a page (e-mail text, whose
     * classes override none of the geometry members) gives the default value 0, as do the other
     * geometry members below.
     */
    public double getWidth()
    {
        return 0;
    }

    /**
     * Gets the height in document units.
     */
    public double getHeight()
    {
        return 0;
    }

    /**
     * Gets the X coordinate.
     */
    public double getX()
    {
        return 0;
    }

    /**
     * Gets the Y coordinate.
     */
    public double getY()
    {
        return 0;
    }

    /**
     * Gets the rotate angle in degrees.
     */
    public double getRotateAngle()
    {
        return 0;
    }

    /**
     * Gets the unit of measurement of the coordinates and sizes (the enumeration's default value
     * 0 for content without a place on a page).
     */
    public int getUnitOfMeasurement()
    {
        return 0;
    }

    /**
     * Gets the text: the fragments' text joined, or null when there are no fragments.
     */
    public String getText()
    {
        FormattedTextFragmentCollection fragments = getFormattedTextFragments();
        if ( fragments.getCount() == 0 )
        {
            return null;
        }
        StringBuilder text = new StringBuilder();
        for ( FormattedTextFragment fragment : fragments )
        {
            text.append( fragment.getText() );
        }
        return text.toString();
    }

    /**
     * Sets the text through the formatted text fragments; content without text rejects the change.
     */
    public void setText( String value )
    {
        getFormattedTextFragments().setText( value );
    }

    /**
     * Gets the formatted text fragments; content without text gives an empty collection.
     */
    public FormattedTextFragmentCollection getFormattedTextFragments()
    {
        return new FormattedTextFragmentCollection( 0 );
    }

    /**
     * Gets the image of this content; null for content without an image.
     */
    public final WatermarkableImage getWatermarkableImage()
    {
        return getImage();
    }

    WatermarkableImage getImage()
    {
        return null;
    }

    /**
     * Sets the new image data; content without an image rejects the change.
     */
    void setImageData( byte[] value )
    {
        ArgumentChecks.rejectImageChange();
    }

    /**
     * Removes this content from the document.
     */
    abstract void remove();

    /**
     * Gets the search result that holds this content; null until a search adds it to one.
     */
    final PossibleWatermarkCollection getOwnerCollection()
    {
        return ownerCollection;
    }

    final void setOwnerCollection( PossibleWatermarkCollection value )
    {
        ownerCollection = value;
    }
}
