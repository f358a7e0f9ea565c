package com.belvovio.watermark.internal.rtf.writer;

public class ShapeTypeConverter extends com.belvovio.watermark.internal.rtf.writer.LineFormatProvider {

}
