package com.belvovio.watermark.internal.pdf;

/**
 * What holds an annotation (ISO 32000-1, 12.5): the page or the document that the annotation
 * classes are built with.
 */
public class Annotation {
}
