/*
 * Keeps the image XObjects of one page resources dictionary in three views kept in step: the
 * resources dictionary (name to object), the ordered items list, and nameIndex, which maps each
 * name to the same object held in items. The constructor fills the three views from the dictionary
 * it is given, and the list order there fixes the 1-based image indices used everywhere else.
 * Adding an image reads the stream and writes an image stream through one of the write helpers
 * (JPEG, JPEG 2000, Flate RGB or CCITT). It registers that stream as an indirect object and stores
 * it under a new "Im<n>" name, or puts it in place of the nth image, and may attach an SMask for
 * alpha and a stencil Mask. Lookups by index or name swap raw entries for ImageXObject wrappers on
 * first use. Deletion clears the resource entry, the list and index slots, and the page content
 * operators that invoke the image.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class allows add, retrieve and delete images.
 */
public final class ImageCollection
        implements com.belvovio.watermark.internal.lookup.Collections.ICollection<ImageXObject>
{

    /**
     * Shared by every method here that catches and logs an exception at INFO level.
     */
    private final static Logger logger;

    static {
        logger = Logger.getLogger( ImageCollection.class.getName() );
        // With parent handlers off and no handler attached in this class, records logged here go
        // nowhere unless some other code adds a handler to this logger.
        logger.setUseParentHandlers(false);
    }

    /**
     * Returned by getSyncRoot; no method in this class locks on it.
     */
    private Object syncRoot = new Object();

    /**
     * The page resources to which the image collection belongs.
     */
    private PageResources host;

    /**
     * The resources collection that contains the current image collection info.
     */
    private com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary resources;

    /**
     * The array of images inside the collection.
     */
    private GenericList<Object> items;

    /**
     * The key is the name of the image, the value is the image object
     * from the array of images.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Object> nameIndex;

    /**
     * Filled only by the constructor, with the annotation source of each image reference found in
     * the resources dictionary, keyed by the same name as nameIndex.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource> streams;

    /**
     * Builds an SMask plane: one alpha byte per pixel, row-major, so pixel (i, j) lands at j *
     * width + i. For a 3-pixel-wide image, pixel (1, 2) goes to data[7] and is read from buf[7 * 4
     * + 3] = buf[31]. It first tries a bulk copy of the locked bitmap; if that throws, it falls
     * back to one getPixel call per pixel.
     */
    private byte[] extractAlpha(com.belvovio.watermark.internal.pdf.internal.drawing.Image image)
    {
        com.belvovio.watermark.internal.pdf.internal.drawing.Image gdPictureImage = (com.belvovio.watermark.internal.pdf.internal.drawing.Image)image;

        // SMask.
        byte[] data = new byte[image.getHeight() * image.getWidth()];

        byte[] buf = null;
        try
        {
            // Locks the whole image in format 2498570; the loop below reads the copied buffer as
            // four bytes per pixel with alpha in the fourth.
            com.belvovio.watermark.internal.engine.imaging.drawing.impl.data.BitmapData bitmapData = ((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap)gdPictureImage).lockBits(new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle(0, 0, gdPictureImage.getWidth(), gdPictureImage.getHeight()), 1, 2498570);
            try
            {
                com.belvovio.watermark.internal.pdf.internal.ms.System.IntPtr ptr = bitmapData.getScan0();
                // Math.abs keeps the copy size positive even when the stride is reported as
                // negative.
                int bytes = Math.abs(bitmapData.getStride()) * image.getHeight();

                buf = new byte[bytes];
                // Copies the locked pixels into a managed array so they can be read after
                // unlockBits in the finally block releases the lock.
                com.belvovio.watermark.internal.pdf.internal.interop.Marshal.copy(ptr, buf, 0, bytes);

            }
            finally
            {
                ((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap)gdPictureImage).unlockBits(bitmapData);
            }
        }
        catch (RuntimeException oe)
        {
            logger.log(Level.INFO, "Exception occur", oe);
            // A null buffer is the signal for the per-pixel getPixel fallback in the loop below.
            buf = null;
        }

        int width = image.getWidth();
        int height = image.getHeight();


        // Fill alpha channel.
        for (int i = 0; i < width; i++) {
            for (int j = 0; j < height; j++) {
                // Tested for every pixel, so after a failed lock each pixel goes through getPixel
                // instead.
                if (buf != null)
                    data[(j * width) + i] = buf[((j * width) + i) * 4 + 3];
                else
                    data[(j * width) + i] = ((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap)gdPictureImage).getPixel(i, j).getA();
            }
        }

        // Length is width * height, one 8-bit alpha sample per pixel, which addImage Flate-encodes
        // as the SMask stream.
        return data;
    }

    /**
     * Linear scan of the registered encoders, matching on format GUID; returns the first match, or
     * null when no encoder has that format.
     */
    private com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo findFormat(com.belvovio.watermark.internal.imageio.ImageFormat guid)
    {
        for (com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo format: com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo.getImageEncoders())
        {
            if (com.belvovio.watermark.internal.c.a.s.internal.guid.Guid.areEqual(format.getFormatId(), guid.getGuid()))
                return format;
        }
        return null;
    }

    /**
     * Writes the image PDF objects.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.PdfStream createImageObject(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int quality, com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document)
    {
        // Set only for the four pixel formats listed in the switch below; every other format
        // counts as not JPEG-ready.
        boolean isJpegSupported = false;

        // Receives the re-encoded JPEG when the source cannot be embedded as it is.
        com.belvovio.watermark.internal.io.MemoryStream memoryStream = new com.belvovio.watermark.internal.io.MemoryStream();

        com.belvovio.watermark.internal.pdf.internal.drawing.Image image = null;

        try
        {
            // Fails fast with ArgumentException if the stream is not an image at all.
            image = com.belvovio.watermark.internal.pdf.internal.drawing.Image.open(stream);

            // Rewinds because, when no re-encoding happens, this same stream becomes the image
            // data at the container below and must be read from its first byte.
            stream.seek(0, 0);
        }
        catch (RuntimeException oe)
        {
            logger.log(Level.INFO, "Exception occur", oe);

            // Any RuntimeException from decoding is reported as an ArgumentException carrying the
            // original message.
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(com.belvovio.watermark.internal.util.StringHelper.format("Invalid image stream ({0})", new Object[]{oe.getMessage()}));
        }

        com.belvovio.watermark.internal.pdf.internal.drawing.Image gdPictureImage = (com.belvovio.watermark.internal.pdf.internal.drawing.Image)image;

        // The four formats listed are the ones the ColorSpace switch at the end of this method
        // also handles.
        switch (gdPictureImage.getPixelFormat())
        {
            case 137224:
            case 198659:
            case 1052676:
            case 1060876:
                isJpegSupported = true;
                break;

            default:
                break;
        }


        // Re-encodes unless the source is already JPEG and in one of the accepted formats. A PNG
        // in format 137224 goes straight to the JPEG encoder; a JPEG in any other format is first
        // round-tripped through PNG and then encoded as JPEG.
        if (!com.belvovio.watermark.internal.imageio.ImageFormat.getJpeg().equals
                (gdPictureImage.getFormatType()) || !isJpegSupported)
        {

            // For formats outside the list, the JPEG encoder is given the image as decoded back
            // from a PNG copy rather than the original bitmap.
            if (!isJpegSupported)
            {
                com.belvovio.watermark.internal.io.MemoryStream pngMemoryStream = new com.belvovio.watermark.internal.io.MemoryStream();

                gdPictureImage.save(pngMemoryStream, com.belvovio.watermark.internal.imageio.ImageFormat.getPng());

                gdPictureImage = com.belvovio.watermark.internal.pdf.internal.drawing.Image.open(pngMemoryStream);
            }

            // A null result, when no JPEG encoder is registered, is passed on to save unchanged.
            final com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo jpegCodecInfo = findFormat(com.belvovio.watermark.internal.imageio.ImageFormat.getJpeg());

            com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters param = new com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters(1);
            // One encoder parameter, the quality value passed in by the caller, with no range
            // check here.
            com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter encoderParameter = new com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.QUALITY, quality);
            param.getParams()[0] = encoderParameter;

            gdPictureImage.save(memoryStream, jpegCodecInfo, param);
            // Reopened so that Width, Height and the pixel format written below come from the
            // encoded JPEG, not from the source image.
            gdPictureImage = com.belvovio.watermark.internal.pdf.internal.drawing.Image.open(memoryStream);

            // Opening the image may have moved the position, so the stream is rewound before it
            // becomes the image data.
            memoryStream.seek(0, 0);

            // From here on the JPEG bytes, not the caller's stream, are what the PDF stream holds.
            stream = memoryStream;
        }

        // The container pairs the data with coding 0 and an empty parameter dictionary; the Filter
        // entry below is set separately.
        com.belvovio.watermark.internal.pdf.internal.filters.Coding coding = com.belvovio.watermark.internal.pdf.internal.filters.CodingFactory.create(0);

        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary empty = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(document);

        com.belvovio.watermark.internal.pdf.internal.streamdata.StreamDataContainer container = new com.belvovio.watermark.internal.pdf.internal.streamdata.StreamDataContainer(
                coding, empty, stream);

        com.belvovio.watermark.internal.pdf.internal.objects.PdfStream imagedic = new com.belvovio.watermark.internal.pdf.internal.objects.PdfStream(document, container);
        imagedic.put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("XObject"));
        imagedic.put("Subtype", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Image"));

        // DCTDecode on every path, since the data is either the source JPEG or the JPEG written
        // above.
        imagedic.put("Filter", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DCTDecode"));

        imagedic.put("Width", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(gdPictureImage.getWidth()));
        imagedic.put("Height", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(gdPictureImage.getHeight()));

        // Chooses ColorSpace and BitsPerComponent from the final pixel format; any format not
        // listed leaves both entries unset.
        switch (gdPictureImage.getPixelFormat())
        {
            case 198659:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceGray"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(8D));
                break;

            case 1052676:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceGray"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(16D));
                break;

            case 1060876:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceRGB"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(16D));
                break;

            case 137224:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceRGB"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(8D));
                break;

            default:
                break;
        }

        return imagedic;
    }

    /**
     * Encodes the image as JPEG 2000 into imagedic. It decodes the stream twice: once as an Image,
     * which is returned to the caller through refImg for the alpha check, and once as an
     * ImagingImage that is drawn onto a new JPEG 2000 image of the same size.
     */
    private void writeJpxImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document, final com.belvovio.watermark.internal.pdf.internal.objects.PdfStream imagedic, final com.belvovio.watermark.internal.pdf.internal.drawing.Image[] refImg)
    {
        // Receives the encoded JPEG 2000 bytes and becomes the stream data at the end.
        com.belvovio.watermark.internal.io.MemoryStream ms = new com.belvovio.watermark.internal.io.MemoryStream();
        com.belvovio.watermark.internal.pdf.internal.drawing.Image image = null;
        try
        {
            image = com.belvovio.watermark.internal.pdf.internal.drawing.Image.open(stream);
            // Rewinds so that ImagingImage.load below reads the stream from its start.
            stream.seek(0, 0);
        }
        catch (RuntimeException oe)
        {
            logger.log(Level.INFO, "Exception occur", oe);
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(com.belvovio.watermark.internal.util.StringHelper.format("Invalid image stream ({0})", new Object[]{oe.getMessage()}));
        }

        // The caller reads refImg[0] afterwards to decide whether an SMask is needed.
        refImg[0] = image;

        com.belvovio.watermark.internal.pdf.internal.options.Jpeg2000Options ojp = new com.belvovio.watermark.internal.pdf.internal.options.Jpeg2000Options();

        // The JPEG 2000 options are given their own fresh memory stream as source.
        ojp.setSource(new com.belvovio.watermark.internal.pdf.internal.sources.StreamSource(new com.belvovio.watermark.internal.io.MemoryStream(), true));

        com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage imgSource = com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage.load(stream.toInputStream());

        try
        {
            // Same pixel size as the decoded source, so the drawn copy is not scaled.
            com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage ojImg = com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage.create(ojp, image.getWidth(), image.getHeight());
            try
            {
                ((PdfDocument2)document.getRegistry().getDocument().getOwner()).setCurrentImage(ojImg);

                com.belvovio.watermark.internal.pdf.internal.raster.ImagingGraphics gg = new com.belvovio.watermark.internal.pdf.internal.raster.ImagingGraphics(ojImg);
                // Cleared to white first, so any area the drawn source leaves uncovered stays
                // white in the output.
                gg.clear(com.belvovio.watermark.internal.pdf.internal.raster.ImagingColor.getWhite());
                // Draws the source over the whole target bounds, which match its own size.
                gg.drawImage(imgSource, ojImg.getBounds());

                ojImg.save(ms.toOutputStream());

                // Rewound so setData below hands over the encoded bytes from their start.
                ms.seek(0, 0);
            }
            finally
            {
                // The nested finally blocks dispose the target image before the source image, and
                // both run even if drawing or saving throws.
                if (ojImg != null)
                    ojImg.dispose();
            }
        }
        finally
        {
            if (imgSource != null)
                imgSource.dispose();
        }

        // Coding 9 is stored alongside the data; the Filter entry names JPXDecode.
        com.belvovio.watermark.internal.pdf.internal.filters.Coding coding = com.belvovio.watermark.internal.pdf.internal.filters.CodingFactory.create(9);

        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary empty = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(document);

        // Replaces the data of the caller's imagedic in place; no new stream object is made.
        imagedic.getStreamData().setData(coding, empty, ms);

        imagedic.put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("XObject"));
        imagedic.put("Subtype", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Image"));

        imagedic.put("Filter", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("JPXDecode"));

        imagedic.put("Width", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getWidth()));
        imagedic.put("Height", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getHeight()));

        // Always DeviceRGB at 8 bits here, whatever the source pixel format was.
        imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceRGB"));
        imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(8D));
    }

    /**
     * Writes raster image to the PDF stream.
     *
     * @param stream   The stream of the image.
     * @param document The PDF document.
     */
    private void writeRasterImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document,
                                  com.belvovio.watermark.internal.pdf.internal.objects.PdfStream imagedic, int quality, final com.belvovio.watermark.internal.pdf.internal.drawing.Image[] refImg)
    {
        // Holds either the JPEG output or, on the Flate path, the deflated RGB bytes.
        com.belvovio.watermark.internal.io.MemoryStream ms = new com.belvovio.watermark.internal.io.MemoryStream();
        com.belvovio.watermark.internal.pdf.internal.drawing.Image image = null;
        try
        {
            // Rewinds first, since earlier reads of the same stream may have left it at its end.
            stream.seek(0, 0);

            image = com.belvovio.watermark.internal.pdf.internal.drawing.Image.open(stream);
        }
        catch (RuntimeException oe)
        {
            logger.log(Level.INFO, "Exception occur", oe);
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException(com.belvovio.watermark.internal.util.StringHelper.format("Invalid image stream ({0})", new Object[]{oe.getMessage()}));
        }

        // Chooses the Flate raw-RGB path over the JPEG path; it is set only in the in-memory
        // bitmap branch below.
        boolean useByteCopy = false;

        // Handed back before any PNG or JPEG re-encoding, so the caller's alpha check sees the
        // format as first decoded.
        refImg[0] = image;
        byte[] pixelBuffer = null;

        // Formats outside these four are round-tripped through PNG before anything else, so later
        // steps see the format decoded from the PNG copy.
        if (!(image.getPixelFormat() == 1052676 || image.getPixelFormat() == 137224 ||
                image.getPixelFormat() == 1060876 || image.getPixelFormat() == 2498570))
        {
            com.belvovio.watermark.internal.io.MemoryStream pngms = new com.belvovio.watermark.internal.io.MemoryStream();
            image.save(pngms, com.belvovio.watermark.internal.imageio.ImageFormat.getPng());

            image = com.belvovio.watermark.internal.pdf.internal.drawing.Image.open(pngms);
        }

        // Built on both paths but used only by the JPEG branch.
        final com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo jpegCodecInfo = findFormat(com.belvovio.watermark.internal.imageio.ImageFormat.getJpeg());

        com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters param = new com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters(1);
        com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter encoderParameter = new com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter(com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.QUALITY, quality);
        param.getParams()[0] = encoderParameter;

        // For an in-memory bitmap in format 2498570, RGB bytes are copied straight from its raster
        // instead of going through JPEG. A 10 x 20 bitmap gives a 600-byte buffer, three bytes for
        // each of its 200 pixels.
        if (image.getFormatType().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getMemoryBmp()) && image.getPixelFormat() == 2498570)
        {
            java.awt.image.DataBuffer buffer =
                    ((com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap)image).
                            getBufferedImage().getRaster().getDataBuffer();
            pixelBuffer = new byte[image.getWidth() * image.getHeight() * 3];
            // pixelBuffer.length / 3 is the pixel count, which is the number of pixels
            // copyBufferChannels reads.
            copyBufferChannels(buffer, pixelBuffer.length / 3, pixelBuffer);
            useByteCopy = true;
        }
        else
        {
            image.save(ms, jpegCodecInfo, param);
            // Reopened from the JPEG output so Width, Height and the pixel format below describe
            // the encoded stream, read from its start.
            ms.seek(0, 0);
            image = com.belvovio.watermark.internal.pdf.internal.drawing.Image.open(ms);

            // Opening the image at 347 may have advanced the position, so the stream is rewound
            // again before setData takes it.
            ms.seek(0, 0);
        }

        com.belvovio.watermark.internal.pdf.internal.filters.Coding coding;

        // The parameter dictionary is owned by the document root, not by the document passed in.
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary empty = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(
                ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) document.getRoot()));

        // Encoder 2 deflates the raw bytes, and coding 2 pairs with them, so the ternary below
        // writes FlateDecode.
        if (useByteCopy && pixelBuffer != null)
        {
            byte[] buf = com.belvovio.watermark.internal.c.a.pd.internal.filters.EncoderFactory.create(2).encode(pixelBuffer, empty);


            // The deflated bytes replace the empty ms for the stream data.
            ms = new com.belvovio.watermark.internal.io.MemoryStream(buf);
            coding = com.belvovio.watermark.internal.pdf.internal.filters.CodingFactory.create(2);
        }
        else
        {
            // Any coding id other than 2 makes the Filter entry DCTDecode.
            coding = com.belvovio.watermark.internal.pdf.internal.filters.CodingFactory.create(8);
        }

        imagedic.getStreamData().setData(coding, empty, ms);

        imagedic.put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("XObject"));
        imagedic.put("Subtype", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Image"));

        // The Filter name follows from the coding id, so the dictionary and the data cannot
        // disagree.
        imagedic.put("Filter", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean(
                coding.getId() == 2 ?
                        "FlateDecode" : "DCTDecode"));

        imagedic.put("Width", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getWidth()));
        imagedic.put("Height", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getHeight()));

        // Only the in-memory path keeps format 2498570, which maps to DeviceRGB at 8 bits and
        // matches its three bytes per pixel. A format not listed leaves ColorSpace and
        // BitsPerComponent unset.
        switch (image.getPixelFormat())
        {
            case 2498570:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceRGB"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(8D));
                break;

            case 1052676:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceGray"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(16D));
                break;

            case 1060876:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceRGB"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(16D));
                break;

            case 137224:
                imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceRGB"));
                imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(8D));
                break;

            default:
                break;
        }
    }

    /**
     * Writes CCITT image to the PDF stream.
     *
     * @param stream The stream of the image.
     * @param document The PDF document.
     */
    private void writeCcittImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document,
                                 com.belvovio.watermark.internal.pdf.internal.objects.PdfStream imagedic)
    {
        // Strip outs raw data from TIFF file.

        com.belvovio.watermark.internal.io.MemoryStream tiffms = new com.belvovio.watermark.internal.io.MemoryStream();
        // Rewinds, because the stream may already have been read by the caller.
        stream.setPosition(0);

        // The decoded image is also registered with the owning document as its current image.
        com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage image = com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage.load(stream.toInputStream());
        ((PdfDocument2)document.getRegistry().getDocument().getOwner()).setCurrentImage(image);

        // TIFF save options: one bit per sample, and RowsPerStrip set to 4294967295, the largest
        // 32-bit unsigned value, so the whole image fits in one strip and only strip 0 is read
        // below.
        com.belvovio.watermark.internal.pdf.internal.options.TiffOptions to = new com.belvovio.watermark.internal.pdf.internal.options.TiffOptions(5);
        to.setCompression(4);
        to.setBitsPerSample(new int[] { 1 });
        to.setRowsPerStrip(4294967295L);
        to.setPhotometric(1L);

        // Written to a TIFF in memory only to obtain the compressed bits; the TIFF wrapper itself
        // is discarded.
        image.save(tiffms.toOutputStream(), to);
        tiffms.seek(0, 0);

        // Reloaded as a TiffImage so the strip offsets and byte counts of the file just written
        // can be read.
        com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffImage tiffImage = (com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffImage)com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage.load(tiffms.toInputStream());

        // Byte count and offset of the single strip; together they locate the compressed data
        // inside the TIFF bytes.
        long size = tiffImage.getActiveFrame().getFrameOptions().getStripByteCounts()[0];

        long offset = tiffImage.getActiveFrame().getFrameOptions().getStripOffsets()[0];

        // Buffer sized to the strip byte count, checked through the Operators casts.
        byte[] buf = new byte[(int)com.belvovio.watermark.internal.util.Operators.castToLong(size, 10)];

        // Seeks to the strip offset so the read below takes only the compressed strip, without the
        // TIFF header or tags.
        tiffImage.getDataStreamContainer().getStream().seek(offset, 0);

        tiffImage.getDataStreamContainer().getStream().read(buf, 0,
                com.belvovio.watermark.internal.util.Operators.castToInt(size, 10));

        com.belvovio.watermark.internal.pdf.internal.filters.Coding coding = com.belvovio.watermark.internal.pdf.internal.filters.CodingFactory.create(0);

        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary empty = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(
                ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) document.getRoot()));

        // Coding 0 stores the strip bytes with an empty parameter dictionary; the Filter entry is
        // set separately.
        imagedic.getStreamData().setData(coding, empty, new com.belvovio.watermark.internal.io.MemoryStream(buf));

        imagedic.put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("XObject"));
        imagedic.put("Subtype", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Image"));

        // Additional imagedic properties.
        imagedic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(1D));

        imagedic.put("Filter", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("CCITTFaxDecode"));

        imagedic.put("Width", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getWidth()));
        imagedic.put("Height", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getHeight()));

        imagedic.put("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceGray"));

        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary decodeParams = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(document);

        // By the PDF CCITTFaxDecode rules, K -1 means pure two-dimensional (Group 4) coding, and
        // BlackIs1 false means 0 bits are black. Columns and Rows repeat the image size.
        decodeParams.put("Columns", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getWidth()));
        decodeParams.put("Rows", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getHeight()));
        decodeParams.put("K", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(-1D));
        decodeParams.put("BlackIs1", new com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject(false));

        imagedic.put("DecodeParms", decodeParams);
    }

    /**
     * Writes the image mask object.
     */
    private void writeMaskImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document,
                                int defaultOperation, final com.belvovio.watermark.internal.pdf.internal.objects.PdfStream maskdic)
    {

        // Builds a 1-bit stencil mask from the same source stream: binarize at a fixed threshold,
        // encode as TIFF, then keep only the compressed strip data.
        com.belvovio.watermark.internal.io.MemoryStream ms = new com.belvovio.watermark.internal.io.MemoryStream();
        // Rewinds, since the caller has already read this stream to build the image itself.
        stream.setPosition(0);

        com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage image = com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage.load(stream.toInputStream());
        ((PdfDocument2)document.getRegistry().getDocument().getOwner()).setCurrentImage(image);

        com.belvovio.watermark.internal.pdf.internal.options.TiffOptions to = new com.belvovio.watermark.internal.pdf.internal.options.TiffOptions(5);
        to.setCompression(4);
        to.setBitsPerSample(new int[] { 1 });
        to.setRowsPerStrip(4294967295L);
        to.setPhotometric(1L);

        // defaultOperation 1 uses threshold 240, and any other value uses 150; the threshold is
        // passed to binarizeFixed as a byte.
        int threshold = 150; // Soft masks.
        if (defaultOperation == 1)
            threshold = 240; // Watermarks.

        ((com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage)com.belvovio.watermark.internal.util.Operators.as(image,
                com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage.class)).binarizeFixed((byte)threshold);

        // Saved with the same one-bit, one-strip TIFF options as writeCcittImage.
        image.save(ms.toOutputStream(), to);
        ms.seek(0, 0);

        com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffImage tiffImage = (com.belvovio.watermark.internal.pdf.internal.imaging.fileformats.tiff.TiffImage)com.belvovio.watermark.internal.pdf.internal.raster.ImagingImage.load(ms.toInputStream());

        // Strip byte count and offset of the first and only strip of the mask TIFF.
        long size = tiffImage.getActiveFrame().getFrameOptions().getStripByteCounts()[0];

        long offset = tiffImage.getActiveFrame().getFrameOptions().getStripOffsets()[0];

        // An IOException is logged and leaves whatever was read in buf, with the remaining bytes
        // zero.
        byte[] buf = new byte[(int)size];
        try
        {
            tiffImage.getDataStreamContainer().toInputStream().read(buf, 0, (int) size);
        }
        catch (IOException e)
        {
            logger.log(Level.INFO, "Exception occur", e);
        }

        com.belvovio.watermark.internal.pdf.internal.filters.Coding coding = com.belvovio.watermark.internal.pdf.internal.filters.CodingFactory.create(0);

        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary empty = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(
                ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) document.getRoot()));

        // The mask data gets coding 0 with an empty dictionary, as in writeCcittImage.
        maskdic.getStreamData().setData(coding, empty, new com.belvovio.watermark.internal.io.MemoryStream(buf));

        maskdic.put("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("XObject"));
        maskdic.put("Subtype", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Image"));

        // Additional imagedic properties.
        maskdic.put("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(1D));

        maskdic.put("Filter", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("CCITTFaxDecode"));

        maskdic.put("Width", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getWidth()));
        maskdic.put("Height", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getHeight()));

        // ImageMask true makes this a stencil mask; its Decode array is added later by addImage.
        maskdic.update("ImageMask", new com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject(true));

        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary decodeParams = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(document);

        decodeParams.put("Columns", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getWidth()));
        decodeParams.put("Rows", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getHeight()));
        // Same CCITT parameters as writeCcittImage: K -1 for Group 4 and BlackIs1 false.
        decodeParams.put("K", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(-1D));
        decodeParams.put("BlackIs1", new com.belvovio.watermark.internal.pdf.internal.objects.BooleanObject(false));

        maskdic.put("DecodeParms", decodeParams);
    }

    /**
     * Adds the image to the collection.
     *
     * @param index The 1-based index of the image to replace, or -1 to add a new image.
     * @param stream The stream of the image.
     * @param quality The JPEG quality of the image.
     * @param useCcitt True to write the image as a CCITT bilevel image.
     * @param compression 0 for JPEG 2000, otherwise raster compression.
     * @param exportMask True to add a mask for the image.
     * @return The image object.
     */
    private com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImageCore(int index, com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int quality, boolean useCcitt, int compression, boolean exportMask)
    {
        // A null or unreadable stream is rejected before any decoding is tried.
        if (stream == null || !stream.canRead())
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Invalid image stream");
        }

        // One-element array used as an out parameter for the assigned name.
        String[] newName = { null };

        // Runs the full addImage with defaultOperation 1, the watermark threshold in
        // writeMaskImage.
        com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource result = addImage(index, stream, quality, useCcitt,
                compression, 1, exportMask, newName);

        String imageName = newName[0];

        return result;
    }

    /**
     * Adds the image to the collection.
     * @param index The 1-based index of the image to replace, or -1 to add a new image.
     * @param stream The stream of the image.
     * @param quality The JPEG quality of the image.
     * @param useCcitt True to write the image as a CCITT bilevel image.
     * @param compression 0 for JPEG 2000, otherwise raster compression.
     * @param defaultOperation The mask operation.
     * @param exportMask True to add a mask for the image.
     * @return The image object.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(int index, com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int quality, boolean useCcitt, int compression, int defaultOperation, boolean exportMask)
    {
        // Same checks as addImageCore, but the caller chooses defaultOperation, which sets the
        // mask threshold and the mask Decode order.
        if (stream == null || !stream.canRead())
        {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Invalid image stream");
        }

        // One-element array used as an out parameter for the assigned name.
        String[] newName = { null };

        com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource result = addImage(index, stream, quality,
                useCcitt, compression, defaultOperation, exportMask, newName);

        String imageName = newName[0];

        return result;
    }

    /**
     * Adds the image to the collection.
     * @param index The 1-based index of the image to replace, or -1 to add a new image.
     * @param stream The stream of the image.
     * @param quality The JPEG quality of the image.
     * @param useCcitt True to write the image as a CCITT bilevel image.
     * @param compression 0 for JPEG 2000, otherwise raster compression.
     * @param defaultOperation The mask operation.
     * @param exportMask True to add a mask for the image.
     * @param newName The returned image name.
     * @return The image object.
     */
    private com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(int index, com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int quality, boolean useCcitt, int compression, int defaultOperation, boolean exportMask, String[] newName)
    {
        // Cleared first, so a caller sees null whenever no name is assigned, for instance when a
        // replacement does not find its image.
        newName[0] = null;

        // The document is taken from the host page's document part root.
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument document = ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) host.getDocumentPart().getRoot());

        // Empty image stream that exactly one of the write helpers fills with data and entries.
        com.belvovio.watermark.internal.pdf.internal.objects.PdfStream imagedic =
                new com.belvovio.watermark.internal.pdf.internal.objects.PdfStream(document);

        com.belvovio.watermark.internal.pdf.internal.drawing.Image image = null;
        // The CCITT path leaves image null, so neither the SMask nor the Mask step below runs for
        // it.
        if (useCcitt)
        {

            writeCcittImage(stream, document, imagedic);
        }
        else
        {
            // One-element array through which the helper returns the decoded image.
            com.belvovio.watermark.internal.pdf.internal.drawing.Image[] refImg = { image };

            // compression 0 selects JPEG 2000; any other value selects the JPEG or Flate raster
            // path.
            if (compression == 0)
            {
                writeJpxImage(stream, document, imagedic, refImg);
            }
            else
            {
                // JPEG and raster data.
                writeRasterImage(stream, document, imagedic, quality, refImg);

            }

            image = refImg[0];
        }

        // Uses the collection's own dictionary when it has one; otherwise it falls back to the
        // Resources/XObject dictionary reached from the document, creating either entry when
        // absent. The fallback is not stored in the field.
        com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary resources = this.resources;
        if (resources == null)
        {
            if (!com.belvovio.watermark.internal.util.Operators.as(document,
                    com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry.class).getDictionary().containsKey("Resources"))
            {
                com.belvovio.watermark.internal.util.Operators.as(document,
                        com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry.class).getDictionary().put("Resources", new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(document));
            }

            com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary pageRes =
                    com.belvovio.watermark.internal.util.Operators.as(document,
                            com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry.class).getDictionary().get("Resources").getDictionary();
            if (!pageRes.containsKey("XObject"))
            {
                pageRes.put("XObject", new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(document));
            }

            resources = com.belvovio.watermark.internal.util.Operators.as(pageRes.get("XObject"),
                    com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary.class);
        }

        // If adding by index, we will be replacing an existing image.
        com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource imgObj = null;

        // Replacement: walks the resources keys in their order, counting entries whose Subtype is
        // Image until the count equals the 1-based index. With index 2, the second image entry is
        // replaced, and any non-image entries in between are skipped.
        if (index != -1)
        {
            int count = 0;

            if (resources != null)
            {
                for (String key: resources.getKeys())
                {
                    com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary resourceDic = resources.get(key).getDictionary();

                    // Entries without a dictionary are skipped; Subtype is compared by its string
                    // form.
                    if (resourceDic != null && "Image".equals(resourceDic.get("Subtype").toString()))
                    {
                        if (++count == index)
                        {
                            com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource img =
                                    resources.get(key).getAnnotationSource();

                            // An entry not yet loaded gets its new indirect object from the
                            // entry's source stream, and is then marked loaded. This branch
                            // changes neither the resources entry nor the reported name.
                            if (!img.isLoaded())
                            {
                                imgObj = com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.createIndirectObject(document, img.getSourceStream(), 0, imagedic);
                                img.setLoaded(true);
                            }
                            else
                            {
                                // A loaded entry gets a fresh object id, the resources entry under
                                // the same key is swapped for the new object, and that key is
                                // reported as the name.
                                imgObj = com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.createIndirectObject(document,
                                        document.getRegistry().nextObjectId(), 0, imagedic);

                                resources.update(key, imgObj);

                                newName[0] = key;
                            }

                            // Keeps the list slot and the name index pointing at the same object
                            // that resources now holds under the key.
                            items.set_Item(index - 1, resources.get(key));

                            nameIndex.set_Item(key, items.get_Item(index - 1));

                            // Stops at the first match; if none is found, imgObj stays null and
                            // null is returned.
                            break;
                        }
                    }
                }
            }
        }
        else
        {
            // Appending: a new indirect object with a fresh id under the first free "Im<n>" name.
            imgObj = com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.createIndirectObject(document, document.getRegistry().nextObjectId(), 0, imagedic);

            String name = generateName(nameIndex);

            ((com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry) imgObj).getDirectObject().toDictionary().update("Name", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean(name));
            // The name is also written into the image dictionary's Name entry just above, so it
            // matches the resource key.
            resources.put(name, imgObj);

            // items and nameIndex hold the very object that resources returns; delete(name)
            // depends on this, because it finds the list slot by identity.
            items.addItem(resources.get(name));
            nameIndex.addItem(name, items.get_Item(items.size() - 1));

            newName[0] = name;
        }

        // Only non-CCITT images whose decoded format has alpha get an SMask. The alpha plane is
        // Flate-encoded into a DeviceGray 8-bit image stream, and that stream is linked from
        // imagedic by a new indirect object.
        if (image != null &&
                com.belvovio.watermark.internal.pdf.internal.drawing.Image.isAlphaPixelFormat(image.getPixelFormat()))
        {

            byte[] data = extractAlpha(image);

            com.belvovio.watermark.internal.pdf.internal.filters.Coding coding = com.belvovio.watermark.internal.pdf.internal.filters.CodingFactory.create(2);

            com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary empty = new com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary(document);

            com.belvovio.watermark.internal.pdf.internal.objects.PdfStream s = new com.belvovio.watermark.internal.pdf.internal.objects.PdfStream(
                    ((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) document.getRoot()));

            // The same encoder id 2 and coding 2 pairing used for Flate data in writeRasterImage.
            byte[] buf = com.belvovio.watermark.internal.c.a.pd.internal.filters.EncoderFactory.create(2).encode(data, empty);

            s.getStreamData().setData(coding, empty, new com.belvovio.watermark.internal.io.MemoryStream(buf));

            imagedic.update("SMask", com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.createIndirectObject(document,
                    document.getRegistry().nextObjectId(), 0, s));

            // The SMask needs the same Width and Height as the image; they come from the image
            // decoded by the write helper.
            s.update("BitsPerComponent", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(8D));
            s.update("ColorSpace", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("DeviceGray"));
            s.update("Width", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getWidth()));
            s.update("Height", new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue(image.getHeight()));
            s.update("Type", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("XObject"));
            s.update("Subtype", new com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean("Image"));
        }

        // Runs only when a mask was asked for and the image was not written as CCITT. The mask is
        // built from the caller's stream again, with the threshold that defaultOperation chooses.
        if (exportMask && image != null)
        {
            com.belvovio.watermark.internal.pdf.internal.objects.PdfStream maskdic =
                    new com.belvovio.watermark.internal.pdf.internal.objects.PdfStream(document);
            writeMaskImage(stream, document, defaultOperation, maskdic);

            imagedic.update("Mask", com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory.createIndirectObject(document,
                    document.getRegistry().nextObjectId(), 0, maskdic));

            com.belvovio.watermark.internal.pdf.internal.objects.PdfArray decode =
                    new com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl(document);
            // Decode is [1 0] when defaultOperation is 2 and [0 1] otherwise; by the PDF
            // image-mask rules, [1 0] swaps which sample value paints.
            decode.add(new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue
                    (defaultOperation == 2 ? 1D : 0D));
            decode.add(new com.belvovio.watermark.internal.pdf.internal.objects.PdfNameValue
                    (defaultOperation == 2 ? 0D : 1D));

            maskdic.update("Decode", decode);
        }

        // Returns null when a replacement index matched no image.
        return imgObj;
    }

    /**
     * Adds the image to the collection.
     * @param index The 1-based index of the image to replace, or -1 to add a new image.
     * @param stream The stream of the image.
     * @param quality The JPEG quality of the image.
     * @param useCcitt True to write the image as a CCITT bilevel image.
     * @param compression 0 for JPEG 2000, otherwise raster compression.
     * @return The image object.
     */
    private com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(int index, com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int quality, boolean useCcitt, int compression)
    {
        // Shortcut with defaultOperation 1 and no mask, through the overload below.
        String[] newName = { null };

        com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource result = addImage(index, stream, quality,
                useCcitt, compression, newName);

        // The name comes back only through newName; this overload returns just the object.
        String imageName = newName[0];

        return result;

    }

    /**
     * Adds the image to the collection.
     * @param index The 1-based index of the image to replace, or -1 to add a new image.
     * @param stream The stream of the image.
     * @param quality The JPEG quality of the image.
     * @param useCcitt True to write the image as a CCITT bilevel image.
     * @param compression 0 for JPEG 2000, otherwise raster compression.
     * @param newName The returned image name.
     * @return The image object.
     */
    private com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(int index, com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int quality, boolean useCcitt, int compression, String[] newName)
    {
        // Fixes defaultOperation at 1 and exportMask at false.
        return addImage(index, stream, quality, useCcitt, compression, 1, false, newName);
    }

    /**
     * Renders a metafile stream into a JPEG stream. Returns the original stream
     * if it does not contain a metafile.
     */
    static com.belvovio.watermark.internal.c.a.s.internal.io.Stream toMetafileStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream)
    {
        // A null stream returns null, and an empty stream is returned as it is without any
        // decoding.
        if (stream == null)
        {
            return null;
        }

        if (stream.getLength() == 0)
        {
            return stream;
        }

        try
        {
            // Reads the whole stream in 8 KB chunks, from its start, into one byte array for
            // Metafile.load; the loop stops at the first read that returns zero or less.
            stream.seek(0, 0);
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = stream.read(buffer, 0, buffer.length)) > 0)
            {
                bytes.write(buffer, 0, count);
            }
            com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile metaFile;
            try
            {
                // A load failure is turned into IllegalArgumentException, a RuntimeException, so
                // the outer catch returns the original stream.
                metaFile = com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile.load(
                        new java.io.ByteArrayInputStream(bytes.toByteArray()));
            }
            catch (com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException e)
            {
                throw new IllegalArgumentException("The stream holds no metafile.", e);
            }
            // A zero or negative size is handled the same way: the caller gets its own stream
            // back, rewound.
            if (metaFile.getWidth() <= 0 || metaFile.getHeight() <= 0)
            {
                throw new IllegalArgumentException("The metafile has no size.");
            }

            // The metafile is played onto a transparent surface of its own size (its frame at the
            // origin), as the built metafile renderer plays one.
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap mbmp =
                    new com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap(metaFile.getWidth(), metaFile.getHeight(), 2498570);
            com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics g =
                    com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics.fromBitmap(mbmp);
            java.awt.geom.AffineTransform transform = new java.awt.geom.AffineTransform();
            // Shifts the frame to the origin: a frame whose top-left corner is at (10, 20) is
            // drawn starting at (0, 0) on the bitmap.
            transform.translate(-metaFile.getX(), -metaFile.getY());
            try
            {
                metaFile.playback(g, transform);
            }
            catch (com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException e)
            {
                // A playback failure also ends in the outer fallback, which returns the
                // unconverted stream.
                throw new IllegalArgumentException("The metafile cannot be played.", e);
            }
            finally
            {
                // The graphics context is disposed whether or not playback throws.
                g.dispose();
            }

            // Drawn on white, so transparent metafile areas come out white in the JPEG, which has
            // no alpha channel.
            java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(metaFile.getWidth(), metaFile.getHeight(),
                    java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g2 = rgb.createGraphics();
            try
            {
                g2.setColor(java.awt.Color.WHITE);
                g2.fillRect(0, 0, rgb.getWidth(), rgb.getHeight());
                // The ARGB bitmap is composited onto the white RGB canvas at (0, 0), with no
                // scaling.
                g2.drawImage(mbmp.getBufferedImage(), 0, 0, null);
            }
            finally
            {
                g2.dispose();
            }

            java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
            try
            {
                // Encoded through the standard ImageIO JPEG writer; an IOException becomes
                // IllegalStateException and falls into the same fallback.
                javax.imageio.ImageIO.write(rgb, "jpeg", jpeg);
            }
            catch (java.io.IOException e)
            {
                throw new IllegalStateException(e);
            }
            com.belvovio.watermark.internal.io.MemoryStream ms = new com.belvovio.watermark.internal.io.MemoryStream();
            ms.write(jpeg.toByteArray(), 0, jpeg.size());
            // Rewound so the caller reads the JPEG from its first byte.
            ms.seek(0, 0);

            return ms;
        }
        catch (RuntimeException oe)
        {
            logger.log(Level.INFO, "Exception occur, Metafile was not found in the image stream", oe);

            stream.seek(0, 0);

            return stream;
        }
    }

    /**
     * Adds the specified image to the collection.
     * @param stream The image stream.
     * @param useCcitt True to write the image as a CCITT bilevel image.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean useCcitt)
    {
        // Same as the overload below, but the assigned name is not returned.
        String[] newName = { null };
        com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource result = addImage(stream, useCcitt, newName);
        String imageName = newName[0];
        return result;
    }


    /**
     * Adds the specified image to the collection.
     * @param stream The image stream.
     * @param useCcitt True to write the image as a CCITT bilevel image.
     * @param newName The returned image name.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean useCcitt, String[] newName)
    {
        // Fixes quality at 100 for this entry point.
        return addImage(stream, 100, useCcitt, newName);
    }

    /**
     * Adds the specified image to the collection.
     * @param stream The image stream.
     * @param imageQuality The quality for the image, from 0 to 100 (best quality).
     * @param useCcitt True to write the image as a CCITT bilevel image.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int imageQuality, boolean useCcitt)
    {
        String[] newName = { null };
        // The name comes back only through newName; this overload returns just the object.
        com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource result = addImage(stream, imageQuality, useCcitt, newName);
        String imageName = newName[0];
        return result;
    }

    /**
     * Appends through addImageCore, so the null and readability check runs on whatever
     * toMetafileStream returns.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int quality, boolean useCcitt,
                                                                 int compression, boolean exportMask)
    {
        return addImageCore(
                -1,
                toMetafileStream(stream),
                quality,
                useCcitt,
                compression,
                exportMask);
    }

    /**
     * Adds the specified image to the collection.
     * @param stream The image stream.
     * @param imageQuality The quality for the image, from 0 to 100 (best quality).
     * @param useCcitt True to write the image as a CCITT bilevel image.
     * @param newName The returned image name.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addImage(
            com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int imageQuality, boolean useCcitt, String[] newName)
    {
        // Appends with index -1 and compression 1 (JPEG or Flate), after converting any metafile
        // to a JPEG stream.
        return addImage(-1, toMetafileStream(stream), imageQuality, useCcitt, 1, newName);
    }

    @Override
    public int size() {
        // Counts the list slots, which are the images indexed 1 to size().
        return items.size();
    }

    /**
     * Gets an object that can be used to synchronize access to the collection.
     *
     * @return An object that can be used to synchronize access to the collection.
     */
    @Override
    public Object getSyncRoot() {
        // Same object for every call and every caller.
        return syncRoot;
    }

    /**
     * Gets the names of images inside the collection.
     *
     * @return The array of strings with names.
     */
    public String[] getNames() {
        // Names come in the key order of nameIndex, which need not match the list order that
        // numeric indices use.
        String[] result = new String[nameIndex.keys().size()];
        int position = 0;
        for (String key : nameIndex.keys()) {
            result[position++] = key;
        }
        // The array goes through pdfa.checkAccess with the document part before it is returned.
        pdfa.checkAccess((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) host.getDocumentPart(), com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(result));
        return (String[]) result;
    }

    /**
     * Adds the specified image to the collection.
     *
     * @param imageItem The loaded image from the disk.
     * @return The name which is assigned to the image.
     */
    public String addImageItem(ImageXObject imageItem) {
        // Stores the image's own dictionary object, so the resource entry and the wrapper refer to
        // the same object.
        com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource source = imageItem.getDictionary();

        // Only names already in nameIndex count as taken.
        String name = generateName(nameIndex);

        resources.put(name, source);

        items.addItem(resources.get(name));
        // The last list slot is the object just added, so index and list hold the same reference.
        nameIndex.addItem(name, items.get_Item(items.size() - 1));

        return name;
    }

    /**
     * Appends with useCcitt false and returns the name that addImage assigned.
     */
    String addStream(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        String[] newName = {null};
        addImage(stream, false, newName);
        return newName[0];
    }

    /**
     * Adds the specified image to the collection.
     *
     * @param image The loaded image from the disk.
     * @return The name which is assigned to the image.
     */
    public String add(InputStream image) {
        // Stays null if reading fails, as the comment below notes.
        com.belvovio.watermark.internal.io.MemoryStream stream = null;

        try
        {
            // The whole input is read (available() gives only what can be read without blocking).
            // On IOException, stream stays null and is still passed to addStream.
            byte[] buffer = image.readAllBytes();
            stream = new com.belvovio.watermark.internal.io.MemoryStream(buffer);
        } catch (IOException e) {
            logger.log(Level.INFO, "Exception occur", e);
        }

        // The name assigned to the image is returned.
        return addStream(stream);
    }

    /**
     * Deletes the image with the specified name from the collection.
     *
     * @param name The name of the image.
     */
    public void delete(String name) {

        // Remove from the array of images.
        for (int i = 0; i < items.size(); i++) {
            // Compared by identity against the object held under the name; only the first matching
            // slot is removed. This runs before the name's index entry is removed, because it
            // needs that entry.
            if (items.get_Item(i) == nameIndex.get(name)) {
                items.removeAt(i);
                break;
            }
        }

        // The name's index entry is removed only after the list slot has been found through it.
        nameIndex.removeItem(name);

        // Remove invokes from the page.
        ElementSelector selector = new ElementSelector(
                new ContentOperator.XObjectInvoke(name));

        // Selects every content operator that invokes this name, then deletes that selection, so
        // the page stops drawing the removed image.
        host.getContents().select(selector);
        host.getContents().delete(selector.getSelected());

        // The resource entry goes last, after the content operators that referred to it.
        resources.remove(name);
    }

    /**
     * Deletes all images from the collection.
     */
    public void delete() {
        // For each indexed name: read the object, drop the resource entry, unregister the object
        // from the document registry, and remove the operators that invoke the name.
        for (String name : nameIndex.keys()) {
            // Read before removal, because resources.get would no longer find the entry
            // afterwards.
            com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource source =
                    com.belvovio.watermark.internal.util.Operators.as(resources.get(name),
                            com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource.class);
            resources.remove(name);
            host.getDocumentPart().getRegistry().unregister(source);
            // Pages without a contents object skip the content cleanup.
            if (host.getContents() != null) {
                ElementSelector selector = new ElementSelector(
                        new ContentOperator.XObjectInvoke(name));
                host.getContents().select(selector);
                host.getContents().delete(selector.getSelected());
            }
        }

        if (host.getContents() != null) {
            // A second pass with a selector built without a name; its selection is deleted only
            // when it is non-empty.
            ElementSelector selector = new ElementSelector(
                    new ContentOperator.XObjectInvoke());
            host.getContents().select(selector);
            if (selector.getSelected().size() > 0)
                host.getContents().delete(selector.getSelected());
        }

        // Cleared after the loop, because the loop iterates over the keys of nameIndex.
        items.clear();
        nameIndex.clear();
    }

    /**
     * Returns key when nameIndex[key] and the list slot at the 1-based index refer to the same
     * image, otherwise null. A raw PdfEntry is compared directly, and an ImageXObject through its
     * dictionary field, so all four pairings of raw and wrapped values are covered.
     */
    private String matchName(int index, String key) {
        String result = null;
        if (items.get_Item(index - 1) instanceof com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry) {
            if (nameIndex.get(key) instanceof com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry) {
                if (nameIndex.get(key).equals(items.get_Item(index - 1))) {
                    result = key;
                }
            } else {
                if (nameIndex.get(key) instanceof ImageXObject &&
                        ((ImageXObject) nameIndex.get(key)).dictionary.equals(items.get_Item(index - 1))) {
                    result = key;
                }
            }
        } else if (items.get_Item(index - 1) instanceof ImageXObject) {
            if (nameIndex.get(key) instanceof com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry) {
                if (nameIndex.get(key).equals(
                        ((ImageXObject) items.get_Item(index - 1)).dictionary)) {
                    result = key;
                }
            } else {
                if (nameIndex.get(key) instanceof ImageXObject &&
                        ((ImageXObject) nameIndex.get(key)).dictionary.equals(
                                ((ImageXObject) items.get_Item(index - 1)).dictionary)) {
                    result = key;
                }
            }
        } else {
            // Neither value is a PdfEntry or an ImageXObject, so plain equals decides.
            if (nameIndex.get(key).equals(items.get_Item(index - 1))) {
                result = key;
            }
        }
        return result;
    }

    /**
     * Returns the image at a 1-based index, wrapping a raw entry on first access. Index 3 reads
     * list slot 2; 0 or any value above size() throws ArgumentException.
     */
    private ImageXObject getOrCreateByIndex(int index) {
        if (index > 0 && index <= items.size()) {
            pdfa.checkIndex((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) host.getDocumentPart(), index);
            ImageXObject imageXObject = (ImageXObject) com.belvovio.watermark.internal.util.Operators.as(items.get_Item(index - 1), ImageXObject.class);
            // Still raw: the matching name is found before the slot is replaced, because matchName
            // compares against the slot's current content.
            if (imageXObject == null) {
                String key = null;
                for (String keyName : nameIndex.keys()) {
                    key = matchName(index, keyName);
                    if (key != null) {
                        break;
                    }
                }

                imageXObject = new ImageXObject(com.belvovio.watermark.internal.util.Operators.as(items.get_Item(index - 1), com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry.class).getDirectObject().toStream(), this);

                // The wrapper is stored back, so later calls return the same wrapper for this
                // slot.
                items.set_Item(index - 1, imageXObject);

                if (key != null) {
                    // When a name matched, the index is also pointed at the new wrapper, keeping
                    // both views in step.
                    nameIndex.set_Item(key, items.get_Item(index - 1));
                }
            }
            return imageXObject;
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the images count.");
        }
    }

    private ImageXObject getOrCreateByName(String name) {
        // An unknown name and a name mapped to null are both rejected.
        if (nameIndex.get(name) == null) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Invalid image name");
        }
        ImageXObject imageXObject = (ImageXObject) com.belvovio.watermark.internal.util.Operators.as(nameIndex.get(name), ImageXObject.class);
        // Only nameIndex receives the new wrapper; the list slot keeps its raw entry.
        if (imageXObject == null) {
            pdfa.checkAccess((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) host.getDocumentPart(), nameIndex);
            imageXObject = new ImageXObject(com.belvovio.watermark.internal.util.Operators.as(nameIndex.get(name),
                    com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry.class).getDirectObject().toStream(), this);
            nameIndex.set_Item(name, imageXObject);
        }
        return imageXObject;
    }

    /**
     * Creates a new instance of the ImageCollection class.
     *
     * @param host      The page resources to which the image collection belongs.
     * @param resources The resources collection that contains the current image collection info.
     */
    ImageCollection(PageResources host, com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary resources) {
        // A null resources dictionary leaves all three collections empty.
        this.host = host;
        this.resources = resources;
        items = new GenericList<Object>();
        nameIndex = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Object>();
        streams = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource>();

        if (resources != null) {
            // Walks the dictionary keys once; references that ImageXObject.isImage rejects are
            // skipped, so non-image XObjects never appear in items or nameIndex.
            for (String name : resources.getKeys()) {
                com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry reference = resources.getReference(name);
                if (ImageXObject.isImage(reference)) {
                    items.addItem(com.belvovio.watermark.internal.pdf.internal.factory.ObjectFactory.wrap(reference.getDirectObject()));
                    // The index refers to the same object just placed in the list, the identity
                    // that delete(name) relies on.
                    nameIndex.addItem(name, items.get_Item(items.size() - 1));
                    streams.addItem(name, reference.getAnnotationSource());
                }
            }
        }
    }

    /**
     * Returns an enumerator that can iterate through the collection.
     *
     * @return An ImageEnumerator that can iterate through the collection.
     */
    public com.belvovio.watermark.internal.lookup.Collections.IEnumerator createIterator() {
        // The enumerator is given this collection's own items list.
        return new ImageEnumerator(this.items, this);
    }

    /**
     * Copies the elements of the collection to an Array, starting at a particular Array index.
     *
     * @param array         The Array that is the destination of the elements copied from the collection.
     * @param arrayIndex    A 32-bit integer that represents the index in the Array at which copying begins.
     */
    @Override
    public void copyTo(com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray array, int arrayIndex) {
        com.belvovio.watermark.internal.lookup.Collections.ArrayList list = new com.belvovio.watermark.internal.lookup.Collections.ArrayList();
        // Only Object[] and ImageXObject[] destinations are accepted; anything else throws
        // ArgumentException.
        if (com.belvovio.watermark.internal.util.Operators.typeOf(array.getValue().getClass()) == com.belvovio.watermark.internal.util.Operators.typeOf(Object[].class)
                || com.belvovio.watermark.internal.util.Operators.typeOf(array.getValue().getClass()) == com.belvovio.watermark.internal.util.Operators.typeOf(ImageXObject[].class)) {
            // The iterator wraps raw entries on the fly without storing the wrappers, so copying
            // leaves the collection as it was.
            Iterator enumerator = this.iterator();
            while (enumerator.hasNext()) {
                list.addItem((ImageXObject) enumerator.next());
            }
            pdfa.checkAccess((com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument) host.getDocumentPart(), list);
            // Copies starting at arrayIndex; the bounds checks are those of the list's copyTo.
            list.copyTo(array, arrayIndex);
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Array can be only Object[] or XImage[].");
        }
    }

    /**
     * Replaces the image at index 'index' with new one, constructed from the input stream
     */
    void replaceStream(int index, com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream) {
        // Replaces with quality 100 and compression 1, without CCITT and without metafile
        // conversion. The index is passed on as the 1-based count that addImage matches against.
        if (index >= 0 && index <= this.size()) {
            addImage(index, stream, 100, false, 1);
        } else {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the images count");
        }
    }

    public void replace(int index, InputStream stream) {
        // Wraps the caller's InputStream as the library Stream type before replacing.
        replaceStream(index, com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromStream(stream));
    }

    /**
     * Gets the image at specified position.
     *
     * @param i The index of the image.
     * @return The image at specified position.
     */
    public ImageXObject getImageAt(int i) {
        // 1-based; see getOrCreateByIndex for the range check and lazy wrapping.
        return getOrCreateByIndex(i);
    }

    /** The same as getImageAt. */
    public ImageXObject get(int i) {
        return getImageAt(i);
    }

    /** The same as getImageNamed. */
    public ImageXObject get(String name) {
        return getImageNamed(name);
    }

    /**
     * Gets the image with the specified name.
     *
     * @param name The name of the image.
     * @return The image with the specified name.
     */
    public ImageXObject getImageNamed(String name) {
        // Throws ArgumentException for unknown names; see getOrCreateByName.
        return getOrCreateByName(name);
    }

    /**
     * Inserts the pdf stream to the collections.
     *
     * @param name          The name of the image.
     * @param imageDict The pdf stream with the image data.
     */
    void insertImage(String name, com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource imageDict) {
        // The same object goes into all three views with no duplicate check here; what happens on
        // an existing name depends on addItem and put.
        nameIndex.addItem(name, imageDict);
        resources.put(name, imageDict);
        items.addItem(imageDict);
    }

    /**
     * Inserts the pdf stream to the collections. Generates name automatically.
     *
     * @param imageDict The pdf stream with the image data.
     */
    String addAutoNamed(com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource imageDict) {
        // Takes the first free "Im<n>" name, then inserts the image into all three views.
        String name = generateName(nameIndex);
        insertImage(name, imageDict);
        return name;
    }

    /**
     * Generates image name.
     *
     * @param nameIndex The collection of names.
     * @return The name which is assigned to the image.
     */
    private static String generateName(com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<String, Object> nameIndex) {
        // Tries Im0, Im1, Im2 and so on, returning the first name not in nameIndex. With Im0 and
        // Im2 taken, the result is Im1.
        int i = 0;
        String name;
        do {
            name = com.belvovio.watermark.internal.util.StringHelper.format("Im{0}", new Object[]{Integer.valueOf(i)});
            i++;
        } while (nameIndex.containsKey(name));

        return name;
    }

    /**
     * Does the image exist in the collection.
     * @param imgName Name of the image.
     * @return The boolean flag.
     */
    public boolean hasImage(String imgName) {
        // Looks only at nameIndex, so resource keys that are not images are not counted.
        return nameIndex.containsKey(imgName);
    }

    /**
     * Fills three bytes per pixel from a raster buffer. For 4-element pixels it writes elements 3,
     * 2 and 1, in that order: pixel 2 reads elements 11, 10 and 9 into bytes 6, 7 and 8. Index
     * overruns are caught and logged per pixel, leaving those bytes zero.
     */
    private void copyBufferChannels(java.awt.image.DataBuffer buffer, int length, byte[] pixelBuffer)
    {
        switch (buffer.getDataType())
        {
            case java.awt.image.DataBuffer.TYPE_BYTE:

                byte[] pixels = ((java.awt.image.DataBufferByte)buffer).getData();
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        // Byte samples are copied as they are.
                        pixelBuffer[i * 3 + 0] = (byte)pixels[i * 4 + 3];
                        pixelBuffer[i * 3 + 1] = (byte)pixels[i * 4 + 2];
                        pixelBuffer[i * 3 + 2] = (byte)pixels[i * 4 + 1];
                    }
                    catch (java.lang.ArrayIndexOutOfBoundsException oe)
                    {
                        logger.log(Level.INFO, "Exception occur", oe);
                    }
                }
                break;

            case java.awt.image.DataBuffer.TYPE_USHORT:

                short[] pixels16 = ((java.awt.image.DataBufferUShort)buffer).getData();
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        // The byte cast keeps only the low 8 bits of each 16-bit sample.
                        pixelBuffer[i * 3 + 0] = (byte)pixels16[i * 4 + 3];
                        pixelBuffer[i * 3 + 1] = (byte)pixels16[i * 4 + 2];
                        pixelBuffer[i * 3 + 2] = (byte)pixels16[i * 4 + 1];
                    }
                    catch (java.lang.ArrayIndexOutOfBoundsException oe)
                    {
                        logger.log(Level.INFO, "Exception occur", oe);
                    }
                }
                break;

            case java.awt.image.DataBuffer.TYPE_SHORT:

                short[] spixels16 = ((java.awt.image.DataBufferShort)buffer).getData();
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        pixelBuffer[i * 3 + 0] = (byte)spixels16[i * 4 + 3];
                        pixelBuffer[i * 3 + 1] = (byte)spixels16[i * 4 + 2];
                        pixelBuffer[i * 3 + 2] = (byte)spixels16[i * 4 + 1];
                    }
                    catch (java.lang.ArrayIndexOutOfBoundsException oe)
                    {
                        logger.log(Level.INFO, "Exception occur", oe);
                    }
                }
                break;

            case java.awt.image.DataBuffer.TYPE_FLOAT:

                float[] spixelsF = ((java.awt.image.DataBufferFloat)buffer).getData();
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        // Scaled by 256 before the cast, so 0.5 becomes 128, stored as byte -128.
                        pixelBuffer[i * 3 + 0] = (byte) (spixelsF[i * 4 + 3] * 256);
                        pixelBuffer[i * 3 + 1] = (byte) (spixelsF[i * 4 + 2] * 256);
                        pixelBuffer[i * 3 + 2] = (byte) (spixelsF[i * 4 + 1] * 256);
                    }
                    catch (java.lang.ArrayIndexOutOfBoundsException oe)
                    {
                        logger.log(Level.INFO, "Exception occur", oe);
                    }
                }
                break;

            case java.awt.image.DataBuffer.TYPE_INT:

                // Packed ints have one element per pixel, and this loop runs over the whole data
                // array rather than length.
                int[] spixels2 = ((java.awt.image.DataBufferInt)buffer).getData();
                for (int i = 0; i < spixels2.length; i++)
                {
                    try
                    {
                        // Extracts bits 16-23, 8-15 and 0-7: 0x00336699 gives 0x33, 0x66 and 0x99.
                        pixelBuffer[i * 3 + 0] = (byte)((spixels2[i] >> 16) & 255);
                        pixelBuffer[i * 3 + 1] = (byte)((spixels2[i] >> 8) & 255);
                        pixelBuffer[i * 3 + 2] = (byte)(spixels2[i] & 255);
                    }
                    catch (java.lang.ArrayIndexOutOfBoundsException oe)
                    {
                        logger.log(Level.INFO, "Exception occur", oe);
                    }
                }
                break;

            case java.awt.image.DataBuffer.TYPE_DOUBLE:

                double[] spixelsD = ((java.awt.image.DataBufferDouble)buffer).getData();
                for (int i = 0; i < length; i++)
                {
                    try
                    {
                        // Same scaling as the float case.
                        pixelBuffer[i * 3 + 0] = (byte) (spixelsD[i * 4 + 3] * 256);
                        pixelBuffer[i * 3 + 1] = (byte) (spixelsD[i * 4 + 2] * 256);
                        pixelBuffer[i * 3 + 2] = (byte) (spixelsD[i * 4 + 1] * 256);
                    }
                    catch (java.lang.ArrayIndexOutOfBoundsException oe)
                    {
                        logger.log(Level.INFO, "Exception occur", oe);
                    }
                }

                break;

            default:
                // Any other data type leaves pixelBuffer all zeros.
                break;
        }
    }

    /**
     * Finds the name of the image.
     *
     * @param image The image to search.
     * @return The name of the image if found; otherwise, null.
     */
    public String findNameOf(ImageXObject image) {
        // Compares with isSameAs in getNames order and returns the first matching name.
        // getImageNamed stores a wrapper for every name it visits along the way.
        String[] names = this.getNames();
        for (String name : names) {
            ImageXObject presence = this.getImageNamed(name);

            if (presence.isSameAs(image)) {
                return name;
            }
        }

        return null;
    }

    @Override
    public java.util.Iterator iterator() {
        return createIterator();
    }

    /**
     * Iterate through all the images in the collection.
     */
    private static class ImageEnumerator
            implements com.belvovio.watermark.internal.lookup.Collections.IEnumerator {
        /**
         * Current position index.
         */
        private int position = -1;

        /**
         * The collection to which the enumerator belongs.
         */
        private ImageCollection owner;

        /**
         * The array with the images.
         */
        private GenericList<Object> items;

        /**
         * Creates a new instance of the ImageEnumerator class.
         *
         * @param items The array with the images.
         * @param owner The collection to which the enumerator belongs.
         */
        public ImageEnumerator(GenericList<Object> items, ImageCollection owner) {
            this.owner = owner;
            this.items = items;
        }

        /**
         * Advances the enumerator to the next image of the collection.
         *
         * @return True if the enumerator was successfully advanced to the next element; false if the enumerator has passed the end of the collection.
         */
        @Override
        public boolean hasNext() {
            // pdfa.isBeyondEnd is checked first with position + 2, the 1-based number of the slot
            // the enumerator would move to.
            if (pdfa.isBeyondEnd(owner.resources, position + 2))
                return false;

            // hasNext itself advances the position, so every call moves on one slot and next()
            // must follow each call.
            return ++position < items.size();
        }

        /**
         * Sets the enumerator to its initial position, which is before the first image in the collection.
         */
        @Override
        public void reset() {
            // Back to before the first slot, so the next hasNext call moves to slot 0.
            position = -1;
        }

        /**
         * Gets the current image in the collection.
         */
        public ImageXObject nextImage() {
            // Checked with position + 1, the 1-based number of the current slot.
            pdfa.validateIndex(owner.resources, position + 1);
            // Raw entries are wrapped here without being stored, so each visit to a raw slot
            // creates a new wrapper.
            ImageXObject imageXObject = (ImageXObject) com.belvovio.watermark.internal.util.Operators.as(items.get_Item(position), ImageXObject.class);
            if (imageXObject == null) {
                imageXObject = new ImageXObject(com.belvovio.watermark.internal.util.Operators.as(items.get_Item(position),
                        com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry.class).getDirectObject().toStream(), owner);
            }
            return imageXObject;
        }

        @Override
        public void remove() {
            // Removal through the iterator is refused; use delete(name) instead.
            throw new UnsupportedOperationException();
        }

        @Override
        public Object next() {
            // Returns the current slot and does not advance; the position moves only in hasNext.
            return nextImage();
        }
    }

    /** The same as getImageAt: the image at the 1-based index. */
    public ImageXObject getItem(int i) {
        // 1-based, like getImageAt.
        return getImageAt(i);
    }

    /** The same as addImage(stream, useCcitt): the image's object, by which findName finds it. */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource add(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, boolean useCcitt)
    {
        // Appends through the stream overload, which uses quality 100 and metafile conversion.
        return addImage(stream, useCcitt);
    }

    /**
     * Adds the image as add does. An image XObject has no resolution of its own (8.9.5: its size
     * in user space is set where it is painted), so the resolution it was read at sizes the image
     * where it is drawn, not what is added.
     */
    com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource addWithResolution(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream, int resolution, boolean useCcitt)
    {
        // The resolution argument is not passed on.
        return addImage(stream, useCcitt);
    }

    /** The name under which the collection holds the image object given, or null. */
    String findName(com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource image)
    {
        for (String name : this.getNames())
        {
            ImageXObject presence = this.getImageNamed(name);
            // Matches by identity between the wrapper's dictionary field and the object given; a
            // null image never matches, so null is returned.
            if (presence != null && image != null && presence.dictionary == image)
            {
                return name;
            }
        }
        return null;
    }
}
