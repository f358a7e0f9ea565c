/*
 * A subclass fixes the colour mode and compression; getKey names the entry by mode, compression
 * and depth, and create builds a writer over the stream and wraps it in the image it returns,
 * together with the depth spec, the mode and the options. Any compression other than 0 takes the
 * ChannelDataWriter path.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.bitcodecs;

import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsCodecEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsColorModeSpec;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.BitsDecodedImage;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.ChannelDataWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.CodecBase;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.CodecContext;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.CodecKey;
import com.belvovio.watermark.internal.c.a.pd.internal.photoshop.RawChannelWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * Writes a Photoshop image's data of one colour mode and depth: its channels' planes uncoded
 * (compression 0, through RawChannelWriter) or PackBits-coded after the table of the rows' byte
 * counts (1, through ChannelDataWriter).
 */
public abstract class BitsChannelCodec implements BitsCodecEntry {
    private final BitsColorModeSpec spec;
    private final short colorMode;
    private final short compression;

    protected BitsChannelCodec(BitsColorModeSpec spec, int colorMode, int compression) {
        this.spec = spec;
        this.colorMode = (short) colorMode;
        this.compression = (short) compression;
    }

    public CodecKey getKey() {
        // Mode 0 keys at depth 1 whatever the spec says. For example, mode 0 with an 8-bit spec
        // keys as (0, 0, 1), while mode 3 with the same spec keys as (3, 0, 8).
        return new CodecKey(colorMode, compression, colorMode == 0 ? 1 : spec.getBitsCount());
    }

    public BitsDecodedImage create(DataStream stream, long sourceLength, ImageInfo destinationInfo, CodecOptions options) {
        // Each call gets a fresh CodecContext, so no two writers share one.
        CodecBase writer = compression == 0
                ? new RawChannelWriter(stream, sourceLength, destinationInfo, new CodecContext())
                : new ChannelDataWriter(stream, sourceLength, destinationInfo, new CodecContext());
        return new BitsDecodedImage(writer, spec, colorMode, options);
    }
}
