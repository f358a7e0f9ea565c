package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

/**
 * The base of the bilevel image decoders that decode numbers through a tree of binary contexts:
 * the shared contexts, bitmap context templates and decoding steps of {@link ContextCoder}.
 */
public abstract class DecoderBase extends ContextCoder {
    protected DecoderBase(boolean generic) {
        super(generic);
    }
}
