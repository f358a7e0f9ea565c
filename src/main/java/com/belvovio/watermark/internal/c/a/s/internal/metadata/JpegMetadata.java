package com.belvovio.watermark.internal.c.a.s.internal.metadata;

import com.belvovio.watermark.internal.c.a.s.internal.cache.ExifData;
import com.belvovio.watermark.internal.c.a.s.internal.color.ColorChannel;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg.IntrOut;
import com.belvovio.watermark.internal.c.a.s.internal.tiff.TiffOptions;

import java.awt.color.ICC_Profile;

/**
 * What a JPEG image keeps besides its pixels: its options (colour type and tables), the JFIF
 * header (APP0), the Exif data (APP1), the comment (COM), the ICC colour profile (APP2) with the
 * profile it came from, and the resolution.
 */
public class JpegMetadata extends TiffOptions {
    private String comment;
    private ExifData exifData;
    private IntrOut jfifHeader;
    private ColorChannel colorProfile;
    private ICC_Profile profileSource;
    private PointD resolution;

    public String getComment() {
        return comment;
    }

    public void setComment(String value) {
        comment = value;
    }

    public ExifData getExifData() {
        return exifData;
    }

    public void setExifData(ExifData value) {
        exifData = value;
    }

    public IntrOut getJfifHeader() {
        return jfifHeader;
    }

    public void setJfifHeader(IntrOut value) {
        jfifHeader = value;
    }

    /** The ICC profile data written with the image, or null. */
    public ColorChannel getColorProfile() {
        return colorProfile;
    }

    public void setColorProfileData(ColorChannel value) {
        colorProfile = value;
    }

    /** The profile the image's colours refer to. */
    public ICC_Profile getProfileSource() {
        return profileSource;
    }

    public void setProfileSource(ICC_Profile value) {
        profileSource = value;
    }

    /** The horizontal and vertical resolution (dots per inch), or null where none is set. */
    public PointD getResolution() {
        return resolution;
    }

    public void setResolution(PointD value) {
        resolution = value;
    }
}
