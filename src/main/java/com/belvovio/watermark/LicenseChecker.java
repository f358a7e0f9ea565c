package com.belvovio.watermark;

/**
 * Tells whether the library runs with a licence. A licence counts only once LicenseLoader has
 * verified it, and this build holds no means to verify one, so every run is an evaluation run.
 */
final class LicenseChecker
{
    private LicenseChecker()
    {
    }

    static boolean isLicensed()
    {
        return false;
    }
}
