package com.belvovio.watermark.internal.lib.core.imaging.fileformats.emf;

/**
 * Base of the metafile headers; MetafileHeader keeps its fields and frame itself.
 */
public abstract class MetafileHeaderBase {
}
