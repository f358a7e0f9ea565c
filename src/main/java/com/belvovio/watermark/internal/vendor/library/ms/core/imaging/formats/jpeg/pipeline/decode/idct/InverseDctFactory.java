/*
 * Builds an IntegerInverseDct over the given ObjectList; its constructor prepares quantization
 * buffers for every component of the frame, so the result accepts any of their ids.
 */
package com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.pipeline.decode.idct;

import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.Component;
import com.belvovio.watermark.internal.vendor.library.ms.core.imaging.formats.jpeg.reader.model.parts.ObjectList;

public class InverseDctFactory {
    public static InverseDct create(ObjectList obj, Component component) {
        return new IntegerInverseDct(obj);
    }
}
