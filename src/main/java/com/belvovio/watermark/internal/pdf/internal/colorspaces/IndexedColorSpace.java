package com.belvovio.watermark.internal.pdf.internal.colorspaces;

/**
 * An Indexed colour space (ISO 32000-1, 8.6.6.3): an index selects a colour of its table in the
 * base colour space.
 */
public abstract class IndexedColorSpace extends ColorConverterBase {
}
