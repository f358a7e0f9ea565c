package com.belvovio.watermark;

/**
 * The shape settings a word-processing document passes to the watermark strategies by default
 * (in its WatermarkOptions).
 */
final class WordsShapeDefaults
{
    private boolean documentLevel;
    private boolean allParts;

    /**
     * Whether the watermark is added to the whole document.
     */
    void setDocumentLevel( boolean value )
    {
        documentLevel = value;
    }

    boolean isDocumentLevel()
    {
        return documentLevel;
    }

    boolean isAllParts()
    {
        return allParts;
    }

    /**
     * Whether the watermark goes into every part (every section's headers and footers).
     */
    void setAllParts( boolean value )
    {
        allParts = value;
    }
}
