package com.belvovio.watermark.internal.c.a.pd.internal.elements;

/**
 * An object of the formatting-object layout that the layout visitor visits; its visitor hooks
 * only name it.
 */
public class AppearanceContext {
}
