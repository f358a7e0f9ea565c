package com.belvovio.watermark.internal.common.api.system.internal.options;

import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;
import com.belvovio.watermark.internal.c.a.s.internal.tables.JpegTables;

/**
 * The settings a JPEG frame is encoded with: the colour type of the samples (0 to 4; the encoder
 * picks the components and tables from it, and type 3 needs the RGB and CMYK profiles), the
 * compression type (0 baseline, 1 progressive), the quality as the percentage the Annex K
 * quantization tables are scaled by, and the two profiles. The frame keeps them as its table
 * set.
 */
public class JpegOptions extends JpegTables {
    private int colorType;
    private int compressionType;
    private int quality = 100;
    private ColorChannel rgbIccProfile;
    private ColorChannel cmykIccProfile;

    public int getColorType() {
        return colorType;
    }

    public void setColorType(int value) {
        colorType = value;
    }

    public int getCompressionType() {
        return compressionType;
    }

    public void setCompressionType(int value) {
        compressionType = value;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int value) {
        quality = value;
    }

    public ColorChannel getRgbIccProfile() {
        return rgbIccProfile;
    }

    public void setRgbIccProfile(ColorChannel value) {
        rgbIccProfile = value;
    }

    public ColorChannel getCmykIccProfile() {
        return cmykIccProfile;
    }

    public void setCmykIccProfile(ColorChannel value) {
        cmykIccProfile = value;
    }
}
