package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * Base of the graphics objects that EMF+ object records define (MS-EMFPLUS 2.2.1: brush, pen,
 * path, region, image, font, string format, image attributes, custom line cap).
 */
public abstract class EmfPlusObject {
}
