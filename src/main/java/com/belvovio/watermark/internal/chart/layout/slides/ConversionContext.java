/*
 * Keeps the state shared while a presentation is written: shape and fill dictionaries, three lists
 * of shape wrappers, running counters and a table of shape geometry values. allocateDrawingId
 * hands out drawing ids as drawingIdBase plus nextDrawingId and updates the picture data record,
 * the drawing group header's counts and the matching id cluster, so setPictureData must come first
 * and that cluster must exist. setGeometry fills a shape's geometry values, or picks its type,
 * from the static geomData entries through geomTable, which the constructor builds from them.
 * resolveFont relies on the scheme given to setFontScheme, and the header/footer queries read the
 * source of the first top-level shape entry.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage;
import com.belvovio.watermark.internal.chart.layout.slides.internal.records.IdClusterRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61440;
import com.belvovio.watermark.internal.chart.layout.internal.path.DocumentStorage;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61448;
import com.belvovio.watermark.internal.chart.layout.slides.internal.records.ShapeGeometry;
import com.belvovio.watermark.internal.chart.layout.slides.internal.records.ShapeKey;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType20;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CodedException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;

import java.util.Iterator;

public final class ConversionContext extends ResourceCache {
    private PresentationExportContext renderer;
    /**
     * Counter behind nextShapeId; it is pre-incremented, so the first id handed out is 1.
     */
    private long lastShapeId = 0L;
    private final GenericDictionary<SlideBase, SlideWrapper> shapesById = new GenericDictionary();
    private final GenericDictionary<SlideBase, Long> shapeIdsByKey = new GenericDictionary();
    private FormatType17 pictureStore;
    private TextMasterStyleAtom[] drawings = null;
    private Record61448 pictureData;
    private FormatType20 layoutData;
    private GenericDictionary<ShapeKey, Slide> fillsByKey = new GenericDictionary();
    private ResizableList<SlideWrapper> topLevelShapes = new ResizableList();
    private ResizableList<SlideWrapper> secondLevelShapes = new ResizableList();
    private ResizableList<SlideWrapper> thirdLevelShapes = new ResizableList();
    private boolean constFlag = false;
    private int finalCounter = 0;
    private int counterByte = 0;
    /**
     * One map returned by both getIdMap and getShapeIdMap; callers fill it, and this class only
     * exposes it.
     */
    private final GenericDictionary<Long, Long> idMap = new GenericDictionary();
    /**
     * Per-drawing offset added to drawingIdBase in allocateDrawingId; it starts at 1 and
     * advanceDrawingBase does not reset it.
     */
    private long nextDrawingId = 1L;
    private FontScheme fontScheme;
    // Entries: shape type, a byte holding flag 0x10 and the value count in its low nibble, then the values
    private static byte[] geomData;
    private int superCounter = 0;
    // Pairs of (value bit mask, flag in bit 31) and (shape type | entry index << 16)
    private long[] geomTable;
    /**
     * Stays a multiple of 1024 and is raised only by advanceDrawingBase; every allocated drawing
     * id is this base plus nextDrawingId, kept to 32 bits.
     */
    private long drawingIdBase = 0L;
    public static boolean debugEnabled;
    /** Whether a placeholder's index is written with its text (off unless set). */
    public static boolean exportPlaceholderIndex;

    /**
     * ResourceCache receives the load context and presentation first, and the document it exposes
     * must be non-null or ArgumentNullException is thrown after that super call.
     */
    ConversionContext(DocumentStorage loadContext, Presentation presentation) {
        super(loadContext, presentation);
        if (this.getDocument() == null) {
            throw new ArgumentNullException();
        } else {
            OpcPackage streamBuffer = new OpcPackage();
            // The renderer gets a new OpcPackage together with the document held by ResourceCache.
            this.renderer = new PresentationExportContext(streamBuffer, this.getDocument(), new ShallowCopyable());
            // Each instance builds its own lookup table; geomData is already set here because the
            // static initializer runs before any constructor.
            this.geomTable = buildGeomTable();
        }
    }

    /**
     * Turns each geomData entry into two longs: a key holding the geomBit of every value plus bit
     * 31 for the entry's 0x10 flag, and the entry's shape type with its entry index shifted left
     * by 16. The loop steps over the type byte, the flag/count byte and the values, so entry k
     * lands at positions 2k and 2k+1 and setGeometry can walk from an index back to the entry's
     * byte offset.
     */
    private static long[] buildGeomTable() {
        ResizableList<Long> resizableList = new ResizableList();
        int i = geomData.length;
        int i3 = 0;

        int i2;
        for(int i1 = 0; i1 < i; i1 += 2 + i2) {
            // Shifting the 0x10 flag left by 27 moves it to bit 31, clear of the value bits that
            // geomBit sets below it.
            long l = 4294967295L & (long)((geomData[i1 + 1] & 255 & 16) << 27);
            i2 = geomData[i1 + 1] & 255 & 15;

            for(int i4 = 0; i4 < i2; ++i4) {
                l = 4294967295L & (4294967295L & l | geomBit(geomData[i1 + 2 + i4] & 255));
            }

            resizableList.addItem(l);
            // i3 counts entries, not bytes, so the high half gives the entry's position in
            // geomData order.
            long entry = (long)(geomData[i1] & 255) + ((long)i3 << 16);
            resizableList.addItem(4294967295L & entry);
            ++i3;
        }

        return CoreUtils.toLongArray(resizableList);
    }

    /**
     * Maps a geometry value to a single bit of a 32-bit mask: 0 gives no bit, and any other value
     * v sets bit v-1, so 1 gives 1, 2 gives 2 and 13 gives 1 << 12 (4096); only the low 8 bits of
     * the value are used.
     */
    private static long geomBit(int value) {
        int bit = 0;
        if (value != 0) {
            bit = ((byte)value & 255) - 1;
            if (bit > 0) {
                bit = 1 << bit;
            } else {
                bit = 1;
            }
        }

        return 4294967295L & (long)bit;
    }

    /**
     * ORs the geomBit of all eight values, so the key records which values occur but not their
     * order or repeats; a shape holding 13 and 14 gets bits 12 and 13, which is 0x3000.
     */
    private long computeShapeKey(ShapeGeometry shapeGeometry) {
        long key = 0L;

        for(int i = 0; i < 8; ++i) {
            key = 4294967295L & (key | geomBit(shapeGeometry.getGeomValues()[i]));
        }

        return key;
    }

    /**
     * Copies the values of the entry that starts at byte offset pos into the first slots of the
     * shape's values; slots past the entry's count keep what they held.
     */
    private void applyGeomAt(ShapeGeometry shapeGeometry, int pos) {
        int dataCount = geomData[pos + 1] & 255 & 15;

        for(int i = 0; i < dataCount; ++i) {
            shapeGeometry.getGeomValues()[i] = geomData[pos + 2 + i] & 255;
        }

    }

    /**
     * True when any of the eight geometry slots is non-zero; zero marks an unused slot.
     */
    final boolean hasGeomValue(ShapeGeometry shapeGeometry) {
        for(int i = 0; i < 8; ++i) {
            if (shapeGeometry.getGeomValues()[i] != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * With no values set, copies the first entry whose type matches the shape and whose 0x10 flag
     * equals flag. With values set, looks for the entries whose key covers all the shape's bits
     * and adds the fewest others, then copies that entry's values, also taking its type when only
     * one entry qualifies.
     */
    final void setGeometry(ShapeGeometry shapeGeometry, boolean flag) {
        boolean hasGeomValue = this.hasGeomValue(shapeGeometry);
        // A shape of type 16 with no values is left as it is.
        if (hasGeomValue || shapeGeometry.getShapeType() != 16) {
            if (!hasGeomValue) {
                int geomLen = geomData.length;

                int pos;
                // Steps from entry to entry over the type byte, the flag/count byte and the
                // values, and stops at the first match.
                for(pos = 0; pos < geomLen; pos += 2 + geomData[pos + 1] & 255 & 15) {
                    if ((geomData[pos] & 255) == shapeGeometry.getShapeType() && flag == ((geomData[pos + 1] & 255 & 16) != 0)) {
                        this.applyGeomAt(shapeGeometry, pos);
                        break;
                    }
                }

                // The loop only runs to the end when no entry matched both type and flag.
                if (pos >= geomLen) {
                    throw new NotImplementedException("Have no matched Geom type for SlideAtom!");
                }
            } else {
                // Choose the table entries covering the current values with the fewest extra bits
                long shapeKey = 4294967295L & this.computeShapeKey(shapeGeometry) | (long)(flag ? 2147483648L : 0L);
                // geomTable holds two longs per entry, so half its length is the entry count.
                int id = this.geomTable.length >> 1;
                ResizableList<Long> ids = new ResizableList();
                long minDiff = 32L;

                for(int i = 0; i < id; ++i) {
                    long key = this.geomTable[i * 2];
                    // Keeps only entries whose key has every bit of shapeKey, including the flag
                    // bit when flag is set.
                    if (((key ^ 4294967295L) & shapeKey & 4294967295L) == 0L) {
                        // The distance is the number of bits the entry has beyond the shape's: for
                        // shapeKey 0x3000, an entry key of 0x3000 scores 0 and one of 0x7000
                        // scores 1.
                        long counts = (long)CoreUtils.countBits(4294967295L & key ^ shapeKey);
                        // A smaller distance restarts the candidate list; the test below then adds
                        // this entry, and later entries at the same distance join it.
                        if (minDiff > counts) {
                            ids = new ResizableList();
                            minDiff = counts;
                        }

                        if (minDiff >= counts) {
                            ids.addItem(this.geomTable[i * 2 + 1]);
                        }
                    }
                }

                // 65535 stands for no chosen entry; if nothing qualified it stays so, and the
                // shape is left unchanged.
                long typeIdx = 65535L;
                // With a single candidate, its type replaces the shape's type.
                if (ids.size() == 1) {
                    typeIdx = (4294967295L & (Long)ids.get_Item(0)) >> 16 & 65535L;
                    shapeGeometry.setShapeType((int)(4294967295L & (Long)ids.get_Item(0) & 65535L));
                }

                // With several candidates at the same distance, the one of the shape's current
                // type is taken; if none has that type, NotImplementedException is thrown.
                if (ids.size() > 1) {
                    for(int i = 0; i < ids.size(); ++i) {
                        if ((4294967295L & (Long)ids.get_Item(i) & 65535L) == (4294967295L & (long)shapeGeometry.getShapeType())) {
                            typeIdx = 4294967295L & (long)((int)((4294967295L & (Long)ids.get_Item(i)) >> 16 & 65535L));
                            break;
                        }
                    }

                    if ((4294967295L & typeIdx) == 65535L) {
                        typeIdx = 0L;
                        throw new NotImplementedException();
                    }
                }

                if ((4294967295L & typeIdx) < 65535L) {
                    int geomPos = 0;

                    // Walks typeIdx entries forward from the start of geomData to reach the chosen
                    // entry's byte offset; for example, index 2 skips two entries.
                    while(true) {
                        if ((4294967295L & typeIdx) <= 0L) {
                            this.applyGeomAt(shapeGeometry, geomPos);
                            break;
                        }

                        geomPos += 2 + geomData[geomPos + 1] & 255 & 15;
                        --typeIdx;
                    }
                }
            }

        }
    }

    public final PresentationExportContext getRenderer() {
        return this.renderer;
    }

    public final GenericDictionary<SlideBase, SlideWrapper> getShapesById() {
        return this.shapesById;
    }

    public final GenericDictionary<SlideBase, Long> getShapeIdsByKey() {
        return this.shapeIdsByKey;
    }

    public final FormatType17 getPictureStore() {
        return this.pictureStore;
    }

    public final void setPictureStore(FormatType17 pictureStore) {
        this.pictureStore = pictureStore;
    }

    public final TextMasterStyleAtom[] getDrawings() {
        return this.drawings;
    }

    public final void setDrawings(TextMasterStyleAtom[] drawings) {
        this.drawings = drawings;
    }

    /** The master text styles (= setDrawings), as the saver names them. */
    public final void setMasterStyles(TextMasterStyleAtom[] masterStyles) {
        this.drawings = masterStyles;
    }

    public final Record61448 getPictureData() {
        return this.pictureData;
    }

    public final void setPictureData(Record61448 pictureData) {
        this.pictureData = pictureData;
    }

    /** Sets the drawing record of the slide written (= {@link #setPictureData}), the slide writer's name. */
    final void setDrawingRecord(Record61448 drawingRecord) {
        setPictureData(drawingRecord);
    }

    /**
     * Read again on each call from the load context's drawing container, so the header counts
     * changed by the id methods below belong to the load context's drawing group.
     */
    public final Record61440 getLayoutRecord() {
        return this.getLoadContext().getDrawingContainer().getDrawingGroup();
    }

    public final GenericDictionary<ShapeKey, Slide> getFillsByKey() {
        return this.fillsByKey;
    }

    public final boolean isConstFlag() {
        return this.constFlag;
    }

    public final void setConstFlag(boolean constFlag) {
        this.constFlag = constFlag;
    }

    public final int nextFinalCount() {
        return ++this.finalCounter;
    }

    public final int nextCounterByte() {
        return ++this.counterByte;
    }

    public final GenericDictionary<Long, Long> getIdMap() {
        return this.idMap;
    }

    /** The new identifier of each source shape, by the source shape's identifier, as the slide converter names the map. */
    public final GenericDictionary<Long, Long> getShapeIdMap() {
        return this.idMap;
    }

    public final FormatType20 getLayoutData() {
        return this.layoutData;
    }

    public final void setLayoutData(FormatType20 layoutData) {
        this.layoutData = layoutData;
    }

    final ResizableList<SlideWrapper> getTopLevelShapes() {
        return this.topLevelShapes;
    }

    final ResizableList<SlideWrapper> getSecondLevelShapes() {
        return this.secondLevelShapes;
    }

    final ResizableList<SlideWrapper> getThirdLevelShapes() {
        return this.thirdLevelShapes;
    }

    /**
     * Linear search of the drawing group header's id clusters for the first cluster with this
     * drawing id.
     */
    public final IdClusterRecord findDrawingById(long drawingId) {
        IdClusterRecord idClusterRecord = null;
        Iterator enumerator = this.getLayoutRecord().getDrawingGroupHeader().getIdClusters().getEnumerator();

        try {
            while(enumerator.hasNext()) {
                IdClusterRecord next = (IdClusterRecord)enumerator.next();
                if (next.getDrawingId() == drawingId) {
                    idClusterRecord = next;
                    break;
                }
            }
        } finally {
            // The enumerator is disposed in finally, whether or not a match was found.
            if (Operators.canCast(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }

        }

        // A missing cluster trips the trace assertion and then throws ArgumentException, so the
        // method does not return null.
        Trace.assertTrue(idClusterRecord != null);
        if (idClusterRecord == null) {
            throw new ArgumentException("There is no OfficeArtIDCL record for specified drawing ID.");
        } else {
            return idClusterRecord;
        }
    }

    /**
     * Returns drawingIdBase + nextDrawingId, then advances nextDrawingId. With base 1024 and next
     * 3 it returns 1027, records 1027 as the picture data's last shape id, sets the header's max
     * shape id to 1028 and sets the cluster's current shape count to 4.
     */
    final long allocateDrawingId(boolean addDrawing) {
        long drawingId = (4294967295L & this.nextDrawingId) + (4294967295L & this.drawingIdBase) & 4294967295L;
        ++this.nextDrawingId;
        if (addDrawing) {
            // Only when addDrawing is true do the picture data's shape count and the header's
            // drawing count go up by one.
            this.getPictureData().setShapeCount(this.getPictureData().getShapeCount() + 1L);
            this.getLayoutRecord().getDrawingGroupHeader().setDrawingCount(this.getLayoutRecord().getDrawingGroupHeader().getDrawingCount() + 1L);
        }

        this.getPictureData().setLastShapeId(drawingId);
        this.getLayoutRecord().getDrawingGroupHeader().setMaxShapeId(1L + (4294967295L & drawingId) & 4294967295L);
        // Only the low 16 bits of the picture data's drawing id are used to find the cluster, and
        // the cluster receives the already advanced nextDrawingId.
        this.findDrawingById(this.getPictureData().getDrawingId() & 0xffff).setCurrentShapeCount(this.nextDrawingId);
        return drawingId;
    }

    /**
     * Raises drawingIdBase in steps of 1024 until it exceeds base plus nextDrawingId: base 0 with
     * next 5 gives 1024, and base 0 with next 1100 passes 1024 and stops at 2048. nextDrawingId is
     * kept, so later ids are the new base plus it.
     */
    final void advanceDrawingBase() {
        long nextLastId = (4294967295L & this.drawingIdBase) + (4294967295L & this.nextDrawingId) & 4294967295L;

        do {
            this.drawingIdBase = (4294967295L & this.drawingIdBase) + 1024L & 4294967295L;
        } while((4294967295L & this.drawingIdBase) <= (4294967295L & nextLastId));

    }

    /**
     * Appends a cluster whose id is one more than the number of clusters already present and whose
     * count is 0, and bumps the header's cluster count; with two clusters it adds and returns 3.
     */
    public final long addIdClusterEntry() {
        long newId = 1L + (4294967295L & (long)this.getLayoutRecord().getDrawingGroupHeader().getIdClusters().size());
        this.getLayoutRecord().getDrawingGroupHeader().setClusterCount(this.getLayoutRecord().getDrawingGroupHeader().getClusterCount() + 1L);
        IdClusterRecord idClusterRecord = new IdClusterRecord(newId, 0L);
        this.getLayoutRecord().getDrawingGroupHeader().getIdClusters().addItem(idClusterRecord);
        return newId;
    }

    /**
     * Pre-increment of lastShapeId gives 1, 2, 3 and so on, apart from the drawing ids above.
     */
    public final long nextShapeId() {
        return ++this.lastShapeId;
    }

    private int lastCommentIndex = 0;

    /**
     * The index of the next comment written (Comment10Atom nIndex): counted over the whole
     * presentation, so it keeps counting across slides; pre-increment, so the first index is 1.
     */
    final int nextCommentIndex() {
        return ++this.lastCommentIndex;
    }

    /**
     * Dropped unless a picture store with a warning callback is set; otherwise the message and
     * code are wrapped in a CodedException that is reported to that callback.
     */
    public final void logShapeMessage(String message, int code) {
        if (this.getPictureStore() != null && this.getPictureStore().getWarningCallback() != null) {
            (new CodedException(message, code)).report(this.getPictureStore().getWarningCallback());
        }

    }

    /** Reports a warning with its code (= logShapeMessage), as the light rig writer names it. */
    final void addWarning(String message, int code) {
        logShapeMessage(message, code);
    }

    /**
     * Takes the font scheme from the slide's presentation; until this is called, resolveFont
     * returns its input unchanged.
     */
    final void setFontScheme(SlideBase slideBase) {
        this.fontScheme = slideBase.getPresentation();
    }

    /**
     * Returns the input when no scheme is set, and null for a null input. A name starting with +mn
     * or +mj, with a non-empty fontKey, is looked up in the theme's minor or major font, and a hit
     * gives a new FontDefaults of that name. Otherwise the input, cast to FontDefaults, resolves
     * itself against the scheme, and the input is returned if that gives null.
     */
    public final FontDefinition resolveFont(FontDefinition fontDefinition, String fontKey) {
        if (this.fontScheme == null) {
            return fontDefinition;
        } else if (fontDefinition == null) {
            return null;
        } else {
            FontDefaults fontDefaults = null;
            if (!StringHelper.isNullOrEmpty(fontKey)) {
                if (StringHelper.startsWith(fontDefinition.getFontName(), "+")) {
                    String matchedfontName = null;
                    if (StringHelper.startsWith(fontDefinition.getFontName(), "+mn")) {
                        matchedfontName = ((FormatSet)this.fontScheme.getThemeFonts().getMinorFont()).lookupAttribute(fontKey);
                    }

                    if (StringHelper.startsWith(fontDefinition.getFontName(), "+mj")) {
                        matchedfontName = ((FormatSet)this.fontScheme.getThemeFonts().getMajorFont()).lookupAttribute(fontKey);
                    }

                    if (matchedfontName != null) {
                        fontDefaults = new FontDefaults(matchedfontName);
                        return fontDefaults;
                    }
                }
            }

            if (fontDefaults == null) {
                // The cast requires the input to be a FontDefaults whenever this line runs.
                fontDefaults = ((FontDefaults)fontDefinition).resolve(this.fontScheme);
            }

            return fontDefaults == null ? fontDefinition : fontDefaults;
        }
    }

    /**
     * Pre-incremented like the other counters, so the first value is 1.
     */
    final int nextSuperCount() {
        ++this.superCounter;
        return this.superCounter;
    }

    final boolean isDefaultEnabled() {
        return true;
    }

    final boolean isExtendsEnabled() {
        return false;
    }

    /**
     * Shown only when the placeholder visibility has a date/time and the header/footer manager
     * also marks it visible; false when there is no header/footer slide.
     */
    final boolean isDateTimeShown() {
        if (this.getHeaderFooterSlide() != null) {
            return this.getHeaderFooterSlide().getPlaceholderInfo().getVisibility().hasDateTime()
                    && this.getHeaderFooterSlide().getHeaderFooterManager().isDateTimeVisible();
        }

        return false;
    }

    final boolean isDateTimeFixed() {
        if (this.getHeaderFooterSlide() != null) {
            return this.getHeaderFooterSlide().getHeaderFooterText().isDateTimeFixed();
        }

        return false;
    }

    /**
     * Empty rather than null when there is no header/footer slide.
     */
    final String getDateTimeText() {
        if (this.getHeaderFooterSlide() != null) {
            return this.getHeaderFooterSlide().getHeaderFooterText().getDateTimeText();
        }

        return StringHelper.EMPTY;
    }

    /**
     * Needs the same two conditions as the date/time, here for the footer.
     */
    final boolean isFooterShown() {
        if (this.getHeaderFooterSlide() != null) {
            return this.getHeaderFooterSlide().getPlaceholderInfo().getVisibility().hasFooter()
                    && this.getHeaderFooterSlide().getHeaderFooterManager().isFooterVisible();
        }

        return false;
    }

    /**
     * Empty rather than null when there is no header/footer slide.
     */
    final String getFooterText() {
        if (this.getHeaderFooterSlide() != null) {
            return this.getHeaderFooterSlide().getHeaderFooterText().getFooterText();
        }

        return StringHelper.EMPTY;
    }

    /**
     * Needs the same two conditions as the date/time, here for the slide number.
     */
    final boolean isSlideNumberShown() {
        if (this.getHeaderFooterSlide() != null) {
            return this.getHeaderFooterSlide().getPlaceholderInfo().getVisibility().hasSlideNumber()
                    && this.getHeaderFooterSlide().getHeaderFooterManager().isSlideNumberVisible();
        }

        return false;
    }

    /** Whether the footer shows (= isFooterShown), as the saver names it. */
    final boolean isFooterVisible() {
        return isFooterShown();
    }

    /** Whether the date and time show (= isDateTimeShown), as the saver names it. */
    final boolean isDateTimeVisible() {
        return isDateTimeShown();
    }

    /** Whether the date is the fixed text the user gave (= isDateTimeFixed), as the saver names it. */
    final boolean isUserDateVisible() {
        return isDateTimeFixed();
    }

    /** The fixed date text (= getDateTimeText), as the saver names it. */
    final String getUserDateText() {
        return getDateTimeText();
    }

    // The source of the first top-level shape entry, when it is a header/footer slide
    private HeaderFooterSlide getHeaderFooterSlide() {
        if (this.getTopLevelShapes().size() > 0
                && Operators.isInstanceOf(((SlideWrapper)this.getTopLevelShapes().get_Item(0)).getSource(), HeaderFooterSlide.class)) {
            return (HeaderFooterSlide)((SlideWrapper)this.getTopLevelShapes().get_Item(0)).getSource();
        }

        return null;
    }

    static {
        // Assigned in the static initializer, so it is in place before any instance exists, since
        // every constructor builds geomTable from it.
        geomData = new byte[]{0, 2, 15, 16, 0, 2, 13, 14, 1, 21, 1, 2, 7, 9, 8, 1, 2, 13, 14, 1, 2, 13, 21, 1, 2, 13, 23, 1, 2, 13, 20, 1, 2, 13, 19, 1, 2, 13, 18, 2, 21, 3, 4, 7, 9, 8, 2, 18, 3, 4, 7, 1, 13, 8, 3, 13, 14, 14, 8, 3, 13, 14, 20, 8, 3, 13, 20, 14, 8, 3, 13, 14, 22, 8, 3, 13, 22, 14, 8, 3, 13, 14, 19, 8, 3, 13, 19, 14, 8, 3, 13, 14, 24, 8, 3, 13, 24, 14, 8, 3, 13, 22, 18, 8, 3, 13, 19, 19, 9, 3, 13, 14, 19, 9, 3, 13, 19, 14, 10, 4, 13, 14, 19, 19, 10, 4, 13, 19, 19, 19, 11, 4, 13, 19, 19, 19, 11, 4, 13, 19, 19, 14, 13, 4, 13, 19, 19, 14, 14, 5, 13, 19, 19, 19, 19, 15, 1, 19, 16, 2, 13, 14, 16, 5, 13, 14, 19, 14, 19, 16, 3, 13, 19, 14, 17, 2, 17, 18, 18, 3, 17, 18, 20};
        debugEnabled = false;
    }
}
