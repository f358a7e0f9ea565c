package com.belvovio.watermark.internal.c.a.i.t.psdresources;

import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.ThumbnailResourceV4;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.ThumbnailResource;

/**
 A resource loader that deserializes raw thumbnail resources.
 
 @see ThumbnailLoader
*/
public class RawThumbnailLoader extends ThumbnailLoader {
    @Override
    public int getId() {
        return 1033;
   }

    /**
     Creates a resource without populating it with data.
     
     @return A resource instance.
    */
    @Override
    protected ThumbnailResource createResource() {
        return new ThumbnailResourceV4();
    }

    @Override
    protected int[] toArgbPixels(byte[] dataBytes, int pixelsCount) {
        int[] pixels = new int[pixelsCount];
        for (int i = 0; i < pixelsCount; i++) {
            int b = (int) dataBytes[28 + i] & 0xff;
            int g = (int) dataBytes[28 + i + pixelsCount] & 0xff;
            int r = (int) dataBytes[28 + i + pixelsCount * 2] & 0xff;
            int a = 0xff;
            pixels[i] = (a << 24) | (r << 16) | (g << 8) | b;
        }

        return pixels;
    }
}
