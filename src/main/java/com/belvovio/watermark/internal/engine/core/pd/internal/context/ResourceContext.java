package com.belvovio.watermark.internal.engine.core.pd.internal.context;

/**
 * The context the objects of a drawing file are read in.
 */
public class ResourceContext {
}
