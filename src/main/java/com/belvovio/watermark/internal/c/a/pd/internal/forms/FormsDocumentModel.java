package com.belvovio.watermark.internal.c.a.pd.internal.forms;

/**
 * The model of the HTML document a layout builds page content from; a layout only holds it (the
 * HTML conversion's serializer is one).
 */
public class FormsDocumentModel {
}
