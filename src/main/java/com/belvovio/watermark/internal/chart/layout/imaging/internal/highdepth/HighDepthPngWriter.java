/*
 * An ImageWriter that passes all its work to a platform PNG writer it finds once, when it is
 * built. Output, metadata, conversion and writing go straight to that encoder, so the image and
 * its raster reach it unchanged.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.highdepth;

import java.io.IOException;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageWriterSpi;

/**
 * Writes images of 16 bits a sample (48-bit RGB, 64-bit RGBA) as PNG with bit depth 16 (ISO/IEC
 * 15948), through the platform's PNG encoder, which keeps the samples of such a raster.
 */
public class HighDepthPngWriter extends ImageWriter {
    private final ImageWriter encoder;

    public HighDepthPngWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
        // Searches the registered PNG writers for the first one whose class lies in the
        // com.sun.imageio package and that is not this class, so this writer never wraps itself
        // even if it is registered for PNG.
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("png");
        ImageWriter found = null;
        while (writers.hasNext()) {
            ImageWriter w = writers.next();
            if (!(w instanceof HighDepthPngWriter) && w.getClass().getName().startsWith("com.sun.imageio")) {
                found = w;
                break;
            }
        }
        if (found == null) {
            // Without such a writer, construction fails at once rather than on the first write.
            throw new IllegalStateException("No PNG encoder.");
        }
        this.encoder = found;
    }

    @Override
    public void setOutput(Object output) {
        // Both the base class and the encoder get the output, so getOutput here matches what the
        // encoder writes to.
        super.setOutput(output);
        encoder.setOutput(output);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return encoder.getDefaultStreamMetadata(param);
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return encoder.getDefaultImageMetadata(imageType, param);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return encoder.convertStreamMetadata(inData, param);
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return encoder.convertImageMetadata(inData, imageType, param);
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IOException {
        encoder.write(streamMetadata, image, param);
    }

    @Override
    public void dispose() {
        // The encoder is disposed first, then this writer.
        encoder.dispose();
        super.dispose();
    }
}
