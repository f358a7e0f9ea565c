package com.belvovio.watermark.internal.swf.writer;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

/**
 * A tag of the output (SWF 19 RECORDHEADER): begun before its body, ended with its code, when its
 * long header (code and 0x3F, then the 32-bit length) is written in front of the body.
 */
public class TagBlock {
    private final DocumentContext context;
    private long start;

    public TagBlock(DocumentContext context) {
        this.context = context;
    }

    private Stream base() {
        return context.getStream().getOutput().getBaseStream();
    }

    public void begin() {
        context.getStream().flush();
        start = base().getPosition();
        context.getStream().writeShort(0);
        context.getStream().writeInt(0);
    }

    public void end(int code) {
        context.getStream().flush();
        long end = base().getPosition();
        base().setPosition(start);
        context.getStream().writeShort(code << 6 | 0x3F);
        context.getStream().writeInt((int) (end - start - 6));
        base().setPosition(end);
    }
}
