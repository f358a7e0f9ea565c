package com.belvovio.watermark.internal.drawing.graphics;

import com.belvovio.watermark.internal.thirdparty.drawing.graphics.ResolutionSettings;
import com.belvovio.watermark.internal.xmp.XmpDocument;

/**
 * Base of the options an image is saved with: the XMP metadata written with it and its
 * resolution (null where the image's own is kept).
 */
public abstract class ImageOptionsBase extends com.belvovio.watermark.internal.core.api.imaging.BulletFormat {
    protected XmpDocument transform;

    private ResolutionSettings resolutionSettings;

    /** The XMP metadata saved with the image. */
    public XmpDocument getTransform() {
        return this.transform;
    }

    public void setTransform(XmpDocument value) {
        this.transform = value;
    }

    public ResolutionSettings getResolutionSettings() {
        return this.resolutionSettings;
    }

    public void setResolutionSettings(ResolutionSettings value) {
        this.resolutionSettings = value;
    }
}
