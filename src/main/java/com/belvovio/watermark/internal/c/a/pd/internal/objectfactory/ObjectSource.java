package com.belvovio.watermark.internal.c.a.pd.internal.objectfactory;

/**
 * The object an object of a drawing file is read within.
 */
public interface ObjectSource {
}
