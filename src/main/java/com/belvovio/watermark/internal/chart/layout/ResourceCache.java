/*
 * Bundles a presentation with the document storage it is written into and with the caches used
 * while converting it. These are shape checksum patterns, picture records in store order plus
 * separate slide and master lists, records keyed by image container, indexed entries keyed by
 * byte, and a slot table. The getters expose these collections directly, so callers fill and read
 * them in place, and several getters return the same storage under different names.
 * getOrCreateRecord and getOrCreateEntry reuse a cached object when there is one and load it from
 * the given attribute in either case.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.lookup.Collections.Dictionary;
import com.belvovio.watermark.internal.lookup.Collections.Hashtable2;
import com.belvovio.watermark.internal.chart.layout.internal.path.DocumentStorage;
import com.belvovio.watermark.internal.chart.layout.internal.path.SlotTable;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.DocumentContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.PresentationDocument;
import com.belvovio.watermark.internal.chart.layout.internal.path.DocumentInfo;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;

class ResourceCache {
    /**
     * The presentation's own cache: its storage is the binary document the presentation writes,
     * empty until it is written.
     */
    ResourceCache(Presentation presentation) {
        this(new DocumentStorage(), presentation);
    }

    /**
     * The other constructor also ends up here, so the slot table is always created with flags 255,
     * which sets all eight low bits.
     */
    public ResourceCache(DocumentStorage storage, Presentation presentation) {
        this.storage = storage;
        this.presentation = presentation;

        slotTable = new SlotTable();
        slotTable.setFlags((short) 255);
    }

    /**
     * Returns null for a null shape, and the cached record when the shape's container has one.
     * Otherwise it builds a new record with 1 as its second argument, where getOrCreateRecord
     * passes 0. shape must be an ImageContainer, or the cast throws ClassCastException.
     */
    final RawRecord getRecord(PictureImage shape)
    {
        if (shape == null)
        {
            return null;
        }

        ImageContainer ims = (ImageContainer) shape;
        if (recordCache.containsKey(ims))
        {
            return recordCache.get_Item(ims);
        }

            return new RawRecord(ims, 1, this);
    }

    /**
     * A null shape or attribute gives null. Unlike getRecord, this method loads the record from
     * attr whether it came from the cache or was just built, so a cached record takes on the
     * latest attribute's values.
     */
    final RawRecord getOrCreateRecord(AttributeEntry attr, PictureImage shape)
    {
        if (shape == null || attr == null)
        {
            return null;
        }

        // This check admits attribute types 260 and 390 only, while getOrCreateEntry admits 390
        // and 453, so a 390 attribute passes both.
        Trace.assertTrue(attr.getType() == 260 || attr.getType() == 390);

        ImageContainer ims = (ImageContainer) shape;

        RawRecord rg;

        if (recordCache.containsKey(ims))
        {
            rg = recordCache.get_Item(ims);
        }
        else {
            rg = new RawRecord(ims, 0, this);
        }

        rg.loadFrom(attr);
        return rg;
    }

    /**
     * Follows the same pattern as getOrCreateRecord but is keyed by the byte index: it takes the
     * cached entry or a new one for index, then loads it from attr in either case.
     */
    final IndexedEntry getOrCreateEntry(AttributeEntry attr, byte index)
    {
        if (attr == null)
        {
            return null;
        }

        Trace.assertTrue(attr.getType() == 390 || attr.getType() == 453);

        IndexedEntry iv;

        if (entryCache.containsKey(index))
        {
            iv = entryCache.get_Item(index);
        } else {
            iv = new IndexedEntry(index, this);
        }

        iv.loadFrom(attr);

        return iv;
    }

    final Presentation getPresentation()
    {
        return presentation;
    }

    final DocumentStorage getStorage()
    {
        return storage;
    }

    /** The storage the context was made with, as the conversion context names it. */
    final DocumentStorage getLoadContext()
    {
        return storage;
    }

    /** The storage the context was made with, as the saver names it. */
    final DocumentStorage getDocumentHolder()
    {
        return storage;
    }

    /** The storage the binary document is written into (= {@link #getStorage()}), as the slide converter names it. */
    final DocumentStorage getOutputDocument()
    {
        return storage;
    }

    /** The presentation, as the conversion and load contexts name it. */
    final Presentation getDocument()
    {
        return presentation;
    }

    /**
     * Reads through to the storage on every call, so it reflects whatever document the storage
     * holds at that moment.
     */
    final PresentationDocument getPresentationDocument()
    {
        return storage.getPresentationDocument();
    }

    /**
     * Delegates to the storage on every call; getRawBytes asks the storage for its raw form
     * instead.
     */
    public final byte[] getBytes()
    {
        return storage.getBytes();
    }

    final byte[] getRawBytes()
    {
        return storage.getRawBytes();
    }

    final DocumentInfo getDocumentInfo()
    {
        return storage.getDocumentInfo();
    }

    /**
     * Goes through getPresentationDocument, so the storage is read again each time.
     */
    final DocumentContainer getRootContainer()
    {
        return getPresentationDocument().getDocumentContainer();
    }

    final GenericDictionary<Integer, ShapePattern> getShapeCache()
    {
        return shapePatterns;
    }

    /**
     * The patterns of the shape checksum by shape type, as {@link ShapePattern#populate} fills
     * them.
     */
    final Dictionary getPatterns()
    {
        return patterns;
    }

    /**
     * The picture records in the order of the picture store: a shape's pib (260) is a 1-based
     * index into them.
     */
    final ResizableList<RawRecord> getRecords()
    {
        return records;
    }

    final ResizableList<RawRecord> getSlideRecords()
    {
        return slideRecords;
    }

    final ResizableList<RawRecord> getMasterRecords()
    {
        return masterRecords;
    }

    /**
     * Keyed by the ImageContainer that getRecord and getOrCreateRecord cast the picture shape to.
     */
    final GenericDictionary<ImageContainer, RawRecord> getRecordCache()
    {
        return recordCache;
    }

    final GenericDictionary<Byte, IndexedEntry> getEntryCache()
    {
        return entryCache;
    }

    final SlotTable getSlotTable()
    {
        return slotTable;
    }

    /**
     * storage and presentation are set once by the constructor. The collections below start empty
     * and change only through the references the getters return.
     */
    private DocumentStorage storage;

    private Presentation presentation;

    private GenericDictionary<Integer, ShapePattern> shapePatterns = new GenericDictionary<Integer, ShapePattern>();

    private Dictionary patterns = new Hashtable2();

    private ResizableList<RawRecord> records = new ResizableList<RawRecord>();

    private ResizableList<RawRecord> slideRecords = new ResizableList<RawRecord>();

    private ResizableList<RawRecord> masterRecords = new ResizableList<RawRecord>();

    private GenericDictionary<ImageContainer, RawRecord> recordCache = new GenericDictionary<ImageContainer, RawRecord>();

    private GenericDictionary<Byte, IndexedEntry> entryCache = new GenericDictionary<Byte, IndexedEntry>();

    private SlotTable slotTable;
}
