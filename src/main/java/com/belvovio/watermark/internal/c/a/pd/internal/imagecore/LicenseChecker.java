package com.belvovio.watermark.internal.c.a.pd.internal.imagecore;

/**
 * Whether the image engine runs with a licence. A licence counts only once one is verified, and
 * none is verified here, so every run is an evaluation run.
 */
public final class LicenseChecker {
    private LicenseChecker() {
    }

    public static boolean isLicensed() {
        return false;
    }
}
