/*
 * Holds the state kept while a presentation's slides are loaded: slides by persist id, the current
 * slide, slides grouped under sorted keys and indices, cached audio by media key, shape loaders,
 * bullet numberings, numbered items and a running id. Slides reach the maps through addSlide and
 * addNestedEntry and are read back by persist id or key, while getOrCreateAudio resolves audio
 * from the document's media store once per key. Warnings go to the load options' warning callback
 * when one is set.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.chart.layout.internal.path.DocumentStorage;
import com.belvovio.watermark.internal.chart.layout.slides.internal.records.MediaKey;
import com.belvovio.watermark.internal.chart.layout.slides.internal.records.ShapeInfo;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CodedException;

final class DocumentModel extends ResourceCache {
    /**
     * Next id handed out by nextId; it is post-incremented, so nextId returns it before it grows.
     */
    private long currentId;
    private GenericDictionary<Long, Slide2> slidesByPersistId = new GenericDictionary();
    private Slide2 currentSlide;
    /**
     * Sorted by key, with each entry holding its slides sorted by index; addNestedEntry fills it.
     */
    private SortedList<Long, DocumentModel.NestedEntry> nestedByKey = new SortedList();
    private ResourceCache3 slideBuilder;
    private Guid[] fontArray;
    private Encoding fontManager = Encoding.getDefault();
    private ResizableList<BulletNumbering> bulletNumberings = new ResizableList();
    private GenericDictionary<Long, ShapeLoader> shapeLoaders = new GenericDictionary();
    /**
     * Cache for getOrCreateAudio; an entry is added on the first request for its key and is not
     * replaced here.
     */
    private final GenericDictionary<MediaKey, AudioContent> audioByKey = new GenericDictionary();
    private SummaryProperties layoutInfo;
    private GenericDictionary<Slide, ShapeInfo> shapeInfoBySlide = new GenericDictionary();
    private GenericDictionary<Integer, NumberedItem> numberedItems = new GenericDictionary();
    private ResizableList<Long> longList = new ResizableList();
    int primaryCount = 0;
    int secondaryCount = 0;

    DocumentModel(DocumentStorage loadContext, Presentation presentation) {
        super(loadContext, presentation);
        // Built from the document that ResourceCache exposes, so it depends on the super call
        // running first.
        this.slideBuilder = new ResourceCache3(this.getDocument());
    }

    final ResourceCache3 getSlideBuilder() {
        return this.slideBuilder;
    }

    final SummaryProperties getLayoutInfo() {
        return this.layoutInfo;
    }

    final void setLayoutInfo(SummaryProperties layoutInfo) {
        this.layoutInfo = layoutInfo;
    }

    final boolean isWhileEnabled() {
        return false;
    }

    final boolean isDoubleEnabled() {
        return false;
    }

    public final Guid[] getFontArray() {
        return this.fontArray;
    }

    public final void setFontArray(Guid[] fontArray) {
        this.fontArray = fontArray;
    }

    public final ResizableList<BulletNumbering> getBulletNumberings() {
        return this.bulletNumberings;
    }

    public final GenericDictionary<Long, ShapeLoader> getShapeLoaders() {
        return this.shapeLoaders;
    }

    /**
     * On the first request for a key, fetches the audio from the document's media store by the
     * source reference's id, sets its attribute id from the attributes reference and caches it;
     * later requests return the cached object without touching the id. The store's item is cast to
     * AudioContent, so it must be one.
     */
    final CachedItem getOrCreateAudio(MediaKey mediaKey) {
        if (!this.audioByKey.containsKey(mediaKey)) {
            AudioContent audioContent = (AudioContent)this.getDocument().getMediaStore().getById(mediaKey.getSourceRef().getId());
            audioContent.getAttributes().setId(mediaKey.getAttributesRef().getId());
            this.audioByKey.addItem(mediaKey, audioContent);
            return audioContent;
        } else {
            return this.audioByKey.get_Item(mediaKey);
        }
    }

    final Slide2 getCurrentSlide() {
        return this.currentSlide;
    }

    /**
     * A null argument is ignored, so the current slide can be replaced but not cleared.
     */
    final void setCurrentSlide(Slide2 currentSlide) {
        if (currentSlide != null) {
            this.currentSlide = currentSlide;
        }
    }

    /**
     * Slides without a persist atom are skipped and cannot be found by persist id.
     */
    public final void addSlide(Slide2 slide) {
        if (slide.getPersistAtom() != null) {
            this.slidesByPersistId.addItem(slide.getPersistAtom().getPersistId(), slide);
        }
    }

    public final GenericDictionary<Long, Slide2> getSlidesByPersistId() {
        return this.slidesByPersistId;
    }

    /** The slides by persist identifier (= getSlidesByPersistId), as the slide loader names them. */
    public final GenericDictionary<Long, Slide2> getSlidesByKey() {
        return this.slidesByPersistId;
    }

    /**
     * Creates the entry for a key on first use, then files the slide under index in that entry's
     * sorted list.
     */
    final void addNestedEntry(long key, int index, Slide2 slide) {
        DocumentModel.NestedEntry entry;
        if (this.nestedByKey.containsKey(key)) {
            entry = (DocumentModel.NestedEntry)this.nestedByKey.get_Item(key);
        } else {
            entry = new DocumentModel.NestedEntry();
            this.nestedByKey.addItem(Long.valueOf(key), entry);
        }

        entry.getIndexedSlides().addItem(Integer.valueOf(index), slide);
    }

    final SortedList<Long, DocumentModel.NestedEntry> getNestedByKey() {
        return this.nestedByKey;
    }

    public final GenericDictionary<Integer, NumberedItem> getNumberedItems() {
        return this.numberedItems;
    }

    /**
     * Null both when no slide has this persist id and when the slide's contents are null; the
     * one-slot array receives tryGetValue's result.
     */
    public final ColorContext findContentsById(long key) {
        Slide2[] slides = new Slide2[]{null};
        this.slidesByPersistId.tryGetValue(key, slides);
        return slides[0] != null ? slides[0].getContents() : null;
    }

    final long getCurrentId() {
        return this.currentId;
    }

    final void setCurrentId(long currentId) {
        this.currentId = currentId;
    }

    /**
     * Returns the current id and then stores one more: with currentId 5 it returns 5 and leaves 6.
     */
    final long nextId() {
        long current = this.getCurrentId();
        this.setCurrentId(current + 1L);
        return current;
    }

    final void logText(String message) {
    }

    /**
     * Dropped when there are no load options or no warning callback (the warnings of a converted
     * PPT file are the load's).
     */
    final void logSlideMessage(String message, int code) {
        if (this.getDocument().getOptions() != null && this.getDocument().getOptions().getWarningCallback() != null) {
            (new CodedException(message, code)).validate(this.getDocument().getOptions().getWarningCallback());
        }

    }

    /** Reports a message with its code (= logSlideMessage), as the colour behaviour reader names it. */
    final void log(String message, int code) {
        logSlideMessage(message, code);
    }

    /** Reports a warning with its code (= logSlideMessage), as the slide converter names it. */
    final void addWarning(String message, int code) {
        logSlideMessage(message, code);
    }

    /**
     * Slides under one key, sorted by index; the three getters return the same list.
     */
    static class NestedEntry {
        private SortedList<Integer, Slide2> indexedSlides = new SortedList();

        public final SortedList<Integer, Slide2> getIndexedSlides() {
            return this.indexedSlides;
        }

        /** The slides by index (= getIndexedSlides; -1 the master), as the slide loader names them. */
        public final SortedList<Integer, Slide2> getSlidesByIndex() {
            return this.indexedSlides;
        }

        /** The slides by index (= getIndexedSlides), as the master synchronisation names them. */
        public final SortedList<Integer, Slide2> getSlidesByKey() {
            return this.indexedSlides;
        }
    }
}
