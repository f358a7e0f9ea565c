package com.belvovio.watermark.internal.rtf.writer;

/**
 * A part of a field node (its source or its result), as an image field keeps them; its callers
 * name it only in signatures.
 */
public class FieldPart {
}
