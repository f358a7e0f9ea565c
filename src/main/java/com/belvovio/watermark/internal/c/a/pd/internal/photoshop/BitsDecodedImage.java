package com.belvovio.watermark.internal.c.a.pd.internal.photoshop;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.CodecOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.system.Disposable;

/**
 * Takes an image's ARGB pixels as they are loaded and writes them as the channels of a
 * Photoshop image of the colour mode (Adobe Photoshop File Formats, image data section): bitmap
 * (0: one bit a pixel, 1 where the pixel is dark), grayscale (1: the ITU-R BT.601 luma),
 * indexed (2: the palette's nearest entry), RGB (3), CMYK (4: the inks, K = 255 - max(R, G, B),
 * stored inverted, 255 none); a channel after the colour channels takes the transparency, and
 * without one the pixels are laid over white. The planes are handed to the channel writer once
 * every pixel of the image has come.
 */
public class BitsDecodedImage implements BlockElement, Disposable {
    private final CodecBase writer;
    private final BitsColorModeSpec spec;
    private final int colorMode;
    private final CodecOptions palette;
    private final int width;
    private final int height;
    private final int colorChannels;
    private final byte[][] planes;
    private long pixelsLeft;
    private boolean channelsOpen;

    public BitsDecodedImage(CodecBase writer, BitsColorModeSpec spec, int colorMode, CodecOptions palette) {
        this.writer = writer;
        this.spec = spec;
        this.colorMode = colorMode;
        this.palette = palette;
        this.width = writer.getImageInfo().getWidth();
        this.height = writer.getImageInfo().getHeight();
        this.colorChannels = colorMode == 3 ? 3 : colorMode == 4 ? 4 : 1;
        int channels = Math.max(colorChannels, writer.getImageInfo().getChannelsCount());
        int rowBytes = colorMode == 0 ? (width + 7) / 8 : width * spec.getBitsCount() / 8;
        if (rowBytes != writer.getBytesPerRow()) {
            throw new ImageException("The depth of the image header and of the channel writer differ.");
        }
        this.planes = new byte[channels][rowBytes * height];
        this.pixelsLeft = (long) width * height;
    }

    /** The bytes of data written so far. */
    public long getLength() {
        return writer.getLength();
    }

    @Override
    public void process(Rectangle2 rectangle, int[] pixels, Point2 start, Point2 end) {
        int rowBytes = writer.getBytesPerRow();
        for (int y = 0; y < rectangle.getHeight(); y++) {
            int py = rectangle.getY() + y;
            for (int x = 0; x < rectangle.getWidth(); x++) {
                int px = rectangle.getX() + x;
                if (px < 0 || py < 0 || px >= width || py >= height) {
                    continue;
                }
                int argb = pixels[y * rectangle.getWidth() + x];
                int a = argb >>> 24;
                int r = (argb >> 16) & 0xFF;
                int g = (argb >> 8) & 0xFF;
                int b = argb & 0xFF;
                if (planes.length == colorChannels) {
                    r = (r * a + 255 * (255 - a)) / 255;
                    g = (g * a + 255 * (255 - a)) / 255;
                    b = (b * a + 255 * (255 - a)) / 255;
                } else {
                    spec.putSample(planes[colorChannels], py * width + px, a);
                }
                int index = py * width + px;
                switch (colorMode) {
                    case 0:
                        if ((r * 299 + g * 587 + b * 114) / 1000 < 128) {
                            planes[0][py * rowBytes + (px >> 3)] |= (byte) (0x80 >> (px & 7));
                        }
                        break;
                    case 2:
                        spec.putSample(planes[0], index, palette == null ? 0 : palette.toIndex(argb | 0xFF000000));
                        break;
                    case 3:
                        spec.putSample(planes[0], index, r);
                        spec.putSample(planes[1], index, g);
                        spec.putSample(planes[2], index, b);
                        break;
                    case 4: {
                        int k = 255 - Math.max(r, Math.max(g, b));
                        int d = 255 - k;
                        spec.putSample(planes[0], index, 255 - (d == 0 ? 0 : (d - r) * 255 / d));
                        spec.putSample(planes[1], index, 255 - (d == 0 ? 0 : (d - g) * 255 / d));
                        spec.putSample(planes[2], index, 255 - (d == 0 ? 0 : (d - b) * 255 / d));
                        spec.putSample(planes[3], index, 255 - k);
                        break;
                    }
                    default:
                        spec.putSample(planes[0], index, (r * 299 + g * 587 + b * 114) / 1000);
                }
                pixelsLeft--;
            }
        }
        if (pixelsLeft == 0) {
            writer.initChannels();
            channelsOpen = true;
            for (int c = 0; c < planes.length; c++) {
                writer.writeChunk(c, 0, planes[c], planes[c].length);
            }
            pixelsLeft = -1;
        }
    }

    @Override
    public void dispose() {
        if (channelsOpen) {
            channelsOpen = false;
            writer.releaseChannels();
        }
    }
}
