/*
 * Describes a JPEG image by its headers. Size, colour mode and pixel source are fixed when it is
 * built. Profile, its origin, JFIF, Exif and comment are set afterwards and stay null until their
 * setters run. The getters hand back the stored objects themselves.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

/**
 * A JPEG image as its headers describe it: size, colour mode (0 grey, 1 RGB, 3 YCbCr, 4 CMYK,
 * 5 YCCK), pixel source, colour profile and its origin, JFIF and Exif data and the comment.
 */
public class C extends com.belvovio.watermark.internal.c.a.s.internal.imaging.G {
    private final int width;
    private final int height;
    private final int colorMode;
    private final h source;
    private com.belvovio.watermark.internal.c.a.s.internal.imaging.F profileOrigin;
    private com.belvovio.watermark.internal.c.a.s.internal.jk.a profile;
    private com.belvovio.watermark.internal.c.a.s.internal.iq.f jfif;
    private com.belvovio.watermark.internal.c.a.s.internal.ij.b exif;
    private String comment;

    /**
     * This does not bind the source back to the image. That is done by calling h.c on the source.
     */
    public C(int width, int height, int colorMode, h source) {
        this.width = width;
        this.height = height;
        this.colorMode = colorMode;
        this.source = source;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getColorMode() {
        return colorMode;
    }

    public h getSource() {
        return source;
    }

    /**
     * Only b sets the profile origin. The three a overloads, chosen by argument type, set the
     * profile, the JFIF header and the Exif data.
     */
    public void b(com.belvovio.watermark.internal.c.a.s.internal.imaging.F value) {
        profileOrigin = value;
    }

    public void a(com.belvovio.watermark.internal.c.a.s.internal.jk.a value) {
        profile = value;
    }

    public void a(com.belvovio.watermark.internal.c.a.s.internal.iq.f value) {
        jfif = value;
    }

    public void a(com.belvovio.watermark.internal.c.a.s.internal.ij.b value) {
        exif = value;
    }

    /** Sets the comment. */
    public void if__2(String value) {
        // The comment stays null unless this is called, and it is read through getComment.
        comment = value;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.jk.a getProfile() {
        return profile;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.imaging.F getProfileOrigin() {
        return profileOrigin;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.iq.f getJfif() {
        return jfif;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.ij.b getExif() {
        return exif;
    }

    public String getComment() {
        return comment;
    }
}
