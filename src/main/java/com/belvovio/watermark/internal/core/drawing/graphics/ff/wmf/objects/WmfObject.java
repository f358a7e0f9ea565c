package com.belvovio.watermark.internal.core.drawing.graphics.ff.wmf.objects;

/**
 * Base of the graphics objects that metafile records create and select (MS-WMF 2.2.1, MS-EMF
 * 2.2).
 */
public abstract class WmfObject {
}
