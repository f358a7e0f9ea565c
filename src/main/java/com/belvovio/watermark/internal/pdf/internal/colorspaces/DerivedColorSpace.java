package com.belvovio.watermark.internal.pdf.internal.colorspaces;

/**
 * A colour space whose colours are converted through another, its base (ISO 32000-1, 8.6.6:
 * the alternate of an ICCBased or special colour space).
 */
public abstract class DerivedColorSpace extends ColorConverterBase {
    /**
     * The colour space this one's colours are converted through; null where it has none.
     */
    public abstract ColorConverterBase getBaseSpace();
}
