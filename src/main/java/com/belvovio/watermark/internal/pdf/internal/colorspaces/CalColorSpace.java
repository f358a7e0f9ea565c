package com.belvovio.watermark.internal.pdf.internal.colorspaces;

/**
 * A CIE-based colour space (ISO 32000-1, 8.6.5): CalGray, CalRGB or Lab, converted to RGB through
 * its white point and parameters.
 */
public abstract class CalColorSpace extends ColorConverterBase {
}
