package com.belvovio.watermark.internal.c.a.s.internal.references;

/**
 * An annotation of a page (a link, a widget), by the reference of its object.
 */
public interface ElementReference {

    String getReference();
}
