package com.belvovio.watermark.internal.rtf.writer;

public class ParagraphPropertyList extends com.belvovio.watermark.internal.rtf.writer.CharacterProperties {
}
