/*
 * Holds the three fields of a GIF graphic control extension exactly as given, decodes the packed
 * byte when asked, and writes the whole block back in its eight-byte form. The fields are final,
 * so the getters and writeTo report the same values.
 */
package com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * The graphic control extension (GIF89a, 23): the packed fields (disposal method, user input flag,
 * transparent colour flag), the delay time in hundredths of a second and the transparent colour
 * index.
 */
public class GifGraphicsControlExtension extends GifBlock {
    private final byte packedFields;
    private final int delayTime;
    private final byte transparentColorIndex;

    public GifGraphicsControlExtension(byte packedFields, int delayTime, byte transparentColorIndex) {
        this.packedFields = packedFields;
        this.delayTime = delayTime;
        this.transparentColorIndex = transparentColorIndex;
    }

    /**
     * Bits 2 to 4 of the packed byte: 0x09 (00001001) gives 2. The mask also drops the sign bits
     * that shifting a negative byte brings in.
     */
    public int getDisposalMethod() {
        return (packedFields >> 2) & 7;
    }

    public boolean isUserInputExpected() {
        return (packedFields & 2) != 0;
    }

    public boolean hasTransparentColor() {
        return (packedFields & 1) != 0;
    }

    public int getDelayTime() {
        return delayTime;
    }

    /**
     * The byte is stored signed, so the mask turns 0xFF back into 255 rather than -1.
     */
    public int getTransparentColorIndex() {
        return transparentColorIndex & 0xFF;
    }

    @Override
    public void writeTo(ImageStream stream) {
        if (stream == null) {
            throw new ArgumentException("stream");
        }
        // Introducer 0x21, label 0xF9 and block size 4 come first, then the four data bytes, then
        // a zero terminator.
        stream.writeByte((byte) 0x21);
        stream.writeByte((byte) 0xF9);
        stream.writeByte((byte) 4);
        stream.writeByte(packedFields);
        // The delay goes low byte first, and only its low 16 bits are written, so 65536 comes out
        // as 0.
        stream.writeByte((byte) delayTime);
        stream.writeByte((byte) (delayTime >> 8));
        stream.writeByte(transparentColorIndex);
        stream.writeByte((byte) 0);
    }
}
