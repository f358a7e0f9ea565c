package com.belvovio.watermark.internal.cells;

/**
 * The regional settings of a document: its region as a language tag (en-US by default).
 */
class RegionSettings {
    String region = "en-US";

    String getRegion() {
        return region;
    }
}
