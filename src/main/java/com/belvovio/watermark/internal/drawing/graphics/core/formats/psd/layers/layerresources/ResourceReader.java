package com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.layerresources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.psd.layers.layerresources.ResourceBlock;

/**
 * Reads one kind of descriptor resource: matches tells whether the data at the stream's position
 * is of that kind, read reads it.
 */
public interface ResourceReader {
    boolean matches(Stream stream);

    ResourceBlock read(Stream stream);
}
