/*
 * Converts an EMF+ image object into a drawable image. convertImage picks the bitmap or metafile
 * path by the image node's type and throws for any other type. Bitmaps are rebuilt either from raw
 * pixel bytes copied into a locked Bitmap, or by decoding an encoded byte buffer through a stream.
 * Metafile data is handed as bytes to BitmapImage.
 */
package com.belvovio.watermark.internal.emfplus.convert;

import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.imageio.BitmapImage;
import com.belvovio.watermark.internal.imageio.BitmapLock;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.common.drawing.core.internal.layout.BitmapNode;
import com.belvovio.watermark.internal.c.a.s.internal.layout.BufferedSection;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ClipIndex;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexedPacket;
import com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects.MetafileData;

public class EmfPlusImageConverter {

    public static ImageEncoder convertImage(ClipIndex record) {
        if (record.getImage() instanceof BitmapNode)
            return convertBitmapImage((BitmapNode) record.getImage());
        if (record.getImage() instanceof MetafileData)
            return convertMetafileImage((MetafileData) record.getImage());
        throw new IllegalArgumentException("Unknown type of EMF+ Image");
    }

    private static Bitmap convertBitmapImage(BitmapNode record) {
        // An IndexedPacket holds pixel bytes for a bitmap of the record's width, height and pixel
        // format. A BufferedSection holds an encoded image for Bitmap to decode from a stream.
        if (record.getContent() instanceof IndexedPacket) {
            byte[] bytes = ((IndexedPacket) record.getContent()).getPayload();

            // build bitmap
            Bitmap bmp = new Bitmap(record.getWidth(), record.getHeight(), record.getPixelFormat());
            // Locks the full bitmap area with mode 3 and the bitmap's own pixel format, so the raw
            // pixel buffer can be written.
            BitmapLock bmpData = bmp.lockBits(new IntRectangle(0, 0, bmp.getWidth(), bmp.getHeight()), 3, bmp.getPixelFormat());
            byte[] pixels = (byte[]) bmpData.getImageData().getRawData().getBytes();
            // Copies only as many bytes as both arrays hold. A 100-byte payload into a 120-byte
            // buffer copies 100 bytes and leaves the rest as allocated, and a longer payload is
            // cut to the buffer length.
            System.arraycopy(bytes, 0, pixels, 0, Math.min(bytes.length, pixels.length));
            // The bits are unlocked only after the copy, and before the bitmap is returned.
            bmp.unlockBits(bmpData);
            return bmp;
        } else if (record.getContent() instanceof BufferedSection) {
            BufferedSection section = (BufferedSection) record.getContent();
            return new Bitmap(new ByteArrayStream(section.getBuffer().getBytes()));
        }

        throw new IllegalArgumentException("Unknown type of EMF+ Bitmap");
    }

    private static BitmapImage convertMetafileImage(MetafileData record) {
        // The metafile bytes are wrapped in a stream for BitmapImage.
        return new BitmapImage(new ByteArrayStream(record.getData()));
    }


}
