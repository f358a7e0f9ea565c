package com.belvovio.watermark.internal.pdf.internal.engine;

/**
 * A list object of the script engine; the operator names registry keys by its type.
 */
public class ObjectList {
}
