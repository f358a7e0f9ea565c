package com.belvovio.watermark.internal.rtf.writer;

public class GroupShapeStyle extends com.belvovio.watermark.internal.rtf.writer.ExtensibleElement {
}
