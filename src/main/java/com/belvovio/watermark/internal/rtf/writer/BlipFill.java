package com.belvovio.watermark.internal.rtf.writer;

public class BlipFill extends com.belvovio.watermark.internal.rtf.writer.DmlFill {

}
