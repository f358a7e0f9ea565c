package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.FormatNames;
import com.belvovio.watermark.internal.util.RasterImage;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes the document's pages as a raster image in the format of the save code (100 TIFF, 101
 * PNG, 102 BMP, 103 EMF, 104 JPEG, 105 GIF, the image formats of {@code FormatMapper}): TIFF holds
 * every page, the other formats the page being saved (the first unless the pages are saved a file
 * each). The pixels go through javax.imageio; an EMF holds the page as a device-independent bitmap
 * (MS-EMF 2.3.1.7 EMR_STRETCHDIBITS).
 */
public class ImageFormatWriter implements DocumentWriter {
    /** The resolution pages are drawn at, in dots per inch. */
    static final float RESOLUTION = 96.0f;

    @Override
    public SaveResult write(ImageSource source) throws Exception {
        String formatName = FormatMapper.getFormatName(source.saveOptions.getSaveFormat());
        int imageType = FormatNames.getCode(formatName);
        BufferedImage[] pages = renderPages(source, RESOLUTION, imageType != 8);
        OutputStream output = FlowTextVisitor.toOutputStream(source.stream);
        switch (imageType) {
            case 8:
                writeTiff(pages, output);
                break;
            case 2:
                output.write(EmfImageWriter.toEmf(pages[0], RESOLUTION));
                break;
            default:
                BufferedImage page = pages[0];
                if (imageType != 6 && imageType != 9) {
                    page = toRgb(page);
                }
                if (!ImageIO.write(page, FormatNames.toImageIoName(imageType), output)) {
                    throw new IllegalStateException("No image writer for " + formatName + ".");
                }
                break;
        }
        output.flush();
        return new SaveResult(source.fileName);
    }

    /**
     * The pages a page format writes, drawn at the resolution: the one page being saved when the
     * pages go to a file each (or when only one is asked for), else every page.
     */
    static BufferedImage[] renderPages(ImageSource source, float resolution, boolean onePage) throws Exception {
        WordDocument document = (WordDocument) source.document;
        int first = Math.max(0, source.pageIndex);
        int count = (onePage || source.pageIndex >= 0) ? 1 : document.getPageCount();
        BufferedImage[] pages = new BufferedImage[count];
        for (int i = 0; i < count; i++) {
            RasterImage image = document.renderPageImage(first + i, resolution);
            pages[i] = image.getImage();
        }
        return pages;
    }

    /** The image on white, without alpha, for the formats that keep no transparency. */
    static BufferedImage toRgb(BufferedImage image) {
        BufferedImage rgb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = rgb.createGraphics();
        try {
            graphics.setColor(java.awt.Color.WHITE);
            graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
            graphics.drawImage(image, 0, 0, null);
        } finally {
            graphics.dispose();
        }
        return rgb;
    }

    /** The image as PNG bytes. */
    static byte[] toPng(BufferedImage image) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return bytes.toByteArray();
    }

    private static void writeTiff(BufferedImage[] pages, OutputStream output) throws java.io.IOException {
        Iterator<javax.imageio.ImageWriter> writers = ImageIO.getImageWritersByFormatName("tiff");
        if (!writers.hasNext()) {
            throw new IllegalStateException("No image writer for TIFF.");
        }
        javax.imageio.ImageWriter writer = writers.next();
        ImageOutputStream imageOutput = ImageIO.createImageOutputStream(output);
        try {
            writer.setOutput(imageOutput);
            ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
            param.setCompressionType("LZW");
            writer.prepareWriteSequence(null);
            for (BufferedImage page : pages) {
                writer.writeToSequence(new IIOImage(toRgb(page), null, null), param);
            }
            writer.endWriteSequence();
        } finally {
            writer.dispose();
            imageOutput.close();
        }
    }

    /**
     * An enhanced metafile of one bitmap: the header, the bitmap stretched over the frame, and the
     * end of file record (MS-EMF 2.3.4.2, 2.3.1.7, 2.3.4.1), 32-bit bottom-up pixels.
     */
    static final class EmfImageWriter {
        private EmfImageWriter() {
        }

        static byte[] toEmf(BufferedImage image, float resolution) {
            int width = image.getWidth();
            int height = image.getHeight();
            int bitsSize = width * height * 4;
            int headerSize = 108;
            int bitmapInfoSize = 40;
            int stretchSize = 80 + bitmapInfoSize + bitsSize;
            int eofSize = 20;
            int total = headerSize + stretchSize + eofSize;
            java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(total).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            // The reference device: 96 dots per inch, its size in pixels and millimetres.
            int devWidth = 1920;
            int devHeight = 1080;
            int mmWidth = Math.round(devWidth * 25.4f / 96.0f);
            int mmHeight = Math.round(devHeight * 25.4f / 96.0f);
            // The frame in 0.01 mm.
            int frameRight = Math.round(width * 2540.0f / resolution);
            int frameBottom = Math.round(height * 2540.0f / resolution);
            // EMR_HEADER
            b.putInt(1).putInt(headerSize);
            b.putInt(0).putInt(0).putInt(width - 1).putInt(height - 1);
            b.putInt(0).putInt(0).putInt(frameRight).putInt(frameBottom);
            b.putInt(0x464D4520).putInt(0x00010000).putInt(total).putInt(3);
            b.putShort((short) 1).putShort((short) 0);
            b.putInt(0).putInt(0).putInt(0);
            b.putInt(devWidth).putInt(devHeight).putInt(mmWidth).putInt(mmHeight);
            b.putInt(0).putInt(0).putInt(0);
            b.putInt(mmWidth * 1000).putInt(mmHeight * 1000);
            // EMR_STRETCHDIBITS
            b.putInt(81).putInt(stretchSize);
            b.putInt(0).putInt(0).putInt(width - 1).putInt(height - 1);
            b.putInt(0).putInt(0);
            b.putInt(0).putInt(0).putInt(width).putInt(height);
            b.putInt(80).putInt(bitmapInfoSize).putInt(80 + bitmapInfoSize).putInt(bitsSize);
            b.putInt(0).putInt(0x00CC0020);
            b.putInt(width).putInt(height);
            // BITMAPINFOHEADER, 32 bits a pixel, no compression
            b.putInt(bitmapInfoSize).putInt(width).putInt(height);
            b.putShort((short) 1).putShort((short) 32);
            b.putInt(0).putInt(bitsSize).putInt(Math.round(resolution / 0.0254f)).putInt(Math.round(resolution / 0.0254f));
            b.putInt(0).putInt(0);
            BufferedImage rgb = toRgb(image);
            for (int y = height - 1; y >= 0; y--) {
                for (int x = 0; x < width; x++) {
                    b.putInt(rgb.getRGB(x, y) & 0x00FFFFFF);
                }
            }
            // EMR_EOF
            b.putInt(14).putInt(eofSize).putInt(0).putInt(16).putInt(eofSize);
            return b.array();
        }
    }
}
