package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.jpeg;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.imaging.data.ImageData;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.plugins.jpeg.JPEGImageWriteParam;
import javax.imageio.plugins.jpeg.JPEGQTable;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;

import org.w3c.dom.NodeList;

/**
 * Encodes ARGB pixels as a baseline JFIF image (ITU T.81) through the JDK's JPEG writer: the
 * quantization tables given to writeImage (set in the DQT segment of the writer's metadata), the
 * example Huffman tables of Annex K, or Huffman tables optimized for the image when
 * setOptimized(true). Alpha is dropped.
 */
public class JpegEncoder implements Disposable {
    private final ImageData pixelSource;
    private final int width;
    private final int height;
    private final JpegOptions options = new JpegOptions();
    private boolean optimized;
    private JPEGQTable[] quantTables;
    private BufferedImage image;

    public JpegEncoder(ImageData pixelSource, int width, int height) {
        this.pixelSource = pixelSource;
        this.width = width;
        this.height = height;
    }

    public JpegOptions getOptions() {
        return options;
    }

    public void setOptimized(boolean value) {
        optimized = value;
    }

    /**
     * Takes the pixels (width * height ARGB values, row by row) and the quantization tables to
     * encode them with.
     */
    public void writeImage(JPEGQTable[] tables, int[] argbPixels) {
        this.quantTables = tables;
        image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, argbPixels, 0, width);
    }

    /**
     * Writes the encoded image to the stream.
     */
    public void save(Stream stream) {
        if (image == null) {
            throw new InvalidOperationException("No image has been written to the encoder.");
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext()) {
            throw new InvalidOperationException("No JPEG writer is available.");
        }
        ImageWriter writer = writers.next();
        try {
            ImageOutputStream output = new MemoryCacheImageOutputStream(stream.toOutputStream());
            try {
                writer.setOutput(output);
                JPEGImageWriteParam param = new JPEGImageWriteParam(null);
                if (optimized) {
                    param.setOptimizeHuffmanTables(true);
                }
                IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
                if (quantTables != null) {
                    setQuantTables(metadata, quantTables);
                }
                writer.write(null, new IIOImage(image, null, metadata), param);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            throw new InvalidOperationException("Cannot encode the JPEG image.", e);
        } finally {
            writer.dispose();
        }
    }

    /**
     * Writes a rectangle of a raster image to the stream as a JPEG of the quality (1 to 100) and
     * colour type (the format codes of PixelFormat: 0 grey, else YCbCr), with the resolution in
     * its JFIF header (dots per inch) where one is given.
     */
    public static void save(com.belvovio.watermark.internal.drawing.graphics.ImageSource source, Stream stream, int quality, int colorType,
            com.belvovio.watermark.internal.thirdparty.drawing.graphics.ResolutionSettings resolution,
            com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.JpegOptions options,
            com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2 rectangle) {
        int[] pixels = source.loadArgbPixels(rectangle);
        BufferedImage image = new BufferedImage(rectangle.getWidth(), rectangle.getHeight(),
                colorType == 0 ? BufferedImage.TYPE_BYTE_GRAY : BufferedImage.TYPE_INT_RGB);
        if (colorType == 0) {
            // The grey levels (the luma of T.871) go in as samples: setRGB would take ARGB as sRGB
            // and store linear grey, so 128 would be written as 55.
            java.awt.image.WritableRaster raster = image.getRaster();
            for (int y = 0; y < rectangle.getHeight(); y++) {
                for (int x = 0; x < rectangle.getWidth(); x++) {
                    int argb = pixels[y * rectangle.getWidth() + x];
                    int level = (int) Math.round(0.299 * ((argb >> 16) & 0xFF) + 0.587 * ((argb >> 8) & 0xFF) + 0.114 * (argb & 0xFF));
                    raster.setSample(x, y, 0, Math.min(255, level));
                }
            }
        } else {
            image.setRGB(0, 0, rectangle.getWidth(), rectangle.getHeight(), pixels, 0, rectangle.getWidth());
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpeg");
        if (!writers.hasNext()) {
            throw new InvalidOperationException("No JPEG writer is available.");
        }
        ImageWriter writer = writers.next();
        try {
            ImageOutputStream output = new MemoryCacheImageOutputStream(stream.toOutputStream());
            try {
                writer.setOutput(output);
                JPEGImageWriteParam param = new JPEGImageWriteParam(null);
                param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                param.setCompressionQuality(Math.max(1, Math.min(100, quality)) / 100f);
                IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
                if (resolution != null) {
                    setResolution(metadata, resolution);
                }
                writer.write(null, new IIOImage(image, null, metadata), param);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            throw new InvalidOperationException("Cannot encode the JPEG image.", e);
        } finally {
            writer.dispose();
        }
    }

    /**
     * Puts the resolution into the JFIF segment of the JDK's JPEG metadata, in dots per inch.
     */
    private static void setResolution(IIOMetadata metadata, com.belvovio.watermark.internal.thirdparty.drawing.graphics.ResolutionSettings resolution) throws IOException {
        String format = "javax_imageio_jpeg_image_1.0";
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
        NodeList jfif = root.getElementsByTagName("app0JFIF");
        if (jfif.getLength() > 0) {
            IIOMetadataNode node = (IIOMetadataNode) jfif.item(0);
            node.setAttribute("resUnits", "1");
            node.setAttribute("Xdensity", Integer.toString((int) Math.round(resolution.getHorizontalResolution())));
            node.setAttribute("Ydensity", Integer.toString((int) Math.round(resolution.getVerticalResolution())));
            metadata.setFromTree(format, root);
        }
    }

    /**
     * Puts the tables into the DQT segment of the JDK's JPEG metadata, table i as table id i.
     */
    private static void setQuantTables(IIOMetadata metadata, JPEGQTable[] tables) throws IOException {
        String format = "javax_imageio_jpeg_image_1.0";
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
        NodeList dqtables = root.getElementsByTagName("dqtable");
        for (int i = 0; i < dqtables.getLength(); i++) {
            IIOMetadataNode table = (IIOMetadataNode) dqtables.item(i);
            int id = Integer.parseInt(table.getAttribute("qtableId"));
            if (id < tables.length && tables[id] != null) {
                table.setUserObject(tables[id]);
            }
        }
        metadata.setFromTree(format, root);
    }

    @Override
    public void dispose() {
        image = null;
    }
}
