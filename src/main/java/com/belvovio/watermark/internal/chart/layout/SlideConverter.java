/*
 * Converts slides between a loaded record-based slide and the in-memory presentation model, in
 * both directions. On load, postProcessLoadedSlide runs a fixed sequence over a Slide2: flags,
 * layout, headers and footers, series, background, connectors, shape id repair, notes and finally
 * animations. On save, convertSlide builds a record tree under the slide's document container: a
 * shape tree written recursively by convertShapeTree and convertShape, then connector rules that
 * read the shape id map those writers fill, then comment and animation records. The
 * ConversionContext's shape id map, keyed by old shape id and holding the newly allocated id, is
 * the main shared state, and the PresentationContext hands out the new ids in the order shapes are
 * written.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.ArgbColor;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.IntPoint;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimationData;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeAnimation;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideData;
import com.belvovio.watermark.internal.calendars.Culture;
import com.belvovio.watermark.internal.c.a.s.internal.helpers.AuthorRegistry;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.path.Border;
import com.belvovio.watermark.internal.c.a.s.internal.path.SharedComplexProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.ListItem2;
import com.belvovio.watermark.internal.c.a.s.internal.records.BulletStyleRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61455;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61456;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61457;
import com.belvovio.watermark.internal.c.a.s.internal.records.CommentIndexAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record12000;
import com.belvovio.watermark.internal.c.a.s.internal.path.FormatType39;
import com.belvovio.watermark.internal.c.a.s.internal.path.ByteArrayProperty;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61458;
import com.belvovio.watermark.internal.c.a.s.internal.path.ContainerBase;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record1056;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4087;
import com.belvovio.watermark.internal.c.a.s.internal.path.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61448;
import com.belvovio.watermark.internal.c.a.s.internal.path.ListItemTag;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property447;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property385;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property319;
import com.belvovio.watermark.internal.c.a.s.internal.path.FieldCode;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property255;
import com.belvovio.watermark.internal.c.a.s.internal.path.ComplexProperty197;
import com.belvovio.watermark.internal.c.a.s.internal.path.ComplexProperty192;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property383;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61443;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property959;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61449;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4089;
import com.belvovio.watermark.internal.c.a.s.internal.records.HeaderFooterInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property511;
import com.belvovio.watermark.internal.c.a.s.internal.records.MainMasterContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.ComplexProperty896;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record1033;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61451;
import com.belvovio.watermark.internal.c.a.s.internal.path.EscapePathInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathPoint;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathInfo;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideHeaderAtom;
import com.belvovio.watermark.internal.c.a.s.internal.records.PlaceholderIndexTable;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextRegion;
import com.belvovio.watermark.internal.c.a.s.internal.path.Appearance;
import com.belvovio.watermark.internal.c.a.s.internal.path.PathSegmentCollection;
import com.belvovio.watermark.internal.c.a.s.internal.records.RecordContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record3009;
import com.belvovio.watermark.internal.c.a.s.internal.path.CharacterFormat;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61444;
import com.belvovio.watermark.internal.c.a.s.internal.path.ModeFlags;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61443;
import com.belvovio.watermark.internal.c.a.s.internal.path.SlideContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record61450;
import com.belvovio.watermark.internal.c.a.s.internal.path.Record4056;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextObject;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property191;
import com.belvovio.watermark.internal.chart.layout.TextContainer;
import com.belvovio.watermark.internal.c.a.s.internal.path.TextMasterStyleAtom;
import com.belvovio.watermark.internal.c.a.s.internal.path.HtmlTextAnnotation;
import com.belvovio.watermark.internal.c.a.s.internal.records.TimingPlaceholderRecord;
import com.belvovio.watermark.internal.c.a.s.internal.path.Property133;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.system.ConvertHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.PlatformInfo;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

import java.util.Iterator;

/**
 * Has only static methods and no fields; all state passes through the Slide2, PresentationContext
 * and ConversionContext arguments.
 */
class SlideConverter {

    /**
     * Steps run in this fixed order on the same Slide2. Animation loading is last and catches its
     * own InvalidOperationException and NotImplementedException, so a bad timeline leaves the
     * results of the earlier steps in place; any other exception from any step propagates to the
     * caller.
     */
    static void postProcessLoadedSlide(Slide2 corelSlide) {
        applySlideFlags(corelSlide);
        processLayout(corelSlide);
        loadHeadersFooters(corelSlide);
        SeriesPostProcessor.processSeriesItems(corelSlide);
        processHeaderAndBackground(corelSlide);
        linkConnectors(corelSlide);
        AnimationLinker.linkAnimations(corelSlide.getSlide().getCustomData(), corelSlide.getCustomData());
        // After this call each non-group shape on the slide carries a distinct id, and the slide's
        // next id lies above the largest id found.
        reindexShapeIds(corelSlide);
        SlideNotes.writeNotes(corelSlide);
        loadAnimations(corelSlide);
    }

    /**
     * Loads the animation timeline of the slide
     */
    private static void loadAnimations(Slide2 corelSlide) {
        SlideBase slide = corelSlide.getSlide();
        try {
            // A fresh SlideData collects the timing read by TimingLoader; the animation timeline's
            // time nodes and build list are only replaced after the build list and timing
            // attributes have been applied without an exception.
            SlideData slideData = new SlideData();
            TimingLoader.load(slideData, corelSlide);
            AnimationBuildListWriter.applyAnimationBuilds(slideData, corelSlide);
            // The shape writer resolves shape references through the map from buildShapeMap, whose
            // keys are the string form of each loader's shape id.
            ShapeWriter shapeWriter = new ShapeWriter(corelSlide.getLoadContext(), buildShapeMap(corelSlide));
            TimeLineSerializer.applyTimingAttributes(slide.getTimeline(), slideData.getTiming(), shapeWriter);
            // A slide without timing keeps the time nodes and build list its animation timeline
            // already had.
            if (slideData.getTiming() != null) {
                AnimationTimeline timeline = slide.getAnimationTimeline();
                timeline.setTimeNodes(slideData.getTiming().getTimeNodes());
                timeline.setBuildList(slideData.getTiming().getBuildList());
            }
        } catch (InvalidOperationException e) {
            corelSlide.getLoadContext().addWarning("Loading of the animation info failed.", 1);
            CoreUtils.ignoreException(e);
            clearTimeline(slide.getTimeline());
        } catch (NotImplementedException e) {
            corelSlide.getLoadContext().addWarning("Loading of the animation info failed.", 1);
            CoreUtils.ignoreException(e);
            clearTimeline(slide.getTimeline());
        }
    }

    /**
     * Only the main sequence of the given timeline is cleared; the interactive sequences it also
     * holds are left unchanged.
     */
    private static void clearTimeline(HtmlStyleSheet styleSheet) {
        styleSheet.getMainSequence().clear();
    }

    /**
     * Builds a map from each loader's shape id, converted to a string, to the shape that loader
     * produced, with the capacity preset to the loader count. The enumerator is disposed in
     * finally when it implements Disposable, a pattern every enumerator loop in this class
     * follows.
     */
    private static SortedList<String, ShapeElement> buildShapeMap(Slide2 corelSlide) {
        SortedList loaders = new SortedList<>(corelSlide.getShapeLoaders().size());
        Iterator loaderList = corelSlide.getShapeLoaders().getEnumerator();
        try {
            while (loaderList.hasNext()) {
                ShapeLoader loader = (ShapeLoader) loaderList.next();
                loaders.addItem(ConvertHelper.intToString(loader.getShapeId()), loader.getResult().getShape());
            }
        } finally {
            if (TypeUtils.canCast(loaderList, Disposable.class)) {
                ((Disposable) loaderList).dispose();
            }
        }
        return loaders;
    }

    /**
     * Applies the master-following flags of the slide
     */
    private static void applySlideFlags(Slide2 corelSlide) {
        // Slides loaded without flags keep their current master-following settings untouched.
        if (corelSlide.getSlideFlags() == null) {
            return;
        }

        // Master-shape visibility is only applied for slide types above 1; types 0 and 1 keep
        // their current setting.
        if (corelSlide.getSlideType() > 1) {
            corelSlide.getSlide().setShowMasterShapes(corelSlide.getSlideFlags().followMasterObjects());
        }

        // The scheme flag goes to the theme manager of a Slide or of a ShapeOptions slide; a slide
        // of neither type gets no scheme setting, and both checks run independently.
        if (TypeUtils.tryCast(corelSlide.getSlide(), Slide.class) != null) {
            ((Slide) corelSlide.getSlide()).getThemeManager().setFollowMasterScheme(corelSlide.getSlideFlags().followMasterScheme());
        }

        if (TypeUtils.tryCast(corelSlide.getSlide(), ShapeOptions.class) != null) {
            ((ShapeOptions) corelSlide.getSlide()).getThemeManager().setFollowMasterScheme(corelSlide.getSlideFlags().followMasterScheme());
        }
    }

    private static void processLayout(Slide2 corelSlide) {
        // A slide that follows the master scheme and is not a layout skips everything below,
        // including shape and text processing, layout application and the final state update.
        if (corelSlide.getSlideFlags() != null && corelSlide.getSlideFlags().followMasterScheme() && !corelSlide.getLayoutInfo().isLayout()) {
            return;
        }

        // Slide type 3 also skips all of the processing below.
        if (corelSlide.getSlideType() == 3) {
            return;
        }

        // For a layout slide the name stored on its SlideContainer record is copied to the layout
        // node's target when both exist; the layout node must be a SlideNodeInfo for the cast to
        // succeed.
        if (corelSlide.getLayoutInfo().isLayout()) {
            SlideNodeInfo slideInfo = (SlideNodeInfo) corelSlide.getLayoutInfo().getLayoutNode();
            SlideContainer nameInfo = TypeUtils.tryCast(corelSlide.getRecord(), SlideContainer.class);
            if (nameInfo != null && slideInfo.getTarget() != null) {
                slideInfo.getTarget().setName(nameInfo.getName());
            }
        }
        // Shapes are processed before texts, and both before notes, layout application and the
        // final state update.
        SlideShapeProcessor.processShapes(corelSlide);
        SlideShapeProcessor.processTexts(corelSlide);
        // Notes are only processed when SlideStateHelper reports that they are needed.
        if (SlideStateHelper.needsNotes(corelSlide)) {
            SlideNoteProcessor.process(corelSlide);
        }

        corelSlide.applyLayout();

        SlideStateHelper.updateState(corelSlide);
    }

    /**
     * Header and footer processing
     */
    private static void loadHeadersFooters(Slide2 corelSlide) {
        // Each tag part is queued on the slide's data writer in the order listed; there is no
        // per-item null check here, only checks on the info and tag containers.
        SlideDataWriter writer = corelSlide.getSlide().getSlideDataWriter();
        HeaderFooterInfo info = corelSlide.getRecord().getHeaderFooterInfo();
        // A slide whose record has no header/footer info gets nothing queued and no comments
        // loaded.
        if (info != null) {
            if (info.getMainTags() != null) {
                writer.add(info.getMainTags().getTextMasterStyles());
                writer.add(info.getMainTags().getOutlineTextProps());
                writer.add(info.getMainTags().getTextDefaults());
                writer.add(info.getMainTags().getTextSpecialInfo());
                writer.add(info.getMainTags().getBuildList());
                writer.add(info.getMainTags().getOutlineTextStyles());
                writer.add(info.getMainTags().getStyleTextProperties());

                // Comments are read from the main tags, so a slide without main tags loads no
                // comments.
                loadComments(corelSlide.getSlide(), info.getMainTags().getComments(), corelSlide.getLoadContext().getPresentation());
            }

            // Extended tags contribute only their extended data and are handled independently of
            // the main tags.
            if (info.getExtendedTags() != null) {
                writer.add(info.getExtendedTags().getExtendedData());
            }
        }
    }

    private static void processHeaderAndBackground(Slide2 corelSlide) {
        HeaderContent header = corelSlide.getHeaderContent();
        // Without header content nothing happens here, including the background adjustments below.
        if (header == null) {
            return;
        }

        // Header content is written before the background type is examined.
        HeaderWriter.write(header);

        SlideBase slide = corelSlide.getSlide();
        // Background adjustments need both a background and slide flags.
        if (slide.getBackground() != null && corelSlide.getSlideFlags() != null) {
            // Following the master background marks the slide background with type -1;
            // writeBackgroundShape later skips a background of that type when saving.
            if (corelSlide.getSlideFlags().followMasterBackground()) {
                slide.getBackground().setType((byte) -1);
            }

            // A type-1 background whose fill type is 0 is also reset to -1, so it is treated like
            // a master-following background; either condition alone is enough.
            if (slide.getBackground().getType() == 1 && slide.getBackground().getNumberFormat().getFillType() == 0) {
                slide.getBackground().setType((byte) -1);
            }
        }
    }

    /**
     * Reconnects connector shapes from the Record61458 children of the slide's animation container
     * record. Each record names a connector id, optional start and end shape ids and connection
     * site indexes; ids are resolved through the shape loader map and compared as unsigned 32-bit
     * values.
     */
    private static void linkConnectors(Slide2 corelSlide) {
        Border duration = corelSlide.getAnimationContainer();
        if (duration != null) {
            Iterator recordList = duration.getChildren().enumerate();
            try {
                while (recordList.hasNext()) {
                    // Children that are not Record61458 become null and are skipped; every child
                    // must still be a MetafileRecord for the cast to succeed.
                    Record61458 connRecord = TypeUtils.tryCast((MetafileRecord) recordList.next(), Record61458.class);
                    // Records whose connector id has no loader are ignored, and so is a loader
                    // whose shape is not a ConnectorShape.
                    if (connRecord != null && corelSlide.getShapeLoaderMap().containsKey(connRecord.getConnectorId())) {
                        ConnectorShape conShape = TypeUtils.tryCast(((ShapeLoader) corelSlide.getShapeLoaderMap()
                                .get_Item(connRecord.getConnectorId())).getResult().getShape(), ConnectorShape.class);
                        if (conShape != null) {
                            // An id of 0 means no start shape; masking with 0xffffffffL reads the
                            // id as unsigned, so a negative stored value still counts as present.
                            if ((connRecord.getStartShapeId() & 0xffffffffL) > 0L && corelSlide.getShapeLoaderMap().containsKey(connRecord.getStartShapeId())) {
                                DrawingObject startShape = TypeUtils.tryCast(((ShapeLoader) corelSlide.getShapeLoaderMap()
                                        .get_Item(connRecord.getStartShapeId())).getResult().getShape(), DrawingObject.class);
                                // A target shape with no connection sites is not connected at all.
                                if (startShape.getConnectionSiteCount() > 0) {
                                    conShape.connectStartShape(startShape);
                                    // The site index is only set when it lies strictly between 0
                                    // and the site count: with 4 sites, stored sites 1 to 3 are
                                    // applied while 0 or 4 leave the connector's default site. The
                                    // masked value is passed, so the setter receives it unsigned.
                                    if (connRecord.getStartSite() > 0 && connRecord.getStartSite() < startShape.getConnectionSiteCount())
                                        conShape.setStartSiteIndex(connRecord.getStartSite() & 0xffffffffL);
                                }
                            }

                            // The end side follows exactly the same rules as the start side.
                            if ((connRecord.getEndShapeId() & 0xffffffffL) > 0L && corelSlide.getShapeLoaderMap().containsKey(connRecord.getEndShapeId())) {
                                DrawingObject endShape = TypeUtils.tryCast(((ShapeLoader) corelSlide.getShapeLoaderMap()
                                        .get_Item(connRecord.getEndShapeId())).getResult().getShape(), DrawingObject.class);
                                if (endShape.getConnectionSiteCount() > 0) {
                                    conShape.connectEndShape(endShape);
                                    if (connRecord.getEndSite() > 0 && connRecord.getEndSite() < endShape.getConnectionSiteCount())
                                        conShape.setEndSiteIndex(connRecord.getEndSite() & 0xffffffffL);
                                }
                            }

                            // Rerouting runs for every connector found, even when neither end was
                            // connected.
                            conShape.reroute();
                        }
                    }
                }
            } finally {
                if (TypeUtils.canCast(recordList, Disposable.class))
                    ((Disposable) recordList).dispose();
            }
        }
    }

    /**
     * Loads the slide comments into the comment authors of the presentation
     */
    private static void loadComments(SlideBase pptxSlide, Record12000[] pptComments, Presentation pptxPres) {
        // Null or empty comment arrays add nothing.
        if (pptComments == null) {
            return;
        }

        if (pptComments.length < 1) {
            return;
        }

        if ((Slide) pptxSlide == null) {
            return;
        }

        // Comments are attached to authors of the whole presentation, so one author object
        // collects comments from many slides.
        CommentAuthorCollection commentLayout = pptxPres.getCommentAuthors();

        for (Record12000 pptComm : pptComments) {
            // Authors are matched by name and initials together; the first match is reused and a
            // new author is added only when none exists, so repeated comments by one author do not
            // create duplicate authors.
            CommentAuthor[] commentEntries = commentLayout.findByName(pptComm.getAuthorName(), pptComm.getAuthorInitials());
            CommentAuthor entry;
            if (commentEntries.length > 0)
                entry = commentEntries[0];
            else
                entry = commentLayout.addAuthor(pptComm.getAuthorName(), pptComm.getAuthorInitials());

            // Stored positions are divided by 8, the inverse of the scaling in fillComment: a
            // stored point (80, 164) becomes (10.0, 20.5).
            FloatPoint pt = new FloatPoint((float) pptComm.getAtom().getPosition().getX() / 8.0F, (float) pptComm.getAtom().getPosition().getY() / 8.0F);
            // Each comment keeps its text, the slide cast to Slide, the scaled position and the
            // atom's date converted to a date-time.
            entry.getComments().addComment(pptComm.getText(), (Slide) pptxSlide, pt, pptComm.getAtom().getDate().toDateTime());
        }
    }

    /**Reindex shape identifiers*/
    static void reindexShapeIds(Slide2 corelSlide) {
        SlideBase slide = corelSlide.getSlide();
        // Maps each id seen so far to its shape, with boxed Long keys. The common data's own id is
        // seeded first, so a shape carrying that same id is treated as a duplicate.
        SortedList usedShapeIds = new SortedList<>();
        usedShapeIds.addItem(Long.valueOf(slide.getCommonData().getShapeId()), slide.getCommonData());
        // Shapes whose id was already taken: the first shape with an id keeps it and every later
        // one lands here.
        ResizableList duplicatedShapes = new ResizableList<>();
        // Group shapes are only descended into, so group ids are neither recorded nor renumbered.
        collectShapes(slide.getCommonData().getShapes(), usedShapeIds, duplicatedShapes);
        // Ids are compared as unsigned 32-bit values after masking, so an id whose low 32 bits are
        // 0xFFFFFFF0 outranks 5 even when it was stored negative.
        long maxId = 0L;
        Iterator idEnumerator = usedShapeIds.getKeyList().getEnumerator();
        try {
            while (idEnumerator.hasNext()) {
                long id = TypeUtils.unbox(idEnumerator.next(), long.class).longValue();
                if ((maxId & 0xffffffffL) < (id & 0xffffffffL))
                    maxId = id;
            }
        } finally {
            if (TypeUtils.canCast(idEnumerator, Disposable.class))
                ((Disposable) idEnumerator).dispose();
        }
        // Next id is the maximum plus one, kept to 32 bits: a maximum of 41 gives 42, and a
        // maximum of 0xFFFFFFFF wraps to 0.
        slide.setNextShapeId((maxId & 0xffffffffL) + 1L & 0xffffffffL, false);
        // Duplicates are renumbered in the order collectShapes found them, each taking the next id
        // the slide generates after the setNextShapeId call above.
        Iterator shapeEnumerator = duplicatedShapes.enumerate();
        try {
            while (shapeEnumerator.hasNext()) {
                DrawingObject shape = (DrawingObject) shapeEnumerator.next();
                shape.setShapeId(slide.generateShapeId());
            }
        } finally
        {
            if (TypeUtils.canCast(shapeEnumerator, Disposable.class))
                ((Disposable) shapeEnumerator).dispose();
        }

        // The slide is registered with its id tracker only after all duplicates carry new ids.
        slide.shapeIdTracker.register(slide);
    }

    /**
     * Walks a shape collection depth-first, descending into DrawingShape groups, and sorts each
     * non-group shape into the used-id map or the duplicate list.
     */
    private static void collectShapes(ParentLayout coll, SortedList<Long, DrawingObject> usedShapeIds, ResizableList<DrawingObject> duplicatedShapes) {
        Iterator shapeEnumerator = coll.getEnumerator();
        try {
            while (shapeEnumerator.hasNext()) {
                DrawingObject cs = (DrawingObject) shapeEnumerator.next();
                if (TypeUtils.isInstance(cs, DrawingShape.class)) {
                    collectShapes(((DrawingShape) cs).getShapes(), usedShapeIds, duplicatedShapes);
                    continue;
                }

                // A first occurrence is recorded; a later shape with the same id goes to the
                // duplicate list.
                if (!usedShapeIds.containsKey(cs.getShapeId())) {
                    usedShapeIds.addItem(Long.valueOf(cs.getShapeId()), cs);
                } else {
                    duplicatedShapes.addItem(cs);
                }

                // The map entry is then pointed at the current shape, so after a duplicate the map
                // holds the later shape; reindexShapeIds only reads the map's keys.
                usedShapeIds.set_Item(cs.getShapeId(), cs);
            }

        } finally
        {
            if (TypeUtils.canCast(shapeEnumerator, Disposable.class))
                ((Disposable) shapeEnumerator).dispose();
        }
    }

    /**
     * Writes one slide: shape preparation, the shape tree, shape finishing, comments together with
     * animation records, and finally the slide state. writeComments comes after the shape tree
     * because its animation resolver is built on the shape id map that shape writing fills.
     */
    static void convertSlide(PresentationContext context) {
        SlideShapeProcessor.prepareSlide(context);
        writeShapeTree(context);
        SlideShapeProcessor.finishSlide(context);
        writeComments(context);
        SlideStateHelper.writeState(context);
    }

    private static void writeShapeTree(PresentationContext context) {
        ConversionContext ctx = context.getConversionContext();
        // Conversion state is reset before any record is built for this slide.
        ctx.resetState();
        SlideBase pptSlide = context.getSourceSlide();
        ContainerBase pptxDoc = context.getDocumentContainer();
        // Builds the record chain Point2, Record61443, Record61448 under the document container;
        // the Record61448 becomes the context's drawing record and is the first child of the shape
        // tree.
        Point2 spPrDoc = new Point2();
        pptxDoc.attach(spPrDoc);
        Record61443 spTree = new Record61443();
        spPrDoc.getChildren().addItem(spTree);
        Record61448 spVid = new Record61448();
        spTree.getChildren().addItem(spVid);
        ctx.setDrawingRecord(spVid);
        // Only the low 16 bits of the slide index are stored: index 0x10005 gives drawing id 5.
        spVid.setDrawingId((int) (ctx.getSlideIndex() & 0xFFFFL));
        // The root transform covers the slide's shapes and charts and writes into the new shape
        // tree record.
        ShapeTreeTransform ctx2 = new ShapeTreeTransform(pptSlide.getShapes(), pptSlide.getCharts(), spTree, context);
        convertShapeTree(ctx2, true);
        // Connector rules are written after the whole tree, because they look up old shape ids in
        // the shape id map that convertShape and convertShapeTree fill as each shape is written.
        writeConnectorRules(ctx2);
    }

    /**
     * Writes one group level: a group header record, then for the root the background shape, then
     * each child in collection order, then charts and the notice shape. Called once with
     * isRootTransform true for the slide and recursively with false for each DrawingShape group.
     */
    static void convertShapeTree(ShapeTreeTransform ctx, boolean isRootTransform) {
        PresentationContext context = ctx.getContext();
        ConversionContext conversion = context.getConversionContext();
        ParentLayout shapeColl = ctx.getShapes();
        Record61443 spTreeBase = ctx.getContainer();
        // Every level starts with a Record61444 holding a Record61449 for child bounds and a
        // Record61450 for the group flags.
        Record61444 grSpPr = new Record61444();
        spTreeBase.getChildren().addItem(grSpPr);
        Record61449 xform2d = new Record61449();
        grSpPr.getChildren().addItem(xform2d);
        // At the root sh is cast but not read: isGrouped below is short-circuited and the bounds
        // branch is skipped.
        DrawingShape sh = (DrawingShape) shapeColl.getParentGroup();
        Record61450 nv = new Record61450();
        grSpPr.getChildren().addItem(nv);
        // The group's new id is allocated before any of its children's ids.
        nv.setShapeId(context.allocateShapeId(true));
        // The root level is the patriarch and never a child; a nested level is a child only when
        // its group shape reports isGrouped.
        nv.setChild(!isRootTransform && sh.isGrouped());
        nv.setPatriarch(isRootTransform);
        nv.setGroup(true);
        if (!isRootTransform) {
            // Records the group's old id against its new id so later lookups by the old id, such
            // as connector rules, find the group.
            conversion.getShapeIdMap().set_Item(((DrawingObject) ctx.getShapes().getParentGroup()).getShapeId(), nv.getShapeId());
            // Child coordinates are scaled by 12700 and rounded half to even: a child left of 1.5
            // becomes 19050.
            xform2d.setLeft(TypeUtils.toInt(MathUtils.roundToEven(sh.getGroupTransform().getChildLeft() * 12700.0), 14));
            xform2d.setTop(TypeUtils.toInt(MathUtils.roundToEven(sh.getGroupTransform().getChildTop() * 12700.0), 14));
            xform2d.setRight(TypeUtils.toInt(MathUtils.roundToEven(sh.getGroupTransform().getChildRight() * 12700.0), 14));
            xform2d.setBottom(TypeUtils.toInt(MathUtils.roundToEven(sh.getGroupTransform().getChildBottom() * 12700.0), 14));
            nv.setHaveAnchor(true);
            Record61451 spPr = new Record61451();
            grSpPr.setOptions(spPr);
            float rotation = sh.getGroupTransform().getRotation();
            // Rotation is written only when its magnitude exceeds 1e-06. The angle is moved into
            // -180..179 and shifted into the upper 16 bits: 30 gives 210 % 360 minus 180 = 30,
            // stored as 0x1E0000; 270 gives 450 % 360 minus 180 = -90, stored masked as
            // 0xFFA60000.
            if (MathUtils.abs(rotation) > 1e-06) {
                AttributeEntry tr = new AttributeEntry(4, false,
                        (((TypeUtils.toUInt32(Float.valueOf(rotation + 180.0F), 13) & 0xffffffffL) % 360L & 0xffffffffL) - 180L & 0xffffffffL) << 16 & 0xffffffffL);
                spPr.getProperties().set(tr);
            }
            writeShapeName(sh, sh.getLegacyData().getOptions(), spPr);

            double left, top, width, height;
            // Child groups are anchored from the group transform scaled by 12700 into a
            // Record61455; groups directly on the slide use the shape's own position scaled by 8
            // into a Record61456.
            if (nv.isChild()) {
                // Rotations in [45,135) or [225,315) swap width and height about the centre, and
                // the flip flags are swapped too. For X=100, Y=50, W=200, H=100: left = 100 minus
                // (100 minus 200)/2 = 150, top = 50 minus (200 minus 100)/2 = 0, width 100, height
                // 200, before scaling. A negative angle such as -90 falls outside both ranges and
                // keeps the unswapped box.
                if (rotation >= 45.0F && rotation < 135.0F || rotation >= 225.0F && rotation < 315.0F) {
                    left = (sh.getGroupTransform().getX() - (sh.getGroupTransform().getHeight() - sh.getGroupTransform().getWidth()) / 2.0) * 12700.0;
                    top = (sh.getGroupTransform().getY() - (sh.getGroupTransform().getWidth() - sh.getGroupTransform().getHeight()) / 2.0) * 12700.0;
                    width = sh.getGroupTransform().getHeight() * 12700.0;
                    height = sh.getGroupTransform().getWidth() * 12700.0;
                    grSpPr.getShapeRecord().setFlipH(sh.getGroupTransform().getFlipV() == 1);
                    grSpPr.getShapeRecord().setFlipV(sh.getGroupTransform().getFlipH() == 1);
                } else {
                    left = sh.getGroupTransform().getX() * 12700.0;
                    top = sh.getGroupTransform().getY() * 12700.0;
                    width = sh.getGroupTransform().getWidth() * 12700.0;
                    height = sh.getGroupTransform().getHeight() * 12700.0;
                    grSpPr.getShapeRecord().setFlipH(sh.getGroupTransform().getFlipH() == 1);
                    grSpPr.getShapeRecord().setFlipV(sh.getGroupTransform().getFlipV() == 1);
                }
                // Each bound is rounded half to even and then narrowed to int.
                Record61455 srvBound = new Record61455();
                srvBound.setBounds(new IntRectangle(TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(left)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(top)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(width)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(height)), 14)));
                grSpPr.getChildren().addItem(srvBound);
            } else {
                // Same swap as above using the shape's own X, Y, width and height with scale 8;
                // the example above gives Record61456 bounds 1200, 0, 800, 1600.
                if (rotation >= 45.0F && rotation < 135.0F || rotation >= 225.0F && rotation < 315.0F) {
                    left = (sh.getX() - (sh.getHeight() - sh.getWidth()) / 2.0F) * 8.0F;
                    top = (sh.getY() - (sh.getWidth() - sh.getHeight()) / 2.0F) * 8.0F;
                    width = sh.getHeight() * 8.0F;
                    height = sh.getWidth() * 8.0F;
                    grSpPr.getShapeRecord().setFlipH(sh.getGroupTransform().getFlipV() == 1);
                    grSpPr.getShapeRecord().setFlipV(sh.getGroupTransform().getFlipH() == 1);
                } else {
                    left = sh.getX() * 8.0F;
                    top = sh.getY() * 8.0F;
                    width = sh.getWidth() * 8.0F;
                    height = sh.getHeight() * 8.0F;
                    grSpPr.getShapeRecord().setFlipH(sh.getGroupTransform().getFlipH() == 1);
                    grSpPr.getShapeRecord().setFlipV(sh.getGroupTransform().getFlipV() == 1);
                }

                Record61456 srvBound = new Record61456();
                srvBound.setBounds(new IntRectangle(TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(left)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(top)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(width)), 14),
                        TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(height)), 14)));
                grSpPr.getChildren().addItem(srvBound);
            }
        }

        // The background shape is written before any child, so it directly follows the group
        // header in record order.
        if (isRootTransform) {
            writeBackgroundShape(ctx);
        }

        // Children are visited by index, so collection order becomes record order.
        for (int i = 0; i < shapeColl.size(); i++) {
            DrawingObject cs = (DrawingObject) shapeColl.getShapeAt(i);
            if (TypeUtils.isInstance(cs, DrawingShape.class)) {
                DrawingShape gr = TypeUtils.tryCast(cs, DrawingShape.class);
                // A nested group recurses with a transform built on the same shape tree record and
                // the current transform as parent.
                convertShapeTree(new ShapeTreeTransform(gr.getShapes(), spTreeBase, ctx), false);
            } else if (TypeUtils.isInstance(cs, FrameShape.class)) {
                // Frames and media shapes go to their own writers and do not advance the
                // placeholder index.
                FrameShapeWriter.write(new ShapeConversionContext(cs, ctx));
            } else if (TypeUtils.isInstance(cs, MediaShape.class)) {
                MediaShapeWriter.write(new ShapeConversionContext(cs, ctx));
            } else {
                // Placeholders of a legacy master only update the bullet styles
                if (TypeUtils.isInstance(cs.getSlide(), Slide.class) && cs.getPlaceholder() != null
                        && useLegacyBullets(context.getSourceSlide(), context)) {
                    // Placeholder types 4, 5 and 6 each end with continue, so the shape itself is
                    // not converted and the placeholder index is not advanced; other types fall
                    // through to normal conversion.
                    switch (cs.getPlaceholder().getType()) {
                        case 4: {
                            // The document container must be a MainMasterContainer here, since the
                            // bullet style lives on it.
                            BulletStyleRecord pbp = ((MainMasterContainer) context.getDocumentContainer()).getBulletStyle();
                            pbp.getFlags().setHasBullet(true);
                            // A numbered body uses automatic numbering; any other body uses its
                            // bullet character as a symbol.
                            boolean useSymbolBullet = !((AutofitShape) cs).isNumbered();

                            pbp.getFlags().setUseSymbol(useSymbolBullet);
                            if (useSymbolBullet) {
                                // Use symbol bullet
                                pbp.setBodyBulletChar(((TextFrame) ((AutofitShape) cs).getTextFrame()).getBulletChar());
                                continue;
                            }
                            // Use automatic numbering
                            TextPortion bulletSource = ((AutofitShape) cs).getTextFrame().getParagraphs().get(0).getPortions().get(0);
                            pbp.getFlags().setAutoNumberScheme((short) (ConversionMapper.getAutoNumberScheme(bulletSource.getField().getFieldType().getInternalString(),
                                    LanguageTable.fromLanguageId(bulletSource.getPortionFormat().getLanguageId()).copy()) & 0xFF));
                            continue;
                        }
                        case 5:
                            ((MainMasterContainer) context.getDocumentContainer()).getBulletStyle().getFlags().setTitleHasBullet(true);
                            continue;
                        case 6: {
                            BulletStyleRecord pbp = ((MainMasterContainer) context.getDocumentContainer()).getBulletStyle();
                            // Type 6 sets the centered-title bullet flag and copies the shape's
                            // bullet character as the title bullet.
                            pbp.getFlags().setCenteredTitleHasBullet(true);
                            pbp.setTitleBulletChar(((TextFrame) ((AutofitShape) cs).getTextFrame()).getBulletChar());
                            continue;
                        }
                        default:
                            break;
                    }
                }

                ShapeConversionContext combinedOptions = new ShapeConversionContext(cs, ctx);
                // Nested children get the child flag and a Record61455 anchor scaled by 12700;
                // root children get a Record61456 anchor scaled by 8.
                convertShape(combinedOptions, !isRootTransform);
                // The placeholder index counts placeholders written at this level and gives
                // convertShape the position for the next placeholder.
                if (cs.getPlaceholder() != null) {
                    ctx.nextPlaceholderIndex();
                }
            }
        }

        // Charts are written after all shapes of this level.
        if (ctx.getCharts() != null) {
            writeCharts(ctx.getCharts(), ctx);
        }

        // When enabled, the notice shape is written at every level, root and nested, as its last
        // item.
        if (conversion.isNoticeEnabled()) {
            writeNoticeShape(ctx, isRootTransform);
        }
    }

    /**
     * Builds a Border record of connector rules for the root collection only; connectors inside
     * groups are not visited. Old shape ids are translated to new ones through the shape id map.
     */
    private static void writeConnectorRules(ShapeTreeTransform ctx) {
        Border conRel = new Border();

        ConversionContext conversion = ctx.getContext().getConversionContext();

        // Rule ids start at 1 and increase for every connector seen, including connectors later
        // skipped: an unlinked connector followed by a linked one yields a single rule with id 2.
        long conId = 0L;
        Iterator shapeEnumerator = ctx.getShapes().getEnumerator();
        try {
            while (shapeEnumerator.hasNext()) {
                DrawingObject shape = (DrawingObject) shapeEnumerator.next();
                if (TypeUtils.isInstance(shape, ConnectorShape.class)) {
                    ConnectorShape conShape = TypeUtils.tryCast(shape, ConnectorShape.class);
                    Record61458 conRec = new Record61458();
                    conRec.setRuleId(conId += 1L);
                    // The connector itself must be in the shape id map; the stored value is
                    // unboxed as a Long.
                    conRec.setConnectorId((Long) conversion.getShapeIdMap().get_Item(conShape.getShapeId()));
                    if (conShape.getStartShape() != null) {
                        long startId = ((DrawingObject) conShape.getStartShape()).getShapeId();
                        if (conversion.getShapeIdMap().containsKey(startId)) {
                            conRec.setStartShapeId((Long) conversion.getShapeIdMap().get_Item(startId));
                        }
                    }

                    // The site is -1 when no start shape id was resolved; otherwise the
                    // connector's own site index is narrowed to int.
                    conRec.setStartSite((conRec.getStartShapeId() & 0xffffffffL) == 0L ? -1 : (int) conShape.getStartShapeConnectionSiteIndex());
                    if (conShape.getEndShape() != null) {
                        long endId = ((DrawingObject) conShape.getEndShape()).getShapeId();
                        if (conversion.getShapeIdMap().containsKey(endId)) {
                            conRec.setEndShapeId((Long) conversion.getShapeIdMap().get_Item(endId));
                        }
                    }

                    conRec.setEndSite((conRec.getEndShapeId() & 0xffffffffL) == 0L ? -1 : (int) conShape.getEndShapeConnectionSiteIndex());

                    // A connector with neither end resolved produces no rule.
                    if ((conRec.getStartShapeId() & 0xffffffffL) <= 0L && (conRec.getEndShapeId() & 0xffffffffL) <= 0L) {
                        continue;
                    }
                    conRel.getChildren().addItem(conRec);
                }
            }
        } finally {
            if (TypeUtils.canCast(shapeEnumerator, Disposable.class)) {
                ((Disposable) shapeEnumerator).dispose();
            }
        }

        // The container is added to the root only when it holds at least one rule, and its rule
        // count is the child count narrowed to short.
        if (conRel.getChildren().size() > 0) {
            conRel.setRuleCount((short) conRel.getChildren().size());
            ctx.getRootContainer().getChildren().addItem(conRel);
        }
    }

    /**
     * Writes a shape to its binary records.
     */
    private static void convertShape(ShapeConversionContext combinedOptions, boolean saveShapeId) {
        ConversionContext conversion = combinedOptions.getTransform().getContext().getConversionContext();
        DrawingObject drawingShape = combinedOptions.getShape();
        Record61444 spPr = combinedOptions.getContainer();
        // Becomes false only for a master placeholder whose mapped type is 0; then the final
        // anchor update, completion and new id allocation are all skipped.
        boolean updateAnchor = true;

        AutofitShape autoShape = TypeUtils.tryCast(drawingShape, AutofitShape.class);
        LegacyAutoShape autoShapePpt95 = TypeUtils.tryCast(drawingShape, LegacyAutoShape.class);
        // Legacy auto shapes are written with preset 75 and the custom-geometry flag; other shapes
        // pass an empty holder, so createShapeRecord leaves the header instance as constructed.
        boolean convertAllShapesToPolygons = autoShapePpt95 != null;

        ValueHolder<Integer> prstType = new ValueHolder<Integer>();
        if (convertAllShapesToPolygons) {
            prstType = new ValueHolder<Integer>(Integer.valueOf(75));
        }

        // saveShapeId becomes the child flag, and any ConnectorBase shape gets the connector flag.
        Record61450 nvPicPr = createShapeRecord(spPr, drawingShape.getBounds(), prstType.copy(), convertAllShapesToPolygons,
                TypeUtils.isInstance(drawingShape, ConnectorBase.class), saveShapeId);

        AutoShape pptAutoShape = TypeUtils.tryCast(drawingShape, AutoShape.class);

        // Only AutoShape instances get a shape type from assignShapeType.
        if (pptAutoShape != null) {
            // Assign shape type
            assignShapeType(nvPicPr, drawingShape, pptAutoShape);
        }

        Record61451 spPr1 = combinedOptions.getOptions();
        // Entry 127 is set to 262144 on every shape written here; writeNoticeShape overwrites it
        // afterwards for the notice box.
        spPr1.getProperties().set(new AttributeEntry(127, 262144L));

        CharacterFormat style = combinedOptions.getSecondaryOptions();

        // Export legacy fill
        writeLegacyFill(combinedOptions);

        ShapePropertyWriter.write(drawingShape, spPr1);

        // Export text
        if (autoShape != null && autoShape.getTextFrame() != null) {
            // Text is written here only when there is a text frame; placeholders can get further
            // text through the placeholder branch below.
            TextRecordWriter.write(autoShape, spPr1, combinedOptions);
        }

        // Geometry follows the text, and only AutoShape instances are changed by it.
        writeGeometry(drawingShape, spPr1, style);

        // Export shape visibility
        if (drawingShape.getHidden()) {
            // A hidden shape gets a Property959 with enabled and hidden set; writeShapeName later
            // finds and reuses this same entry.
            Property959 nonVisualProperties = new Property959();
            spPr1.getProperties().set(nonVisualProperties);
            nonVisualProperties.setEnabled(true);
            nonVisualProperties.setHidden(true);
        }
        // Fill
        FillFormatData shapeLine = drawingShape.getFillData();
        DocumentHost shapeLine_ab;
        // When the shape holds explicit fill data, a fresh DocumentHost bound to the shape
        // receives a copy of it; otherwise the shape's own fill object is written, cast to
        // DocumentHost.
        if (shapeLine != null) {
            shapeLine_ab = new DocumentHost(drawingShape);
            shapeLine_ab.assign(shapeLine);
        }
        else
            shapeLine_ab = (DocumentHost) drawingShape.getFill();

        FillWriter.write(shapeLine_ab, spPr1, style, false, conversion);

        // Line
        LineFormatData geometry = drawingShape.getLineData();
        LineFormat geomShape_ab;
        // Line format is chosen the same way: a new LineFormat copied from explicit line data, or
        // the shape's own line format.
        if (geometry != null) {
            geomShape_ab = new LineFormat(drawingShape);
            geomShape_ab.assign(geometry);
        }
        else
            geomShape_ab = (LineFormat) drawingShape.getLineFormat();
        // Legacy shape type for the line writer, or -1 for shapes that are not AutoShape.
        byte autoShapeType = pptAutoShape != null ? ConversionMapper.toLegacyShapeType(pptAutoShape.getShapeType()) : (byte) -1;
        // The line writer receives the outer container record rather than the options record.
        if (geomShape_ab != null)
            LineWriter.write(geomShape_ab, spPr, autoShapeType, conversion);

        // Effects and 3D settings go into the options record with the secondary options as style.
        EffectWriter.write(drawingShape.getEffectFormat(), spPr1, style, conversion);

        ThreeDWriter.write(drawingShape.getThreeDFormat(), spPr1, style, conversion);

        // Export transform
        float rotation = drawingShape.getTransform().getRotation();

        // Rotation is mirrored when exactly one flip is set, then moved into 0..360, without the
        // -180 offset used for groups: 30 with only flipH set becomes -30, then 330, stored as 330
        // << 16. The adjusted value is also what writeAnchor uses to decide on the width/height
        // swap.
        if (MathUtils.abs(drawingShape.getTransform().getRotation()) > 1e-06) {
            if (drawingShape.getTransform().getFlipH() != drawingShape.getTransform().getFlipV())
                rotation = -rotation;
            if (rotation < 0.0F)
                rotation += 360.0F;
            AttributeEntry tr = new AttributeEntry(4, false,
                    ((TypeUtils.toUInt32(Float.valueOf(rotation), 13) & 0xffffffffL) % 360L & 0xffffffffL) << 16 & 0xffffffffL);
            spPr1.getProperties().set(tr);
        }

        // Legacy options are copied after the writers above, so entries 255, 197, 192, 191 and 133
        // overwrite theirs while 447, 385 and 511 are only added when missing.
        if (drawingShape.getLegacyData().getOptions() != null)
            copyTextProperties(spPr1, drawingShape.getLegacyData().getOptions());

        // Export shape name
        writeShapeName(drawingShape, drawingShape.getLegacyData().getOptions(), spPr1);

        // Export alternative text
        writeAlternativeText(drawingShape, spPr1);

        // Placeholder index table of the context; it may be null, which changes whether
        // placeholder atoms are kept below.
        PlaceholderIndexTable letterSpace = combinedOptions.getTransform().getContext().getPlaceholderIndexTable();

        // The anchor uses the adjusted rotation from above.
        writeAnchor(spPr, drawingShape.getTransform(), drawingShape.getX(),
            drawingShape.getY(), drawingShape.getWidth(), drawingShape.getHeight(), rotation, saveShapeId);

        // Client data record that receives the table reference, animation and tags.
        Record61457 textActions = combinedOptions.getClientData();

        // Legacy auto shapes add a Record3009 to the container's client data, valued by
        // ClientDataWriter.
        if (autoShapePpt95 != null) {
            Record3009 au95tf = new Record3009();
            spPr.getClientData().getChildren().addItem(au95tf);
            au95tf.setValue(ClientDataWriter.write(autoShapePpt95, combinedOptions));
        }

        // Insert table
        if (TypeUtils.isInstance(drawingShape, TableFrame.class))
        {
            // Tables are written into the document's object list, and the client data gets a
            // Record3009 holding the list's next object id minus one, kept to 32 bits: a next id
            // of 8 stores 7.
            Record1033 jaxElement = conversion.getOutputDocument().getRoot().getDocumentContainer().getObjectList();

            TableWriter.write(TypeUtils.tryCast(drawingShape, TableFrame.class), spPr, jaxElement, combinedOptions);
            Record3009 bau = new Record3009();
            bau.setValue((jaxElement.getListAtom().getNextObjectId() & 0xffffffffL) - 1L & 0xffffffffL);
            textActions.getChildren().addItem(bau);
        }

        // Export OLE data if any
        if (TypeUtils.isInstance(drawingShape, OleObjectFrame.class))
        {
            // OLE objects use the same object list but add no reference record here.
            Record1033 jaxElement = conversion.getOutputDocument().getRoot().getDocumentContainer().getObjectList();
            OleWriter.write(TypeUtils.tryCast(drawingShape, OleObjectFrame.class), spPr, jaxElement, combinedOptions);
        }

        // Check for animation
        ShapeAnimation animation = findEntranceAnimation(drawingShape);
        // Only the first entrance effect found for this shape is written.
        if (animation != null) {
            AnimationWriter.write(animation, textActions);
        }

        // Click and hover actions share one writer, told apart by the last argument.
        if (drawingShape.getClickAction() != null) {
            ActionWriter.write(drawingShape.getClickAction(), spPr, conversion, true);
        }

        if (drawingShape.getHoverAction() != null) {
            ActionWriter.write(drawingShape.getHoverAction(), spPr, conversion, false);
        }

        // Export placeholder information
        Record1056 controlProperties = createControlPlaceholder(autoShape, combinedOptions);
        // Slide placeholders of types 4 to 7 with a text frame get a Record1056 from
        // createControlPlaceholder, which has already written their text; every other placeholder
        // takes the SlideHeaderAtom branch.
        if (controlProperties != null) {
            spPr.getClientData().getChildren().addItem(controlProperties);
        } else if (drawingShape.getPlaceholder() != null) {
            Placeholder controlShape = (Placeholder) drawingShape.getPlaceholder();
            // The placeholder index counted by convertShapeTree becomes this shape's position.
            int shapeId = combinedOptions.getTransform().getPlaceholderIndex();
            SlideHeaderAtom idxItem = new SlideHeaderAtom();
            boolean processControls = isRotatableType(combinedOptions.getTransform().getContext().getDocumentKind());
            // With the static export flag on, the index is always stored; otherwise only for
            // document kinds accepted by isRotatableType, and -1 for the rest.
            if (ConversionContext.exportPlaceholderIndex)
                idxItem.setPosition(shapeId);
            else
                idxItem.setPosition(processControls ? shapeId : -1);
            idxItem.setSize(controlShape.getSize());

            if (processControls) {
                // Kinds 0 and 3, kinds 5 and 7, and kind 6 each map the placeholder type through a
                // different mapper.
                switch (combinedOptions.getTransform().getContext().getDocumentKind()) {
                    case 0:
                    case 3:
                        idxItem.setType(ConversionMapper.toPlaceholderType(controlShape.getType()));
                        break;
                    case 5:
                    case 7:
                        idxItem.setType(ConversionMapper.toTextPlaceholderType(controlShape.getType()));
                        break;
                    case 6:
                        idxItem.setType(ConversionMapper.toMasterPlaceholderType(controlShape.getType()));
                        break;
                    default:
                        break;
                }

                // Types 7 to 10 get their text rebuilt with field records; every other type writes
                // the shape's frame as is, when the shape is an AutofitShape.
                if (idxItem.getType() != 7 && idxItem.getType() != 10 && idxItem.getType() != 9 && idxItem.getType() != 8) {
                    if (autoShape != null) {
                        combinedOptions.writeText(autoShape.getTextFrame(), null, mapPlaceholderSize(idxItem.getType(), idxItem.getSize()));
                    }
                } else {
                    TextFrame controlText;
                    if (autoShape != null && autoShape.getTextFrame() != null) {
                        // The text is worked on in a new frame filled by copyFrom, so setText
                        // below changes that copy and not the shape's own frame.
                        controlText = new ParagraphListener(autoShape);
                        controlText.copyFrom((TextFrame) autoShape.getTextFrame());
                    } else {
                        controlText = new ParagraphListener(autoShape);
                    }

                    com.belvovio.watermark.internal.c.a.s.internal.path.Paragraph controlElement = spPr.getTextbox().getTextContainer();
                    // Only when the first portion of the first paragraph holds a field is the text
                    // replaced by a single asterisk and a field record added to the textbox
                    // paragraph: Record4087 for type 7, Record4056 for 8, FieldCode for 9 and
                    // Record4089 for 10.
                    if (controlText.getParagraphs().getCount() > 0 && controlText.getParagraphs().get(0).getPortions().getCount() > 0
                            && controlText.getParagraphs().get(0).getPortions().get(0).getField() != null) {
                        switch (idxItem.getType()) {
                            case 7:
                                controlText.setText("*");
                                controlElement.getFields().add(new Record4087(controlElement));
                                break;
                            case 8:
                                controlText.setText("*");
                                controlElement.getFields().add(new Record4056(controlElement));
                                break;
                            case 9:
                                controlText.setText("*");
                                controlElement.getFields().add(new FieldCode(controlElement));
                                break;
                            case 10:
                                controlText.setText("*");
                                controlElement.getFields().add(new Record4089(controlElement));
                                break;
                            default:
                                break;
                        }
                    }
                    // The master style is passed as null; the size code comes from
                    // mapPlaceholderSize for the mapped type.
                    combinedOptions.writeText(controlText, (TextMasterStyleAtom) null, mapPlaceholderSize(idxItem.getType(), idxItem.getSize()));
                }
            } else if (TypeUtils.isInstance(drawingShape.getSlide(), Slide.class)) {
                // Outside the accepted kinds, a placeholder on a Slide maps its type together with
                // its orientation.
                idxItem.setType(ConversionMapper.toSlidePlaceholderType(drawingShape.getPlaceholder().getType(), drawingShape.getPlaceholder().getOrientation()));

                // mapPlaceholderSize throws ArgumentOutOfRangeException for types it does not list
                // and, for size-dependent types, for sizes other than 0, 1 and 2.
                int tableShapeType = mapPlaceholderSize(idxItem.getType(), idxItem.getSize());

                writePlaceholderText(autoShape, tableShapeType, combinedOptions);
            } else if (TypeUtils.isInstance(drawingShape.getSlide(), ShapeOptions.class) || TypeUtils.isInstance(drawingShape.getSlide(), FrameShape.class)) {
                int typeKey = ConversionMapper.toMasterPlaceholderType(drawingShape.getPlaceholder().getType());
                // For masters and frame shapes, a mapped type of 0 means the shape is not
                // anchored, completed or given a new id below.
                if (typeKey == 0) {
                    updateAnchor = false;
                }
                if (updateAnchor) {
                    idxItem.setType(typeKey);
                    // Text is only written when the frame holds non-empty text.
                    if (autoShape != null && autoShape.getTextFrame() != null
                            && !StringHelper.isNullOrEmpty(autoShape.getTextFrame().getText())) {
                        combinedOptions.writeText(autoShape.getTextFrame(), null, mapPlaceholderSize(idxItem.getType(), idxItem.getSize()));
                    }
                }
            }

            // The atom is kept when its type is non-zero, except that a position of -1 without an
            // index table drops it.
            boolean isUsed = idxItem.getType() != 0;
            if (idxItem.getPosition() == -1 && letterSpace == null) {
                isUsed = false;
            }

            if (isUsed)
                spPr.getClientData().getChildren().addItem(idxItem);

            // The table's type array is indexed by placeholder position, so it must have room for
            // every placeholder index at this level.
            if (letterSpace != null)
                letterSpace.getTypes()[shapeId] = idxItem.getType();

            // Property511 is reused or created; its line flag ends up true for every type except
            // 13.
            Property511 objectSettings = TypeUtils.tryCast(spPr1.getProperties().get(511), Property511.class);
            if (objectSettings == null) {
                spPr1.getProperties().add(objectSettings = new Property511());
            }
            objectSettings.setHasLine(false);
            if (idxItem.getType() != 13)
                objectSettings.setHasLine(true);
        }

        // Tags are written after placeholder handling and before the remaining text.
        writeTags(combinedOptions);

        // Non-placeholder auto shapes write text with size code 4 when the frame is missing or not
        // empty; only a present but empty frame is skipped.
        if (autoShape != null && drawingShape.getPlaceholder() == null) {
            if (autoShape.getTextFrame() == null || !((TextFrame) autoShape.getTextFrame()).isEmpty())
                combinedOptions.writeText(autoShape.getTextFrame(), null, 4);
        }

        // Link the placeholder to the matching placeholder of the master
        SlideHeaderAtom idxItem = textActions.getPlaceholderAtom();
        // Linking is skipped without an index table or when its mode is 2.
        if (idxItem != null && letterSpace != null && letterSpace.getMode() != 2) {
            // The master context at index 0 holds the placeholders to link against.
            PresentationContext masterContext = combinedOptions.getTransform().getContext().getMasterContext(0);
            if (masterContext != null) {
                // All records found under type 61444 below the master's drawing container are
                // searched as Record61444.
                Iterator spContEnumerator = ContainerBase.findAll(((SlideContainer) masterContext.getDocumentContainer())
                        .getPpDrawing().getDrawingContainer(), 61444).enumerate();
                try {
                    while (spContEnumerator.hasNext()) {
                        Record61444 sp = (Record61444) spContEnumerator.next();
                        // Each visited master record's mark is cleared; the saved value is
                        // restored only on the matching record, so master records checked before
                        // the match are left unmarked.
                        boolean flag = sp.isMarked();
                        sp.setMarked(false);
                        if (sp.getClientData() != null && sp.getClientData().getPlaceholderAtom() != null
                                && sp.getClientData().getPlaceholderAtom().getType() == mapMasterPlaceholderType(idxItem.getType())) {
                            nvPicPr.setHaveMaster(true);
                            AttributeEntry tr = new AttributeEntry(769, sp.getShapeRecord().getShapeId());
                            spPr1.getProperties().add(tr);
                            sp.setMarked(flag);
                            break;
                        }
                    }
                } finally {
                    if (TypeUtils.canCast(spContEnumerator, Disposable.class))
                        ((Disposable) spContEnumerator).dispose();
                }
            }
        }

        // A new id is allocated only after completion and replaces any id the record had; the
        // old-to-new pair is recorded for connector rules and animation lookup.
        if (updateAnchor) {
            combinedOptions.updateAnchor();
            combinedOptions.complete();
            nvPicPr.setShapeId(combinedOptions.getTransform().getContext().allocateShapeId(true));
            conversion.getShapeIdMap().set_Item(drawingShape.getShapeId(), nvPicPr.getShapeId());
        }
    }

    /**
     * Accepts document kinds 0, 3, 5, 6 and 7; convertShape uses it to decide whether placeholder
     * positions are stored and which type mapper applies.
     */
    private static boolean isRotatableType(int type) {
        switch (type) {
            case 0:
            case 3:
            case 5:
            case 6:
            case 7:
                return true;
            default:
                return false;
        }
    }

    private static void writePlaceholderText(AutofitShape autoShape, int autoShapeType, ShapeConversionContext combinedOptions)
    {
        // Does nothing without a shape. With the static export flag on, the output document's text
        // style is passed as the master style; otherwise null is passed.
        if (autoShape != null)
        {
            if (ConversionContext.exportPlaceholderIndex) {
                ConversionContext ctx = combinedOptions.getTransform().getContext().getConversionContext();
                combinedOptions.writeText(autoShape.getTextFrame(), ctx.getOutputDocument().getRoot().getDocumentContainer().getTextStyle(), autoShapeType);
            } else {
                combinedOptions.writeText(autoShape.getTextFrame(), null, autoShapeType);
            }
        }
    }

    private static Record1056 createControlPlaceholder(AutofitShape autoShape, ShapeConversionContext combinedOptions)
    {
        // Returns a Record1056 only for an AutofitShape on a Slide with a text frame and a
        // placeholder of type 4, 5, 6 or 7, writing its text at once with size 0; in every other
        // case null is returned and nothing is written.
        if (autoShape != null && autoShape.getTextFrame() != null && TypeUtils.isInstance(autoShape.getSlide(), Slide.class))
        {
            PlaceholderInfo controlFormattingProperties = autoShape.getPlaceholder();
            if (controlFormattingProperties != null && (controlFormattingProperties.getType() == 6 || controlFormattingProperties.getType() == 4
                    || controlFormattingProperties.getType() == 5 || controlFormattingProperties.getType() == 7))
            {
                Record1056 idxItem = new Record1056();
                idxItem.setType(ConversionMapper.toPlaceholderType(controlFormattingProperties.getType()));
                writePlaceholderText(autoShape, mapPlaceholderSize(idxItem.getType(), 0), combinedOptions);
                return idxItem;
            }
        }
        return null;
    }

    private static void writeAlternativeText(DrawingObject shape, Record61451 spPr) {
        if (shape == null) {
            return;
        }

        // Writes entry 897 from the bytes of toUnicodeBytes when the shape has alternative text;
        // null or empty text writes nothing.
        if (!StringHelper.isNullOrEmpty(shape.getAlternativeText())) {
            byte[] textBytes = TextRecordWriter.toUnicodeBytes(shape.getAlternativeText());

            ByteArrayProperty description = new ByteArrayProperty(897, textBytes);
            spPr.getProperties().set(description);
        }
    }

    /**
     * A name set on the shape wins. Without one, entry 959 of the legacy options is reused when it
     * is a ComplexProperty896. With neither, nothing is written. Whenever a name is written, the
     * group-shape boolean properties are enabled.
     */
    private static void writeShapeName(DrawingObject shape, Record61451 spPr, Record61451 spPr_a) {
        if (shape == null) {
            return;
        }

        ComplexProperty896 cNvPr = null;
        if (!StringHelper.isNullOrEmpty(shape.getName())) {
            byte[] textBytes = TextRecordWriter.toUnicodeBytes(shape.getName());

            cNvPr = new ComplexProperty896(896, textBytes);

        } else if (spPr != null) {
            // Only a ComplexProperty896 stored under entry 959 is reused; any other type there
            // casts to null and no name is written.
            cNvPr = TypeUtils.tryCast(spPr.getProperties().get(959), ComplexProperty896.class);
        }

        if (cNvPr != null) {
            spPr_a.getProperties().set(cNvPr);

            // An existing Property959, such as one written for a hidden shape, is reused so its
            // hidden setting survives.
            Property959 nvProtection = TypeUtils.tryCast(spPr_a.getProperties().get(959), Property959.class);
            if (nvProtection == null) {
                nvProtection = new Property959();
                spPr_a.getProperties().set(nvProtection);
            }

            nvProtection.setEnabled(true);
        }
    }

    private static ShapeAnimation findEntranceAnimation(DrawingObject shape) {
        // Scans the main sequence of the shape's slide for the first Effect whose target has the
        // same shape id, compared as unsigned 32-bit values, and whose preset class type is 0;
        // returns that effect's animation, or null.
        Iterator propEnumerator = shape.getSlide().getTimeline().getMainSequence().getEnumerator();
        try {
            while (propEnumerator.hasNext()) {
                Effect cit = TypeUtils.tryCast((TimelineItem) propEnumerator.next(), Effect.class);

                // Items that are not Effect instances are skipped.
                if (cit == null) {
                    continue;
                }

                DrawingObject target = TypeUtils.tryCast(cit.getBehavior().getTarget(), DrawingObject.class);

                if (target != null && (target.getShapeId() & 0xffffffffL) == (shape.getShapeId() & 0xffffffffL) && cit.getPresetClassType() == 0) {
                    return cit.getBehavior().getAnimation();
                }
            }
            // The finally block still disposes the enumerator when a match returns early.
            return null;
        } finally {
            if (TypeUtils.canCast(propEnumerator, Disposable.class)) {
                ((Disposable) propEnumerator).dispose();
            }
        }
    }

    private static void writeTags(ShapeConversionContext combinedOptions) {
        ConversionContext conctx = combinedOptions.getTransform().getContext().getConversionContext();
        Record61457 textActions = combinedOptions.getClientData();
        DrawingObject shape = combinedOptions.getShape();

        // Nothing to export when neither unique ids nor tags are present
        if (!conctx.getPresentation().isUniqueIdExportEnabled() && shape.getCustomData().getTags().size() == 0) {
            return;
        }

        // Each tag becomes a TextRegion holding the name with instance 0 and the value with
        // instance 1.
        Appearance srTree = new Appearance();
        // The unique id tag comes first and is formatted with the invariant culture, so its text
        // does not depend on the current locale.
        if (conctx.getPresentation().isUniqueIdExportEnabled()) {
            TextRegion ext0 = new TextRegion();
            srTree.getChildren().addItem(ext0);
            TextObject tagName = new TextObject("AS_UNIQUEID", (short) 0);

            ext0.getChildren().addItem(tagName);
            TextObject tagVal = new TextObject(ConvertHelper.format(shape.getUniqueId(), Culture.getInvariantCulture()), (short) 1);

            ext0.getChildren().addItem(tagVal);
        }

        // Custom tags follow in the order getNamesOfTags returns them.
        String[] tagsKeys = shape.getCustomData().getTags().getNamesOfTags();
        for (int tagIdx = 0; tagIdx < tagsKeys.length; tagIdx++) {
            TextRegion ext0 = new TextRegion();
            srTree.getChildren().addItem(ext0);
            TextObject tagName = new TextObject(tagsKeys[tagIdx], (short) 0);

            ext0.getChildren().addItem(tagName);
            TextObject tagVal = new TextObject(shape.getCustomData().getTags().get_Item(tagsKeys[tagIdx]), (short) 1);

            ext0.getChildren().addItem(tagVal);
        }

        // The tags container is attached only when it holds at least one region.
        if (srTree.getChildren().size() > 0) {
            textActions.setTags(srTree);
        }
    }

    /**
     * Writes the geometry of an AutoShape; any other shape is left unchanged. A shape without a
     * preset type is written as a full custom path. Every shape then gets its adjust values and
     * black-and-white mode.
     */
    private static void writeGeometry(DrawingObject shape, Record61451 spPr, CharacterFormat style) {
        AutoShape pptAutoShape = TypeUtils.tryCast(shape, AutoShape.class);
        if (pptAutoShape == null) {
            return;
        }

        // Property383 is fetched or added up front and removed at the end if its flags are still
        // 0.
        Property383 prstGeom = (Property383) spPr.getProperties().get(383);
        if (prstGeom == null) {
            spPr.getProperties().add(prstGeom = new Property383());
        }

        // mapShapeType returns 0 for any shape type it does not list, which selects the custom
        // path below.
        int autoShapeType = mapShapeType(pptAutoShape.getShapeType());

        // Shapes without a preset type are written as a custom path
        if (autoShapeType == 0) {
            // Entries 320 and 321 are set to 0, 322 and 323 to 21600 and 324 to 4; 322 and 323 may
            // be overwritten below once path sizes are known.
            AttributeEntry subtTr = new AttributeEntry(320, 0L);
            spPr.getProperties().set(subtTr);
            subtTr = new AttributeEntry(321, 0L);
            spPr.getProperties().set(subtTr);
            subtTr = new AttributeEntry(322, 21600L);
            spPr.getProperties().set(subtTr);
            subtTr = new AttributeEntry(323, 21600L);
            spPr.getProperties().set(subtTr);
            subtTr = new AttributeEntry(324, 4L);
            spPr.getProperties().set(subtTr);

            // Single-element arrays act as out parameters for calculatePath.
            byte[][] segmRefArr = {null};
            double[][] coordRefArr = {null};
            byte[] segmTypes = null;
            double[] coords = null;

            // The path is calculated for the shape's width and height each multiplied by 21600;
            // the segment and coordinate arrays it returns feed evaluate for every point below.
            pptAutoShape.getGeometry().calculatePath(pptAutoShape.getBounds().getWidth() * 21600.0F, pptAutoShape.getBounds().getHeight() * 21600.0F, segmRefArr, coordRefArr);
            segmTypes = segmRefArr[0];
            coords = coordRefArr[0];

            CustomGeometry oldGeom = pptAutoShape.getGeometry().getPresetGeometry();
            // A preset geometry of any kind other than 0 is converted to paths first.
            if (oldGeom.getKind() != 0) {
                oldGeom = oldGeom.convertToPaths();
            }

            GeometryPath[] pptPaths = oldGeom.getPaths();
            // pathWidth and pathHeight track the largest path size and the largest point
            // coordinate; extX and extY track only the largest path size.
            int pathWidth = 0, pathHeight = 0;
            int extX = 0, extY = 0;

            ResizableList pathPoints = new ResizableList<>();
            ResizableList pathSegmentTypes = new ResizableList<>();

            if (pptPaths != null) {
                // prevPoint carries the current pen position across segments and paths and is the
                // start point for arcs.
                PathPoint prevPoint = new PathPoint(0, 0);
                for (int pptPathIdx = 0; pptPathIdx < pptPaths.length; pptPathIdx++) {
                    GeometryPath pptPath = pptPaths[pptPathIdx];
                    if (pptPath.getWidth() > pathWidth)
                        pathWidth = (int) pptPath.getWidth();
                    if (pptPath.getHeight() > pathHeight)
                        pathHeight = (int) pptPath.getHeight();
                    // Each path gets at most one of each marker, placed before its first segment
                    // of a type other than 0 or 1.
                    boolean pathBegin = false, pathEnd = false;

                    long[] points = pptPath.getPoints();
                    // Point values are consumed in order: two for move and line, four for arc and
                    // type 4, six for cubic.
                    int pointNo = 0;

                    for (int segmentIdx = 0; segmentIdx < pptPath.getSegments().length; segmentIdx++) {
                        byte segmentType = pptPath.getSegments()[segmentIdx];
                        // Fill mode 0 adds the escape marker with code 10.
                        if (!pathBegin && pptPath.getFillMode() == 0 && segmentType != 1 && segmentType != 0) {
                            pathSegmentTypes.addItem(new EscapePathInfo(5, 10, (byte) 0));
                            pathBegin = true;
                        }

                        // An unstroked path adds the escape marker with code 11.
                        if (!pathEnd && !pptPath.isStroked() && segmentType != 1 && segmentType != 0) {
                            pathSegmentTypes.addItem(new EscapePathInfo(5, 11, (byte) 0));
                            pathEnd = true;
                        }

                        switch (segmentType) {
                            // Type 0 consumes no points and emits PathInfo(3, 1).
                            case 0:
                                pathSegmentTypes.addItem(new PathInfo(3, (byte) 1));
                                break;
                            case 1: {  // MoveTo
                                // Coordinates are evaluated from the shared tables and narrowed to
                                // int; the path size grows to include the new point.
                                int curX = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo]), 13);
                                int curY = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 1]), 13);
                                pointNo += 2;

                                pathSegmentTypes.addItem(new PathInfo(2, (byte) 0));

                                prevPoint = new PathPoint(curX, curY);
                                pathPoints.addItem(prevPoint);
                                if (prevPoint.getX() > pathWidth)
                                    pathWidth = prevPoint.getX();
                                if (prevPoint.getY() > pathHeight)
                                    pathHeight = prevPoint.getY();
                                break;
                            }
                            case 2: {  // LineTo
                                int curX = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo]), 13);
                                int curY = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 1]), 13);
                                pointNo += 2;

                                // Line segments emit PathInfo(0, 1) with one point.
                                pathSegmentTypes.addItem(new PathInfo(0, (byte) 1));

                                prevPoint = new PathPoint(curX, curY);
                                pathPoints.addItem(prevPoint);
                                if (prevPoint.getX() > pathWidth)
                                    pathWidth = prevPoint.getX();
                                if (prevPoint.getY() > pathHeight)
                                    pathHeight = prevPoint.getY();
                                break;
                            }
                            case 3: {  // Arc
                                // Convert arc into series of Bezier curves
                                float wR = oldGeom.evaluate(coords, segmTypes, points[pointNo]);
                                float hR = oldGeom.evaluate(coords, segmTypes, points[pointNo + 1]);
                                // Start and sweep are divided by 60000 and later multiplied by
                                // π/180, so they are read in 60000ths of a degree: 5400000 gives a
                                // start of 90 degrees.
                                float start = oldGeom.evaluate(coords, segmTypes, points[pointNo + 2]) / 60000.0F;
                                float sweep = oldGeom.evaluate(coords, segmTypes, points[pointNo + 3]) / 60000.0F;
                                float stop = start + sweep;
                                pointNo += 4;

                                // A zero radius is replaced by 1e-05 so the division in rh stays
                                // finite.
                                if (wR == 0.0F) wR = 1e-05F;
                                if (hR == 0.0F) hR = 1e-05F;

                                double cx = MathUtils.cos(start * Math.PI / 180.0);
                                double cy = MathUtils.sin(start * Math.PI / 180.0);
                                // rh is the distance from the ellipse centre to its edge at the
                                // start angle, 1 / sqrt(cos²/wR² + sin²/hR²); for wR = hR = 100 it
                                // is 100 at any angle.
                                double rh = MathUtils.sqrt(1.0 / (cx * cx / wR / wR + cy * cy / hR / hR));

                                // Top-left corner of the ellipse's bounding box: the centre is the
                                // current point minus rh·(cos, sin), then the radii are
                                // subtracted. With current point (300, 200), radius 100 and start
                                // 0: centre (200, 200), corner (100, 100), box 200 by 200.
                                float spX = (float) (prevPoint.getX() - cx * rh - wR);
                                float spY = (float) (prevPoint.getY() - cy * rh - hR);

                                GraphicsPath arc = new GraphicsPath();

                                arc.addArc(spX, spY, wR * 2.0F, hR * 2.0F, start, sweep);
                                // Path points are read as a start point followed by groups of
                                // three per Bezier curve; the start is skipped because it equals
                                // the current position. With 7 points, bezierCount is 2.
                                FloatPoint[] curves = arc.getPathPoints();
                                int bezierCount = (curves.length - 1) / 3;

                                for (int c = 0; c < bezierCount * 3; c += 3) {
                                    pathSegmentTypes.addItem(new PathInfo(1, (byte) 1));
                                    // Each curve emits PathInfo(1, 1) with two control points and
                                    // an end point, rounded half to even; the last end point
                                    // becomes the new current position.
                                    pathPoints.addItem(new PathPoint(TypeUtils.toInt(MathUtils.roundToEven(curves[1 + c].getX()), 14),
                                            TypeUtils.toInt(MathUtils.roundToEven(curves[1 + c].getY()), 14)));
                                    pathPoints.addItem(new PathPoint(TypeUtils.toInt(MathUtils.roundToEven(curves[2 + c].getX()), 14),
                                            TypeUtils.toInt(MathUtils.roundToEven(curves[2 + c].getY()), 14)));
                                    prevPoint = new PathPoint(TypeUtils.toInt(MathUtils.roundToEven(curves[3 + c].getX()), 14),
                                            TypeUtils.toInt(MathUtils.roundToEven(curves[3 + c].getY()), 14));
                                    pathPoints.addItem(prevPoint);
                                }

                                // Only the arc's end point updates the path size; control points
                                // and the arc's extremes do not.
                                if (prevPoint.getX() > pathWidth)
                                    pathWidth = prevPoint.getX();
                                if (prevPoint.getY() > pathHeight)
                                    pathHeight = prevPoint.getY();
                                break;
                            }
                            case 4: {
                                // Type 4 consumes a control point and an end point and is written
                                // as the escape marker with code 9 plus the control point, then a
                                // line entry to the end point.
                                int ctrlX = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo]), 13);
                                int ctrlY = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 1]), 13);
                                int endX = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 2]), 13);
                                int endY = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 3]), 13);
                                pointNo += 4;

                                pathSegmentTypes.addItem(new EscapePathInfo(5, 9, (byte) 1));
                                pathPoints.addItem(new PathPoint(ctrlX, ctrlY));
                                pathSegmentTypes.addItem(new PathInfo(0, (byte) 1));
                                prevPoint = new PathPoint(endX, endY);
                                pathPoints.addItem(prevPoint);
                                if (prevPoint.getX() > pathWidth)
                                    pathWidth = prevPoint.getX();
                                if (prevPoint.getY() > pathHeight)
                                    pathHeight = prevPoint.getY();
                                break;
                            }
                            case 5: {  // Cubic Bezier
                                int ctrl1X = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo]), 13);
                                int ctrl1Y = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 1]), 13);
                                int ctrl2X = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 2]), 13);
                                int ctrl2Y = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 3]), 13);
                                int endX = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 4]), 13);
                                int endY = TypeUtils.toInt(oldGeom.evaluate(coords, segmTypes, points[pointNo + 5]), 13);
                                pointNo += 6;

                                // Cubic segments emit a single PathInfo(1, 1) entry followed by
                                // three points: two controls and the end point.
                                pathSegmentTypes.addItem(new PathInfo(1, (byte) 1));
                                pathPoints.addItem(new PathPoint(ctrl1X, ctrl1Y));
                                pathPoints.addItem(new PathPoint(ctrl2X, ctrl2Y));
                                prevPoint = new PathPoint(endX, endY);
                                pathPoints.addItem(prevPoint);
                                if (prevPoint.getX() > pathWidth)
                                    pathWidth = prevPoint.getX();
                                if (prevPoint.getY() > pathHeight)
                                    pathHeight = prevPoint.getY();
                                break;
                            }
                            // Unknown segment types emit nothing and consume no points.
                            default:
                                break;
                        }
                    }

                    // Every path ends with PathInfo(4, 0).
                    pathSegmentTypes.addItem(new PathInfo(4, (byte) 0));

                    if (pptPath.getWidth() > extX) { extX = (int) pptPath.getWidth(); }
                    if (pptPath.getHeight() > extY) { extY = (int) pptPath.getHeight(); }
                }
            }

            // For converted presets, entries 322 and 323 take the largest path size, or the
            // shape's size times 21600 when no path gave one: a 2 by 1 shape with no sized path
            // gets 43200 and 21600.
            if (pptAutoShape.getGeometry().getPresetGeometry().getKind() != 0) {
                if (extX > 0)
                    subtTr = new AttributeEntry(322, false, extX & 0xffffffffL);
                else
                    subtTr = new AttributeEntry(322, false, TypeUtils.toUInt32(Float.valueOf(shape.getWidth() * 21600.0F), 13));
                spPr.getProperties().set(subtTr);

                if (extY > 0)
                    subtTr = new AttributeEntry(323, false, extY & 0xffffffffL);
                else
                    subtTr = new AttributeEntry(323, false, TypeUtils.toUInt32(Float.valueOf(shape.getHeight() * 21600.0F), 13));
                spPr.getProperties().set(subtTr);
            } else {
                // For custom geometry the tracked sizes overwrite 322 and 323 only when non-zero;
                // otherwise the 21600 set above stays.
                if (pathWidth != 0) {
                    subtTr = new AttributeEntry(322, false, pathWidth & 0xffffffffL);
                    spPr.getProperties().set(subtTr);
                }
                if (pathHeight != 0) {
                    // Shape type 89 doubles the height: a tracked height of 500 is written as
                    // 1000.
                    if (pptAutoShape.getShapeType() == 89)
                        pathHeight *= 2;

                    subtTr = new AttributeEntry(323, false, pathHeight & 0xffffffffL);
                    spPr.getProperties().set(subtTr);
                }
            }

            // define the shape geometry path
            if (pathPoints.size() > 0) {
                // Points are packed 8 bytes each into entry 325; the count passed is masked to its
                // low 16 bits.
                SharedComplexProperty pathInPoints = new SharedComplexProperty(325, pathPoints.size() & 0xFFFF, 8);
                spPr.getProperties().set(pathInPoints);
                for (int i = 0; i < pathPoints.size(); i++) {
                    pathInPoints.setElement(i, ((PathPoint) pathPoints.get_Item(i)).getPackedValue());
                }
            }

            if (pathSegmentTypes.size() > 0) {
                // Guarantees the segment list ends with a type-4 entry.
                if (((PathInfo) pathSegmentTypes.get_Item(pathSegmentTypes.size() - 1)).getType() != 4)
                    pathSegmentTypes.addItem(new PathInfo(4, (byte) 0));

                // Segment entries are 2 bytes each in entry 326, each narrowed to short.
                SharedComplexProperty pathSegmTypes = new SharedComplexProperty(326, pathSegmentTypes.size() & 0xFFFF, 2);
                spPr.getProperties().set(pathSegmTypes);

                for (int i = 0; i < pathSegmentTypes.size(); i++) {
                    pathSegmTypes.setElement(i, TypeUtils.toShort(((PathInfo) pathSegmentTypes.get_Item(i)).getPackedValue(), 8));
                }
            }
        }

        // handle shape adjust values
        int[] avList = ConversionMapper.getAdjustValues(pptAutoShape.getGeometry().getAdjustments(), pptAutoShape.getGeometry().getShapeKind(),
                pptAutoShape.getBounds().getWidth(), pptAutoShape.getBounds().getHeight());

        // Adjust values go to consecutive entries from 327: three values fill 327, 328 and 329,
        // each masked to 32 bits.
        for (int i = 0; i < avList.length; i++) {
            AttributeEntry aVal = new AttributeEntry(327 + i, avList[i] & 0xffffffffL);
            spPr.getProperties().set(aVal);
        }

        // An untouched Property383 is removed so no empty entry is written.
        if ((prstGeom.getFlags() & 0xffffffffL) == 0L) {
            spPr.getProperties().remove(383);
        }

        // Black and white mode
        byte blackWhiteMode = shape.getBlackWhiteMode();
        // Mode -1 writes nothing; any other value goes to entry 772.
        if (blackWhiteMode != -1)
        {
            AttributeEntry objectBWMode = new AttributeEntry(772, blackWhiteMode & 0xffffffffL);
            spPr.getProperties().set(objectBWMode);
        }
    }

    private static void writeLegacyFill(ShapeConversionContext combinedOptions) {
        ConversionContext conversion = combinedOptions.getTransform().getContext().getConversionContext();
        DrawingObject shape = combinedOptions.getShape();

        Record61451 spPr = combinedOptions.getContainer().getOptions();
        Object func = null;

        // Takes the fill of a LegacyShape, or failing that the fill field of a LegacyAutoShape;
        // other shapes, or missing fill data, return without changes.
        LegacyShape func95Object = TypeUtils.tryCast(shape, LegacyShape.class);
        LegacyFillData func95Array;
        if (func95Object != null)
        {
            func95Array = (LegacyFillData) func95Object.getFillData();
        }
        else
        {
            LegacyAutoShape ppt95shape = TypeUtils.tryCast(shape, LegacyAutoShape.class);
            if (ppt95shape == null)
                return;
            func95Array = ppt95shape.fillData;
        }
        if (func95Array == null)
            return;

        // Convert fill style from Office95
        LegacyFillWriter.write(func95Array, spPr, conversion);

        // ensure we have fill definition
        if (spPr.getProperties().get(319) == null) {
            Property319 fillDefault = new Property319();
            spPr.getProperties().set(fillDefault);
        }
    }

    private static void assignShapeType(Record61450 nvPicPr, DrawingObject shape, AutoShape pptShape) {
        // A shape type of -1 with legacy type info copies that info unchanged. Otherwise the type
        // is mapped, and an unmapped type clears the have-type flag while leaving the shape type
        // as it was. For -1 without legacy info the mapping gives 1, but the have-type flag is set
        // false because the type is -1.
        boolean hasLineDef = pptShape.getShapeType() == -1 && shape.getLegacyData().getShapeTypeInfo() != null;
        if (hasLineDef) {
            nvPicPr.setShapeType(shape.getLegacyData().getShapeTypeInfo().getType());
            nvPicPr.setHaveShapeType(shape.getLegacyData().getShapeTypeInfo().hasType());
        }
        else {
            int autoShapeType = mapShapeType(pptShape.getShapeType());
            if (autoShapeType != 0) {
                nvPicPr.setShapeType(autoShapeType);
                nvPicPr.setHaveShapeType(pptShape.getShapeType() != -1);
            } else {
                nvPicPr.setHaveShapeType(false);
            }
        }
    }

    private static void writeCharts(ChartCollection drawings, ShapeTreeTransform srvCtx) {
        // Export all drawings
        for (int i = 0; i < drawings.size(); i++) {
            // Charts are written in collection order, each with a new ChartConversionContext on
            // the same transform.
            writeChart((ChartShape) drawings.get(i), new ChartConversionContext(srvCtx));
        }
    }

    private static void writeChart(ChartShape crt, ChartConversionContext ctx) {
        // Writes a chart as a shape with preset 201 and the custom-geometry flag, never as a child
        // or connector.
        ConversionContext conversion = ctx.getTransform().getContext().getConversionContext();
        Record61444 spPr = ctx.getContainer();

        // Shape properties
        Record61450 nvPicPr = createShapeRecord(spPr, crt.getFrame(), new ValueHolder<Integer>(Integer.valueOf(201)), true, false, false);

        Record61451 spPr1 = ctx.getOptions();

        spPr1.getProperties().set(new AttributeEntry(127, 262144L));

        // Fill is written only for charts with fill data, and a default Property319 is added when
        // the writer left none.
        if (crt.getFillData() != null) {
            LegacyFillWriter.write((LegacyFillData) crt.getFillData(), spPr1, conversion);

            // ensure we have fill definition
            if (spPr1.getProperties().get(319) == null) {
                Property319 fillDefault = new Property319();
                spPr1.getProperties().set(fillDefault);
            }
        }

        if (crt.getLegacyInfo().getOptions() != null)
            copyTextProperties(spPr1, crt.getLegacyInfo().getOptions());

        // The ShapeBounds2 copy carries rotation 0 and the frame's flips; since saveShapeId is
        // false, only those flips are read and the anchor is always a Record61456 scaled by 8.
        ShapeBounds shapeBounds = crt.getFrame();

        // Export transform
        writeAnchor(spPr, new ShapeBounds2(
            shapeBounds.getX(),
            shapeBounds.getY(),
            shapeBounds.getWidth(),
            shapeBounds.getHeight(),
            0.0F,
            shapeBounds.getFlipH(),
            shapeBounds.getFlipV()),
            shapeBounds.getX(), shapeBounds.getY(),
            shapeBounds.getWidth(), shapeBounds.getHeight(),
            0.0F, false
        );
        // Client data gets a Record3009 whose value comes from ClientDataWriter.
        Record3009 au95tf = new Record3009();
        spPr.getClientData().getChildren().addItem(au95tf);
        au95tf.setValue(ClientDataWriter.write(crt, ctx));

        ctx.complete();

        // The chart's id is allocated after completion and is not recorded in the shape id map.
        nvPicPr.setShapeId(ctx.getTransform().getContext().allocateShapeId(true));
    }

    private static void writeAnchor(Record61444 spPr, ShapeBounds2 xform, float x, float y, float width, float height, float rotation, boolean saveShapeId) {
        // With saveShapeId, writes a Record61455 from the transform's position scaled by 12700;
        // without it, a Record61456 from the x, y, width and height arguments scaled by 8. In both
        // forms a rotation in [45,135) or [225,315) swaps width and height about the centre, and
        // flips are taken from the transform without swapping.
        double left, top, extX, extY;
        if (saveShapeId) {
            if (rotation >= 45.0F && rotation < 135.0F || rotation >= 225.0F && rotation < 315.0F) {
                // For X=10, Y=20, W=40, H=20 at 90 degrees: left = (10 minus (20 minus 40)/2)
                // times 12700 = 254000, top = (20 minus (40 minus 20)/2) times 12700 = 127000,
                // width 254000, height 508000.
                left = (xform.getX() - (xform.getHeight() - xform.getWidth()) / 2.0) * 12700.0;
                top = (xform.getY() - (xform.getWidth() - xform.getHeight()) / 2.0) * 12700.0;
                extX = xform.getHeight() * 12700.0;
                extY = xform.getWidth() * 12700.0;
                spPr.getShapeRecord().setFlipH(xform.getFlipH() == 1);
                spPr.getShapeRecord().setFlipV(xform.getFlipV() == 1);
            } else {
                left = xform.getX() * 12700.0;
                top = xform.getY() * 12700.0;
                extX = xform.getWidth() * 12700.0;
                extY = xform.getHeight() * 12700.0;
                spPr.getShapeRecord().setFlipH(xform.getFlipH() == 1);
                spPr.getShapeRecord().setFlipV(xform.getFlipV() == 1);
            }

            Record61455 xfrm = new Record61455();
            xfrm.setBounds(new IntRectangle(
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(left)), 14),
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(top)), 14),
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(extX)), 14),
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(extY)), 14)
            ));
            spPr.getChildren().addItem(xfrm);
        } else {
            if (rotation >= 45.0F && rotation < 135.0F || rotation >= 225.0F && rotation < 315.0F) {
                // The same example with scale 8 gives 160, 80, 160 and 320.
                left = (x - (height - width) / 2.0F) * 8.0F;
                top = (y - (width - height) / 2.0F) * 8.0F;
                extX = height * 8.0F;
                extY = width * 8.0F;
                spPr.getShapeRecord().setFlipH(xform.getFlipH() == 1);
                spPr.getShapeRecord().setFlipV(xform.getFlipV() == 1);
            } else {
                left = x * 8.0F;
                top = y * 8.0F;
                extX = width * 8.0F;
                extY = height * 8.0F;
                spPr.getShapeRecord().setFlipH(xform.getFlipH() == 1);
                spPr.getShapeRecord().setFlipV(xform.getFlipV() == 1);
            }

            Record61456 xfrm = new Record61456();
            xfrm.setBounds(new IntRectangle(
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(left)), 14),
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(top)), 14),
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(extX)), 14),
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(extY)), 14)
            ));
            spPr.getChildren().addItem(xfrm);
        }
    }

    private static Record61450 createShapeRecord(Record61444 spPr, ShapeBounds shape_ab, ValueHolder<Integer> prstType_ab, boolean useCustomGeom, boolean isConnector, boolean saveShapeId) {
        // Creates and appends the Record61450 for a non-group shape: header instance and have-type
        // flag only when a preset is given, child flag from saveShapeId, OLE flag from
        // useCustomGeom, flips from the bounds, always anchored and never background, master or
        // deleted. The shape id is not set here; callers assign it after completing the shape.
        Record61450 nvPicPr = new Record61450();

        if (prstType_ab.hasValue()) {
            nvPicPr.getHeader().setInstance((short) prstType_ab.getValue().intValue());
            nvPicPr.setHaveShapeType(true);
        }
        spPr.getChildren().addItem(nvPicPr);
        nvPicPr.setGroup(false);
        nvPicPr.setChild(saveShapeId);
        nvPicPr.setPatriarch(false);
        nvPicPr.setDeleted(false);
        nvPicPr.setOleShape(useCustomGeom);
        nvPicPr.setHaveMaster(false);
        nvPicPr.setFlipH(shape_ab.getFlipH() == 1);
        nvPicPr.setFlipV(shape_ab.getFlipV() == 1);
        nvPicPr.setConnector(isConnector);
        nvPicPr.setHaveAnchor(true);
        nvPicPr.setBackground(false);
        return nvPicPr;
    }

    private static void copyTextProperties(Record61451 spPr, Record61451 spPr_ab) {
        // Copies selected entries from legacy options: 255, 197, 192, 191 and 133 replace whatever
        // the target has, while 447, 385 and 511 are only added when the target lacks them.
        // Entries of an unexpected type cast to null and are skipped. A null source throws before
        // anything is copied.
        if (spPr_ab == null) {
            throw new ArgumentNullException("source");
        }

        PathSegmentCollection tmpFont = spPr_ab.getProperties();

        Property255 pptFill = TypeUtils.tryCast(tmpFont.get(255), Property255.class);
        if (pptFill != null)
            spPr.getProperties().set(pptFill);

        ComplexProperty197 line = TypeUtils.tryCast(tmpFont.get(197), ComplexProperty197.class);
        if (line != null) {
            spPr.getProperties().set(line);
        }

        ComplexProperty192 effectList = TypeUtils.tryCast(tmpFont.get(192), ComplexProperty192.class);
        if (effectList != null) {
            spPr.getProperties().set(effectList);
        }

        Property447 rectLeft = TypeUtils.tryCast(tmpFont.get(447), Property447.class);
        if (!spPr.getProperties().contains(447) && rectLeft != null)
        {
            spPr.getProperties().set(rectLeft);
        }

        Property385 rectTop = TypeUtils.tryCast(tmpFont.get(385), Property385.class);
        if (!spPr.getProperties().contains(385) && rectTop != null)
        {
            spPr.getProperties().set(rectTop);
        }

        Property511 prop = TypeUtils.tryCast(tmpFont.get(511), Property511.class);
        if (!spPr.getProperties().contains(511) && prop != null)
        {
            spPr.getProperties().set(prop);
            // A copied 511 is marked as coming from the master.
            TypeUtils.tryCast(spPr.getProperties().get(511), Property511.class).setFromMaster(true);
        }

        Property191 mvFrames = TypeUtils.tryCast(tmpFont.get(191), Property191.class);
        if (mvFrames != null)
        {
            spPr.getProperties().set(mvFrames);
        }

        Property133 textureList = TypeUtils.tryCast(tmpFont.get(133), Property133.class);
        if (textureList != null)
        {
            spPr.getProperties().set(textureList);
        }
    }

    private static void writeBackgroundShape(ShapeTreeTransform ctx) {
        PresentationContext context = ctx.getContext();
        SlideBase pptSlide = context.getSourceSlide();
        // Writes the background as the first shape record of the root level, or only consumes a
        // shape id when there is no background or its type is -1. Consuming the id in both
        // branches keeps later shape ids the same either way.
        if (pptSlide.getBackground() != null && pptSlide.getBackground().getType() != -1) {
            Record61444 spPr = null;
            Background pptShape = (Background) pptSlide.getBackground();

            ShapeConversionContext combinedOptions1 = new ShapeConversionContext(pptShape, ctx);
            spPr = combinedOptions1.getContainer();
            Record61450 nvPicPr = new Record61450();
            // Header instance 1 and the background flag mark this record; unlike ordinary shapes
            // it has no anchor.
            nvPicPr.getHeader().setInstance((short) 1);
            spPr.getChildren().addItem(nvPicPr);

            // Allocated with false, unlike the true used for ordinary shapes, groups and charts.
            nvPicPr.setShapeId(context.allocateShapeId(false));
            nvPicPr.setGroup(false);
            nvPicPr.setChild(false);
            nvPicPr.setPatriarch(false);
            nvPicPr.setDeleted(false);
            nvPicPr.setOleShape(false);
            nvPicPr.setHaveMaster(false);
            nvPicPr.setFlipH(false);
            nvPicPr.setFlipV(false);
            nvPicPr.setConnector(false);
            nvPicPr.setHaveAnchor(false);
            nvPicPr.setBackground(true);
            nvPicPr.setHaveShapeType(true);

            Record61451 spPr1 = new Record61451();
            spPr.getChildren().addItem(spPr1);

            // The effective fill, resolved against the slide, is copied into a new DocumentHost
            // bound to the background.
            EffectiveFill fillProps = (EffectiveFill) pptShape.getEffectiveFill((SlideBase) pptSlide);
            DocumentHost drawingLine_ab = new DocumentHost(pptShape);
            drawingLine_ab.assign(fillProps);
            // For solid fill the scheme color is reapplied: type 1 takes it from the solid fill,
            // type 0 from the background's scheme color format, and -1 in either source means no
            // scheme color is set.
            if (fillProps.getFillType() == 1) {
                if (pptShape.getType() == 1 && fillProps.getSolidFill().color.getSchemeColor() != -1) {
                    drawingLine_ab.getColor().setSchemeColor(fillProps.getSolidFill().color.getSchemeColor());
                }
                else if (pptShape.getType() == 0 && pptShape.getSchemeColorFormat().getSchemeColor() != -1) {
                    drawingLine_ab.getColor().setSchemeColor(pptShape.getSchemeColorFormat().getSchemeColor());
                }
            }

            FillWriter.write(drawingLine_ab, spPr1, null, true, context.getConversionContext());
            // Effects are only written for type-1 backgrounds that have effects, with a new
            // CharacterFormat appended to the container as their style.
            if (!pptShape.getEffectFormat().isNoEffects() && pptShape.getType() == 1) {
                CharacterFormat styleShape_ab = new CharacterFormat();
                spPr.getChildren().addItem(styleShape_ab);

                EffectWriter.write(pptShape.getEffectFormat(), spPr1, styleShape_ab, context.getConversionContext());
            }

            // Common properties
            Property511 shapeSettings = new Property511();
            // Line hidden, both background flags set and entry 772 set to 9, the same fixed values
            // for every background.
            spPr1.getProperties().add(shapeSettings);
            shapeSettings.setLineVisible(false);
            ModeFlags shapeLocks = new ModeFlags();
            spPr1.getProperties().add(shapeLocks);
            shapeLocks.setBackgroundShape(true);
            shapeLocks.setUseBackgroundShape(true);

            AttributeEntry shapeBWMode = new AttributeEntry(772, false, 9L);
            spPr1.getProperties().add(shapeBWMode);

            combinedOptions1.complete();
        } else
            context.allocateShapeId(false);
    }

    private static void writeNoticeShape(ShapeTreeTransform ctx, boolean saveShapeId) {
        PresentationContext context = ctx.getContext();
        String userName = "";
        // Single-element arrays serve as out parameters for readNotice.
        int[] usernamesVar = {0};
        String[][] usernamesVar_ab = {null};
        byte[][] serializedName = {null};
        usernamesVar[0] = Presentation.readNotice((DocumentInfo) context.getConversionContext().getPresentation().getDocumentInfo(), serializedName);
        byte[] text = serializedName[0];
        // Registry default lines are used unless the notice lookup found a non-empty text, whose
        // decoded form is split on line breaks.
        usernamesVar_ab[0] = AuthorRegistry.getDefaultLines();
        if (usernamesVar[0] == LookupResult.FOUND && text != null && text.length > 0)
            usernamesVar_ab[0] = StringHelper.split(Presentation.decodeText(text), new String[] { "\r\n", "\n", "\r", "\n\r" }, 0);

        // 0 means the box is written, which needs an active registry, a lookup result other than
        // INVALID and a runtime mode other than 1; 1 means nothing is added.
        int usernamesVarExOne = AuthorRegistry.isActive() && usernamesVar[0] != LookupResult.INVALID && RuntimeMode.getMode() != 1 ? 0 : 1;

        String[] usernamesVar_ab0 = usernamesVar_ab[0];
        // Lines are joined with the platform line separator and become the box text.
        userName = StringHelper.join(PlatformInfo.getNewLine(), usernamesVar_ab0);

        if (usernamesVarExOne == 0) {

            SlideBase pptSlide = context.getSourceSlide();
            AutofitShape box = new AutofitShape((ShapeList) pptSlide.getShapes());
            TextFrame watermark = new ParagraphListener(box);

            FloatSize presSize = ((SlideSizeHolder) context.getConversionContext().getPresentation().getSlideSizeHolder()).getSlideSize().getSize();
            // The box covers the whole slide from the origin, using the presentation's slide size.
            box.setBounds(new ShapeBounds(0.0F, 0.0F, presSize.getWidth(), presSize.getHeight(), (byte) 0, (byte) 0, 0.0F));

            box.setTextFrame(watermark);
            // Anchoring type 1 is set on the frame and alignment 1 on every paragraph.
            watermark.getBoxFormat().setAnchoringType((byte) 1);
            watermark.setText(userName);

            IParagraph para = watermark.getParagraphs().get(0);
            para.getParagraphFormat().setAlignment(1);

            // Hide border
            box.getLineFormat().getFillFormat().setFillType((byte) 0);

            Iterator paraEnumerator = watermark.getParagraphs().getEnumerator();
            try {
                while (paraEnumerator.hasNext()) {
                    IParagraph para01 = (IParagraph) paraEnumerator.next();
                    para01.getParagraphFormat().setAlignment(1);
                    // Each paragraph gets line spacing 150, and only its first portion is styled:
                    // height 32, a solid fill of ARGB (255, 255, 216, 207) and a preset shadow.
                    para01.getParagraphFormat().setSpaceWithin(150.0F);

                    PortionFormat run01wr = (PortionFormat) para01.getPortions().get(0).getPortionFormat();
                    run01wr.setFontHeight(32.0F);
                    ((DocumentHost) run01wr.getFillFormat()).setFillType((byte) 1);

                    ColorFormat run01wr_fillColor = (ColorFormat) ((DocumentHost) run01wr.getFillFormat()).getColor();
                    run01wr_fillColor.setColor(ArgbColor.fromArgb(255, 255, 216, 207).toArgb());

                    ((EffectFormat) run01wr.getEffectFormat()).enablePresetShadowEffect();
                }
            } finally {
                if (TypeUtils.canCast(paraEnumerator, Disposable.class)) {
                    ((Disposable) paraEnumerator).dispose();
                }
            }

            // Autofit type 2 is set after all styling.
            watermark.getBoxFormat().setAutofitType((byte) 2);

            ShapeConversionContext combinedOptions1 = new ShapeConversionContext(box, ctx);
            // Converted like any shape; the flag is inverted, so on the root level the box is not
            // a child.
            convertShape(combinedOptions1, !saveShapeId);
            // Entry 127 is overwritten with 14680288 after conversion, replacing the 262144 that
            // convertShape set.
            combinedOptions1.getOptions().getProperties().set(new AttributeEntry(127, 14680288L));
            combinedOptions1.complete();
        }
    }

    private static void writeComments(PresentationContext context) {
        // Writes the slide's extension records: links, a tag list, a FormatType39 holding one
        // Record12000 per comment on this slide, a CommentIndexAtom, and the animation records.
        SlideBase pptSlide = context.getSourceSlide();

        ContainerBase docProps = context.getDocumentContainer();

        ListItem2 ext = new ListItem2();
        docProps.attach(ext);

        AnimationLinker.saveLinks(pptSlide.getCustomData(), ext);

        ListItemTag ext0 = new ListItemTag();
        ext.getChildren().addItem(ext0);

        // The tag name record carries instance 0.
        TextObject vers = new TextObject("___PPT10", (short) 0);
        vers.getHeader().setInstance((short) 0);
        ext0.getChildren().addItem(vers);

        FormatType39 pptComments = new FormatType39();
        ext0.getChildren().addItem(pptComments);

        pptComments.getHeader().setVersion((byte) 0);
        pptComments.getHeader().setInstance((short) 0);

        if (pptSlide != null) {
            CommentAuthorCollection commentLayout = context.getConversionContext().getPresentation().getCommentAuthors();

            if (commentLayout != null) {
                Iterator nameEnum = commentLayout.getEnumerator();
                try {
                    while (nameEnum.hasNext()) {
                        // Add the comments that belong to the current slide
                        Iterator commentEnum = ((CommentAuthor) nameEnum.next()).getComments().getEnumerator();
                        try {
                            while (commentEnum.hasNext()) {
                                Comment layoutComment = (Comment) commentEnum.next();
                                // Reference comparison: only comments whose slide is this exact
                                // object are written, grouped by author in author order.
                                if (layoutComment.getSlide() == pptSlide) {
                                    Record12000 author = new Record12000();
                                    pptComments.getChildren().addItem(author);

                                    fillComment(layoutComment, author, context.getConversionContext());
                                }
                            }
                        } finally {
                            if (TypeUtils.canCast(commentEnum, Disposable.class)) {
                                ((Disposable) commentEnum).dispose();
                            }
                        }
                    }
                } finally {
                    if (TypeUtils.canCast(nameEnum, Disposable.class)) {
                        ((Disposable) nameEnum).dispose();
                    }
                }
            }
        }

        // The index atom always follows the comments, even when there are none.
        CommentIndexAtom authorsInfo = new CommentIndexAtom();
        authorsInfo.getHeader().setVersion((byte) 0);
        authorsInfo.getHeader().setInstance((short) 0);
        pptComments.getChildren().addItem(authorsInfo);

        // Animation records are appended after the index atom.
        writeAnimations(context, pptComments);
    }

    private static void fillComment(Comment pptComment, Record12000 pptxComment, ConversionContext conversion) {
        pptxComment.setAuthorName(pptComment.getAuthor().getName());
        pptxComment.setText(pptComment.getText());
        pptxComment.setAuthorInitials(pptComment.getAuthor().getInitials());

        pptxComment.getAtom().setDate(pptComment.getCreatedTime().toDateTime());

        //Comment position
        pptxComment.getAtom().setPosition(new IntPoint(TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(pptComment.getPosition().getX() * 8.0F)), 14),
                TypeUtils.toInt(Double.valueOf(MathUtils.roundToEven(pptComment.getPosition().getY() * 8.0F)), 14)));

        // Each comment takes the next index from the conversion context's counter.
        pptxComment.getAtom().setIndex(conversion.nextCommentIndex());
    }

    private static void writeAnimations(PresentationContext context, FormatType39 pptComments) {

        SlideBase pptSlide = context.getSourceSlide();

        // No timing records are written without a timeline, or when both its main and interactive
        // sequences are empty.
        if (pptSlide == null || pptSlide.getTimeline() == null || (pptSlide.getTimeline().getMainSequence().getCount() == 0 && pptSlide.getTimeline().getInteractiveSequences().getCount() == 0))
            return;

        AnimationData st0Table1 = null;
        ShapeIdResolver rd1Table = null;
        // Single-element arrays act as out parameters for collectCommentData.
        AnimationData[] st0Table_ab = {st0Table1};
        ShapeIdResolver[] rd1Table_ab = {rd1Table};

        collectCommentData(context, st0Table_ab, rd1Table_ab);

        st0Table1 = st0Table_ab[0];
        rd1Table = rd1Table_ab[0];

        // A TimingPlaceholderRecord and an HtmlTextAnnotation are appended to the comment
        // container; TimingLoader fills the annotation from the collected data through the
        // resolver.
        TimingPlaceholderRecord userProperties = new TimingPlaceholderRecord();
        pptComments.getChildren().addItem(userProperties);

        HtmlTextAnnotation pptauthorsInfo = new HtmlTextAnnotation();
        pptComments.getChildren().addItem(pptauthorsInfo);

        TimingLoader.load(st0Table1, pptauthorsInfo, rd1Table);

        AnimationBuildListWriter.applyAnimationBuilds(st0Table1, pptComments, rd1Table);
    }

    private static void collectCommentData(PresentationContext context, AnimationData[] st0Table_ab, ShapeIdResolver[] rd1Table_ab) {
        // Fills a new AnimationData from the slide's timeline and builds a resolver from the
        // shapes' current ids and the conversion's shape id map, which holds old ids against new
        // ones.
        SlideBase pptSlide = context.getSourceSlide();

        st0Table_ab[0] = new AnimationData();

        GenericDictionary<DrawingObject, Long> shapeTargetMap = collectCommentTargets(ShapeIndex.collect(pptSlide));
        rd1Table_ab[0] = new ShapeIdResolver(context.getConversionContext(),
            shapeTargetMap, context.getConversionContext().getShapeIdMap());

        TimeLineSerializer.applyTimingAttributes(pptSlide.getTimeline(), pptSlide.getShapes(), st0Table_ab[0], rd1Table_ab[0]);
    }

    private static GenericDictionary<DrawingObject, Long> collectCommentTargets(SortedList<String, ShapeElement> shapeMap) {
        // Maps each DrawingObject value of the index to its current shape id; values of other
        // types are skipped.
        GenericDictionary<DrawingObject, Long> shapeTargetMap = new GenericDictionary<DrawingObject, Long>();
        Iterator shapeLoaderEnum = shapeMap.getEnumerator();
        try {
            while (shapeLoaderEnum.hasNext()) {
                KeyValuePair pair = (KeyValuePair) shapeLoaderEnum.next();

                DrawingObject psdv = TypeUtils.tryCast(pair.getValue(), DrawingObject.class);

                if (psdv != null) {
                    shapeTargetMap.addItem(psdv, Long.valueOf(psdv.getShapeId()));
                }
            }
        } finally {
            if (TypeUtils.canCast(shapeLoaderEnum, Disposable.class)) {
                ((Disposable) shapeLoaderEnum).dispose();
            }
        }

        return shapeTargetMap;
    }

    private static boolean useLegacyBullets(SlideBase colorScheme, PresentationContext context) {
        // The answer is cached in the context after the first call, so later placeholders of the
        // same slide reuse it.
        if (context.getLegacyBulletsFlag().hasValue()) {
            return (Boolean) context.getLegacyBulletsFlag().getValue();
        }

        // Color data is evaluated before the title and body shapes are looked up.
        colorScheme.getColorData().evaluate();

        // Keeping bullet or text styles forces true; otherwise the result depends on the title
        // (type 6) and body (type 4) shapes.
        if (!context.getConversionContext().keepBulletStyles() && !context.getConversionContext().keepTextStyles()) {
            AutofitShape title = TypeUtils.tryCast(colorScheme.findShapeByType((byte) 6), AutofitShape.class);
            AutofitShape body = TypeUtils.tryCast(colorScheme.findShapeByType((byte) 4), AutofitShape.class);

            // A missing body counts as default, so the numbered check is only reached for a
            // present body.
            boolean typicalConfig = isDefaultTextShape(title) && (isDefaultTextShape(body) || body.isNumbered());
            context.setLegacyBulletsFlag(new ValueHolder<Boolean>(Boolean.valueOf(typicalConfig)));
            return typicalConfig;
        }

        context.setLegacyBulletsFlag(new ValueHolder<Boolean>(Boolean.valueOf(true)));
        return true;
    }

    /**
     * Null counts as default. A shape with no child shapes is not default. Otherwise the first
     * child must be an AutofitShape, and either that child is numbered or the title text is empty.
     */
    private static boolean isDefaultTextShape(AutofitShape title) {
        if (title == null)
            return true;

        DrawingObject[] buttonLabelsTitle = title.getDrawingObjects();
        if (buttonLabelsTitle.length > 0) {
            AutofitShape tab1 = TypeUtils.tryCast(buttonLabelsTitle[0], AutofitShape.class);

            // The emptiness check reads the title's own text frame, not that of the first child.
            return tab1 != null
                    && (tab1.isNumbered() || StringHelper.isNullOrEmpty(title.getTextFrame().getText()));
        }
        return false;
    }

    private static int mapPlaceholderSize(int placeholderType, int size) {
        // Types 2, 14 and 18 to 24 depend on size: 0 gives 1, 1 gives 7, 2 gives 8, and any other
        // size throws. Types 0, 5 to 10, 17, 25 and 26 give 4; 1 and 13 give 0; 3 and 15 give 6; 4
        // and 16 give 5; 11 and 12 give 2; anything else throws ArgumentOutOfRangeException.
        switch (placeholderType) {
            case 0:
                return 4;
            case 1:
            case 13:
                return 0;
            case 2:
            case 14:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                switch (size) {
                    case 0:
                        return 1;
                    case 1:
                        return 7;
                    case 2:
                        return 8;
                    default:
                        throw new ArgumentOutOfRangeException("size");
                }
            case 3:
            case 15:
                return 6;
            case 4:
            case 16:
                return 5;
            case 5:
            case 6:
            case 10:
            case 17:
            case 25:
            case 26:
                return 4;
            case 7:
            case 8:
            case 9:
                return 4;
            case 11:
            case 12:
                return 2;
            default:
                throw new ArgumentOutOfRangeException("placeholderType");
        }
    }

    private static int mapMasterPlaceholderType(int placeholderTypeNew) {
        // Types 0 to 12, 17, 18, 25 and 26 give 0; 13 gives 1; 14 and 19 to 24 give 2; 15 gives 3;
        // 16 gives 4; anything else throws ArgumentOutOfRangeException.
        switch (placeholderTypeNew) {
            case 0:
            case 11:
            case 12:
            case 17:
            case 18:
            case 25:
            case 26:
                return 0;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                return 0;
            case 13:
                return 1;
            case 14:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return 2;
            case 15:
                return 3;
            case 16:
                return 4;
            default:
                throw new ArgumentOutOfRangeException("placeholderType");
        }
    }

    private static int mapShapeType(int AutoShapeType)
    {
        int newAutoShapeType = 0;
        // Fixed table from shape type to legacy number: -1 and 5 both give 1, 110 and 116 both
        // give 52, and any type not listed gives 0, which writeGeometry and assignShapeType treat
        // as having no preset.
        switch (AutoShapeType)
        {
            case -1:
                newAutoShapeType = 1;
                break;
            case 1:
                newAutoShapeType = 20;
                break;
            case 3:
                newAutoShapeType = 5;
                break;
            case 4:
                newAutoShapeType = 6;
                break;
            case 5:
                newAutoShapeType = 1;
                break;
            case 6:
                newAutoShapeType = 4;
                break;
            case 7:
                newAutoShapeType = 7;
                break;
            case 10:
                newAutoShapeType = 56;
                break;
            case 11:
                newAutoShapeType = 9;
                break;
            case 13:
                newAutoShapeType = 10;
                break;
            case 16:
                newAutoShapeType = 187;
                break;
            case 17:
                newAutoShapeType = 12;
                break;
            case 20:
                newAutoShapeType = 58;
                break;
            case 23:
                newAutoShapeType = 59;
                break;
            case 24:
                newAutoShapeType = 92;
                break;
            case 25:
                newAutoShapeType = 60;
                break;
            case 26:
                newAutoShapeType = 2;
                break;
            case 34:
                newAutoShapeType = 21;
                break;
            case 35:
                newAutoShapeType = 3;
                break;
            case 37:
                newAutoShapeType = 15;
                break;
            case 38:
                newAutoShapeType = 55;
                break;
            case 44:
                newAutoShapeType = 13;
                break;
            case 45:
                newAutoShapeType = 66;
                break;
            case 46:
                newAutoShapeType = 68;
                break;
            case 47:
                newAutoShapeType = 67;
                break;
            case 49:
                newAutoShapeType = 94;
                break;
            case 51:
                newAutoShapeType = 69;
                break;
            case 52:
                newAutoShapeType = 70;
                break;
            case 56:
                newAutoShapeType = 77;
                break;
            case 57:
                newAutoShapeType = 78;
                break;
            case 58:
                newAutoShapeType = 79;
                break;
            case 59:
                newAutoShapeType = 80;
                break;
            case 60:
                newAutoShapeType = 81;
                break;
            case 61:
                newAutoShapeType = 82;
                break;
            case 68:
                newAutoShapeType = 102;
                break;
            case 69:
                newAutoShapeType = 103;
                break;
            case 70:
                newAutoShapeType = 104;
                break;
            case 71:
                newAutoShapeType = 105;
                break;
            case 73:
                newAutoShapeType = 16;
                break;
            case 74:
                newAutoShapeType = 22;
                break;
            case 75:
                newAutoShapeType = 73;
                break;
            case 77:
                newAutoShapeType = 183;
                break;
            case 78:
                newAutoShapeType = 184;
                break;
            case 79:
                newAutoShapeType = 96;
                break;
            case 80:
                newAutoShapeType = 71;
                break;
            case 81:
                newAutoShapeType = 72;
                break;
            case 82:
                newAutoShapeType = 65;
                break;
            case 83:
                newAutoShapeType = 84;
                break;
            case 90:
                newAutoShapeType = 85;
                break;
            case 91:
                newAutoShapeType = 86;
                break;
            case 92:
                newAutoShapeType = 87;
                break;
            case 93:
                newAutoShapeType = 88;
                break;
            case 94:
                newAutoShapeType = 185;
                break;
            case 95:
                newAutoShapeType = 186;
                break;
            case 96:
                newAutoShapeType = 32;
                break;
            case 97:
                newAutoShapeType = 33;
                break;
            case 98:
                newAutoShapeType = 34;
                break;
            case 99:
                newAutoShapeType = 35;
                break;
            case 100:
                newAutoShapeType = 36;
                break;
            case 101:
                newAutoShapeType = 37;
                break;
            case 102:
                newAutoShapeType = 38;
                break;
            case 103:
                newAutoShapeType = 39;
                break;
            case 104:
                newAutoShapeType = 40;
                break;
            case 105:
                newAutoShapeType = 41;
                break;
            case 106:
                newAutoShapeType = 42;
                break;
            case 107:
                newAutoShapeType = 43;
                break;
            case 108:
                newAutoShapeType = 44;
                break;
            case 109:
                newAutoShapeType = 45;
                break;
            case 110:
                newAutoShapeType = 52;
                break;
            case 111:
                newAutoShapeType = 47;
                break;
            case 112:
                newAutoShapeType = 48;
                break;
            case 113:
                newAutoShapeType = 49;
                break;
            case 114:
                newAutoShapeType = 50;
                break;
            case 115:
                newAutoShapeType = 51;
                break;
            case 116:
                newAutoShapeType = 52;
                break;
            case 117:
                newAutoShapeType = 61;
                break;
            case 118:
                newAutoShapeType = 62;
                break;
            case 119:
                newAutoShapeType = 63;
                break;
            case 120:
                newAutoShapeType = 106;
                break;
            case 122:
                newAutoShapeType = 53;
                break;
            case 123:
                newAutoShapeType = 54;
                break;
            case 124:
                newAutoShapeType = 107;
                break;
            case 125:
                newAutoShapeType = 108;
                break;
            case 127:
                newAutoShapeType = 97;
                break;
            case 128:
                newAutoShapeType = 98;
                break;
            case 129:
                newAutoShapeType = 64;
                break;
            case 130:
                newAutoShapeType = 188;
                break;
            case 131:
                newAutoShapeType = 11;
                break;
            case 132:
                newAutoShapeType = 109;
                break;
            case 133:
                newAutoShapeType = 110;
                break;
            case 134:
                newAutoShapeType = 111;
                break;
            case 135:
                newAutoShapeType = 112;
                break;
            case 136:
                newAutoShapeType = 113;
                break;
            case 137:
                newAutoShapeType = 114;
                break;
            case 138:
                newAutoShapeType = 115;
                break;
            case 139:
                newAutoShapeType = 116;
                break;
            case 140:
                newAutoShapeType = 117;
                break;
            case 141:
                newAutoShapeType = 118;
                break;
            case 142:
                newAutoShapeType = 119;
                break;
            case 144:
                newAutoShapeType = 121;
                break;
            case 145:
                newAutoShapeType = 122;
                break;
            case 146:
                newAutoShapeType = 123;
                break;
            case 147:
                newAutoShapeType = 124;
                break;
            case 149:
                newAutoShapeType = 126;
                break;
            case 150:
                newAutoShapeType = 127;
                break;
            case 151:
                newAutoShapeType = 128;
                break;
            case 152:
                newAutoShapeType = 129;
                break;
            case 153:
                newAutoShapeType = 130;
                break;
            case 154:
                newAutoShapeType = 131;
                break;
            case 155:
                newAutoShapeType = 132;
                break;
            case 156:
                newAutoShapeType = 133;
                break;
            case 157:
                newAutoShapeType = 134;
                break;
            case 158:
                newAutoShapeType = 135;
                break;
            case 159:
                newAutoShapeType = 176;
                break;
            case 160:
                newAutoShapeType = 177;
                break;
            case 161:
                newAutoShapeType = 189;
                break;
            case 162:
                newAutoShapeType = 190;
                break;
            case 163:
                newAutoShapeType = 191;
                break;
            case 164:
                newAutoShapeType = 192;
                break;
            case 165:
                newAutoShapeType = 193;
                break;
            case 166:
                newAutoShapeType = 194;
                break;
            case 167:
                newAutoShapeType = 195;
                break;
            case 168:
                newAutoShapeType = 196;
                break;
            case 169:
                newAutoShapeType = 197;
                break;
            case 170:
                newAutoShapeType = 198;
                break;
            case 171:
                newAutoShapeType = 199;
                break;
            case 172:
                newAutoShapeType = 200;
                break;
            default:
                break;
        }
        return newAutoShapeType;
    }

}
