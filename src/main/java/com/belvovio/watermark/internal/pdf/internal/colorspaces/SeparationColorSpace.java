package com.belvovio.watermark.internal.pdf.internal.colorspaces;

/**
 * A Separation colour space (ISO 32000-1, 8.6.6.4): a tint converted through the tint transform
 * to the alternate colour space.
 */
public abstract class SeparationColorSpace extends ColorConverterBase {
}
