package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.options;

import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.tiling.PhotometricInterpretation;

/**
 * What a decoder of a compressed strip or tile is told beside its data: the colour space of the
 * samples, the Huffman and quantization tables that the image keeps apart from its strips (TIFF
 * JPEGTables, tag 347), and the caller's decoder state.
 */
public class DecodeOptions {
    private PhotometricInterpretation photometric;
    private HuffmanTable[] huffmanTables = new HuffmanTable[0];
    private QuantTable[] quantTables = new QuantTable[0];
    private Object state;

    public void set(PhotometricInterpretation value) {
        this.photometric = value;
    }

    public void set(HuffmanTable[] value) {
        this.huffmanTables = value == null ? new HuffmanTable[0] : value;
    }

    public void set(QuantTable[] value) {
        this.quantTables = value == null ? new QuantTable[0] : value;
    }

    public void set(Object value) {
        this.state = value;
    }

    public PhotometricInterpretation getPhotometric() {
        return photometric;
    }

    public HuffmanTable[] getHuffmanTables() {
        return huffmanTables;
    }

    public QuantTable[] getQuantTables() {
        return quantTables;
    }

    public Object getState() {
        return state;
    }
}
