package com.belvovio.watermark.internal.imaging.engine.core.impl.pngchunks;

/** The bKGD chunk of an indexed-colour image: one palette index. */
public class PaletteBackgroundChunk extends BackgroundChunk {
    private byte paletteIndex;

    public byte getPaletteIndex() {
        return paletteIndex;
    }

    public void setPaletteIndex(byte value) {
        paletteIndex = value;
    }
}
