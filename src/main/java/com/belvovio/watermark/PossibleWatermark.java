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
     * Gets the width in document units.
     */
    public abstract double getWidth();

    /**
     * Gets the height in document units.
     */
    public abstract double getHeight();

    /**
     * Gets the X coordinate.
     */
    public abstract double getX();

    /**
     * Gets the Y coordinate.
     */
    public abstract double getY();

    /**
     * Gets the rotate angle in degrees.
     */
    public abstract double getRotateAngle();

    /**
     * Gets the unit of measurement of the coordinates and sizes.
     */
    public abstract int getUnitOfMeasurement();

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
