/*
 * Turns a PDF image stream into an ARGB BufferedImage wrapped in a DecodedImage. forDictionary
 * accepts only stream dictionaries whose Subtype is the name Image. encode calls decode on the
 * image, which reads the size, chooses a filter path, unpacks each sample, maps it through the
 * Decode array and converts it to ARGB through ColorSpace. When transparency is asked for, the
 * soft mask or mask stream is decoded again as gray levels and folded into the alpha by
 * applyAlpha.
 */
package com.belvovio.watermark.internal.pdf.internal.codecs;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.structure.PdfStructure;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Decodes an image XObject (ISO 32000-1 8.9.5) into pixels: data without a filter or in
 * FlateDecode (with its predictor) as samples of 1, 2, 4, 8 or 16 bits in DeviceGray, DeviceRGB,
 * DeviceCMYK, CalGray, CalRGB, ICCBased (by its number of components, N) or Indexed colour, mapped
 * through the Decode array (8.9.5.2); DCTDecode data through the JPEG reader of javax.imageio; a
 * stencil mask (ImageMask) as black where it paints. Transparency, where asked for, comes from the
 * soft mask (SMask, 11.6.5.3, its gray samples the alpha), an explicit mask (a Mask stream, whose
 * samples of 1 mask out) or colour key masking (a Mask array of sample ranges, 8.9.6.4). Other
 * filters (JPXDecode, CCITTFaxDecode, JBIG2Decode, LZWDecode, chains of filters) and colour spaces
 * (Separation, DeviceN, a named resource) are not read: decoding throws RenderException. The
 * samples are written at their own size, whatever resolution is asked.
 */
public class ImageCodec {
    private final PdfStream image;

    public ImageCodec(PdfStream image) {
        this.image = image;
    }

    /** The codec of an image XObject (Subtype Image), or null for another dictionary. */
    public static ImageCodec forDictionary(PdfDictionary dictionary) {
        // A plain dictionary cannot hold sample data, so it gets no codec.
        if (dictionary == null || !dictionary.isStream()) {
            return null;
        }
        PdfEntry subtype = dictionary.get("Subtype");
        if (subtype == null || !subtype.getObject().isName() || !"Image".equals(subtype.getObject().getName())) {
            return null;
        }
        return new ImageCodec(dictionary.toStream());
    }

    /** The soft mask image (SMask), or null. */
    public PdfStream getSoftMask() {
        PdfEntry mask = image.get("SMask");
        return mask == null ? null : mask.getObject().toStream();
    }

    /** Whether the image is masked: a Mask entry, or an image mask itself. */
    public boolean hasMask() {
        PdfEntry imageMask = image.get("ImageMask");
        // ImageMask counts only when it is a boolean set to true; any Mask entry, stream or array,
        // counts.
        return image.get("Mask") != null || (imageMask != null && imageMask.getObject().toBoolean() != null
                && imageMask.getObject().toBoolean().getValue());
    }

    /** The pixels of the image, with its transparency. */
    public DecodedImage encode(PdfStructure document, int resolution) {
        return encode(document, resolution, true);
    }

    /** The pixels of the image; its transparency kept where transparent is set, else on white. */
    public DecodedImage encode(PdfStructure document, int resolution, boolean transparent) {
        // Colour key masking (a Mask array) is applied inside decode, and only when transparent is
        // true.
        BufferedImage pixels = decode(image, transparent, false);
        if (transparent) {
            PdfStream softMask = getSoftMask();
            PdfEntry mask = image.get("Mask");
            // A soft mask takes precedence, so a Mask entry is ignored whenever SMask is present.
            if (softMask != null) {
                applyAlpha(pixels, decode(softMask, false, true), false);
            } else if (mask != null && mask.getObject().toStream() != null) {
                // Inverted because a mask sample of 1 decodes to gray level 255, which must give
                // alpha 0.
                applyAlpha(pixels, decode(mask.getObject().toStream(), false, true), true);
            }
        }
        return new DecodedImage(pixels);
    }

    /**
     * A missing or non-numeric entry gives fallback; a real number is truncated by intValue.
     */
    private static int number(PdfDictionary dictionary, String key, int fallback) {
        PdfEntry entry = dictionary.get(key);
        return entry != null && entry.getObject().isNumber() ? entry.getObject().getNumber().intValue() : fallback;
    }

    private static boolean flag(PdfDictionary dictionary, String key) {
        PdfEntry entry = dictionary.get(key);
        return entry != null && entry.getObject().toBoolean() != null && entry.getObject().toBoolean().getValue();
    }

    /**
     * Returns the single filter name, or null for no filter; an empty array also means no filter,
     * and an array of two or more throws.
     */
    private static String filterOf(PdfStream stream) {
        PdfEntry filter = stream.get("Filter");
        if (filter == null) {
            return null;
        }
        PdfEntry value = filter.getObject();
        if (value.isName()) {
            return value.getName();
        }
        if (value.isArray()) {
            PdfArray array = value.toArray();
            if (array.size() == 0) {
                return null;
            }
            if (array.size() == 1 && array.get(0).getObject().isName()) {
                return array.get(0).getObject().getName();
            }
            throw new RenderException("Image data in a chain of filters is not supported.");
        }
        return null;
    }

    /**
     * The pixels of an image stream as ARGB; a mask (asGray) as the gray level of each sample in
     * the blue channel.
     */
    private static BufferedImage decode(PdfStream stream, boolean transparent, boolean asGray) {
        int width = number(stream, "Width", 0);
        int height = number(stream, "Height", 0);
        // Checked before the filter too, so even JPEG data needs a positive Width and Height.
        if (width <= 0 || height <= 0) {
            throw new RenderException("The image has no size.");
        }
        String filter = filterOf(stream);
        if ("DCTDecode".equals(filter) || "DCT".equals(filter)) {
            try {
                // The JPEG is sized from its own data, not from Width and Height; ImageIO.read
                // returns null when no reader recognises the bytes.
                BufferedImage jpeg = javax.imageio.ImageIO.read(new ByteArrayInputStream(stream.getData()));
                if (jpeg == null) {
                    throw new RenderException("The JPEG data cannot be read.");
                }
                BufferedImage argb = new BufferedImage(jpeg.getWidth(), jpeg.getHeight(), BufferedImage.TYPE_INT_ARGB);
                // Drawing an opaque JPEG into the new ARGB image gives every pixel alpha 255.
                argb.getGraphics().drawImage(jpeg, 0, 0, null);
                return argb;
            } catch (IOException e) {
                throw new RenderException(e.getMessage(), e);
            }
        }
        if (filter != null && !"FlateDecode".equals(filter) && !"Fl".equals(filter)) {
            throw new RenderException("Image data in " + filter + " is not supported.");
        }
        // Only unfiltered or Flate data reach here; PdfCore.decode yields the raw sample bytes.
        byte[] data = PdfCore.decode(stream);
        boolean stencil = flag(stream, "ImageMask");
        // A stencil mask always has 1-bit samples, whatever BitsPerComponent says.
        int bits = stencil ? 1 : number(stream, "BitsPerComponent", 8);
        // Masks decoded for applyAlpha are read as one gray component regardless of their
        // ColorSpace entry.
        ColorSpace space = stencil || asGray ? ColorSpace.GRAY : ColorSpace.of(stream.get("ColorSpace"));
        int components = space.components;
        // The largest sample value, e.g. 255 for 8 bits or 15 for 4 bits, divides the sample in
        // the Decode mapping.
        int max = (1 << bits) - 1;
        double[] decode = new double[2 * components];
        PdfEntry decodeEntry = stream.get("Decode");
        for (int c = 0; c < components; c++) {
            decode[2 * c] = 0;
            // The default Decode range is 0 to 1 per component, or 0 to max for Indexed, so an
            // index sample maps to itself, e.g. 5 stays 5.
            decode[2 * c + 1] = space.indexed ? max : 1;
        }
        if (decodeEntry != null && decodeEntry.getObject().isArray()) {
            PdfArray array = decodeEntry.getObject().toArray();
            // A shorter Decode array overrides only its leading pairs, and non-numeric elements
            // keep the default.
            for (int i = 0; i < Math.min(array.size(), decode.length); i++) {
                if (array.get(i).getObject().isNumber()) {
                    decode[i] = array.get(i).getObject().getNumber().doubleValue();
                }
            }
        }
        int[] colorKey = null;
        PdfEntry mask = stream.get("Mask");
        // The colour key ranges are kept in raw sample units, in pairs of minimum and maximum per
        // component.
        if (transparent && mask != null && mask.getObject().isArray()) {
            PdfArray array = mask.getObject().toArray();
            colorKey = new int[array.size()];
            for (int i = 0; i < array.size(); i++) {
                colorKey[i] = array.get(i).getObject().getNumber().intValue();
            }
        }
        BufferedImage result = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        int rowBits = width * components * bits;
        // Each row starts on a byte boundary: e.g. 3 pixels of one 1-bit component take 3 bits,
        // padded to 1 byte.
        int rowBytes = (rowBits + 7) / 8;
        int[] raw = new int[components];
        double[] value = new double[components];
        for (int y = 0; y < height; y++) {
            int rowStart = y * rowBytes;
            for (int x = 0; x < width; x++) {
                for (int c = 0; c < components; c++) {
                    // Computed as a long so the bit offset of a wide row does not wrap.
                    long bitPosition = (long) (x * components + c) * bits;
                    raw[c] = sample(data, rowStart, bitPosition, bits);
                    // E.g. 8 bits with Decode [1 0]: raw 255 gives 1 + 255 × (0 − 1) / 255 = 0,
                    // inverting the sample.
                    value[c] = decode[2 * c] + raw[c] * (decode[2 * c + 1] - decode[2 * c]) / max;
                }
                int argb;
                if (stencil) {
                    // With the default Decode, sample 0 gives value 0 and paints black; Decode [1
                    // 0] makes sample 1 paint instead.
                    boolean paints = value[0] < 0.5;
                    argb = paints ? 0xFF000000 : (transparent ? 0x00000000 : 0xFFFFFFFF);
                } else {
                    argb = space.toArgb(value);
                    if (colorKey != null && masked(raw, colorKey)) {
                        // Clearing the top byte keeps the colour but gives alpha 0.
                        argb &= 0x00FFFFFF;
                    }
                }
                result.setRGB(x, y, argb);
            }
        }
        return result;
    }

    private static boolean masked(int[] raw, int[] ranges) {
        // A pixel is masked only when every component lies inside its range; components without a
        // pair in the array are not tested.
        for (int c = 0; c < raw.length && 2 * c + 1 < ranges.length; c++) {
            if (raw[c] < ranges[2 * c] || raw[c] > ranges[2 * c + 1]) {
                return false;
            }
        }
        return true;
    }

    private static int sample(byte[] data, int rowStart, long bitPosition, int bits) {
        if (bits == 8) {
            int index = rowStart + (int) (bitPosition >> 3);
            // Bytes past the end of short data read as 0 rather than throwing.
            return index < data.length ? data[index] & 0xFF : 0;
        }
        if (bits == 16) {
            int index = rowStart + (int) (bitPosition >> 3);
            return index + 1 < data.length ? ((data[index] & 0xFF) << 8) | (data[index + 1] & 0xFF) : 0;
        }
        int index = rowStart + (int) (bitPosition >> 3);
        if (index >= data.length) {
            return 0;
        }
        // Samples are packed from the high bit: e.g. 4 bits at bit offset 4 give shift 8 − 4 − 4 =
        // 0, the low nibble, and offset 0 gives shift 4, the high nibble.
        int shift = 8 - bits - (int) (bitPosition & 7);
        // The mask drops the sign bits that the shift of a negative byte brings in.
        return (data[index] >> shift) & ((1 << bits) - 1);
    }

    /** Sets the alpha of each pixel from the mask's gray level (scaled to the image's size). */
    private static void applyAlpha(BufferedImage image, BufferedImage mask, boolean inverted) {
        int width = image.getWidth();
        int height = image.getHeight();
        for (int y = 0; y < height; y++) {
            // Nearest-neighbour scaling: e.g. an image 100 high with a mask 50 high reads mask row
            // 99 × 50 / 100 = 49 for row 99; the min keeps the index inside the mask.
            int my = Math.min(mask.getHeight() - 1, (int) ((long) y * mask.getHeight() / height));
            for (int x = 0; x < width; x++) {
                int mx = Math.min(mask.getWidth() - 1, (int) ((long) x * mask.getWidth() / width));
                // decode writes a gray level into all three channels, so the blue byte is that
                // level.
                int level = mask.getRGB(mx, my) & 0xFF;
                int alpha = inverted ? 255 - level : level;
                int argb = image.getRGB(x, y);
                // The mask multiplies the alpha already there: a colour-keyed pixel stays at 0,
                // and alpha 255 with level 128 gives 128.
                int combined = ((argb >>> 24) * alpha) / 255;
                image.setRGB(x, y, (combined << 24) | (argb & 0x00FFFFFF));
            }
        }
    }

    /** A colour space of an image's samples (8.6). */
    private static final class ColorSpace {
        /**
         * Shared instances for the device spaces and for the calibrated and ICC spaces that map
         * onto them.
         */
        static final ColorSpace GRAY = new ColorSpace(1, false, null, null, 0);
        static final ColorSpace RGB = new ColorSpace(3, false, null, null, 0);
        static final ColorSpace CMYK = new ColorSpace(4, false, null, null, 0);

        final int components;
        final boolean indexed;
        final ColorSpace base;
        final byte[] lookup;
        final int highValue;

        ColorSpace(int components, boolean indexed, ColorSpace base, byte[] lookup, int highValue) {
            this.components = components;
            this.indexed = indexed;
            this.base = base;
            this.lookup = lookup;
            this.highValue = highValue;
        }

        /**
         * Accepts a name or an array whose first element is a name; anything else throws
         * RenderException.
         */
        static ColorSpace of(PdfEntry entry) {
            if (entry == null) {
                throw new RenderException("The image has no colour space.");
            }
            PdfEntry value = entry.getObject();
            if (value.isName()) {
                return byName(value.getName());
            }
            if (value.isArray() && value.toArray().size() > 0 && value.toArray().get(0).getObject().isName()) {
                PdfArray array = value.toArray();
                String family = array.get(0).getObject().getName();
                if ("ICCBased".equals(family) && array.size() > 1 && array.get(1).getObject().toStream() != null) {
                    // N defaults to 3; 1 gives gray, 4 gives CMYK, and any other value is read as
                    // RGB.
                    int n = number(array.get(1).getObject().toStream(), "N", 3);
                    return n == 1 ? GRAY : n == 4 ? CMYK : RGB;
                }
                if ("CalGray".equals(family)) {
                    return GRAY;
                }
                if ("CalRGB".equals(family)) {
                    return RGB;
                }
                if (("Indexed".equals(family) || "I".equals(family)) && array.size() > 3) {
                    // The base space is resolved through the same method, so it may itself be an
                    // array such as ICCBased.
                    ColorSpace base = of(array.get(1));
                    int high = array.get(2).getObject().getNumber().intValue();
                    PdfEntry table = array.get(3).getObject();
                    byte[] lookup = table.isString() ? table.getString().getValue().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1)
                            : table.toStream() != null ? PdfCore.decode(table.toStream()) : new byte[0];
                    return new ColorSpace(1, true, base, lookup, high);
                }
                // A one-element array such as [/DeviceRGB] is read as the bare name.
                if (array.size() == 1) {
                    return byName(family);
                }
                throw new RenderException("Images in the " + family + " colour space are not supported.");
            }
            throw new RenderException("The image's colour space is not supported.");
        }

        private static ColorSpace byName(String name) {
            if ("DeviceGray".equals(name) || "G".equals(name) || "CalGray".equals(name)) {
                return GRAY;
            }
            if ("DeviceRGB".equals(name) || "RGB".equals(name) || "CalRGB".equals(name)) {
                return RGB;
            }
            if ("DeviceCMYK".equals(name) || "CMYK".equals(name)) {
                return CMYK;
            }
            throw new RenderException("Images in the " + name + " colour space are not supported.");
        }

        /** The opaque ARGB colour of component values, each 0 to 1 (an index for Indexed). */
        int toArgb(double[] value) {
            if (indexed) {
                // The index is rounded and clamped to 0..highValue; its colour is the
                // base.components bytes starting at index × base.components, e.g. byte 15 for
                // index 5 over RGB, and bytes past the end of the table read as 0.
                int index = Math.max(0, Math.min(highValue, (int) Math.round(value[0])));
                double[] baseValue = new double[base.components];
                for (int c = 0; c < base.components; c++) {
                    int at = index * base.components + c;
                    baseValue[c] = at < lookup.length ? (lookup[at] & 0xFF) / 255.0 : 0;
                }
                return base.toArgb(baseValue);
            }
            int r;
            int g;
            int b;
            if (components == 1) {
                r = g = b = channel(value[0]);
            } else if (components == 3) {
                r = channel(value[0]);
                g = channel(value[1]);
                b = channel(value[2]);
            } else {
                // A plain CMYK to RGB conversion: e.g. C 0 and K 0.5 give red (1 − 0) × (1 − 0.5)
                // = 0.5, which is 128.
                double k = value[3];
                r = channel((1 - value[0]) * (1 - k));
                g = channel((1 - value[1]) * (1 - k));
                b = channel((1 - value[2]) * (1 - k));
            }
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }

        private static int channel(double v) {
            // Rounds to 0..255 and clamps values that the Decode mapping pushed outside 0 to 1.
            return Math.max(0, Math.min(255, (int) Math.round(v * 255)));
        }
    }
}
