/*
 * Moves pixels between a locked Bitmap buffer and an int array of 32-bit ARGB values (alpha in
 * bits 24 to 31, then red, green, blue), one rectangular region at a time. readRegion and
 * writeRegion each lock the whole bitmap, switch on its pixel-format code to pick a routine for
 * that storage layout, walk the region row by row, and unlock in a finally block. The int array is
 * laid out row-major with the region's width, so index 0 is the region's top-left pixel. Reading
 * widens narrow channels to 8 bits and resolves indexed pixels through the bitmap's colour table.
 * Writing narrows channels and turns each ARGB value into a table index with PaletteQuantizer. A
 * format code with no matching case leaves the array or the buffer unchanged.
 */
package com.belvovio.watermark.internal.c.a.i.t.pixelconvert;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.engine.imaging.drawing.impl.buffers.BufferAccess;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.engine.imaging.drawing.impl.data.BitmapData;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.engine.imaging.drawing.impl.graphics.BitmapRect;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.engine.imaging.drawing.impl.quantization.PaletteQuantizer;

public class PixelFormatConverter {

    public static void readPixels(Bitmap bitmap, int[] pixels) {
        // Reads the whole bitmap, so pixels must hold at least width * height ints; pixel (x, y)
        // lands at index y * width + x.
        readRegion(bitmap, pixels, new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()));
    }

    public static void readRegion(Bitmap bitmap, int[] pixels, Rectangle2 region) {
        // The lock covers the full bitmap rather than just the region, so every offset below is
        // absolute: a row starts at top * stride and a column at left times the bytes per pixel.
        // The array index, by contrast, is relative to the region: (top - region top) * region
        // width + (left - region left).
        BitmapData bitmapData = bitmap.lockPixels(new BitmapRect(0, 0, bitmap.getWidth(), bitmap.getHeight()).toRectangle(), 1, bitmap.getPixelFormat());
        int[] paletteColors = null;
        // Indexed formats: resolve the palette entries to ARGB values.
        if ((bitmap.getPixelFormat() & 0x10000) == 65536) {
            // paletteColors stays null for formats without that flag bit, and only the three
            // index-reading cases below look it up.
            Color2[] entries = bitmap.getPalette().getEntries();
            paletteColors = new int[entries.length];
            for (int i = 0; i < entries.length; i++) {
                paletteColors[i] = entries[i].toArgb();
            }
        }
        try {
            switch(bitmap.getPixelFormat())
            {
                case 135173: {
                    // 255 / 31, which stretches a 5-bit field (0 to 31) onto 0 to 255: 31 gives
                    // 255.0 and 16 gives 131.6 before the 0.5 offset is added.
                    double fiveBitScale = 8.225806451612902;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            short value = BufferAccess.readShort(bitmapData.getBuffer(), rowOffset + (left * 2));
                            // Red comes from bits 10 to 14, green from bits 5 to 9 and blue from
                            // bits 0 to 4, each scaled by 255 / 31. Bit 15 is not read, and alpha
                            // is always 255.
                            pixels[index] = (((255 << 24) | (TypeHelper.toBits(Double.valueOf((((double) ((value >> 10) & 31)) * fiveBitScale) + 0.5d), 14) << 16)) | (TypeHelper.toBits(Double.valueOf((((double) ((value >> 5) & 31)) * fiveBitScale) + 0.5d), 14) << 8)) | TypeHelper.toBits(Double.valueOf((((double) (value & 31)) * fiveBitScale) + 0.5d), 14);
                        }
                    }
                    break;
                }
                case 135174: {
                    double fiveBitScale = 8.225806451612902;
                    // 255 / 63 for the 6-bit green field; 63 maps to 255.0.
                    double sixBitScale = 4.047619047619048;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            short value = BufferAccess.readShort(bitmapData.getBuffer(), rowOffset + (left * 2));
                            // The fields are laid out 5-6-5: red in bits 11 to 15, green in bits 5
                            // to 10, blue in bits 0 to 4.
                            pixels[index] = (((255 << 24) | (TypeHelper.toBits(Double.valueOf((((double) ((value >> 11) & 31)) * fiveBitScale) + 0.5d), 14) << 16)) | (TypeHelper.toBits(Double.valueOf((((double) ((value >> 5) & 63)) * sixBitScale) + 0.5d), 14) << 8)) | TypeHelper.toBits(Double.valueOf((((double) (value & 31)) * fiveBitScale) + 0.5d), 14);
                        }
                    }
                    break;
                }
                case 137224: {
                    // A stride that is a multiple of 3 is treated as a row with no padding after
                    // its last 3-byte pixel.
                    int tightlyPacked = bitmapData.getStride() % 3 == 0 ? 1 : 0;
                    int bottom = region.getBottom();
                    int splitLastRow = 0;
                    // In a tightly packed buffer the very last pixel is read byte by byte so no 4-byte read runs past the end.
                    if ((tightlyPacked != 0) && (bottom == bitmap.getHeight()) && (region.getRight() == bitmap.getWidth())) {
                        splitLastRow = 1;
                        bottom--;
                    }
                    for (int top = region.getTop(); top < bottom; top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // Each 3-byte pixel is read as a 4-byte int starting at its own
                            // offset, so the fourth byte belongs to the next pixel. The byte-wise
                            // path below assembles the same int with +2 as red and +0 as blue, so
                            // that extra byte falls in the top byte, which the OR then replaces
                            // with 255.
                            int value = BufferAccess.readInt(bitmapData.getBuffer(), rowOffset + (left * 3));
                            pixels[index] = value | ((255 << 24));
                        }
                    }
                    if (splitLastRow != 0) {
                        // Handles the bitmap's final row. Every pixel except the last uses the
                        // 4-byte read; for width 4 and stride 12, the last pixel starts at offset
                        // 9, and a 4-byte read there would reach offset 12, past the row.
                        int rowStart = (bottom - region.getTop()) * region.getWidth();
                        int rowOffset = bottom * bitmapData.getStride();
                        int outIndex = rowStart;
                        int lastLeft = region.getRight() - 1;
                        for (int left = region.getLeft(); left < lastLeft; left++) {
                            int index = outIndex;
                            outIndex++;
                            int value = BufferAccess.readInt(bitmapData.getBuffer(), rowOffset + (left * 3));
                            pixels[index] = value | ((255 << 24));
                        }
                        int lastOffset = lastLeft * 3;
                        byte red = BufferAccess.readByte(bitmapData.getBuffer(), lastOffset + rowOffset + 2);
                        byte green = BufferAccess.readByte(bitmapData.getBuffer(), lastOffset + rowOffset + 1);
                        // Rebuilt from single bytes: +2 is red, +1 is green and +0 is blue, with
                        // alpha 255.
                        pixels[outIndex] = ((((255 << 24) | (TypeHelper.toBits(Byte.valueOf(red), 6) << 16)) | (TypeHelper.toBits(Byte.valueOf(green), 6) << 8)) | TypeHelper.toBits(Byte.valueOf(BufferAccess.readByte(bitmapData.getBuffer(), lastOffset + rowOffset + 0)), 6));
                    }
                    break;
                }
                case 139273:
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            int value = BufferAccess.readInt(bitmapData.getBuffer(), rowOffset + (left * 4));
                            // Four bytes per pixel; the stored top byte is discarded and alpha is
                            // forced to 255.
                            pixels[index] = value | ((255 << 24));
                        }
                    }
                    break;
                case 196865: {
                    // One bit per pixel, 32 pixels per 4-byte word. This is the offset of the word
                    // holding the region's first pixel; within a byte, the leftmost pixel is bit
                    // 7. For left = 40: word offset 4, start byte 5, start bit 7.
                    int firstWordOffset = (region.getLeft() / 32) * 4;
                    int startByte = region.getLeft() / 8;
                    int startBit = 7 - (region.getLeft() % 8);
                    // (endByte, endBit) is the bit position of the first pixel past the region,
                    // and the loop below stops when it reaches it. For left = 3 and right = 10 it
                    // walks byte 0 bits 4 to 0 and byte 1 bits 7 and 6, which is 7 pixels.
                    int endByte = region.getRight() / 8;
                    int endBit = 7 - (region.getRight() % 8);
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowOffset = top * bitmapData.getStride();
                        int word = BufferAccess.readInt(bitmapData.getBuffer(), firstWordOffset + rowOffset);
                        int byteIndex = startByte;
                        int bit = startBit;
                        // The buffer's first byte sits in the lowest 8 bits of the int read, so
                        // byteShift + bit addresses a pixel inside the loaded word.
                        int byteShift = (byteIndex % 4) * 8;
                        int outIndex = (top - region.getTop()) * region.getWidth();
                        while ((byteIndex != endByte) || (bit != endBit)) {
                            int index = outIndex;
                            outIndex++;
                            // The 1-bit value is the palette index, 0 or 1.
                            pixels[index] = paletteColors[((word >> (byteShift + bit)) & 1)];
                            bit--;
                            if (bit < 0) {
                                bit = 7;
                                byteIndex++;
                                byteShift = (byteIndex % 4) * 8;
                                // A new word is loaded only when the walk enters the next 4-byte
                                // group and is not already at the end position. A region ending
                                // exactly on a 32-pixel boundary therefore triggers no read beyond
                                // its last word.
                                if ((byteShift == 0) && ((bit != endBit) || (byteIndex != endByte))) {
                                    word = BufferAccess.readInt(bitmapData.getBuffer(), (byteIndex + rowOffset));
                                }
                            }
                        }
                    }
                    break;
                }
                case 197634: {
                    // Four bits per pixel, 8 pixels per word. An even left starts at the high
                    // nibble (shift 4), an odd left at the low nibble (shift 0). For left = 3 and
                    // right = 6 the walk reads byte 1 low, byte 2 high and byte 2 low, then stops
                    // at byte 3 high.
                    int firstWordOffset = (region.getLeft() / 8) * 4;
                    int startByte = region.getLeft() / 2;
                    int startShift = 4 - ((region.getLeft() % 2) * 4);
                    int endByte = region.getRight() / 2;
                    int endShift = 4 - ((region.getRight() % 2) * 4);
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowOffset = top * bitmapData.getStride();
                        int word = BufferAccess.readInt(bitmapData.getBuffer(), firstWordOffset + rowOffset);
                        int byteIndex = startByte;
                        int nibbleShift = startShift;
                        int byteShift = (byteIndex % 4) * 8;
                        int outIndex = (top - region.getTop()) * region.getWidth();
                        while ((byteIndex != endByte) || (nibbleShift != endShift)) {
                            int index = outIndex;
                            outIndex++;
                            // The 4-bit nibble, 0 to 15, indexes paletteColors, so the table needs
                            // as many entries as the largest index stored.
                            pixels[index] = paletteColors[((word >> (byteShift + nibbleShift)) & 15)];
                            nibbleShift -= 4;
                            if (nibbleShift < 0) {
                                nibbleShift = 4;
                                byteIndex++;
                                byteShift = (byteIndex % 4) * 8;
                                if ((byteShift == 0) && ((nibbleShift != endShift) || (byteIndex != endByte))) {
                                    word = BufferAccess.readInt(bitmapData.getBuffer(), (byteIndex + rowOffset));
                                }
                            }
                        }
                    }
                    break;
                }
                case 198659:
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // One byte per pixel, used directly as the palette index.
                            pixels[index] = paletteColors[TypeHelper.toBits(Byte.valueOf(BufferAccess.readByte(bitmapData.getBuffer(), left + rowOffset)), 6)];
                        }
                    }
                    break;
                case 397319: {
                    double fiveBitScale = 8.225806451612902;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            short value = BufferAccess.readShort(bitmapData.getBuffer(), rowOffset + (left * 2));
                            // Same 5-5-5 fields as above, but bit 15 selects the alpha: clear
                            // gives 0, set gives 255 (-16777216 is 0xFF000000).
                            pixels[index] = ((((value & 32768) == 0 ? 0 : -16777216) | (TypeHelper.toBits(Double.valueOf((((double) ((value >> 10) & 31)) * fiveBitScale) + 0.5d), 14) << 16)) | (TypeHelper.toBits(Double.valueOf((((double) ((value >> 5) & 31)) * fiveBitScale) + 0.5d), 14) << 8)) | TypeHelper.toBits(Double.valueOf((((double) (value & 31)) * fiveBitScale) + 0.5d), 14);
                        }
                    }
                    break;
                }
                case 925707:
                case 2498570:
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // The stored 4-byte value is copied unchanged, alpha included.
                            pixels[index] = BufferAccess.readInt(bitmapData.getBuffer(), rowOffset + (left * 4));
                        }
                    }
                    break;
                case 1052676: {
                    // 65535 / 255.0 = 257.0, the ratio between the 16-bit and 8-bit ranges.
                    double scale = 65535 / 255.0;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // The 16-bit sample, passed through TypeHelper.widen and
                            // TypeHelper.scale, is divided by 257 to give an 8-bit level: 25700
                            // gives 100.0 before the 0.5 offset. That level is then copied into
                            // red, green and blue.
                            int gray = TypeHelper.toBits(Double.valueOf((((double) TypeHelper.scale(Integer.valueOf(TypeHelper.widen(Short.valueOf(BufferAccess.readShort(bitmapData.getBuffer(), rowOffset + (left * 2))), 7)), 8)) / scale) + 0.5d), 14);
                            pixels[index] = ((((255 << 24) | (gray << 16)) | (gray << 8)) | gray);
                        }
                    }
                    break;
                }
                case 1060876: {
                    double scale = 65535 / 255.0;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // Each pixel spans 6 bytes. The 16-bit samples at +4, +2 and +0 are
                            // shifted to bits 16, 8 and 0, and alpha is fixed at 255.
                            pixels[index] = ((((255 << 24) | (BufferAccess.readShort(bitmapData.getBuffer(), (rowOffset + (left * 6)) + 4) << 16)) | (BufferAccess.readShort(bitmapData.getBuffer(), ((rowOffset + (left * 6)) + 2)) << 8)) | BufferAccess.readShort(bitmapData.getBuffer(), (rowOffset + (left * 6))));
                        }
                    }
                    break;
                }
                case 1851406:
                case 3424269: {
                    double scale = 65535 / 255.0;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // Each pixel spans 8 bytes. The samples at +6, +4, +2 and +0 are
                            // shifted to bits 24, 16, 8 and 0 of the result.
                            pixels[index] = ((((BufferAccess.readShort(bitmapData.getBuffer(), (rowOffset + (left * 8)) + 6) << 24) | (BufferAccess.readShort(bitmapData.getBuffer(), (rowOffset + (left * 8)) + 4) << 16)) | (BufferAccess.readShort(bitmapData.getBuffer(), (rowOffset + (left * 8)) + 2) << 8)) | BufferAccess.readShort(bitmapData.getBuffer(), (rowOffset + (left * 8))));
                        }
                    }
                    break;
                }
            }
        } finally {
            // Runs even when an index falls outside the buffer or the array, so the bitmap is
            // never left locked.
            bitmap.unlockPixels(bitmapData);
        }
    }

    /**
     * Writes the region from ARGB pixels read from an image of the source format: ARGB whatever
     * that format stores, so the indexed cases quantize them to the bitmap's own colour table
     * (a bitmap of a format without one has no table, and no case reads it).
     */
    public static void writeRegion(Bitmap bitmap, int[] pixels, Rectangle2 region, com.belvovio.watermark.internal.drawing.graphics.PixelFormat sourceFormat) {
        // The bitmap's own colour table is used for quantizing; sourceFormat plays no part in the
        // result.
        Color2[] entries = bitmap.getPalette().getEntries();
        int[] colors = new int[entries.length];
        for (int i = 0; i < entries.length; i++) {
            colors[i] = entries[i].toArgb();
        }
        // An empty table becomes a null palette. Only the indexed cases of the other overload
        // build a PaletteQuantizer from it.
        writeRegion(bitmap, pixels, region, colors.length == 0 ? null : new Palette(colors, true));
    }

    public static void writeRegion(Bitmap bitmap, int[] pixels, Rectangle2 region, Palette palette) {
        BitmapRect bitmapRect = new BitmapRect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        int lockMode = 2;
        // Mode 3 is chosen exactly in the cases where the code below reads existing buffer
        // contents before writing. That covers 3-byte pixels (the byte after each pixel is read
        // back) and 1-bit or 4-bit rows whose left edge, or whose right edge short of the bitmap
        // width, falls inside a 4-byte word. Every other case uses mode 2.
        if ((bitmap.getPixelFormat() == 137224) || (((bitmap.getPixelFormat() == 196865) && ((region.getLeft() % 32 != 0) || ((region.getRight() % 32 != 0) && (region.getRight() < bitmap.getWidth())))) || ((bitmap.getPixelFormat() == 197634) && ((region.getLeft() % 8 != 0) || ((region.getRight() % 8 != 0) && (region.getRight() < bitmap.getWidth())))))) {
            lockMode = 3;
        }
        BitmapData bitmapData = bitmap.lockPixels(bitmapRect.toRectangle(), lockMode, bitmap.getPixelFormat());
        try {
            switch(bitmap.getPixelFormat())
            {
                case 135173: {
                    // 31 / 255, which narrows 0 to 255 onto a 5-bit field: 255 gives 31.0 and 200
                    // gives 24.3 before the 0.5 offset.
                    double fiveBitScale = 0.1215686274509804;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            int pixel = pixels[index];
                            // Red goes to bits 10 to 14; bit 15 stays 0, so alpha is not stored.
                            int redPart = 0 | (TypeHelper.toBits(Double.valueOf((((double) ((pixel >> 16) & 255)) * fiveBitScale) + 0.5d), 14) << 10);
                            int green = TypeHelper.toBits(Double.valueOf((fiveBitScale * ((double) ((pixel >> 8) & 255))) + 0.5d), 14);
                            int blue = TypeHelper.toBits(Double.valueOf((((double) (pixel & 255)) * fiveBitScale) + 0.5d), 14);
                            BufferAccess.writeShort(bitmapData.getBuffer(), rowOffset + (left * 2), (short) ((redPart | (green << 5)) | blue));
                        }
                    }
                    break;
                }
                case 135174: {
                    double fiveBitScale = 0.1215686274509804;
                    // 63 / 255 for the 6-bit green field; 255 gives 63.0.
                    double sixBitScale = 0.2470588235294117;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            int pixel = pixels[index];
                            int redPart = 0 | (TypeHelper.toBits(Double.valueOf((((double) ((pixel >> 16) & 255)) * fiveBitScale) + 0.5d), 14) << 11);
                            int green = TypeHelper.toBits(Double.valueOf((sixBitScale * ((double) ((pixel >> 8) & 255))) + 0.5d), 14);
                            int blue = TypeHelper.toBits(Double.valueOf((((double) (pixel & 255)) * fiveBitScale) + 0.5d), 14);
                            BufferAccess.writeShort(bitmapData.getBuffer(), rowOffset + (left * 2), (short) ((redPart | (green << 5)) | blue));
                        }
                    }
                    break;
                }
                case 137224: {
                    int tightlyPacked = bitmapData.getStride() % 3 == 0 ? 1 : 0;
                    int bottom = region.getBottom();
                    int splitLastRow = 0;
                    // In a tightly packed buffer the very last pixel is written byte by byte so no 4-byte access runs past the end.
                    if ((tightlyPacked != 0) && (bottom == bitmap.getHeight()) && (region.getRight() == bitmap.getWidth())) {
                        splitLastRow = 1;
                        bottom--;
                    }
                    for (int top = region.getTop(); top < bottom; top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            // Each 3-byte pixel is written with a 4-byte store, which also covers
                            // the next pixel's first byte.
                            int offset = (left * 3) + rowOffset;
                            int index = outIndex;
                            outIndex++;
                            // The byte at offset + 3 is read first and put back in the top byte,
                            // so the store leaves it unchanged. Inside the row, the next iteration
                            // overwrites that byte anyway; at the region's right edge it keeps the
                            // neighbouring pixel intact.
                            BufferAccess.writeInt(bitmapData.getBuffer(), offset, (16777215 & pixels[index]) | (TypeHelper.toBits(Byte.valueOf(BufferAccess.readByte(bitmapData.getBuffer(), offset + 3)), 6) << 24));
                        }
                    }
                    if (splitLastRow != 0) {
                        int rowStart = (bottom - region.getTop()) * region.getWidth();
                        int rowOffset = bottom * bitmapData.getStride();
                        int outIndex = rowStart;
                        int lastLeft = region.getRight() - 1;
                        for (int left = region.getLeft(); left < lastLeft; left++) {
                            int offset = (left * 3) + rowOffset;
                            int index = outIndex;
                            outIndex++;
                            BufferAccess.writeInt(bitmapData.getBuffer(), offset, (16777215 & pixels[index]) | (TypeHelper.toBits(Byte.valueOf(BufferAccess.readByte(bitmapData.getBuffer(), offset + 3)), 6) << 24));
                        }
                        // outIndex now points at the region's last pixel of the final row.
                        int pixel = pixels[outIndex];
                        byte red = (byte) ((pixel >> 16) & 255);
                        byte green = (byte) ((pixel >> 8) & 255);
                        byte blue = (byte) (pixel & 255);
                        int blueOffset = (lastLeft * 3) + rowOffset;
                        int greenOffset = blueOffset + 1;
                        // Stored in memory as blue, green, red, the same order the read path
                        // expects.
                        BufferAccess.writeByte(bitmapData.getBuffer(), blueOffset, blue);
                        int redOffset = greenOffset + 1;
                        BufferAccess.writeByte(bitmapData.getBuffer(), greenOffset, green);
                        BufferAccess.writeByte(bitmapData.getBuffer(), redOffset, red);
                    }
                    break;
                }
                case 139273:
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int pixel = pixels[outIndex];
                            outIndex++;
                            // The whole ARGB int is stored, top byte included.
                            BufferAccess.writeInt(bitmapData.getBuffer(), (left * 4) + rowOffset, pixel);
                        }
                    }
                    break;
                case 196865: {
                    int leftMask = 0;
                    int rightMask = 0;
                    int hasLeftMask = 0;
                    int combinedMask = 0;
                    int keepRightBits = 0;
                    // Masks, in the buffer's byte order, keep the bits of pixels outside the region in partially covered words.
                    if (lockMode == 3) {
                        // Number of pixels the region leaves uncovered at the start of its first
                        // 32-pixel group, and where its right edge falls inside its last group.
                        int leftBits = region.getLeft() % 32;
                        int rightBits = region.getRight() % 32;
                        if (leftBits != 0) {
                            // Sets the top leftBits bits, the pixels before the region when the
                            // group is counted MSB first. For left = 3 this gives 0xE0000000.
                            int mask = ~((1 << (32 - leftBits)) - 1);
                            leftMask = mask << 24;
                            // Reverses the byte order to match the buffer. 0xE0000000 becomes
                            // 0x000000E0, which is bits 7 to 5 of the first byte: pixels 0, 1 and
                            // 2.
                            int swapped = (leftMask | ((mask & 65280) << 8)) | ((mask & 16711680) >> 8);
                            leftMask = swapped | ((mask >> 24) & 255);
                        }
                        if (rightBits != 0) {
                            // Sets the bits of the pixels from the right edge to the end of the
                            // group. For right = 10 this gives 0x003FFFFF; after the reversal it
                            // becomes 0xFFFF3F00, covering pixels 10 to 31.
                            int mask = (1 << (32 - rightBits)) - 1;
                            rightMask = mask << 24;
                            int swapped = (rightMask | ((mask & 65280) << 8)) | ((mask & 16711680) >> 8);
                            rightMask = swapped | ((mask >> 24) & 255);
                        }
                        // When the region starts and ends in the same 32-pixel group, that one
                        // word keeps the outside pixels on both sides.
                        if (((region.getRight() - 1) / 32) == (region.getLeft() / 32)) {
                            combinedMask = leftMask | rightMask;
                        }
                        hasLeftMask = leftMask != 0 ? 1 : 0;
                        // The old right-hand bits are only merged back when pixels of the bitmap
                        // lie beyond the region's right edge.
                        keepRightBits = ((bitmap.getWidth() - region.getRight() <= 0) || (rightMask == 0)) ? 0 : 1;
                    }
                    // Each ARGB value is replaced by the index the quantizer returns for the given
                    // palette; only its lowest bit is stored.
                    PaletteQuantizer paletteQuantizer = new PaletteQuantizer(palette);
                    // Byte offset (0, 8, 16 or 24) within the int, and bit position, of the
                    // region's first pixel. For left = 45: group pixel 13 sits in byte 1, bit 2 of
                    // that byte, so firstByteBase is 8 and firstBit is 10.
                    int firstByteBase = ((region.getLeft() % 32) / 8) * 8;
                    int firstBit = (firstByteBase + 7) - (region.getLeft() % 8);
                    int firstWordOffset = (region.getLeft() / 32) * 4;
                    // Offset of the word that holds the pixel just past the region. It is written
                    // after the loop only when that word is only partly covered.
                    int lastWordOffset = (region.getRight() / 32) * 4;
                    int partialLastWord = region.getRight() % 32 != 0 ? 1 : 0;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int initialWord = 0;
                        // The first word starts from the old bits that must survive; otherwise it
                        // starts at 0 and every bit in it is overwritten.
                        if ((combinedMask != 0) || (hasLeftMask != 0)) {
                            int existing = BufferAccess.readInt(bitmapData.getBuffer(), firstWordOffset + rowOffset);
                            initialWord = combinedMask != 0 ? existing & combinedMask : existing & leftMask;
                        }
                        int word = initialWord;
                        int bit = firstBit;
                        int byteBase = firstByteBase;
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // Bits are ORed into word from high to low within each byte. This
                            // relies on word having those bits clear, which the masks and the
                            // resets guarantee.
                            word |= ((paletteQuantizer.getNearestColorIndex(pixels[index]) & 1) << bit);
                            bit--;
                            // The current byte is full. Bytes fill from base 0 up to 24, and after
                            // the fourth byte the word is complete.
                            if (bit < byteBase) {
                                if (byteBase == 24) {
                                    // left is the last pixel of the finished group, so left / 32
                                    // names its word. If the region ends on a 32-pixel boundary,
                                    // its last word is written here and not after the loop.
                                    BufferAccess.writeInt(bitmapData.getBuffer(), (left / 32) * 4 + rowOffset, word);
                                    word = 0;
                                    bit = 7;
                                    byteBase = 0;
                                } else {
                                    byteBase += 8;
                                    bit = (byteBase + 7);
                                }
                            }
                        }
                        // Flushes the word holding the region's last pixels, which the loop never
                        // reached the end of.
                        if (partialLastWord != 0) {
                            int lastOffset = lastWordOffset + rowOffset;
                            if (keepRightBits != 0) {
                                // Adds back the neighbouring pixels beyond the right edge, using
                                // the same mask as the read.
                                word |= BufferAccess.readInt(bitmapData.getBuffer(), lastOffset) & rightMask;
                            }
                            BufferAccess.writeInt(bitmapData.getBuffer(), lastOffset, word);
                        }
                    }
                    break;
                }
                case 197634: {
                    int leftMask = 0;
                    int rightMask = 0;
                    int hasLeftMask = 0;
                    int combinedMask = 0;
                    int keepRightBits = 0;
                    // Masks, in the buffer's byte order, keep the nibbles of pixels outside the region in partially covered words.
                    if (lockMode == 3) {
                        // Four bits per pixel, so masks are built over leftPixels * 4 bits. For
                        // leftPixels = 3, mask 0xFFF00000 reverses to 0x0000F0FF: the first byte
                        // (pixels 0 and 1) and the high nibble of the second (pixel 2).
                        int leftPixels = region.getLeft() % 8;
                        int rightPixels = region.getRight() % 8;
                        if (leftPixels != 0) {
                            int mask = ~((1 << (32 - (leftPixels * 4))) - 1);
                            leftMask = mask << 24;
                            int swapped = (leftMask | ((mask & 65280) << 8)) | ((mask & 16711680) >> 8);
                            leftMask = swapped | ((mask >> 24) & 255);
                        }
                        if (rightPixels != 0) {
                            int mask = (1 << (32 - (rightPixels * 4))) - 1;
                            rightMask = mask << 24;
                            int swapped = (rightMask | ((mask & 65280) << 8)) | ((mask & 16711680) >> 8);
                            rightMask = swapped | ((mask >> 24) & 255);
                        }
                        // The region fits inside one 8-pixel word, so one mask must keep both
                        // sides.
                        if (((region.getRight() - 1) / 8) == (region.getLeft() / 8)) {
                            combinedMask = leftMask | rightMask;
                        }
                        hasLeftMask = leftMask != 0 ? 1 : 0;
                        keepRightBits = ((bitmap.getWidth() - region.getRight() <= 0) || (rightMask == 0)) ? 0 : 1;
                    }
                    PaletteQuantizer paletteQuantizer = new PaletteQuantizer(palette);
                    // Byte base and nibble shift of the first pixel. For left = 3 the pixel is the
                    // low nibble of byte 1, so firstByteBase is 8 and firstShift is 8; an even
                    // left would add 4 for the high nibble.
                    int firstByteBase = ((region.getLeft() % 8) / 2) * 8;
                    int firstShift = firstByteBase + ((1 - (region.getLeft() % 2)) * 4);
                    int firstWordOffset = (region.getLeft() / 8) * 4;
                    int lastWordOffset = (region.getRight() / 8) * 4;
                    int partialLastWord = region.getRight() % 8 != 0 ? 1 : 0;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int initialWord = 0;
                        if ((combinedMask != 0) || (hasLeftMask != 0)) {
                            int existing = BufferAccess.readInt(bitmapData.getBuffer(), firstWordOffset + rowOffset);
                            initialWord = combinedMask != 0 ? existing & combinedMask : existing & leftMask;
                        }
                        int word = initialWord;
                        int shift = firstShift;
                        int byteBase = firstByteBase;
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            // Only the low 4 bits of the quantizer's index are stored. High nibble
                            // first, then low, then the next byte.
                            word |= ((paletteQuantizer.getNearestColorIndex(pixels[index]) & 15) << shift);
                            shift -= 4;
                            if (shift < byteBase) {
                                if (byteBase == 24) {
                                    // left / 8 names the word whose eighth pixel was just placed.
                                    BufferAccess.writeInt(bitmapData.getBuffer(), (left / 8) * 4 + rowOffset, word);
                                    word = 0;
                                    shift = 4;
                                    byteBase = 0;
                                } else {
                                    byteBase += 8;
                                    shift = byteBase + 4;
                                }
                            }
                        }
                        // Flushes the partly covered last word, merged with any old nibbles beyond
                        // the region.
                        if (partialLastWord != 0) {
                            int lastOffset = lastWordOffset + rowOffset;
                            if (keepRightBits != 0) {
                                word |= BufferAccess.readInt(bitmapData.getBuffer(), lastOffset) & rightMask;
                            }
                            BufferAccess.writeInt(bitmapData.getBuffer(), lastOffset, word);
                        }
                    }
                    break;
                }
                case 198659: {
                    PaletteQuantizer paletteQuantizer = new PaletteQuantizer(palette);
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            // The quantizer's index is stored as one byte, so only its lowest 8
                            // bits are kept.
                            BufferAccess.writeByte(bitmapData.getBuffer(), left + rowOffset, (byte) paletteQuantizer.getNearestColorIndex(pixels[outIndex]));
                            outIndex++;
                        }
                    }
                    break;
                }
                case 397319: {
                    double fiveBitScale = 0.1215686274509804;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int index = outIndex;
                            outIndex++;
                            int pixel = pixels[index];
                            // Any nonzero alpha sets bit 15; reading the value back yields alpha
                            // 255 for it and 0 otherwise.
                            int alphaBit = 0 | (pixel >> 24 == 0 ? 0 : 32768);
                            int red = TypeHelper.toBits(Double.valueOf((((double) ((pixel >> 16) & 255)) * fiveBitScale) + 0.5d), 14);
                            int green = TypeHelper.toBits(Double.valueOf((((double) ((pixel >> 8) & 255)) * fiveBitScale) + 0.5d), 14);
                            // Each channel is narrowed with the 31 / 255 scale and packed 5-5-5
                            // below the alpha bit.
                            int blue = TypeHelper.toBits(Double.valueOf((((double) (pixel & 255)) * fiveBitScale) + 0.5d), 14);
                            BufferAccess.writeShort(bitmapData.getBuffer(), rowOffset + (left * 2), (short) (((alphaBit | (red << 10)) | (green << 5)) | blue));
                        }
                    }
                    break;
                }
                case 925707:
                case 2498570:
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int pixel = pixels[outIndex];
                            outIndex++;
                            BufferAccess.writeInt(bitmapData.getBuffer(), rowOffset + (left * 4), pixel);
                        }
                    }
                    break;
                case 1052676: {
                    double scale = 65535 / 255.0;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int pixel = pixels[outIndex];
                            outIndex++;
                            // Luminance weighted 0.299 red, 0.587 green and 0.114 blue, stretched
                            // by 257 to 16 bits: white gives 65535 and grey 100 gives 25700, each
                            // before the 0.5 offset.
                            BufferAccess.writeShort(bitmapData.getBuffer(), rowOffset + (left * 2), TypeHelper.toShortBits(Double.valueOf(((((0.299d * ((double) ((pixel >> 16) & 255))) + (0.587d * ((double) ((pixel >> 8) & 255)))) + (0.114d * ((double) (pixel & 255)))) * scale) + 0.5d), 14));
                        }
                    }
                    break;
                }
                case 1060876: {
                    // Integer 65535 / 255 = 257, so 255 maps to 65535 and 0 to 0. A channel of 128
                    // gives 32896.
                    int scale = 65535 / 255;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int pixel = pixels[outIndex];
                            outIndex++;
                            int offset = rowOffset + (left * 6);
                            int red = (pixel >> 16) & 255;
                            int green = (pixel >> 8) & 255;
                            // Blue goes at +0, green at +2 and red at +4. Alpha is not stored in
                            // this 6-byte layout.
                            BufferAccess.writeShort(bitmapData.getBuffer(), offset, (short) ((pixel & 255) * scale));
                            BufferAccess.writeShort(bitmapData.getBuffer(), offset + 2, (short) (green * scale));
                            BufferAccess.writeShort(bitmapData.getBuffer(), offset + 4, (short) (red * scale));
                        }
                    }
                    break;
                }
                case 1851406:
                case 3424269: {
                    long scale = 65535 / 255;
                    for (int top = region.getTop(); top < region.getBottom(); top++) {
                        int rowStart = (top - region.getTop()) * region.getWidth();
                        int rowOffset = top * bitmapData.getStride();
                        int outIndex = rowStart;
                        for (int left = region.getLeft(); left < region.getRight(); left++) {
                            int pixel = pixels[outIndex];
                            outIndex++;
                            int offset = rowOffset + (left * 8);
                            int red = (pixel >> 16) & 255;
                            long green = (long) ((pixel >> 8) & 255);
                            // One 8-byte store per pixel, with each channel multiplied by 257 into
                            // its own 16-bit lane: blue at bit 0, green at bit 16, red at bit 32
                            // and the top byte of the pixel at bit 48.
                            BufferAccess.writeLong(bitmapData.getBuffer(), offset, (((((long) (pixel >> 24)) * scale) << 48) | (((long) red) * scale) << 32) | (((green * scale) << 16) | (((long) (pixel & 255)) * scale)));
                        }
                    }
                    break;
                }
            }
        } finally {
            // Releases the lock taken above even if a case throws part way through a row.
            bitmap.unlockPixels(bitmapData);
        }
    }
}
