package com.belvovio.watermark.internal.core.engine.pd.internal.loadsave;

/**
 * Writes a node to text (DOM Level 3 Load and Save, 1.3 interface LSSerializer).
 */
public interface LsSerializer {
}
