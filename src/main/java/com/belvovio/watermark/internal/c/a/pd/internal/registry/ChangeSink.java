package com.belvovio.watermark.internal.c.a.pd.internal.registry;

/**
 * The objects of a document as they learn the document object that holds them.
 */
public interface ChangeSink {
    void setOwner(Object owner);
}
