package com.belvovio.watermark.internal.engine.core.pd.internal.sources;

/**
 * How the data of a drawing file is read.
 */
public class ReadOptions {
}
