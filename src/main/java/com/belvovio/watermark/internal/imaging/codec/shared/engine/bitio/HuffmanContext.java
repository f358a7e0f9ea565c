package com.belvovio.watermark.internal.imaging.codec.shared.engine.bitio;

import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;

import java.util.ArrayList;
import java.util.List;

/** The Huffman tables an encoder writes its scans with. */
public class HuffmanContext {
    private final List<HuffmanTable> tables = new ArrayList<HuffmanTable>();

    public List<HuffmanTable> getTables() {
        return tables;
    }
}
