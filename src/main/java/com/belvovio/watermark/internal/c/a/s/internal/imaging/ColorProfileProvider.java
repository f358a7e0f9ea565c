package com.belvovio.watermark.internal.c.a.s.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * The ICC profiles used where an image brings none of its own, taken from the JDK: the sRGB
 * profile (IEC 61966-2-1) for colors coming in and going out.
 */
public final class ColorProfileProvider {

    private ColorProfileProvider() {
    }

    public static ICC_Profile getDefaultInputProfile() {
        return ICC_Profile.getInstance(ColorSpace.CS_sRGB);
    }

    public static ICC_Profile getDefaultOutputProfile() {
        return ICC_Profile.getInstance(ColorSpace.CS_sRGB);
    }

    /** The sRGB profile, as the RGB profile of a colour transform. */
    public static IccProfileData getRgbProfile() {
        return new IccProfileData(ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData(), "RGB");
    }

    /** The profile of input colours of a CMYK image: the CMYK profile. */
    public static IccProfileData getInputProfile() {
        return getCmykProfile();
    }

    /** The profile of output colours: the RGB profile. */
    public static IccProfileData getOutputProfile() {
        return getRgbProfile();
    }

    /** The CMYK profile of a colour transform: the JDK holds none, and neither does the tree. */
    public static IccProfileData getCmykProfile() {
        return new IccProfileData(null, "CMYK");
    }

    /** The sRGB profile (IEC 61966-2-1) of the JDK. */
    public static ColorChannel getSrgbChannel() {
        return new ColorChannel(ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData());
    }

    /** The profile the colours of a CMYK output are converted from: the sRGB profile. */
    public static ColorChannel createInputStream() {
        return getSrgbChannel();
    }

    /**
     * The profile the colours of a CMYK output are converted to: the JDK holds no CMYK profile,
     * and neither does the tree, so it is empty and the plain CMYK of each colour is written.
     */
    public static ColorChannel createOutputStream() {
        return new ColorChannel(new byte[0]);
    }

    /** The linear RGB profile of the JDK (sRGB primaries, gamma 1.0). */
    public static ColorChannel getLinearRgbChannel() {
        return new ColorChannel(ICC_Profile.getInstance(ColorSpace.CS_LINEAR_RGB).getData());
    }

    /** The profile written with a CMYK image that has none: the output profile of createOutputStream. */
    public static ColorChannel getDefault() {
        return createOutputStream();
    }

    /** The profile the colours of a CMYK image refer to by default: the default output profile. */
    public static ICC_Profile getDefaultProfile() {
        return getDefaultOutputProfile();
    }
}
