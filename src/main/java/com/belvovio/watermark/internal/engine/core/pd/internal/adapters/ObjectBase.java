package com.belvovio.watermark.internal.engine.core.pd.internal.adapters;

/**
 * An object of a drawing file as the object factory makes it.
 */
public abstract class ObjectBase {
}
