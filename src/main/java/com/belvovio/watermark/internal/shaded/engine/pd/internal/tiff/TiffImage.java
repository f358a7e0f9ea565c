package com.belvovio.watermark.internal.shaded.engine.pd.internal.tiff;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.drawing.BlockElement;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.exceptions.ImageFormatException;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.io.StreamSource;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.sources.ImageDataProvider;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.tiffcodec.PixelDecoder;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

/**
 * A TIFF image read through its directory: its size, its rows a strip and the decoder of its
 * pixels.
 */
public abstract class TiffImage {
    private final ImageDataProvider provider;
    private final int width;
    private final int height;

    protected TiffImage(ImageDataProvider provider, int width, int height) {
        this.provider = provider;
        this.width = width;
        this.height = height;
    }

    public TiffDirectory getDirectory() {
        return this.provider.getDirectory();
    }

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }

    /** The rows a strip (the whole image where the directory gives none or more). */
    public int getRowsPerStrip() {
        long rows = getDirectory().getRowsPerStrip();
        return rows <= 0 || rows > this.height ? this.height : (int) rows;
    }

    /**
     * The decoder of the tile's pixels. Its rows are read at their byte offsets within their
     * strips, which holds for uncompressed strips only (compression 1).
     */
    public PixelDecoder createDecoder(TiffDirectory directory, int[][] parameters, Rectangle2 tile) {
        if (directory.getCompression() != 1) {
            throw new ImageFormatException("Strips of compression " + directory.getCompression()
                    + " are not read by rows; only uncompressed strips are.");
        }
        return new PixelDecoder(directory, parameters, tile);
    }

    /** Reads the pixels of the region into the block. */
    public abstract void readPixels(StreamSource data, Rectangle2 region, BlockElement block);
}
