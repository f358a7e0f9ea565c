package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.io.DataStream;

/**
 * A writer of a Photoshop image's data (Adobe Photoshop File Formats, image data section) of one
 * colour mode, compression and depth.
 */
public interface BitsCodecEntry {
    CodecKey getKey();

    /**
     * The writer of the image data of an image of the header's size at the stream's position
     * (after the compression field), the pixels handed to it as they are loaded.
     */
    BitsDecodedImage create(DataStream stream, long sourceLength, ImageInfo destinationInfo, CodecOptions options);
}
