package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.icc;

import com.belvovio.watermark.internal.io.ImageStream;

import java.awt.color.ColorSpace;
import java.awt.color.ICC_Profile;
import java.io.ByteArrayOutputStream;

/**
 * Reads an ICC profile (ICC.1) and tells the colour space of the data it describes.
 */
public class ProfileInspector {
    private ICC_Profile profile;

    /** Reads the profile from the start of the stream; throws for data that is no profile. */
    public void load(ImageStream stream) {
        stream.setPosition(0);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        profile = ICC_Profile.getInstance(bytes.toByteArray());
    }

    /** Whether the profile's data colour space is RGB. */
    public boolean isSrgb() {
        return profile != null && profile.getColorSpaceType() == ColorSpace.TYPE_RGB;
    }

    /** Whether the profile's data colour space is YCbCr. */
    public boolean isSycc() {
        return profile != null && profile.getColorSpaceType() == ColorSpace.TYPE_YCbCr;
    }

    public void release() {
        profile = null;
    }
}
