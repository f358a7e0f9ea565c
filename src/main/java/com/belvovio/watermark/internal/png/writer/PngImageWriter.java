/*
 * Writes PNG images through the platform writer held in writer. write reads the bitspPixel
 * property left by PngImageReader, falling back to the colour model's pixel size. It converts the
 * pixels with prepareImage and unwraps PngMetadataWrapper so the platform metadata can be edited.
 * It then adjusts chunk flags for four-component images, merges dpi from the dpiX and dpiY
 * properties, and passes a new IIOImage to the delegate. setOutput has to be called before write.
 */
package com.belvovio.watermark.internal.png.writer;

import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.c.a.s.internal.pngread.PngMetadataWrapper;
import com.belvovio.watermark.internal.colorspace.CmykToRgbColorSpace;
import com.sun.imageio.plugins.png.PNGImageWriter;
import com.sun.imageio.plugins.png.PNGMetadata;

import java.awt.color.ColorSpace;
import java.awt.image.BufferedImage;
import java.awt.image.ColorConvertOp;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;

import javax.imageio.IIOException;
import javax.imageio.IIOImage;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.spi.ImageWriterSpi;
import javax.imageio.stream.ImageOutputStream;

/**
 * Writes PNG through the platform writer after converting pixels and rewriting metadata so chunk
 * types match the new pixel layout. The platform writer is final, so it is held and called rather
 * than extended.
 */
public class PngImageWriter extends ImageWriter {

    ImageOutputStream imageStream = null;
    /**
     * Built with the same provider; all metadata calls and the final write go to it.
     */
    private final PNGImageWriter writer;
    public PngImageWriter(ImageWriterSpi originatingProvider) {
        super(originatingProvider);
        writer = new PNGImageWriter(originatingProvider);
    }

    @Override
    public IIOMetadata getDefaultStreamMetadata(ImageWriteParam param) {
        return writer.getDefaultStreamMetadata(param);
    }

    @Override
    public IIOMetadata getDefaultImageMetadata(ImageTypeSpecifier imageType, ImageWriteParam param) {
        return writer.getDefaultImageMetadata(imageType, param);
    }

    @Override
    public IIOMetadata convertStreamMetadata(IIOMetadata inData, ImageWriteParam param) {
        return writer.convertStreamMetadata(inData, param);
    }

    @Override
    public IIOMetadata convertImageMetadata(IIOMetadata inData, ImageTypeSpecifier imageType, ImageWriteParam param) {
        return writer.convertImageMetadata(inData, imageType, param);
    }

    @Override
    public void setOutput(Object output) {
        // Output is set on both this writer and the delegate so getOutput and the actual encoding
        // agree. The cast needs an ImageOutputStream.
        super.setOutput(output);
        writer.setOutput(output);
        imageStream = (ImageOutputStream) output;
    }

    @Override
    public void write(IIOMetadata streamMetadata, IIOImage image, ImageWriteParam param) throws IIOException {
        BufferedImage renderedImage = (BufferedImage)image.getRenderedImage();
        Object bitsPerPixelObj = renderedImage.getProperty("bitspPixel");
        // getProperty returns UndefinedProperty when a key is absent. In that case the colour
        // model's pixel size is used; for example, a TYPE_INT_ARGB image without properties gives
        // 32.
        int bitsPerPixel = (Integer)(bitsPerPixelObj.equals(BufferedImage.UndefinedProperty) ? renderedImage.getColorModel().getPixelSize() : bitsPerPixelObj);
        Object pixelFormatObj = renderedImage.getProperty("pixelFormat");
        int pixelFormat =(Integer)(pixelFormatObj.equals(BufferedImage.UndefinedProperty) ? 0 : pixelFormatObj);
        IIOMetadata imageMetadata = image.getMetadata();
        if (imageMetadata instanceof PngMetadataWrapper)
        {
            // Unwrapping exposes the platform PNGMetadata so the instanceof test below can edit
            // its chunk fields.
            imageMetadata = ((PngMetadataWrapper)imageMetadata).unwrap();
        }
        BufferedImage newImage = prepareImage((BufferedImage)renderedImage, bitsPerPixel);
        if (imageMetadata != null && imageMetadata instanceof PNGMetadata) {
            PNGMetadata metadata = (PNGMetadata) imageMetadata;

            // A non-indexed image with four components no longer matches the original chunks. IHDR
            // becomes colour type 6 and bKGD becomes 2, the PNG codes for truecolour with and
            // without alpha. The sRGB, PLTE, tRNS and pHYs chunks are dropped, and dpi is merged
            // back afterwards by addDpiMetadata.
            if (!(newImage.getColorModel() instanceof IndexColorModel)
                    && newImage.getColorModel().getNumComponents() == 4) {
                if (metadata.IHDR_present)
                    metadata.IHDR_colorType = 6;
                if (metadata.bKGD_present)
                    metadata.bKGD_colorType = 2;
                if (metadata.sBIT_present)
                    metadata.sBIT_colorType = 6;
                metadata.sRGB_present = false;
                metadata.PLTE_present = false;
                metadata.tRNS_present = false;
                metadata.pHYs_present = false;
            }
        }

        IIOMetadata localMetadata = addDpiMetadata(newImage, imageMetadata);
        image = new IIOImage(newImage, image.getThumbnails(), localMetadata);
        writer.write(streamMetadata, image, param);
    }

    private IIOMetadata addDpiMetadata(BufferedImage newImage, IIOMetadata imageMetadata) {
        try {
            // When the dpi properties are missing, the UndefinedProperty object fails the Float
            // cast. The catch then logs a trace line and returns the metadata unchanged.
            float pixelSizeX = (Float)newImage.getProperty("dpiX");
            float pixelSizeY = (Float)newImage.getProperty("dpiY");
            final double unitsToMm = 10.0d;
            final double mmToInch = 2.54d;
            // The value written is dpi / 10 / 2.54; for example, dpiX 96 gives about 3.78.
            double mmSizeX = 1.0d * pixelSizeX / unitsToMm / mmToInch;
            double mmSizeY = 1.0d * pixelSizeY / unitsToMm / mmToInch;

            IIOMetadataNode horizontalDpi = new IIOMetadataNode("HorizontalPixelSize");
            horizontalDpi.setAttribute("value", Double.toString(mmSizeX));
            IIOMetadataNode verticalDpi = new IIOMetadataNode("VerticalPixelSize");
            verticalDpi.setAttribute("value", Double.toString(mmSizeY));
            IIOMetadataNode dimension = new IIOMetadataNode("Dimension");
            dimension.appendChild(horizontalDpi);
            dimension.appendChild(verticalDpi);

            // Only a Dimension node is merged under the standard format name. When no metadata
            // came with the image, a fresh PNGMetadata receives it.
            IIOMetadataNode root = new IIOMetadataNode("javax_imageio_1.0");
            root.appendChild(dimension);
            if (imageMetadata != null) {
                imageMetadata.mergeTree("javax_imageio_1.0", root);
            }
            else {
                imageMetadata = new PNGMetadata();
                imageMetadata.mergeTree("javax_imageio_1.0", root);
            }
        } catch (Exception ex) {
            Trace.writeLine("PNG dpi metadata was not saved");
        }
        return imageMetadata;
    }

    private BufferedImage prepareImage(BufferedImage renderedImage, int bitsPerPixel) {
        Object pixelFormatObj = renderedImage.getProperty("pixelFormat");
        // When the pixelFormat property is absent, the constant 139273 is used. That default is
        // what the 32-bit test below compares against.
        int pixelFormat =(Integer)(pixelFormatObj.equals(BufferedImage.UndefinedProperty) ? 139273 : renderedImage.getProperty("pixelFormat"));
        ColorModel cm = renderedImage.getColorModel();
        // Converts to ARGB for 16 bits per pixel, for pixelFormat 8207, or for 32 bits with three
        // colour components and the default format. For example, a TYPE_INT_ARGB image without
        // properties has pixel size 32 and three colour components, so it is converted. An image
        // from PngImageReader marked transparent carries a different pixelFormat, so it skips this
        // branch.
        if (bitsPerPixel == 16
                || (bitsPerPixel == 32 && cm.getNumColorComponents() == 3 && pixelFormat == 139273)
                || pixelFormat == 8207
        )
        {
            return ImageHeaderParser.toArgb(renderedImage);
        }
        else
        {
            ColorSpace colorSpace = cm.getColorSpace();
            //CMYK file
            if (colorSpace instanceof CmykToRgbColorSpace) {
                // A null destination makes filter create a new image converted from the CMYK space
                // to linear RGB.
                ColorConvertOp colorConvertOp = new ColorConvertOp(colorSpace, ColorSpace.getInstance(ColorSpace.CS_LINEAR_RGB), null);
                renderedImage = colorConvertOp.filter(renderedImage, null);
            }
        }
        return renderedImage;
    }
}
