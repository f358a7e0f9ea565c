/*
 * Turns the raw bytes of an inline image into an image XObject stream. createStream reads the
 * parameter dictionary on top of the context's dictionary stack and writes each key under its full
 * name from KEYS. It expands abbreviated colour space and filter names through COLOR_SPACES and
 * FILTERS, then attaches the bytes. A colour space name that is no abbreviation is looked up in
 * the ColorSpace resources of the context's page, or of the nearest ancestor in the page tree that
 * has a Resources dictionary.
 */
package com.belvovio.watermark.internal.pdf.internal.inlineimage;

import com.belvovio.watermark.internal.pdf.internal.content.ParsingContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArrayImpl;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfBoolean;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.pages.PageTreeNode;

import java.util.HashMap;
import java.util.Map;

/**
 * The data of an inline image, between ID and EI (ISO 32000-1 8.9.7). Made into an image stream,
 * it takes the parameters of the inline image dictionary on top of the reading context's stack,
 * its keys and values written out in full (Tables 93 and 94); a colour space given by a name that
 * is no abbreviation is the page's ColorSpace resource of that name.
 */
public class InlineImageData {
    /**
     * Abbreviated parameter keys mapped to full keys; a key not listed here is copied under its
     * own name.
     */
    private static final Map<String, String> KEYS = new HashMap<String, String>();
    private static final Map<String, String> COLOR_SPACES = new HashMap<String, String>();
    private static final Map<String, String> FILTERS = new HashMap<String, String>();

    static {
        KEYS.put("BPC", "BitsPerComponent");
        KEYS.put("CS", "ColorSpace");
        KEYS.put("D", "Decode");
        KEYS.put("DP", "DecodeParms");
        KEYS.put("F", "Filter");
        KEYS.put("H", "Height");
        KEYS.put("IM", "ImageMask");
        KEYS.put("I", "Interpolate");
        KEYS.put("W", "Width");
        KEYS.put("L", "Length");
        COLOR_SPACES.put("G", "DeviceGray");
        COLOR_SPACES.put("RGB", "DeviceRGB");
        COLOR_SPACES.put("CMYK", "DeviceCMYK");
        COLOR_SPACES.put("I", "Indexed");
        FILTERS.put("AHx", "ASCIIHexDecode");
        FILTERS.put("A85", "ASCII85Decode");
        FILTERS.put("LZW", "LZWDecode");
        FILTERS.put("Fl", "FlateDecode");
        FILTERS.put("RL", "RunLengthDecode");
        FILTERS.put("CCF", "CCITTFaxDecode");
        FILTERS.put("DCT", "DCTDecode");
    }

    private final byte[] data;

    public InlineImageData(byte[] data) {
        // A null array is kept as an empty one, so getData and createStream never hand on null; a
        // given array is held as it is, not copied.
        this.data = data == null ? new byte[0] : data;
    }

    public byte[] getData() {
        return data;
    }

    /** The image XObject stream (8.9.5) of the inline image. */
    public PdfStream createStream(ParsingContext context) {
        PdfStream stream = new PdfStream(context.getDocument().getRoot());
        stream.put("Type", new PdfBoolean("XObject"));
        stream.put("Subtype", new PdfBoolean("Image"));
        // When peek gives null, the stream gets only Type, Subtype and the data.
        PdfDictionary parameters = context.getDictionaryStack().peek();
        if (parameters != null) {
            for (String key : parameters.getKeys()) {
                String fullKey = KEYS.containsKey(key) ? KEYS.get(key) : key;
                // The Length (L) parameter is never copied to the stream.
                if ("Length".equals(fullKey)) {
                    continue;
                }
                PdfEntry value = parameters.get(key);
                // Example: CS /RGB becomes ColorSpace /DeviceRGB, and F [/AHx /Fl] becomes Filter
                // [/ASCIIHexDecode /FlateDecode]; other values, DecodeParms included, go over
                // unchanged.
                if ("ColorSpace".equals(fullKey)) {
                    value = colorSpace(value, context);
                } else if ("Filter".equals(fullKey)) {
                    value = expand(value, FILTERS);
                }
                stream.put(fullKey, value);
            }
        }
        stream.setData(data);
        return stream;
    }

    private static PdfEntry colorSpace(PdfEntry value, ParsingContext context) {
        // A name that is neither an abbreviation nor found in the page's ColorSpace resources is
        // returned unchanged.
        if (value.isName()) {
            String name = value.getName();
            if (COLOR_SPACES.containsKey(name)) {
                return new PdfBoolean(COLOR_SPACES.get(name));
            }
            PdfDictionary resources = resources(context);
            if (resources != null && resources.get("ColorSpace") != null
                    && resources.get("ColorSpace").getObject().isDictionary()) {
                PdfEntry named = resources.get("ColorSpace").getObject().toDictionary().get(name);
                if (named != null) {
                    return named;
                }
            }
            return value;
        }
        if (value.isArray()) {
            PdfArray array = value.toArray();
            // Only an array headed by an abbreviation is rebuilt, so [/I /RGB 255 data] becomes
            // [/Indexed /DeviceRGB 255 data]; an array headed by any other item is returned as it
            // is, even with abbreviations further on.
            if (array.size() > 0 && array.get(0).isName() && COLOR_SPACES.containsKey(array.get(0).getName())) {
                PdfArrayImpl copy = new PdfArrayImpl(value.getOwner());
                copy.add(new PdfBoolean(COLOR_SPACES.get(array.get(0).getName())));
                for (int i = 1; i < array.size(); i++) {
                    PdfEntry item = array.get(i);
                    copy.add(item.isName() && COLOR_SPACES.containsKey(item.getName())
                            ? new PdfBoolean(COLOR_SPACES.get(item.getName())) : item);
                }
                return copy;
            }
        }
        return value;
    }

    private static PdfEntry expand(PdfEntry value, Map<String, String> names) {
        if (value.isName()) {
            return names.containsKey(value.getName()) ? new PdfBoolean(names.get(value.getName())) : value;
        }
        if (value.isArray()) {
            // A new array with the same owner is built, leaving the dictionary's own array
            // untouched; non-name items and unknown names keep their place.
            PdfArrayImpl copy = new PdfArrayImpl(value.getOwner());
            for (PdfEntry item : value.toArray()) {
                copy.add(item.isName() && names.containsKey(item.getName())
                        ? new PdfBoolean(names.get(item.getName())) : item);
            }
            return copy;
        }
        return value;
    }

    /** The page's resources, inherited from the page tree where the page has none (7.7.3.4). */
    private static PdfDictionary resources(ParsingContext context) {
        PageTreeNode node = context.getPage();
        // Climbs from the page through its parents and returns null when neither the page nor any
        // ancestor has a Resources dictionary.
        while (node != null) {
            PdfEntry entry = node.getDictionary().get("Resources");
            if (entry != null && entry.getObject().isDictionary()) {
                return entry.getObject().toDictionary();
            }
            node = node.getParent();
        }
        return null;
    }
}
