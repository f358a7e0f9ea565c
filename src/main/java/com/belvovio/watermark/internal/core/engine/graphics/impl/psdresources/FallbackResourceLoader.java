package com.belvovio.watermark.internal.core.engine.graphics.impl.psdresources;

import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources.RawResource;
import com.belvovio.watermark.internal.engine.drawing.graphics.tools.imaging.ResourceLoader;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.imaging.psd.ResourceBlock;

/**
 * Loads a resource that no other loader takes: its data kept as they stand.
 */
public class FallbackResourceLoader implements ResourceLoader {
    @Override
    public ResourceBlock load(byte[] dataBytes) {
        if (dataBytes == null) {
            throw new ArgumentException("dataBytes");
        }
        return new RawResource(dataBytes);
    }
}
