package com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff;

import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import java.util.ArrayList;
import java.util.List;

/**
 * A TIFF image of several frames made to be written (TIFF 6.0: one IFD a frame, linked in
 * order). It starts with one blank frame of the size it is made with; its pixels are those of
 * the active frame, the first.
 */
public class TiffFrameDocument extends RasterImage implements TiffDocument {
    private final List<TiffFrame> frames = new ArrayList<TiffFrame>();
    private final TiffOptions options;
    private final Stream target;
    private final TiffFrame activeFrame;

    public TiffFrameDocument(TiffOptions options, Stream target, int width, int height) {
        if (options == null) {
            throw new ArgumentNullException("options");
        }
        this.options = options;
        this.target = target;
        this.activeFrame = new TiffFrame(options, width, height);
        this.frames.add(this.activeFrame);
        setPixelSource(this.activeFrame);
    }

    @Override
    public TiffPage[] getPages() {
        return this.frames.toArray(new TiffPage[0]);
    }

    @Override
    public TiffFrame getActiveFrame() {
        return this.activeFrame;
    }

    @Override
    public void addFrame(TiffFrame frame) {
        if (frame == null) {
            throw new ArgumentNullException("frame");
        }
        this.frames.add(frame);
    }

    @Override
    public void save() {
        if (this.target == null) {
            throw new ArgumentNullException("stream");
        }
        save(this.target);
    }

    /**
     * Writes every frame whole, in order, in the byte order of the options.
     */
    @Override
    protected void saveData(Stream stream) {
        save(stream, this.options, Rectangle2.getEmpty());
    }

    @Override
    public int getWidth() {
        return this.activeFrame.getWidth();
    }

    @Override
    public int getHeight() {
        return this.activeFrame.getHeight();
    }

    @Override
    protected void savePixelsCore(Rectangle2 rectangle, int[] pixels) {
        this.activeFrame.saveArgb32Pixels(rectangle.copy(), pixels);
    }

    @Override
    public boolean isCached() {
        return this.activeFrame.isCached();
    }

    @Override
    public void cacheData() {
        this.activeFrame.cacheData();
    }

    @Override
    protected void onDispose() {
        for (TiffFrame frame : this.frames) {
            frame.dispose();
        }
        this.frames.clear();
        super.onDispose();
    }
}
