/*
 * Reads every pixel of a BufferedImage into a row-major int ARGB array, indexed y * width + x, and
 * writes such an array back into an image. getColors and setColors switch on the image type:
 * packed-int and byte BGR/ABGR layouts are read or written directly in the raster's backing array,
 * and every other standard type goes pixel by pixel through the image's ColorModel with a reusable
 * element array from createDataBufferData. The direct paths assume the backing array starts at the
 * image's first pixel and holds rows back to back, width * height pixels in all.
 */
package com.belvovio.watermark.internal.ms.core.color;

import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

// Converts between BufferedImage pixel data and int ARGB arrays. Image types without a
// fast path go through the generic Raster.getDataElements()/setDataElements() methods.
public abstract class ImageColorConverter {
    public static int[] getColors(BufferedImage srcImage) {
        WritableRaster raster = srcImage.getRaster();
        int height = srcImage.getHeight();
        int width = srcImage.getWidth();
        // One int per pixel; a zero-width or zero-height image yields an empty array and no loop
        // body runs.
        int[] srcPixels = new int[width * height];
        switch (srcImage.getType()) {
            case BufferedImage.TYPE_3BYTE_BGR:
                readByte3ChannelRaster(raster, width, height, srcPixels);
                break;
            case BufferedImage.TYPE_4BYTE_ABGR:
                readByte4ChannelRaster(raster, width, height, srcPixels);
                break;
            case BufferedImage.TYPE_INT_RGB:
                readIntRasterRgb(raster, srcPixels);
                break;
            // Premultiplied ints are not copied raw; going through the color model gives
            // non-premultiplied ARGB, matching the other paths.
            case BufferedImage.TYPE_INT_ARGB_PRE:
                readArgbFromImage(srcImage, width, height, srcPixels);
                break;
            case BufferedImage.TYPE_INT_BGR:
                readIntRasterBgr(raster, srcPixels);
                break;
            case BufferedImage.TYPE_INT_ARGB:
                copyIntRaster(raster, srcPixels);
                break;
            case BufferedImage.TYPE_CUSTOM:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
            case BufferedImage.TYPE_BYTE_INDEXED:
            case BufferedImage.TYPE_USHORT_565_RGB:
            case BufferedImage.TYPE_USHORT_555_RGB:
            case BufferedImage.TYPE_BYTE_BINARY:
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_USHORT_GRAY:
                readArgbFromImage(srcImage, width, height, srcPixels);
                break;
            // Only reached for a type code not among the constants listed above.
            default:
                throw new IllegalArgumentException(String.format("Unexpected image type %s", srcImage.getType()));
        }

        return srcPixels;
    }

    private static void readArgbFromImage(BufferedImage srcImage, int width, int height, int[] srcPixels) {
        // Generic path: reads each pixel's data elements and converts them to ARGB
        // through the image's color model.
        ColorModel colorModel = srcImage.getColorModel();
        Raster raster = srcImage.getRaster();
        Object data = createDataBufferData(raster);
        int i = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // The same data array is refilled for every pixel rather than allocated anew, and
                // getRGB turns those elements into non-premultiplied ARGB in the default RGB form.
                int argb = colorModel.getRGB(raster.getDataElements(x, y, data));
                srcPixels[i++] = argb;
            }
        }
    }

    private static void readIntRasterRgb(Raster raster, int[] srcPixels) {
        int[] pixels;
        pixels = ((DataBufferInt) raster.getDataBuffer()).getData(); // Direct link to image data.
        // Walks the whole backing array, so its length must not exceed width * height; the high
        // byte of each stored pixel is replaced by opaque alpha, so 0x00123456 becomes 0xFF123456.
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i]; //pixel
            int pa = 0xff << 24; // alpha
            int pr = ((p >> 16) & 0xFF) << 16; //red
            int pg = ((p >> 8) & 0xFF) << 8; //green
            int pb = p & 0xFF; //blue
            srcPixels[i] = pa | pr | pg | pb;
        }
    }

    private static void copyIntRaster(Raster srcRaster, int[] srcPixels) {
        int[] pixels;
        pixels = ((DataBufferInt) srcRaster.getDataBuffer()).getData(); // Direct link to image data.
        // Copies exactly width * height ints, alpha included, with no channel changes.
        System.arraycopy(pixels, 0, srcPixels, 0, srcPixels.length);
    }

    private static void readIntRasterBgr(Raster raster, int[] srcPixels) {
        int[] pixels = ((DataBufferInt) raster.getDataBuffer()).getData(); // Direct link to image data.
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i]; //pixel
            int pa = 0xff << 24; // alpha
            // In this layout red sits in the low byte and blue in bits 16 to 23, so the two are
            // swapped: stored 0x00563412 becomes 0xFF123456.
            int pr = (p & 0xFF) << 16; //red
            int pg = ((p >> 8) & 0xFF) << 8; //green
            int pb = (p >> 16) & 0xFF; //blue
            srcPixels[i] = pa | pr | pg | pb;
        }
    }

    private static void readByte3ChannelRaster(Raster raster, int width, int height, int[] srcPixels) {
        byte[] pixels;
        pixels = ((DataBufferByte) raster.getDataBuffer()).getData();
        int i = 0;
        // lineByteOffset is never reset at the start of a row, so rows are taken as packed with no
        // padding, three bytes per pixel.
        for (int y = 0, lineByteOffset = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Masking with 0xff undoes the sign extension of Java's signed byte, so byte 0xF0
                // reads as 240 rather than -16.
                int blue = (int) pixels[lineByteOffset++] & 0xff;
                int green = (int) pixels[lineByteOffset++] & 0xff;
                // Bytes come in blue, green, red order and alpha is fixed at opaque, so bytes
                // 0x56, 0x34, 0x12 give 0xFF123456.
                int red = (int) pixels[lineByteOffset++] & 0xff;
                int pa = 0xff << 24; // alpha
                int pr = red << 16; //red
                int pg = green << 8; //green
                int pb = blue; //blue
                srcPixels[i++] = pa | pr | pg | pb;
            }
        }
    }

    private static void readByte4ChannelRaster(Raster raster, int width, int height, int[] srcPixels) {
        byte[] pixels;
        pixels = ((DataBufferByte) raster.getDataBuffer()).getData();
        int i = 0;
        for (int y = 0, lineByteOffset = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Four bytes per pixel in alpha, blue, green, red order; bytes 0x80, 0x56, 0x34,
                // 0x12 give 0x80123456.
                int alpha = (int) pixels[lineByteOffset++] & 0xff;
                int blue = (int) pixels[lineByteOffset++] & 0xff;
                int green = (int) pixels[lineByteOffset++] & 0xff;
                int red = (int) pixels[lineByteOffset++] & 0xff;
                int pa = alpha << 24; // alpha
                int pr = red << 16; //red
                int pg = green << 8; //green
                int pb = blue; //blue
                srcPixels[i++] = pa | pr | pg | pb;
            }
        }
    }

    public static void setColors(int[] dstPixels, BufferedImage dstImage) {
        WritableRaster raster = dstImage.getRaster();
        int height = dstImage.getHeight();
        int width = dstImage.getWidth();
        switch (dstImage.getType()) {
            case BufferedImage.TYPE_INT_ARGB:
            // For TYPE_INT_RGB the ARGB ints are copied unchanged, high byte included.
            case BufferedImage.TYPE_INT_RGB:
                copyIntArrayToRaster(raster, dstPixels);
                break;
            case BufferedImage.TYPE_INT_BGR:
                writeIntRasterBgr(raster, dstPixels);
                break;
            case BufferedImage.TYPE_3BYTE_BGR:
                writeByte3ChannelRaster(raster, width, height, dstPixels);
                break;
            case BufferedImage.TYPE_4BYTE_ABGR:
                writeByte4ChannelRaster(raster, width, height, dstPixels);
                break;
            case BufferedImage.TYPE_CUSTOM:
            // Premultiplied types go through the color model, which takes non-premultiplied ARGB
            // and stores it in the image's own form.
            case BufferedImage.TYPE_INT_ARGB_PRE:
            case BufferedImage.TYPE_4BYTE_ABGR_PRE:
            case BufferedImage.TYPE_BYTE_INDEXED:
            case BufferedImage.TYPE_USHORT_565_RGB:
            case BufferedImage.TYPE_USHORT_555_RGB:
            case BufferedImage.TYPE_BYTE_BINARY:
            case BufferedImage.TYPE_BYTE_GRAY:
            case BufferedImage.TYPE_USHORT_GRAY:
                writeArgbToImage(dstImage, width, height, dstPixels);
                break;
            default:
                throw new IllegalArgumentException(String.format("Unexpected image type %s", dstImage.getType()));
        }
    }

    private static void writeArgbToImage(BufferedImage image, int width, int height, int[] pixels) {
        ColorModel colorModel = image.getColorModel();
        WritableRaster raster = image.getRaster();
        Object data = createDataBufferData(raster);
        int i = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // getDataElements fills and returns the passed data array, so one array serves
                // every pixel; each call converts one ARGB int into the raster's native elements.
                raster.setDataElements(x, y, colorModel.getDataElements(pixels[i++], data));
            }
        }
    }

    private static void copyIntArrayToRaster(Raster dstRaster, int[] dstPixels) {
        int[] pixels;
        pixels = ((DataBufferInt) dstRaster.getDataBuffer()).getData(); // Direct link to image data.
        // dstPixels must have no more elements than the backing array, or arraycopy throws
        // IndexOutOfBoundsException.
        System.arraycopy(dstPixels, 0, pixels, 0, dstPixels.length);
    }

    private static void writeIntRasterBgr(Raster raster, int[] dstPixels) {
        int[] pixels = ((DataBufferInt) raster.getDataBuffer()).getData(); // Direct link to image data.
        for (int i = 0; i < pixels.length; i++) {
            int p = dstPixels[i]; //pixel
            // Reverses the read-side swap and writes opaque alpha into the high byte whatever the
            // input alpha, so 0x80123456 becomes 0xFF563412; the loop runs over the backing
            // array's length, so dstPixels needs at least that many entries.
            pixels[i] = (0xff << 24) | ((p & 0xFF) << 16) | (((p >> 8) & 0xFF) << 8) | ((p >> 16) & 0xFF);
        }
    }

    private static void writeByte3ChannelRaster(Raster raster, int width, int height, int[] dstPixels) {
        byte[] pixels;
        pixels = ((DataBufferByte) raster.getDataBuffer()).getData();
        int i = 0;
        for (int y = 0, lineByteOffset = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = dstPixels[i++];
                byte red = (byte) ((p >> 16) & 0xFF);
                byte green = (byte) ((p >> 8) & 0xFF);
                // Alpha is dropped, since this layout stores only three bytes per pixel.
                byte blue = (byte) (p & 0xFF);
                pixels[lineByteOffset++] = blue;
                pixels[lineByteOffset++] = green;
                pixels[lineByteOffset++] = red;
            }
        }
    }

    private static void writeByte4ChannelRaster(Raster raster, int width, int height, int[] dstPixels) {
        byte[] pixels;
        pixels = ((DataBufferByte) raster.getDataBuffer()).getData();
        int i = 0;
        for (int y = 0, lineByteOffset = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = dstPixels[i++];
                byte alpha = (byte) ((p >> 24) & 0xFF);
                byte red = (byte) ((p >> 16) & 0xFF);
                byte green = (byte) ((p >> 8) & 0xFF);
                byte blue = (byte) (p & 0xFF);
                // Written in the same alpha, blue, green, red order that readByte4ChannelRaster
                // reads, so a read followed by a write leaves the bytes unchanged.
                pixels[lineByteOffset++] = alpha;
                pixels[lineByteOffset++] = blue;
                pixels[lineByteOffset++] = green;
                pixels[lineByteOffset++] = red;
            }
        }
    }

    /**
     * Returns a primitive array whose element type follows the raster's data buffer and whose
     * length is the number of bands, used as the reusable pixel holder for getDataElements and
     * setDataElements.
     */
    public static Object createDataBufferData(Raster raster) {
        int sampleModelDataType = raster.getDataBuffer().getDataType();
        switch (sampleModelDataType) {
            case DataBuffer.TYPE_BYTE:
                return new byte[raster.getNumBands()];
            case DataBuffer.TYPE_USHORT:
                return new short[raster.getNumBands()];
            case DataBuffer.TYPE_INT:
                return new int[raster.getNumBands()];
            case DataBuffer.TYPE_FLOAT:
                return new float[raster.getNumBands()];
            case DataBuffer.TYPE_DOUBLE:
                return new double[raster.getNumBands()];
            default:
                // DataBuffer.TYPE_SHORT and any other buffer type not listed above end up here.
                throw new IllegalArgumentException("Unknown data buffer type: " + sampleModelDataType);
        }
    }
}
