package com.belvovio.watermark.internal.pdf;

/** The font context of a document, which the document only holds (as its fontContext). */
public class FieldStart {
}
