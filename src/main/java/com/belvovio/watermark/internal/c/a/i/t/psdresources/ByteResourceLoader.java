/*
 * Builds an IccProfileResource from raw resource bytes under loader ID 1039: a null array is
 * rejected, an empty array yields a resource that was never read, and otherwise the whole array is
 * wrapped in a MemoryStream and passed to the resource's read method.
 */
package com.belvovio.watermark.internal.c.a.i.t.psdresources;

import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.IccProfileResource;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;

public class ByteResourceLoader implements ResourceLoader {
    public int getId() {
        return 1039;
    }



    @Override
    public ResourceBlock load(byte[] dataBytes) {
        if (dataBytes == null) {
            throw new ArgumentException("dataBytes");
        }
        IccProfileResource resource = new IccProfileResource();
        if (dataBytes.length > 0) {
            MemoryStream stream = new MemoryStream(dataBytes);
            resource.read(stream);
        }

        return resource;
    }

}
