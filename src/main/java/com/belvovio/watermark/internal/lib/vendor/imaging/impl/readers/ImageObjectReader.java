package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusImage;

/**
 * Reads an image object (MS-EMFPLUS 2.2.1.4 EmfPlusImage) of the given size: the version, the
 * type, then a bitmap (2.2.2.2: width, height, stride, pixel format, type, and the data to the end
 * of the object) or a metafile (2.2.2.27: type, data size, data).
 */
public class ImageObjectReader {
    private static final int BITMAP = 1;
    private static final int METAFILE = 2;

    private final int size;

    public ImageObjectReader(int size) {
        this.size = size;
    }

    public EmfPlusImage read(AppearanceContext reader) {
        long start = reader.getStream().getPosition();
        EmfPlusImage image = new EmfPlusImage();
        image.setVersion(reader.readInt32());
        image.setImageType(reader.readInt32());
        switch (image.getImageType()) {
            case BITMAP:
                image.setWidth(reader.readInt32());
                image.setHeight(reader.readInt32());
                image.setStride(reader.readInt32());
                image.setPixelFormat(reader.readInt32());
                image.setBitmapType(reader.readInt32());
                image.setData(reader.readBytes(remaining(reader, start)));
                break;
            case METAFILE:
                image.setMetafileType(reader.readInt32());
                image.setData(reader.readBytes(reader.readInt32()));
                break;
            default:
                image.setData(reader.readBytes(remaining(reader, start)));
                break;
        }
        return image;
    }

    private int remaining(AppearanceContext reader, long start) {
        return Math.max(0, size - (int) (reader.getStream().getPosition() - start));
    }
}
