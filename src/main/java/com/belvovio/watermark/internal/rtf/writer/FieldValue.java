package com.belvovio.watermark.internal.rtf.writer;

/**
 * The value of a field's argument.
 */
abstract class FieldValue {
}
