/*
 * Reads a presentation package from a stream and fills a Presentation object with its slides,
 * masters, properties, media, view settings and shape data. The load method opens a PackageReader,
 * creates a ResourceCache3 for the presentation and then calls the reader steps in a fixed order.
 * Instance steps share the cache and the package root part through two fields, while the static
 * steps take the cache as an argument. The last steps register every part and its relations as
 * shape entries, then walk cached shapes and bullet formats to set media timing, play modes and
 * volumes and to apply slide-bound formatting. Any runtime failure is rethrown as either a
 * PresentationReadException or a PresentationIOException.
 */
package com.belvovio.watermark.internal.c.a.s;

import com.belvovio.watermark.internal.chart.layout.Presentation;
import com.belvovio.watermark.internal.chart.layout.EventHandlers;
import com.belvovio.watermark.internal.chart.layout.ChartSeries5;
import com.belvovio.watermark.internal.chart.layout.Shape3;
import com.belvovio.watermark.internal.chart.layout.ResourceCache3;
import com.belvovio.watermark.internal.chart.layout.PresentationReader2;
import com.belvovio.watermark.internal.chart.layout.IVideoSettings;
import com.belvovio.watermark.internal.chart.layout.DrawingObject;
import com.belvovio.watermark.internal.chart.layout.ColorContext;
import com.belvovio.watermark.internal.chart.layout.SlideInfo;
import com.belvovio.watermark.internal.chart.layout.Slide;
import com.belvovio.watermark.internal.chart.layout.PresentationIOException;
import com.belvovio.watermark.internal.chart.layout.DocumentProperties2;
import com.belvovio.watermark.internal.chart.layout.AutoShape2;
import com.belvovio.watermark.internal.chart.layout.AutofitShape;
import com.belvovio.watermark.internal.chart.layout.BulletNumbering;
import com.belvovio.watermark.internal.chart.layout.CorePropertiesPart;
import com.belvovio.watermark.internal.chart.layout.IViewProperties;
import com.belvovio.watermark.internal.chart.layout.LoadOptions;
import com.belvovio.watermark.internal.chart.layout.LoadOptionsInterface;
import com.belvovio.watermark.internal.chart.layout.PresentationReadException;
import com.belvovio.watermark.internal.chart.layout.VbaProject;
import com.belvovio.watermark.internal.chart.layout.VideoShape;
import com.belvovio.watermark.internal.chart.layout.ViewProperties;
import com.belvovio.watermark.internal.chart.layout.Visitor;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.SortedList;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AudioNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CommonTimeNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Format;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.Overlay;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.SlideTiming;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TargetElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.VideoNode;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ViewPropertiesElementData;
import com.belvovio.watermark.internal.chart.layout.ViewType;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ContentPart;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ExternalContent;
import com.belvovio.watermark.internal.c.a.s.internal.opc.GroupingKind;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ImageRelKind;
import com.belvovio.watermark.internal.c.a.s.internal.opc.OleObjectType;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackageFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PackageReader;
import com.belvovio.watermark.internal.c.a.s.internal.opc.PartTypeFilter;
import com.belvovio.watermark.internal.c.a.s.internal.opc.Relation;
import com.belvovio.watermark.internal.c.a.s.internal.opc.RelationFlag;
import com.belvovio.watermark.internal.c.a.s.internal.opc.RelationKind;
import com.belvovio.watermark.internal.c.a.s.internal.opc.ShapeRelKind;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Each call to load replaces both fields, so an instance holds the state of only its latest load;
 * the private instance helpers read those fields and give correct results only after load has set
 * them.
 */
public class PresentationLoader
{
    /**
     * Created fresh for each load and handed to every reader; the caches it exposes (images,
     * streams, drawings, nested, string, symbol and pending collections) carry data from the
     * reading steps to loadSlideShapes and bindEvents.
     */
    private ResourceCache3 resourceCache;
    /**
     * Root part of the package, kept so that loadDocumentInfo and the custom XML reader can reach
     * its children without asking the reader again.
     */
    private ContentPart rootPart;
    
    /**
     * The order of the calls below matters: bindEvents runs last and works on what the earlier
     * steps put into the new cache, and loadSlideShapes marks parts as processed only after the
     * named readers have had their turn.
     */
    public void load(final Presentation presentation, final Stream stream) {
        try {
            final PackageReader packageReader = new PackageReader(stream, false);
            // The cache must exist before any step below, because every reader and static helper
            // takes it.
            this.resourceCache = new ResourceCache3(presentation);
            final EventHandlers slideEvents = presentation.getSlideEvents();
            this.rootPart = packageReader.getRootPart();
            // The slide order comes from the name of the root part's type, parsed by SlideIds.
            slideEvents.setSlideOrder(SlideIds.parse(this.rootPart.getPartType().getName(), 0));
            // Runs before the other readers, so the DEFAULTS relations are gone from the package
            // relations for every later step.
            this.applyLoadDefaults(packageReader, presentation.getLoadOptions());
            this.linkImages(packageReader, presentation);
            this.loadProperties(packageReader, presentation);
            this.loadDocumentInfo(presentation);
            this.registerMediaParts(packageReader, presentation);
            this.registerAudio(packageReader, presentation);
            this.registerVideo(packageReader, presentation);
            this.loadMasterSlides(packageReader, presentation);
            this.loadCommentAuthors(packageReader, presentation);
            // A static step, so it gets the cache passed in explicitly instead of reading the
            // field.
            registerAnimationGroups(packageReader, this.resourceCache);
            this.loadPresentation(packageReader, presentation);
            this.loadHandoutMaster(packageReader, presentation);
            this.loadTableStyles(packageReader, presentation);
            this.loadTags(packageReader, presentation);
            this.loadViewProperties(packageReader, presentation);
            // Custom XML parts hang off the root part and go straight into the presentation's
            // collection.
            new CustomXmlPartsReader(this.rootPart).read(presentation.getCustomXmlParts());
            // The two static calls run after every reader has filled the cache; loadSlideShapes
            // builds shape entries and bindEvents resolves the pending shapes and bullet formats.
            loadSlideShapes(packageReader, presentation, this.resourceCache);
            bindEvents(packageReader, presentation, this.resourceCache);
        }
        catch (RuntimeException ex) {
            // Package structure errors become PresentationReadException, keeping the original
            // exception as the cause.
            if (ex instanceof PackageFormatException) {
                throw new PresentationReadException(ex.getMessage(), ex);
            }
            // Every other runtime error becomes PresentationIOException; its message comes from
            // the caught exception and its wrapped BaseException is built from that exception's
            // own cause.
            throw new PresentationIOException(ex.getMessage(), new BaseException(ex.getCause()));
        }
    }
    
    /**
     * Expects the options object to be a LoadOptions, since the cast below throws
     * ClassCastException for any other implementation; nothing happens when the package has no
     * DEFAULTS relation.
     */
    private void applyLoadDefaults(final PackageReader packageReader, final LoadOptionsInterface loadOptionsInterface) {
        if (packageReader.getPackageRelations().getByKind(RelationFlag.DEFAULTS).length > 0) {
            ((LoadOptions)loadOptionsInterface).applyDefaults();
            packageReader.getPackageRelations().removeKind(RelationFlag.DEFAULTS);
        }
    }
    
    /**
     * Core and extended properties are read only when the encrypt-document-properties option is
     * on, while custom properties are always read.
     */
    final void loadProperties(final PackageReader packageReader, final Presentation settings) {
        if (settings.getOptions().getEncryptDocumentProperties()) {
            readDocumentParts(packageReader, settings.getDocumentProperties(), this.resourceCache);
        }
        readCustomParts(packageReader, settings.getDocumentProperties(), this.resourceCache);
    }
    
    private void loadDocumentInfo(final Presentation settings) {
        // Only the first child that the default PartTypeFilter matches is read; with no match the
        // presentation keeps its document info unchanged.
        final ContentPart[] children = this.rootPart.findChildren(new PartTypeFilter());
        if (children.length > 0) {
            new DocumentInfoPart(children[0], this.resourceCache).read(settings);
        }
    }
    
    /**
     * The result of getImage is discarded; the call is made so that every media child of every
     * slide container is loaded into the cache before the slide readers ask for it.
     */
    private void registerMediaParts(final PackageReader packageReader, final Presentation settings) {
        for (final ContentPart contentPart : packageReader.getSlideContainers()) {
            final ContentPart[] children = contentPart.getChildren(RelationKind.MEDIA);
            for (int length2 = children.length, i = 0; i < length2; ++i) {
                this.resourceCache.getImage(children[i]);
            }
        }
    }
    
    /**
     * Parts whose type name starts with "audio/", such as "audio/mpeg", are loaded into the cache
     * as streams; the settings argument is not read.
     */
    private void registerAudio(final PackageReader packageReader, final Presentation settings) {
        for (final ContentPart contentPart : packageReader.getAllParts()) {
            if (StringHelper.startsWith(contentPart.getPartType().getName(), "audio/")) {
                this.resourceCache.getStream(contentPart);
            }
        }
    }
    
    /**
     * Same prefix test as registerAudio with "video/", but the parts are cached through getDrawing
     * rather than as streams.
     */
    private void registerVideo(final PackageReader packageReader, final Presentation settings) {
        for (final ContentPart contentPart : packageReader.getAllParts()) {
            if (StringHelper.startsWith(contentPart.getPartType().getName(), "video/")) {
                this.resourceCache.getDrawing(contentPart);
            }
        }
    }
    
    /**
     * Masters are read only when the package has a master part, and they go into the master list
     * held by the slide events.
     */
    private void loadMasterSlides(final PackageReader packageReader, final Presentation settings) {
        if (packageReader.getMasterPart() != null) {
            new MasterSlidesReader(packageReader.getMasterPart(), this.resourceCache).read(((Presentation)settings).getSlideEvents().getMasterList());
        }
    }
    
    private void loadCommentAuthors(final PackageReader packageReader, final Presentation settings) {
        // Runs whether or not the package has a comment-authors part; the reader gets whatever
        // getCommentAuthorsPart returns.
        new CommentAuthorsReader(packageReader.getCommentAuthorsPart(), this.resourceCache).read(settings);
    }
    
    /**
     * Builds a two-level map in the nested cache: the outer key is the id of a slide part's first
     * ANIMATION relation, the inner SortedList maps slide part id to slide part. For example, two
     * slides whose first animation relation share one id end up in the same inner list, one entry
     * per slide id.
     */
    static void registerAnimationGroups(final PackageReader packageReader, final ResourceCache3 resourceCache3) {
        for (final ContentPart contentPart : packageReader.getSlideParts()) {
            final Relation[] relations = contentPart.getRelations().getByKind(GroupingKind.ANIMATION);
            // Slides with a null or empty relation array are skipped; only the first relation of a
            // non-empty array is used.
            if (relations != null) {
                if (relations.length <= 0) {
                    continue;
                }
                final SortedList nestedCache = resourceCache3.getNestedCache();
                // The inner list is created on first sight of an outer key, so the get_Item lookup
                // that follows always finds a list for that key.
                if (!nestedCache.containsKey(relations[0].getId())) {
                    resourceCache3.getNestedCache().addItem(relations[0].getId(), new SortedList());
                }
                ((SortedList)nestedCache.get_Item(relations[0].getId())).addItem(contentPart.getId(), contentPart);
            }
        }
    }
    
    /**
     * The presentation body is read from the package root part, after masters, comment authors and
     * animation groups are in place.
     */
    private void loadPresentation(final PackageReader packageReader, final Presentation settings) {
        new PresentationReader2(packageReader.getRootPart(), this.resourceCache).readPresentation(settings);
    }
    
    private void loadHandoutMaster(final PackageReader packageReader, final Presentation settings) {
        // All work here, including copying the VBA project onto the slide events, happens only
        // when a handout master part exists; without one this method sets nothing.
        if (packageReader.getHandoutMasterPart() != null) {
            // The reader gets only the part name, not the part itself.
            new HandoutMasterReader().read(packageReader.getHandoutMasterPart().getName(), settings);
            ((Presentation)settings).getSlideEvents().setHandoutMaster(packageReader.getHandoutMasterPart().getName());
            ((Presentation)settings).getSlideEvents().setVbaProject(((VbaProject)settings.getVba()).copy());
            // Flags the handout master part as handled, the same flag loadSlideShapes sets on
            // every part it registers.
            packageReader.getHandoutMasterPart().setProcessed(true);
        }
    }
    
    /**
     * Only the part name is stored on the slide events; the table styles themselves are not parsed
     * in this method.
     */
    private void loadTableStyles(final PackageReader packageReader, final Presentation settings) {
        if (packageReader.getTableStylesPart() != null) {
            ((Presentation)settings).getSlideEvents().setTableStyles(packageReader.getTableStylesPart().getName());
            packageReader.getTableStylesPart().setProcessed(true);
        }
    }
    
    /**
     * As with table styles, only the tags part name is recorded and the part is flagged as
     * handled.
     */
    private void loadTags(final PackageReader packageReader, final Presentation settings) {
        if (packageReader.getTagsPart() != null) {
            ((Presentation)settings).getSlideEvents().setPresentationTags(packageReader.getTagsPart().getName());
            packageReader.getTagsPart().setProcessed(true);
        }
    }
    
    private void loadViewProperties(final PackageReader packageReader, final Presentation settings) {
        if (packageReader.getViewPropertiesPart() != null) {
            // The reader fills the view container on the slide events, which the rest of this
            // method then copies into the presentation's view properties.
            new ViewPropertiesReader(packageReader.getViewPropertiesPart(), this.resourceCache).read(settings);
            final ViewPropertiesContainer container = ((Presentation)settings).getSlideEvents().getViewContainer();
            // Nothing is copied when the reader produced no container or no view data.
            if (container != null && container.getViewData() != null) {
                final ViewPropertiesElementData viewData = container.getViewData();
                final IViewProperties viewProperties = settings.getViewProperties();
                final int lastView = viewData.getLastView();
                // Values 0 through 8 are copied one to one, so 4 becomes setLastView(4); any other
                // value, such as 9, throws with the name that ViewType gives that number.
                switch (lastView) {
                    case 0: {
                        viewProperties.setLastView(0);
                        break;
                    }
                    case 1: {
                        viewProperties.setLastView(1);
                        break;
                    }
                    case 2: {
                        viewProperties.setLastView(2);
                        break;
                    }
                    case 3: {
                        viewProperties.setLastView(3);
                        break;
                    }
                    case 4: {
                        viewProperties.setLastView(4);
                        break;
                    }
                    case 5: {
                        viewProperties.setLastView(5);
                        break;
                    }
                    case 6: {
                        viewProperties.setLastView(6);
                        break;
                    }
                    case 7: {
                        viewProperties.setLastView(7);
                        break;
                    }
                    case 8: {
                        viewProperties.setLastView(8);
                        break;
                    }
                    default: {
                        throw new PresentationIOException(StringHelper.concat("Unknown view type: ", EnumBase.getName(ViewType.class, lastView)));
                    }
                }
                // The comments flag is stored as a byte, 1 for shown and 0 for hidden.
                viewProperties.setShowComments(viewData.isCommentsShown() ? ((byte)1) : ((byte)0));
                // Transition and both scales are optional; each is written only when its data
                // exists, and a scale is set from the ratio of its data.
                if (viewData.getTransitionData() != null) {
                    ViewTransitionWriter.write(((ViewProperties)viewProperties).getTransition(), viewData.getTransitionData());
                }
                if (viewData.getHorizontalScaleData() != null) {
                    ScaleWriter.write(viewProperties.getHorizontalScale(), viewData.getHorizontalScaleData().getScale().getRatio());
                }
                if (viewData.getVerticalScaleData() != null) {
                    ScaleWriter.write(viewProperties.getVerticalScale(), viewData.getVerticalScaleData().getScale().getRatio());
                }
            }
        }
    }
    
    /**
     * Runs early in load; for each LINK relation of the root part, a target part with no relations
     * is only flagged, otherwise its text content is taken from the cache and filled from the part
     * of its first IMAGE relation.
     */
    private void linkImages(final PackageReader packageReader, final Presentation settings) {
        for (final Relation relation : packageReader.getRootPart().getRelations().getByKind(ShapeRelKind.LINK)) {
            final ContentPart part = relation.getPart();
            if (part.getRelations() == null) {
                // In this branch the linked part itself is flagged as handled; in the other branch
                // only the image part is flagged.
                part.setProcessed(true);
            }
            else {
                final TextContent text = this.resourceCache.getText(part);
                final Relation[] imageRelations = part.getRelations().getByKind(ImageRelKind.IMAGE);
                // Parts with relations but no IMAGE relation keep their cached text untouched.
                if (imageRelations.length > 0) {
                    final ContentPart imagePart = imageRelations[0].getPart();
                    new ImageSource(imagePart, this.resourceCache).read(text);
                    imagePart.setProcessed(true);
                }
            }
        }
    }
    
    /**
     * Works in three phases: register each part in the shape registry, add root-level relation
     * entries when the cache level is 0, then add each cached slide-like part's relations to its
     * own SlideInfo.
     */
    static void loadSlideShapes(final PackageReader packageReader, final Presentation settings, final ResourceCache3 resourceCache3) {
        final EventHandlers slideEvents = ((Presentation)settings).getSlideEvents();
        for (final ContentPart contentPart : packageReader.getAllParts()) {
            // External content, hidden parts and OLE object parts are left out of the registry and
            // are not flagged as handled.
            if (TypeUtils.isInstanceOf(contentPart.getPartType(), ExternalContent.class) || contentPart.isHidden() || contentPart.getPartType() instanceof OleObjectType) {
                continue;
            }
            // A part type without a base type is registered with an empty base type name.
            slideEvents.getShapeRegistry().add(contentPart.getId(), contentPart.getName(), contentPart.getPartType().getName(), (contentPart.getPartType().getBaseType() != null) ? contentPart.getPartType().getBaseType().getName() : "", contentPart.getRelations());
            contentPart.setProcessed(true);
        }
        // Level 0 adds one shared entry per root relation, levels 1 to 3 add none, and any other
        // level throws ArgumentOutOfRangeException after the registry is already filled.
        switch (resourceCache3.getLevel()) {
            case 0: {
                final Relation[] all = packageReader.getRootPart().getRelations().getAll();
                for (int length = all.length, i = 0; i < length; ++i) {
                    addShapeEntry(slideEvents, slideEvents.getShapeEntries(), all[i]);
                }
                break;
            }
            case 1:
            case 2:
            case 3: {
                break;
            }
            default: {
                throw new ArgumentOutOfRangeException();
            }
        }
        // The combined list keeps this order: notes, slides, handouts, layouts, themes and then
        // masters, and a part returned by more than one getter is visited once per listing.
        final ResizableList<ContentPart> list = new ResizableList<ContentPart>();
        for (final ContentPart notesPart : packageReader.getNotesParts()) {
            list.addItem(notesPart);
        }
        for (final ContentPart slidePart : packageReader.getSlideParts()) {
            list.addItem(slidePart);
        }
        for (final ContentPart handoutPart : packageReader.getHandoutParts()) {
            list.addItem(handoutPart);
        }
        for (final ContentPart layoutPart : packageReader.getLayoutParts()) {
            list.addItem(layoutPart);
        }
        for (final ContentPart themePart : packageReader.getThemeParts()) {
            list.addItem(themePart);
        }
        for (final ContentPart masterPart : packageReader.getMasterParts()) {
            list.addItem(masterPart);
        }
        for (final ContentPart part : list) {
            // Only parts that some reader placed in the string cache under their id have a
            // SlideInfo to receive entries; the cached value is cast to ColorContext.
            if (resourceCache3.getStringCache().containsKey(part.getId())) {
                final SlideInfo slideInfo = ((ColorContext)resourceCache3.getStringCache().get_Item(part.getId())).getSlideInfo();
                for (final Relation relation : part.getRelations().getAll()) {
                    addShapeEntry(slideEvents, slideInfo.getShapeEntries(), relation);
                }
            }
        }
    }
    
    /**
     * The same entry is added whether or not a registry record exists; the lookup only backfills
     * the record's index from the relation when the record's name is null or empty.
     */
    private static void addShapeEntry(final EventHandlers slideEvents, final ResizableList<ShapeEntry> list, final Relation relation) {
        final ShapeRecord record = slideEvents.getShapeRegistry().find(relation.getId());
        if (record != null) {
            if (StringHelper.isNullOrEmpty(record.getName())) {
                record.setIndex(relation.getIndex());
            }
            list.addItem(new ShapeEntry(relation.getName(), relation.getIndex(), relation.getId(), relation.getRole()));
        }
        else {
            list.addItem(new ShapeEntry(relation.getName(), relation.getIndex(), relation.getId(), relation.getRole()));
        }
    }
    
    /**
     * Runs three passes over cached data: media and autofit shapes from the pending list, bullet
     * formats grouped in the symbol cache, and animation triggers.
     */
    static void bindEvents(final PackageReader packageReader, final Presentation settings, final ResourceCache3 resourceCache3) {
        final Iterator enumerator = resourceCache3.getPendingList().getGenericEnumerator();
        try {
            while (enumerator.hasNext()) {
                final Shape3 shape3 = (Shape3)enumerator.next();
                // Audio is tested before video, so a shape matching both gets only the audio
                // treatment; other shapes are skipped unless they are AutoShape2, which is then
                // cast to AutofitShape.
                if (TypeUtils.isInstanceOf(shape3, AudioShape.class)) {
                    applyAudioTiming((AudioShape)shape3);
                }
                else if (TypeUtils.isInstanceOf(shape3, IVideoSettings.class)) {
                    applyVideoTiming((IVideoSettings)shape3);
                }
                else {
                    if (!TypeUtils.isInstanceOf(shape3, AutoShape2.class)) {
                        continue;
                    }
                    ((AutofitShape)shape3).updateBreakState();
                }
            }
        }
        finally {
            // Each iterator is disposed in a finally block, and only when it implements
            // Disposable.
            if (TypeUtils.isInstanceOfCloseable(enumerator, Disposable.class)) {
                ((Disposable)enumerator).dispose();
            }
        }
        final Iterator entries = resourceCache3.getSymbolCache().getEntries();
        try {
            while (entries.hasNext()) {
                final KeyValuePair keyValuePair = (KeyValuePair)entries.next();
                // Each symbol cache key names a slide; the value is a list of BulletNumbering
                // objects whose formatting is applied against that slide.
                final String key = (String)keyValuePair.getKey();
                Slide resolve;
                switch (resourceCache3.getLevel()) {
                    // At levels 0 and 3 a key missing from the string cache resolves to null, and
                    // the formatting is still applied with null.
                    case 0:
                    case 3: {
                        if (resourceCache3.getStringCache().containsKey(key)) {
                            resolve = (Slide)resourceCache3.getStringCache().get_Item(key);
                            break;
                        }
                        resolve = null;
                        break;
                    }
                    case 1:
                    case 2: {
                        // Levels 1 and 2 resolve the key through SlideResolver instead of the
                        // string cache.
                        resolve = SlideResolver.resolve(key, resourceCache3);
                        break;
                    }
                    default: {
                        throw new ArgumentOutOfRangeException();
                    }
                }
                final Iterator genericEnumerator = ((ResizableList)keyValuePair.getValue()).getGenericEnumerator();
                try {
                    while (genericEnumerator.hasNext()) {
                        ((BulletNumbering)genericEnumerator.next()).getFormatting().apply(resolve);
                    }
                }
                finally {
                    if (TypeUtils.isInstanceOfCloseable(genericEnumerator, Disposable.class)) {
                        ((Disposable)genericEnumerator).dispose();
                    }
                }
            }
        }
        finally {
            if (TypeUtils.isInstanceOfCloseable(entries, Disposable.class)) {
                ((Disposable)entries).dispose();
            }
        }
        // Hyperlink clicks whose type-8 action has no target are removed.
        final Iterator triggerEnumerator = settings.getAnimationSettings().getTriggers().getEnumerator();
        try {
            while (triggerEnumerator.hasNext()) {
                final ShapeEvent shapeEvent = (ShapeEvent)triggerEnumerator.next();
                final Visitor action = shapeEvent.getAction();
                // Triggers with any other action type, or with a target, are left alone.
                if (action.getActionType() != 8 || action.getActionTarget() != null) {
                    continue;
                }
                shapeEvent.getOwner().removeHyperlinkClick();
            }
        }
        finally {
            if (TypeUtils.isInstanceOfCloseable(triggerEnumerator, Disposable.class)) {
                ((Disposable)triggerEnumerator).dispose();
            }
        }
    }
    
    /**
     * Core and extended properties are each read only when the package has that part; both write
     * into the same DocumentProperties2.
     */
    static void readDocumentParts(final PackageReader packageReader, final DocumentProperties2 documentProperties2, final ResourceCache3 readContext) {
        if (packageReader.getCorePropertiesPart() != null) {
            new CorePropertiesPart(packageReader.getCorePropertiesPart(), readContext).readCoreProperties(documentProperties2);
        }
        if (packageReader.getExtendedPropertiesPart() != null) {
            new ExtendedPropertiesPart(packageReader.getExtendedPropertiesPart(), readContext).read(documentProperties2);
        }
    }
    
    /**
     * Custom properties are read only when the package has a custom properties part.
     */
    static void readCustomParts(final PackageReader packageReader, final DocumentProperties2 documentProperties2, final ResourceCache3 readContext) {
        if (packageReader.getCustomPropertiesPart() != null) {
            new CustomPropertiesPart(packageReader.getCustomPropertiesPart(), readContext).read(documentProperties2);
        }
    }
    
    /**
     * Sets hide, loop, full screen, rewind, volume and play mode on a video shape from the
     * animation time nodes that target it; with no slide timing it returns before touching
     * anything.
     */
    private static void applyVideoTiming(final IVideoSettings videoSettings) {
        final VideoShape shapeSettings = ((VideoSlideBase)videoSettings).getShapeSettings();
        final SlideTiming timing = ((ColorContext)videoSettings.asSlideBase()).getSlideInfo().getTiming();
        if (timing == null) {
            return;
        }
        VideoNode node = null;
        final ColorChoice2[] collectNodes = collectNodes(timing.getTimeRoot(), videoSettings);
        // Play mode starts at -1; if no node targets the shape the loop never runs, so both play
        // mode -1 and the previous volume stay as they are.
        shapeSettings.setPlayMode(-1);
        for (final ColorChoice2 colorChoice2 : collectNodes) {
            if (colorChoice2.getContent() instanceof VideoNode) {
                // The last video node seen is kept in node for the later iterations, and looping
                // is on when its clock value parses to positive infinity.
                node = (VideoNode)colorChoice2.getContent();
                videoSettings.setHideAtShowing(!node.getMediaProps().isVisible());
                videoSettings.setPlayLoopMode(TimingHelper.parseClockValue(node.getMediaProps().getTimingSettings().getClockValue()) == Float.POSITIVE_INFINITY);
                videoSettings.setFullScreenMode(node.getFullScreenFlag());
                // Rewind is on only when the rewind count is exactly 0.
                videoSettings.setRewindVideo(node.getMediaProps().getTimingSettings().getRewindCount() == 0);
                if (node.getMediaProps().isMuted()) {
                    videoSettings.setVolume(0);
                }
                else {
                    // Volume percentages map through volumeToLevel, so 65 gives level 2.
                    videoSettings.setVolume(volumeToLevel(node.getMediaProps().getVolume()));
                }
            }
            // This play mode block runs once per collected node, so the value left by the last
            // iteration wins.
            final ResizableList<ChartSeries5> list = new ResizableList<ChartSeries5>();
            final Iterator iterator = videoSettings.asSlideBase().getHeaderFooterSettings().getEffectBuilders().iterator();
            while (iterator.hasNext()) {
                final ChartSeries5[] collectShapeChildren = ((FormatType10)iterator.next()).collectShapeChildren(videoSettings);
                for (final ChartSeries5 chartSeries5 : collectShapeChildren) {
                    list.addItem(chartSeries5);
                }
            }
            // One trigger child and one effect child gives play mode 2 when the node's duration as
            // a long is 999 and 0 otherwise; exactly one effect child alone gives 1; any other
            // count leaves the current value.
            if (videoSettings.asSlideBase().getHeaderFooterSettings().getTriggerBuilders().collectShapeChildren(videoSettings).length == 1 && list.size() == 1) {
                if (node != null) {
                    shapeSettings.setPlayMode((TypeUtils.toLong(Long.valueOf(node.getMediaProps().getDuration()), 10) == 999L) ? 2 : 0);
                }
                else {
                    shapeSettings.setPlayMode(0);
                }
            }
            else if (list.size() == 1) {
                shapeSettings.setPlayMode(1);
            }
            // Volume becomes -1 while no video node has been seen, and a later video node
            // overwrites it.
            if (node == null) {
                videoSettings.setVolume(-1);
            }
        }
    }
    
    // Maps a volume level (0..3) to a volume fraction.
    static float levelToVolume(final int n) {
        // Each level returns its threshold from volumeToLevel divided by 100, so
        // levelToVolume(volumeToLevel(65)) is 0.5; any value other than 1, 2 or 3, negatives
        // included, gives 0.
        if (n == 3) {
            return 0.8f;
        }
        if (n == 2) {
            return 0.5f;
        }
        if (n == 1) {
            return 0.2f;
        }
        return 0.0f;
    }
    
    // Maps a volume percentage to a volume level (0..3).
    static int volumeToLevel(final float n) {
        // Thresholds are inclusive: 80 gives 3, 79.9 gives 2, 20 gives 1 and 19.9 gives 0; NaN
        // fails every comparison and gives 0.
        if (n >= 80.0f) {
            return 3;
        }
        if (n >= 50.0f) {
            return 2;
        }
        if (n >= 20.0f) {
            return 1;
        }
        return 0;
    }
    
    /**
     * Unlike the video version, this creates an empty SlideTiming when the slide has none, so the
     * slide info is changed even when no node targets the shape.
     */
    private static void applyAudioTiming(final AudioShape audioShape) {
        final SlideInfo slideInfo = ((ColorContext)audioShape.asSlideBase()).getSlideInfo();
        if (slideInfo.getTiming() == null) {
            slideInfo.setTiming(new SlideTiming());
        }
        final ColorChoice2[] collectNodes = collectNodes(slideInfo.getTiming().getTimeRoot(), audioShape);
        AudioNode node = null;
        for (final ColorChoice2 colorChoice2 : collectNodes) {
            if (colorChoice2.getContent() instanceof AudioNode) {
                node = (AudioNode)colorChoice2.getContent();
                audioShape.setHideAtShowing(!node.getMediaProps().isVisible());
                audioShape.setPlayLoopMode(TimingHelper.parseClockValue(node.getMediaProps().getTimingSettings().getClockValue()) == Float.POSITIVE_INFINITY);
                // Same thresholds as volumeToLevel, except that an unmuted volume below 20 leaves
                // the shape's volume as it was instead of setting 0.
                if (node.getMediaProps().isMuted()) {
                    audioShape.setVolume(0);
                }
                else if (node.getMediaProps().getVolume() >= 80.0f) {
                    audioShape.setVolume(3);
                }
                else if (node.getMediaProps().getVolume() >= 50.0f) {
                    audioShape.setVolume(2);
                }
                else if (node.getMediaProps().getVolume() >= 20.0f) {
                    audioShape.setVolume(1);
                }
            }
        }
        final ResizableList<ChartSeries5> list = new ResizableList<ChartSeries5>();
        final Iterator effectEnumerator = audioShape.asSlideBase().getHeaderFooterSettings().getEffectBuilders().getEnumerator();
        try {
            while (effectEnumerator.hasNext()) {
                for (final ChartSeries5 chartSeries5 : ((FormatType10)effectEnumerator.next()).collectShapeChildren(audioShape)) {
                    list.addItem(chartSeries5);
                }
            }
        }
        finally {
            if (TypeUtils.isInstanceOfCloseable(effectEnumerator, Disposable.class)) {
                ((Disposable)effectEnumerator).dispose();
            }
        }
        final ChartSeries5[] triggerChildren = audioShape.asSlideBase().getHeaderFooterSettings().getTriggerBuilders().collectShapeChildren(audioShape);
        // Play mode is decided once, after the loop; both assignments below go through
        // MediaShapeProps, so the shape must be castable to it.
        audioShape.setPlayMode(-1);
        // One trigger child with no effect children gives 2 when the duration as a long is 999,
        // otherwise 0; the separate check below then sets 1 when there is exactly one effect
        // child.
        if (triggerChildren.length == 1 && list.size() == 0) {
            if (node != null) {
                TypeUtils.castTo(audioShape, MediaShapeProps.class).playMode = (TypeUtils.toLong(Long.valueOf(node.getMediaProps().getDuration()), 10) == 999L) ? 2 : 0;
            }
            else {
                TypeUtils.castTo(audioShape, MediaShapeProps.class).playMode = 0;
            }
        }
        if (list.size() == 1) {
            TypeUtils.castTo(audioShape, MediaShapeProps.class).playMode = 1;
        }
        // The volume settings take the node's own volume value, which is separate from the 0 to 3
        // level set in the loop.
        if (node != null) {
            TypeUtils.castTo(audioShape, MediaShapeProps.class).getVolumeSettings().setVolume(node.getVolume());
        }
        if (node == null) {
            audioShape.setVolume(-1);
        }
    }
    
    /**
     * Returns the matches in depth-first order, parents before their nested start and end nodes.
     */
    private static ColorChoice2[] collectNodes(final Format format, final Shape3 shape3) {
        final ResizableList<ColorChoice2> list = new ResizableList<ColorChoice2>();
        collectNodesInto(list, format, shape3);
        return list.toArray(new ColorChoice2[0]);
    }
    
    // Walks the time node tree and collects the nodes that target the given shape.
    private static void collectNodesInto(final ResizableList<ColorChoice2> list, final Format nodes, final Shape3 shape3) {
        // A missing node list adds nothing, which also stops the recursion.
        if (nodes == null) {
            return;
        }
        for (int i = 0; i < nodes.getChildren().length; ++i) {
            final ColorChoice2 colorChoice2 = nodes.getChildren()[i];
            // Target, audio and video nodes are checked against the shape, and any child passes
            // the time node name test below, matched or not.
            if (colorChoice2.getContent() instanceof TargetElement) {
                addMatchingTarget(list, ((TargetElement)colorChoice2.getContent()).getShapeTarget(), colorChoice2, shape3);
            }
            else if (colorChoice2.getContent() instanceof AudioNode) {
                addMatchingTarget(list, ((AudioNode)colorChoice2.getContent()).getMediaProps().getTargets().getShapeTarget(), colorChoice2, shape3);
            }
            else if (colorChoice2.getContent() instanceof VideoNode) {
                addMatchingTarget(list, ((VideoNode)colorChoice2.getContent()).getMediaProps().getTargets().getShapeTarget(), colorChoice2, shape3);
            }
            if (TimingHelper.isTimeNodeName(colorChoice2.getName())) {
                final CommonTimeNode commonTimeNode = TimingHelper.getCommonTimeNode(colorChoice2);
                if (commonTimeNode != null) {
                    // Start nodes are walked before end nodes, so their matches come first in the
                    // list.
                    if (commonTimeNode.getStartNodes() != null) {
                        collectNodesInto(list, commonTimeNode.getStartNodes(), shape3);
                    }
                    if (commonTimeNode.getEndNodes() != null) {
                        collectNodesInto(list, commonTimeNode.getEndNodes(), shape3);
                    }
                }
            }
        }
    }
    
    private static void addMatchingTarget(final ResizableList<ColorChoice2> list, final ColorChoice2 target, final ColorChoice2 node, final Shape3 shape3) {
        // Only targets named "spTgt" can match, and the shape must be a DrawingObject; other
        // shapes never match.
        if (target != null && "spTgt".equals(target.getName())) {
            final DrawingObject drawingObject = (shape3 instanceof DrawingObject) ? ((DrawingObject)shape3) : null;
            if (drawingObject == null) {
                return;
            }
            // The target content is cast to Overlay, and its shape id string is compared with the
            // drawing object's id after IntHelper.toStringValue has converted it.
            if (StringHelper.equals(((Overlay)target.getContent()).getShapeId(), IntHelper.toStringValue(drawingObject.getIdValue()))) {
                list.addItem(node);
            }
        }
    }
}
