/*
 * Parses a GIF image descriptor (separator 0x2C) and locates the frame's compressed pixel data.
 * createBlock reads the 10-byte descriptor, an optional local color table and the LZW minimum code
 * size. It then walks the data sub-blocks only to skip past them, keeping the offset where they
 * start. That offset, the interlace flag, the resolved palette and the dimensions go into a
 * GifFrameSource, which backs the returned ImageFrame.
 */
package com.belvovio.watermark.internal.gif.io;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifFrameSource;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ImageDescriptorReader extends BlockReader
{
    @Override
    public boolean canDecode(SubStream streamContainer)
    {
        if (streamContainer == null)
            throw new ArgumentNullException("streamContainer");

        // Reads a single byte, so unlike the extension readers it matches on the 0x2C separator
        // alone.
        return (streamContainer.readByte() == 0x2C);
    }

    @Override
    public GifBlock createBlock(SubStream streamContainer, Palette currentPalette)
    {
        // Byte layout: separator, then left, top, width and height as 2-byte values at offsets 1,
        // 3, 5 and 7, then the packed fields byte at offset 9.
        byte[] streamData = GifIoUtils.readBytes(streamContainer, 10);
        if (TypeUtils.toInt(streamData[0], 6) != 0x2C)
            throw new GifFormatException("Extension label is unexpected for image descriptor block.");
        int left = ByteUtil.readUnsignedShort(streamData, 1);
        int top = ByteUtil.readUnsignedShort(streamData, 3);
        int imageWidth = ByteUtil.readUnsignedShort(streamData, 5);
        int imageHeight = ByteUtil.readUnsignedShort(streamData, 7);
        byte packedFields = streamData[9];
        Palette localColorTable = null;
        if ((TypeUtils.toInt(packedFields, 6) & 0x80) != 0) // has local palette
        {
            // The low three bits n give a table of 2 << n entries. For example, n = 3 gives 16
            // colors.
            localColorTable = GifIoUtils.readPalette(streamContainer, 2 << (TypeUtils.toInt(packedFields, 6) & 7));
        }

        byte lzwMinCodeSize = TypeUtils.toByte(streamContainer.readByte(), 9);
        long streamLength = streamContainer.getLength();
        // Taken after the code-size byte, this offset points at the first sub-block size byte.
        long imageDataStartPos = streamContainer.getPosition();
        long position = imageDataStartPos;
        // Starts non-zero only so that the loop body runs at least once.
        byte dataSubBlockSize = 1;
        while (TypeUtils.toInt(dataSubBlockSize, 6) != 0)
        {
            int subBlockSize = streamContainer.readByte();
            // A negative result is treated as the end of the stream and ends the scan.
            if (subBlockSize < 0)
            {
                break;
            }
            position++;
            dataSubBlockSize = TypeUtils.toByte(subBlockSize, 9);
            long nextSubBlockStartPos = position + TypeUtils.toLong(dataSubBlockSize, 6);
            // The next block start is clamped to the stream length. For example, at position 100
            // with size 50 in a 120-byte stream, only 20 bytes remain. The counts differ, so the
            // scan skips those 20 bytes and stops.
            nextSubBlockStartPos = MathUtils.minLong(nextSubBlockStartPos, streamLength);
            long bytesToSkip = nextSubBlockStartPos - position;

            if (TypeUtils.toInt(dataSubBlockSize, 6) != bytesToSkip)
            {
                streamContainer.seek(bytesToSkip, 1);
                break;
            }

            // A full sub-block is skipped. A size byte of 0 is the terminator, so the loop ends
            // after this zero-length skip.
            streamContainer.seek(TypeUtils.toLong(dataSubBlockSize, 6), 1);
            position += TypeUtils.toLong(dataSubBlockSize, 6);
        }

        // The palette that ImageFrame.resolvePalette picks from the local table and currentPalette
        // is wrapped in a new Palette built from its colors. Bit 0x40, the interlace flag, is
        // passed as a boolean.
        GifFrameSource imageDataSource = new GifFrameSource(streamContainer, imageDataStartPos, (TypeUtils.toInt(packedFields, 6) & 0x40) != 0, new Palette(ImageFrame.resolvePalette(localColorTable, currentPalette).getColors()), imageWidth, imageHeight, TypeUtils.toInt(lzwMinCodeSize, 6));

        // The sort flag (bit 0x20) and interlace flag (bit 0x40) go to the frame, together with
        // the local table, which is null when no local table was present.
        ImageFrame decoded = new ImageFrame(imageDataSource, left, top, imageWidth, imageHeight, localColorTable, (TypeUtils.toInt(packedFields, 6) & 0x20) > 0, (TypeUtils.toInt(packedFields, 6) & 0x40) > 0, lzwMinCodeSize);
        // Called with the stream already past the sub-block terminator, or at the clamped end.
        decoded.readImageData(streamContainer);
        return decoded;
    }
}
