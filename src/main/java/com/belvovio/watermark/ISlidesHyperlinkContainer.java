package com.belvovio.watermark;

/**
 * Presentation content that holds hyperlinks, one for each action type.
 */
public interface ISlidesHyperlinkContainer
{
    /**
     * Gets the hyperlink url of the action type.
     */
    String getHyperlink( int actionType );

    /**
     * Sets the hyperlink url of the action type.
     */
    void setHyperlink( int actionType, String url );
}
