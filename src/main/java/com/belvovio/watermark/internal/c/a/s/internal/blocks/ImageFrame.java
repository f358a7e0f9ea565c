/*
 * Represents one GIF image frame: its offset and size on the canvas, the image descriptor packed
 * fields and the LZW minimum code size. It writes the descriptor, an optional local colour table
 * and LZW-compressed pixels. Palette and transparency are resolved through the parent GifImage.
 * The frame's own palette wins over the parent's, and the transparent colour comes from a
 * GraphicControlExtension placed directly before the frame in the parent's block list. During
 * writeContent, the nested FrameDataWriter receives decoded pixels, maps colours to palette
 * indices, feeds them to a CodeBlockEncoder and writes the encoded bytes back to the underlying
 * stream.
 */
package com.belvovio.watermark.internal.c.a.s.internal.blocks;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.framestate.FrameStateException;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifFrameSource;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifImage;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifIoUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imageops.ImageOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Attachment;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.BreakType;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.CachedMapping;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.system.DisposableBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterHolder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ScanlineRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.lzw.CodeBlockEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.raster.Border2;
import com.belvovio.watermark.internal.c.a.s.internal.raster.Container2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.s.internal.raster.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.raster.Slot;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util.TypeUtils;

public final class ImageFrame extends ScanlineRenderer implements GifBlock {


    /**
     * configure keeps this within 2..8, and nothing else assigns it.
     */
    private byte lzwMinCodeSize;
    /**
     * Set by configure and replaced by drawScanline. getWidth and getHeight read these fields
     * without calling ensureLoaded, unlike getLeft, getTop and isInterlaced.
     */
    private int width;
    private int height;
    private int left;
    private int top;
    // Sort, interlace and local color table flags of the image descriptor.
    private byte packedFields;

    public ImageFrame(int width, int height) {
        this(0, 0, width, height);
    }

    public ImageFrame(int left, int top, int width, int height) {
        // Defaults to no palette, not sorted, not interlaced and an LZW minimum code size of 8.
        this(null, left, top, width, height, null, false, false, (byte) 8);
    }

    /**
     * Create a new GIF imaging frame.
     *
     * @param left         Offset in X direction.
     * @param top          Offset in Y direction.
     * @param width        The imaging frame width.
     * @param height       The imaging frame height.
     * @param palette      The color palette.
     * @param sorted       The value indicating whether a color palette is sorted or not.
     * @param interlaced   The value indicating interlaced image data.
     * @param lzwCodeSize  LZW (Lempel-Ziv-Welch) Minimum Code Size.
     */
    public ImageFrame(int left, int top, int width, int height, Palette palette, boolean sorted, boolean interlaced, byte lzwCodeSize) {
        this(null, left, top, width, height, palette, sorted, interlaced, lzwCodeSize);
    }

    /**
     * A frame source, when given, is attached only after configure has run, and then receives this
     * frame through setTransparency.
     */
    public ImageFrame(GifFrameSource frameSource, int left, int top, int width, int height, Palette palette, boolean sorted, boolean interlaced, byte lzwCodeSize) {
        super(palette);
        configure(palette, left, top, TypeUtils.cast(Integer.valueOf(width), 8), TypeUtils.cast(Integer.valueOf(height), 8), sorted, interlaced, lzwCodeSize);
        if (frameSource != null) {
            setFrameSource(frameSource);
            frameSource.setTransparency(this);
        }
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * Bit 0x40 of the packed fields is the interlace flag that computePackedFields sets.
     */
    public boolean isInterlaced() {
        ensureLoaded();
        return (TypeUtils.cast(Byte.valueOf(this.packedFields), 6) & 0x40) != 0;
    }

    /**
     * Gets the X offset of the frame in the main image canvas.
     *
     * @return The X offset of the frame in the main image canvas.
     */
    public int getLeft() {
        ensureLoaded();
        return this.left;
    }

    /**
     * Gets the Y offset of the frame in the main image canvas.
     *
     * @return The Y offset of the frame in the main image canvas.
     */
    public int getTop() {
        ensureLoaded();
        return this.top;
    }

    /**
     * Gets the graphic control extension.
     *
     * @return The graphic control extension directly preceding this frame, or {@code null}.
     */
    public GraphicControlExtension getGraphicControlExtension() {
        // Finds this frame in the parent's blocks by reference and inspects only the block just
        // before it. The result is null when that block is something else, when the frame is at
        // index 0, when the frame is not in the list or when the parent is not a GifImage.
        if (TypeUtils.isInstance(getParent(), GifImage.class)) {
            final GifBlock[] blocks = TypeUtils.castTo(getParent(), GifImage.class).getBlocks();
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] == this) {
                    if (i > 0) {
                        final GifBlock block = blocks[i - 1];
                        if (TypeUtils.isInstance(block, GraphicControlExtension.class)) {
                            return (GraphicControlExtension) block;
                        }
                    }
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Gets a value indicating whether the graphic control extension of this frame marks a transparent color.
     *
     * @return {@code true} if a transparent color is set; otherwise {@code false}.
     */
    @Override
    public boolean isLocked() {
        // Reports the transparency flag of the preceding control extension, so a frame without one
        // is never locked.
        final GraphicControlExtension controlExtension = getGraphicControlExtension();
        return controlExtension == null ? false : controlExtension.hasTransparentColor();
    }

    /**
     * Sets the transparent color existence.
     *
     * @param transparent The value indicating whether transparent color exists.
     */
    @Override
    public void setTransparentColor(boolean transparent) {
        // If a preceding extension exists, it is updated. Otherwise a new extension is inserted at
        // this frame's index, which moves the frame one place later so that the new block precedes
        // it. Without a GifImage parent the call throws. If the parent is a GifImage but does not
        // list this frame, nothing changes.
        if (getGraphicControlExtension() != null) {
            getGraphicControlExtension().setTransparentColor(transparent);
        } else if (TypeUtils.isInstance(getParent(), GifImage.class)) {
            final GifBlock[] blocks = TypeUtils.castTo(getParent(), GifImage.class).getBlocks();
            for (int i = 0; i < blocks.length; i++) {
                if (blocks[i] == this) {
                    final GifImage image = TypeUtils.castTo(getParent(), GifImage.class);
                    final GraphicControlExtension controlExtension = new GraphicControlExtension();
                    controlExtension.setTransparentColor(transparent);
                    image.insertBlock(i, controlExtension);
                }
            }
        } else {
            throw new ImageOperationException("The block does not belong to any image and transparent color could not be set.");
        }
    }

    /**
     * Gets the transparent color.
     *
     * @return The transparent color, or 0 when there is none.
     */
    @Override
    public int getTransparentColor() {
        // Returns 0 when there is no control extension, or when the index is not below the palette
        // size, for example index 20 with a 16-entry palette. getPalette throws
        // FrameStateException when neither the frame nor its parent has a palette.
        final GraphicControlExtension controlExtension = getGraphicControlExtension();
        if (controlExtension == null) {
            return 0;
        }
        final Palette imageColorTable = getPalette();
        return imageColorTable != null && TypeUtils.cast(controlExtension.getTransparentColorIndex(), 6) < imageColorTable.getSize() ? imageColorTable.getColor(TypeUtils.cast(controlExtension.getTransparentColorIndex(), 6)) : 0;
    }

    /**
     * The frame's own palette takes precedence and the parent's palette is the fallback. With
     * neither, the call throws, so it never returns null.
     */
    public static Palette resolvePalette(Palette framePalette, Palette imagePalette) {
        Palette result = null;
        if (framePalette != null) {
            result = framePalette;
        } else if (imagePalette != null) {
            result = imagePalette;
        }
        if (result == null) {
            throw new FrameStateException("Cannot work with GIF frame pixels since palette is not present neither in GIF image nor in GIF frame. Tip: setup color palette first.");
        }
        return result;
    }

    /**
     * Sets 0x80 when a palette is present and stores log2(size) - 1 in the low bits, counted by
     * halving the size down to 2. For 256 entries, seven halvings give 7, so the byte is 0x87. For
     * 2 entries the loop never runs and the byte is 0x80. A size of 1 throws, and so does a size
     * that reaches an odd value above 2, such as 12 to 6 to 3. Sorted adds 0x20 and interlaced
     * adds 0x40.
     */
    public static byte computePackedFields(Palette palette, boolean sorted, boolean interlaced) {
        byte packedFields = 0x00;
        if (palette != null) {
            if (palette.getSize() == 1) {
                throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
            }

            byte size = 0;
            int length = palette.getSize();
            while (length > 2) {
                if ((length & 0x01) != 1) {
                    length = (length >> 1);
                    size++;
                } else {
                    throw new ArgumentOutOfRangeException("colorPalette", "The color palette must contain entries count equal to the power of 2. Minimal entries count are 2 and maximal 256.");
                }
            }

            packedFields = (byte) (TypeUtils.cast((byte) (TypeUtils.cast(packedFields, 6) | TypeUtils.cast(size, 6)), 6) | 0x80);
        }
        if (sorted) {
            packedFields = (byte) (TypeUtils.cast(packedFields, 6) | 0x20);
        }
        if (interlaced) {
            packedFields = (byte) (TypeUtils.cast(packedFields, 6) | 0x40);
        }
        return packedFields;
    }

    static void writeImageDescriptor(SubStream subStream, ColorModel2 bounds, byte packedFields) {
        // 44 is the 0x2C image separator. The left, top, width and height values follow it, and
        // the packed fields byte comes last.
        subStream.writeByte((byte) 44);
        subStream.writeBytes(BitConverter.toBytes(TypeUtils.clip(bounds.getLeft(), 9)));
        subStream.writeBytes(BitConverter.toBytes(TypeUtils.clip(bounds.getTop(), 9)));
        subStream.writeBytes(BitConverter.toBytes(TypeUtils.clip(bounds.getWidth(), 9)));
        subStream.writeBytes(BitConverter.toBytes(TypeUtils.clip(bounds.getHeight(), 9)));
        subStream.writeByte(packedFields);
    }

    /**
     * A palette is required because the writer maps pixel colours to its indices. The minimum code
     * size byte goes out before any encoded data.
     */
    static void writeLzwImageData(RasterHolder frame, SubStream subStream, Palette palette, byte lzwCodeSize, boolean interlaced) {
        if (palette == null) {
            throw new ArgumentNullException("palette");
        }
        subStream.writeByte(lzwCodeSize); // LZW minimum code size
        writeImageDataBlock(frame, subStream, palette, lzwCodeSize, interlaced);
    }


    @Override
    protected void writeContent(Stream stream) {
        // ensureLoaded runs first, so the offsets, flags and code size read below hold their
        // loaded values.
        ensureLoaded();
        SubStream subStream = new SubStream(stream);
        try {
            writeImageDescriptor(subStream, new ColorModel2(TypeUtils.cast(Integer.valueOf(left), 8), TypeUtils.cast(Integer.valueOf(top), 8), width, height), packedFields);
            final Palette localPalette = getLocalPalette();
            // Only the frame's own palette is written here; the parent's palette is never repeated
            // in the frame.
            if (localPalette != null) {
                GifIoUtils.writePalette(subStream, localPalette);
            }
            // getPalette falls back to the parent's palette. If neither exists it throws, after
            // the descriptor has already been written.
            writeLzwImageData(this, subStream, getPalette(), lzwMinCodeSize, isInterlaced());
        } finally {
            if (subStream != null) {
                subStream.dispose();
            }
        }
    }

    @Override
    protected void drawScanline(int width, int height) {
        // Replaces the stored size that getWidth, getHeight and the descriptor written by
        // writeContent use.
        this.width = width;
        this.height = height;
    }

    @Override
    protected void updatePalette(Palette oldPalette, Palette newPalette) {
        // Recomputes the flags for the new palette and keeps the sort (0x20) and interlace (0x40)
        // bits. Because this runs before super.updatePalette, a palette of invalid size throws
        // before the base class sees it.
        packedFields = computePackedFields(newPalette, (TypeUtils.cast(Byte.valueOf(packedFields), 6) & 0x20) > 0, (TypeUtils.cast(Byte.valueOf(packedFields), 6) & 0x40) > 0);
        super.updatePalette(oldPalette, newPalette);
    }

    private static void writeImageDataBlock(RasterHolder frame, SubStream subStream, Palette palette, byte lzwCodeSize, boolean interlaced) {
        final FrameDataWriter writer = new FrameDataWriter(frame, subStream, palette, TypeUtils.cast(lzwCodeSize, 6), frame.getWidth(), frame.getHeight());
        try {
            // Interlaced frames use the BreakType.process overload that also takes width and
            // height. Sequential frames use the shorter overload.
            if (interlaced) {
                BreakType.process(frame.getContainer().getStream(), frame.getWidth(), frame.getHeight(), writer);
            } else {
                BreakType.process(frame.getContainer().getStream(), writer);
            }
        } finally {
            // Disposing the writer also disposes its output sub stream.
            if (writer != null) {
                writer.dispose();
            }
        }
    }

    public Palette getPalette() {
        Palette imagePalette = null;
        if (getParent() != null) {
            // The parent's local palette serves as the image-wide fallback for resolvePalette.
            imagePalette = getParent().getLocalPalette();
        }

        return resolvePalette(getLocalPalette(), imagePalette);
    }

    private void configure(Palette colorPalette, int left, int top, int width, int height, boolean sortedColorTable, boolean interlacedImage, byte lzwCodeSize) {
        this.packedFields = computePackedFields(colorPalette, sortedColorTable, interlacedImage);
        this.left = left;
        this.top = top;
        // LZW minimum code size is clamped to 2..8
        if (TypeUtils.cast(lzwCodeSize, 6) > 8)
            this.lzwMinCodeSize = 8;
        else if (TypeUtils.cast(lzwCodeSize, 6) < 2)
            this.lzwMinCodeSize = 2;
        else
            this.lzwMinCodeSize = lzwCodeSize;
        this.width = width;
        this.height = height;
    }

    /**
     * Receives decoded pixels through drawPixels, starts decoding through renderFrame and, through
     * write, passes bytes from its encoder to its own sub stream. The empty beginFrame and
     * onRowStart need no setup.
     */
    private static class FrameDataWriter extends DisposableBase implements Container2, Slot, Border2, PixelSink {
        private final SubStream output;
        private final Palette palette;
        private final CachedMapping colorMapper;
        private final CodeBlockEncoder codeEncoder;
        private final int height;
        private byte[] buffer = null;
        private final RasterHolder owner;
        /**
         * bufferPos is the next free slot in buffer. remainingPixels counts the pixels not yet
         * received, starting from width * height.
         */
        private int bufferPos;
        private int remainingPixels;

        public FrameDataWriter(RasterHolder owner, SubStream subStream, Palette palette, int lzwCodeSize, int width, int height) {
            this.owner = owner;
            this.palette = palette;
            this.colorMapper = new CachedMapping(palette);
            // Writes through a new SubStream over the same base stream as the sub stream passed
            // in.
            this.output = new SubStream(subStream.getBaseStream());
            this.output.rewind();
            this.codeEncoder = new CodeBlockEncoder(this, lzwCodeSize);
            // The encoder is started at once with this writer as its target, so drawPixels can
            // encode as soon as pixels arrive.
            this.codeEncoder.startEncoding();
            this.height = height;
            this.remainingPixels = width * height;
            // isNested reads owner, so owner has to be assigned before this check. The index
            // buffer is created only when the owner is not backed by a GifFrameSource.
            if (!isNested()) {
                this.buffer = Attachment.createBuffer(remainingPixels);
            }
        }

        @Override
        public void drawPixels(ColorModel2 bounds, int[] pixels, Point2 begin, Point2 end) {
            // Example with a 100-byte buffer, bufferPos 90 and 25 pixels. count is 10, which fills
            // the buffer, so it is encoded and reset. count then becomes min(100, 15) = 15, and
            // those pixels fill positions 0..14. count becomes min(85, 0) = 0, ending the loop
            // with bufferPos 15.
            int count = MathUtils.minInt(this.buffer.length - this.bufferPos, pixels.length);
            int i = 0;
            // pack the colors to the indices by using the palette
            do {
                for (int j = 0; j < count; j++) {
                    final int color = pixels[i++];
                    this.buffer[this.bufferPos++] = (byte) this.colorMapper.map(color);
                }
                if ((this.buffer.length - this.bufferPos) == 0) // do not compress by small chunks, use biggest chunk possible
                {
                    this.codeEncoder.encode(this.buffer, this.bufferPos);
                    this.bufferPos = 0;
                }
                count = MathUtils.minInt(this.buffer.length - this.bufferPos, pixels.length - i);
            } while (count > 0);

            // Only when the count reaches exactly 0 is the partial buffer flushed, after which the
            // encoder's writeByte is called with height.
            this.remainingPixels -= pixels.length;
            if (this.remainingPixels == 0) {
                // compress the buffer if pixels are over
                this.codeEncoder.encode(this.buffer, this.bufferPos);
                this.codeEncoder.writeByte(this.height);
            }
        }

        @Override
        public void drawPixels(ColorModel2 bounds, byte[] pixels, Point2 begin, Point2 end) {
            // Byte pixels are encoded as given, without the colour mapping or the buffering used
            // by the int overload.
            this.codeEncoder.encode(pixels, pixels.length);
            this.remainingPixels -= pixels.length;
            if (this.remainingPixels == 0) {
                this.codeEncoder.writeByte(this.height);
            }
        }

        @Override
        public void write(byte[] img, int length) {
            this.output.write(img, 0, length);
        }

        @Override
        public void beginFrame() {
        }

        @Override
        public void onRowStart(int row) {
        }

        @Override
        public void renderFrame(ColorModel2 area) {
            // A nested frame is decoded by the owner's GifFrameSource, and any other frame is
            // decoded by the owner itself. In both cases this writer is passed as the pixel sink.
            if (this.isNested()) {
                ((GifFrameSource) ((ImageFrame) this.owner).getFrameSource()).decode(area.getStream(), (PixelSink) this);
            } else {
                this.owner.decode(area.getStream(), this);
            }
        }

        @Override
        protected void disposeResources() {
            output.dispose();
            super.disposeResources();
        }

        private boolean isNested() {
            return TypeUtils.isInstance(this.owner, ImageFrame.class) && TypeUtils.isInstance(TypeUtils.castTo(this.owner, ImageFrame.class).getFrameSource(), GifFrameSource.class);
        }
    }
}
