/*
 * Decodes a GIF from a byte stream into Java Image I/O frames, exposing each image frame as an
 * indexed or ARGB BufferedImage. Every public query first calls ensureLoaded, which decodes the
 * whole source once, fills the frame list and records transparent palette indices per frame, and
 * sets the animated flag. When a file holds only image frames and more than one of them, they are
 * composited into a single screen-sized frame. read and getImageTypes then pick an ARGB image when
 * animated, or otherwise build an IndexColorModel from the frame's local palette or the global
 * one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.indexed;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.GraphicControlExtension;
import com.belvovio.watermark.internal.c.a.s.internal.blocks.ImageFrame;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifBlock;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifImage;
import com.belvovio.watermark.internal.c.a.s.internal.gif.GifScreenDescriptor;
import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageHeaderParser;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg3.ImageDecoder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.imaging.bufferedimage.BufferedImageFactory;

import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageReadParam;
import javax.imageio.ImageReader;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.spi.ImageReaderSpi;
import javax.imageio.stream.ImageInputStream;

/**
 * Indexed GIF image reader
 */
public class IndexedImageReader extends ImageReader {
    private Stream source = null;
    /**
     * Becomes true after the first successful decode; setInput does not reset it, so later inputs
     * reuse the frames already loaded.
     */
    private boolean initialized = false;
    private GifImage imageContainer = null;
    private GifScreenDescriptor dimensions;
    /**
     * Only ImageFrame blocks, in stream order; list positions are the imageIndex values callers
     * pass.
     */
    private ResizableList<ImageFrame> frames = new ResizableList<ImageFrame>();
    private int frameCount = 0;
    private boolean animated = false;
    /**
     * Maps a frame index to its transparent palette index, keyed by how many frames preceded the
     * control extension, so the entry applies to the next frame.
     */
    private Map<Integer, Integer> transparentIndices = new HashMap<Integer, Integer>();

    public IndexedImageReader(ImageReaderSpi imgReaderSpi) {
        super(imgReaderSpi);
    }

    @Override
    public void setInput(Object input) {
        // A Stream is kept as is, and an ImageInputStream is read fully into memory. An
        // IOException while reading leaves source null, which triggers the
        // IllegalArgumentException below.
        if (input instanceof Stream) {
            source = (Stream) input;
        } else if (input instanceof ImageInputStream) {
            try {
                source = ImageHeaderParser.readStreamAsBytes((ImageInputStream)input);
            } catch (IOException e) {
                source = null;
            }
        }
        if (source == null) {
            throw new IllegalArgumentException("Incorrect input type!");
        }
    }

    @Override
    public int getNumImages(boolean allowSearch) throws IOException {
        ensureLoaded();
        return frameCount;
    }

    @Override
    public int getWidth(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ensureLoaded();
        return frames.get_Item(imageIndex).getWidth();
    }

    @Override
    public int getHeight(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ensureLoaded();
        return frames.get_Item(imageIndex).getHeight();
    }

    @Override
    public Iterator<ImageTypeSpecifier> getImageTypes(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ensureLoaded();
        List<ImageTypeSpecifier> specList = new ArrayList<ImageTypeSpecifier>(1);
        // Animated output is composited in full colour, so the type is ARGB rather than indexed.
        if (animated) {
            specList.add(ImageTypeSpecifier.createFromBufferedImageType(BufferedImage.TYPE_4BYTE_ABGR));
        } else {
            ImageData imageData = buildColorData(imageIndex);
            byte[] transparency = null;
            // Builds an alpha table that is opaque (0xFF) everywhere except the transparent index,
            // which gets alpha 0.
            if (imageData.transparentIndex >= 0) {
                transparency = new byte[imageData.size];
                Arrays.fill(transparency, (byte) 0xFF);
                transparency[imageData.transparentIndex] = 0;
            }
            specList.add(ImageTypeSpecifier.createIndexed(imageData.redTable, imageData.greenTable, imageData.blueTable, transparency, imageData.bitDepth, DataBuffer.TYPE_BYTE));
        }
        return specList.iterator();
    }

    /**
     * The colour tables come from buildColorData, and a transparent index of -1 means no
     * transparent entry.
     */
    private IndexColorModel buildColorModel(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ImageData imageData = buildColorData(imageIndex);
        return new IndexColorModel(imageData.bitDepth, imageData.size, imageData.redTable, imageData.greenTable, imageData.blueTable, imageData.transparentIndex);
    }

    /**
     * Prefers the frame's local palette and falls back to the global one. Throws if neither
     * exists.
     */
    private ImageData buildColorData(int imageIndex) {
        byte r[] = null;
        byte g[] = null;
        byte b[] = null;
        Palette thePalette;

        if (frames.get_Item(imageIndex).getPalette() != null) {
            thePalette = frames.get_Item(imageIndex).getPalette();
        } else {
            thePalette = imageContainer.getPalette();
        }
        if (thePalette == null) {
            throw new IllegalArgumentException("palette == null");
        }
        // Fixed at 256, so the bit-depth chain below always resolves to 8, and palette entries
        // beyond getCount() stay black (0).
        int numColors = 256;
        // allocate coding tables
        r = new byte[numColors];
        g = new byte[numColors];
        b = new byte[numColors];

        // unpack palette
        for (int i = 0; i < thePalette.getCount(); i++) {
            int color = thePalette.getColor(i);

            // Colours are packed as 0xRRGGBB, so for example 0x12AB34 unpacks to r=0x12, g=0xAB,
            // b=0x34.
            r[i] = (byte) ((color >> 16) & 0xFF);
            g[i] = (byte) ((color >> 8) & 0xFF);
            b[i] = (byte) ((color >> 0) & 0xFF);
        }
        int bitDepth;
        if (numColors == 2)
            bitDepth = 1;
        else if (numColors == 4)
            bitDepth = 2;
        else if (numColors == 8 || numColors == 16)
            bitDepth = 4;
        else
            bitDepth = 8;

        boolean hasTransparentColor = transparentIndices.containsKey(imageIndex);

        ImageData imageData = new ImageData();
        imageData.transparentIndex = hasTransparentColor ? transparentIndices.get(imageIndex) : -1;
        imageData.redTable = r;
        imageData.greenTable = g;
        imageData.blueTable = b;
        imageData.size = numColors;
        imageData.bitDepth = bitDepth;
        return imageData;
    }

    @Override
    public IIOMetadata getStreamMetadata() throws IOException {
        return null;
    }

    @Override
    public IIOMetadata getImageMetadata(int imageIndex) throws IOException {
        checkIndex(imageIndex);
        ensureLoaded();
        ImageFrame imageFrame = frames.get_Item(imageIndex);
        // transparentIndices.get may return null when the frame has no transparency entry; that
        // null is passed straight to the metadata.
        return new ImageMetadata(transparentIndices.get(imageIndex), imageFrame, dimensions, imageContainer);
    }

    @Override
    public BufferedImage read(int imageIndex, ImageReadParam param) throws IOException {
        checkIndex(imageIndex);
        ensureLoaded();
        if (param == null) {
            param = getDefaultReadParam();
        }
        // Indices at or past the frame count return null instead of throwing, because checkIndex
        // only rejects negatives.
        if (imageIndex >= frames.size()) {
            return null;
        }
        ImageFrame frame = frames.get_Item(imageIndex);
        int[] pixels = frame.decodePixels(frame.getPixelData());
        BufferedImage image = null;
        // Both branches size the canvas to the logical screen, not to the frame, so frames are
        // drawn at their offset.
        if (animated) {
            image = BufferedImageFactory.createImage(dimensions.getWidth(), dimensions.getHeight(), 2498570);
        } else {
            IndexColorModel cm = buildColorModel(imageIndex);
            image = new BufferedImage(cm, cm.createCompatibleWritableRaster(dimensions.getWidth(), dimensions.getHeight()),
                    false, null);
        }

        int frameLeft = frame.getLeft();
        int frameTop = frame.getTop();
        int frameWidth = frame.getWidth();
        // Clips the frame rectangle to the canvas. With left=-2, width=5 and a screen width of 10,
        // columns 0 to 2 are drawn.
        int lowFrame = Math.max(frameTop, 0);
        int lowScreen = Math.max(frameLeft, 0);
        int highFrame = Math.min(frameTop + frame.getHeight(), image.getHeight());
        int highScreen = Math.min(frameLeft + frameWidth, image.getWidth());
        for (int fy = lowFrame; fy < highFrame; fy++) {
            for (int fx = lowScreen; fx < highScreen; fx++) {
                // Maps canvas coordinates back into the frame's row-major pixels. In the example
                // above, fx=0 reads pixel 2 of the row.
                int pixelIndex = fx - frameLeft + (fy - frameTop) * frameWidth;
                if (pixelIndex < 0 || pixelIndex >= pixels.length) {
                    continue;
                }
                image.setRGB(fx, fy, pixels[pixelIndex]);
            }
        }

        return image;
    }
    
    private void ensureLoaded() throws IOException {
        if (!initialized) {
            if (source == null) {
                throw new IllegalArgumentException("input object was not set");
            }
            // Requires setInput to have run first. The decoder reads through a SubStream view of
            // the source.
            SubStream stream = new SubStream(source);
            imageContainer = (GifImage) new ImageDecoder().decode(stream, null);
            dimensions = imageContainer.getHeader();

            GifBlock[] originalBlocks = imageContainer.getBlocks();
            // A file of two or more bare image frames is flattened into one composite frame,
            // preceded by a new control extension.
            if (isAllBitmapFrames(originalBlocks) && originalBlocks.length > 1) {
                imageContainer.releaseBlocks();
                imageContainer.addBlock(new GraphicControlExtension());
                // mergeFrames still receives the original blocks, captured before releaseBlocks
                // cleared the container.
                imageContainer.addBlock((GifBlock) mergeFrames(imageContainer, originalBlocks));
                animated = true;
            }

            for (GifBlock block : imageContainer.getBlocks()) {
                if (block instanceof ImageFrame) {
                    frames.addItem((ImageFrame) block);
                    frameCount++;
                } else if (block instanceof GraphicControlExtension) {
                    if (((GraphicControlExtension) block).hasTransparentColor()) {
                        // Masked with 0xFF so the palette index is read as 0 to 255.
                        transparentIndices.put(frameCount, ((GraphicControlExtension) block).getTransparentColorIndex() & 0xFF);
                    }
                }
            }

            // Transparency combined with several frames also switches output to ARGB compositing.
            if (!transparentIndices.isEmpty() && frames.size() > 1) {
                animated = true;
            }

            initialized = true;
        }
    }
    
    /**
     * Returns true for an empty array, so the length check in the caller is what prevents merging
     * zero or one block.
     */
    private boolean isAllBitmapFrames(GifBlock[] originalBlocks) {
        for (GifBlock block : originalBlocks) {
            if (!(block instanceof ImageFrame)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies each frame's decoded pixels row by row into a screen-sized buffer, so later frames
     * overwrite earlier ones where they overlap.
     */
    private ImageFrame mergeFrames(GifImage image, GifBlock[] frames) {
        ImageFrame imageFrame = new ImageFrame(image.getWidth(), image.getHeight());
        int[] mergedPixels = new int[image.getWidth() * image.getHeight()];
        for (GifBlock block : frames) {
            if (block instanceof ImageFrame) {
                final ImageFrame subFrame = (ImageFrame) block;
                int[] subPixels = subFrame.decodeSubPixels(subFrame.getPixelData());

                int subLeft = subFrame.getLeft();
                int subTop = subFrame.getTop();
                int subWidth = subFrame.getWidth();
                int screenWidth = imageFrame.getWidth();
                int screenHeight = imageFrame.getHeight();
                // Clips the sub-frame to the screen on both axes. A frame lying entirely off
                // screen yields a length of 0 or less and is skipped.
                int lowSub = Math.max(subTop, 0);
                int highSub = Math.min(subTop + subFrame.getHeight(), screenHeight);
                int lowScreen = Math.max(subLeft, 0);
                int highScreen = Math.min(subLeft + subWidth, screenWidth);
                int length = highScreen - lowScreen;
                if (length <= 0) {
                    continue;
                }
                for (int y = lowSub; y < highSub; y++) {
                    // srcPos skips any columns clipped on the left. For example, subLeft=-3 starts
                    // each source row at offset 3 and writes it at screen column 0.
                    int srcPos = (y - subTop) * subWidth + (lowScreen - subLeft);
                    int destPos = lowScreen + y * screenWidth;
                    if (srcPos < 0 || srcPos + length > subPixels.length
                            || destPos < 0 || destPos + length > mergedPixels.length) {
                        continue;
                    }
                    System.arraycopy(subPixels, srcPos, mergedPixels, destPos, length);
                }
            }
        }

        // The merged pixels are stored into the new frame's own pixel data, which read later
        // decodes.
        imageFrame.setPixels(imageFrame.getPixelData(), mergedPixels);

        return imageFrame;
    }

    /**
     * Only negative indices are rejected here; indices that are too large are handled by the frame
     * list or by read.
     */
    private void checkIndex(int imageIndex) {
        if (imageIndex < 0) {
            throw new IndexOutOfBoundsException("imageIndex < 0!");
        }
    }

    /**
     * Colour tables and their metadata, shared by getImageTypes and buildColorModel. A
     * transparentIndex of -1 means no transparent entry.
     */
    private static class ImageData {
        private int transparentIndex = -1;
        private byte[] redTable;
        private byte[] greenTable;
        private byte[] blueTable;
        private int size;
        private int bitDepth;
    }
}
