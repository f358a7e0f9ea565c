package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.AttributeIndex;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The base of the bilevel image decoders that decode numbers through a tree of binary contexts:
 * whether it is the generic decoder, the bit decoding of a context, and the contexts of the tree's
 * nodes (a bit context and the two child links of each node).
 */
public abstract class DecoderBase {
    private final boolean generic;
    private final GenericList<AttributeIndex<Byte>> byteContexts = new GenericList<AttributeIndex<Byte>>();
    private final GenericList<AttributeIndex<Integer>> symbolContexts = new GenericList<AttributeIndex<Integer>>();
    private final GenericList<AttributeIndex<Integer>> valueContexts = new GenericList<AttributeIndex<Integer>>();

    protected DecoderBase(boolean generic) {
        this.generic = generic;
    }

    public boolean isGeneric() {
        return generic;
    }

    /** Decodes one bit in the context. */
    public abstract boolean decodeBit(boolean illegal, AttributeIndex<Byte> context);

    public GenericList<AttributeIndex<Byte>> getByteContexts() {
        return byteContexts;
    }

    public GenericList<AttributeIndex<Integer>> getSymbolContexts() {
        return symbolContexts;
    }

    public GenericList<AttributeIndex<Integer>> getValueContexts() {
        return valueContexts;
    }
}
