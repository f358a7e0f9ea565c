/*
 * Reads a whole icon or cursor file from the stream's current position and returns one image per
 * directory entry, in directory order. The read method checks the six-byte header and reads every
 * directory entry. It then seeks to each entry's data, measured from that start position, and
 * passes the bytes to decodeEntry. decodeEntry hands data that begins with the PNG signature to
 * ImageIO and everything else to decodeBitmap. decodeBitmap builds ARGB pixels in two passes:
 * first the colour rows, then the transparency.
 */
package com.belvovio.watermark.internal.c.a.ms.core.ico;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.IIOException;
import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;

/**
 * Reads the images of an icon or cursor file: the ICONDIR header, its directory entries, and for
 * each entry either a PNG stream or a device-independent bitmap (BITMAPINFOHEADER, palette, the
 * colour rows bottom-up and then the 1-bit AND mask, whose set bits are transparent). The
 * bitmap's height counts both the colour rows and the mask rows.
 */
final class IcoDecoder
{
    private static final byte[] PNG_SIGNATURE = { (byte) 0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A };

    private IcoDecoder()
    {
    }

    static List<BufferedImage> read(ImageInputStream input) throws IOException
    {
        // Every ICO field is little-endian; the byte order stays set on the caller's stream after
        // this method returns.
        input.setByteOrder(ByteOrder.LITTLE_ENDIAN);
        // Entry offsets count from the first byte of the icon, so an icon embedded later in a
        // larger stream still resolves.
        long start = input.getStreamPosition();
        int reserved = input.readUnsignedShort();
        int type = input.readUnsignedShort();
        int count = input.readUnsignedShort();
        // Type 1 is an icon and 2 a cursor; any other value, or a nonzero reserved field, is
        // refused.
        if (reserved != 0 || (type != 1 && type != 2))
        {
            throw new IIOException("Not an icon or cursor file.");
        }
        // All entries are read before the first seek, because the seeks below move the stream away
        // from the directory.
        IcoDirectoryEntry[] entries = new IcoDirectoryEntry[count];
        for (int i = 0; i < count; i++)
        {
            entries[i] = new IcoDirectoryEntry(input);
        }
        List<BufferedImage> images = new ArrayList<>();
        for (IcoDirectoryEntry entry : entries)
        {
            byte[] data = new byte[entry.sizeInBytes];
            // The offset is taken as unsigned 32-bit, so a stored int of -1 gives 4294967295
            // rather than a negative position.
            input.seek(start + (entry.fileOffset & 0xFFFFFFFFL));
            input.readFully(data);
            images.add(decodeEntry(data));
        }
        return images;
    }

    private static BufferedImage decodeEntry(byte[] data) throws IOException
    {
        // Data shorter than the eight-byte signature cannot be PNG and is decoded as a bitmap.
        boolean png = data.length >= PNG_SIGNATURE.length;
        for (int i = 0; png && i < PNG_SIGNATURE.length; i++)
        {
            png = data[i] == PNG_SIGNATURE[i];
        }
        if (png)
        {
            // ImageIO.read returns null when no installed reader recognises the data.
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(data));
            if (image == null)
            {
                throw new IIOException("Unreadable PNG icon image.");
            }
            return image;
        }
        return decodeBitmap(ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN));
    }

    private static BufferedImage decodeBitmap(ByteBuffer b) throws IOException
    {
        // The BITMAPINFOHEADER fields are read at fixed offsets; the palette starts right after
        // headerSize bytes.
        int headerSize = b.getInt(0);
        int width = b.getInt(4);
        // The stored height covers the colour rows plus the mask rows, so a 32 by 32 icon stores
        // 64. Taking the absolute value drops the sign, and rows are still read bottom-up.
        int height = Math.abs(b.getInt(8)) / 2;
        int bitCount = b.getShort(14) & 0xFFFF;
        int compression = b.getInt(16);
        int colorsUsed = b.getInt(32);
        if (compression != 0 || width <= 0 || height <= 0)
        {
            throw new IIOException("Unsupported icon bitmap.");
        }
        // Only depths of 8 bits or fewer have a palette; a colorsUsed of 0 means the full table,
        // such as 16 entries at 4 bits.
        int paletteSize = bitCount <= 8 ? (colorsUsed != 0 ? colorsUsed : 1 << bitCount) : 0;
        int[] palette = new int[paletteSize];
        int pos = headerSize;
        for (int i = 0; i < paletteSize; i++, pos += 4)
        {
            // Each palette entry is stored as blue, green, red, reserved; a little-endian int
            // makes that 0xXXRRGGBB, and the reserved byte is replaced by full alpha.
            palette[i] = 0xFF000000 | (b.getInt(pos) & 0xFFFFFF);
        }
        // Rows are padded to 32 bits. A width of 20 at 4 bits is 80 bits, giving (80+31)/32 = 3
        // words, so 12 bytes; its mask row is (20+31)/32 = 1 word, so 4 bytes.
        int stride = ((width * bitCount + 31) / 32) * 4;
        int maskStride = ((width + 31) / 32) * 4;
        int colorStart = pos;
        int maskStart = colorStart + stride * height;
        // The mask is used only if the buffer holds every mask row.
        boolean maskPresent = maskStart + maskStride * height <= b.capacity();

        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        boolean anyAlpha = false;
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++)
        {
            // The first stored row is the bottom one, so image row 0 reads the last stored row.
            int line = colorStart + (height - 1 - row) * stride;
            for (int x = 0; x < width; x++)
            {
                int pixel;
                switch (bitCount)
                {
                    case 1:
                    case 2:
                    case 4:
                    case 8:
                    {
                        int bit = x * bitCount;
                        // Pixels are packed from the high bits down. At 4 bits, x=3 gives bit 12,
                        // byte 1 of the row and a shift of 8-4-4 = 0, which is the low nibble.
                        int value = (b.get(line + bit / 8) & 0xFF) >> (8 - bitCount - bit % 8) & ((1 << bitCount) - 1);
                        // An index past the end of the palette gives opaque black.
                        pixel = value < palette.length ? palette[value] : 0xFF000000;
                        break;
                    }
                    case 16:
                    {
                        int v = b.getShort(line + x * 2) & 0xFFFF;
                        // The 5-5-5 fields are widened to 8 bits; the top bit of the short is
                        // ignored.
                        pixel = 0xFF000000 | scale5(v >> 10) << 16 | scale5(v >> 5) << 8 | scale5(v);
                        break;
                    }
                    case 24:
                        // 24-bit pixels are stored as blue, green, red.
                        pixel = 0xFF000000 | (b.get(line + x * 3 + 2) & 0xFF) << 16
                                | (b.get(line + x * 3 + 1) & 0xFF) << 8 | (b.get(line + x * 3) & 0xFF);
                        break;
                    case 32:
                        // A little-endian read of the stored blue, green, red, alpha bytes yields
                        // ARGB as it is.
                        pixel = b.getInt(line + x * 4);
                        anyAlpha |= (pixel >>> 24) != 0;
                        break;
                    default:
                        throw new IIOException("Unsupported icon bit count: " + bitCount);
                }
                argb[row * width + x] = pixel;
            }
        }
        // A 32-bit image with alpha values carries its own transparency; otherwise the AND mask
        // says which pixels are transparent.
        boolean useMask = maskPresent && !(bitCount == 32 && anyAlpha);
        for (int row = 0; row < height; row++)
        {
            int line = maskStart + (height - 1 - row) * maskStride;
            for (int x = 0; x < width; x++)
            {
                int i = row * width + x;
                if (useMask)
                {
                    // Mask bits also go high bit first. A set bit clears alpha and keeps the RGB;
                    // a clear bit forces the pixel opaque.
                    boolean transparent = ((b.get(line + x / 8) & 0xFF) >> (7 - x % 8) & 1) != 0;
                    argb[i] = transparent ? argb[i] & 0x00FFFFFF : argb[i] | 0xFF000000;
                }
                else if (bitCount == 32 && !anyAlpha)
                {
                    // With no usable mask, a 32-bit image whose alpha bytes are all zero is made
                    // opaque rather than fully transparent.
                    argb[i] |= 0xFF000000;
                }
            }
        }
        image.setRGB(0, 0, width, height, argb, 0, width);
        return image;
    }

    private static int scale5(int v)
    {
        v &= 0x1F;
        // The top three bits are repeated into the low bits, so 31 becomes 248|7 = 255 and 0 stays
        // 0.
        return (v << 3) | (v >> 2);
    }
}
