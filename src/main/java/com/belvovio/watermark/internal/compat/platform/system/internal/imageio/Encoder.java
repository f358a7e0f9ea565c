package com.belvovio.watermark.internal.compat.platform.system.internal.imageio;

import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;

/**
 * A category of encoder parameters (.NET System.Drawing.Imaging.Encoder), known by its GDI+ GUID.
 * The image encoder reads QUALITY as the save flag, whose values 18 (multi-frame), 20 (flush),
 * 21, 22 and 23 (the next frame in time, resolution or page) drive a multi-frame save, so it
 * carries the save flag's GUID.
 */
public final class Encoder {
    public static final Encoder QUALITY = new Encoder(new Guid("292266fc-ac40-47bf-8cfc-a85b89a655de"));

    /** The save flag (= QUALITY, whose GUID it is): a multi-frame save, a flush, the next page. */
    public static final Encoder SAVE_FLAG = QUALITY;

    /** The compression of a TIFF frame (.NET Encoder.Compression, the GDI+ EncoderCompression GUID). */
    public static final Encoder COMPRESSION = new Encoder(new Guid("e09d739d-ccd4-44ee-8eba-3fbf8be4fc58"));

    /** The quality of a JPEG image, 0 to 100 (.NET Encoder.Quality, the GDI+ EncoderQuality GUID). */
    public static final Encoder JPEG_QUALITY = new Encoder(new Guid("1d5be4b5-fa4a-452d-9cdd-5db35105e7eb"));

    /** The colour depth of a TIFF frame (.NET Encoder.ColorDepth, the GDI+ EncoderColorDepth GUID). */
    public static final Encoder COLOR_DEPTH = new Encoder(new Guid("66087055-ad66-4c7c-9a18-38a2310b8337"));

    private final Guid guid;

    public Encoder(Guid guid) {
        this.guid = guid;
    }

    public Guid getGuid() {
        return guid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Encoder && Guid.areEqual(guid, ((Encoder) other).guid);
    }

    @Override
    public int hashCode() {
        return guid.hashCode();
    }
}
