/*
 * Builds an ARGB raster for a GIF from its logical screen and parsed blocks, and keeps those
 * inputs for later reading. The static create method sizes a transparent canvas to the screen and
 * finds the first image-descriptor block. It clears that frame's pixels that match the control's
 * transparent palette colour, then copies the frame onto the canvas, clipped to the screen. The
 * private constructor hands the finished raster to the base class.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.gif;

import com.belvovio.watermark.internal.c.a.i.t.gif.GifLogicalScreen;
import com.belvovio.watermark.internal.c.a.ms.core.e.b.c.memory.ColorPalette;
import com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks.GifGraphicsControlExtension;
import com.belvovio.watermark.internal.common.media.imaging.fileformats.gif.blocks.GifImageDescriptor;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.gif.GifBlock;

import java.awt.image.BufferedImage;

/**
 * A GIF image (GIF89a): the logical screen with the blocks read, its raster the first image
 * (table-based image, GIF89a 20) drawn at its position on a transparent screen. Where the first
 * graphic control extension (23) names a transparent colour index, the pixels of that palette
 * colour are transparent.
 */
public class GifImage extends ImageSource {
    private final GifLogicalScreen logicalScreen;

    private final GifBlock[] blocks;

    private final ColorPalette globalPalette;

    private final boolean hasTrailer;

    private GifImage(BufferedImage image, GifLogicalScreen logicalScreen, GifBlock[] blocks, ColorPalette globalPalette, boolean hasTrailer) {
        super(image);
        this.logicalScreen = logicalScreen;
        this.blocks = blocks;
        this.globalPalette = globalPalette;
        this.hasTrailer = hasTrailer;
    }

    public static GifImage create(GifLogicalScreen logicalScreen, GifBlock[] blocks, ColorPalette globalPalette, boolean hasTrailer, GifGraphicsControlExtension control) {
        // BufferedImage rejects zero or negative sizes, so a screen reporting 0 by 0 still yields
        // a 1 by 1 canvas, which starts fully transparent as TYPE_INT_ARGB.
        int width = Math.max(1, logicalScreen.getWidth());
        int height = Math.max(1, logicalScreen.getHeight());
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (GifBlock block : blocks) {
            if (block instanceof GifImageDescriptor) {
                GifImageDescriptor frame = (GifImageDescriptor) block;
                int[] pixels = frame.getPixels();
                // A local palette on the frame takes precedence over the global one; if both are
                // null, the transparency step is skipped.
                ColorPalette palette = frame.getLocalColorPalette() != null ? frame.getLocalColorPalette() : globalPalette;
                // The index bound check keeps getArgb32Color in range; alpha is masked off on both
                // sides, so only the RGB must match, and each match is written as 0, fully
                // transparent.
                if (control != null && control.hasTransparentColor() && palette != null && control.getTransparentColorIndex() < palette.getEntriesCount()) {
                    int transparent = palette.getArgb32Color(control.getTransparentColorIndex()) & 0xFFFFFF;
                    for (int i = 0; i < pixels.length; i++) {
                        if ((pixels[i] & 0xFFFFFF) == transparent) {
                            pixels[i] = 0;
                        }
                    }
                }
                int left = Math.max(0, frame.getLeft());
                int top = Math.max(0, frame.getTop());
                // The copy is clipped to the screen but keeps the frame width as scan size so rows
                // stay aligned: a frame 20 wide at left 90 on a 100-wide screen copies 10 pixels
                // per row while stepping 20 through the array.
                int w = Math.min(frame.getWidth(), width - left);
                int h = Math.min(frame.getHeight(), height - top);
                if (w > 0 && h > 0) {
                    image.setRGB(left, top, w, h, pixels, 0, frame.getWidth());
                }
                // Only the first image descriptor is drawn; later frames stay in the block list
                // untouched.
                break;
            }
        }
        return new GifImage(image, logicalScreen, blocks, globalPalette, hasTrailer);
    }

    public GifLogicalScreen getLogicalScreen() {
        return this.logicalScreen;
    }

    public GifBlock[] getBlocks() {
        return this.blocks;
    }

    public ColorPalette getGlobalPalette() {
        return this.globalPalette;
    }

    /** Whether the stream ended with the trailer (0x3B). */
    public boolean hasTrailer() {
        return this.hasTrailer;
    }
}
