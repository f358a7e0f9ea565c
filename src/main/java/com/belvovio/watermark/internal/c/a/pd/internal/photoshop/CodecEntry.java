package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * A reader of a Photoshop image's data (Adobe Photoshop File Formats, image data section) of one
 * colour mode, compression and depth.
 */
public interface CodecEntry {
    CodecKey getKey();

    /**
     * Reads the image data from the stream's position (after the compression field): the image of
     * the header's size, its colours from the channels (and the palette of an indexed image).
     */
    DecodedImage create(DataStream stream, long sourceLength, ImageInfo destinationInfo, CodecOptions options);
}
