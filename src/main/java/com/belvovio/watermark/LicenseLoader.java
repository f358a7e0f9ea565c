package com.belvovio.watermark;

/**
 * Loads a licence. A licence is accepted only when its signature is verified; this build holds
 * no verification key, so the loader cannot verify any licence and refuses every one. No key is
 * made and nothing is accepted unverified.
 */
class LicenseLoader
{
    LicenseLoader()
    {
    }

    /**
     * @param source The licence content (a stream or a LicenseStreamReader).
     * @param listener Told of the refusal.
     */
    void load( Object source, LicenseListener listener )
    {
        ArgumentChecks.checkNotNull( "source", source );
        listener.onRefused( "The license cannot be verified. The library stays in evaluation mode." );
    }
}
