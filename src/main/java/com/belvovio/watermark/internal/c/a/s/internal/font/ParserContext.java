package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Groups what a parse step reads, plus a setter for the ByteSource it reads from.
 */
interface ParserContext {
    TextStyle getStream();
    Flags getEncoding();
    ListLevel getMetadata();
    DiagnosticSink getPrivateData();
    void setSource(ByteSource value);
}
