/*
 * Holds the shared checks and photometric classification for DICOM pixel readers. The constructor
 * maps the image's PhotometricInterpretation to a type index that subclasses switch on. getPixels
 * validates a rectangle and hands a copy to the subclass's decodeRegion, while validateBuffer and
 * checkRectangle give subclasses size and bounds checks to call.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.impl.dicom;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.drawing.graphics.formats.dicom.DicomImage;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.pixels.PixelReader;

public abstract class PixelDecoder
    implements PixelReader {
    /**
     * The order defines the type numbers: 0 MONOCHROME1, 1 MONOCHROME2, 2 PALETTE COLOR, 3 RGB.
     */
    public static final NameTable photometricNames = new NameTable("MONOCHROME1", "MONOCHROME2", "PALETTE COLOR", "RGB");
    private ImageStream stream;
    private DicomImage image;
    private int photometricType;

    public PixelDecoder(ImageStream stream, DicomImage image) {
        this.stream = stream;
        this.image = image;
        // A name not in the table matches no case, so photometricType keeps its default of 0 and
        // is handled like MONOCHROME1.
        switch (photometricNames.indexOf(image.getPhotoInterpretation())) {
            case 0:
                photometricType = 0;
                break;

            case 1:
                photometricType = 1;
                break;

            case 2:
                photometricType = 2;
                break;

            case 3:
                photometricType = 3;
                break;
        }
    }

    public int getPhotometricType() {
        return photometricType;
    }

    protected ImageStream getStream() {
        return stream;
    }

    protected DicomImage getImage() {
        return image;
    }

    @Override
    public int[] getPixels(Rectangle2 rectangle, int frameIndex) {
        // Only size and a non-negative origin are checked here; fitting inside the image is left
        // to checkRectangle in the subclass.
        if (rectangle.getWidth() <= 0) {
            throw new ArgumentOutOfRangeException("rectangle",
                                                  "The rectangle widht must be positive and more than 0."); // NON-NLS
        }

        if (rectangle.getHeight() <= 0) {
            throw new ArgumentOutOfRangeException("rectangle",
                                                  "The rectangle height must be positive and more than 0."); // NON-NLS
        }

        if (rectangle.getLeft() < 0) {
            throw new ArgumentOutOfRangeException("rectangle",
                                                  "The rectangle left must be positive."); // NON-NLS
        }

        if (rectangle.getTop() < 0) {
            throw new ArgumentOutOfRangeException("rectangle",
                                                  "The rectangle top must be positive."); // NON-NLS
        }

        return decodeRegion(rectangle.copy(), frameIndex);
    }

    protected abstract int[] toPixels(int imgWidth, int imgHeight, byte[] imageData);

    protected abstract int[] decodeRegion(Rectangle2 rect, int frameIndex);

    protected void validateBuffer(int imgWidth, int imgHeight, byte[] imageData) {
        // Caps the 4-bytes-per-pixel output at 16777215 bytes. For example, 2048x2048 needs
        // 16777216 bytes and is refused.
        if ((long) imgHeight * imgWidth * 4 > 16777215) {
            throw new OutOfMemoryError("Out of memory."); // NON-NLS
        }
        if (imgWidth == 0 || imgHeight == 0 || imageData.length < 1) {
            throw new ArgumentOutOfRangeException(
                                                  "Arguments imgWidth or imgHeight equals 0 or length array imageData less 1."); // NON-NLS
        }
    }

    protected void checkRectangle(Rectangle2 rectangle, int pageIndex) {
        // A rectangle larger than the image in either direction is rejected before the edge check.
        if (rectangle.getWidth() > this.image.getWidth() || rectangle.getHeight() > this.image.getHeight()) {
            throw new ArgumentOutOfRangeException("rectangle",
                                                  "Width and height rectangle must be less or equal width and height image."); // NON-NLS
        }
        // Long arithmetic keeps left plus width from overflowing int, so a huge left still fails
        // here.
        if ((long) rectangle.getLeft() + rectangle.getWidth() > this.image.getWidth()
            || (long) rectangle.getTop() + rectangle.getHeight() > this.image.getHeight()) {
            throw new ArgumentOutOfRangeException("rectangle",
                                                  "The rectangle must lie within the image bounds."); // NON-NLS
        }
    }
}
