package com.belvovio.watermark.internal.thirdparty.drawing.graphics.options;

import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.ResolutionSettings;

/**
 * The options an image is saved as JPEG with: the quality (1 to 100, 75 by default) and the
 * colour type by the format codes of {@code PixelFormat} (0 grey, 3 YCbCr, the default).
 */
public class JpegOptions extends ImageOptionsBase {
    private int quality = 75;

    private int colorType = 3;

    public int getQuality() {
        return this.quality;
    }

    public void setQuality(int value) {
        this.quality = value;
    }

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int value) {
        this.colorType = value;
    }

    /** The resolution written to the JFIF header, as {@link #getResolutionSettings()}. */
    public ResolutionSettings getResolution() {
        return getResolutionSettings();
    }
}
