package com.belvovio.watermark.internal.lib.core.pd.internal.fontengine;

import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.FontFileDefinition;

/**
 * A face of a Type 1 font known by its metrics (an AFM or PFM file, or the metrics the library
 * holds for the standard 14 fonts): it is not embedded as a font file.
 */
public class FormatType41 extends FontFace {
    public FormatType41(FontFileDefinition file) {
        super(file);
    }

    /** A face known by its metrics has no font file to embed. */
    @Override
    public byte[] getBytes() {
        return null;
    }
}
