package com.belvovio.watermark.internal.c.a.i.t.psdimage;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 Represents the PSD layer and mask information section.
 
 @see ImageSection
*/
public class LayerAndMaskSection extends ImageSection {
    private int length;

    @Override
    public int getLength() {
        return length;
    }

    /**
     * Reads only the length: 4 bytes in a PSD file (version 1), 8 in a PSB file (version 2). The
     * section body is not consumed, so the stream is left just after the length field.
     */
    public static LayerAndMaskSection read(Stream stream, int psdVersion) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }

        LayerAndMaskSection layerAndMask = new LayerAndMaskSection();
        // The section length is a big-endian value of 4 bytes in a PSD, 8 in a PSB file
        byte[] buffer = new byte[psdVersion == 2 ? 8 : 4];
        if (stream.read(buffer) != buffer.length)
            throw new ImageFormatException("Cannot read LayerAndMaskInformation section. There is not enough bytes to read from.");
        // The cast narrows a PSB's 8-byte value to int.
        layerAndMask.length = buffer.length == 8 ? (int) BigEndianConverter.readLong(buffer, 0) : BigEndianConverter.readInt(buffer, 0);
        return layerAndMask;
    }

}
