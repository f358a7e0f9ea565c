package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.imageio.ImageFormat;

/**
 * How a page is exported as a picture: the picture's format by the save format code (3 TIFF, 4 PNG,
 * 6 EMF, 7 JPEG, as the exporter takes them), its JPEG quality (75, the JDK's JPEG writer's
 * default), its size (none: the page's own) and scale (1), its brightness where one is set (0.5
 * leaves it as it is), and the drawing quality settings (GDI+ modes, 0 their defaults).
 */
class ImageSaveOptions extends PageSaveOptions {
    private int jpegQuality = 75;
    private PageSize imageSize;
    private float scale = 1.0F;
    private float imageBrightness = 0.5F;
    private boolean hasImageBrightness;
    private int smoothingMode;
    private int interpolationMode;
    private int compositingQuality;
    private int pixelOffsetMode;

    ImageSaveOptions(int saveFormat) {
        super(saveFormat);
    }

    /** The picture format of the save format code (PNG for a code of none of them). */
    ImageFormat getImageFormat() {
        switch (getSaveFormat()) {
            case 3:
                return ImageFormat.getTiff();
            case 6:
                return ImageFormat.getEmf();
            case 7:
                return ImageFormat.getJpeg();
            default:
                return ImageFormat.getPng();
        }
    }

    int getJpegQuality() {
        return jpegQuality;
    }

    void setJpegQuality(int value) {
        jpegQuality = value;
    }

    /** The size the picture is stretched to; null where it takes the page's own. */
    PageSize getImageSize() {
        return imageSize;
    }

    void setImageSize(PageSize value) {
        imageSize = value;
    }

    float getScale() {
        return scale;
    }

    void setScale(float value) {
        scale = value;
    }

    boolean hasImageBrightness() {
        return hasImageBrightness;
    }

    float getImageBrightness() {
        return imageBrightness;
    }

    void setImageBrightness(float value) {
        imageBrightness = value;
        hasImageBrightness = true;
    }

    int getSmoothingMode() {
        return smoothingMode;
    }

    void setSmoothingMode(int value) {
        smoothingMode = value;
    }

    int getInterpolationMode() {
        return interpolationMode;
    }

    void setInterpolationMode(int value) {
        interpolationMode = value;
    }

    int getCompositingQuality() {
        return compositingQuality;
    }

    void setCompositingQuality(int value) {
        compositingQuality = value;
    }

    int getPixelOffsetMode() {
        return pixelOffsetMode;
    }

    void setPixelOffsetMode(int value) {
        pixelOffsetMode = value;
    }
}
