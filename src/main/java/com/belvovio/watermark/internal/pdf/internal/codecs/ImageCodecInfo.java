package com.belvovio.watermark.internal.pdf.internal.codecs;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.imageio.ImageFormat;

/**
 * An image encoder (.NET System.Drawing.Imaging.ImageCodecInfo): the file format it writes, by the
 * GUID of that format, and its MIME type. The encoders are those of javax.imageio for BMP, JPEG,
 * GIF, TIFF and PNG, in the order GDI+ lists its built-in encoders.
 */
public final class ImageCodecInfo {
    private static final ImageCodecInfo[] ENCODERS = {
            new ImageCodecInfo(ImageFormat.getBmp(), "image/bmp", "bmp"),
            new ImageCodecInfo(ImageFormat.getJpeg(), "image/jpeg", "jpeg"),
            new ImageCodecInfo(ImageFormat.getGif(), "image/gif", "gif"),
            new ImageCodecInfo(ImageFormat.getTiff(), "image/tiff", "tiff"),
            new ImageCodecInfo(ImageFormat.getPng(), "image/png", "png"),
    };

    private final ImageFormat format;
    private final String mimeType;
    private final String formatName;

    private ImageCodecInfo(ImageFormat format, String mimeType, String formatName) {
        this.format = format;
        this.mimeType = mimeType;
        this.formatName = formatName;
    }

    /** The encoders, a new array on each call. */
    public static ImageCodecInfo[] getImageEncoders() {
        return ENCODERS.clone();
    }

    /** The GUID of the format the encoder writes (.NET FormatID). */
    public Guid getFormatId() {
        return format.getGuid();
    }

    public ImageFormat getFormat() {
        return format;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** The name javax.imageio knows the format by. */
    public String getFormatName() {
        return formatName;
    }
}
