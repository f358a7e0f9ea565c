package com.belvovio.watermark.internal.c.a.pd.internal.djvu;

import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuDirectory;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.DjvuDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.chunks.ObjectList;
import com.belvovio.watermark.internal.c.a.pd.internal.directory.DirectoryEntry;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.AttributeIndex;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BlockElement;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.BreakType;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.impl.raster.Rect;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.function.Function;

/**
 * A page of a DjVu image: its form (FORM:DJVU) decoded by the DjVu page decoder (INFO, the JB2
 * mask with its shared shape dictionary, the IW44 or JPEG background and foreground) and rendered
 * as 24-bit colour, reduced by its subsample (1 for the page's full resolution) and turned as its
 * INFO says. Its pixels are rendered for each request, or once for all when cached.
 */
public class DjvuPage implements Disposable {
    private final int number;
    private final DjvuImage owner;
    private final DirectoryEntry entry;
    private final ObjectList textLayer;
    private final DjvuDictionary[] dictionaries;
    private final DjvuDocument form;
    private final int subsample;
    private com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage decoded;
    private int[] pixels;

    /** A page of no image (a sample of the class). */
    public DjvuPage() {
        this(0, null, null, null, new DjvuDictionary[0], null, 1);
    }

    public DjvuPage(int number, DjvuImage owner, DirectoryEntry entry, ObjectList textLayer,
                    DjvuDictionary[] dictionaries, DjvuDocument form, int subsample) {
        this.number = number;
        this.owner = owner;
        this.entry = entry;
        this.textLayer = textLayer;
        this.dictionaries = dictionaries == null ? new DjvuDictionary[0] : dictionaries;
        this.form = form;
        this.subsample = Math.max(1, subsample);
    }

    /** The page's number, from 1 (as a page of a multi-page export names it). */
    public int getPageNumber() {
        return number;
    }

    /** The page's rectangle: its origin and size. */
    public Rectangle2 getBounds() {
        return new Rectangle2(0, 0, getWidth(), getHeight());
    }

    /** Releases the page's decoded data once it has been written out. */
    public static void release(DjvuPage page) {
        page.unloadData();
    }

    public DjvuImage getOwner() {
        return owner;
    }

    /** The page's width as it is shown (turned by its rotation). */
    public int getWidth() {
        return rotation() % 2 == 0 ? storedWidth() : storedHeight();
    }

    /** The page's height as it is shown (turned by its rotation). */
    public int getHeight() {
        return rotation() % 2 == 0 ? storedHeight() : storedWidth();
    }

    private int storedWidth() {
        return (page().getInfo().getWidth() + subsample - 1) / subsample;
    }

    private int storedHeight() {
        return (page().getInfo().getHeight() + subsample - 1) / subsample;
    }

    /**
     * The quarter turns counter-clockwise the page is shown with (INFO flags, the low three bits:
     * 1 upright, 6 a quarter turn, 2 a half turn, 5 three quarters).
     */
    private int rotation() {
        switch (page().getInfo().getFlags() & 7) {
            case 6:
                return 1;
            case 2:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }

    public int getBitsPerPixel() {
        return 24;
    }

    /** Decodes the page's form (its layers are decoded when first drawn). */
    public synchronized void load() {
        page();
    }

    private synchronized com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage page() {
        if (decoded == null) {
            if (form == null) {
                throw new PdfException("The page has no form.");
            }
            try {
                decoded = new com.belvovio.watermark.internal.core.api.imaging.fileformats.djvu.DjvuPage(
                        form.getBytes(), new Function<String, byte[]>() {
                            public byte[] apply(String id) {
                                return includedFile(id);
                            }
                        });
            } catch (RuntimeException e) {
                PdfException error = new PdfException("The DjVu page cannot be decoded: " + e.getMessage());
                error.initCause(e);
                throw error;
            }
        }
        return decoded;
    }

    /**
     * The included file of the identifier (INCL, 8.3.3): the form, named so in the directory, that
     * holds one of the document's shape dictionaries.
     */
    private byte[] includedFile(String id) {
        DjvuDirectory directory = owner == null ? null : owner.getDirectory();
        if (directory == null) {
            return null;
        }
        for (DirectoryEntry component : directory.getEntries()) {
            if (id.equals(component.getId())) {
                for (DjvuDictionary dictionary : dictionaries) {
                    if (dictionary.getParent() != null && dictionary.getParent().getOffset() == component.getOffset()) {
                        return dictionary.getParent().getBytes();
                    }
                }
            }
        }
        return null;
    }

    public synchronized boolean isCached() {
        return pixels != null;
    }

    /** Renders the whole page once and keeps its pixels. */
    public synchronized void cacheData() {
        if (pixels == null) {
            pixels = render(0, 0, getWidth(), getHeight());
        }
    }

    /** Drops the decoded page and its pixels; they are made again when next asked for. */
    public synchronized void unloadData() {
        decoded = null;
        pixels = null;
    }

    /**
     * Makes the page black and white: a pixel whose luminance (BT.709) is above the threshold
     * white, others black; the page stays cached so.
     */
    public synchronized void binarizeFixed(byte threshold) {
        cacheData();
        int limit = threshold & 0xFF;
        for (int i = 0; i < pixels.length; i++) {
            int argb = pixels[i];
            int gray = (int) (0.2126d * ((argb >> 16) & 0xFF) + 0.7152d * ((argb >> 8) & 0xFF) + 0.0722d * (argb & 0xFF)) & 0xFF;
            int color = gray > limit ? 0xFF : 0;
            pixels[i] = (argb & 0xFF000000) | color << 16 | color << 8 | color;
        }
    }

    /**
     * The ARGB pixels of the rectangle of the page as it is shown (top counted from the top row),
     * rows top to bottom.
     */
    private int[] render(int left, int top, int width, int height) {
        int[] result = new int[width * height];
        if (width <= 0 || height <= 0) {
            return result;
        }
        int turns = rotation();
        if (turns == 0) {
            renderStored(left, top, width, height, result);
            return result;
        }
        // A turned page: its stored pixels, each shown pixel taken from where the turn brings it.
        int w = storedWidth();
        int h = storedHeight();
        int[] stored = new int[w * h];
        renderStored(0, 0, w, h, stored);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int px = left + x;
                int py = top + y;
                int sx;
                int sy;
                if (turns == 1) {
                    sx = w - 1 - py;
                    sy = px;
                } else if (turns == 2) {
                    sx = w - 1 - px;
                    sy = h - 1 - py;
                } else {
                    sx = py;
                    sy = h - 1 - px;
                }
                result[y * width + x] = stored[sy * w + sx];
            }
        }
        return result;
    }

    /** The stored (unturned) page's pixels of the rectangle into the buffer. */
    private void renderStored(int left, int top, int width, int height, int[] into) {
        // The decoder counts rows from the bottom of the page.
        Rect rect = new Rect(left, storedHeight() - top - height, width, height);
        page().getPixelReader(rect, subsample, null).read(0, 0, width, height, into, 0, width);
    }

    public boolean isRawDataAvailable() {
        return false;
    }

    public AttributeIndex createRawDataSettings() {
        throw new NotSupportedException();
    }

    /**
     * Saves the whole page to the stream in the format of the export options.
     */
    public void save(com.belvovio.watermark.internal.c.a.s.internal.io.Stream stream,
                     com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions options) {
        com.belvovio.watermark.internal.c.a.pd.internal.bmp.BmpImage raster =
                new com.belvovio.watermark.internal.c.a.pd.internal.bmp.BmpImage(getWidth(), getHeight());
        try {
            raster.saveArgb32Pixels(raster.getBounds(), new int[getWidth() * getHeight()]);
            loadPixels(getBounds(), new com.belvovio.watermark.internal.c.a.pd.internal.multipage.RasterWriterAdapter(raster));
            raster.save(stream, options, raster.getBounds());
        } finally {
            raster.dispose();
        }
    }

    public synchronized void loadPixels(Rectangle2 rect, BlockElement target) {
        int[] data;
        if (pixels != null) {
            int width = getWidth();
            data = new int[rect.getWidth() * rect.getHeight()];
            for (int y = 0; y < rect.getHeight(); y++) {
                System.arraycopy(pixels, (rect.getTop() + y) * width + rect.getLeft(), data, y * rect.getWidth(), rect.getWidth());
            }
        } else {
            data = render(rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight());
        }
        target.process(rect.copy(), data, rect.getLocation().copy(), new Point2(rect.getRight(), rect.getBottom()));
    }

    public void loadRawData(Rectangle2 rect, AttributeIndex settings, BreakType target) {
        throw new NotSupportedException();
    }

    @Override
    public synchronized void dispose() {
        unloadData();
    }
}
