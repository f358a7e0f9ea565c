package com.belvovio.watermark.internal.fileformat.emf.emfplus.objects;

/**
 * The optional data of an EMF+ string format (MS-EMFPLUS 2.2.2.44 EmfPlusStringFormatData: the
 * tab stops and the character ranges).
 */
public class StringFormatData {
}
