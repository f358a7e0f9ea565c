package com.belvovio.watermark.internal.imaging.engine.ms.core.drawing.image.color.colorspace;

import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.StreamHandle;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * The profiles a colour conversion falls back to when a given one can't be read: the JDK's sRGB
 * profile on both sides.
 */
public final class ProfileDefaults {
    private ProfileDefaults() {
    }

    private static StreamHandle srgb() {
        return new StreamHandle(new ByteArrayStream(ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData()));
    }

    public static StreamHandle defaultSourceProfile() {
        return srgb();
    }

    public static StreamHandle defaultDestinationProfile() {
        return srgb();
    }
}
