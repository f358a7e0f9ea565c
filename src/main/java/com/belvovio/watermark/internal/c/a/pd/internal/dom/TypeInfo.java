package com.belvovio.watermark.internal.c.a.pd.internal.dom;

/**
 * The owner of an attribute, as the attribute keeps it.
 */
public interface TypeInfo {
}
