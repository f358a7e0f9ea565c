/*
 * Wraps one persisted slide record and turns it into the presentation object that matches its
 * kind. The constructor reads the persist atom and finds the slide's container in the shared
 * DocumentModel by persist id. It then classifies the slide, records its reference ids in the
 * context's nested entries and scans its layout records for the background, header/footer and
 * timing. Next it links the slide to related slides in childSlides, using an integer role key.
 * Contents are built lazily by getContents from the slide type and those links, so linking has to
 * run before the first getContents call.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.ICollection;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.path.ExtraSlideInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.HandoutContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.HeaderFooterAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.MasterContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.MasterRef;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.NotesContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.NotesSourceRef;
import com.belvovio.watermark.internal.c.a.s.internal.path.PersistAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.PersistRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Row;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideAtomEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideLayoutInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideProperties;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideRef;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideRelations;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideSourceContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.SourceRefBase;
import com.belvovio.watermark.internal.c.a.s.internal.path.SourceReference;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.TimingAtom;
import com.belvovio.watermark.internal.util.Operators;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

import java.util.Iterator;

/**
 * Holds one slide during loading. slideType starts as the value from determineSlideType, in the
 * range 0 to 7. linkRelatives may later change it to 1 or 2, and createContents reads it only at
 * that later point.
 */
final class Slide2 {
    private DocumentModel context;
    private ShapeContext containerReader;
    private PersistAtom persistAtom;
    /**
     * Key of this slide's container in context.getSlideContainers(). It is also the key passed to
     * the atom list in getAtomEntries.
     */
    private long persistId = 0;
    private SlideAtom slideAtom;
    private ResizableList<SlideAtomEntry> atomEntries;
    private SlideContainer slideContainer;
    private SourceRefBase sourceRef;
    private SlideBase contents;
    private int slideType;
    private SlideLayoutInfo slideLayoutInfo;
    /**
     * Fixed to nine entries, because updateSlots uses each slot's target index directly as a
     * position in this array.
     */
    private SlideSlot[] slots = new SlideSlot[9];
    /**
     * Related slides by role key. 0 or 3 hold the source slide (3 when the source is of type 3), 1
     * holds the master or layout slide, 2 holds the master of a master container, 4 holds the
     * slide a notes page belongs to, and 6 holds the notes page back-linked from its slide.
     */
    private final IDictionary<Integer, Slide2> childSlides = new GenericDictionary<Integer, Slide2>();
    private GroupShape2 backgroundShape;
    private DefaultHandler headerFooter;
    private TimingAtom timingRoot;
    private ExtraSlideInfo slideExtras;
    /**
     * Only this slide's shapes, keyed by the id each shape ends up with after addShape resolves
     * clashes. The context keeps the document-wide map.
     */
    private final GenericDictionary<Long, ShapeLoader> shapesById = new GenericDictionary<Long, ShapeLoader>();
    /**
     * Shapes in the order they were added, leaving out those with no shape info and those whose
     * info type is 4. getShapes returns this list.
     */
    private final ResizableList<ShapeLoader> shapeList = new ResizableList<ShapeLoader>();
    private GenericDictionary<PersistRecord, CachedResource> cacheByKey
            = new GenericDictionary<PersistRecord, CachedResource>();
    private SortedList<Integer, Slide2> masterSlides;
    private LayoutCache layoutCache;
    /**
     * Contents saved by pushContents, so that popContents can restore them. While this is
     * non-null, further pushes are ignored.
     */
    private SlideBase pendingContents = null;
    private boolean pendingLoad = false;
    /**
     * Layout options keyed by layout id. applyStylesLayout of other slides reads it when this
     * slide serves as their master or parent.
     */
    private final SortedList<Integer, ShapeOptions> layoutMap = new SortedList<Integer, ShapeOptions>();
    private ValueHolder<Long> usedIdsA = new ValueHolder<Long>();
    private ValueHolder<Long> usedIdsB = new ValueHolder<Long>();
    private int slideFlags;
    private boolean processed = false;
    /**
     * Starts at 0 and is advanced only by nextId.
     */
    private int idCounter;
    /**
     * Built lazily by loadShapeTypes. It stays null for slides that are not type 4 or that have no
     * layout.
     */
    private IDictionary<Byte, ShapeIndexEntry> shapeTypes;
    private ResizableList<String> textKeys = new ResizableList<String>();

    /**
     * readPersistAtom must run first, because init looks up the container by the persistId it
     * sets. Both methods throw on missing input, so a Slide2 is never half-constructed.
     */
    Slide2(PersistAtom persistAtom, DocumentModel context) {
        this.persistAtom = persistAtom;
        this.context = context;
        readPersistAtom();
        init();
    }

    /**
     * Registers the shape in the document-wide id map and in this slide's map. If shape 5 is
     * already present and context.nextId() returns 12, the new shape is renumbered to 12 and
     * stored under 12 in both maps, while the existing shape 5 keeps it in its child list.
     */
    final void addShape(ShapeLoader shape) {
        long id = shape.getId();
        GenericDictionary<Long, ShapeLoader> allShapes = this.getContext().getShapeLoadersById();
        if (allShapes.containsKey(id)) {
            // the id is already taken: remember the duplicate and give this shape a fresh id
            allShapes.get_Item(id).getChildList().addItem(shape);
            id = this.getContext().nextId();
            shape.setId(id);
            allShapes.addItem(id, shape);
        } else {
            allShapes.addItem(id, shape);
        }
        this.getShapesById().addItem(id, shape);
        // Shapes without info, or with info type 4, are still reachable by id but are kept out of
        // shapeList.
        if (shape.getShapeInfo() == null) {
            return;
        }
        if (shape.getShapeInfo().getType() == 4) {
            return;
        }
        shapeList.addItem(shape);
    }

    /**
     * Processes each visible slot. When its target index points at an existing slot, that slot is
     * updated first and then merged into this one, so the merge sees its final state. A target
     * slot is processed again on its own turn in the loop.
     */
    final void updateSlots() {
        for (SlideSlot slot : slots) {
            if (slot != null && !slot.isHidden()) {
                int targetIndex = slot.getTargetIndex();
                if (targetIndex >= 0 && slots[targetIndex] != null) {
                    SlideSlot other = slots[targetIndex];
                    other.updateSlots();
                    slot.mergeFrom(other);
                }
                slot.updateSlots();
                slot.finish();
            }
        }
    }

    /**
     * A single-level swap: a null argument, or a push while one is already pending, does nothing.
     * Resetting layoutCache makes getLayoutCache rebuild it from the new contents. If contents
     * were still null at push time, pendingContents stays null, so the following popContents does
     * nothing.
     */
    final void pushContents(SlideBase contents) {
        if (contents == null) {
            return;
        }
        if (pendingContents != null) {
            return;
        }
        pendingContents = this.contents;
        this.contents = contents;
        layoutCache = null;
    }

    /**
     * Restores the contents saved by pushContents and clears the pending slot, which allows the
     * next push.
     */
    final void popContents() {
        if (pendingContents == null) {
            return;
        }
        contents = pendingContents;
        pendingContents = null;
    }

    /**
     * Post-increment, so the first call returns 0, then 1, and so on. The counter is per slide and
     * separate from context.nextId().
     */
    public final int nextId() {
        return idCounter++;
    }

    /**
     * persistId and slideAtom come from the atom here, and init and determineSlideType depend on
     * both.
     */
    private void readPersistAtom() {
        if (persistAtom == null) {
            throw new ArgumentNullException("slidePersistAtom",
                    "Can't deserialize a slide without SlidePersistAtom!");
        }
        persistId = persistAtom.getId();
        slideAtom = (SlideAtom) persistAtom.getSlideAtom();
    }

    /**
     * The order of steps matters. determineSlideType needs the container, and loadShapeIds must
     * register this slide's nested entries before any linkRelatives call looks them up. loadShapes
     * fills background, header/footer and timing before contents are ever built.
     */
    private void init() {
        if (context == null) {
            throw new ArgumentNullException("deserializationContext",
                    "Something is wrong! DeserializationContext is not found!");
        }
        containerReader = new ShapeContext(context.getSlideBuilder(), null);
        slideContainer = (SlideContainer) context.getSlideContainers()
                .getByRef(persistId);
        if (slideContainer == null) {
            throw new ArgumentOutOfRangeException(
                    "Can't recognize a Slide Container!");
        }
        slideLayoutInfo = slideContainer.getSlideGroup().getLayoutInfo();
        determineSlideType();
        loadShapeIds();
        loadShapes();
        // Types 4 to 7 are linked right away. Lower types are linked later, through
        // setMasterSlides or another direct call to linkRelatives.
        if (slideType >= 4) {
            linkRelatives();
        }
        // Registration comes last, so for type 4 the context receives a slide that is already
        // linked.
        if (isSlotBearing()) {
            context.addSlide(this);
        }
    }

    /**
     * Maps the atom's type code to slideType. Code 0 gives 4, and code 2 gives 6. Code 1 gives 0
     * for container record type 0x03F8 and 3 for any other. Code 0xFF uses the persist atom's byte
     * value: 1 gives 5 and 2 gives 7. Any other code, or any other byte value, throws.
     */
    private void determineSlideType() {
        switch (slideAtom.getTypeCode()) {
            case 0:
                slideType = 4;
                break;
            case 1:
                slideType = 0;
                // The record type is masked to its low 16 bits, so the comparison is unaffected by
                // sign extension.
                if ((slideContainer.getRecordType() & 0xffff) != 0x03f8) {
                    slideType = 3;
                }
                break;
            case 2:
                slideType = 6;
                break;
            case 0xff:
                // Every inner case returns or throws, so control never falls through to the outer
                // default.
                switch ((int) persistAtom.getByteValue()) {
                    case 1:
                        slideType = 5;
                        return;
                    case 2:
                        slideType = 7;
                        return;
                    default:
                        throw new ArgumentOutOfRangeException(
                                "Unknown service slide type!");
                }
            default:
                throw new ArgumentOutOfRangeException("Unknown parent SlidesList!");
        }
    }

    /**
     * Records this slide in the context's nested entries. Index -1 goes under the slide ref id.
     * Each slide id goes under the master ref id if there is one, otherwise under the slide ref
     * id, otherwise under 0. With slide ref 7, master ref 9 and slide ids {1, 2}, the entries are
     * (7,-1), (9,1) and (9,2). linkRelatives later fetches slides through index -1.
     */
    private void loadShapeIds() {
        SlideRelations relations = Operators.as(slideContainer, SlideRelations.class);
        if (relations == null) {
            return;
        }
        SlideRef slideRef = relations.getSlideRef();
        long refId = 0;
        if (slideRef != null) {
            refId = slideRef.getId();
            context.addNestedEntry(refId, -1, this);
        }

        MasterRef masterRef = relations.getMasterRef();
        if (masterRef != null) {
            refId = masterRef.getId();
        }
        if (relations.getSlideIds() != null) {
            // The enumerator is disposed in finally only when it implements Disposable. The same
            // pattern guards every other enumeration in this class.
            Iterator iterator = relations.getSlideIds().getKeyCollectionView().getGenericEnumerator();
            try {
                while (iterator.hasNext()) {
                    int intValue = Operators.unbox(iterator.next(), int.class).intValue();
                    context.addNestedEntry(refId, intValue, this);
                }
            } finally {
                if (Operators.is(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }
    }

    /**
     * Stores the list and links the slide. Because of the processed flag, only the first call to
     * linkRelatives does any work.
     */
    final void setMasterSlides(SortedList<Integer, Slide2> masterSlides) {
        this.masterSlides = masterSlides;

        linkRelatives();
    }

    /**
     * Fills childSlides and may change slideType. processed is set before any work, so if this
     * throws partway, a later call will not retry.
     */
    final void linkRelatives() {
        if (processed) {
            return;
        }

        processed = true;

        // For types 0 to 4 the container must be a SlideSourceContainer. Its source reference
        // becomes sourceRef, which createContents and applyStylesLayout read for the layout code.
        if (isSlotBearing()) {
            SlideSourceContainer sourceContainer = Operators.as(slideContainer,
                    SlideSourceContainer.class);
            if (sourceContainer == null) {
                throw new NullReferenceException(
                        "Wrong type of source SlideContainer!");
            }

            SourceReference sourceReference = sourceContainer.getSourceRef();

            sourceRef = sourceReference;

            // The source id is compared as an unsigned 32-bit value, and zero means there is no
            // source slide. An id that is not yet registered in getSlidesByKey is skipped without
            // error.
            if ((sourceReference.getSourceId() & 0xffffffffL) != 0) {
                if (context.getSlidesByKey().containsKey(sourceReference.getSourceId())) {
                    Slide2 source = Operators
                            .as(context.getSlidesByKey().get_Item(sourceReference.getSourceId()),
                                    Slide2.class
                            );
                    if (source.getSlideType() == 3) {
                        this.getChildSlides().addItem(3, source);
                    } else {
                        this.getChildSlides().addItem(0, source);
                    }
                }
            }

            slideExtras = sourceContainer.getExtraInfo();
        }

        // Notes pages take their source from the notes reference. Type 5 stores the source under
        // key 0. Type 6 stores it under key 4 and also stores itself as key 6 on the source, which
        // is how createContents for type 6 later finds its owner.
        if (isNotesType()) {
            NotesContainer notesContainer = Operators.as(slideContainer,
                    NotesContainer.class);
            if (notesContainer == null) {
                throw new NullReferenceException(
                        "Wrong type of source NotesContainer!");
            }

            NotesSourceRef notesRef = notesContainer.getNotesSourceRef();

            sourceRef = notesRef;

            if (context.getSlidesByKey().containsKey(notesRef.getSourceId())) {
                Slide2 source = Operators
                        .as(context.getSlidesByKey().get_Item(notesRef.getSourceId()),
                                Slide2.class
                        );

                if (this.getSlideType() == 5) {
                    this.getChildSlides().addItem(0, source);
                } else {
                    this.getChildSlides().addItem(4, source);

                    source.getChildSlides().addItem(6, this);
                }
            }

            // Notes pages stop here, so master and layout resolution below applies only to the
            // other types.
            return;
        }

        // Handouts are only checked for container type and then continue into the master
        // resolution below.
        if (isHandoutType()) {
            HandoutContainer handout = Operators.as(slideContainer,
                    HandoutContainer.class);
            if (handout == null) {
                throw new NullReferenceException(
                        "Wrong type of source HandoutContainer!");
            }

        }

        // When composite masters are supported, a master ref that resolves to a different slide
        // makes this slide type 2, with that slide under key 1. Failing that, the presence of
        // slide ids makes it type 1.
        SlideRelations relations = Operators.as(slideContainer, SlideRelations.class);
        if (relations != null) {
            if (relations.getMasterRef() != null && context.supportsCompositeMasters()) {
                long id = relations.getMasterRef().getId();

                Slide2 master = (Slide2) ((DocumentModel.NestedEntry) context.getNestedByKey().get_Item(id))
                        .getSlidesByIndex().get_Item(-1);

                if (master != this) {
                    slideType = 2;

                    this.getChildSlides().addItem(1, master);
                }
            }

            if (relations.getSlideIds() != null && slideType != 2) {
                slideType = 1;
            }
        }

        // A master container links its layout slide under key 1 and its master under key 2, each
        // only when its id has been registered in the nested entries.
        MasterContainer masterContainer = Operators
                .as(slideContainer, MasterContainer.class);
        if (masterContainer != null) {
            if (masterContainer.getLayoutRef() != null) {
                long id = masterContainer.getLayoutRef().getId();

                if (context.getNestedByKey().containsKey(id)) {
                    Slide2 layoutSlide = (Slide2) ((DocumentModel.NestedEntry) context.getNestedByKey().get_Item(id))
                            .getSlidesByIndex().get_Item(-1);

                    this.getChildSlides().addItem(1, layoutSlide);
                }
            }

            if (masterContainer.getMasterRef() != null) {
                long id = masterContainer.getMasterRef().getId();

                if (context.getNestedByKey().containsKey(id)) {
                    Slide2 master = (Slide2) ((DocumentModel.NestedEntry) context.getNestedByKey().get_Item(id))
                            .getSlidesByIndex().get_Item(-1);

                    this.getChildSlides().addItem(2, master);
                }
            }
        }
    }

    /**
     * Acts only on FrameShape contents with a relations container. One slot is built per text
     * master style atom and bound by kind: 0 to the title frame, 1 to body, 2 to center, 4 to
     * footer, 5 to date and 6 to number. Kind 3 and any other kind get a new FrameHolder over the
     * master.
     */
    private void applyStyles() {
        FrameShape master = Operators.as(contents, FrameShape.class);
        if (master == null) {
            return;
        }

        SlideRelations relations = Operators.as(slideContainer, SlideRelations.class);
        if (relations == null) {
            return;
        }

        TextMasterStyleAtom[] textStyles = relations.getTextStyles();

        for (int index = 0; index < textStyles.length; index++) {
            SlideSlot slot = new SlideSlot(textStyles[index], this);

            switch (slot.getKind()) {
                case 0:
                    slot.bind(master.titleFrame);
                    break;

                case 1:
                    slot.bind(master.bodyFrame);
                    break;

                case 2:
                    slot.bind(master.centerFrame);
                    break;

                case 4:
                    slot.bind(master.footerFrame);
                    break;

                case 5:
                    slot.bind(master.dateFrame);
                    break;

                case 6:
                    slot.bind(master.numberFrame);
                    break;

                default:
                    slot.bind(new FrameHolder(master));
                    break;
            }
        }
    }

    /**
     * A loader is created for every persist record, whatever its type. Only the first background
     * record and the first timing record are kept.
     */
    private void loadShapes() {
        Iterator iterator = slideLayoutInfo.getRecords().getEnumerator();
        try {
            while (iterator.hasNext()) {
                MetafileRecord record = (MetafileRecord) iterator.next();
                PersistRecord persistRecord = Operators.as(record, PersistRecord.class);
                if (persistRecord == null) {
                    continue;
                }

                ShapeLoader loader = new ShapeLoader(persistRecord, this);

                switch (record.getRecordType()) {
                    case 0xf003:
                        if (backgroundShape == null) {
                            backgroundShape = (GroupShape2) loader.getShape();
                        }
                        break;

                    case 0xf004:
                        if (headerFooter == null) {
                            HeaderFooterAtom headerFooterAtom = (HeaderFooterAtom) record;

                            // A header/footer record whose info is missing or not flagged leaves
                            // headerFooter null, so a later 0xf004 record can still fill it.
                            if (headerFooterAtom.getHeaderFooterInfo() != null
                                    && headerFooterAtom.getHeaderFooterInfo().isHeaderFooter()) {
                                headerFooter = (DefaultHandler) loader.getShape();
                            }
                        }
                        break;

                    case 0xf005:
                        if (timingRoot == null) {
                            timingRoot = (TimingAtom) record;
                        }
                        break;
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Builds contents according to the final slideType, so it relies on linkRelatives having
     * filled childSlides and sourceRef. If contents end up null, which happens for type 6 with no
     * owner, getContents calls this again on each later call.
     */
    private void createContents() {
        Presentation presentation = getContext().getPresentation();

        switch (slideType) {
            case 0:
            case 1:
                presentation.getSlideEvents().setTransition(persistAtom.getByteValue());
                // The new frame is registered back on the shared master format. Composite masters
                // (case 2) also build a frame but do not register it.
                contents = new FrameShape((FormatType55) presentation.getMasterFormat());
                ((FormatType55) presentation.getMasterFormat()).setFrame((FrameShape) contents);
                break;

            case 2:

                if (!context.supportsCompositeMasters()) {
                    throw new ArgumentException(
                            "Illegal instance of CompositMaster.");
                }

                presentation.getSlideEvents().setTransition(persistAtom.getByteValue());

                contents = new FrameShape((FormatType55) presentation.getMasterFormat());

                break;

            case 3: {
                presentation.getSlideEvents().setTransition(persistAtom.getByteValue());

                // Type 3 always takes layout 0 from its master slide. The master is found through
                // getMasterSlide (key 1, then key 0), and its contents are created on demand if
                // needed.
                Trace.assertTrue(((SourceReference) sourceRef)
                        .getLayoutCode() == 2);

                FrameShape master = Operators.as(getMasterSlide().getContents(), FrameShape.class);

                Trace.assertTrue(master != null);

                int index = 0;

                contents = (ShapeOptions) master.getLayouts()
                        .findLayout((byte) index);

                if (contents == null) {
                    contents = (ShapeOptions) master.getLayout((byte) index);
                }
            }

            break;

            case 4:
                presentation.getSlideEvents().setLayout(persistAtom.getByteValue());

                contents = new Slide(
                        (PictureContainer) presentation.getPictureContainer());

                // The size is read before the picture is added, so slideFlags holds the new
                // slide's position in the container, for example 0 for the first slide.
                slideFlags = presentation.getPictureContainer().size();

                ((PictureContainer) presentation.getPictureContainer()).addPicture((Slide) contents);

                // Runs after the Slide is added, because applyStylesLayout casts contents to Slide
                // to attach the layout.
                applyStylesLayout();

                break;

            case 6: {
                Slide2 notesOwner = getChildSlide(4);

                if (notesOwner != null) {
                    contents = (NotesAccessor) Operators.as(notesOwner.getContents(), Slide.class)
                            .getFrameInfo().getSlide();
                }
            }

            break;

            case 5: {
                TableItem2 tableItem = presentation.getTableItem().getTableInfo();

                // Theme override is turned off while the fill is reset and then turned back on.
                // The same sequence is used for the connector item in case 7.
                tableItem.getFormatInfo().setOverrideThemeEnabled(false);

                ShapeHelper.resetFill(tableItem.getFormatInfo().getThemeInfo());

                tableItem.getFormatInfo().setOverrideThemeEnabled(true);

                contents = (TableAccessor) tableItem;
            }

            break;

            case 7: {
                ConnectorItem connectorItem = presentation.getConnectorItem()
                        .getConnectorInfo();

                connectorItem.getFormatInfo().setOverrideThemeEnabled(false);

                ShapeHelper.resetFill(connectorItem.getFormatInfo().getThemeInfo());

                connectorItem.getFormatInfo().setOverrideThemeEnabled(true);

                contents = (ConnectorAccessor) connectorItem;
            }

            break;

            default:
                throw new ArgumentException(StringHelper
                        .concatAll("Unprocessed slide type: ", EnumHelper
                                .toName(SlideType.class, slideType)));
        }

        if (contents != null) {
            // Only type codes below 4 copy the persist byte into slide data, so service slides
            // (code 0xFF) keep their own. applyStyles then binds text slots when the contents are
            // a frame.
            if (slideAtom.getTypeCode() < 4) {
                contents.getSlideData().setValue(persistAtom.getByteValue());
            }
            applyStyles();
        }
    }

    /**
     * Used only for type 4, whose container must be a MasterContainer. The parent is key 0, or
     * else key 3. The master is key 2, else key 1, else the parent when the parent is type 2. A
     * composite master is replaced by its own key-1 child.
     */
    private void applyStylesLayout() {
        ShapeOptions layout = null;
        Slide2 master;

        MasterContainer masterContainer = (MasterContainer) slideContainer;

        Slide2 parentSlide = getChildSlide(0);

        if (parentSlide == null) {
            parentSlide = getChildSlide(3);
        }

        master = getChildSlide(2);

        if (master == null) {
            master = getChildSlide(1);
        }

        if (master == null && parentSlide.getSlideType() == 2) {
            master = parentSlide;
        }

        if (master != null) {
            if (context.supportsCompositeMasters() && master.getSlideType() == 2) {
                master = master.getChildSlide(1);
            }

            if (master == null) {
                throw new NullReferenceException(
                        "Haven't original master for composite master slide!");
            }

            if (masterContainer.getLayoutRef() != null) {
                int layoutId = masterContainer.getLayoutRef().getByteCodeValue();

                if (master.getLayoutMap().containsKey(layoutId)) {
                    layout = master.getLayoutMap().get_Item(layoutId);
                }
            }

            // When nothing matched by layout ref and the parent has exactly one layout, that
            // single layout is used.
            if (layout == null && parentSlide.getLayoutMap().size() == 1) {
                layout = parentSlide.getLayoutMap().getValueCollectionView().get_Item(0);
            }
        }

        if (master == null) {
            master = parentSlide;
        }

        if (master == null) {
            throw new NullReferenceException(
                    "Can't find any assigned MasterSlide!");
        }

        // The remaining fallbacks are tried in order: the master's contents when they are layout
        // options; then a frame layout selected by the mapped source layout code; then a new
        // layout from SlideLayoutBuilder when the frame has no such layout. Failing all of these
        // throws.
        if (layout == null) {
            layout = Operators.as(master.getContents(), ShapeOptions.class);
        }

        if (layout == null) {
            FrameShape frame = Operators.as(master.getContents(), FrameShape.class);

            if (frame != null) {
                byte layoutCode = SchemeColors.getByteCode(((SourceReference) sourceRef)
                        .getLayoutCode());

                layout = (ShapeOptions) frame.getLayouts().findLayout(layoutCode);

                if (layout == null) {
                    layout = SlideLayoutBuilder.createLayout(frame, layoutCode, getContext());
                }
            }
        }

        if (layout != null) {
            ((Slide) contents).setLayoutSlide(layout);
        } else {
            throw new NullReferenceException("Can't find a Layout Slide!!!");
        }
    }

    /**
     * Returns null for a role key that was never linked, so callers can chain fallbacks from one
     * key to another.
     */
    final Slide2 getChildSlide(int index) {
        if (childSlides.containsKey(index)) {
            return childSlides.get_Item(index);
        }
        return null;
    }

    /**
     * Only type 4 slides with Slide contents and a layout slide get a map. Any other case leaves
     * shapeTypes null, so getShapeTypeMap tries again on each call. Otherwise the map maps each
     * shape type to the first drawing entry found for it, and it may be empty.
     */
    private void loadShapeTypes() {
        if (slideType != 4) {
            return;
        }
        Slide picture = Operators.as(this.getContents(), Slide.class);
        if (picture == null) {
            return;
        }

        ShapeOptions layout = picture.getLayoutSlide();

        if (layout == null) {
            return;
        }

        ResizableList<DrawingObject> drawings = Slide2.collectAll(layout);

        shapeTypes = new GenericDictionary<Byte, ShapeIndexEntry>();

        if (drawings.size() == 0) {
            return;
        }

        Iterator iterator = drawings.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ShapeIndexEntry entry = (ShapeIndexEntry) ((DrawingObject) iterator.next()).getData();

                if ((entry.getIndex() & 0xffffffffL) < 0) {
                    continue;
                }

                if (shapeTypes.containsKey(entry.getType())) {
                    continue;
                }

                shapeTypes.addItem(entry.getType(), entry);
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Flattens the slide's drawing tree depth-first. Group shapes are descended into but not added
     * themselves, and leaves with null data are left out. A null slide yields an empty list.
     */
    static ResizableList<DrawingObject> collectAll(SlideBase slide) {
        ResizableList<DrawingObject> result = new ResizableList<DrawingObject>();
        if (slide != null) {
            collectChildren(slide.getCommonData(), result);
        }
        return result;
    }

    private static void collectChildren(DrawingShape parent,
                                        ResizableList<DrawingObject> result) {
        Iterator iterator = parent.childShapes.getGenericEnumerator();
        try {
            while (iterator.hasNext()) {
                DrawingObject shape = (DrawingObject) iterator.next();
                DrawingShape child = Operators.as(shape, DrawingShape.class);
                if (child != null) {
                    collectChildren(child, result);
                    continue;
                }
                if (shape.getData() != null) {
                    result.addItem((DrawingObject) shape);
                }
            }
        } finally {
            if (Operators.is(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    public final DocumentModel getContext() {
        return context;
    }

    final ShapeContext getContainerReader() {
        return containerReader;
    }

    public final IDictionary<Integer, Slide2> getChildSlides() {
        return childSlides;
    }

    /**
     * Prefers the key-1 link and falls back to the key-0 source slide.
     */
    public final Slide2 getMasterSlide() {
        Slide2 master = getChildSlide(1);

        if (master == null) {
            master = getChildSlide(0);
        }

        return master;
    }

    public final PersistAtom getPersistAtom() {
        return persistAtom;
    }

    /**
     * The SlideAtom of the slide's container (its layout, master and notes references and the
     * flags that tell whether it follows its master's shapes, scheme and background), or null when
     * the container has none.
     */
    final Row getSlideFlags() {
        if (slideContainer == null) {
            return null;
        }
        // A child of another type is treated the same as no child and yields null.
        MetafileRecord atom = slideContainer.findChild(1007);
        return atom instanceof Row ? (Row) atom : null;
    }

    public final SlideContainer getSlideContainer() {
        return slideContainer;
    }

    final SourceRefBase getSourceRef() {
        return sourceRef;
    }

    final int getSlideType() {
        return slideType;
    }

    /** The slide's contents (= {@link #getContents()}), as the slide converter names them. */
    final SlideBase getSlide() {
        return getContents();
    }

    /**
     * Creates the contents on first access. Calling this before linkRelatives has run would build
     * them from an unlinked slide type.
     */
    public final SlideBase getContents() {
        if (contents == null) {
            createContents();
        }

        return contents;
    }

    /**
     * Slots are exposed only for types 0 to 3. Type 4 gets null even though isSlotBearing includes
     * it.
     */
    public final SlideSlot[] getSlots() {
        if (slideType <= 3) {
            return slots;
        }

        return null;
    }

    public final SortedList<Integer, ShapeOptions> getLayoutMap() {
        return layoutMap;
    }

    public final DefaultHandler getHeaderFooter() {
        return headerFooter;
    }

    public final ExtraSlideInfo getSlideExtras() {
        return slideExtras;
    }

    public final SlideProperties getSlideInfo() {
        return slideContainer.getSlideProperties();
    }

    final TimingAtom getAnimations() {
        return timingRoot;
    }

    /**
     * Cached after the first call. A null result from the atom list is replaced with an empty
     * list, so callers never receive null.
     */
    final ResizableList<SlideAtomEntry> getAtomEntries() {
        if (atomEntries != null) {
            return atomEntries;
        }

        atomEntries = slideAtom.getAtomList().getEntries(persistId);
        if (atomEntries == null) {
            atomEntries = new ResizableList<SlideAtomEntry>();
        }

        return atomEntries;
    }

    /**
     * Calls load on the background when its isLoaded reports true, then returns shapeList. That
     * list omits shapes without info and shapes of info type 4.
     */
    final ICollection<ShapeLoader> getShapes() {
        if (backgroundShape.isLoaded()) {
            backgroundShape.load();
        }
        return shapeList;
    }

    final GenericDictionary<Long, ShapeLoader> getShapesById() {
        return shapesById;
    }

    /** The slide's shapes by shape id (= {@link #getShapesById()}), as the slide converter names them. */
    final GenericDictionary<Long, ShapeLoader> getShapeLoaderMap() {
        return shapesById;
    }

    /** The slide's shapes in load order, as the slide converter names them. */
    final ResizableList<ShapeLoader> getShapeLoaders() {
        return shapeList;
    }

    /** The load context (= {@link #getContext()}), as the slide converter names it. */
    final DocumentModel getLoadContext() {
        return context;
    }

    public final SlideBase getPendingContents() {
        return pendingContents;
    }

    /**
     * Types 0 to 4 carry a source reference and are registered with context.addSlide.
     */
    final boolean isSlotBearing() {
        return slideType <= 4;
    }

    /**
     * Types 5 and 6 are resolved through the notes source reference.
     */
    final boolean isNotesType() {
        return slideType == 5 || slideType == 6;
    }

    /**
     * Type 7 and above are handouts.
     */
    final boolean isHandoutType() {
        return slideType >= 7;
    }

    /**
     * Position of this slide in the picture container, set only when type 4 contents are created.
     */
    final int getFlags() {
        return slideFlags;
    }

    final void setLoading(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
    }

    /**
     * Built from the contents field directly, so it does not trigger createContents. pushContents
     * clears it so that it is rebuilt.
     */
    final LayoutCache getLayoutCache() {
        if (layoutCache == null) {
            layoutCache = LayoutCache.of(contents);
        }
        return layoutCache;
    }

    /**
     * Lazy. The result can still be null for slides that are not type 4, as described for
     * loadShapeTypes.
     */
    final IDictionary<Byte, ShapeIndexEntry> getShapeTypeMap() {
        if (shapeTypes == null) {
            loadShapeTypes();
        }
        return shapeTypes;
    }

    /**
     * Delegates to the shared context, so every slide reports the same state.
     */
    public final boolean isFinished() {
        return context.isFinished();
    }

    final ResizableList<String> getTextKeys() {
        return textKeys;
    }
}
