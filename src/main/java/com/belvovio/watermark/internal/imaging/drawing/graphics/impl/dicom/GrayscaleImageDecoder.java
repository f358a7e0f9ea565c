/*
 * Decodes one-sample, eight-bit DICOM frame data into packed ARGB ints for a region. decodeRegion
 * moves the stream to the pixel data offset and has the frame codec decode the region. It returns
 * the codec's pixels if the codec has them; otherwise it inverts MONOCHROME1 raw bytes and hands
 * them to toPixels. toPixels validates the buffer and either repeats each byte as gray RGB or
 * looks it up in the image's red, green and blue palette tables.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.impl.dicom;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.io.ImageStream;

public class GrayscaleImageDecoder extends PixelDecoder {
    public GrayscaleImageDecoder(ImageStream stream, DicomImage info) {
        super(stream, info);
    }

    /**
     * Types 0 and 1 become gray, type 2 goes through the palette, type 3 throws, and any other
     * type returns null.
     */
    @Override
    protected int[] toPixels(int width, int height, byte[] decodedData) {
        int[] rawPixels = null;

        validateBuffer(width, height, decodedData);

        int photometricType = getPhotometricType();

        switch (photometricType) {
            case 0:
            case 1:
                rawPixels = toArgbPixels(width, height, decodedData);
                break;
            case 2:
                rawPixels = applyPalette(width, height, decodedData);
                break;
            case 3:
                throw new NotImplementedException("Variant for SamplesPerPixel equal 1 and BitsAllocated" +
                        "equal 8 and when PhotometricInterpretation equals RGB not implemented.");
        }
        return rawPixels;
    }

    @Override
    protected int[] decodeRegion(Rectangle2 coded, int frameIndex) {
        byte[] data = null;
        checkRectangle(coded.toRectangle(), frameIndex);

        // The stream is set to the pixel data offset before every decode, so repeated calls start
        // from the same place.
        getStream().setPosition(getImage().getPixelDataOffset());

        int photometricType = getPhotometricType();

        switch (photometricType) {
            case 0:
            case 1:
            case 2:
                getImage().getFrameCodec().decodeFrame(coded.toRectangle(), frameIndex);

                // Pixels from the codec are returned as they are, without the MONOCHROME1
                // inversion or palette lookup below.
                if (getImage().getFrameCodec().getPixels() != null) {
                    return getImage().getFrameCodec().getPixels();
                }

                if (getImage().getFrameCodec().getRawData() == null) {
                    throw new ExceptionMessage("Decode error");
                }

                data = getImage().getFrameCodec().getRawData();

                // MONOCHROME1 stores inverted intensities
                for (int i = 0; i < data.length; i++) {
                    // Each byte becomes 255 minus its value, so 0 turns to 255 and 200 to 55;
                    // other interpretations leave the data untouched. The string check runs for
                    // every byte but gives the same answer each time.
                    if ("MONOCHROME1".equals(getImage().getPhotoInterpretation()))
                        data[i] = (byte) (255 - TypeHelper.convertToInt(data[i], 6));
                }
                break;

            case 3:
                throw new NotImplementedException("Variant for SamplesPerPixel equal 1 and BitsAllocated " +
                        "equal 8 and when PhotometricInterpretation equals RGB not implemented.");
        }

        if (data == null) {
            throw new InvalidArgumentException("Image data is null");
        }

        // Conversion goes through toPixels, so the buffer is validated against the region size and
        // the photometric type chooses gray or palette output.
        return toPixels(coded.getWidth(), coded.getHeight(), data);
    }

    /**
     * Copies each byte into red, green and blue with alpha 0xFF, so 128 gives 0xFF808080. Bytes
     * past width*height are ignored, and a short buffer leaves the remaining pixels zero.
     */
    private int[] toArgbPixels(int width, int height, byte[] decodedData) {
        int[] rawPixels = new int[(height * width)];
        int k = 0;
        for (byte decodedByte : decodedData) {
            if (k >= rawPixels.length) {
                break;
            }
            rawPixels[k] = 0xff000000 |
                    (TypeHelper.convertToInt(decodedByte, 6) << 16) |
                    (TypeHelper.convertToInt(decodedByte, 6) << 8) |
                    (TypeHelper.convertToInt(decodedByte, 6));
            k++;
        }
        return rawPixels;
    }

    /**
     * Each byte is an index into the three palette tables, and only the first min(data length,
     * pixel count) pixels are filled. Index 5 packs reds[5], greens[5] and blues[5] as red, green
     * and blue.
     */
    private int[] applyPalette(int width, int height, byte[] decodedData) {
        int[] rawPixels = new int[(height * width)];
        byte[] reds = getImage().getReds();
        byte[] greens = getImage().getGreens();
        byte[] blues = getImage().getBlues();

        int count = Math.min(decodedData.length, rawPixels.length);
        for (int i = 0; i < count; i++) {
            int index = TypeHelper.convertToInt(decodedData[i], 6);
            rawPixels[i] = 0xff000000 | (paletteEntry(reds, index) << 16) |
                    (paletteEntry(greens, index) << 8) |
                    (paletteEntry(blues, index));
        }
        return rawPixels;
    }

    /**
     * A missing table or an index past its end throws rather than wrapping, so a 200-entry table
     * fails on a byte value of 230.
     */
    private static int paletteEntry(byte[] table, int index) {
        if (table == null || index < 0 || index >= table.length) {
            throw new InvalidArgumentException("Palette index out of range");
        }
        return TypeHelper.convertToInt(table[index], 6);
    }


}
