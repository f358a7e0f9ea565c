package com.belvovio.watermark.internal.rtf.writer;

public class CellStyle extends com.belvovio.watermark.internal.rtf.writer.CharacterStyle {

}
