package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.decoding;

import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.Block;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.StreamCursor;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2000.TileContext;
import com.belvovio.watermark.internal.drawing.graphics.imaging.codecs.errors.Jpeg2000Exception;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import javax.imageio.ImageIO;
import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.stream.ImageInputStream;
import java.awt.Rectangle;
import java.awt.color.ColorSpace;
import java.awt.color.ICC_ColorSpace;
import java.awt.image.DataBuffer;
import java.awt.image.Raster;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Iterator;

/**
 * A JPEG 2000 decoder (ISO/IEC 15444-1, code streams and JP2 files) with the steps of an
 * OpenJPEG-style decompression: read the header into the image (a {@link TileContext} and its
 * components), narrow the decode area, decode the samples, finish. The decoding itself is done by
 * the JPEG 2000 reader of javax.imageio (the served jai-imageio-jpeg2000); the components get the
 * image's size (subsampling 1) and the samples of their band, row by row, outside a narrowed area
 * left 0.
 */
public class Jpeg2000Codec {
    private final ImageStream stream;
    private final CodecInfo codecInfo = new CodecInfo();
    private ImageInputStream input;
    private ImageReader reader;

    public Jpeg2000Codec(ImageStream stream) {
        this.stream = stream;
    }

    public CodecInfo getCodecInfo() {
        return codecInfo;
    }

    /**
     * Reads the image header from the cursor's stream (from its current position to its end) into
     * image[0]: the image area, the components with their precision and sign, the colour space
     * and the ICC profile. False where the data is no JPEG 2000 image.
     */
    public boolean readHeader(StreamCursor cursor, CodecInfo info, TileContext[] image) {
        ImageStream source = cursor != null && cursor.getStream() != null ? cursor.getStream() : stream;
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[65536];
            int n;
            while ((n = source.read(buffer, 0, buffer.length)) > 0) {
                bytes.write(buffer, 0, n);
            }
            input = ImageIO.createImageInputStream(new ByteArrayInputStream(bytes.toByteArray()));
            Iterator<ImageReader> readers = ImageIO.getImageReadersByFormatName("jpeg2000");
            if (input == null || !readers.hasNext()) {
                return false;
            }
            reader = readers.next();
            reader.setInput(input);
            int width = reader.getWidth(0);
            int height = reader.getHeight(0);
            Iterator<ImageTypeSpecifier> types = reader.getImageTypes(0);
            ImageTypeSpecifier type = types.hasNext() ? types.next() : reader.getRawImageType(0);
            if (type == null) {
                return false;
            }
            TileContext header = image[0] != null ? image[0] : new TileContext();
            header.setX0(0);
            header.setY0(0);
            header.setX1(width);
            header.setY1(height);
            int bands = type.getSampleModel().getNumBands();
            boolean signed = type.getSampleModel().getDataType() == DataBuffer.TYPE_SHORT;
            GenericList<Block> components = new GenericList<Block>();
            for (int b = 0; b < bands; b++) {
                Block component = new Block();
                component.setLeft(1);
                component.setTop(1);
                component.setRight(width);
                component.setBottom(height);
                component.setScale(type.getSampleModel().getSampleSize(b));
                component.setDelta(signed ? 1 : 0);
                components.addItem(component);
            }
            header.setComponents(components);
            header.setComponentCount(bands);
            ColorSpace colorSpace = type.getColorModel() != null ? type.getColorModel().getColorSpace() : null;
            header.setColorSpace(toColorSpace(colorSpace));
            if (colorSpace instanceof ICC_ColorSpace && !colorSpace.isCS_sRGB()
                    && colorSpace != ColorSpace.getInstance(ColorSpace.CS_GRAY)) {
                byte[] profile = ((ICC_ColorSpace) colorSpace).getProfile().getData();
                header.setData(profile);
                header.setLength(profile.length);
            } else {
                header.setData(null);
                header.setLength(0);
            }
            info.area = new Rectangle(0, 0, width, height);
            image[0] = header;
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }

    /** Narrows the decoding to the area from (x0, y0) to (x1, y1), clipped to the image. */
    public boolean setDecodeArea(CodecInfo info, TileContext image, int x0, int y0, int x1, int y1) {
        Rectangle whole = new Rectangle((int) image.getX0(), (int) image.getY0(),
                (int) (image.getX1() - image.getX0()), (int) (image.getY1() - image.getY0()));
        Rectangle area = whole.intersection(new Rectangle(x0, y0, x1 - x0, y1 - y0));
        if (area.isEmpty()) {
            return false;
        }
        info.area = area;
        return true;
    }

    /** Decodes the samples of the decode area into the components of image[0]. */
    public boolean decode(CodecInfo info, StreamCursor cursor, TileContext[] image) {
        if (reader == null || image[0] == null) {
            return false;
        }
        try {
            ImageReadParam param = reader.getDefaultReadParam();
            Rectangle area = info.area;
            param.setSourceRegion(area);
            Raster raster = reader.readRaster(0, param);
            GenericList<Block> components = image[0].getComponents();
            int width = (int) (image[0].getX1() - image[0].getX0());
            int height = (int) (image[0].getY1() - image[0].getY0());
            int[] row = new int[area.width];
            for (int b = 0; b < components.size() && b < raster.getNumBands(); b++) {
                int[] data = new int[width * height];
                for (int y = 0; y < area.height; y++) {
                    raster.getSamples(raster.getMinX(), raster.getMinY() + y, area.width, 1, b, row);
                    System.arraycopy(row, 0, data, (area.y + y) * width + area.x, area.width);
                }
                components.get_Item(b).setCoefficients(data);
            }
            return true;
        } catch (IOException e) {
            throw new Jpeg2000Exception(e.getMessage());
        }
    }

    /** Ends the decoding: the reader is released. */
    public void finishDecoding() {
        if (reader != null) {
            reader.dispose();
            reader = null;
        }
    }

    /** Ends the decompression: the data read is released. */
    public void endDecompress(CodecInfo info, StreamCursor cursor) {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                // the data is in memory; nothing is left open
            }
            input = null;
        }
    }

    /** The colour space code of the image (1 sRGB, 2 grey, 3 sYCC, 5 CMYK, -1 unknown). */
    private static int toColorSpace(ColorSpace colorSpace) {
        if (colorSpace == null) {
            return -1;
        }
        switch (colorSpace.getType()) {
            case ColorSpace.TYPE_RGB:
                return 1;
            case ColorSpace.TYPE_GRAY:
                return 2;
            case ColorSpace.TYPE_YCbCr:
                return 3;
            case ColorSpace.TYPE_CMYK:
                return 5;
            default:
                return -1;
        }
    }

    /** The state of one decompression: the decode area. */
    public static class CodecInfo {
        private Rectangle area;
    }
}
