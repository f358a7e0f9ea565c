/*
 * Groups TIFF frames under one image that reports its size and pixels through a selected active
 * frame and writes all frames to a stream. Frames are adopted through addFrames, which makes this
 * image their owner, and only owned frames can become active. The data loader hands decoding to
 * whichever frame is active at call time. Saving writes the header, then each frame in list order,
 * with the last one flagged.
 */
package com.belvovio.watermark.internal.c.a.s.internal.rasterconvert;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImageBase;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.loading.DecodeOptions;
import com.belvovio.watermark.internal.c.a.s.internal.loading.DecodeRegion;
import com.belvovio.watermark.internal.c.a.s.internal.loading.RasterDataLoader;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.ArrayStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.binarystreams.TiffStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;

public final class TiffImage extends RasterImageBase {
    private final ResizableList<TiffFrame> frames = new ResizableList<TiffFrame>();
    private int byteOrder = 18761;
    private TiffFrame activeFrame;

    public TiffImage(TiffFrame[] frames) {
        if (frames == null)
            throw new ArgumentNullException("frames");

        // With no frames there is no active frame and the default byte order stays, so getWidth,
        // getHeight and readBlock throw until a frame is added and set active.
        if (frames.length > 0) {
            // Frames must be adopted before setActiveFrame, which rejects a frame whose owner is
            // not this image.
            addFrames(frames);
            setActiveFrame(frames[0]);
            byteOrder = getActiveFrame().getFrameOptions().getByteOrder();
        }

        setDataLoader(new ActiveFrameHandler(this));
    }

    public int getByteOrder() {
        checkNotDisposed();
        return byteOrder;
    }

    public TiffFrame getActiveFrame() {
        checkNotDisposed();
        if (activeFrame == null)
            throw new InvalidOperationException("TiffImageException: There is no active frame selected.");

        return activeFrame;
    }

    public void setActiveFrame(TiffFrame activeFrame1) {
        checkNotDisposed();
        // Null is accepted and clears the selection; a frame owned by another image or by none is
        // rejected.
        if (!(activeFrame1 == null) && !(activeFrame1.getOwner() == this))
            throw new InvalidOperationException(
                    "TiffImageException: The active frame cannot be set as it belongs to another image.");

        activeFrame = activeFrame1;
    }

    public TiffFrame[] getFrames() {
        checkNotDisposed();
        // Returns a new array on each call, so callers changing it do not alter the frame list.
        TiffFrame[] result = new TiffFrame[frames.size()];
        frames.copyToTArray(result, 0);
        return result;
    }

    @Override
    public int getWidth() {
        checkNotDisposed();
        return getActiveFrame().getWidth();
    }

    @Override
    public int getHeight() {
        checkNotDisposed();
        return getActiveFrame().getHeight();
    }

    @Override
    public final boolean isValid() {
        TiffFrame[] arrFrames = getFrames();
        boolean res = true;
        // Stops at the first invalid frame; with no frames the result is true.
        for (int i = 0; i < arrFrames.length; i++) {
            res = arrFrames[i].isValid();
            if (res == false)
                return res;
        }
        return res;
    }

    @Override
    public final void flush() {
        TiffFrame[] arrFrames = getFrames();
        for (int i = 0; i < arrFrames.length; i++) {
            arrFrames[i].flush();
        }
    }

    public void addFrames(TiffFrame[] frames1) {
        checkNotDisposed();
        if (frames1 == null)
            throw new ArgumentNullException("TiffImageException: Frames parameter is null");

        // Every element is checked before any is changed, so a null or foreign frame leaves the
        // list and the owners untouched; a frame already owned here passes and is appended again.
        for (int i = 0; i < frames1.length; i++) {
            if (frames1[i] == null)
                throw new ArgumentNullException(
                        "TiffImageException: Frame is null or not TiffFrame type");

            if (!(frames1[i].getOwner() == this) && !(frames1[i].getOwner() == null))
                throw new ArgumentException("TiffImageException: Frame belongs to other image");
        }

        for (TiffFrame item : frames1) {
            item.setOwner(this);
        }
        frames.addCollection(ArrayUtil.asEnumerable(frames1));
    }

    @Override
    protected void writeTo(Stream stream) {
        checkNotDisposed();
        // Uses the byte order taken from the first frame given to the constructor, not from the
        // current active frame.
        writeImage(TiffStreamReader.create(stream, byteOrder));
    }

    @Override
    protected void dispose2() {
        checkNotDisposed();
        // Frames are disposed before the list is cleared and the selection dropped, and base
        // disposal runs last.
        for (TiffFrame frame : frames) {
            frame.dispose();
        }

        frames.clear();
        activeFrame = null;
        super.dispose2();
    }

    @Override
    protected void readBlock(ColorModel2 colorModel, int[] values) {
        checkNotDisposed();
        getActiveFrame().readPixels(colorModel.getRegion(), values);
    }

    private void writeImage(ArrayStreamReader writer) {
        checkNotDisposed();
        // Writing starts from the beginning of the stream whatever its current position.
        writer.getStream().seek(0L, 0);
        TiffDirectory.writeHeader(writer);
        for (int i = 0; i < frames.size(); i++) {
            TiffFrame frame = frames.get_Item(i);
            // Only the final frame is flagged as last; each frame is saved with its own options
            // and info.
            TiffFrame.saveFrame(frame, writer, i == frames.size() - 1, frame.getFrameOptions(), frame.getFrameInfo());
        }
    }

    /**
     * Sends the base class's data loading to the owner's active frame, looked up on each call, so
     * changing the active frame changes what is decoded.
     */
    private static class ActiveFrameHandler implements RasterDataLoader {
        private final TiffImage owner;

        public ActiveFrameHandler(TiffImage owner) {
            this.owner = owner;
        }

        @Override
        public boolean hasMoreData() {
            // hasMoreData, getReader and decodeFrameRegion read the field directly, so with no
            // active frame they end in a NullPointerException rather than the
            // InvalidOperationException of getActiveFrame.
            return owner.activeFrame.hasMoreData();
        }

        @Override
        public Encoder getReader() {
            return owner.activeFrame.getReader();
        }

        @Override
        public void decodeFrame(ColorModel2 colorModel, DecodeOptions options) {
            owner.checkNotDisposed();
            owner.getActiveFrame().decodeFrame(colorModel.getRegion(), options);
        }

        @Override
        public void decodeFrameRegion(ColorModel2 colorModel, Encoder reader, DecodeRegion region) {
            owner.checkNotDisposed();
            owner.activeFrame.decodeFrameRegion(colorModel.getRegion(), reader, region);
        }
    }
}
