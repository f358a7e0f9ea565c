package com.belvovio.watermark.internal.c.a.pd.internal.options;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a GIF file. By default the palette is built from the image's colours (palette
 * correction), the colour resolution is 7 (8 bits a primary colour), the rows are not
 * interlaced and the file ends with the trailer.
 */
public class GifSaveOptions extends ExportOptions {
    private CodecOptions palette;
    private boolean paletteCorrection = true;
    private boolean paletteSorted;
    private byte colorResolution = 7;
    private byte pixelAspectRatio;
    private byte backgroundColorIndex;
    private boolean interlaced;
    private boolean hasTrailer = true;

    /**
     * The palette written as the global colour table, or null to take the image's own or build one.
     */
    public CodecOptions getPalette() {
        return this.palette;
    }

    public void setPalette(CodecOptions value) {
        this.palette = value;
    }

    /**
     * Whether a 256-colour palette is built from the image's pixels when the image has no palette.
     */
    public boolean isPaletteCorrection() {
        return this.paletteCorrection;
    }

    public void setPaletteCorrection(boolean value) {
        this.paletteCorrection = value;
    }

    /**
     * Whether the colour table is flagged as sorted by importance.
     */
    public boolean isPaletteSorted() {
        return this.paletteSorted;
    }

    public void setPaletteSorted(boolean value) {
        this.paletteSorted = value;
    }

    /**
     * The bits a primary colour of the original less one (0 to 7), as the screen descriptor holds it.
     */
    public byte getColorResolution() {
        return this.colorResolution;
    }

    public void setColorResolution(byte value) {
        this.colorResolution = value;
    }

    /**
     * The pixel aspect ratio byte of the screen descriptor (0: no aspect ratio given).
     */
    public byte getPixelAspectRatio() {
        return this.pixelAspectRatio;
    }

    public void setPixelAspectRatio(byte value) {
        this.pixelAspectRatio = value;
    }

    /**
     * The index of the background colour in the global colour table.
     */
    public byte getBackgroundColorIndex() {
        return this.backgroundColorIndex;
    }

    public void setBackgroundColorIndex(byte value) {
        this.backgroundColorIndex = value;
    }

    /**
     * Whether the rows are written in the four interlaced passes.
     */
    public boolean getInterlaced() {
        return this.interlaced;
    }

    public void setInterlaced(boolean value) {
        this.interlaced = value;
    }

    /**
     * Whether the trailer byte (0x3B) ends the file.
     */
    public boolean getHasTrailer() {
        return this.hasTrailer;
    }

    public void setHasTrailer(boolean value) {
        this.hasTrailer = value;
    }
}
