package com.belvovio.watermark.internal.c.a.s.internal.emfplusobjects;

/**
 * The image data of an EMF+ image object (MS-EMFPLUS 2.2.1.4 EmfPlusImage): a bitmap or a
 * metafile.
 */
public abstract class ImageDataBlock {
}
