package com.belvovio.watermark.internal.c.a.s.internal.gif;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.errors.ImagingException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.CompletableBlock;
import com.belvovio.watermark.internal.encoding.Encoder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.OwnedBlock;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.rasterpartial.PixelBuffer;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.PixelRegion;
import com.belvovio.watermark.internal.c.a.s.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

/**
 * GIF image implementation.
 */
public final class GifImage extends ImageBase {
    private final GifScreenDescriptor header;
    private final ResizableList<GifBlock> blocks = new ResizableList<GifBlock>();
    private ImageFrame frame;
    private boolean writeTrailer;

    public GifImage(GifScreenDescriptor header, GifBlock[] blocks, Palette palette, boolean writeTrailer,
                    ImageFrame frame) {
        super(palette);

        this.header = header;
        // Blocks that support ownership are claimed by this image before they are stored.
        for (int i = 0; i < blocks.length; i++) {
            OwnedBlock blck = TypeUtils.as(blocks[i], OwnedBlock.class);
            if (blck != null) {
                blck.setOwner(this);
            }
        }
        this.blocks.addCollection(ArrayUtil.asEnumerable(blocks));
        this.writeTrailer = writeTrailer;
        this.frame = frame;

        // The loader reads the frame field at call time, so it follows later changes to the active
        // frame.
        setPixelSource(new PixelLoader(this));
    }

    /**
     * Gets the width of the image.
     *
     * @return The width of the image.
     */
    @Override
    public int getWidth() {
        return TypeUtils.castToInt(header.getWidth(), 8);
    }

    /**
     * Gets the height of the image.
     *
     * @return The height of the image.
     */
    @Override
    public int getHeight() {
        return TypeUtils.castToInt(header.getHeight(), 8);
    }

    /**
     * Returns the array of GIF blocks.
     *
     * @return The array of GIF blocks.
     */
    public GifBlock[] getBlocks() {
        return blocks.toArray(new GifBlock[0]);
    }

    /**
     * Gets the color of the background in GIF 32-bit ARGB format.
     *
     * @return The color of the background in GIF 32-bit ARGB format.
     */
    @Override
    public int getBackgroundColor() {
        int res = 0;
        // Returns 0 when there is no global palette or the index is outside it. A palette entry
        // equal to 0 is therefore reported by hasBackgroundColor as no background.
        if (getPalette() != null &&
                TypeUtils.extractBits(header.getBackgroundColorIndex(), 6) < getPalette().getCount()) {
            res = getPalette().getEntry(TypeUtils.extractBits(header.getBackgroundColorIndex(), 6));
        }

        return res;
    }

    /**
     * Indicates whether this instance is complete (all block data are loaded)
     * or not.
     *
     * @return <c>true</c> if completed otherwise, <c>false</c>.
     */
    @Override
    public final boolean isComplete() {
        // Blocks that are not CompletableBlock count as complete, and an empty list is complete.
        // The scan stops at the first incomplete block.
        GifBlock[] blocks = getBlocks();
        boolean result = true;
        for (int i = 0; i < blocks.length; i++) {
            if (TypeUtils.isInstance(blocks[i], CompletableBlock.class)) {
                result = TypeUtils.cast(blocks[i], CompletableBlock.class).isComplete();
                if (!result) {
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Indicates whether this instance is locked.
     *
     * @return <c>true</c> if this instance locked; otherwise, <c>false</c>.
     */
    @Override
    public boolean isLocked() {
        return frame.isLocked();
    }

    /**
     * Sets the active lock state state of this instance.
     *
     * @param value <c>true</c> if lock this instance.
     */
    @Override
    public void setLocked(boolean value) {
        frame.setLocked(value);
    }

    /**
     * Gets the index of the active frame.
     *
     * @return The index of the active frame.
     */
    @Override
    public int getFrameIndex() {
        return frame.getFrameIndex();
    }


    /**
     * Gets a value indicating whether this instance has the background color
     * property.
     *
     * @return Returns <c>true</c> if this instance has background color
     * specified; otherwise, <c>false</c>.
     */
    @Override
    public boolean hasBackgroundColor() {
        return getBackgroundColor() != 0;
    }

    /**
     * Resets every header block in collection.
     */
    @Override
    public final void resetBlocks() {
        GifBlock[] arr = getBlocks();
        for (int i = 0; i < arr.length; i++) {
            if (TypeUtils.isInstance(arr[i], CompletableBlock.class)) {
                TypeUtils.cast(arr[i], CompletableBlock.class).reset();
            }
        }
    }

    /**
     * Clears the loaded blocks and the active frame.
     */
    public void releaseBlocks() {
        // Blocks are dropped without being disposed, and their owner stays set to this image.
        checkNotDisposed();

        blocks.clear();
        frame = null;
    }

    /**
     * Inserts the new block into image blocks collection, specified by index
     * value.
     *
     * @param index The index.
     * @param block The block.
     */
    public void insertBlock(int index, GifBlock block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        // A block owned by another image is rejected. A block already owned by this image may be
        // inserted again, so duplicates are possible.
        OwnedBlock ownedBlock = TypeUtils.as(block, OwnedBlock.class);
        if (ownedBlock != null) {
            // check if block already inserted in the image
            if (ownedBlock.getOwner() != null && ownedBlock.getOwner() != this) {
                throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be inserted into this GIF image.");
            }
        }

        blocks.insertItem(index, block);

        // Ownership is set only after the insert succeeds, so an invalid index leaves the block
        // unowned.
        if (ownedBlock != null) {
            ownedBlock.setOwner(this);
        }
    }

    /**
     * Adds the block to blocks collection.
     *
     * @param block The block.
     */
    public void addBlock(GifBlock block) {
        checkNotDisposed();

        if (block == null) {
            throw new ArgumentNullException("block");
        }

        OwnedBlock ownedBlock = TypeUtils.as(block, OwnedBlock.class);
        if (ownedBlock != null) {
            // check if block already inserted in the image
            if (ownedBlock.getOwner() != null && ownedBlock.getOwner() != this) {
                throw new ArgumentOutOfRangeException("block", "The block belongs to other image and cannot be added to this GIF image.");
            }
        }

        blocks.addItem(block);

        // Ownership is set only after the block is in the list.
        if (ownedBlock != null) {
            ownedBlock.setOwner(this);
        }
    }

    @Override
    protected void saveTo(Stream stream) {
        checkNotDisposed();

        SubStream sstream = new SubStream(stream);
        try {
            // write the header
            header.write(sstream);

            // write the palette (if GIF image has global palette)
            if (getPalette() != null) {
                // The global color table must directly follow the logical screen descriptor.
                GifIoUtils.writePalette(sstream, getPalette());
            }

            // write all the blocks to stream
            Iterator<GifBlock> blocksEnumerator = blocks.getEnumerator();
            try {
                while (blocksEnumerator.hasNext()) {
                    GifBlock block = blocksEnumerator.next();
                    // Blocks are written in list order, which is their order in the file.
                    block.writeBlock(sstream.getBaseStream());
                }
            } finally {
                if (TypeUtils.isAssignableTo(blocksEnumerator, Disposable.class)) {
                    ((Disposable) blocksEnumerator).dispose();
                }
            }

            // write end of the GIF file - Trailer delimiter
            if (writeTrailer) {
                // 0x3B is the GIF trailer byte that ends the file.
                sstream.writeByte((byte) 0x3B);
            }

            // truncate the stream
            sstream.setLength(sstream.getPosition());
        } finally {
            if (sstream != null) {
                sstream.dispose();
            }
        }
    }

    @Override
    protected void savePixels(ColorModel2 colorModel, int[] pixels) {
        if (frame == null) {
            throw new ImagingException("Cannot save pixels as no active GIF frame exists. Select an active frame first.");
        }
        frame.savePixels(colorModel.getStream(), pixels);
    }

    @Override
    protected void setPalette(Palette oldPalette, Palette newPalette) {
        // A GIF color table holds a power of two entries, from 2 to 256.
        if (newPalette != null &&
                newPalette.getCount() != 2 &&
                newPalette.getCount() != 4 &&
                newPalette.getCount() != 8 &&
                newPalette.getCount() != 16 &&
                newPalette.getCount() != 32 &&
                newPalette.getCount() != 64 &&
                newPalette.getCount() != 128 &&
                newPalette.getCount() != 256) {
            throw new ImagingException("The color palette cannot be changed as palette specified should contain entries count equal to power of 2. Minimal palette size is 2, maximal is 256.");
        }

        super.setPalette(oldPalette, newPalette);
    }

    @Override
    protected void updatePalette(Palette oldPalette, Palette newPalette) {
        // Keeps the header's color table flag and size in step with the palette. A null palette
        // clears the flag but leaves the size unchanged.
        header.setHasGlobalColorTable(newPalette != null);
        if (newPalette != null) {
            header.setColorTableSize(newPalette.getCount());
        }

        super.updatePalette(oldPalette, newPalette);
    }

    /**
     * Disposes the blocks, releases the active frame and then the base image
     * resources.
     */
    @Override
    protected void dispose3() {
        // Blocks are disposed before the list is cleared, and only then is the base image
        // released.
        Iterator<GifBlock> blocksEnumerator = blocks.getEnumerator();
        try {
            while (blocksEnumerator.hasNext()) {
                GifBlock block = blocksEnumerator.next();
                Disposable d = TypeUtils.as(block, Disposable.class);
                if (d != null) {
                    d.dispose();
                }
            }
        } finally {
            if (TypeUtils.isAssignableTo(blocksEnumerator, Disposable.class)) {
                ((Disposable) blocksEnumerator).dispose();
            }
        }
        blocks.clear();
        frame = null;

        super.dispose3();
    }

    public GifScreenDescriptor getHeader() {
        return header;
    }

    /** The index of the frame among the image descriptors of the image, in block order; -1 if not one. */
    @Override
    public int indexOfFrame(com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterHolder frame) {
        int index = 0;
        for (GifBlock block : getBlocks()) {
            if (block == frame) {
                return index;
            }
            if (block instanceof ImageFrame) {
                index++;
            }
        }
        return -1;
    }

    /**
     * Pixel source that forwards every request to the image's currently active frame.
     */
    private static class PixelLoader implements PixelSource {
        private final GifImage gif;

        /**
         * Initializes a new instance of the {@code PixelLoader} class.
         *
         * @param gif The instance of the GIF Image.
         */
        public PixelLoader(GifImage gif) {
            this.gif = gif;
        }

        @Override
        public boolean isFrameActive() {
            return gif.frame.isFrameActive();
        }

        @Override
        public Encoder getFrameHeader() {
            return gif.frame.getFrameHeader();
        }

        @Override
        public void loadPixels(ColorModel2 colorModel, PixelBuffer pixels) {
            if (gif.frame == null) {
                throw new ImagingException("Cannot load pixels as no active GIF frame exists. Select an active frame first.");
            }
            gif.frame.loadPixels(colorModel.getStream(), pixels);
        }

        @Override
        public void loadPixelsRegion(ColorModel2 colorModel, Encoder encoder, PixelRegion region) {
            gif.frame.loadPixelsRegion(colorModel.getStream(), encoder, region);
        }
    }
}
