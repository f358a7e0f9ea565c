package com.belvovio.watermark.internal.c.a.pd.internal.imageoptions;

import com.belvovio.watermark.internal.c.a.pd.internal.layers.LayerResource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a Photoshop file written from a raster image (Adobe Photoshop File Formats
 * Specification): the file version (offset: 1 PSD, 2 PSB), the colour mode (3 RGB unless set:
 * 0 bitmap, 1 grayscale, 2 indexed, 4 CMYK, 8 duotone), the compression of the image data (1
 * RLE unless set, 0 raw), the palette of an indexed or duotone image, the image resource blocks
 * to write, the bits of a layer's channel (read as the width: 8 unless set; the layer section is
 * written at that depth) and the header's height (the saved area gives the header's size).
 */
public class PsdSaveOptions extends ExportOptions {
    private int offset = 1;
    private int colorMode = 3;
    private short compressionMethod = 1;
    private CodecOptions colorPalette;
    private LayerResource[] resourceBlocks = new LayerResource[0];
    private int width = 8;
    private int height;

    public int getOffset() {
        return this.offset;
    }

    public void setOffset(int value) {
        this.offset = value;
    }

    public int getColorMode() {
        return this.colorMode;
    }

    public void setColorMode(int value) {
        this.colorMode = value;
    }

    public short getCompressionMethod() {
        return this.compressionMethod;
    }

    public void setCompressionMethod(short value) {
        this.compressionMethod = value;
    }

    public CodecOptions getColorPalette() {
        return this.colorPalette;
    }

    public void setColorPalette(CodecOptions value) {
        this.colorPalette = value;
    }

    public LayerResource[] getResourceBlocks() {
        return this.resourceBlocks;
    }

    public void setResourceBlocks(LayerResource[] value) {
        this.resourceBlocks = value;
    }

    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }
}
