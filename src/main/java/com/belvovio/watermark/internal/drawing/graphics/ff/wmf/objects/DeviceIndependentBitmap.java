package com.belvovio.watermark.internal.drawing.graphics.ff.wmf.objects;

import com.belvovio.watermark.internal.drawing.graphics.ff.emf.EmfObject;

/**
 * A device-independent bitmap held by a metafile record or object (MS-WMF 2.2.2.9: the bitmap
 * header, the colour table and the bitmap bits), such as a pattern brush or the source of a bit
 * block transfer.
 */
public class DeviceIndependentBitmap extends EmfObject {
}
