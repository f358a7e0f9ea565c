package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.TextBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.imageformat.Hashing;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageOptions;
import com.belvovio.watermark.internal.core.engine.system.internal.images.ImageXObject;
import com.belvovio.watermark.internal.c.a.s.internal.fonts.FontResource;
import com.belvovio.watermark.internal.pattern.BrushCache;
import com.belvovio.watermark.internal.pattern.PatternBrush;
import com.belvovio.watermark.internal.pattern.TransparencyState;
import com.belvovio.watermark.internal.pattern.TilingPattern;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util2.StringDictionary;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.util.Iterator;

/// <summary>
/// A class holding the collection of PDF resources.
/// </summary> 
public class PdfResources {
    /**
     * Maps the resource category codes 1 to 4 to the PDF dictionary name and a short name prefix.
     */
    private static final GenericDictionary<Integer, NameValuePair> TYPE_NAMES;

    static {
        TYPE_NAMES = new GenericDictionary<Integer, NameValuePair>();
        TYPE_NAMES.addItem(1, new NameValuePair("Font", "F"));
        TYPE_NAMES.addItem(2, new NameValuePair("Pattern", "P"));
        TYPE_NAMES.addItem(3, new NameValuePair("ExtGState", "GS"));
        TYPE_NAMES.addItem(4, new NameValuePair("XObject", "X"));
    }

    private final FieldEndNode document;
    private final SortedList<String, FontResource> fonts = new StringDictionary<>();
    private final SortedList<String, PatternBrush> patterns = new StringDictionary<>();
    private final SortedList<String, TransparencyState> extGStates = new StringDictionary<>();
    private final SortedList<Integer, ImageXObject> xObjects = new SortedList<>();
    private final BrushCache brushCache = new BrushCache();
    //   CONSTRUCTOR
    ///////////////////////////////////
    public PdfResources(FieldEndNode document) {
        this.document = document;
    }

    //   PUBLICS
    ///////////////////////////////////

    /// <summary>
    /// Gets a number of resources in a category.
    /// </summary>
    /// <param name="type">The resource's category.</param>
    /// <returns>The number of collected resources.</returns>
    public final int getCount(int type) {
        return getItems(type).size();
    }

    /// <summary>
    /// Gets or creates the font resource for a brush.
    /// </summary>
    /// <param name="paint">The brush with font information.</param>
    /// <param name="substitute">Selects the mode used for non-standard fonts.</param>
    /// <param name="embedding">Passed on to the created font resource.</param>
    /// <returns>The requested font resource.</returns>
    public final FontResource getFont(TextBrush paint, boolean substitute, int embedding) {
        // 0 = standard and native, 1 = standard but not native, 2 = non-standard with
        // substitution, 3 = non-standard without substitution.
        int mode;
        if (paint.getStyle().isStandard()) {
            mode = paint.getStyle().isNative() ? 0 : 1;
        } else {
            mode = substitute ? 2 : 3;
        }
        // The key covers name, weight and mode only. For example "Sans-400-1". Brushes that differ
        // only in embedding share the font created first, and that font keeps its embedding value.
        String key = buildKey(paint.getName(), paint.getWeight(), mode);

        FontResource[] found = {null};
        boolean missing = !fonts.tryGetValue(key, found);
        FontResource font = found[0];
        if (missing) {
            font = FontResource.create(document, paint.getWeight(), paint.getStyle(), mode, embedding);
            fonts.set_Item(key, font);
        }

        return font;
    }

    private static String buildKey(String name, int weight, int mode) {
        return StringHelper.format("{0}-{1}-{2}", name, weight, mode);
    }

    /// <summary>
    /// Gets or creates the pattern resource for a paint.
    /// </summary>
    /// <param name="paint">The paint with pattern information.</param>
    /// <returns>The requested pattern brush.</returns>
    /// <remarks>Cacheable paints are reused until the brush cache is cleared.</remarks>
    public final PatternBrush getPatternBrush(Paint2 paint) {
        PatternBrush brush;
        // A cacheable paint creates its brush once and reuses it. Any other paint gets a new brush
        // and a new pattern entry on every call.
        if (BrushCache.isCacheable(paint)) {
            if (!brushCache.containsKey(paint)) {
                brush = PatternBrush.create(paint, document);
                patterns.set_Item(brush.getResourceName(), brush);
                brushCache.add(paint, brush);
            } else {
                brush = brushCache.get(paint);
            }
        } else {
            brush = PatternBrush.create(paint, document);
            patterns.set_Item(brush.getResourceName(), brush);
        }

        return brush;
    }

    /// <summary>
    /// Creates the tiling pattern of an encoded image (a rasterized gradient); the caller that
    /// asked for the paint's pattern registers it.
    /// </summary>
    public final PatternBrush createPattern(StreamBrush brush) {
        return new TilingPattern(document, brush);
    }

    /// <summary>
    /// Clears the pattern brush cache.
    /// </summary>
    public final void clearBrushCache() {
        brushCache.clear();
    }

    /// <summary>
    /// Create the alpha transparency resource in PDF document.
    /// </summary>
    /// <returns>The created transparency state.</returns>
    public final TransparencyState createTransparencyState() {
        TransparencyState state = new TransparencyState(document);
        extGStates.set_Item(state.getResourceName(), state);
        return state;
    }

    /// <summary>
    /// Gets or creates an image XObject resource, shared through the document's resources.
    /// </summary>
    /// <param name="data">The raw image data.</param>
    /// <param name="hash">Further image parameter used for the cache key.</param>
    /// <param name="options">Further image parameter used for the cache key.</param>
    /// <returns>The requested image XObject.</returns>
    public final ImageXObject getImage(byte[] data, Hashing hash, ImageOptions options) {
        // Images with equal computed hashes share one XObject.
        int key = Hashing.computeHash(data, hash, options);
        ImageXObject[] found = {null};
        // The lookup goes through the document-level resources, so an image built once is reused
        // by every resource set that asks for it.
        boolean missing = !document.getResources().xObjects.tryGetValue(key, found);
        ImageXObject image = found[0];
        if (missing) {
            image = new ImageXObject(document, data, hash, options);
            document.getResources().xObjects.set_Item(key, image);
        }

        // Also recorded locally so this resource dictionary lists the image, even when the
        // document-level cache created it.
        xObjects.set_Item(key, image);
        return image;
    }

    /// <summary>
    /// Write a resource dictionary of the PDF document to the specified stream.
    /// </summary>
    /// <param name="writer">The supplied PDF stream writer.</param>
    public final void writeResources(PdfObjectWriter writer) {
        // Categories are written in a fixed order: Font, Pattern, ExtGState, XObject. Empty
        // categories are skipped.
        writeResourceType(1, writer);
        writeResourceType(2, writer);
        writeResourceType(3, writer);
        writeResourceType(4, writer);
    }

    /// <summary>
    /// Writes the entries of this resource dictionary (a pattern's /Resources).
    /// </summary>
    public final void accept(PdfObjectWriter writer) {
        writeResources(writer);
    }

    /// <summary>
    /// Writes the resource objects of the PDF document to the specified stream.
    /// </summary>
    /// <param name="writer">The supplied PDF stream writer.</param>
    public final void writeCollections(PdfObjectWriter writer) {
        // Objects are written in each collection's key order.
        writeItems(fonts.getValueCollectionView(), writer);
        writeItems(patterns.getValueCollectionView(), writer);
        writeItems(extGStates.getValueCollectionView(), writer);
        writeItems(xObjects.getValueCollectionView(), writer);
    }

    //   PRIVATES
    ///////////////////////////////////
    private void writeResourceType(int type, PdfObjectWriter writer) {
        // Empty categories are omitted entirely rather than written as an empty dictionary.
        ICollectionView<PdfResourceObject> items = getItems(type);
        if (items.size() == 0) {
            return;
        }

        writer.writeFormatted2("/{0}", getTypeName(type));
        writer.beginDictionary();
        {
            Iterator iterator = items.iterator();
            try {
                while (iterator.hasNext()) {
                    PdfResourceObject resource = (PdfResourceObject) iterator.next();
                    // Each entry maps the resource name to the object's reference.
                    writer.writeNameValue(StringHelper.format("/{0}", resource.getResourceName()), resource.getReference());
                }
            } finally {
                // The enumerator is disposed even when writing throws.
                if (TypeUtils.isInstance(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        writer.endDictionary();
    }

    private static <TValue extends PdfResourceObject> void writeItems(ICollectionView<TValue> items, PdfObjectWriter writer) {
        if (items.size() == 0) {
            return;
        }

        Iterator iterator = items.iterator();
        try {
            while (iterator.hasNext()) {
                ((PdfResourceObject) iterator.next()).accept(writer);
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public static String getTypeName(int type) {
        return TYPE_NAMES.get_Item(type).name;
    }

    public static String getTypeAbbreviation(int type) {
        return TYPE_NAMES.get_Item(type).value;
    }

    /**
     * Copies into a list typed by the base class, so the four typed collections can be handled the
     * same way. Each call allocates a new list.
     */
    private <TValue extends PdfResourceObject> ICollectionView<PdfResourceObject> copyItems(ICollectionView<TValue> contents) {
        ICollectionView copy = new ResizableList<PdfResourceObject>(contents.size());

        Iterator iterator = contents.iterator();
        try {
            while (iterator.hasNext()) {
                copy.addItem((PdfResourceObject) iterator.next());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return copy;
    }

    private ICollectionView<PdfResourceObject> getItems(int type) {
        switch (type) {
            case 1:
                return copyItems(fonts.getValueCollectionView());

            case 2:
                return copyItems(patterns.getValueCollectionView());

            case 3:
                return copyItems(extGStates.getValueCollectionView());

            case 4:
                return copyItems(xObjects.getValueCollectionView());

            // Only codes 1 to 4 are valid. Any other code throws here, which also covers getCount.
            default:
                throw new InvalidOperationException("Unknown resource type.");
        }
    }
}
