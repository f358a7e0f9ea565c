package com.belvovio.watermark.internal.rtf.writer;

public class RtfVisitor extends com.belvovio.watermark.internal.rtf.writer.DocumentVisitor {
}
