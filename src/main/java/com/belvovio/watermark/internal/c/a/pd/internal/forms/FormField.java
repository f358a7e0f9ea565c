package com.belvovio.watermark.internal.c.a.pd.internal.forms;

/** The rendering options of a renderer that draws form fields into boxes of a page. */
public class FormField extends AttachmentList {
}
