package com.belvovio.watermark.internal.c.a.pd.internal.structure;

/**
 * The seed a document's random generator starts from.
 */
public interface SeedSource {
    long getSeed();
}
