package com.belvovio.watermark.internal.c.a.pd.internal.gif;

import com.belvovio.watermark.internal.c.a.pd.internal.export.GifExporter;
import com.belvovio.watermark.internal.c.a.pd.internal.gifblocks.GifFrame;
import com.belvovio.watermark.internal.c.a.pd.internal.gifblocks.GifFrameBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.gifimage.GifBlock;
import com.belvovio.watermark.internal.c.a.pd.internal.gifimage.GifImage;
import com.belvovio.watermark.internal.c.a.pd.internal.options.GifSaveOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import java.util.ArrayList;
import java.util.List;

/**
 * A GIF image made to be written (GIF89a): a logical screen of the size it is made with and its
 * blocks in file order, each frame an image block placed at the screen's top left. It starts
 * with one blank frame of the screen's size; its pixels, which the global colour table is made
 * from, are those of its first frame.
 */
public class GifDocument extends GifImage {
    private final List<GifBlock> blocks = new ArrayList<GifBlock>();
    private final GifSaveOptions options;
    private final Stream target;
    private int width;
    private int height;

    public GifDocument(GifSaveOptions options, Stream target, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.options = options;
        this.target = target;
        this.width = width;
        this.height = height;
        addBlock(new GifFrame(width, height));
    }

    /**
     * Adds the frame as the last image block.
     */
    public void addBlock(GifFrame frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }
        this.blocks.add(new GifFrameBlock(frame, 0, 0, null, false));
        updatePixelSource();
    }

    public void removeBlock(GifBlock block) {
        this.blocks.remove(block);
        updatePixelSource();
    }

    private void updatePixelSource() {
        RasterImage frame = firstFrame();
        if (frame != null) {
            setPixelSource(frame);
        }
    }

    private RasterImage firstFrame() {
        for (GifBlock block : this.blocks) {
            if (block instanceof GifFrameBlock) {
                return ((GifFrameBlock) block).getFrame();
            }
        }
        return null;
    }

    /**
     * Pixels saved to the image go to its first frame, whose pixels it shows.
     */
    @Override
    public void savePixels(Rectangle2 rectangle, int[] pixels) {
        ensureActive();
        RasterImage frame = firstFrame();
        if (frame == null) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("The image has no frame.");
        }
        frame.savePixels(rectangle, pixels);
    }

    @Override
    public Iterable<GifBlock> getBlocks() {
        return new ArrayList<GifBlock>(this.blocks);
    }

    @Override
    public boolean isPaletteSorted() {
        return this.options.isPaletteSorted();
    }

    /**
     * Writes the file to the stream the image was made for.
     */
    public void save() {
        if (this.target == null) {
            throw new ArgumentNullException("stream");
        }
        save(this.target);
    }

    /**
     * GIF options are written through the GIF exporter, any other through the image's exporters.
     */
    @Override
    public void save(Stream stream, ExportOptions options, Rectangle2 bounds) {
        if (options instanceof GifSaveOptions) {
            ensureActive();
            new GifExporter().exportTo(this, stream, options, bounds.copy());
            return;
        }
        super.save(stream, options, bounds);
    }

    @Override
    protected void saveData(Stream stream) {
        new GifExporter().exportTo(this, stream, this.options, getBounds());
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void onDispose() {
        for (GifBlock block : this.blocks) {
            if (block instanceof GifFrameBlock) {
                ((GifFrameBlock) block).getFrame().dispose();
            }
        }
        this.blocks.clear();
        super.onDispose();
    }
}
