package com.belvovio.watermark.internal.swf.writer;

/** A tag of the output with the long header (DoABC, SymbolClass, DefineBinaryData). */
public class MimeMessage extends TagBlock {
    public MimeMessage(DocumentContext context) {
        super(context);
    }
}
