package com.belvovio.watermark.internal.drawing.graphics.core.tiling;

import com.belvovio.watermark.License;

/**
 * The licence state of the image engine, as the product's licence gives it: licensed only once a
 * licence has been set and verified, else an evaluation run.
 */
public final class LicenseManager {
    private LicenseManager() {
    }

    public static LicenseState getState() {
        return License.isLicensed() ? LicenseState.Licensed : LicenseState.Evaluation;
    }
}
