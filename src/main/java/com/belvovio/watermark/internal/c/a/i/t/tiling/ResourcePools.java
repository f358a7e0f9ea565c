package com.belvovio.watermark.internal.c.a.i.t.tiling;

import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.io.ImageStream;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;

/**
 * The colour profiles used where an image or its options give none: the RGB profile is the JDK's
 * sRGB profile; the JDK holds no CMYK profile, and neither does the tree, so asking for its stream
 * throws, as ColorProfileProvider's CMYK profile does.
 */
public final class ResourcePools {
    private ResourcePools() {
    }

    /**
     * Profile data, handed out as a new stream from its start each time.
     */
    public static final class ProfileResource {
        private final byte[] data;
        private final String colorSpace;

        ProfileResource(byte[] data, String colorSpace) {
            this.data = data;
            this.colorSpace = colorSpace;
        }

        public ImageStream createStream() {
            if (data == null) {
                throw new NotSupportedException("No " + colorSpace + " colour profile is held.");
            }
            return new ByteArrayStream(data, false);
        }

        public ImageStream toStream() {
            return createStream();
        }
    }

    /** The RGB profile (sRGB). */
    public static ProfileResource getPrimary() {
        return new ProfileResource(ICC_Profile.getInstance(ColorSpace.CS_sRGB).getData(), "RGB");
    }

    /** The CMYK profile. */
    public static ProfileResource getFallback() {
        return new ProfileResource(null, "CMYK");
    }

    /** The profile of source colours: the RGB profile. */
    public static ProfileResource getDefaultSourceProfile() {
        return getPrimary();
    }

    /** The profile of target colours: the CMYK profile. */
    public static ProfileResource getDefaultTargetProfile() {
        return getFallback();
    }
}
