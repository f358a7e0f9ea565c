/*
 * Exports a presentation's slides into several paged outputs: a PDF writer, an SvgWriter (used by
 * the exportXps methods), an in-memory DocumentWriter for metafiles, a multi-page TIFF, and HTML
 * markup. Each format has an all-slides entry point that builds the numbers 1..N and calls its
 * pages method; the Default variants hand off to SlideExporter instead. Every pages method takes
 * 1-based slide numbers, skips numbers out of range and hidden slides unless the options allow
 * them, renders each remaining slide, and adds the result to a writer. Disposables created while
 * rendering go into a DisposableRegistry that is emptied in a finally block. For HTML,
 * prepareSlideImages must run before the page loop, because it decides which slides are emitted
 * and how.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.guid.Guid;
import com.belvovio.watermark.internal.util.IntHelper2;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntSize;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter;
import com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters;
import com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.util2.DocumentInfo;
import com.belvovio.watermark.internal.util2.Units;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pagesizes.DocumentWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pagesizes.WriterSettings;
import com.belvovio.watermark.internal.c.a.s.internal.svgwriter.SvgWriter;
import com.belvovio.watermark.internal.encoding.UTF8Encoding;
import com.belvovio.watermark.internal.c.a.s.internal.pages.PageBase;
import com.belvovio.watermark.internal.c.a.s.internal.pages.SlidePage;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.html.WriterBinding;

import java.util.Iterator;
import com.belvovio.watermark.internal.system.DisposableRegistry;

/**
 * Stateless holder of static export routines; they share no fields, only the per-call registry,
 * settings and writer objects each method builds.
 */
class SlideExporter2 {
    /**
     * Builds the list 1..N for every slide. For a deck of 3 slides that is {1, 2, 3}, which makes
     * exportPdfPages visit each slide once, in order.
     */
    static void exportPdf(Presentation presentation, Stream stream, ImageOptions options) {
        int[] slideNumbers = new int[presentation.getSlides().size()];

        for(int i = 0; i < slideNumbers.length; ++i) {
            slideNumbers[i] = i + 1;
        }

        exportPdfPages(presentation, stream, slideNumbers, options);
    }

    /**
     * Renders the listed slides as PDF pages and then fills the document info from the
     * presentation properties before finishing the writer. The info must be set before finish() is
     * called, because that call completes the document.
     */
    static void exportPdfPages(Presentation presentation, Stream stream, int[] slideNumbers, ImageOptions options) {
        // A stream that cannot seek is replaced by an in-memory buffer, and its bytes are copied
        // into the caller's stream only after a successful finish. If an exception is thrown
        // earlier, nothing reaches the caller's stream.
        Stream output = stream.canSeek() ? stream : new ByteArrayStream();
        // Collects resources that renderSlide creates for all pages. They stay alive until the
        // finally block, after the writer has finished.
        DisposableRegistry registry = new DisposableRegistry(30);
        // Every page gets the same size: the slide width and height converted from pixels to
        // points at 72 DPI.
        FloatSize pageSize = new FloatSize((float)Units.pixelsToPointsWithDpi(presentation.getSlideSize().getSize().getWidth(), 72.0D), (float)Units.pixelsToPointsWithDpi(presentation.getSlideSize().getSize().getHeight(), 72.0D));
        PdfWriter writer = new PdfWriter(output, options.getPdfOptions());
        // Drawing settings are shared by every slide render in this call, so all pages use the
        // same quality, resolution and frame options.
        DrawingSettings settings = new DrawingSettings();
        // Only the PDF path sets flipped; the XPS and metafile paths leave it at its default.
        settings.flipped = true;
        settings.autoFit = true;
        settings.settings = options.getRenderSettings();
        // The JPEG quality option is carried in the alpha field of the settings as it stands.
        settings.alpha = options.getJpegQuality();
        settings.resolution = options.getSufficientResolution();
        settings.locked = options.getDrawSlidesFrame();

        try {
            int[] numbers = slideNumbers;
            int count = slideNumbers.length;

            // Entries are processed in the given order. Repeated numbers produce repeated pages,
            // and out-of-range numbers are skipped without error.
            for(int i = 0; i < count; ++i) {
                int slideNumber = numbers[i];
                // Slide numbers are 1-based, so the valid range is 1..size and the list index is
                // slideNumber - 1. For example, 0 or size + 1 would be skipped.
                if (slideNumber >= 1 && slideNumber <= presentation.getSlides().size()) {
                    Slide slide = (Slide)presentation.getSlides().getSlide(slideNumber - 1);
                    // Hidden slides are exported only when ShowHiddenSlides is set. A null slide
                    // is skipped either way.
                    if (slide != null && (!slide.getHidden() || options.getShowHiddenSlides())) {
                        SlidePage page = new SlidePage(pageSize.getWidth(), pageSize.getHeight());
                        // The first argument tells renderSlide whether to save metafiles as PNG.
                        // The renderer's contents are moved onto the page, and its resources are
                        // left to the registry.
                        page.setContents(slide.renderSlide(options.getSaveMetafilesAsPng(), registry, settings).getContents());
                        writer.addPage((PageBase)page);
                    }
                }
            }

            // Producer text is joined from three fixed literals. The same string is stored in two
            // of the info fields below.
            String producer = StringHelper.concatAll(new String[]{"Aspose.Slides for Java", " ", "17.8"});
            // The info object belongs to the writer's document, so setting fields here changes
            // what finish() writes.
            DocumentInfo info = writer.getDocument().getInfo();
            DocumentProperties2 properties = presentation.getDocumentProperties();
            info.setCategory(producer);
            info.setKeywords(properties.getAuthor());
            info.setRevision(properties.getCategory());
            info.copySecondaryMarginTo(((ExtendedDocumentProperties)properties).getCreatedDate().getDateValue());
            info.setCompany(properties.getComments());
            info.setAuthor(producer);
            info.setManager(properties.getKeywords());
            info.setDescription(properties.getLastSavedBy());
            info.copyPrimaryMarginTo(((ExtendedDocumentProperties)properties).getModifiedDate().getDateValue());
            info.copyTertiaryMarginTo(((ExtendedDocumentProperties)properties).getPrintedDate().getDateValue());
            info.setCreatedBy(IntHelper2.toRevision(properties.getRevisionNumber()));
            info.setSubject(properties.getSubject());
            info.setTitle(properties.getTitle());
            // Finishing the writer completes the PDF in output; flushing comes afterwards so the
            // buffered bytes are complete before any copy.
            writer.finish();
            output.flush();
            // True only when a buffer was substituted for a non-seekable stream. The whole buffer
            // is then copied to the caller's stream.
            if (output != stream) {
                ((ByteArrayStream)output).writeTo(stream);
            }
        } finally {
            // Disposes every registered resource whether export succeeded or not. The inner
            // finally also disposes the iterator itself if it implements Disposable.
            Iterator iterator = registry.getCollection().getList().iterator();

            try {
                while(iterator.hasNext()) {
                    Disposable item = (Disposable)iterator.next();
                    item.dispose();
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }

        }

    }

    /**
     * Delegates the whole export to SlideExporter.saveWithImageOptions and adds nothing of its
     * own.
     */
    static void exportPdfDefault(Presentation presentation, Stream stream, ImageOptions options) {
        SlideExporter.saveWithImageOptions(presentation, stream, options);
    }

    /**
     * Same all-slides expansion as exportPdf, for the SvgWriter-based export.
     */
    static void exportXps(Presentation presentation, Stream stream, SvgOptions options) {
        int[] slideNumbers = new int[presentation.getSlides().size()];

        for(int i = 0; i < slideNumbers.length; ++i) {
            slideNumbers[i] = i + 1;
        }

        exportXpsPages(presentation, stream, slideNumbers, options);
    }

    /**
     * Unlike the PDF path, the document info is built first, because the SvgWriter takes it in its
     * constructor. Pages are then added slide by slide.
     */
    static void exportXpsPages(Presentation presentation, Stream stream, int[] slideNumbers, SvgOptions options) {
        // The same buffering rule as in the PDF path applies: a non-seekable target is written
        // only after finish succeeds.
        Stream output = stream.canSeek() ? stream : new ByteArrayStream();
        DisposableRegistry registry = new DisposableRegistry(30);
        String producer = StringHelper.concatAll(new String[]{"Aspose.Slides for Java", " ", "17.8"});
        // The metadata mapping matches exportPdfPages field for field, applied to a standalone
        // DocumentInfo.
        DocumentInfo info = new DocumentInfo();
        DocumentProperties2 properties = presentation.getDocumentProperties();
        info.setCategory(producer);
        info.setKeywords(properties.getAuthor());
        info.setRevision(properties.getCategory());
        info.copySecondaryMarginTo(((ExtendedDocumentProperties)properties).getCreatedDate().getDateValue());
        info.setCompany(properties.getComments());
        info.setAuthor(producer);
        info.setManager(properties.getKeywords());
        info.setDescription(properties.getLastSavedBy());
        info.copyPrimaryMarginTo(((ExtendedDocumentProperties)properties).getModifiedDate().getDateValue());
        info.copyTertiaryMarginTo(((ExtendedDocumentProperties)properties).getPrintedDate().getDateValue());
        info.setCreatedBy(IntHelper2.toRevision(properties.getRevisionNumber()));
        info.setSubject(properties.getSubject());
        info.setTitle(properties.getTitle());
        SvgWriter writer = new SvgWriter(output, info, options.getWriterOptions());
        DrawingSettings settings = new DrawingSettings();
        settings.autoFit = true;
        settings.settings = options.getRenderSettings();
        // The resolution is fixed at 96 and is not taken from the options. Quality, flipping and
        // frame settings are left at their defaults.
        settings.resolution = 96.0F;

        try {
            int[] numbers = slideNumbers;
            int count = slideNumbers.length;

            for(int i = 0; i < count; ++i) {
                int slideNumber = numbers[i];
                if (slideNumber >= 1 && slideNumber <= presentation.getSlides().size()) {
                    Slide slide = (Slide)presentation.getSlides().getSlide(slideNumber - 1);
                    if (slide != null && (!slide.getHidden() || options.getShowHiddenSlides())) {
                        // The page size comes straight from the slide's float size, with no 72-DPI
                        // pixel-to-point conversion as in the PDF path.
                        SlidePage page = new SlidePage(((SlideSize)presentation.getSlideSize()).getSizeF().getWidth(), ((SlideSize)presentation.getSlideSize()).getSizeF().getHeight());
                        // Always passes true as the first renderSlide argument, which the PDF path
                        // takes from SaveMetafilesAsPng.
                        page.setContents(slide.renderSlide(true, registry, settings).getContents());
                        writer.addPage((PageBase)page);
                    }
                }
            }

            // Finish, flush, then copy if buffered: this order keeps the copied bytes complete.
            writer.finish();
            output.flush();
            if (output != stream) {
                ((ByteArrayStream)output).writeTo(stream);
            }
        } finally {
            Iterator iterator = registry.getCollection().getList().iterator();

            try {
                while(iterator.hasNext()) {
                    Disposable item = (Disposable)iterator.next();
                    item.dispose();
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }

        }

    }

    /**
     * Delegates entirely to SlideExporter.saveWithSvgOptions.
     */
    static void exportXpsDefault(Presentation presentation, Stream stream, SvgOptions options) {
        SlideExporter.saveWithSvgOptions(presentation, stream, options);
    }

    /**
     * All-slides entry point for the metafile document export. It forwards 1..N to
     * exportMetafilePages.
     */
    static void exportMetafile(Presentation presentation, Stream stream, SlideShowOptions options) {
        int[] slideNumbers = new int[presentation.getSlides().size()];

        for(int i = 0; i < slideNumbers.length; ++i) {
            slideNumbers[i] = i + 1;
        }

        exportMetafilePages(presentation, stream, slideNumbers, options);
    }

    /**
     * Builds pages in a DocumentWriter that keeps its own output, then copies that output to the
     * stream. No seekability check is needed here, because the target is written only once, at the
     * end.
     */
    static void exportMetafilePages(Presentation presentation, Stream stream, int[] slideNumbers, SlideShowOptions options) {
        // Page size uses the same 72-DPI pixel-to-point conversion as the PDF path.
        FloatSize pageSize = new FloatSize((float)Units.pixelsToPointsWithDpi(presentation.getSlideSize().getSize().getWidth(), 72.0D), (float)Units.pixelsToPointsWithDpi(presentation.getSlideSize().getSize().getHeight(), 72.0D));
        DocumentInfo info = new DocumentInfo();
        WriterSettings writerSettings = new WriterSettings();
        // The writer gets an empty DocumentInfo and default settings, so no presentation metadata
        // is copied here.
        DocumentWriter writer = new DocumentWriter(info, writerSettings);
        // A smaller registry is created here than in the PDF and SVG paths; its use is otherwise
        // identical.
        DisposableRegistry registry = new DisposableRegistry(4);
        DrawingSettings settings = new DrawingSettings();
        settings.autoFit = true;
        settings.settings = options.getRenderSettings();
        settings.locked = options.getDrawSlidesFrame();

        try {
            int[] numbers = slideNumbers;
            int count = slideNumbers.length;

            for(int i = 0; i < count; ++i) {
                int slideNumber = numbers[i];
                if (slideNumber >= 1 && slideNumber <= presentation.getSlides().size()) {
                    Slide slide = (Slide)presentation.getSlides().getSlide(slideNumber - 1);
                    if (slide != null && (!slide.getHidden() || options.getShowHiddenSlides())) {
                        SlidePage page = new SlidePage(pageSize.getWidth(), pageSize.getHeight());
                        // Each renderer is disposed right after its page is added. Only its
                        // contents are kept on the page, while registry items live until the end.
                        WatermarkRenderer renderer = slide.renderSlide(options.getSaveMetafilesAsPng(), registry, settings);

                        try {
                            page.setContents(renderer.getContents());
                            writer.addPage((PageBase)page);
                        } finally {
                            // The null check guards the dispose call if renderSlide returned null.
                            // In that case the setContents call above would already have thrown
                            // inside the try.
                            if (renderer != null) {
                                renderer.dispose();
                            }

                        }
                    }
                }
            }

            writer.finish();
            // The writer's buffered output is written in one piece after finish(), then the target
            // stream is flushed.
            writer.getOutput().writeTo(stream);
            stream.flush();
        } finally {
            Iterator iterator = registry.getCollection().getList().iterator();

            try {
                while(iterator.hasNext()) {
                    Disposable item = (Disposable)iterator.next();
                    item.dispose();
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }

        }

    }

    /**
     * All-slides entry point for multi-page TIFF; forwards 1..N to exportTiffPages.
     */
    static void exportTiff(Presentation presentation, Stream stream, TiffOptions options) {
        int[] slideNumbers = new int[presentation.getSlides().size()];

        for(int i = 0; i < slideNumbers.length; ++i) {
            slideNumbers[i] = i + 1;
        }

        exportTiffPages(presentation, stream, slideNumbers, options);
    }

    /**
     * Passes the mapped compression code from toTiffCompression to
     * SlideExporter.saveWithTiffOptions. There, compression type 0 maps to the default code 2.
     */
    static void exportTiffDefault(Presentation presentation, Stream stream, TiffOptions options) {
        SlideExporter.saveWithTiffOptions(presentation, stream, options, toTiffCompression(options.getCompressionType()));
    }

    /**
     * Writes one TIFF frame per exported slide: the first frame starts the file, later frames are
     * appended to it, and a final call closes it. Parameter slot 0 is reserved for the save flag
     * and is rewritten before each of these steps.
     */
    static void exportTiffPages(Presentation presentation, Stream stream, int[] slideNumbers, TiffOptions options) {
        ImageCodecInfo encoder = null;
        // Scans all encoders for a TIFF MIME type, compared in lower case. Because the loop does
        // not break, the last match in the list is used.
        ImageCodecInfo[] codecs = ImageCodecInfo.getImageEncoders();
        int codecCount = codecs.length;

        for(int i = 0; i < codecCount; ++i) {
            ImageCodecInfo codec = codecs[i];
            if (StringHelper.equals(StringHelper.toLower(codec.getMimeType()), "image/tiff")) {
                encoder = codec;
            }
        }

        // Throws before anything is written if no encoder matched.
        Encoder saveFlag = Encoder.SAVE_FLAG;
        if (encoder == null) {
            throw new PresentationException("Multi-page TIFF encoder not found.");
        } else {
            EncoderParameters params;
            // Compression type 0 adds no compression parameter. That gives two slots (save flag,
            // color depth) instead of three (save flag, compression, color depth).
            if (options.getCompressionType() != 0) {
                params = new EncoderParameters(3);
                params.getParams()[1] = new EncoderParameter(Encoder.COMPRESSION, toTiffCompression(options.getCompressionType()));
                params.getParams()[2] = new EncoderParameter(Encoder.COLOR_DEPTH, options.getPixelFormat());
            } else {
                params = new EncoderParameters(2);
                params.getParams()[1] = new EncoderParameter(Encoder.COLOR_DEPTH, options.getPixelFormat());
            }

            // Holds the first rendered frame; every later frame is appended through it, so it
            // stays the owner of the file being written.
            Bitmap firstFrame = null;

            for(int i = 0; i < slideNumbers.length; ++i) {
                // Converts to a 0-based index and checks 0..size-1, which is the same range as
                // 1..size for 1-based numbers.
                int slideIndex = slideNumbers[i] - 1;
                if (slideIndex >= 0 && slideIndex <= presentation.getSlides().size() - 1) {
                    Slide slide = (Slide)presentation.getSlides().getSlide(slideIndex);
                    if (slide != null && (!slide.getHidden() || options.getShowHiddenSlides())) {
                        // A copy of the slide size is used for the pixel calculation below.
                        FloatSize slideSize = ((SlideSize)presentation.getSlideSize()).getSizeF().copy();
                        // With auto size, width is the slide width in 96-DPI units scaled by
                        // dpiX/96. For example, 960 units at dpiX 192 gives 960 * 2 = 1920 pixels.
                        // Otherwise the fixed width from the resolution options is used unchanged.
                        int width = !options.getResolution().isAutoSize() ? options.getResolution().getFixedWidth() : TypeUtils.roundToInt(Double.valueOf(Units.pointsToUnits(slideSize.getWidth(), 96.0D) * (TypeUtils.toFloatValue(Long.valueOf(options.getDpiX()), 10) / 96.0F)), 14);
                        int height = !options.getResolution().isAutoSize() ? options.getResolution().getFixedHeight() : TypeUtils.roundToInt(Double.valueOf(Units.pointsToUnits(slideSize.getHeight(), 96.0D) * (TypeUtils.toFloatValue(Long.valueOf(options.getDpiY()), 10) / 96.0F)), 14);
                        // Renders the slide directly at the computed pixel size, then tags the
                        // bitmap with the requested DPI.
                        Bitmap frame = slide.renderToBitmap((new IntSize(width, height)).copy());
                        frame.setResolution(TypeUtils.toFloatValue(options.getDpiX(), 10), TypeUtils.toFloatValue(options.getDpiY(), 10));
                        if (frame != null) {
                            if (firstFrame == null) {
                                firstFrame = frame;
                                // The first frame is saved to the stream with one save-flag value,
                                // which begins the file.
                                params.getParams()[0] = new EncoderParameter(saveFlag, 18);
                                firstFrame.save(stream, encoder, params);
                            } else {
                                // Later frames are added through appendFrame on the first frame
                                // with a different save-flag value. This requires the first frame
                                // to have been saved already.
                                params.getParams()[0] = new EncoderParameter(saveFlag, 23);
                                firstFrame.appendFrame(frame, params);
                            }
                        }
                    }
                }
            }

            // The closing flag is sent only if at least one frame was written. If every slide was
            // skipped, the stream receives nothing.
            params.getParams()[0] = new EncoderParameter(saveFlag, 20);
            if (firstFrame != null) {
                firstFrame.finish(params);
            }

        }
    }

    /**
     * All-slides entry point for HTML; forwards 1..N to exportHtmlPages.
     */
    static void exportHtml(Presentation presentation, Stream stream, HtmlOptions options) {
        int[] slideNumbers = new int[presentation.getSlides().size()];

        for(int i = 0; i < slideNumbers.length; ++i) {
            slideNumbers[i] = i + 1;
        }

        exportHtmlPages(presentation, stream, slideNumbers, options);
    }

    /**
     * Delegates entirely to SlideExporter.saveWithPdfOptions with the HTML options.
     */
    static void exportHtmlDefault(Presentation presentation, Stream stream, HtmlOptions options) {
        SlideExporter.saveWithPdfOptions(presentation, stream, options);
    }

    /**
     * Writes HTML for the listed slides through a page handler. Kind 1 emits raster images (JPEG,
     * PNG or TIFF); other kinds set up SVG renderers. Each slide is either embedded inline or
     * saved to storage and referenced by URL, as decided in prepareSlideImages.
     */
    static void exportHtmlPages(Presentation presentation, Stream stream, int[] slideNumbers, HtmlOptions options) {
        // A null options argument is replaced by a default HtmlOptions, so the rest of the method
        // can read options without null checks.
        if (options == null) {
            options = new HtmlOptions();
        }

        // Storage receives externally saved slide images and supplies their URLs.
        ImageStorage storage = options.getStorage();
        DrawingSettings settings = new DrawingSettings();
        settings.resolution = 96.0F;
        settings.pointsPerInch = options.getPaginationOptions().getDpi();
        settings.enabled = options.getDeletePicturesCroppedAreas();
        // The registry is shared by the common page builder and by prepareSlideImages when it
        // registers each slide image.
        ImageRegistry imageRegistry = new ImageRegistry();
        SvgPageBuilder pageBuilder = new SvgPageBuilder(imageRegistry);
        PictureCropContext cropContext = null;
        SvgGraphicsRenderer[] renderers = null;
        // Per-slide arrays are indexed by 0-based slide index (slide number - 1), not by position
        // in slideNumbers.
        String[] titles = new String[presentation.getSlides().size()];
        String[] urls = new String[presentation.getSlides().size()];
        int[] imageIds = null;
        // Collects rendering resources across all slides; it is disposed in the outer finally.
        DisposableRegistry registry = new DisposableRegistry();
        // Markup is written as UTF-8 through this writer, which is flushed once after endDocument.
        StreamWriter writer = new StreamWriter(stream, new UTF8Encoding(true));
        new WriterBinding(writer);
        // Filled by prepareSlideImages with the 0-based indices of the slides that will actually
        // be written, in the given order.
        ResizableList slideIndices = new ResizableList();
        ImageOptions2 imageOptions = options.getImageOptions2();
        int kind = imageOptions.getKind();
        String mimeType = "image/svg+xml";
        String extension = "svg";
        ImageCodecInfo codec = null;
        EncoderParameters encoderParams = null;
        PageContext context;
        // Kind 1 selects raster output and picks the MIME type, extension and encoder parameters
        // from the image format. Any other kind takes the SVG setup in the else branch.
        if (kind == 1) {
            context = new PageContext(writer, ((SlideSize)presentation.getSlideSize()).getSizeF().copy(), 3);
            // indexed by slide index, like the other per-slide arrays
            imageIds = new int[presentation.getSlides().size()];
            // JPEG is the only format that gets encoder parameters, which here are the quality
            // from the options. PNG and TIFF are encoded with null parameters.
            if (Guid.equalGuids(imageOptions.getFormat().getGuid(), ImageFormat.getJpeg().getGuid())) {
                mimeType = "image/jpeg";
                extension = "jpg";
                encoderParams = new EncoderParameters(1);
                encoderParams.getParams()[0] = new EncoderParameter(Encoder.JPEG_QUALITY, options.getJpegQuality());
            } else if (Guid.equalGuids(imageOptions.getFormat().getGuid(), ImageFormat.getPng().getGuid())) {
                mimeType = "image/png";
                extension = "png";
            } else {
                // Formats other than JPEG, PNG and TIFF are rejected before anything is written.
                if (!Guid.equalGuids(imageOptions.getFormat().getGuid(), ImageFormat.getTiff().getGuid())) {
                    throw new ArgumentException("Unsupported image format");
                }

                mimeType = "image/tiff";
                extension = "tif";
            }

            // Finds the first encoder whose MIME type exactly matches the chosen one. If none
            // matches, codec stays null.
            ImageCodecInfo[] codecs = ImageCodecInfo.getImageEncoders();
            int codecCount = codecs.length;

            for(int i = 0; i < codecCount; ++i) {
                ImageCodecInfo candidate = codecs[i];
                if (StringHelper.equals(candidate.getMimeType(), mimeType)) {
                    codec = candidate;
                    break;
                }
            }
        } else {
            // SVG path: page context mode 0, one renderer slot per slide, and a crop context for
            // pictures.
            int mode = 0;
            // The page context size here is the slide size divided by 72, unlike the raster
            // branch, which uses the float slide size with mode 3.
            FloatSize slideSize = new FloatSize((float)presentation.getSlideSize().getSize().getWidth() / 72.0F, (float)presentation.getSlideSize().getSize().getHeight() / 72.0F);
            context = new PageContext(writer, slideSize.copy(), mode);
            // The hidden flag is set only on the SVG path.
            settings.hidden = true;
            renderers = new SvgGraphicsRenderer[presentation.getSlides().size()];
            // A crop layout carried by the source options is reused when present; otherwise a new
            // PictureCropContext is made. Either way it is bound to this call's storage and crop
            // option.
            if (options.getSource() != null && ((ImageOptions2)options.getSource()).getCropContext() != null) {
                cropContext = (PictureCropContext)((ImageOptions2)options.getSource()).getCropContext().getCropLayout();
            }

            if (cropContext == null) {
                cropContext = new PictureCropContext();
            }

            cropContext.setStorage(storage);
            cropContext.setDeletePicturesCroppedAreas(options.getDeletePicturesCroppedAreas());
        }

        // The handler is called without a null check and receives begin and end callbacks for the
        // document and for each slide.
        PageHandler handler = options.getPageHandler();

        try {
            // Must run before the loop: it fills titles, URLs, image ids or renderers, and
            // slideIndices, which drive everything below.
            prepareSlideImages(presentation, slideNumbers, titles, urls, imageIds, renderers, slideIndices, mimeType, pageBuilder, imageRegistry, storage, extension, kind, cropContext, options.getShowHiddenSlides());
            handler.beginDocument(context, presentation);

            // Iterates only the slides that prepareSlideImages accepted, in the order of
            // slideNumbers.
            for(int i = 0; i < slideIndices.size(); ++i) {
                int slideIndex = (Integer)slideIndices.get_Item(i);
                // Gives the context the previous, current and next slide index, with -1 at either
                // end. For slideIndices [0, 2, 5] at i = 1 this is (0, 2, 5), and at i = 0 it is
                // (-1, 0, 2).
                context.setPageRange(i > 0 ? ((Integer)slideIndices.get_Item(i - 1)).intValue() : -1, slideIndex, i + 1 < slideIndices.size() ? ((Integer)slideIndices.get_Item(i + 1)).intValue() : -1);
                handler.beginSlide(context, presentation.getSlides().getSlide(slideIndex));
                // The context is reset after every handler callback so each step starts from a
                // clean state.
                context.reset();
                Slide slide = (Slide)presentation.getSlides().getSlide(slideIndex);
                // A null URL means the slide is embedded in the page. A non-null URL means its
                // image is saved to storage and referenced by tag.
                if (urls[slideIndex] == null) {
                    if (kind == 0) {
                        SvgGraphicsRenderer renderer = renderers[slideIndex];
                        // Inline SVG rendering marks the size as changed first. The callback links
                        // the renderer, context, handler callback and crop layout for this slide.
                        renderer.sizeChanged = true;
                        settings.renderer = new ImageRenderCallback(renderer, context, handler.getCallback(), cropContext.getCropLayout());
                        slide.renderTo(renderer, registry, settings);
                        // The SVG is written into the page only when the renderer reports it
                        // visible.
                        if (renderer.isVisible()) {
                            renderer.drawShape(context.getOutput(), false);
                        }
                    } else {
                        // Raster inline: the slide is rendered at the square pixel size from the
                        // image options and written as a base64 img tag.
                        writeBase64Image(writer, ((Slide)presentation.getSlides().getSlide(slideIndex)).renderSized(imageOptions.getPixelSize(), imageOptions.getPixelSize()), codec, encoderParams);
                    }
                } else {
                    // A temporary buffer holds the encoded slide before it is handed to storage;
                    // it is disposed in the finally block.
                    ByteArrayStream buffer = new ByteArrayStream();

                    try {
                        if (kind == 0) {
                            slide.renderTo(renderers[slideIndex], registry, settings);
                            renderers[slideIndex].drawShape(buffer, true);
                            // pendingTextMode holds the image id set in prepareSlideImages for
                            // external slides, so the SVG bytes are stored under that id.
                            storage.saveExternal(renderers[slideIndex].pendingTextMode, buffer.toArray());
                            // The markup references the stored file by the URL resolved earlier,
                            // using an object tag for SVG.
                            writer.writeLine(StringHelper.format("<object data=\"{0}\" type=\"image/svg+xml\" class=\"slideImage\"></object>", urls[slideIndex]));
                        } else {
                            ((Slide)presentation.getSlides().getSlide(slideIndex)).renderSized(imageOptions.getPixelSize(), imageOptions.getPixelSize()).saveWithCodec(buffer, codec, encoderParams);
                            // Raster external: the bytes are stored under the id recorded in
                            // imageIds for this slide index.
                            storage.saveExternal(imageIds[slideIndex], buffer.toArray());
                            writer.writeLine(StringHelper.format("<img src=\"{0}\" class=\"slideImage\">", urls[slideIndex]));
                        }
                    } finally {
                        if (buffer != null) {
                            buffer.dispose();
                        }

                    }
                }

                // endSlide receives the same slide object as beginSlide, and the context is reset
                // again before the next slide.
                handler.endSlide(context, presentation.getSlides().getSlide(slideIndex));
                context.reset();
            }

            // Closes the document through the handler, then flushes so all buffered markup reaches
            // the stream.
            handler.endDocument(context, presentation);
            context.reset();
            writer.flush();
        } finally {
            // Same cleanup as the other paths: registry items are disposed even if rendering or
            // the handler threw.
            Iterator iterator = registry.getCollection().getList().iterator();

            try {
                while(iterator.hasNext()) {
                    Disposable item = (Disposable)iterator.next();
                    item.dispose();
                }
            } finally {
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable)iterator).dispose();
                }

            }

        }

    }

    /**
     * Encodes the image with the given codec into memory and writes an img tag whose src is a
     * base64 data URI with no media type.
     */
    static void writeBase64Image(StreamWriter writer, ImageEncoder image, ImageCodecInfo codec, EncoderParameters params) {
        ByteArrayStream buffer = new ByteArrayStream();

        try {
            image.saveWithCodec(buffer, codec, params);
            // Only the first getLength() bytes of the backing buffer are encoded, because the
            // buffer array can be longer than the data written.
            writer.writeLine(StringHelper.format("<img src=\"data:;base64,{0}\" class=\"slideImage\">", Converter.toBase64StringRange(buffer.getBuffer(), 0, (int)buffer.getLength())));
        } finally {
            if (buffer != null) {
                buffer.dispose();
            }

        }

    }

    /**
     * For each valid, visible slide: records its title, registers its image, decides whether it is
     * external, inline or dropped, and sets up either an SVG renderer or an image id. All outputs
     * are written into the caller's arrays and list, indexed by slide number - 1.
     */
    private static void prepareSlideImages(Presentation presentation, int[] slideNumbers, String[] titles, String[] urls, int[] imageIds, SvgGraphicsRenderer[] renderers, ResizableList<Integer> slideIndices, String mimeType, SvgPageBuilder pageBuilder, ImageRegistry imageRegistry, ImageStorage storage, String extension, int kind, PictureCropContext cropContext, boolean showHiddenSlides) {
        for(int i = 0; i < slideNumbers.length; ++i) {
            // Same 1-based range check as the export loops; entries that fail it are left out of
            // slideIndices.
            if (slideNumbers[i] >= 1 && slideNumbers[i] <= presentation.getSlides().size()) {
                Slide slide = (Slide)presentation.getSlides().getSlide(slideNumbers[i] - 1);
                if (slide != null && (!slide.getHidden() || showHiddenSlides)) {
                    // The shared page builder is pointed at this slide's number before any shapes
                    // are read.
                    pageBuilder.setPageIndex(slide.getSlideNumber());

                    // The title is taken from the first autofit shape whose placeholder type is 0
                    // or 2. If none is found, the title stays null.
                    for (Shape shape : (Iterable<Shape>)slide.getShapes()) {
                        if (shape instanceof AutofitShape && shape.getPlaceholder() != null && (shape.getPlaceholder().getType() == 0 || shape.getPlaceholder().getType() == 2)) {
                            titles[slideNumbers[i] - 1] = ((ParagraphListener)((AutofitShape)shape).getTextShape()).getText();
                            break;
                        }
                    }

                    // One-element array used as an out parameter: register writes the image's
                    // state into status[0].
                    int[] status = new int[]{0};
                    int imageId = imageRegistry.register(storage, slide, null, "slide", mimeType, extension, status);
                    int state = status[0];
                    // State 0 means the image is stored externally, so a URL is requested for it.
                    boolean isExternal = state == 0;
                    if (isExternal) {
                        urls[slideNumbers[i] - 1] = storage.getUrl(imageId, 0);
                        // If storage gives no URL, the state becomes 2, which drops the slide from
                        // output below.
                        if (urls[slideNumbers[i] - 1] == null) {
                            state = 2;
                        }
                    }

                    // Slides in state 2 are never added to slideIndices, so the page loop never
                    // visits them.
                    if (state != 2) {
                        slideIndices.addItem(slideNumbers[i] - 1);
                        if (kind == 0) {
                            // External SVG slides get their own page builder; inline ones share
                            // the common builder that was given this slide's page index.
                            SvgPageBuilder builder = isExternal ? new SvgPageBuilder(imageRegistry) : pageBuilder;
                            renderers[slideNumbers[i] - 1] = new SvgGraphicsRenderer(TypeUtils.roundToInt(presentation.getSlideSize().getSize().getWidth(), 14), TypeUtils.roundToInt(presentation.getSlideSize().getSize().getHeight(), 14), 72.0F, 72.0F, 72.0F, cropContext, builder);
                            // Stores the image id on the renderer for external slides, or 0 for
                            // inline ones; exportHtmlPages later reads it as the storage key.
                            renderers[slideNumbers[i] - 1].pendingTextMode = isExternal ? imageId : 0;
                            renderers[slideNumbers[i] - 1].rotated = true;
                        } else {
                            // Raster kinds record the registry id here, which is used later when
                            // saving the encoded bytes externally.
                            imageIds[slideNumbers[i] - 1] = imageId;
                        }
                    }
                }
            }
        }

    }

    /**
     * Maps the option's compression code to the encoder's compression value: 1→6, 2→3, 3→4 and
     * 5→5. Any other code, including 0 and 4, returns 2.
     */
    private static int toTiffCompression(int compressionType) {
        switch (compressionType) {
            case 1:
                return 6;
            case 2:
                return 3;
            case 3:
                return 4;
            case 5:
                return 5;
            default:
                return 2;
        }
    }
}
