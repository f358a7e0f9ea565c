package com.belvovio.watermark;

/**
 * Receives the outcome of a licence load.
 */
class LicenseListener
{
    LicenseListener()
    {
    }

    /**
     * A refused licence leaves the library in evaluation mode and is reported to the caller of
     * setLicense as an exception.
     */
    void onRefused( String reason )
    {
        throw new IllegalStateException( reason );
    }
}
