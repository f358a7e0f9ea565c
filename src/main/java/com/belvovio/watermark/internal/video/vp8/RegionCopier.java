package com.belvovio.watermark.internal.video.vp8;

/**
 * The hint that the rows of a region will be read soon (a cache prefetch ahead of the macroblock
 * being decoded). The pixels are left as they are, so the decoded picture does not depend on it.
 */
final class RegionCopier {
    private RegionCopier() {
    }

    static void skipRegion(byte[] plane, int stride, int rows, int offset) {
        // Java offers no prefetch; reading nothing leaves the result the same.
    }
}
