/*
 * Reconciles slide masters, their layouts and the containers that hold them during conversion.
 * syncMasters walks every nested entry of a DocumentModel and treats the slide under key -1 as
 * that entry's master. It resolves each other slide's layout and records the layout options in
 * layout maps keyed by the low 16 bits of the slide key; afterwards it gives an owner id to every
 * slide-tree entry whose flags are zero. processSlideList runs prepareSlides on the parent,
 * processSlide on each child, then adds a SlideIdRef for the parent. The private helpers renumber
 * shapes of types 4 to 7 from 10 upward while master shapes are copied into layouts.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.exceptions.NullReferenceException;
import com.belvovio.watermark.internal.c.a.s.internal.diagnostics.Trace;
import com.belvovio.watermark.internal.c.a.s.internal.path.ChartLayout;
import com.belvovio.watermark.internal.c.a.s.internal.path.LayoutGroup;
import com.belvovio.watermark.internal.c.a.s.internal.path.LayoutIdRef;
import com.belvovio.watermark.internal.c.a.s.internal.path.LayoutSettings;
import com.belvovio.watermark.internal.c.a.s.internal.path.MasterContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideIdRef;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideLayoutRef;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextObject;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class SlideLayoutSync {
    /**
     * Works only on slides whose contents are ShapeOptions; any other slide is left untouched.
     */
    public static void applyTitleLayout(Slide2 slide) {
        ShapeOptions sh = (ShapeOptions) TypeUtils.cast(slide.getContents(), ShapeOptions.class);
        if (sh == null)
            return;

        ChartLayout mm = (ChartLayout) TypeUtils.cast(slide.getSlideContainer(), ChartLayout.class);

        // Only layout type 0 is handled; any other type throws before the slide is renamed or
        // converted.
        if (sh.getLayoutType() != 0) {
            throw new NotImplementedException("Non Title-Layout occured.");
        }
        sh.setName("Title Slide");
        // Conversion runs before the ChartLayout check, so the slide is renamed and converted even
        // when its container is not a ChartLayout; only the later layout settings depend on that
        // container.
        SlideConverter.convertSlide(slide);

        if (mm == null)
            return;

        sh.getLayoutInfo().setEnabled(true);
        LayoutGroup layout = (LayoutGroup) TypeUtils.cast(slide.getSlideContainer(), LayoutGroup.class);
        // Master shapes are shown exactly when the ChartLayout settings are visible; merging
        // happens only if the same container is also a LayoutGroup.
        sh.setShowMasterShapes(mm.getSettings().isVisible());
        if (layout != null) {
            LayoutMerger.merge(sh.getLayoutInfo(), layout);
        }
    }

    /**
     * Needs the slide at key -1 in every nested entry; that slide is the master that the others
     * are compared with, and its layout map collects their layouts.
     */
    public static void syncMasters(DocumentModel model) {
        Slide2 source;
        SlideBase layout;

        Iterator m$ = model.getNestedByKey().getValueCollectionView().getGenericEnumerator();
        try {
            while (m$.hasNext()) {
                DocumentModel.NestedEntry list = (DocumentModel.NestedEntry) m$.next();
                // A nested entry without key -1 aborts the whole sync with NullReferenceException,
                // possibly after earlier entries were already updated.
                if (!list.getSlidesByKey().containsKey(-1))
                    throw new NullReferenceException("Haven't original master for existed list!");

                Slide2 master = (Slide2) list.getSlidesByKey().get_Item(-1);
                FrameShape fr = (FrameShape) master.getContents();
                Iterator e$ = list.getSlidesByKey().getGenericEnumerator();
                try {
                    while (e$.hasNext()) {
                        KeyValuePair slide = (KeyValuePair) e$.next();
                        // The master's own entry is skipped; a slide under another key may still
                        // be the master object, which the source != master checks below handle.
                        if (((Integer) slide.getKey()).intValue() == -1)
                            continue;

                        source = (Slide2) slide.getValue();
                        // The layout reference is looked up in the source slide's container map
                        // under the same key as the slide itself.
                        layout = LayoutResolver.resolve((SlideLayoutRef) ((SortedList) ((MasterContainer) source.getSlideContainer()).getMap()).get_Item(slide.getKey()),
                                source);

                        if (model.isDoubleEnabled()) {
                            if (source != master) {
                                // Takes the master frame's layout matching the resolved layout's
                                // type and pushes it as the source's contents. Clearing the id
                                // map, loading, converting and merging then all act on those
                                // pushed contents. popContents must follow, so the source gets its
                                // own contents back.
                                ShapeOptions sh = (ShapeOptions) fr.getLayoutAt(layout.getLayoutType());
                                source.pushContents(sh);
                                source.getShapesById().clear();
                                source.setLoading(true);
                                SlideConverter.convertSlide(source);
                                sh.setName(layout.getName());
                                mergeMasterShapes(source, (ShapeOptions) layout);
                                source.popContents();
                                sh.setShowMasterShapes(((ShapeOptions) layout).getShowMasterShapes());
                                // The key is cut to its low 16 bits, so key 0x10003 is stored as
                                // 3; the same options object goes into both the master's and the
                                // source's map.
                                master.getLayoutMap().addItem((Integer) slide.getKey() & 0xFFFF, (ShapeOptions) sh);
                                source.getLayoutMap().addItem((Integer) slide.getKey() & 0xFFFF, (ShapeOptions) sh);
                            } else {
                                // When the source is the master object, its resolved layout is
                                // stored unchanged and then receives the master's type 4 to 7
                                // shapes.
                                master.getLayoutMap().addItem((Integer) slide.getKey() & 0xFFFF, (ShapeOptions) layout);
                                assignShapeIndexes(master, (ShapeOptions) layout);
                            }
                        } else {
                            // Without the double option, master shapes of types 4 to 7 are copied
                            // into the layout, and the layout is set to show master shapes.
                            assignShapeIndexes(master, (ShapeOptions) layout);
                            ((ShapeOptions) layout).setShowMasterShapes(true);
                            source.getLayoutMap().addItem((Integer) slide.getKey() & 0xFFFF, (ShapeOptions) layout);

                            // When the source is the master, the add above already wrote into the
                            // master's map, so this guard keeps the same key from being added
                            // twice.
                            if (source != master) {
                                master.getLayoutMap().addItem((Integer) slide.getKey() & 0xFFFF, (ShapeOptions) layout);
                            }
                        }
                    }
                } finally {
                    // Each enumerator is disposed in finally when it implements Disposable, even
                    // if the loop throws.
                    if (TypeUtils.isInstance(e$, Disposable.class))
                        ((Disposable) e$).dispose();
                }
            }
        } finally {
            if (TypeUtils.isInstance(m$, Disposable.class))
                ((Disposable) m$).dispose();
        }

        // Runs after every entry is synced; a slide whose low 32 flag bits are all zero gets the
        // next value from the slide tree's id source as its owner, while slides with any of those
        // bits set are left unchanged.
        Iterator s$ = model.getSlideTree().getSlides().getGenericEnumerator();
        try {
            while (s$.hasNext()) {
                ShapeOptions master = (ShapeOptions) s$.next();
                if ((master.getFlags().getFlagsValue() & 0xFFFFFFFFL) == 0)
                    master.getFlags().setOwner(model.getSlideTree().getIdSource().nextValue());
            }
        } finally {
            if (TypeUtils.isInstance(s$, Disposable.class))
                ((Disposable) s$).dispose();
        }
    }

    /**
     * Finds the highest shape index in the layout, compared as unsigned 32-bit values. It then
     * adds each master shape of type 4 to 7 to the layout's parent under a fresh index above that
     * highest one.
     */
    private static void assignShapeIndexes(Slide2 master, ShapeOptions src) {
        ResizableList list = Slide2.collectAll(src);
        SortedList shapes = new SortedList(list.size());
        long max = 0;
        Iterator e$ = list.getEnumerator();
        try {
            while (e$.hasNext()) {
                DrawingObject item = (DrawingObject) e$.next();
                ShapeIndexEntry entry = (ShapeIndexEntry) TypeUtils.cast(item.getIndexEntry(), ShapeIndexEntry.class);
                if ((entry.getIndex() & 0xFFFFFFFFL) < 0)
                    continue;

                if ((max & 0xFFFFFFFFL) < (entry.getIndex() & 0xFFFFFFFFL))
                    max = entry.getIndex();
                if (!shapes.containsKey(entry.getIndex()))
                    shapes.addItem(entry.getIndex(), item);
            }
        } finally {
            if (TypeUtils.isInstance(e$, Disposable.class))
                ((Disposable) e$).dispose();
        }
        // The first free index is one past the highest but never below 10: a highest index of 4
        // gives 10, a highest of 15 gives 16, and an empty layout also starts at 10.
        max += 1;
        if ((max & 0xFFFFFFFFL) < 10)
            max = 10;

        Iterator e$2 = Slide2.collectAll(master.getContents()).getEnumerator();
        try {
            while (e$2.hasNext()) {
                DrawingObject drawingObject = (DrawingObject) e$2.next();
                // Only shape types 4 to 7 are copied; every other master shape is left out.
                switch (((ShapeIndexEntry) TypeUtils.cast(drawingObject.getIndexEntry(), ShapeIndexEntry.class)).getType()) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // add the shape under a temporary index, then restore the original one
                        long index = drawingObject.getIndexEntry().getIndex();
                        ((ShapeIndexEntry) drawingObject.getIndexEntry()).setIndex(max++);
                        src.getParentLayout().addShape(drawingObject);
                        ((ShapeIndexEntry) drawingObject.getIndexEntry()).setIndex(index);
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstance(e$2, Disposable.class))
                ((Disposable) e$2).dispose();
        }
    }

    /**
     * Keeps only the source slide's own shapes of types 4 to 7 and drops any of them whose
     * original index also appears in the destination layout. It then inserts every shape of the
     * destination's parent layout into the source's parent layout, setting each one's parent.
     */
    private static void mergeMasterShapes(Slide2 source, ShapeOptions dest) {
        //Collect all needed shapes from master
        ParentLayout sourceShapes = (ParentLayout) source.getContents().getParentLayout();
        ParentLayout master = (ParentLayout) dest.getParentLayout();

        ResizableList list = Slide2.collectAll(source.getContents());
        ResizableList destList = Slide2.collectAll(dest);
        SortedList shapes = new SortedList(list.size());
        long max = 10;
        Iterator e$ = list.getEnumerator();
        try {
            while (e$.hasNext()) {
                DrawingObject shape = (DrawingObject) e$.next();
                ShapeIndexEntry checker = (ShapeIndexEntry) TypeUtils.cast(shape.getIndexEntry(), ShapeIndexEntry.class);
                if ((checker.getIndex() & 0xFFFFFFFFL) < 0)
                    continue;

                // Types 4 to 7 are kept and renumbered from 10 upward in enumeration order; every
                // other type is removed from the source layout.
                switch (checker.getType()) {
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // The shape is recorded under its original index before being renumbered,
                        // so the destination comparison below matches original indexes, not the
                        // new 10-based ones.
                        shapes.addItem(checker.getIndex(), shape);
                        ((ShapeIndexEntry) shape.getIndexEntry()).setIndex(max++);
                        break;
                    default:
                        sourceShapes.removeObject((Shape3) shape);
                        break;
                }
            }
        } finally {
            if (TypeUtils.isInstance(e$, Disposable.class))
                ((Disposable) e$).dispose();
        }

        Iterator e$2 = destList.getEnumerator();
        try {
            while (e$2.hasNext()) {
                DrawingObject shape = (DrawingObject) e$2.next();
                ShapeIndexEntry checker = (ShapeIndexEntry) TypeUtils.cast(shape.getIndexEntry(), ShapeIndexEntry.class);
                // A destination shape whose index equals a kept shape's original index removes
                // that kept shape from the source layout and from the map, so each original index
                // is matched at most once.
                if (shapes.containsKey(checker.getIndex())) {
                    sourceShapes.removeObject((Shape3) shapes.get_Item(checker.getIndex()));
                    shapes.removeItemByKey(checker.getIndex());
                }
            }
        } finally {
            if (TypeUtils.isInstance(e$2, Disposable.class))
                ((Disposable) e$2).dispose();
        }

        // Runs after the conflicting kept shapes were removed; every shape of the destination's
        // parent layout gets the source layout as its parent and is inserted there.
        Iterator m$ = master.getGenericEnumerator();
        try {
            while (m$.hasNext()) {
                DrawingObject shape = (DrawingObject) (Shape3) m$.next();
                shape.setParent(sourceShapes);
                sourceShapes.insertObject(shape);
            }
        } finally {
            if (TypeUtils.isInstance(m$, Disposable.class))
                ((Disposable) m$).dispose();
        }
    }

    /**
     * The order is fixed: layouts are prepared first, children are processed next, and the
     * parent's own SlideIdRef is added last.
     */
    public static void processSlideList(PresentationNode parent) {

        SlideLayoutSync.prepareSlides(parent);

        Iterator m$ = parent.getChildren().getEnumerator();
        try {
            while (m$.hasNext())
                SlideLayoutSync.processSlide((PresentationNode) m$.next());
        } finally {
            if (TypeUtils.isInstance(m$, Disposable.class))
                ((Disposable) m$).dispose();
        }
        SlideLayoutSync.applySlideIndex(parent);
    }

    private static void applySlideIndex(PresentationNode parent) {
        // A negative slide id writes no reference; a non-negative id keeps its value when widened,
        // so 5 is added as 5.
        if (parent.getSlideId() < 0)
            return;

        // Only a MasterContainer receives the reference; any other container leaves the parent
        // unchanged.
        MasterContainer container = (MasterContainer) TypeUtils.cast(parent.getContainer(), MasterContainer.class);
        if (container == null)
            return;

        SlideIdRef slideref = new SlideIdRef();
        slideref.setSlideId(parent.getSlideId() & 0xFFFFFFFFL);
        container.add(slideref);
    }

    /**
     * For a non-constant parent, it only creates nodes for title layouts (type 0) while the
     * parent's container is a ChartLayout, then returns. For a constant parent, it creates a node
     * for every layout, numbered from 1. Each node either applies its changes at once or, for a
     * layout with a theme override or the custom type -1, is left as is and causes the parent to
     * be marked dirty.
     */
    private static void prepareSlides(PresentationNode parent) {
        FrameShape document;
        PresentationNode child;

        boolean dirty = false;
        ConversionContext cc = parent.getContext();
        document = (FrameShape) parent.getFrame();
        if (!parent.isConstant()) {
            for (int i = 0; i < document.getLayouts().size(); i++) {
                ShapeOptions layout = (ShapeOptions) document.getLayouts().getAt(i);
                if (layout.getLayoutType() == 0) {
                    if ((ChartLayout) TypeUtils.cast(parent.getContainer(), ChartLayout.class) != null) {
                        Trace.assertTrue(layout.getLayoutType() == 0);
                        child = new PresentationNode(layout, cc);
                    }
                }
            }

            return;
        }

        int ii = 0;
        Iterator m$ = document.getLayouts().getGenericEnumerator();
        try {
            while (m$.hasNext()) {
                SlideBase layout = (SlideBase) m$.next();
                ii++;
                child = new PresentationNode((ShapeOptions) layout, cc);
                // ii is incremented before use, so the first layout gets index 1.
                child.index = ii;
                String sel = " ... ";
                if (((ShapeOptions) layout).getFlags().isUserDrawn())
                    sel = StringHelper.concat(sel, "IsUserDrawn | ");
                if (layout.getBackground() != null && layout.getBackground().getType() != -1)
                    sel = StringHelper.concat(sel, "OwnBackground | ");
                if (layout.getTheme().isOverrideThemeEnabled())
                    sel = StringHelper.concat(sel, "OwnTheme | ");
                if (!layout.getShowMasterShapes())
                    sel = StringHelper.concat(sel, "HideMaster | ");

                boolean hasBaseShapes = false;
                if (0 < layout.getParentLayout().size()) {
                    sel = StringHelper.concat(sel, "BASESHAPES |");
                }

                if (layout.hasDependingSlides()) {
                    sel = StringHelper.concat(sel, " [USED] |");
                }

                if (layout.getLayoutType() == -1) {
                    sel = StringHelper.concat(sel, " [Custom] |");
                }

                // Non-short-circuit | evaluates every operand; one flush layout is enough to mark
                // the parent dirty once the loop ends. Example: with three layouts where only the
                // second is custom, the first and third apply their changes and the parent is
                // marked dirty.
                boolean flush = hasBaseShapes | layout.getTheme().isOverrideThemeEnabled() | layout.getLayoutType() == -1;
                if (!flush) {
                    child.applyChanges();
                }
                dirty |= flush;
            }
        } finally {
            if (TypeUtils.isInstance(m$, Disposable.class))
                ((Disposable) m$).dispose();
        }
        if (dirty)
            parent.markDirty();
    }

    /**
     * Title-slide containers (LayoutGroup) are finished by applyTitleSlideProperties; non-constant
     * nodes need no further work.
     */
    private static void processSlide(PresentationNode node) {
        if (TypeUtils.cast(node.getContainer(), LayoutGroup.class) != null) {
            applyTitleSlideProperties(node);
            return;
        }

        if (!node.isConstant())
            return;


        // Requires at least one child. If the first child shares this node's container, the node
        // is only detached. Otherwise the child's frame becomes this node's frame, a default
        // layout is built, the node is reset and detached, and a LayoutIdRef for the child is
        // added.
        PresentationNode child = node.getChild(0);
        if (child.getContainer() == node.getContainer()) {
            LayoutResolver.detach(node);
            return;
        }

        // The frame must be set first because createDefaultLayout copies it into the context and
        // casts it to FrameShape.
        node.setFrame(child.getFrame());
        SlideLayoutSync.createDefaultLayout(node);
        node.reset();
        LayoutResolver.detach(node);
        SlideLayoutSync.applyLayoutIndex(node);
    }

    /**
     * Binds, attaches and converts the node's frame, then fills the MasterContainer in order.
     * First comes a text object of kind 2 with cleared flags, then a title from the master theme's
     * color scheme name. Placeholder resolution follows, and the six frame holders are bound last.
     */
    private static void createDefaultLayout(PresentationNode node) {

        node.getContext().setFrame(node.getFrame());
        ShapeBinder.bindFrame(node);
        LayoutResolver.attach(node);

        SlideConverter.convertPresentation(node);

        FrameShape document = (FrameShape) node.getFrame();
        MasterContainer updater = (MasterContainer) node.getContainer();
        TextObject tempText = new TextObject("Оформление по умолчанию", (short) 2);
        tempText.getProperties().setFlags((byte) 0);
        // The text object is added before bindContainer runs, so the container already holds it
        // when bound.
        updater.getChildren().addItem(tempText);
        ShapeBinder.bindContainer(node);
        updater.setTitle(document.getMasterTheme().getColorScheme().getName());

        PlaceholderResolver.resolve(node);

        // Holders are bound in a fixed order: header, footer, date, then the title, body and other
        // styles.
        ShapeBinder.bindFrameHolder(node, (FrameHolder) document.getHeader());
        ShapeBinder.bindFrameHolder(node, (FrameHolder) document.getFooter());
        ShapeBinder.bindFrameHolder(node, (FrameHolder) document.getDate());
        ShapeBinder.bindFrameHolder(node, (FrameHolder) document.getTitleStyle());
        ShapeBinder.bindFrameHolder(node, (FrameHolder) document.getBodyStyle());
        ShapeBinder.bindFrameHolder(node, (FrameHolder) document.getOtherStyle());
    }

    /**
     * Mirrors applySlideIndex but writes a LayoutIdRef for the first child's slide id; a negative
     * id or a container other than MasterContainer writes nothing.
     */
    private static void applyLayoutIndex(PresentationNode node) {
        PresentationNode child = node.getChild(0);
        if (child.getSlideId() < 0)
            return;

        MasterContainer container = (MasterContainer) TypeUtils.cast(node.getContainer(), MasterContainer.class);
        if (container == null)
            return;

        LayoutIdRef tempRef = new LayoutIdRef();
        tempRef.setSlideId(child.getSlideId() & 0xFFFFFFFFL);
        container.add(tempRef);
    }

    /**
     * Requires a title layout (type 0). Maps the layout to its record's index in the conversion
     * context and copies the holder's value into the record before converting.
     */
    private static void applyTitleSlideProperties(PresentationNode node) {
        ShapeOptions layout = (ShapeOptions) node.getFrame();
        Trace.assertTrue(layout.getLayoutType() == 0);

        ConversionContext conversion = node.getContext();
        LayoutGroup group = (LayoutGroup) node.getContainer();
        SlideRecord record = node.getRecord();
        conversion.getShapeIdsByKey().addItem(layout, (long) record.getIndex());
        record.setValue(layout.getHolder().getValue());

        LayoutSettings settings = group.getSettings();
        // The group settings are set to kind 2 and offset 0, made not visible, not locked and not
        // fixed, and given the base style names of the layout's parent frame as source; conversion
        // runs only after all of these are set.
        settings.setKind(2);
        settings.setSource(((FrameShape) layout.getParentFrame()).getBaseStyles().getNames());
        settings.setOffset(0);
        settings.setVisible(false);
        settings.setLocked(false);
        settings.setFixed(false);
        SlideConverter.convertPresentation(node);
    }
}
