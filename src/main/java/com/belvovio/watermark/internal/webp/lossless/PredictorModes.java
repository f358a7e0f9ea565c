package com.belvovio.watermark.internal.webp.lossless;

/**
 * The colour transform element of one tile of the cross-colour transform (WebP lossless
 * bitstream, 4.2): the signed factors green-to-red (redFactor), green-to-blue (blueFactor) and
 * red-to-blue (blueSecondFactor). Its code is the pixel of the transform image: 255 in alpha,
 * red-to-blue in red, green-to-blue in green, green-to-red in blue.
 */
final class PredictorModes {
    byte redFactor;
    byte blueFactor;
    byte blueSecondFactor;

    void reset() {
        redFactor = 0;
        blueFactor = 0;
        blueSecondFactor = 0;
    }

    /** This element: the tile's factors. */
    PredictorModes getModes() {
        return this;
    }

    void setCode(int code) {
        redFactor = (byte) code;
        blueFactor = (byte) (code >> 8);
        blueSecondFactor = (byte) (code >> 16);
    }

    int getCode() {
        return 0xff000000 | ((blueSecondFactor & 0xff) << 16) | ((blueFactor & 0xff) << 8) | (redFactor & 0xff);
    }

    void copyTo(PredictorModes target) {
        target.redFactor = redFactor;
        target.blueFactor = blueFactor;
        target.blueSecondFactor = blueSecondFactor;
    }
}
