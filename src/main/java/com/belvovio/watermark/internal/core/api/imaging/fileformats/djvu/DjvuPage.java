package com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu;

import com.belvovio.watermark.internal.core.api.imaging.impl.colors.Palette;
import com.belvovio.watermark.internal.core.api.imaging.impl.jb2.Shape;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelColors;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.PixelReader;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.Pixmap;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect;
import com.belvovio.watermark.internal.core.api.imaging.impl.wavelet.WaveletImage;
import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;
import com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage;
import com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.Canvas;
import com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.Dictionary;
import com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.GenericDecoder;
import com.belvovio.watermark.internal.drawing.graphics.codecs.decoding.ImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.codecs.io.StreamWrapper;
import com.belvovio.watermark.internal.render.TileRenderer;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;

/**
 * A page of a DjVu document (DjVu 3 specification): a FORM:DJVU of chunks, its INFO, the JB2 mask
 * (Sjbz, with the shape dictionary Djbz of an included file, INCL), the foreground colours (FG44
 * wavelet image, FGjp JPEG image or FGbz palette) and the background (BG44 wavelet image, or a
 * BGjp JPEG image). The layers are decoded
 * when first asked for; the page is rendered by {@link TileRenderer}: the background, and the
 * foreground painted through the mask.
 */
public class DjvuPage {
    private final DjvuPageInfo info;
    private final byte[] mask;
    private final byte[] paletteData;
    private final GenericList<byte[]> background = new GenericList<byte[]>();
    private final GenericList<byte[]> foreground = new GenericList<byte[]>();
    private final GenericList<String> includes = new GenericList<String>();
    private byte[] jpegBackground;
    private Pixmap jpegBackgroundPixmap;
    private byte[] jpegForeground;
    private byte[] dictionary;
    private final Function<String, byte[]> includedFiles;
    private ImageInfo decodedMask;
    private Palette decodedPalette;
    private WaveletImage decodedBackground;
    private WaveletImage decodedForeground;
    private Pixmap foregroundPixmap;

    /**
     * A page from its file or FORM:DJVU bytes; the included files (shape dictionaries) are given
     * by their identifier, or not at all when the function is null.
     */
    public DjvuPage(byte[] data, Function<String, byte[]> includedFiles) {
        this.includedFiles = includedFiles;
        int p = 0;
        if (data.length >= 4 && data[0] == 'A' && data[1] == 'T' && data[2] == '&' && data[3] == 'T') {
            p = 4;
        }
        if (data.length < p + 12 || !"FORM".equals(id(data, p)) || !"DJVU".equals(id(data, p + 8))) {
            throw new DecodeException("Not a DjVu page");
        }
        int end = Math.min(data.length, p + 8 + length(data, p + 4));
        p += 12;
        DjvuPageInfo pageInfo = null;
        byte[] jb2 = null;
        byte[] colours = null;
        while (p + 8 <= end) {
            String chunk = id(data, p);
            int size = length(data, p + 4);
            if (size < 0 || p + 8 + size > end) {
                throw new DecodeException("DjVu chunk out of its form");
            }
            byte[] body = java.util.Arrays.copyOfRange(data, p + 8, p + 8 + size);
            switch (chunk) {
                case "INFO":
                    pageInfo = new DjvuPageInfo(body);
                    break;
                case "Sjbz":
                    jb2 = body;
                    break;
                case "Djbz":
                    dictionary = body;
                    break;
                case "INCL":
                    includes.addItem(new String(body, StandardCharsets.UTF_8).trim());
                    break;
                case "FGbz":
                    colours = body;
                    break;
                case "FG44":
                    foreground.addItem(body);
                    break;
                case "BG44":
                    background.addItem(body);
                    break;
                case "BGjp":
                    jpegBackground = body;
                    break;
                case "FGjp":
                    jpegForeground = body;
                    break;
                default:
                    break;
            }
            p += 8 + size + (size & 1);
        }
        if (pageInfo == null) {
            throw new DecodeException("DjVu page without INFO");
        }
        info = pageInfo;
        mask = jb2;
        paletteData = colours;
    }

    private static String id(byte[] data, int at) {
        return new String(data, at, 4, StandardCharsets.ISO_8859_1);
    }

    private static int length(byte[] data, int at) {
        return ((data[at] & 0xFF) << 24) | ((data[at + 1] & 0xFF) << 16) | ((data[at + 2] & 0xFF) << 8) | (data[at + 3] & 0xFF);
    }

    public DjvuPageInfo getInfo() {
        return info;
    }

    /** The JB2 mask, or null when the page has none. */
    public ImageInfo getMask() {
        if (decodedMask == null && mask != null) {
            Dictionary shared = null;
            byte[] dictionaryData = dictionary;
            for (int i = 0; dictionaryData == null && includedFiles != null && i < includes.size(); i++) {
                byte[] file = includedFiles.apply(includes.get_Item(i));
                dictionaryData = file == null ? null : findChunk(file, "Djbz");
            }
            if (dictionaryData != null) {
                shared = new Dictionary();
                GenericDecoder decoder = new GenericDecoder();
                decoder.initialize(new StreamWrapper(new ByteArrayInputStream(dictionaryData)), null);
                decoder.decodeDictionary(shared);
            }
            ImageInfo image = new ImageInfo();
            GenericDecoder decoder = new GenericDecoder();
            decoder.initialize(new StreamWrapper(new ByteArrayInputStream(mask)), shared);
            decoder.decodeImage(image);
            decodedMask = image;
        }
        return decodedMask;
    }

    /** The chunk of the identifier in a file or form of chunks, or null. */
    private static byte[] findChunk(byte[] data, String chunk) {
        int p = data.length >= 4 && data[0] == 'A' && data[1] == 'T' && data[2] == '&' && data[3] == 'T' ? 4 : 0;
        if (data.length >= p + 12 && "FORM".equals(id(data, p))) {
            p += 12;
        }
        while (p + 8 <= data.length) {
            int size = length(data, p + 4);
            if (size < 0 || p + 8 + size > data.length) {
                return null;
            }
            if (chunk.equals(id(data, p))) {
                return java.util.Arrays.copyOfRange(data, p + 8, p + 8 + size);
            }
            p += 8 + size + (size & 1);
        }
        return null;
    }

    /** The foreground palette, or null. */
    public Palette getPalette() {
        if (decodedPalette == null && paletteData != null) {
            decodedPalette = new Palette(paletteData);
        }
        return decodedPalette;
    }

    /** The foreground wavelet image, or null. */
    public WaveletImage getForeground() {
        if (decodedForeground == null && foreground.size() > 0) {
            decodedForeground = decode(foreground);
        }
        return decodedForeground;
    }

    /** The foreground's pixels at its own resolution. */
    public Pixmap getForegroundPixmap() {
        WaveletImage image = getForeground();
        if (foregroundPixmap == null && image != null) {
            foregroundPixmap = image.getPixmap(1, new Rect(0, 0, image.getWidth(), image.getHeight()), null);
        }
        return foregroundPixmap;
    }

    /** The background wavelet image, or null. */
    public WaveletImage getBackground() {
        if (decodedBackground == null && background.size() > 0) {
            decodedBackground = decode(background);
        }
        return decodedBackground;
    }

    private static WaveletImage decode(GenericList<byte[]> chunks) {
        WaveletImage image = new WaveletImage();
        for (byte[] chunk : chunks) {
            image.decodeChunk(chunk);
        }
        return image;
    }

    /**
     * The mask over the rectangle of the page reduced by the subsample, each pixel the count of
     * mask pixels it covers (gray levels 0 to subsample squared); rows padded to the alignment.
     */
    public MimeMessage getBitmap(Rect rect, int subsample, int align, MimeMessage reuse) {
        ImageInfo image = getMask();
        if (image == null) {
            return null;
        }
        int width = rect.getWidth();
        int border = ((width + align - 1) / align) * align - width;
        MimeMessage bitmap = reuse != null ? reuse : new MimeMessage();
        bitmap.init(rect.getHeight(), width, Math.max(border, 0));
        bitmap.setGrays(1 + subsample * subsample);
        int x0 = rect.getXMin() * subsample;
        int y0 = rect.getYMin() * subsample;
        for (Canvas blit : image.getBlits()) {
            Shape shape = image.getShape(blit.getShapeIndex());
            if (shape.getBitmap() != null) {
                bitmap.blit(shape.getBitmap(), blit.getX() - x0, blit.getY() - y0, subsample);
            }
        }
        return bitmap;
    }

    /**
     * The mask over the rectangle, as {@link #getBitmap}, and the indexes of the marks that meet
     * the rectangle (in page pixels), in order, added to the components.
     */
    public MimeMessage getBitmapAndComponents(Rect rect, int subsample, int align, GenericList<Integer> components) {
        ImageInfo image = getMask();
        if (image == null) {
            return null;
        }
        Rect page = new Rect(rect.getXMin() * subsample, rect.getYMin() * subsample, rect.getWidth() * subsample, rect.getHeight() * subsample);
        for (int i = 0; i < image.getBlits().size(); i++) {
            Canvas blit = image.getBlits().get_Item(i);
            MimeMessage shape = image.getShape(blit.getShapeIndex()).getBitmap();
            Rect mark = new Rect(blit.getX(), blit.getY(), shape.getColumns(), shape.getRows());
            if (new Rect().intersectionOf(mark, page)) {
                components.addItem(i);
            }
        }
        return getBitmap(rect, subsample, align, null);
    }

    /** The background over the rectangle of the page reduced by the subsample, or null. */
    public Pixmap getPixmap(Rect rect, int subsample, double gamma, Pixmap reuse) {
        Pixmap pixmap = TileRenderer.renderImage(rect, subsample, gamma, reuse, this);
        if (pixmap == null && getBackground() == null && jpegBackground != null) {
            pixmap = renderJpegBackground(rect, subsample, reuse);
            if (pixmap != null && gamma > 0) {
                pixmap.applyGamma(Math.max(0.1, Math.min(10, gamma / info.getDpi())));
            }
        }
        return pixmap;
    }

    /**
     * A BGjp background: the JPEG image at its reduction of the page (1 to 12), taken as it is
     * where the subsample is that reduction, else scaled to the subsample.
     */
    private Pixmap renderJpegBackground(Rect rect, int subsample, Pixmap reuse) {
        if (jpegBackgroundPixmap == null) {
            jpegBackgroundPixmap = decodeJpeg(jpegBackground);
        }
        Pixmap source = jpegBackgroundPixmap;
        if (source == null) {
            return null;
        }
        int width = info.getWidth();
        int height = info.getHeight();
        int reduction = TileRenderer.findBlockSize(width, height, source.getColumns(), source.getRows());
        if (reduction < 1 || reduction > 12) {
            return null;
        }
        Pixmap target = reuse != null ? reuse : new Pixmap();
        if (reduction == subsample) {
            return crop(source, rect, target);
        }
        com.belvovio.watermark.internal.core.api.imaging.impl.raster.Scaler scaler = new com.belvovio.watermark.internal.core.api.imaging.impl.raster.Scaler(
                source.getColumns(), source.getRows(), (width + subsample - 1) / subsample, (height + subsample - 1) / subsample);
        scaler.setHorizontalRatio(reduction, subsample);
        scaler.setVerticalRatio(reduction, subsample);
        Rect needed = scaler.getRequiredRect(rect);
        scaler.scale(needed, crop(source, needed, new Pixmap()), rect, target);
        return target;
    }

    /** A JPEG layer's pixels, rows from the bottom, or null when it does not decode. */
    private static Pixmap decodeJpeg(byte[] data) {
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new ByteArrayInputStream(data));
        } catch (java.io.IOException e) {
            image = null;
        }
        if (image == null) {
            return null;
        }
        Pixmap pixmap = new Pixmap().init(image.getHeight(), image.getWidth(), null);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int rgb = image.getRGB(x, y);
                pixmap.setPixel(image.getHeight() - 1 - y, x, (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
            }
        }
        return pixmap;
    }

    /** The rectangle of the pixmap (white outside it). */
    private static Pixmap crop(Pixmap source, Rect rect, Pixmap target) {
        target.init(rect.getHeight(), rect.getWidth(), PixelColors.getWhite());
        for (int row = 0; row < rect.getHeight(); row++) {
            int sy = rect.getYMin() + row;
            if (sy < 0 || sy >= source.getRows()) {
                continue;
            }
            for (int column = 0; column < rect.getWidth(); column++) {
                int sx = rect.getXMin() + column;
                if (sx >= 0 && sx < source.getColumns()) {
                    int rgb = source.getPixel(sy, sx);
                    target.setPixel(row, column, (rgb >> 16) & 0xFF, (rgb >> 8) & 0xFF, rgb & 0xFF);
                }
            }
        }
        return target;
    }

    /**
     * A reader of the page rendered over the rectangle reduced by the subsample: the background,
     * then the foreground colours through the mask; a page of a mask alone is black on white.
     * Colours stand as the page gives them (no gamma correction).
     */
    public PixelReader getPixelReader(Rect rect, int subsample, Pixmap reuse) {
        Pixmap pixmap = TileRenderer.renderWithFallback(rect, subsample, info.getDpi(), reuse, this);
        if (pixmap == null) {
            pixmap = new Pixmap().init(rect.getHeight(), rect.getWidth(), PixelColors.getWhite());
        }
        if (getMask() != null && getPalette() == null && getForeground() == null) {
            Pixmap colours = jpegForeground == null ? null : decodeJpeg(jpegForeground);
            int reduction = colours == null ? 0
                    : TileRenderer.findBlockSize(info.getWidth(), info.getHeight(), colours.getColumns(), colours.getRows());
            if (reduction >= 1 && reduction <= 12) {
                // An FGjp foreground: its colours painted through the mask.
                pixmap.applyForeground(getBitmap(rect, subsample, 1, null), colours, reduction, subsample, rect, 1);
            } else {
                pixmap.applyMask(getBitmap(rect, subsample, 1, null), 0, 0);
            }
        }
        return new PixelReader(pixmap);
    }
}
