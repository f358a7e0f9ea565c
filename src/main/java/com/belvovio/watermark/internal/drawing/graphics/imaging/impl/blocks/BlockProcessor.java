package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.blocks;

import com.belvovio.watermark.internal.c.a.i.t.psdimage.PsdHeader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;

/**
 * Reads one kind of block of a PSD file: its header, and the resource loaded from its data.
 */
public interface BlockProcessor {
    ContentStream getHeader();

    FieldBeginNode load(Stream stream, long length, PsdHeader psdHeader, LoadOptions loadOptions);
}
