/*
 * Keeps the shared state for writing one presentation into an OPC package: caches that map each
 * source image, media item and video to the part written for it, maps of theme, slide and
 * part-name entries, counters that number part names, and a mode that decides how media are
 * stored. Modes 0 and 2 embed bytes or streams in each new part, mode 1 only marks the part
 * external, and any other mode makes the mode switches throw BaseException. In mode 1,
 * copyCollectionsTo then hands the cached parts to a ResourceCache3. Warnings go to the options'
 * warning callback when one is set.
 */
package com.belvovio.watermark.internal.chart.layout;

import java.util.Iterator;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.IDisposable;

class PresentationExportContext
{
    /**
     * The package every part is created in; getPackage, getImageSaver and getSaver all return it.
     */
    private final com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage saver;

    private final Document2 options;

    /**
     * Created empty here and handed out through getTextSources and getShapeImages; no shown method
     * of this class adds to or reads them.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ColorContext, String> textSources;
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ColorContext, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> shapeImages;

    /**
     * Caches keyed by the source object so each image, media item or video gets one part; the
     * get-or-create methods consult them and copyCollectionsTo copies them out.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ImageContainer, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> frameImages;
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<CachedItem, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> mediaFiles;
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<IVideo, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> audioVideoFiles;
    /**
     * Handed out unchanged through getFontMap; callers fill it.
     */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<FontKey, com.belvovio.watermark.internal.font.internal.tables.FontEntry> fontMap;
    /** The options of the save, whose warning callback the save's warnings go to; may be null. */
    private SlideShowOptionsBase diagnostics;
    /**
     * Starts at 0, so parts are embedded unless setMode is called before the first create call;
     * only 0, 1 and 2 pass the mode switches.
     */
    private int mode = 0;

    /**
     * Every dictionary starts empty, and diagnostics may be null, in which case logWarning does
     * nothing.
     */
    public PresentationExportContext(com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage imageSaver, Document2 options, SlideShowOptionsBase diagnostics)
    {
        this.saver = imageSaver;
        this.options = options;
        this.diagnostics = diagnostics;
        this.textSources = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ColorContext, String>();
        this.shapeImages = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ColorContext, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart>();
        this.frameImages = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ImageContainer, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart>();
        this.mediaFiles = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<CachedItem, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart>();
        this.audioVideoFiles = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<IVideo, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart>();
        this.fontMap = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<FontKey, com.belvovio.watermark.internal.font.internal.tables.FontEntry>();
        // styleMap is declared further down but assigned here, so it is never null after
        // construction.
        this.styleMap = new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<com.belvovio.watermark.internal.c.a.s.internal.guid.Guid, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid>();
    }

    /** The theme part written for each theme (and theme override), so a theme is written once. */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> themeParts =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart>();

    /** The part name given to each slide, master and layout before its part is written. */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, String> partNames =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, String>();

    /**
     * Returns the live map, so parts recorded by a caller are seen by getPictureImages too.
     */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> getThemeParts()
    {
        return themeParts;
    }

    /**
     * Returns the live map; callers record a name before the matching part is written and read it
     * back later.
     */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, String> getPartNames()
    {
        return partNames;
    }

    /** The part each slide, layout and master was written to, as its part writer records it. */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> slideParts =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart>();

    /**
     * getPartsByObject, getImageCache and getLayoutParts return this same instance, so an entry
     * added through any of them is visible through all four.
     */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> getSlidePartMap()
    {
        return slideParts;
    }

    /**
     * The part each slide, layout and master was written to (= {@link #getSlidePartMap()}), as the
     * presentation part's writer looks up the relationship to it.
     */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> getPartsByObject()
    {
        return slideParts;
    }

    /** The part each slide, layout and master was written to (= {@link #getSlidePartMap()}). */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> getImageCache()
    {
        return slideParts;
    }

    /**
     * The part each slide layout was written to (= {@link #getSlidePartMap()}, where the layout's
     * serializer records it), as a slide's writer links the slide to its layout.
     */
    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> getLayoutParts()
    {
        return slideParts;
    }

    /** The id of the relationship from the presentation part to each custom XML part written. */
    private final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, String> customXmlRelationshipIds =
            new com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, String>();

    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, String> getCustomXmlRelationshipIds()
    {
        return customXmlRelationshipIds;
    }

    /** The package the presentation is written to (= {@link #getImageSaver()}). */
    public com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage getPackage()
    {
        return this.saver;
    }

    // The numbers of the part names: each kind of part is numbered from 1 on its own
    // (/ppt/slideMasters/slideMaster1.xml, /ppt/slideLayouts/slideLayout1.xml...). Slides take
    // theirs from the counter the copied slides are numbered by (nextCatchId).
    private int slideMasterFileNumber;
    private int slideLayoutFileNumber;
    private int notesSlideFileNumber;
    private int commentFileNumber;
    private int themeFileNumber;
    private int themeOverrideFileNumber;
    private int customXmlFileNumber;
    private int customXmlPropsFileNumber;

    /** The number of the next slide part (/ppt/slides/slide#.xml; = nextCatchId). */
    int getNextSlideFileNumber()
    {
        return nextCatchId();
    }

    /** The number of the next slide master part (/ppt/slideMasters/slideMaster#.xml). */
    int getNextSlideMasterFileNumber()
    {
        return ++this.slideMasterFileNumber;
    }

    /** The number of the next slide layout part (/ppt/slideLayouts/slideLayout#.xml). */
    int getNextSlideLayoutFileNumber()
    {
        return ++this.slideLayoutFileNumber;
    }

    /** The number of the next notes slide part (/ppt/notesSlides/notesSlide#.xml). */
    int getNextNotesSlideFileNumber()
    {
        return ++this.notesSlideFileNumber;
    }

    /** The number of the next comments part (/ppt/comments/comment#.xml). */
    int getNextCommentFileNumber()
    {
        return ++this.commentFileNumber;
    }

    /** The number of the next theme part (/ppt/theme/theme#.xml). */
    int getNextThemeFileNumber()
    {
        return ++this.themeFileNumber;
    }

    /** The number of the next theme override part (/ppt/theme/themeOverride#.xml). */
    int getNextThemeOverrideFileNumber()
    {
        return ++this.themeOverrideFileNumber;
    }

    /** The number of the next custom XML part (/customXml/item#.xml). */
    int getNextCustomXmlFileNumber()
    {
        return ++this.customXmlFileNumber;
    }

    /** The number of the next custom XML properties part (/customXml/itemProps#.xml). */
    int getNextCustomXmlPropsFileNumber()
    {
        return ++this.customXmlPropsFileNumber;
    }

    /**
     * Modes 0 and 2 copy nothing. Mode 1 copies frame images into the target's image cache, media
     * into its stream cache and audio/video into its drawing cache, each added with the part as
     * key and the source object as value, the reverse of the maps here. Any other mode throws
     * BaseException.
     */
    void copyCollectionsTo(ResourceCache3 target)
    {
        switch (this.getMode())
        {
            default:
                throw new com.belvovio.watermark.internal.exceptions.BaseException();

            case 0:
            case 2:

                break;

            case 1:
            {
                // Enumerators that hold resources are disposed once iteration ends.
                Iterator frameIterator = frameImages.entryIterator();
                try
                {
                    while (frameIterator.hasNext())
                    {
                        com.belvovio.watermark.internal.lookup.Collections.KeyValuePair entry = (com.belvovio.watermark.internal.lookup.Collections.KeyValuePair) frameIterator.next();
                        ((com.belvovio.watermark.internal.lookup.Collections.Dictionary)target.getImageCache()).addItem(entry.getValue(), entry.getKey());
                    }
                }
                finally
                {
                    // Only iterators that implement IDisposable are disposed; others are left
                    // alone.
                    if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(frameIterator, com.belvovio.watermark.internal.system.IDisposable.class))
                    {
                        ((com.belvovio.watermark.internal.system.IDisposable) frameIterator).dispose();
                    }
                }

                Iterator mediaIterator = mediaFiles.entryIterator();
                try
                {
                    while (mediaIterator.hasNext())
                    {
                        com.belvovio.watermark.internal.lookup.Collections.KeyValuePair entry = (com.belvovio.watermark.internal.lookup.Collections.KeyValuePair) mediaIterator.next();
                        ((com.belvovio.watermark.internal.lookup.Collections.Dictionary)target.getStreamCache()).addItem(entry.getValue(), entry.getKey());
                    }
                }
                finally
                {
                    if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(mediaIterator, com.belvovio.watermark.internal.system.IDisposable.class))
                    {
                        ((com.belvovio.watermark.internal.system.IDisposable) mediaIterator).dispose();
                    }
                }

                Iterator audioVideoIterator = audioVideoFiles.entryIterator();
                try
                {
                    while (audioVideoIterator.hasNext())
                    {
                        com.belvovio.watermark.internal.lookup.Collections.KeyValuePair entry = (com.belvovio.watermark.internal.lookup.Collections.KeyValuePair) audioVideoIterator.next();
                        ((com.belvovio.watermark.internal.lookup.Collections.Dictionary)target.getDrawingCache()).addItem(entry.getValue(), entry.getKey());
                    }
                }
                finally
                {
                    if (com.belvovio.watermark.internal.util.TypeUtils.isInstance(audioVideoIterator, com.belvovio.watermark.internal.system.IDisposable.class))
                    {
                        ((com.belvovio.watermark.internal.system.IDisposable) audioVideoIterator).dispose();
                    }
                }

                // The mode is checked again here; with it still 1, populateObjectCache runs only
                // after all three caches have been copied into the target.
                switch (this.getMode())
                {
                    default:
                        throw new com.belvovio.watermark.internal.exceptions.BaseException();

                    case 0:
                    case 2:

                        break;

                    case 1:

                        target.populateObjectCache();

                        break;
                }

                break;
            }
        }
    }

    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ColorContext, String> getTextSources()
    {
        return this.textSources;
    }

    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<ColorContext, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> getShapeImages()
    {
        return this.shapeImages;
    }

    /**
     * The part written for each theme and theme override (= {@link #getThemeParts()}), as the shape
     * style helper looks up the part of a slide's theme override once the override is written.
     */
    public com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<Object, com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart> getPictureImages()
    {
        return this.getThemeParts();
    }

    public com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage getImageSaver()
    {
        return this.saver;
    }

    /**
     * Returns the cached part, or creates and caches one on first request for this shape.
     */
    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart getFrameImage(ImageContainer shape)
    {
        if (!this.frameImages.containsKey(shape))
        {
            return this.createFrameImage(shape);
        }

        return this.frameImages.get_Item(shape);
    }

    /**
     * Unlike getFrameImage, an unknown mode throws here before createFrameImage runs, so no part
     * is created and no image number is used up.
     */
    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart getOrCreateFrameImage(ImageContainer shape)
    {
        if (!this.frameImages.containsKey(shape))
        {
            switch (this.getMode())
            {
                default:
                    throw new com.belvovio.watermark.internal.exceptions.BaseException();

                case 0:
                case 1:
                case 2:

                    return this.createFrameImage(shape);
            }
        }

        return this.frameImages.get_Item(shape);
    }

    /**
     * The part name takes the extension of the image's type (found from its bytes), and the part is
     * numbered from the whileId sequence shared with createFillImage. It is registered only after
     * the mode switch, so an unknown mode leaves nothing cached.
     */
    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart createFrameImage(ImageContainer shape)
    {
        final ImageCache cache = ((ImageContainer)shape).getCache();

        // The content type comes from the name of the cache's file type, and that type's extension
        // becomes the part name's extension.
        final com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType image = com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType.fromMimeType(cache.getFileType().getName());

        // The name holds a {0} placeholder and the callback draws the next whileId, so images made
        // here and by createFillImage share one sequence: a frame image then a fill image take 1
        // and 2.
        com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart part = this.getImageSaver().createPart(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("/ppt/media/image{0}.", image.getExtension()), new com.belvovio.watermark.internal.c.a.s.internal.opc.PartNumbers.NextNumber()
        {
            @Override
            public final int invoke()
            {
                return nextWhileId();
            }
        }, image);

        switch (this.getMode())
        {
            default:
                throw new com.belvovio.watermark.internal.exceptions.BaseException();

            case 0:
            case 2:

                // Modes 0 and 2 copy the cached bytes into the package.
                part.setBytes(cache.getData());
                break;

            case 1:

                // Mode 1 stores no bytes; the part is only flagged external.
                part.setExternal(true);
                break;
        }
        this.frameImages.addItem(shape, part);
        return part;
    }

    /**
     * Picks the image type from the bitmap's raw format and falls back to binary content
     * (application/octet-stream, .bin) for any other format. Unlike frame images, the bytes are always embedded whatever the mode. The part
     * is not cached, so every call yields a new part and uses up one whileId.
     */
    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart createFillImage(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap bitmap)
    {
        com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType image = null;
        // The raw format is compared against seven known formats in turn; the first match sets
        // both MIME type and extension.
        if (bitmap.getRawFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getBmp()))
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("image/bmp", "bmp");
        }
        else if (bitmap.getRawFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getEmf()))
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("image/x-emf", "emf");
        }
        else if (bitmap.getRawFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getGif()))
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("image/gif", "gif");
        }
        else if (bitmap.getRawFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getJpeg()))
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("image/jpeg", "jpeg");
        }
        else if (bitmap.getRawFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getPng()))
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("image/png", "png");
        }
        else if (bitmap.getRawFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getTiff()))
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("image/tiff", "tiff");
        }
        else if (bitmap.getRawFormat().equals(com.belvovio.watermark.internal.imageio.ImageFormat.getWmf()))
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("image/x-wmf", "wmf");
        }
        else
        {
            image = new com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType("application/octet-stream", "bin");
        }

        com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart part = this.getImageSaver().createPart(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("/ppt/media/image{0}.", image.getExtension()), new com.belvovio.watermark.internal.c.a.s.internal.opc.PartNumbers.NextNumber()
        {
            @Override
            public final int invoke()
            {
                return nextWhileId();
            }
        }, image);

        // The bitmap is re-encoded in its own raw format into a memory stream, and that stream's
        // bytes become the part content; the stream is disposed even if saving throws.
        com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream stream = new com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream();
        try
        {
            bitmap.save(stream, bitmap.getRawFormat());
            part.setBytes(stream.toArray());
        }
        finally
        {
            if (stream != null) stream.dispose();
        }
        return part;
    }

    /**
     * Returns the cached part for the item, creating and caching it on first use.
     */
    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart getOrCreateMedia(CachedItem item)
    {
        if (!this.mediaFiles.containsKey(item))
        {
            return this.createMedia(item);
        }

        return this.mediaFiles.get_Item(item);
    }

    final com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart createMedia(CachedItem item)
    {
        // The item must be an AudioContent; any other CachedItem fails this cast before a part is
        // created.
        final AudioContent clip = (AudioContent)item;

        // The extension is the clip's media category, and the number comes from doubleId, shared
        // with createAudioVideo, so a media item then a video become media1 and media2.
        com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart part = this.getImageSaver().createPart(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("/ppt/media/media{0}.", clip.getMediaCategory()), new com.belvovio.watermark.internal.c.a.s.internal.opc.PartNumbers.NextNumber()
        {
            @Override
            public final String getDelegateId()
            {
                return
                        "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
            }

            @Override
            public final int invoke()
            {
                return nextDoubleId();
            }
        }, com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType.fromMimeType(clip.getContentType()));

        switch (this.getMode())
        {
            default:
                throw new com.belvovio.watermark.internal.exceptions.BaseException();

            case 0:
            case 2:

                // Modes 0 and 2 embed the item's binary data; mode 1 only flags the part external.
                part.setBytes(item.getBinaryData());
                break;

            case 1:

                part.setExternal(true);
                break;
        }

        // Cached only after the mode switch succeeds, so a later call for the same item returns
        // this part.
        this.mediaFiles.addItem(item, part);
        return part;
    }

    /**
     * The media part of a video (= {@link #getOrCreateAudioVideo(IVideo)}), as the video frame's
     * writer relates its shape to it.
     */
    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart getMediaFile(IVideo video)
    {
        return getOrCreateAudioVideo(video);
    }

    /**
     * Returns the cached part for the video, creating and caching it on first use.
     */
    com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart getOrCreateAudioVideo(IVideo video)
    {
        if (!this.audioVideoFiles.containsKey(video))
        {
            return this.createAudioVideo(video);
        }

        return this.audioVideoFiles.get_Item(video);
    }

    final com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart createAudioVideo(IVideo video)
    {
        // The video must be a VideoData; any other IVideo fails this cast.
        final VideoData videoData = (VideoData)video;

        com.belvovio.watermark.internal.c.a.s.internal.opc.PackagePart part = this.getImageSaver().createPart(com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper.concatAll("/ppt/media/media{0}.", videoData.getMediaType()), new com.belvovio.watermark.internal.c.a.s.internal.opc.PartNumbers.NextNumber()
        {
            @Override
            public final String getDelegateId()
            {
                return
                        "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextAudioVideoFileNumber()";
            }

            @Override
            public final int invoke()
            {
                return nextDoubleId();
            }
        }, com.belvovio.watermark.internal.c.a.s.internal.opc.MediaContentType.fromMimeType(videoData.getContentType()));

        switch (this.getMode())
        {
            default:
                throw new com.belvovio.watermark.internal.exceptions.BaseException();

            case 0:
            case 2:

                // Videos are attached as a stream rather than a byte array, unlike images and
                // other media.
                part.setDataStream(videoData.getStreamData());
                break;

            case 1:

                part.setExternal(true);
                break;
        }

        this.audioVideoFiles.addItem(video, part);
        return part;
    }

    final com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<FontKey, com.belvovio.watermark.internal.font.internal.tables.FontEntry> getFontMap()
    {
        return this.fontMap;
    }

    /**
     * Read by every create method and by copyCollectionsTo; changing it between calls changes how
     * later parts are stored but not parts already created.
     */
    int getMode()
    {
        return this.mode;
    }

    void setMode(int value)
    {
        this.mode = value;
    }

    /**
     * Maps one Guid to another; assigned in the constructor and handed out through getStyleMap for
     * callers to fill.
     */
    private com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<com.belvovio.watermark.internal.c.a.s.internal.guid.Guid, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid> styleMap;

    com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary<com.belvovio.watermark.internal.c.a.s.internal.guid.Guid, com.belvovio.watermark.internal.c.a.s.internal.guid.Guid> getStyleMap()
    {
        return this.styleMap;
    }

    public Document2 getOptions()
    {
        return this.options;
    }

    /**
     * Unlike the other counters, this one starts at 1037, so the first nextSuperId call returns
     * 1038.
     */
    private int superId = 1037;
    /**
     * Each of these counters starts at 0 and is advanced only by its own next method, so the
     * sequences are independent of one another.
     */
    private int throwId;
    private int whileId;
    private int doubleId;
    private int importId;
    private int nativeId;
    private int publicId;
    private int gotoId;
    private int longId;
    private int thisId;
    private int voidId;
    private int breakId;
    private int catchId;
    private int classId;
    private int constId;
    private int finalId;
    private int floatId;
    private int shortId;
    private int staticId;
    private int switchId;
    private int throwsId;
    private int returnId;

    public int nextConstId()
    {
        return ++this.constId;
    }

    public final int nextFinalId()
    {
        return ++this.finalId;
    }

    public final int nextFloatId()
    {
        return ++this.floatId;
    }

    public int nextShortId()
    {
        return ++this.shortId;
    }

    public final int nextStaticId()
    {
        return ++this.staticId;
    }

    public int nextSuperId()
    {
        return ++this.superId;
    }

    public int nextThrowId()
    {
        return ++this.throwId;
    }

    /**
     * Reads throwId without advancing it; setThrowId can reset it, after which nextThrowId
     * continues from the new value (set 5, next returns 6).
     */
    public final int getThrowId()
    {
        return this.throwId;
    }

    public final void setThrowId(int param)
    {
        this.throwId = param;
    }

    // Numbers the image parts.
    public int nextWhileId()
    {
        return ++this.whileId;
    }

    private int diagramTextIndex;

    /** Numbers the legacy diagram text parts (/ppt/drawings/legacyDiagramText#.bin) from 1. */
    public int nextDiagramTextIndex()
    {
        return ++this.diagramTextIndex;
    }

    // Numbers the audio and video parts.
    public int nextDoubleId()
    {
        return ++this.doubleId;
    }

    public int nextImportId()
    {
        return ++this.importId;
    }

    public int nextReturnId()
    {
        return ++this.returnId;
    }

    /**
     * Returns the last number given out by nextImportId without advancing it; 0 if none has been
     * given.
     */
    public int getImportId()
    {
        return this.importId;
    }

    public int nextNativeId()
    {
        return ++this.nativeId;
    }

    public int nextPublicId()
    {
        return ++this.publicId;
    }

    public int nextGotoId()
    {
        return ++this.gotoId;
    }

    public int nextLongId()
    {
        return ++this.longId;
    }

    public int nextThisId()
    {
        return ++this.thisId;
    }

    public int nextVoidId()
    {
        return ++this.voidId;
    }

    public int nextBreakId()
    {
        return ++this.breakId;
    }

    /**
     * getNextSlideFileNumber draws from this counter as well, so slide part numbers and any other
     * use of catchId share one sequence.
     */
    public int nextCatchId()
    {
        return ++this.catchId;
    }

    public int nextClassId()
    {
        return ++this.classId;
    }

    /**
     * Same package as getImageSaver and getPackage.
     */
    public com.belvovio.watermark.internal.c.a.s.internal.opc.OpcPackage getSaver()
    {
        return this.getImageSaver();
    }

    public final int nextSwitchId()
    {
        return ++this.switchId;
    }

    public final int nextThrowsId()
    {
        return ++this.throwsId;
    }

    /**
     * Does nothing when the options or their warning callback are null. Otherwise the message and
     * code go to the callback as a CodedException (which throws if the callback answers 1).
     */
    void logWarning(String message, int code)
    {
        // Both the options and their callback are checked first, so a missing callback skips the
        // warning rather than failing.
        if (this.diagnostics != null && this.diagnostics.getWarningCallback() != null)
                (new com.belvovio.watermark.internal.c.a.s.internal.binary.CodedException(
            message, code)).validate(this.diagnostics.getWarningCallback());
    }
}
