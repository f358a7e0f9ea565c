package com.belvovio.watermark.internal.rtf.writer;

/**
 * The form field data (MS-DOC FFData) that a legacy form field made by the document builder
 * starts with; the field keeps its name, type and values itself.
 */
class FormFieldProperties {
}
