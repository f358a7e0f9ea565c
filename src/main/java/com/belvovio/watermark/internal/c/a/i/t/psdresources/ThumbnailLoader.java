/*
 * Deserializes a thumbnail resource laid out as a 28-byte big-endian header of six 32-bit and two
 * 16-bit fields, then image data. Format 0 means raw planar pixels that toArgbPixels packs into
 * ARGB; any other format is decoded as a JPEG that starts right after the header. createResource
 * and toArgbPixels are the hooks a subclass overrides to change the resource type and the pixel
 * layout, while load keeps the header parsing and size checks.
 */
package com.belvovio.watermark.internal.c.a.i.t.psdresources;

import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.engine.drawing.graphics.codecs.imageformats.ResourceFormatException;
import com.belvovio.watermark.internal.engine.drawing.graphics.formats.jpeg.JpegImage;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.ThumbnailResource;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 A resource loader that deserializes thumbnail resources.
*/
public class ThumbnailLoader implements ResourceLoader {
    /**
     Gets the resource loader ID.
     
     @return The resource loader ID.
    */
    public int getId() {
        return 1036;
    }

    /**
     Loads a Thumbnail resource from the specified data bytes.
     
     @param dataBytes The data to read a resource from.
     @return A {@link ThumbnailResource} instance.
    */
    @Override
    public ResourceBlock load(byte[] dataBytes) {
        // The resource is created before any check so that every ResourceFormatException can carry
        // it.
        ThumbnailResource resource = createResource();

        // The header takes 28 bytes: six 32-bit fields followed by two 16-bit fields
        if (dataBytes.length < 7 * 4) {
            throw new ResourceFormatException("The thumbnail resource data is corrupted.", resource);
        }

        resource.setFormat(BigEndianConverter.readInt(dataBytes, 0));
        resource.setWidth(BigEndianConverter.readInt(dataBytes, 4));
        resource.setHeight(BigEndianConverter.readInt(dataBytes, 8));
        int widthBytes = BigEndianConverter.readInt(dataBytes, 12);
        int totalSize = BigEndianConverter.readInt(dataBytes, 16);
        int sizeAfterCompression = BigEndianConverter.readInt(dataBytes, 20);
        resource.setBitsPixel(BigEndianConverter.readShort(dataBytes, 24));
        resource.setPlanesCount(BigEndianConverter.readShort(dataBytes, 26));
        // Only a declared compressed size larger than the remaining bytes is rejected; smaller or
        // negative values pass.
        if (sizeAfterCompression > dataBytes.length - 7 * 4) // the data that follows the 28-byte header
        {
            throw new ResourceFormatException("The size after compression overflows the resource data size.", resource);
        }

        if (resource.getFormat() == 0) {
            // Width bytes and total size from the header are not stored; they must equal what the
            // resource reports once width, height and bits per pixel have been set above.
            if (widthBytes != resource.getWidthBytes()) {
                throw new ResourceFormatException("The width bytes value is incorrect.", resource);
            }

            if (totalSize != resource.getTotalSize()) {
                throw new ResourceFormatException("The total size value is incorrect.", resource);
            }

            int pixelsCount = resource.getWidth() * resource.getHeight();
            // The product is taken in long, and raw data must fill the remainder exactly at three
            // bytes per pixel: a 4 by 2 thumbnail needs 24 bytes after the header, so a 52-byte
            // array.
            if ((long) resource.getWidth() * resource.getHeight() * 3 != dataBytes.length - 7 * 4) {
                throw new ResourceFormatException("The thumbnail color data is corrupted.", resource);
            }

            resource.setThumbnailArgb32Data(toArgbPixels(dataBytes, pixelsCount));
        } else {
            MemoryStream jpegData = new MemoryStream(dataBytes);
            // Seeking to offset 28 skips the header so the JPEG loader starts at its own data.
            jpegData.seek(28L, 0);
            // Any runtime failure while loading or decoding, including a loaded image that fails
            // the cast to JpegImage, is rethrown as a ResourceFormatException that keeps the
            // original cause.
            try {
                final JpegImage img = (JpegImage) Image2.load(jpegData, jpegData.getPosition(), new RenderContext() {{ this.setLoadAll(true); }});
                try {
                    byte[] pixels = img.getPixelData().getBytes();
                    resource.setThumbnailArgb32Data(img.decodePixels(pixels));
                    resource.setRawData(img.getRawData());
                } finally {
                    if (img != null) img.dispose();
                }
            } catch (RuntimeException argex) {
                throw new ResourceFormatException("The contained resource data is not in Jpeg format.", resource, argex);
            }
        }

        return resource;
   }

    /**
     Creates a resource without populating it with data.
     
     @return A resource instance.
    */
    protected ThumbnailResource createResource() {
        return new ThumbnailResource();
    }

    /**
     * Reads three planes of pixelsCount bytes each, red then green then blue, starting at offset
     * 28, and packs pixel i with alpha fixed at 0xff; each channel passes through
     * TypeHelper.scaleChannel before its shift.
     */
    protected int[] toArgbPixels(byte[] dataBytes, int pixelsCount) {
        int[] pixels = new int[pixelsCount];
        for (int i = 0; i < pixelsCount; i++) {
            byte r = dataBytes[28 + i];
            byte g = dataBytes[28 + i + pixelsCount];
            byte b = dataBytes[28 + i + pixelsCount * 2];
            int a = 0xff;
            pixels[i] = (a << 24) | (TypeHelper.scaleChannel(r, 6) << 16) | (TypeHelper.scaleChannel(g, 6) << 8) | TypeHelper.scaleChannel(b, 6);
        }

        return pixels;
    }
}
