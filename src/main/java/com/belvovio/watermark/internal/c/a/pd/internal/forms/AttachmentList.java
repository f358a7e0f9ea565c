package com.belvovio.watermark.internal.c.a.pd.internal.forms;

import com.belvovio.watermark.internal.c.a.pd.internal.rendering2.RenderingOptions;

/** The rendering options of a renderer that writes laid-out pages into a PDF document. */
public class AttachmentList extends RenderingOptions {
}
