package com.belvovio.watermark;

/**
 * Tells the watermark strategies where a word-processing watermark is added (passed in the
 * WatermarkOptions of a section).
 */
final class WatermarkContext
{
    private boolean sectionLevel;

    boolean isSectionLevel()
    {
        return sectionLevel;
    }

    /**
     * Whether the watermark is added to a section rather than to the whole document.
     */
    void setSectionLevel( boolean value )
    {
        sectionLevel = value;
    }
}
