package com.belvovio.watermark.internal.compat.platform.system.internal.imageio;

import com.belvovio.watermark.internal.imageio.ImageFormat;

/**
 * An image encoder that the platform holds (.NET System.Drawing.Imaging.ImageCodecInfo): the file
 * format it writes, its name and its MIME type. The encoders are those of javax.imageio.
 */
public final class ImageCodec {
    private final ImageFormat format;
    private final String name;
    private final String type;

    public ImageCodec(ImageFormat format, String name, String type) {
        this.format = format;
        this.name = name;
        this.type = type;
    }

    /** The format the encoder writes; its GUID identifies the encoder. */
    public ImageFormat getCodecGuid() {
        return format;
    }

    public String getName() {
        return name;
    }

    /** The MIME type of what the encoder writes. */
    public String getType() {
        return type;
    }
}
