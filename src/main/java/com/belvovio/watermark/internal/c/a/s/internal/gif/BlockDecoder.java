package com.belvovio.watermark.internal.c.a.s.internal.gif;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;

/**
 * Interface for all blocks decoders.
 */
public interface BlockDecoder {
    /**
     * Called method to determine whether block content from specified stream
     * could be decoded with this block decoder.
     *
     * @param stream The stream.
     * @return {@code true} if this decoder can decode specified data from
     *         stream.
     */
    boolean canDecode(SubStream stream);

    /**
     * Called method to decode block content from stream.
     *
     * @param stream  The stream.
     * @param palette The global color table; may be a null reference.
     *                If specified, this palette will be used to decode extension blocks
     *                that contains background palette index.
     * @return The loaded GIF block.
     */
    GifBlock createBlock(SubStream stream, Palette palette);
}
