/*
 * Turns a rectangle of a single-sample greyscale DICOM frame into opaque ARGB pixels. decodeRegion
 * checks the rectangle and scans the frame's value range. It then has the image's frame codec
 * decode the region, rescales each 16-bit sample, inverts MONOCHROME1 and packs the samples as
 * byte pairs while tracking their stored range. toPixels then calls applyWindow, which maps the
 * samples through a 65536-entry window lookup to grey bytes, and toArgbPixels packs them into
 * ints. The stored range written by storeSample must exist before applyWindow reads it, which the
 * call order in decodeRegion ensures. PALETTE COLOR and RGB are rejected.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.impl.dicom;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.InvalidArgumentException;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.StringParser;

public class MonochromeDecoder extends PixelDecoder {
    /**
     * Range of the packed 16-bit samples, filled by storeSample and read by applyWindow to default
     * the window.
     */
    private int minStoredValue;
    private int maxStoredValue;
    /**
     * Range of rescaled samples, written first by computeMinMax and then overwritten by
     * recordPixel during decodeRegion.
     */
    private int minPixelValue;
    private int maxPixelValue;

    public MonochromeDecoder(ImageStream stream, DicomImage image) {
        super(stream, image);
    }


    @Override
    protected int[] toPixels(int imgWidth, int imgHeight, byte[] imageData) {
        validateBuffer(imgWidth, imgHeight, imageData);

        int[] pixels = null;
        // Only MONOCHROME1 and MONOCHROME2 reach the windowing path; the other two types throw.
        switch (getPhotometricType()) {
            case 0:
            case 1:
                pixels = toArgbPixels(imgWidth, imgHeight, imageData);
                break;

            case 2:
                throw new NotImplementedException(
                                            "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 16 and when PhotometricInterpretation equals PALETTE COLOR not implemented."); // NON-NLS

            case 3:
                throw new NotImplementedException(
                                            "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 8 and when PhotometricInterpretation equals RGB not implemented."); // NON-NLS
        }
        return pixels;
    }

    @Override
    protected int[] decodeRegion(Rectangle2 rect, int frameIndex) {
        // Bounds are checked on a copy, so the caller's rectangle is not passed on for
        // modification.
        checkRectangle(rect.copy(), frameIndex);

        // Run before decoding, because it sets the image's signed flag that the packing below
        // depends on.
        computeMinMax(frameIndex);

        // position the stream at the start of the pixel data
        getStream().setPosition(getImage().getPixelDataOffset());
        byte[] imageData = null;
        switch (getPhotometricType()) {
            case 0:
            case 1:
            case 2:
                // MONOCHROME1 interpret 0 is white, 1 is black
                // MONOCHROME2 interpret 0 is black, 1 is white
                int i;
                int j;
                int w = rect.getWidth();
                int h = rect.getHeight();

                /* decode data */
                getImage().getFrameCodec().decodeFrame(rect.copy(), frameIndex);

                /* convert to 16bit gray image */
                byte[] buf;
                // Codec output given as int pixels is turned back into bytes first; otherwise the
                // codec's raw bytes are used directly.
                if (getImage().getFrameCodec().getPixels() != null) {
                    buf = toSampleBytes(getImage().getFrameCodec().getPixels());
                } else if (getImage().getFrameCodec().getRawData() != null) {
                    buf = getImage().getFrameCodec().getRawData();
                } else {
                    throw new ExceptionMessage("Decode error"); // NON-NLS
                }

                int[] data = new int[w * h];

                for (i = 0, j = 0; i < data.length; i++, j += 2) {
                    // Each sample is two bytes, low byte first, then rescaled. Example: bytes
                    // 0x34, 0x12 form 4660, and with slope 1 and intercept -1024 the result is
                    // 3636.
                    data[i] = TypeHelper.toInt(((TypeHelper.toInt(buf[j + 1], 6) << 8) + TypeHelper.toInt(buf[j], 6)) * getImage().getRescaleSlope() + getImage().getRescaleIntercept(), 14);
                    // Type 0 is MONOCHROME1, so the value is flipped within the 16-bit range to
                    // make higher mean brighter.
                    if (getPhotometricType() == 0) {
                        data[i] = 65535 - data[i];
                    }
                    recordPixel(i, data[i], data);
                }


                // store each 16-bit sample as a byte pair
                imageData = new byte[data.length * 2];
                j = 0;

                // Signed images are shifted up by 32767 so negative values fit the unsigned 16-bit
                // lookup. For example, -1000 becomes 31767.
                if (getImage().getSignedImage()) {
                    for (int pixel : data) {
                        storeSample(j, BitConverter.getBytes(pixel + 32767), imageData);
                        j += 2;
                    }
                } else {
                    for (int pixel : data) {
                        storeSample(j, BitConverter.getBytes(pixel), imageData);
                        j += 2;
                    }
                }
                break;

            case 3:
                throw new NotImplementedException(
                                            "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 16 and when PhotometricInterpretation equals RGB not implemented."); // NON-NLS
        }

        if (imageData == null) {
            throw new InvalidArgumentException("Image data is null"); // NON-NLS
        }
        return toPixels(rect.getWidth(), rect.getHeight(), imageData);
    }

    private byte[] applyWindow(int imgWidth, int imgHeight, byte[] imageData) {
        // This writes to the image itself, so it moves the image's stored window centre up by
        // 32768 to match the shifted sample range.
        if (getImage().getSignedImage()) {
            getImage().setWindowCentre(getImage().getWindowCentre() - -32768.0);
        }

        // A width of effectively zero falls back to the full stored range of this region.
        if (MathUtil.abs(getImage().getWindowWidth()) < 0.001) {
            getImage().setWindowWidth(maxStoredValue - minStoredValue);
        }

        // A zero centre, or one outside the stored range, is replaced by the midpoint of that
        // range.
        if (getImage().getWindowCentre() == 0 || minStoredValue > getImage().getWindowCentre() || maxStoredValue < getImage().getWindowCentre()) {
            getImage().setWindowCentre((maxStoredValue + minStoredValue) / 2);
        }

        // Example: centre 40000 and width 2000 give a maximum of 41000 and a minimum of 39000.
        int maxWindowValue = StringParser.toInt(getImage().getWindowCentre() + 0.5 * getImage().getWindowWidth());
        int minWindowValue = maxWindowValue - StringParser.toInt(getImage().getWindowWidth());

        int windowDelta = maxWindowValue - minWindowValue;
        // Forced to at least 1 so the scale below never divides by zero.
        if (windowDelta < 1) {
            windowDelta = 1;
        }

        // Scale from the window onto 0–255. With a delta of 2000 it is 0.1275, so the value 40000
        // lands near 127.
        double p2 = 255.0 / windowDelta;

        // One entry per possible 16-bit sample: values at or below the minimum map to 0, values at
        // or above the maximum map to 255, and those between scale linearly.
        byte[] winBuf = new byte[65536];
        for (int k = 0; k < 65536; k++) {
            if (k <= minWindowValue) {
                winBuf[k] = 0;
            } else if (k >= maxWindowValue) {
                winBuf[k] = (byte) 0xFF;
            } else {
                winBuf[k] = TypeHelper.toByte((k - minWindowValue) * p2, 14);
            }
        }

        byte[] rgbData = new byte[imgHeight * imgWidth * 4];

        int j = 0;
        for (int r = 0; r < imgHeight; r++) {
            for (int c = 0; c < imgWidth; c++) {
                // j advances 4 per pixel, so j / 4 * 2 is that pixel's byte pair in imageData.
                byte buf = winBuf[(TypeHelper.toInt(imageData[j / 4 * 2 + 1], 6) << 8) + TypeHelper.toInt(imageData[j / 4 * 2], 6)];

                rgbData[j++] = buf;
                rgbData[j++] = buf;
                rgbData[j++] = buf;
                rgbData[j++] = buf;
            }
        }
        return rgbData;
    }

    private int[] toArgbPixels(int imgWidth, int imgHeight, byte[] imageData) {
        byte[] imageRgbData = applyWindow(imgWidth, imgHeight, imageData);


        int i = 0;
        int j = 0;
        int[] pixels = new int[imgHeight * imgWidth];

        for (int row = 0; row < imgHeight; row++) {
            for (int column = 0; column < imgWidth; column++) {
                // All three colour bytes hold the same windowed value and alpha is fully opaque,
                // giving grey.
                pixels[i++] = (0xff << 24) | ((imageRgbData[j + 1] & 0xff) << 16) | ((imageRgbData[j + 2] & 0xff) << 8)
                        | (imageRgbData[j + 3] & 0xff);
                j += 4;
            }
        }

        return pixels;
    }

    // scans the whole frame for its pixel range and updates the signed image flag
    private void computeMinMax(int frameIndex) {

        // Reads the whole frame, not just the requested rectangle, so the range covers every
        // pixel.
        if (getPhotometricType() == 0
            || getPhotometricType() == 1
            || getPhotometricType() == 2) {
            long sampleCount = (long) getImage().getWidth() * getImage().getHeight();
            // Rejects sizes whose two-bytes-per-sample buffer would not fit an int-sized array.
            if (sampleCount < 0 || sampleCount * 2 > Integer.MAX_VALUE) {
                throw new ArgumentOutOfRangeException("Image dimensions are out of range."); // NON-NLS
            }
            int nPixels = (int) sampleCount;

            byte[] buffer = new byte[nPixels * 2];
            byte[] buf = new byte[2];

            // The frame start is the pixel data offset plus frameIndex times the pixel count.
            getStream().setPosition(getImage().getPixelDataOffset() + (long) frameIndex * nPixels);
            getStream().read(buffer, 0, nPixels * 2);

            int j = 0;
            for (int k = 0; k < nPixels; k++) {
                int pixelSample;

                j = k << 1;
                // PixelRepresentation 0 builds an unsigned sample from the byte pair. Any other
                // value reads a signed 16-bit sample through BitConverter.toInt16.
                if (getImage().getPixelRepresentation() == 0) {
                    pixelSample = TypeHelper.toInt((TypeHelper.toInt(buffer[j + 1], 6) << 8) + TypeHelper.toLong(buffer[j], 6) * getImage().getRescaleSlope() + getImage().getRescaleIntercept(), 14);

                    if (getPhotometricType() == 0) {
                        pixelSample = 65535 - pixelSample;
                    }
                } else {
                    buf[0] = buffer[j];
                    buf[1] = buffer[j + 1];
                    pixelSample = TypeHelper.toInt(BitConverter.toInt16(buf, 0) * getImage().getRescaleSlope() + getImage().getRescaleIntercept(), 14);

                    if (getPhotometricType() == 0) {
                        pixelSample = 65535 - pixelSample;
                    }
                }

                if (k == 0) {
                    minPixelValue = pixelSample;
                    maxPixelValue = pixelSample;
                } else {
                    if (minPixelValue > pixelSample) {
                        minPixelValue = pixelSample;
                    }
                    if (maxPixelValue < pixelSample) {
                        maxPixelValue = pixelSample;
                    }
                }
            }

            // The signed flag is reset on every scan and set only if a rescaled value falls below
            // zero.
            getImage().setSignedImage(false);
            if (minPixelValue < 0) {
                getImage().setSignedImage(true);
            }
        } else if (getPhotometricType() == 3) {
            throw new NotImplementedException(
                                        "Variant for SamplesPerPixel equal 1 and BitsAllocatedequal 16 and when PhotometricInterpretation equals RGB not implemented."); // NON-NLS
        }
    }

    private void recordPixel(int i, int v, int[] pixels) {
        // The first index seeds both bounds, so a region of one pixel has an equal minimum and
        // maximum.
        if (i == 0) {
            minPixelValue = v;
            maxPixelValue = v;
        } else {
            if (minPixelValue > v) {
                minPixelValue = v;
            }
            if (maxPixelValue < v) {
                maxPixelValue = v;
            }
        }

        pixels[i] = v;
    }

    private void storeSample(int i, byte[] v, byte[] target) {
        // Only v[0] and v[1] are stored and ranged, as an unsigned 16-bit value.
        int sample = BitConverter.toUInt16(v, 0);

        if (i == 0) {
            minStoredValue = sample;
            maxStoredValue = sample;
        } else {
            if (minStoredValue > sample) {
                minStoredValue = sample;
            }
            if (maxStoredValue < sample) {
                maxStoredValue = sample;
            }
        }

        target[i] = v[0];
        target[i + 1] = v[1];
    }

    private byte[] toSampleBytes(int[] pixels) {
        // Bytes per sample come from BitsAllocated. With 3, each pixel becomes bits 16–23, 8–15
        // and 0–7 in that order; with 1, only bits 16–23 are kept.
        int stride = this.getImage().getBitsAllocated() / 8;

        byte[] disposable = new byte[pixels.length * stride];
        int j = 0;
        for (int i = 0; i < pixels.length; i++) {
            disposable[j] = (byte) ((pixels[i] >> 16) & 0xFF);
            if (stride > 1) {
                disposable[j + stride - 2] = (byte) ((pixels[i] >> 8) & 0xFF);
                if (stride > 2) {
                    disposable[j + stride - 1] = (byte) (pixels[i] & 0xFF);
                }
            }
            j += stride;
        }
        return disposable;
    }
}
