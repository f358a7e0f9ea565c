/*
 * Copies slides, layout-style group items, masters and single placeholder shapes into a target
 * document by round-tripping them through a fresh in-memory package. Each copy builds a package,
 * export context and resource cache in initCopyContext. It writes the source with
 * PresentationZipWriter or ShapeCopier and moves the collected collections into the cache with
 * copyCollectionsTo, which must come after writing and before reading. It then reads the written
 * part back into a newly created target object. Read results are registered in the cache's string
 * cache under their part name, and BlipCopier then transfers images. Export mode is 1 when source
 * and target documents are the same object and 2 otherwise.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ShapeCopyState;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.FloatExtensions;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.xml.Border2;
import com.belvovio.watermark.internal.c.a.s.internal.xml.ElementNames;
import com.belvovio.watermark.internal.c.a.s.internal.opc.SlideContentType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart;
import com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage;

class SlideShapeCopier
{
    /**
     * Each array argument is a one-slot out parameter; slot 0 receives a new object, and the cache
     * is bound to the target document with the given level.
     */
    private static void initCopyContext(Document2 source, Document2 target, int level,
            OpcPackage[] writerContext, PresentationExportContext[] exportContext, ResourceCache3[] cache)
    {
        writerContext[0] = new OpcPackage();

        exportContext[0] = new PresentationExportContext(writerContext[0], source, null);
        exportContext[0].setMode((source == target) ? 1 : 2);

        cache[0] = new ResourceCache3(target);
        cache[0].setLevel(level);
    }

    /**
     * Returns null for a null source; otherwise the new slide is filled from the written part,
     * given the next slide id, attached to the container and inserted into the target's slides.
     */
    public static Slide copySlideShape(Document2 targetSlideSettings, SlideBase targetShapeContainer,
                                  Slide sourceSlide)
    {
        if (sourceSlide == null)
            return null;

        // extract context
        OpcPackage writerContext = null;
        PresentationExportContext exportContext = null;
        ResourceCache3 cache = null;
        // The one-element arrays carry initCopyContext's outputs back; the null starting values
        // are overwritten on the following lines.
        OpcPackage[] __dummy_out_param_0 = new OpcPackage[] { writerContext };
        PresentationExportContext[] __dummy_out_param_1 = new PresentationExportContext[] { exportContext };
        ResourceCache3[] __dummy_out_param_2 = new ResourceCache3[] { cache };
        initCopyContext(sourceSlide.getDocument(), targetSlideSettings, 1, __dummy_out_param_0,
            __dummy_out_param_1, __dummy_out_param_2);
        writerContext = __dummy_out_param_0[0];
        exportContext = __dummy_out_param_1[0];
        cache = __dummy_out_param_2[0];

        // write slide
        PackagePart shapeTree = null;
        // Registers the source slide under a generated part name, e.g. "/ppt/slides/slide3.xml"
        // when nextCatchId returns 3.
        exportContext.getTextSources().addItem(sourceSlide, StringHelper.concatAll("/ppt/slides/slide", IntHelper2.toString(exportContext.nextCatchId()), ".xml"));
        shapeTree = PresentationZipWriter.writeSlide(writerContext, sourceSlide, exportContext);

        // write notes master
        PackagePart notesMasterShapeTree = null;
        // A notes master is written only when the source slide has a notes slide and the target
        // has no notes master yet.
        if (sourceSlide.getNotesSlideManager().getNotesSlide() != null)
        {
            if (targetSlideSettings.getNotesMasters().getNotesMaster() == null)
            {
                notesMasterShapeTree = PresentationZipWriter.writeNotesMaster(writerContext, (Presentation) sourceSlide.getDocument(), exportContext);
            }
        }

        // copy collections
        exportContext.copyCollectionsTo(cache);

        // read shape group
        Slide shapeGroup =  ((Presentation) targetSlideSettings).getSlides().createSlide();
        // Reads the written slide part into the freshly created slide using the cache filled by
        // copyCollectionsTo.
        SlideWriter slideWriter = new SlideWriter(shapeTree, cache);
        slideWriter.writeSlide(shapeGroup);
        shapeGroup.getSlideInfo().setId(((Presentation)targetSlideSettings).getSlideEvents().nextSlideId());
        cache.getStringCache().addItem(shapeTree.getPartName(), shapeGroup);

        // copy blip if needed
        Border2[] headers = shapeTree.getRoot().findElements(ElementNames.BACKGROUND);
        // The notes master and a new notes slide are read back only when the written tree contains
        // a background element; the notes slide is written through the writer of the first such
        // element.
        if (headers != null && headers.length > 0)
        {
            // read notes slide shape group
            if (notesMasterShapeTree != null)
            {
                TableWriter notesWriter = new TableWriter(notesMasterShapeTree, cache);
                TableItem2 notesMaster = ((Presentation)targetSlideSettings).getNotesMasters().addNotesMaster();
                notesWriter.readInto(notesMaster);
                cache.getStringCache().addItem(notesMasterShapeTree.getPartName(), notesMaster);
            }

            // repair connections.
            OpcPackage writer14 = headers[0].getWriter();
            PictureFrameWriter pictureFrameWriter = new PictureFrameWriter(writer14, cache);
            pictureFrameWriter.write(shapeGroup.getNotesSlideManager().addNotesSlide());
        }

        // copy comments
        if (exportContext.getMode() == 2)
            copyComments(shapeGroup, sourceSlide);

        // append to the target slide
        shapeGroup.attach(targetShapeContainer);
        ((Presentation) targetSlideSettings).getSlides().insertSlide(shapeGroup);

        // copy blips if needed
        BlipCopier.copyBlips(writerContext, targetSlideSettings, cache);
        // Runs after copyBlips, matching the order used in copyGroupItem.
        BlipCopier.finishCopy(writerContext, targetSlideSettings, cache);
        return shapeGroup;
    }

    /**
     * Comment authors are matched by name and initials, reusing the last match in the target or
     * adding a new author; a source slide without comments changes nothing.
     */
    private static void copyComments(Slide targetSlide, Slide sourceSlide)
    {
        Comment[] sourceComments = sourceSlide.getComments(null);

        if (sourceComments.length > 0)
        {
            GenericDictionary<CommentAuthor, CommentAuthor> authorMapping = new GenericDictionary<CommentAuthor, CommentAuthor>();
            CommentAuthorCollection targetAuthors = targetSlide.getDocument().getCommentAuthors();
            for (int i = 0; i < sourceComments.length; i++)
            {
                Comment sourceComment = sourceComments[i];
                CommentAuthor sourceAuthor = sourceComment.getAuthor();
                CommentAuthor targetAuthor[] = new CommentAuthor[] { null };
                // The dictionary caches each source author's target, so the name lookup runs once
                // per distinct author in a call.
                boolean needCreate = !authorMapping.tryGetValue(sourceAuthor, targetAuthor);

                // create correct author
                if (needCreate)
                {
                    CommentAuthor[] authorIds = targetAuthors.findByName(sourceAuthor.getName(), sourceAuthor.getInitials());
                    if (authorIds.length > 0)
                        targetAuthor[0] = authorIds[authorIds.length - 1];
                    else
                        targetAuthor[0] = targetAuthors.addAuthor(sourceAuthor.getName(), sourceAuthor.getInitials());

                    authorMapping.set_Item(sourceComment.getAuthor(), targetAuthor[0]);
                }

                // copy comment
                targetAuthor[0].getComments().addComment(sourceComment.getText(), targetSlide, sourceComment.getPosition(), sourceComment.getCreatedTime());
            }
        }
    }

    /**
     * Writes the source through writeSlideLayout, so it must be a ShapeOptions; the read-back
     * object gets the next master id and a name made unique.
     */
    public static SlideBase copyGroupItem(SlideBase targetSlide, SlideBase sourceGroupShape2)
    {
        if (sourceGroupShape2 == null)
            return null;

        // extract context
        Presentation targetPresentation = (Presentation) targetSlide.getDocument();
        OpcPackage writerContext = null;
        PresentationExportContext exportContext = null;
        ResourceCache3 cache = null;
        OpcPackage[] __dummy_out_param_0 = new OpcPackage[] { writerContext };
        PresentationExportContext[] __dummy_out_param_1 = new PresentationExportContext[] { exportContext };
        ResourceCache3[] __dummy_out_param_2 = new ResourceCache3[] { cache };
        initCopyContext(sourceGroupShape2.getDocument(), targetPresentation, 1, __dummy_out_param_0,
            __dummy_out_param_1, __dummy_out_param_2);
        writerContext = __dummy_out_param_0[0];
        exportContext = __dummy_out_param_1[0];
        cache = __dummy_out_param_2[0];

        // write shape group
        PackagePart shapeTree = PresentationZipWriter.writeSlideLayout(writerContext, (ShapeOptions) sourceGroupShape2, null, exportContext);

        // copy collections
        exportContext.copyCollectionsTo(cache);

        // read shape group
        SlideLayoutSerializer groupShapeWriter = new SlideLayoutSerializer(shapeTree, cache);
        SlideBase[] __dummy_out_param_4 = new SlideBase[] { null };
        // The reader hands the created object back through the one-slot array.
        groupShapeWriter.readLayout(targetSlide, __dummy_out_param_4);
        SlideBase targetGroupShape = __dummy_out_param_4[0];
        ((ShapeOptions)targetGroupShape).getSlideInfo().setId(targetPresentation.getSlideEvents().nextMasterId());
        cache.getStringCache().addItem(shapeTree.getPartName(), targetGroupShape);

        // build shape with correct unique name
        SlideCloner.makeNameUnique(targetGroupShape);

        // copy blips if needed
        BlipCopier.copyBlips(writerContext, targetPresentation, cache);
        BlipCopier.finishCopy(writerContext, targetPresentation, cache);
        return targetGroupShape;
    }

    /**
     * Unlike the other copies, images are collected before reading and copied afterwards without
     * finishCopy; the source document's resources are merged into the target and registered.
     */
    public static FrameShape copyGroupShape(Document2 targetSlideSettings, FrameShape sourceSlideMaster, boolean disableSymbolsInference)
    {
        if (sourceSlideMaster == null)
            return null;

        // extract context
        OpcPackage writerContext = null;
        PresentationExportContext exportContext = null;
        ResourceCache3 cache = null;
        OpcPackage[] __dummy_out_param_0 = new OpcPackage[] { writerContext };
        PresentationExportContext[] __dummy_out_param_1 = new PresentationExportContext[] { exportContext };
        ResourceCache3[] __dummy_out_param_2 = new ResourceCache3[] { cache };
        initCopyContext(sourceSlideMaster.getDocument(), targetSlideSettings, 1, __dummy_out_param_0,
            __dummy_out_param_1, __dummy_out_param_2);
        writerContext = __dummy_out_param_0[0];
        exportContext = __dummy_out_param_1[0];
        cache = __dummy_out_param_2[0];

        // write slide master
        PackagePart shapeTree = PresentationZipWriter.writeSlideMaster(writerContext, sourceSlideMaster, disableSymbolsInference, exportContext);

        // copy collections
        exportContext.copyCollectionsTo(cache);

        // copy blips if needed
        BlipCopier.collectBlips(writerContext, cache);

        // read slide master
        FrameShape targetSlideMaster =  ((Presentation) targetSlideSettings).getShapeFactory().createMaster();
        SlideMasterSerializer slideLayoutWriter = new SlideMasterSerializer(shapeTree, cache);
        slideLayoutWriter.readMaster(targetSlideMaster);
        ((SlideBase)targetSlideMaster).getSlideInfo().setId(((Presentation)targetSlideSettings).getSlideEvents().nextMasterId());
        ((ResourceManager) targetSlideSettings.getResources()).merge((ResourceManager) sourceSlideMaster.getDocument().getResources());
        Presentation.registerResources(((ResourceManager) sourceSlideMaster.getDocument().getResources()).getItems(), true);
        // copy blips if needed
        BlipCopier.copyBlips(writerContext, targetSlideSettings, cache);

        return targetSlideMaster;
    }

    /**
     * Copies one shape into the owner of the given placeholder slide, using cache level 2, and
     * then applies the placeholder, bounds and media adjustments from copyShapeProperties.
     */
    public static DrawingObject copyPlaceholder(ColorContextOwner placeholdersSlide, DrawingObject sourceShape, ShapeBounds contextBounds)
    {
        if (sourceShape == null)
            return null;

        Document2 targetSlideSettings = placeholdersSlide.getOwner().getDocument();
        SlideBase targetSlide = (SlideBase) placeholdersSlide.getOwner().getParentSlide();
        Document2 sourceSlideSettings = sourceShape.getDocument();

        // extract context
        OpcPackage writerContext = null;
        PresentationExportContext exportContext = null;
        ResourceCache3 cache = null;
        OpcPackage[] __dummy_out_param_0 = new OpcPackage[] { writerContext };
        PresentationExportContext[] __dummy_out_param_1 = new PresentationExportContext[] { exportContext };
        ResourceCache3[] __dummy_out_param_2 = new ResourceCache3[] { cache };
        initCopyContext(sourceSlideSettings, targetSlideSettings, 2, __dummy_out_param_0,
            __dummy_out_param_1, __dummy_out_param_2);
        writerContext = __dummy_out_param_0[0];
        exportContext = __dummy_out_param_1[0];
        cache = __dummy_out_param_2[0];

        // write slide
        PackagePart shapeTree = null;
        ColorContext sourceOwner = sourceShape.getParentSlide();
        exportContext.getTextSources().addItem(sourceOwner, StringHelper.concatAll("/ppt/slides/slide", IntHelper2.toString(exportContext.nextCatchId()), ".xml"));
        // Creates the slide part under the name just registered for the source's parent slide, so
        // the shape has a root to be written into.
        shapeTree = writerContext.createPart((String) exportContext.getTextSources().get_Item(sourceOwner), null, new SlideContentType());
        exportContext.setCurrentRoot(shapeTree.getRoot());

        // copy shape
        ShapeIdRegistry idGenerator = new ShapeIdRegistry(sourceOwner, exportContext, shapeTree);
        ShapeCopyState targetSlideCopyState = new ShapeCopyState();
        ShapeCopier.writeShape(sourceShape, targetSlideCopyState, idGenerator, null);

        // copy collections
        exportContext.copyCollectionsTo(cache);

        // read shape group
        ShapeContext shapeContext = new ShapeContext(cache, shapeTree);
        cache.setCurrentRoot(shapeTree.getRoot());
        // The animated shape ids are read before the new shape is added and decide in
        // copyShapeProperties whether its placeholder link is dropped.
        ResizableList<Long> dirtyIds = targetSlide.animator.getAnimatedShapeIds();

        // append to the target slide
        DrawingObject targetShape = ShapeCopier.readShape(targetSlideCopyState.getShapes()[0], placeholdersSlide.getOwner(), shapeContext);
        BlipCopier.finishCopy(writerContext, targetSlideSettings, cache);
        copyShapeProperties(targetShape, sourceShape, contextBounds, dirtyIds, true);
        return targetShape;
    }

    /**
     * A target whose placeholder index is among the animated ids loses its placeholder and takes
     * the source's fill, line and effects where its own are undefined. Bounds then follow the
     * reset or apply rule. Media settings or group children are handled last, with children
     * recursing with null bounds and copyBounds false.
     */
    private static void copyShapeProperties(DrawingObject targetShape, DrawingObject sourceShape, ShapeBounds contextBounds,
                                    ResizableList<Long> dirtyIds, boolean copyBounds)
    {
        // copy shape properties
        if (targetShape.getPlaceholder() != null)
        {
            if (dirtyIds.containsItem(targetShape.getPlaceholder().getIndex()))
            {
                targetShape.removePlaceholder();
                if (TypeUtils.is(targetShape, AutofitShape.class))
                {
                    ((AutofitShape)targetShape).getTextFrameSettings().setModified(true);
                    ((AutofitShape)sourceShape).applyMarginsTo(((AutofitShape)targetShape).getTextBody2());
                }
                AutoShape autoShape = TypeUtils.as(targetShape, AutoShape.class);
                if (autoShape != null)
                {
                    // Value 5 is written to the shape flags only in the detached-placeholder case.
                    autoShape.getShapeInfo().getFlags().setValue(5);
                    // Fill is copied only when the target's fill type is -1, leaving any defined
                    // fill untouched.
                    if (autoShape.getFill().getFillType() == -1)
                        autoShape.fillFormatImpl.copyFrom(sourceShape.getFillData());

                    if (autoShape.getLineFormat().isFormatNotDefined())
                        autoShape.lineFormatImpl.copyFrom(sourceShape.getLineData());

                    if (autoShape.getEffectFormat().isNoEffects())
                        autoShape.effectList.copyFrom(sourceShape.getEffectData());
                }

                // The first matching type wins, so exactly one shape lock, if any, gets its
                // grouping lock cleared.
                if (TypeUtils.is(targetShape, AutofitShape.class))
                    ((AutofitShape)targetShape).getShapeLock().setGroupingLocked(false);
                else if (TypeUtils.is(targetShape, ConnectorShape.class))
                    ((ConnectorShape)targetShape).getShapeLock().setGroupingLocked(false);
                else if (TypeUtils.is(targetShape, BaseShape.class))
                    ((BaseShape)targetShape).getShapeLock().setGroupingLocked(false);
                else if (TypeUtils.is(targetShape, DrawingShape.class))
                    ((DrawingShape)targetShape).getShapeLock().setGroupingLocked(false);
                else if (TypeUtils.is(targetShape, PictureFrame.class))
                    ((PictureFrame)targetShape).getShapeLock().setGroupingLocked(false);
            }
        }

        // copy external bounds if needed.
        LineContext contextBounds2 = sourceShape.getShapeTransform();
        // A placeholder target with no context bounds and a source transform whose X, Y, width and
        // height are all undefined is reset; otherwise bounds are applied only when copyBounds is
        // true, which nested children never get.
        if (contextBounds == null && targetShape.getPlaceholder() != null
                && FloatExtensions.isUndefined(contextBounds2.getX()) && FloatExtensions.isUndefined(contextBounds2.getY())
                && FloatExtensions.isUndefined(contextBounds2.getWidth()) && FloatExtensions.isUndefined(contextBounds2.getHeight()))
        {
            targetShape.reset();
        }
        else if (copyBounds)
        {
            applyBounds(targetShape, sourceShape, contextBounds);
        }

        // copy media properties (second chance setup)
        if (TypeUtils.is(sourceShape, IMediaSettings.class))
        {
            // The audio, video and group branches exclude each other, so a shape matching the
            // audio settings type never reaches the video or child-shape copying.
            IMediaSettings source = (IMediaSettings)  sourceShape;
            IMediaSettings target = (IMediaSettings)  targetShape;

            target.setHideAtShowing(source.getHideAtShowing());
            target.setPlayLoopMode(source.getPlayLoopMode());
            target.setVolume(source.getVolume());
            target.setPlayMode(source.getPlayMode());
        }
        else if (TypeUtils.is(sourceShape, IVideoSettings.class))
        {
            IVideoSettings source =  (IVideoSettings)  sourceShape;
            IVideoSettings target =  (IVideoSettings)  targetShape;

            target.setHideAtShowing(source.getHideAtShowing());
            target.setPlayLoopMode(source.getPlayLoopMode());
            target.setFullScreenMode(source.getFullScreenMode());
            target.setRewindVideo(source.getRewindVideo());
            target.setVolume(source.getVolume());
        }
        // copy child shapes
        else if (TypeUtils.is(sourceShape, FormatType26.class))
        {
            FormatType26 groupSource = (FormatType26)sourceShape;
            FormatType26 groupTarget = (FormatType26)targetShape;
            // Children are paired by index, so source and target groups are expected to hold the
            // same shapes in the same order.
            for (int i = 0; i < groupSource.getShapes().size(); i++)
            {
                copyShapeProperties(groupTarget.getShapes().getItem(i), groupSource.getShapes().getItem(i), null, dirtyIds, false);
            }
        }
    }

    /**
     * With null bounds the source's own bounds are copied, so the target never shares the source's
     * bounds object.
     */
    private static void applyBounds(DrawingObject target, DrawingObject source, LineContext bounds)
    {
        // apply bounds from source.
        if (bounds == null)
            bounds = source.getBounds().copy();

        // do apply to target
        target.setBounds(bounds);
    }
}
