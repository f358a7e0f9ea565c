package com.belvovio.watermark.internal.c.a.s.internal.jpeg3;

import com.belvovio.watermark.internal.c.a.s.internal.blocks.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.gif.BlockDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.gif.DecoderRegistry;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifImage;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifScreenDescriptor;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a GIF image (GIF89a): the header and logical screen descriptor, the global colour table
 * where the descriptor has one, then the blocks (image descriptors and extensions) up to the
 * trailer or the end of the data. The first image is the active frame.
 */
public class ImageDecoder {
    public ImageBase decode(SubStream stream, ColorSettings options) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }
        GifScreenDescriptor header = GifScreenDescriptor.read(stream, false);
        Palette palette = null;
        if (header.hasGlobalColorTable()) {
            palette = GifIoUtils.readPalette(stream, header.getColorTableSize());
        }

        List<GifBlock> blocks = new ArrayList<GifBlock>();
        ImageFrame first = null;
        boolean trailer = false;
        while (true) {
            BlockDecoder decoder = DecoderRegistry.detectDecoder(stream.getBaseStream());
            if (decoder == null) {
                // 0x3B ends the file; anything else that no reader takes ends the data as well.
                trailer = stream.getBaseStream().readByte() == 0x3B;
                break;
            }
            GifBlock block = decoder.createBlock(new SubStream(stream.getBaseStream()), palette);
            blocks.add(block);
            if (first == null && block instanceof ImageFrame) {
                first = (ImageFrame) block;
            }
        }

        return new GifImage(header, blocks.toArray(new GifBlock[0]), palette, trailer, first);
    }
}
