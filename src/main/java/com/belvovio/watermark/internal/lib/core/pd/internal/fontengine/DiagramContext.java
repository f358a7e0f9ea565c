package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

import com.belvovio.watermark.internal.pdf.internal.fontprograms.FontProgram;

/**
 * A font program whose font file is embedded as a copy of its own in each document, never
 * shared through the font file cache.
 */
public abstract class DiagramContext extends FontProgram {
}
