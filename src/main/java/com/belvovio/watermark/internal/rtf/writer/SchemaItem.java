package com.belvovio.watermark.internal.rtf.writer;

public class SchemaItem extends com.belvovio.watermark.internal.rtf.writer.SchemaLibraryItem {
}
