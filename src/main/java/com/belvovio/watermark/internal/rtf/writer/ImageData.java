package com.belvovio.watermark.internal.rtf.writer;

import java.io.ByteArrayInputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.stream.ImageInputStream;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * The image of a shape (VML v:imagedata; the blip of a picture, MS-ODRAW OfficeArtBlip): the bytes
 * of the image it holds, or the file it links to, and the kind of image (MS-ODRAW MSOBLIPTYPE).
 */
public class ImageData {
    private final ShapeBase shape;
    private final DocumentContext document;
    private byte[] imageBytes;
    private String sourceFullName;
    private int imageType;

    public ImageData(ShapeBase shape, DocumentContext document) {
        this.shape = shape;
        this.document = document;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] value) {
        imageBytes = value != null && value.length == 0 ? null : value;
    }

    /**
     * Sets the image data (see setImageBytes).
     */
    public void setImageData(byte[] value) {
        setImageBytes(value);
    }

    /**
     * Sets the image to the picture, kept as PNG.
     */
    public void setImage(java.awt.image.BufferedImage image) throws java.io.IOException {
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        setImageBytes(png.toByteArray());
    }

    /**
     * Sets the image from the stream, read from its position to its end.
     */
    public void setImage(MemoryStream stream) {
        int length = (int) (stream.getLength() - stream.getPosition());
        byte[] bytes = new byte[Math.max(length, 0)];
        int read = 0;
        while (read < bytes.length) {
            int n = stream.read(bytes, read, bytes.length - read);
            if (n <= 0) {
                break;
            }
            read += n;
        }
        setImageBytes(read == bytes.length ? bytes : java.util.Arrays.copyOf(bytes, read));
    }

    /**
     * The borders of the picture shape the image belongs to.
     */
    public ImageBorders getBorders() {
        return new ImageBorders(shape);
    }

    public boolean hasImage() {
        return imageBytes != null;
    }

    /**
     * Whether the image's bytes are held in the document (see hasImage).
     */
    public boolean hasImageBytes() {
        return hasImage();
    }

    /**
     * Whether the image is linked to a file and not held in the document.
     */
    public boolean isLinked() {
        return imageBytes == null && sourceFullName != null && sourceFullName.length() > 0;
    }

    public String getSourceFullName() {
        return sourceFullName;
    }

    public void setSourceFullName(String value) {
        sourceFullName = value;
    }

    public int getImageType() {
        return imageType;
    }

    /**
     * The image's bytes (see getImageBytes).
     */
    public byte[] toByteArray() {
        return getImageBytes();
    }

    /**
     * Whether a colour of the image is drawn transparent (MS-ODRAW pictureTransparent 263, VML
     * chromakey).
     */
    public boolean hasColor() {
        return shape != null && shape.getDirectShapeAttr(263) != null;
    }

    /**
     * The colour drawn transparent (see hasColor), or null.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2 getColor() {
        Object value = shape == null ? null : shape.getDirectShapeAttr(263);
        return value instanceof com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2
                ? (com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2) value : null;
    }

    /**
     * The contrast in the form 0 to 1, 0.5 leaving the image as it is: MS-ODRAW pictureContrast
     * (264, VML gain, 16.16 fixed, 1.0 unchanged) is the factor the colours are stretched by, which
     * is c / 0.5 up to 0.5 and 0.5 / (1 - c) above.
     */
    public double getContrast() {
        Object value = shape == null ? null : shape.getDirectShapeAttr(264);
        if (!(value instanceof Number)) {
            return 0.5;
        }
        double factor = ((Number) value).doubleValue() / 0x10000;
        if (factor <= 0) {
            return 0;
        }
        return factor <= 1 ? factor * 0.5 : 1 - 0.5 / factor;
    }

    /**
     * The brightness in the form 0 to 1, 0.5 leaving the image as it is: MS-ODRAW
     * pictureBrightness (265, VML blacklevel, 16.16 fixed, -0.5 to 0.5) added to 0.5.
     */
    public double getBrightness() {
        Object value = shape == null ? null : shape.getDirectShapeAttr(265);
        if (!(value instanceof Number)) {
            return 0.5;
        }
        return Math.max(0, Math.min(1, 0.5 + ((Number) value).doubleValue() / 0x10000));
    }

    /**
     * Whether the image is drawn in shades of grey (fPictureGray, 317, VML grayscale).
     */
    public boolean getGrayScale() {
        return shape != null && Boolean.TRUE.equals(shape.getDirectShapeAttr(317));
    }

    /**
     * Whether the image is drawn in black and white (fPictureBiLevel, 318, VML bilevel).
     */
    public boolean getBiLevel() {
        return shape != null && Boolean.TRUE.equals(shape.getDirectShapeAttr(318));
    }

    public void setImageType(int value) {
        imageType = value;
    }

    /**
     * The size of the image held, from its header: pixels, and the resolution that its metadata
     * gives (96 dots per inch where it gives none); null where no image is held or it cannot be
     * read.
     */
    /**
     * The size of the image held in points, packed as two floats (the width in the low, the
     * height in the high 32 bits, PointHelper.packFloats); 0 where no image can be read.
     */
    long getSize() throws Exception {
        ImageSize size = getImageSize();
        if (size == null) {
            return 0L;
        }
        return com.belvovio.watermark.internal.util.PointHelper.packFloats((float) size.getWidthPoints(), (float) size.getHeightPoints());
    }

    ImageSize getImageSize() throws Exception {
        if (imageBytes == null) {
            return null;
        }
        ImageInputStream input = ImageIO.createImageInputStream(new ByteArrayInputStream(imageBytes));
        if (input == null) {
            return null;
        }
        try {
            Iterator<ImageReader> readers = ImageIO.getImageReaders(input);
            if (!readers.hasNext()) {
                return null;
            }
            ImageReader reader = readers.next();
            try {
                reader.setInput(input, true, false);
                double[] dpi = readResolution(reader.getImageMetadata(0));
                return new ImageSize(reader.getWidth(0), reader.getHeight(0), dpi[0], dpi[1]);
            } finally {
                reader.dispose();
            }
        } finally {
            input.close();
        }
    }

    /**
     * The resolution in the standard image metadata (javax_imageio_1.0 Dimension: the size of a
     * pixel in millimetres), 0 where it gives none.
     */
    private static double[] readResolution(IIOMetadata metadata) {
        double[] dpi = { 0, 0 };
        if (metadata == null || !metadata.isStandardMetadataFormatSupported()) {
            return dpi;
        }
        Element root = (Element) metadata.getAsTree("javax_imageio_1.0");
        String[] names = { "HorizontalPixelSize", "VerticalPixelSize" };
        for (int i = 0; i < 2; i++) {
            NodeList nodes = root.getElementsByTagName(names[i]);
            if (nodes.getLength() > 0) {
                String value = ((Element) nodes.item(0)).getAttribute("value");
                try {
                    double mm = Double.parseDouble(value);
                    if (mm > 0) {
                        dpi[i] = 25.4 / mm;
                    }
                } catch (NumberFormatException e) {
                    dpi[i] = 0;
                }
            }
        }
        return dpi;
    }

    /**
     * Sets the image from the stream, read from its position to its end.
     */
    public void setImageStream(com.belvovio.watermark.internal.io.DataStream stream) {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = stream.read(buffer, 0, buffer.length)) > 0) {
            bytes.write(buffer, 0, n);
        }
        setImageBytes(bytes.toByteArray());
    }

    /** The size of the image held in points (see getImageSize); an invalid size where none can be read. */
    PageSize getPageSize() {
        try {
            ImageSize size = getImageSize();
            return size == null ? new PageSize(0, 0) : new PageSize(size.getWidthPoints(), size.getHeightPoints());
        } catch (Exception e) {
            return new PageSize(0, 0);
        }
    }
}
