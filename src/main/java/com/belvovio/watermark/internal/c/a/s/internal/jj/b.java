/*
 * Holds what the walk over a JPEG's header segments collects before the image object is built.
 * Each field has one setter and one getter, with no checks or copies, so a field never set reads
 * as 0 or null. The exif field takes the type that e.f builds from parsed Exif entries.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jj;

/**
 * What the marker segments of a JPEG image up to the start of scan give: colour mode, size, pixel
 * source, colour profile and its origin, JFIF and Exif data and the comment.
 */
public class b {
    private int colorMode;
    private int width;
    private int height;
    private com.belvovio.watermark.internal.c.a.s.internal.jpeg.h source;
    private com.belvovio.watermark.internal.c.a.s.internal.jk.a profile;
    private com.belvovio.watermark.internal.c.a.s.internal.imaging.F profileOrigin;
    private com.belvovio.watermark.internal.c.a.s.internal.iq.f jfif;
    private com.belvovio.watermark.internal.c.a.s.internal.ij.b exif;
    private String comment;

    /**
     * Set here and read back through for_.
     */
    public void for__2(int value) {
        colorMode = value;
    }

    /**
     * Width is set here and read through do__2.
     */
    public void do__3(int value) {
        width = value;
    }

    /**
     * Height is set here and read through if__2.
     */
    public void if__3(int value) {
        height = value;
    }

    /**
     * The pixel source is read back through ePk. The a overloads are told apart only by their
     * parameter type.
     */
    public void a(com.belvovio.watermark.internal.c.a.s.internal.jpeg.h value) {
        source = value;
    }

    public void a(com.belvovio.watermark.internal.c.a.s.internal.jk.a value) {
        profile = value;
    }

    public void b(com.belvovio.watermark.internal.c.a.s.internal.imaging.F value) {
        profileOrigin = value;
    }

    public void a(com.belvovio.watermark.internal.c.a.s.internal.iq.f value) {
        jfif = value;
    }

    public void a(com.belvovio.watermark.internal.c.a.s.internal.ij.b value) {
        exif = value;
    }

    /**
     * The comment is set here and read through char_. It may stay null when no comment was stored.
     */
    public void do__4(String value) {
        comment = value;
    }

    /** The width. */
    public int do__2() {
        return width;
    }

    /** The height. */
    public int if__2() {
        return height;
    }

    /** The colour mode. */
    public int for_() {
        return colorMode;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.jpeg.h ePk() {
        return source;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.imaging.F ePl() {
        return profileOrigin;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.jk.a ePm() {
        return profile;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.iq.f ePn() {
        return jfif;
    }

    public com.belvovio.watermark.internal.c.a.s.internal.ij.b ePo() {
        return exif;
    }

    /** The comment. */
    public String char_() {
        return comment;
    }
}
