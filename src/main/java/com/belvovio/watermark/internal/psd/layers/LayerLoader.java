/*
 * Turns a layer's decoded channel planes into packed ARGB pixels for a pixel consumer. loadPixels
 * hands a copy of the requested rectangle to RectangleProcessor, which calls back once per block.
 * Each block is converted by readPixels and passed to the target with its top-left and
 * bottom-right corners. readPixels reads the layer's channels, width and height afresh on each
 * call, so no state is kept between blocks. The raw-data methods only throw, and
 * isRawDataAvailable returns false, so callers must go through loadPixels.
 */
package com.belvovio.watermark.internal.psd.layers;

import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleAction;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.RectangleProcessor;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.layers.ImageInfo;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;

/**
 * The pixels of a layer, made from its decoded channels (Adobe Photoshop file format, channel
 * image data): by channel id -1 transparency mask, 0, 1, 2 red, green and blue (grey 0; CMYK 0 to 3,
 * stored inverted), in the colour mode of the image; 16-bit samples by their high byte. The
 * layer's records keep a channel's id in its compression slot (the two are read crossed), so it
 * is read from there. Missing channels give 0, a missing mask full opacity.
 */
class LayerLoader implements PixelSource {
    private final Layer layer;
    private final CodecOptions codecOptions;
    private final ImageInfo imageInfo;

    LayerLoader(Layer layer, CodecOptions codecOptions, ImageInfo imageInfo) {
        this.layer = layer;
        this.codecOptions = codecOptions;
        this.imageInfo = imageInfo;
    }

    @Override
    public boolean isRawDataAvailable() {
        return false;
    }

    @Override
    public AttributeIndex createRawDataSettings() {
        throw new NotSupportedException("A layer holds no raw data.");
    }

    @Override
    public void loadPixels(Rectangle2 rectangle, final BlockElement target) {
        RectangleProcessor.process(rectangle.copy(), new RectangleAction() {
            public void invoke(Rectangle2 block) {
                target.process(block.copy(), readPixels(block), block.getLocation(), new Point2(block.getRight(), block.getBottom()));
            }
        });
    }

    @Override
    public void loadRawData(Rectangle2 rectangle, AttributeIndex requested, BreakType target) {
        throw new NotSupportedException("A layer holds no raw data.");
    }

    private int[] readPixels(Rectangle2 block) {
        int width = layer.getWidth();
        int height = layer.getHeight();
        // With no image info the colour mode is taken as 3, so the channels are read as RGB.
        int mode = imageInfo == null ? 3 : imageInfo.getColorMode();
        // Slots 0 to 3 hold the colour channels by id and slot 4 the transparency mask; channels
        // with any other id are dropped.
        byte[][] planes = new byte[5][];
        int samples = 1;
        ChannelInfo[] channels = layer.getChannels();
        if (channels != null) {
            for (ChannelInfo channel : channels) {
                int id = channel.getChannelId();
                byte[] data = channel.getData();
                // A channel without data, or a layer with no area, is skipped, which also keeps
                // the division below from dividing by zero.
                if (data == null || width <= 0 || height <= 0)
                    continue;
                if (id == -1)
                    planes[4] = data;
                else if (id >= 0 && id < 4)
                    planes[id] = data;
                // Bytes per sample come from the plane size, and the last channel kept sets them.
                // A 100x50 layer with 10000 bytes gives 2, so pixel (3,1) is read at (1*100+3)*2 =
                // 206, the first byte of its sample.
                samples = Math.max(1, data.length / (width * height));
            }
        }
        int[] pixels = new int[block.getWidth() * block.getHeight()];
        int i = 0;
        // The block's coordinates index the layer's own planes, and the pixels are stored row by
        // row in that order.
        for (int y = block.getY(); y < block.getBottom(); y++) {
            for (int x = block.getX(); x < block.getRight(); x++) {
                int at = (y * width + x) * samples;
                int a = sample(planes[4], at, 255);
                int r;
                int g;
                int b;
                if (mode == 3) {
                    r = sample(planes[0], at, 0);
                    g = sample(planes[1], at, 0);
                    b = sample(planes[2], at, 0);
                } else if (mode == 4) {
                    // In CMYK, missing planes default to 255 and each colour is scaled by the
                    // fourth plane, so 200 with 128 gives 200*128/255 = 100.
                    int k = sample(planes[3], at, 255);
                    r = sample(planes[0], at, 255) * k / 255;
                    g = sample(planes[1], at, 255) * k / 255;
                    b = sample(planes[2], at, 255) * k / 255;
                } else {
                    // Any other mode copies plane 0 into all three colours.
                    r = g = b = sample(planes[0], at, 0);
                }
                pixels[i++] = a << 24 | r << 16 | g << 8 | b;
            }
        }
        return pixels;
    }

    private static int sample(byte[] plane, int at, int missing) {
        // A missing plane, or an index outside it, gives the caller's default instead of failing.
        return plane != null && at >= 0 && at < plane.length ? plane[at] & 0xFF : missing;
    }
}
