package com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

/**
 * The pixel format descriptor of an EMF record (MS-EMF 2.2.22 PixelFormatDescriptor).
 */
public class Slot extends EmfObject {
}
