/*
 * Decodes three-sample, eight-bit DICOM frame data into packed ARGB ints for a requested region.
 * decodeRegion checks the region and has the image's frame codec decode it. If the codec already
 * supplies pixels, they are returned. Otherwise the codec's raw bytes are taken, plane-by-plane
 * data is rearranged into interleaved triples (photometric type 0 also goes through a YUV
 * conversion), and every three bytes are packed into one opaque pixel.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.impl.dicom;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.io.ImageStream;

public class ColorImageDecoder extends PixelDecoder {
    public ColorImageDecoder(ImageStream stream, DicomImage info) {
        super(stream, info);
    }

    /**
     * Packs each consecutive byte triple into one pixel with alpha 0xFF, the first byte in the red
     * position, so converted values 16, 32, 48 give 0xFF102030. The loop stops when the output is
     * full or fewer than three bytes remain, so a short buffer leaves trailing pixels at zero and
     * surplus bytes are ignored.
     */
    private int[] toArgbPixels(int width, int height, byte[] decodedData) {
        int[] pixels = new int[(height * width)];
        int[] rawPixels = new int[(width * height)];
        int k = 0;
        for (int m = 0; m < rawPixels.length && k + 2 < decodedData.length; ++m) {
            rawPixels[m] = 0xff000000 |
                    (TypeHelper.convertToInt(decodedData[k], 6) << 16) |
                    (TypeHelper.convertToInt(decodedData[k + 1], 6) << 8) |
                    (TypeHelper.convertToInt(decodedData[k + 2], 6));
            k += 3;
        }
        return rawPixels;
    }

    /**
     * Validates the buffer before converting. Types 0 and 3 pack byte triples, types 1 and 2
     * throw, and any other type returns null. decodeRegion in this class packs its data directly
     * and does not pass through here.
     */
    @Override
    protected int[] toPixels(int width, int height, byte[] decodedData) {
        int[] rawPixels = null;
        validateBuffer(width, height, decodedData);
        switch (getPhotometricType()) {
            case 0:
            case 3:
                rawPixels = toArgbPixels(width, height, decodedData);
                break;
            case 1:
                throw new NotImplementedException("Variant for SamplesPerPixel equal 3 and BitsAllocated" +
                        "equal 8 and when PhotometricInterpretation equals MONOCHROME2 not implemented.");
            case 2:
                throw new NotImplementedException("Variant for SamplesPerPixel equal 3 and BitsAllocated" +
                        "equal 8 and when PhotometricInterpretation equals PALETTE COLOR not implemented.");
        }
        return rawPixels;
    }

    @Override
    protected int[] decodeRegion(Rectangle2 coded, int frameIndex) {
        byte[] data;
        checkRectangle(coded.toRectangle(), frameIndex);

        getImage().getFrameCodec().decodeFrame(coded.toRectangle(), frameIndex);

        // When the codec has produced finished pixels the method returns them at once; only the
        // raw-byte path below is reordered and packed.
        if (getImage().getFrameCodec().getPixels() != null) {
            return getImage().getFrameCodec().getPixels();
        }

        if (getImage().getFrameCodec().getRawData() == null) {
            throw new ExceptionMessage("Decode error");
        }

        data = getImage().getFrameCodec().getRawData();
        // Planar data is stored plane by plane and has to be interleaved first
        if (getImage().getPlanarConfiguration() == 1) {
            // Only photometric type 0 gets the YUV-to-RGB conversion; any other type with planar
            // data is just interleaved.
            if (getPhotometricType() == 0) {
                data = yuvToRgb(data, coded.toRectangle());
            } else {
                data = interleavePlanes(data);
            }
        }
        if (data == null) {
            throw new InvalidArgumentException("Image data is null");
        }
        // Packing uses the region's width and height, giving one pixel per region cell.
        return toArgbPixels(coded.getWidth(), coded.getHeight(), data);
    }

    // Converts planar YUV data to interleaved RGB with fixed-point coefficients
    private byte[] yuvToRgb(byte[] src, Rectangle2 coded) {
        // Each plane is as long as the region's width times height, so for a 4x2 region U starts
        // at 8 and V at 16; sample s of each plane forms pixel s.
        int yOffset = 0;
        int uOffset = yOffset + coded.getWidth() * coded.getHeight();
        int vOffset = uOffset + coded.getWidth() * coded.getHeight();
        byte[] dst = new byte[src.length];

        int s = 0;
        int d = 0;

        // dst matches src in length and so holds src.length/3 pixels; the loop also stops once the
        // V index would pass the end of src, leaving any later bytes zero.
        for (int i = 0; i < dst.length / 3 && s + vOffset < src.length; i++) {
            byte y = src[s + yOffset];
            byte u = src[s + uOffset];
            byte v = src[s + vOffset];

            int yy = TypeHelper.convertToInt(y, 6);
            int uu = TypeHelper.convertToInt(u, 6);
            int vv = TypeHelper.convertToInt(v, 6);

            // Y is offset by 16 and U, V by 128 so the chroma terms are centred on zero.
            yy = yy - 16;
            uu = uu - 128;
            vv = vv - 128;

            // Coefficients are scaled by 256, and adding 128 before the shift by 8 rounds to
            // nearest. For Y=235, U=V=128: yy=219, 298*219+128=65390, and the shift gives 255 for
            // all three channels, while Y=16 gives 0.
            int r = (298 * yy + 409 * vv + 128) >> 8;
            int g = (298 * yy - 100 * uu - 208 * vv + 128) >> 8;
            int b = (298 * yy + 516 * uu + 128) >> 8;

            // Results are clamped to 0..255 because strong chroma pushes the sums outside a byte.
            dst[d] = (byte) ((r < 0) ? 0 : ((r > 255) ? 255 : r));
            dst[d + 1] = (byte) ((g < 0) ? 0 : ((g > 255) ? 255 : g));
            dst[d + 2] = (byte) ((b < 0) ? 0 : ((b > 255) ? 255 : b));

            s++;
            d = d + 3;
        }
        return dst;
    }

    /**
     * Plane offsets come from the whole image's width and height, not from a decoded region. For a
     * 2x2 image with 12 bytes the output is src[0], src[4], src[8], then src[1], src[5], src[9],
     * and so on.
     */
    private byte[] interleavePlanes(byte[] src) {
        int yOffset = 0;
        int uOffset = yOffset + getImage().getWidth() * getImage().getHeight();
        int vOffset = uOffset + getImage().getWidth() * getImage().getHeight();
        int k = 0;
        byte[] data = new byte[src.length];

        for (int i = 0; i < src.length / 3 && i + vOffset < src.length; i++) {
            data[k++] = src[i + yOffset];
            data[k++] = src[i + uOffset];
            data[k++] = src[i + vOffset];
        }
        return data;
    }
}
