package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

/**
 * The licence state of the image engine: licensed once a licence is verified, otherwise
 * evaluation. No licence is verified here, so the engine runs in evaluation mode.
 */
final class License {
    private License() {
    }

    static LicenseMode getMode() {
        return LicenseMode.Evaluation;
    }
}
