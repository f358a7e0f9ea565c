/*
 * Re-encodes a region of a progressive JPEG stripe by stripe, so only a few block rows of pixel
 * planes are held in memory at once. encode sizes the stripe against a memory budget, builds the
 * pixel converter, allocates the planes and drives the decoder over the region in chunks of block
 * rows. Registered with the decoder, the class receives accumulateRegion and onRowReady for
 * decoded rows; these grow the pending rectangle and, at each stripe end, convert the planes and
 * write them to the sink. stripeRows, firstRow, lastIndex and area are shared between encode and
 * these callbacks, so encode sets them before row decoding starts. Memory failures halve the
 * stripe or chunk height and restart the region from its first row.
 */
package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ImageSink;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ImageSurface;
import com.belvovio.watermark.internal.drawing.graphics.PixelFormat;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.engine.graphics.StreamContainer;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.formats.jpeg.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.AllocationException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.Exceptions.RecoverableException;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;
import com.belvovio.watermark.internal.c.a.i.t.color.CmykToBgrConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.color.DirectPixelConverter;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelConverter;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformFactory;
import com.belvovio.watermark.internal.c.a.i.t.color.PixelTransformer;
import com.belvovio.watermark.internal.jpeg.ProgressiveJpegDecoder;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MemoryInfo;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BufferPool;
import com.belvovio.watermark.internal.c.a.i.t.tiling.ResourcePools;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiling.TileProcessor;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.io.ImageStream;

public class TileEncoder implements TileProcessor {
    /**
     * One-based index of the latest decoded block row relative to firstRow, rewritten by each
     * callback. Stripe boundaries are found from it.
     */
    private int rowCounter = 0;
    /**
     * Block rows per stripe. computeTileHeight sets it and memory failures halve it; it sizes the
     * planes in allocateBuffers and decides when the callbacks flush.
     */
    private int stripeRows = 1;
    /**
     * Number of block rows in the whole frame: the aligned height divided by the block-row height,
     * rounded up. The decoder is given lastIndex - 1 as the last row.
     */
    private int lastIndex = 0;
    /**
     * First block row of the region being saved, so callback row indices can be made relative to
     * it.
     */
    private int firstRow = 0;
    /**
     * Rectangle accumulated over the rows of the current stripe and handed to the encoder when the
     * stripe is flushed.
     */
    private Rectangle2 area = new Rectangle2();
    /**
     * True only when a target surface was given whose pixel format differs from the source
     * surface's.
     */
    private final boolean needsConversion;
    private final ProgressiveJpegDecoder source;
    private final ImageSink output;
    private final AttributeIndex imageOptions;
    private final ImageSurface targetFormat;
    private Object colorContext;
    /**
     * Conversion step built by createEncoder; it turns the decoded planes for area into the bytes
     * written to output.
     */
    private Attachment encoder;

    /**
     * A null surface makes the source surface the target and turns conversion off. The color
     * context is taken only when rendering options are given.
     */
    public TileEncoder(ProgressiveJpegDecoder jpegItImage, ImageSink outputStream, ImageSurface surface, AttributeIndex jpegOptions, RenderContext renderingOptions) {
        this.source = jpegItImage;
        this.output = outputStream;
        this.imageOptions = jpegOptions;
        ImageSurface surf = surface;
        if (surf == null) {
            surf = this.source.getSurface();
        }

        this.targetFormat = surf;
        this.needsConversion = surface != null && this.source.getSurface().getFormat().getPixelFormat() != surface.getFormat().getPixelFormat();
        if (renderingOptions != null) {
            this.colorContext = renderingOptions.getColorContext();
        }

    }

    /**
     * Saves regionToSave by decoding it in chunks of rowsInBlock block rows, with regionToSave
     * clamped in place to the padded frame; the callbacks flush each stripe. The outer loop
     * retries from allocation with half the stripe after recoverable or out-of-memory failures.
     * The inner loop retries the decode from topRow after failures during it. An out-of-memory
     * error escaping both loops becomes an ImageException, and the decoder is unregistered in
     * every case.
     */
    @Override
    public void encode(Rectangle2 regionToSave) {
        try {
            // The lock is held across rewind and decoding because both move the position of the
            // shared input stream.
            synchronized (this.source.getJpegInfo().getInputStream().getSyncRoot()) {
                this.source.getJpegInfo().getInputStream().rewind();
                this.source.register(this);
                Rectangle2 imageRegion = new Rectangle2(regionToSave.getX(), regionToSave.getY(), regionToSave.getWidth(), regionToSave.getHeight());
                this.source.decodeRegion(this.source.getJpegInfo().getInputStream(), imageRegion.getBounds(), -1, -1, -1, false);
                this.source.prepare();
                // Clamps regionToSave in place to the frame size aligned to 8, so the row counts
                // below stay within the frame.
                Rectangle2.intersect(new Rectangle2(0, 0, TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getWidth()), 8), TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getHeight()), 8)), regionToSave.getBounds()).copyTo(regionToSave);
                // Block rows are 8 times the vertical sampling factor high; for example, y 40 with
                // factor 2 gives top block row 2.
                int topRow = regionToSave.getLocation().getY() / (this.source.getJpegInfo().getFrameHeader().getVerticalSamplingFactor() * 8);
                this.lastIndex = BitMath.divideRoundUp(TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getHeight()), 8), this.source.getJpegInfo().getFrameHeader().getVerticalSamplingFactor() * 8);
                int rowCount = BitMath.divideRoundUp(regionToSave.getHeight(), this.source.getJpegInfo().getFrameHeader().getVerticalSamplingFactor() * 8);
                int widthInBlocks = BitMath.roundUpToMultiple(TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getWidth()), 8), 8 * this.source.getJpegInfo().getFrameHeader().getHorizontalSamplingFactor());
                int blockHeightPixels = 8 * this.source.getJpegInfo().getFrameHeader().getVerticalSamplingFactor();
                // stripeRows starts as the largest stripe, in block rows, whose estimated buffers
                // fit the memory budget.
                this.stripeRows = this.computeTileHeight(rowCount, topRow, this.lastIndex - 1, widthInBlocks, blockHeightPixels, regionToSave.getBounds());
                boolean success = false;
                // The converter is built once per call; the retries below only reallocate the
                // planes.
                this.createEncoder();

                while (!success) {
                    this.rowCounter = 0;

                    try {
                        this.allocateBuffers();
                        int remainingRows = rowCount;

                        int rowsInBlock = rowCount;
                        // The decoder's stripe height is given in pixels: stripeRows block rows of
                        // 8 times the vertical factor each.
                        this.source.setStripeHeight(blockHeightPixels * this.stripeRows);
                        // Lowers rowsInBlock from rowCount to the largest value dividing
                        // stripeRows, so every decode chunk ends on a stripe boundary. For
                        // example, rowCount 7 and stripeRows 4 give 4.
                        for (; this.stripeRows % rowsInBlock != 0; --rowsInBlock) {
                            ;
                        }

                        this.firstRow = topRow;
                        int startRow = topRow;
                        // Chunks are inclusive row ranges and the last one is shortened. With
                        // topRow 2, 7 rows and chunks of 3, the chunks are 2-4, 5-7 and 8-8.
                        int endRow = remainingRows > rowsInBlock ? startRow + rowsInBlock - 1 : startRow + remainingRows - 1;
                        boolean decoded = false;

                        while (!decoded) {
                            try {
                                while (true) {
                                    this.source.decodeRows(startRow, endRow, this.lastIndex - 1, regionToSave.getBounds());
                                    // Subtracts a whole chunk, or whatever is left, so
                                    // remainingRows reaches exactly 0 after the last chunk.
                                    remainingRows -= remainingRows > rowsInBlock ? rowsInBlock : remainingRows;
                                    startRow = endRow + 1;
                                    endRow = remainingRows > rowsInBlock ? startRow + rowsInBlock - 1 : startRow + remainingRows - 1;
                                    if (remainingRows == 0) {
                                        decoded = true;
                                        break;
                                    }
                                }
                            } catch (RuntimeException decodeException) {
                                // An ImageException caused by running out of memory or by an
                                // allocation failure halves the stripe and restarts from topRow.
                                // One with any other cause, or no cause, is rethrown.
                                if (TypeHelper.isInstance(decodeException, ImageException.class)) {
                                    if (decodeException.getCause() == null || !(decodeException.getCause() instanceof OutOfMemoryError) && !(decodeException.getCause() instanceof AllocationException)) {
                                        throw decodeException;
                                    }

                                    this.stripeRows = MathUtil.max(1, this.stripeRows >> 1);
                                    // Nothing smaller is left to try once both the stripe and the
                                    // chunk are a single row.
                                    if (this.stripeRows == 1 && rowsInBlock == 1) {
                                        throw decodeException;
                                    }

                                    remainingRows = rowCount;

                                    for (; this.stripeRows % rowsInBlock != 0; --rowsInBlock) {
                                        ;
                                    }

                                    startRow = topRow;
                                    endRow = remainingRows > rowsInBlock ? startRow + rowsInBlock - 1 : startRow + remainingRows - 1;
                                } else {
                                    // Other runtime failures are retried only when they are an
                                    // ArithmeticException or have an out-of-memory cause. The
                                    // retry halves the chunk and keeps the stripe.
                                    if (!(decodeException.getCause() instanceof OutOfMemoryError) && !(decodeException instanceof ArithmeticException)) {
                                        throw decodeException;
                                    }

                                    if (rowsInBlock == 1) {
                                        throw decodeException;
                                    }

                                    remainingRows = rowCount;

                                    // Halving and then lowering keeps the chunk a divisor of
                                    // stripeRows: stripeRows 6 with chunk 6 gives 3.
                                    for (rowsInBlock = MathUtil.max(1, rowsInBlock >> 1); this.stripeRows % rowsInBlock != 0; --rowsInBlock) {
                                        ;
                                    }

                                    startRow = topRow;
                                    endRow = remainingRows > rowsInBlock ? startRow + rowsInBlock - 1 : startRow + remainingRows - 1;
                                }
                            } catch (OutOfMemoryError error) {
                                // A direct out-of-memory error is handled like the wrapped one:
                                // the stripe is halved and the region restarts.
                                this.stripeRows = MathUtil.max(1, this.stripeRows >> 1);
                                if (this.stripeRows == 1 && rowsInBlock == 1) {
                                    throw error;
                                }

                                remainingRows = rowCount;

                                for (; this.stripeRows % rowsInBlock != 0; --rowsInBlock) {
                                    ;
                                }

                                startRow = topRow;
                                endRow = remainingRows > rowsInBlock ? startRow + rowsInBlock - 1 : startRow + remainingRows - 1;
                            }
                        }

                        success = true;
                    } catch (RuntimeException runtimeException) {
                        // Failures outside the decode loop, such as in allocateBuffers, are
                        // retried with half the stripe when they are recoverable and not
                        // arithmetic. The planes are cleared first so the old buffers are
                        // unreferenced before the next allocation.
                        if (TypeHelper.isInstance(runtimeException, RecoverableException.class) && !(runtimeException instanceof ArithmeticException) && this.stripeRows != 1) {
                            this.stripeRows >>= 1;

                            for (int i = 0; i < this.source.getJpegInfo().getFrameHeader().getComponents().length; ++i) {
                                this.source.planes[i] = null;
                            }
                        } else {
                            throw runtimeException;
                        }
                    } catch (OutOfMemoryError error) {
                        // A single-row stripe cannot shrink any further, so the error propagates
                        // and is wrapped below.
                        if (this.stripeRows == 1) {
                            throw error;
                        }

                        this.stripeRows >>= 1;

                        for (int i = 0; i < this.source.getJpegInfo().getFrameHeader().getComponents().length; ++i) {
                            this.source.planes[i] = null;
                        }
                    }
                }

            }
        } catch (OutOfMemoryError error) {
            throw new ImageException("Cannot allocate image in memory. Image size exceeds memory size", error);
        } finally {
            // Runs on success and on every failure, pairing the register call at the start.
            this.source.unregister(this);
        }
    }

    /**
     * Starts from all triplesRows block rows and halves the stripe until an estimate of its memory
     * fits a budget. The budget is the smaller of 524288000 minus the memory currently in use and
     * 104857600. The estimate covers the coefficient buffers plus the decoded first stripe, and
     * with conversion also the intermediate and converted copies. Recoverable, allocation and
     * out-of-memory failures while estimating also halve the stripe, and they are rethrown once it
     * is a single row.
     */
    private int computeTileHeight(int triplesRows, int firstBlockRow, int lastBlockRow, int pitchInBlocks, int blockHeightPixels, Rectangle2 areaToProcess) {
        if (areaToProcess == null) {
            throw new ArgumentException("areaToProcess");
        } else {

            long minMem = 524288000L;
            long maxMem = 104857600L;
            long availableMemory = MathUtil.min(minMem - (MemoryInfo.getTotalMemory(false) - MemoryInfo.getAvailableMemory(false)), maxMem);

            int tripleRowsInStripe = triplesRows;
            boolean success = false;

            // Halve the stripe height until the estimated buffers fit into the memory budget.
            do {
                try {
                    int divisor = triplesRows;

                    int rowsInBlock;
                    // The stripe never exceeds triplesRows, so this ends with rowsInBlock equal to
                    // the stripe: 10 rows with a stripe of 5 counts down from 10 to 5.
                    for (rowsInBlock = divisor; tripleRowsInStripe % rowsInBlock != 0; --rowsInBlock) {
                        ;
                    }

                    int startRow = firstBlockRow;
                    int endRow = divisor > rowsInBlock ? startRow + rowsInBlock - 1 : startRow + divisor - 1;
                    Rectangle2 stripeRect = StripeBounds.stripeArea(firstBlockRow, lastBlockRow, this.source.getJpegInfo().getFrameHeader().getVerticalSamplingFactor(), areaToProcess.getBounds()).getBounds();
                    Rectangle2 stripeRect2 = StripeBounds.stripeArea(endRow, lastBlockRow, this.source.getJpegInfo().getFrameHeader().getVerticalSamplingFactor(), areaToProcess.getBounds()).getBounds();
                    // Spans from the top of the first stripe row to the bottom of its last row, so
                    // the estimate uses the clipped first stripe of the area.
                    Rectangle2 ImageRegionRectToBeDecoded = new Rectangle2(stripeRect.getX(), stripeRect.getY(), stripeRect2.getWidth(), stripeRect2.getBottom() - stripeRect.getTop());
                    int componentCount = this.source.getJpegInfo().getFrameHeader().getComponents().length;
                    // Bytes of the decoded stripe at one byte per component sample; for example,
                    // 1000 by 32 pixels with 3 components is 96000.
                    long jpegRegionSize = ImageRegionRectToBeDecoded.getHeight() * ImageRegionRectToBeDecoded.getWidth() * componentCount;
                    long uncompressedSize = 0L;
                    long sourceDecodeSize = 0L;
                    long targetDecodeSize = 0L;
                    if (this.needsConversion) {
                        PixelFormat startFormat = this.source.getSurface().getFormat();
                        // Pixel formats 5 and 4 count an intermediate copy at three quarters of
                        // the size, so 640000 becomes 480000. Format 5 also counts a further copy
                        // of the source size. The target copy scales by the ratio of target to
                        // source channels.
                        if (this.source.getSurface().getFormat().getPixelFormat() == 5) {
                            sourceDecodeSize = jpegRegionSize;
                            uncompressedSize = jpegRegionSize / 4L * 3L;
                        } else if (this.source.getSurface().getFormat().getPixelFormat() == 4) {
                            uncompressedSize = jpegRegionSize / 4L * 3L;
                        }

                        targetDecodeSize = this.targetFormat.getFormat().getChannelsCount() * jpegRegionSize / startFormat.getChannelsCount();
                    }

                    // A size that reaches the int range halves the stripe without further checks.
                    if (jpegRegionSize < 2147483646L && uncompressedSize < 2147483646L && sourceDecodeSize < 2147483646L && targetDecodeSize < 2147483646L) {
                        // Matches what allocateBuffers reserves: stripe rows times pitch times
                        // block height, for each component.
                        long memNeededForCoefficientBuffers = tripleRowsInStripe * pitchInBlocks * blockHeightPixels * componentCount;
                        long memNeededToProcess = memNeededForCoefficientBuffers + jpegRegionSize + uncompressedSize + sourceDecodeSize;
                        if (!this.needsConversion) {
                            memNeededToProcess = memNeededForCoefficientBuffers + jpegRegionSize;
                        }

                        if (memNeededToProcess >= availableMemory) {
                            tripleRowsInStripe = MathUtil.max(1, tripleRowsInStripe >> 1);
                        } else {
                            // With conversion, the converting step is checked separately. continue
                            // jumps to the loop test with success still false, so the halved
                            // stripe is estimated again.
                            if (this.needsConversion && memNeededForCoefficientBuffers + uncompressedSize + targetDecodeSize >= availableMemory) {
                                tripleRowsInStripe = MathUtil.max(1, tripleRowsInStripe >> 1);
                                continue;
                            }

                            success = true;
                        }
                    } else {
                        tripleRowsInStripe = MathUtil.max(1, tripleRowsInStripe >> 1);
                    }
                } catch (RuntimeException runtimeException) {
                    // Only recoverable or allocation failures above a one-row stripe are retried;
                    // anything else is rethrown.
                    if (!TypeHelper.isInstance(runtimeException, RecoverableException.class) && !TypeHelper.isInstance(runtimeException, AllocationException.class) || tripleRowsInStripe == 1) {
                        throw runtimeException;
                    }

                    tripleRowsInStripe = MathUtil.max(1, tripleRowsInStripe >> 1);
                } catch (OutOfMemoryError error) {
                    if (tripleRowsInStripe == 1) {
                        throw error;
                    }

                    tripleRowsInStripe = MathUtil.max(1, tripleRowsInStripe >> 1);
                }
            } while (!success);
            return tripleRowsInStripe;
        }
    }

    /**
     * Tracks the pixel rectangle of the stripe in progress. The first row of each stripe starts
     * area afresh from updateRect: counters 1, 5 and 9 for a stripe of 4, or every row for a
     * stripe of 1. Later rows grow its height when they reach lower. When the cast yields null the
     * call does nothing.
     */
    public void accumulateRegion(Object sender, int rowComplete, Rectangle2 updateRect) {
        ProgressiveJpegDecoder img = TypeHelper.cast(sender, ProgressiveJpegDecoder.class);
        if (img == null) {
            return;
        }

        this.rowCounter = rowComplete - this.firstRow + 1;
        if (this.rowCounter % this.stripeRows != 1 && this.stripeRows != 1) {
            if (this.area.getBottom() < updateRect.getBottom()) {
                this.area.setHeight(this.area.getHeight() + updateRect.getHeight());
            }
        } else {
            this.area = new Rectangle2(updateRect.getX(), updateRect.getY(), updateRect.getWidth(), updateRect.getHeight());
        }

    }

    /**
     * Flushes the stripe when the one-based row counter completes a stripe or equals lastIndex.
     * The planes are run through each component's block processor, then the accumulated area is
     * encoded and written. With a stripe of 4, rows with counter 4, 8 and so on trigger a flush.
     */
    public void onRowReady(Object sender, int rowIdx) {
        ProgressiveJpegDecoder img = TypeHelper.cast(sender, ProgressiveJpegDecoder.class);
        if (img == null) {
            return;
        }

        this.rowCounter = rowIdx - this.firstRow + 1;
        // Flush once a whole stripe (or the last row) has been decoded.
        if (this.rowCounter % this.stripeRows == 0 || this.rowCounter == this.lastIndex) {
            try {
                // The planes are passed in a one-element holder so a processor can replace the
                // array. The possibly new array is stored back on the decoder before encoding.
                byte[][][] buf = new byte[][][]{img.planes};
                this.processBlocks(buf);
                img.planes = buf[0];
                this.emitRegion(img.planes);
            } catch (Throwable exception) {
                // On failure the component planes are dropped and allocated afresh, so a retry
                // starts with new buffers. Throwables that are not runtime exceptions,
                // out-of-memory errors included, are rethrown wrapped in an ImageException; encode
                // treats that as a memory failure when that is the cause.
                int numComps = img.getJpegInfo().getFrameHeader().getComponents().length;
                byte[][] bufs = img.planes;

                for (int i = 0; i < numComps; ++i) {
                    bufs[i] = null;
                }

                this.allocateBuffers();
                if (exception instanceof RuntimeException) {
                    throw (RuntimeException) exception;
                }

                throw new ImageException(exception.getMessage(), exception);
            }
        }

    }

    /**
     * Each component's processor gets the same holder, in frame order, so a later processor sees
     * any array an earlier one put there.
     */
    private void processBlocks(byte[][][] InputBlocksToProcess) {
        ScanComponent[] components = this.source.getJpegInfo().getFrameHeader().getComponents();
        int count = components.length;

        for (int index = 0; index < count; ++index) {
            ScanComponent comp = components[index];
            comp.getBlockProcessor().process(InputBlocksToProcess);
        }

    }

    /**
     * Writes the bytes for area together with its bounds, its top-left corner and its bottom-right
     * corner, so area must already cover the whole stripe.
     */
    private void emitRegion(byte[][] coefficientBuffers) {
        byte[] encodedImageBuffer =  this.encoder.encodeRegion(coefficientBuffers, this.area);
        this.output.write(this.area.getBounds(), encodedImageBuffer, this.area.getLocation(), new Point2(this.area.getRight(), this.area.getBottom()));
    }

    /**
     * Chooses the converter that turns decoded planes into target pixels and wraps it with a
     * component count and the padded width. Without conversion the planes are copied directly,
     * using the source channel count. With conversion, source pixel formats 5 and 4 go through
     * profile-based converters, and any other format goes through PixelTransformFactory using the
     * target format and palette.
     */
    public void createEncoder() {
        int imageWidth = TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getWidth()), 8);
        int imageHeight = TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getHeight()), 8);
        Rectangle2 imgRect = new Rectangle2(0, 0, imageWidth, imageHeight);
        int widthInBlocks = BitMath.roundUpToMultiple(TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getWidth()), 8), 8 * this.source.getJpegInfo().getFrameHeader().getHorizontalSamplingFactor());
        int componentCount = this.targetFormat.getFormat().getChannelsCount();
        if (this.needsConversion) {
            PixelFormat sourcePixelFormat = this.source.getSurface().getFormat();
            if (this.source.getSurface().getFormat().getPixelFormat() == 5) {
                Stream sourceContext = null;
                Stream targetContext = null;

                try {
                    CmykToBgrConverter converter = new CmykToBgrConverter();
                    converter.initialize(imgRect.getWidth(), imgRect.getHeight(), imgRect.getWidth() * PixelFormat.rgb().getChannelsCount(), null, this.source.getSurface().getFormat(), imgRect.getBounds(), null, PixelFormat.rgb24BppBgr(), imageWidth * PixelFormat.cmyk().getChannelsCount(), 0, null, null, 0, this.colorContext);
                    // The option's profile is used only when it is set and embedded profiles are
                    // not ignored; otherwise the pool's default is used.
                    ImageStream iccSourceProfile = this.imageOptions.getSourceProfile() != null && !this.imageOptions.getIgnoreEmbeddedColorProfile() ? this.imageOptions.getSourceProfile().toStream() : ResourcePools.getDefaultSourceProfile().toStream();
                    ImageStream iccTargetProfile = this.imageOptions.getTargetProfile() != null && !this.imageOptions.getIgnoreEmbeddedColorProfile() ? this.imageOptions.getTargetProfile().toStream() : ResourcePools.getDefaultTargetProfile().toStream();
                    sourceContext = new StreamContainer(iccSourceProfile);
                    targetContext = new StreamContainer(iccTargetProfile);
                    converter.attachProfiles(sourceContext, targetContext, true, true);
                    this.encoder = new Attachment(converter, componentCount, widthInBlocks);
                } finally {
                    // The profile containers are returned to the shared pool in finally, even when
                    // initialization fails; either may still be null at that point.
                    BufferPool pool = (BufferPool) BufferPool.getInstance();
                    pool.release(sourceContext);
                    pool.release(targetContext);
                }
            } else if (this.source.getSurface().getFormat().getPixelFormat() == 4) {
                ImageStream iccSourceProfile = this.imageOptions.getSourceProfile() != null && !this.imageOptions.getIgnoreEmbeddedColorProfile() ? this.imageOptions.getSourceProfile().toStream() : ResourcePools.getDefaultSourceProfile().toStream();
                ImageStream iccTargetProfile = this.imageOptions.getTargetProfile() != null && !this.imageOptions.getIgnoreEmbeddedColorProfile() ? this.imageOptions.getTargetProfile().toStream() : ResourcePools.getDefaultTargetProfile().toStream();
                Stream sourceContext = null;
                Stream targetContext = null;

                try {
                    sourceContext = new StreamContainer(iccSourceProfile);
                    targetContext = new StreamContainer(iccTargetProfile);
                    PixelTransformer converter = new PixelTransformer();
                    converter.initialize(imgRect.getWidth(), imgRect.getHeight(), imgRect.getWidth() * PixelFormat.cmyk().getChannelsCount(), null, this.source.getSurface().getFormat(), imgRect.getBounds(), null, PixelFormat.rgb24BppBgr(), imgRect.getWidth() * PixelFormat.rgb24BppBgr().getChannelsCount(), 0, null, null, 0, this.colorContext);
                    converter.attachProfiles(sourceContext, targetContext, true, true);
                    this.encoder = new Attachment(converter, componentCount, widthInBlocks);
                } finally {
                    BufferPool pool = (BufferPool) BufferPool.getInstance();
                    pool.release(sourceContext);
                    pool.release(targetContext);
                }
            } else {
                PixelConverter copier = PixelTransformFactory.create(imgRect.getWidth(), imgRect.getHeight(), TypeHelper.alignUp(Byte.valueOf((byte) this.source.getJpegInfo().getFrameHeader().getPrecision()), 6) / 8 * sourcePixelFormat.getChannelsCount() * imgRect.getWidth(), null, sourcePixelFormat, imgRect.getBounds(), this.targetFormat.getPalette(), this.targetFormat.getFormat(), this.targetFormat.getFormat().getChannelsCount() * imgRect.getWidth(), 0, null, null, 0, this.colorContext);
                this.encoder = new Attachment(copier, componentCount, widthInBlocks);
            }
        } else {
            PixelConverter copier = new DirectPixelConverter();
            copier.initialize(imgRect.getWidth(), imgRect.getHeight(), imgRect.getWidth() * PixelFormat.cmyk().getChannelsCount(), null, this.source.getSurface().getFormat(), imgRect.getBounds(), null, PixelFormat.rgb24BppBgr(), imgRect.getWidth() * PixelFormat.rgb24BppBgr().getChannelsCount(), 0, null, null, 0, this.colorContext);
            int srcComp = this.source.getSurface().getFormat().getChannelsCount();
            this.encoder = new Attachment(copier, srcComp, widthInBlocks);
        }

    }

    /**
     * Gives each frame component a fresh plane of stripeRows times padded width times block height
     * bytes, in a ten-slot array whose unused slots stay null. Each component's predictor is reset
     * to 0 so a retried decode starts from zero. Example: a stripe of 4, width 1008 and block
     * height 16 give 64512 bytes per plane.
     */
    private void allocateBuffers() {
        int widthInBlocks = BitMath.roundUpToMultiple(TypeHelper.alignUp(Integer.valueOf(this.source.getJpegInfo().getFrameHeader().getWidth()), 8), 8 * this.source.getJpegInfo().getFrameHeader().getHorizontalSamplingFactor());
        int blockHeight = 8 * this.source.getJpegInfo().getFrameHeader().getVerticalSamplingFactor();
        this.source.planes = new byte[10][];
        int memoryRequired = this.stripeRows * widthInBlocks * blockHeight;

        for (int i = 0; i < this.source.getJpegInfo().getFrameHeader().getComponents().length; ++i) {
            this.source.planes[i] = new byte[memoryRequired];
            this.source.getJpegInfo().getFrameHeader().getComponents()[i].resetPredictor(0);
        }

    }
}
