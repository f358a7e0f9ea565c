/*
 * Turns a Diagram's pages into PDF, raster or metafile images, TIFF, word-processing documents,
 * XAML, HTML frame sets and single-page output. The export methods first reject a page index at or
 * past the page count, then take pages from that index for up to the requested count. Most of them
 * skip hidden pages unless told otherwise, and skip background pages when only foreground pages
 * are wanted. Each page becomes a PageDrawing node from a DiagramPageRenderer, either through
 * renderPageFrame, which evaluates size and scale formulas and enlarges the page for the duration
 * of rendering, or directly through renderPageAt. The nodes then go either to a format writer that
 * must be finished before its result is read, or to renderToBitmap for pixel output.
 */
package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.diagram.connector.compat.system.StringConvert;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.diagram.connector.platform.system.collections.ListHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.diagram.connector.platform.system.drawing.Brushes;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.diagram.connector.platform.system.drawing.Rect;
import com.belvovio.watermark.internal.c.a.ms.d.io.Directory;
import com.belvovio.watermark.internal.io.FileStream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.diagram.connector.platform.system.io.Path;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.StreamWriter;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.DocumentProperties;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.DocumentWriter;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.DocumentWriterSettings;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.GraphicsRenderer;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.JpegSaver;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.PageDrawing;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.PdfEncryptionDetails;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.PdfOptions;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.PdfWriter;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.RenderNode;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.SinglePageExporter;
import com.belvovio.watermark.internal.diagram.connector.shared.rendering.UnitConverter;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.XamlWriter;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.metafile.MetafileGraphics;
import com.belvovio.watermark.internal.diagram.connector.rendering.writers.metafile.MetafileRecorder;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;

/**
 * Holds only static routines and no fields, so each call builds its own renderer, writer and
 * streams and nothing is shared between calls.
 */
class DiagramExporter
{
    /**
     Export diagram pages to PDF format.

     @param stream Output stream to put the result.
     @param diagram Diagram to export.
     @param options Export options.
     @throws Exception
     */
    public static void exportToPdf(Stream stream, PdfSaveOptions options,
                                   Diagram diagram) throws Exception
    {
        // An index equal to or beyond the page count is reported through ExceptionHelper, with the
        // index placed in the message text.
        if (options.getPageIndex() >= diagram.getPages().getCount())
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(options.getPageIndex())));


        // The PDF is built in memory and copied to the caller's stream only after the writer has
        // finished, so the caller's stream receives nothing if rendering fails part way; the
        // finally block closes the buffer either way.
        MemoryStream memoryStream = new MemoryStream();
        try {
            // Create the Renderer and PDF Options
            DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, options);
            PdfOptions pdfOptions = createPdfOptions(options);
            // Create the PDF Writer and input all pages.

            PdfWriter pdfWriter = new PdfWriter(memoryStream, pdfOptions);
            // The loop stops at whichever runs out first, the pages after pageIndex or pageCount:
            // with 5 pages, pageIndex 3 and pageCount 10, it visits pages 3 and 4.
            for (int i = 0; ((i + options.getPageIndex()) < diagram.getPages().getCount()) && (i < options.getPageCount()); i++) {
                Page page = diagram.getPages().getPage(i + options.getPageIndex());
                // A page passes when hidden pages are requested or when its visibility value is
                // anything other than the hidden code.
                if ((options.getExportHiddenPage() == true) || page.getPageSheet().getPageProps().getVisibility().getValue() != 2 /*Hidden*/) {
                    // Pages with background code 2 are dropped only when foreground-only saving is
                    // on; this test runs after the visibility test, so both filters apply.
                    if (page.getBackground() == 2 && options.getSaveForegroundPagesOnly()) {
                        continue;
                    }
                    // renderPageFrame yields the page frame, then renderTo fills it with content
                    // before the writer receives it, so pages reach the writer in document order.
                    PageDrawing pdfPage = renderPageFrame(renderer, page);
                    renderer.renderTo(pdfPage);
                    pdfWriter.addPage((RenderNode) pdfPage);
                }
            }
            // finish has to run before the buffer is read; only after it does the memory stream
            // hold the complete PDF.
            pdfWriter.finish();

            // Copy the data into the output stream.
            stream.write(memoryStream.toArray(), 0, memoryStream.toArray().length);
        } finally {
            if (memoryStream != null) {
                memoryStream.close();
            }
        }
    }

    /**
     * Produces an empty metafile: the recorder gets the same fixed bit depth, map, draw,
     * background and stretch settings as the metafile branch of exportImage, a context is created
     * but nothing is drawn into it, and the recorded bytes are returned.
     */
    public static byte[] createPlaceholderImage(Rectangle bounds, Dimension pageSize, Dimension dpi) throws Exception
    {
        MetafileRecorder metafileRecorder = new MetafileRecorder(bounds, pageSize, dpi);
        metafileRecorder.setBitsPerPixel(0x0018);
        metafileRecorder.setMapMode(0x0001);
        metafileRecorder.setDrawMode(0x000d);
        metafileRecorder.setBackgroundMode(0x0001);
        metafileRecorder.setStretchMode(0x0003);
        metafileRecorder.createContext();
        MemoryStream memoryStream = new MemoryStream();
        metafileRecorder.save(memoryStream.getOutputStream());
        memoryStream.setPosition(0L);
        return memoryStream.toArray();
    }

    /**
     Export a diagram page to image format

     @param stream Output stream to put the result.
     @param diagram Diagram to export.
     @param options Export options.
     @throws Exception
     */
    public static void exportImage(Stream stream, ImageSaveOptions options,
                                   Diagram diagram) throws Exception
    {
        if (options.getPageIndex() >= diagram.getPages().getCount())
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(options.getPageIndex())));

        // Only the single page at pageIndex is used; a hidden page without the hidden-page flag
        // ends the call with nothing written.
        Page page = diagram.getPages().getPage(options.getPageIndex());
        if (!options.getExportHiddenPage() && page.getPageSheet().getPageProps().getVisibility().getValue() == 2 /*Hidden*/)
            return;

        // Save format code 3 takes the TIFF path, which builds its own renderer and bitmap, so
        // none of the steps below run for it.
        if (options.getSaveFormat() == 3)
            exportMultiPageTiff(stream, options, diagram);
        else {
            // Create the image renderer.
            DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, options);
            // The frame goes through renderPageFrame, so size formulas are evaluated first; a
            // frame that is zero in both width and height writes nothing, while a frame with only
            // one zero side still continues.
            PageDrawing imageNode = renderPageFrame(renderer, page);

            // Check page size
            if ((imageNode.getWidth() == 0) && (imageNode.getHeight() == 0))
                return;

            // Render the pages to the output bitmap
            Bitmap bitmap = renderToBitmap(imageNode, options);

            // Apply brightness to the bitmap
            try {
                // The brightness pass runs only when the option was set, and it visits every
                // pixel, with x in the outer loop and y in the inner loop.
                if (options.hasImageBrightness()) {
                    float brightness = options.getImageBrightness();

                    for (int x = 0; x < bitmap.getWidth(); x++) {
                        for (int y = 0; y < bitmap.getHeight(); y++) {
                            Color2 color = bitmap.getPixel(x, y);

                            int r, g, b;
                            // Each channel is multiplied by twice the brightness and clamped to
                            // 0..255, so 0.5 leaves colours unchanged; for red 200, brightness
                            // 0.75 gives 300, clamped to 255, and brightness 0.25 gives 100.
                            r = (int) ((color.getR() & 0xFF) * brightness * 2);
                            if (r < 0)
                                r = 0;
                            if (r > 0xFF)
                                r = 0xFF;

                            g = (int) ((color.getG() & 0xFF) * brightness * 2);
                            if (g < 0)
                                g = 0;
                            if (g > 0xFF)
                                g = 0xFF;

                            b = (int) ((color.getB() & 0xFF) * brightness * 2);
                            if (b < 0)
                                b = 0;
                            if (b > 0xFF)
                                b = 0xFF;

                            bitmap.setPixel(x, y, Color2.fromRgb(r & 0xff, g & 0xff, b & 0xff));
                        }
                    }
                }

                // Save the bitmap.
                if (options.getSaveFormat() == 7) {
                    // Format code 7 goes through JpegSaver at the requested quality, with the
                    // adjusted bitmap as its source, so the brightness change is included.
                    JpegSaver.save(bitmap, stream, options.getJpegQuality());
                } else if (options.getSaveFormat() == 6)
                    try {
                        // Exceptions thrown anywhere in this branch, including the one for a null
                        // page, are caught by the catch below and are not passed on to the caller.
                        int[] dims = new int[]{1, 1};
                        // Metafile bounds come from the node's width and height converted by
                        // UnitConverter and truncated to int; the starting values of 1 are always
                        // overwritten.
                        dims[0] = (int) UnitConverter.convert(imageNode.getWidth());
                        dims[1] = (int) UnitConverter.convert(imageNode.getHeight());
                        new Rect(0, 0, dims[0], dims[1]);

                        // The recorder's page size and resolution are fixed values, the same in
                        // every call, and are not read from the options.
                        Dimension pageSize = new Dimension(1024, 768);
                        Dimension dpi = new Dimension(271, 203);
                        Rectangle bounds2 = new Rectangle(0, 0, dims[0], dims[1]);
                        // Create the metafile recorder
                        MetafileRecorder metafileRecorder = new MetafileRecorder(bounds2, pageSize, dpi);
                        metafileRecorder.setBitsPerPixel(0x0018);
                        metafileRecorder.setMapMode(0x0001);
                        metafileRecorder.setDrawMode(0x000d);
                        metafileRecorder.setBackgroundMode(0x0001);
                        metafileRecorder.setStretchMode(0x0003);
                        // The page is drawn into the vector context rather than into the bitmap,
                        // so the brightness pass above has no effect on this output.
                        MetafileGraphics metafileContext = metafileRecorder.createContext();
                        if (page != null) {
                            // Create renderer
                            GraphicsRenderer renderer1 = new GraphicsRenderer();
                            renderer1.renderToMetafile(imageNode, metafileContext);
                        } else {
                            throw new Exception("ArgumentNull node");
                        }
                        // The recording is saved directly to the caller's stream, which is then
                        // rewound to position 0.
                        metafileRecorder.save(stream.getOutputStream());
                        stream.setPosition(0L);
                    } catch (Exception ex) {
                    }
                else {
                    // Write a single page to the image stream
                    bitmap.save(stream, options.getImageFormat());
                }

            } finally {
                // The bitmap is disposed on every path out of the try, including when saving
                // throws.
                if (bitmap != null) {
                    bitmap.dispose();
                }
            }
        }
    }

    /**
     Export diagram pages with the document writer.

     @param stream Output stream to put the result.
     @param diagram Diagram to export.
     @param options Export options.
     @throws Exception
     */
    public static void exportDocument(Stream stream, DocumentSaveOptions options,
                                      Diagram diagram) throws Exception
    {
        if (options.getPageIndex() >= diagram.getPages().getCount())
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(options.getPageIndex())));

        // Create the Renderer
        DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, options);
        // Document metadata is copied from the diagram once, before any page is added.
        DocumentProperties properties = createDocumentProperties(diagram);

        // Create the document writer and input all pages.
        DocumentWriter wordWriter = new DocumentWriter(properties, new DocumentWriterSettings());
        // Uses the same page window and filters as the PDF export, but pages come from
        // renderPageAt by absolute index, so the formula evaluation and temporary enlargement done
        // by renderPageFrame do not happen here.
        for (int i = 0; ((i + options.getPageIndex()) < diagram.getPages().getCount()) && (i < options.getPageCount()); i++) {
            Page page = diagram.getPages().getPage(i + options.getPageIndex());
            if ((options.getExportHiddenPage() == true) || page.getPageSheet().getPageProps().getVisibility().getValue() != 2 /*Hidden*/) {
                if (diagram.getPages().getPage(i + options.getPageIndex()).getBackground() == 2 && options.getSaveForegroundPagesOnly()) {
                    continue;
                }
                PageDrawing wordPage = renderer.renderPageAt(i + options.getPageIndex());
                renderer.renderTo(wordPage);
                wordWriter.addPage((RenderNode) wordPage);
            }
        }
        // finish completes the document; getResult is read only after it and saved to the caller's
        // stream.
        wordWriter.finish();
        // Copy the data into the output stream.
        wordWriter.getResult().save(stream);
    }

    /**
     Export a diagram page to XAML format.

     @param outFilePath Output file name to put the result.
     @param diagram Diagram to export.
     @param options Export options.
     @throws Exception
     */
    public static void exportXaml(String outFilePath, XamlSaveOptions options,
                                  Diagram diagram) throws Exception
    {
        if (options.getPageIndex() >= diagram.getPages().getCount())
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(options.getPageIndex())));

        // The extension test ignores case, so "plan.XAML" is kept as is while "plan" becomes
        // "plan.xaml".
        if (!".xaml".equals(Path.getExtension(outFilePath).toLowerCase()))
            outFilePath = outFilePath + ".xaml";
        // Create resources path and name
        String basePath = Path.getFileNameWithoutExtension(outFilePath);

        // Resources go to a sibling folder named after the file, so "out/plan.xaml" uses
        // "out/plan_Resources"; the writer receives both that full path and the bare folder name.
        String resourcesFolder = basePath + "_Resources";
        String outFileResourcesPath = Path.combine(Path.getDirectoryName(outFilePath), resourcesFolder);
        // Create the Output Stream
        FileStream outputStream = new FileStream(outFilePath, 2);
        try {
            // Create Renderer.
            DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, new DocumentSaveOptions());
            // Create XAML Document Writers and Save their Content to streams.
            XamlWriter xamlWriter = new XamlWriter(outputStream, outFileResourcesPath, resourcesFolder);
            // Unlike the other multi-page exports, this loop applies only the foreground filter
            // and does not test page visibility.
            for (int pageIndex = 0; ((pageIndex + options.getPageIndex()) < diagram.getPages().getCount()) && (pageIndex < options.getPageCount()); pageIndex++) {
                // If only foreground pages requested and if diagram page is not foreground
                if ((diagram.getPages().getPage(pageIndex + options.getPageIndex()).getBackground() == 2) && (options.getSaveForegroundPagesOnly())) {
                    continue;
                }
                PageDrawing xamlPage = renderer.renderPageAt(pageIndex + options.getPageIndex());
                renderer.renderTo(xamlPage);
                xamlWriter.addPage((RenderNode) xamlPage);
            }
            xamlWriter.finish();
        } finally {
            if (outputStream != null) {
                outputStream.close();
            }
        }
    }

    /**
     Exports Diagram document to image stream.

     @param diagram Diagram document
     @param options Rendering options
     @param imageStream Diagram image stream
     */
    private static void exportMultiPageTiff(Stream imageStream, ImageSaveOptions options,
                                            Diagram diagram) throws Exception
    {
        // Create the page renderer
        DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, options);
        // A pageCount of Integer.MAX_VALUE means "to the end": with 6 pages and pageIndex 2 it
        // becomes 4.
        int pageCount = options.getPageCount() == Integer.MAX_VALUE ?
            diagram.getPages().getCount() - options.getPageIndex() : options.getPageCount();

        // A range that runs past the last page is cut back: pageIndex 2 with pageCount 5 on 6
        // pages gives 2 - 1 + 5 = 6, which reaches the count, so pageCount becomes 4.
        if ((options.getPageIndex() - 1 + pageCount) >= diagram.getPages().getCount())
            pageCount = diagram.getPages().getCount() - options.getPageIndex();
        // Rendering
        Bitmap bitmap = renderToBitmap(renderPageFrame(renderer, diagram.getPages().getPage(options.getPageIndex())), options);
        // One bitmap is rendered from the page at pageIndex through renderPageFrame and handed,
        // together with the options, to TiffExporter, which writes it to the stream; the bitmap is
        // disposed afterwards even if saving throws.
        try {
            // Create the TIFF exporter
            TiffExporter tiffProcessor = new TiffExporter();
            // Save bitmap to TIFF file
            tiffProcessor.save(imageStream, options, bitmap);
        } finally {
            if (bitmap != null) {
                bitmap.dispose();
            }
        }
    }

    /**
     * Builds a white bitmap sized from the drawing node and the options, then paints the node into
     * it using the options' quality settings; the caller owns the returned bitmap and must dispose
     * it.
     */
    private static Bitmap renderToBitmap(PageDrawing imageNode, ImageSaveOptions options) throws
        Exception
    {
        // Create Renderer
        GraphicsRenderer renderer = new GraphicsRenderer();

        // Apply scale
        float xscale = 1;
        float yscale = 1;

        float scale = options.getScale();

        // First apply resize
        if ((options.getImageSize() != null) && (options.getImageSize().getWidth() != 0) && (options.getImageSize().getHeight() != 0)) {
            // When an ImageSize with both sides non-zero is set, the ratio of requested size to
            // node size stretches the bitmap: a requested width of 400 over a node width of 800
            // gives xscale 0.5, while a null or zero-sided size keeps both ratios at 1.
            xscale = options.getImageSize().getWidth() / imageNode.getWidth();
            yscale = options.getImageSize().getHeight() / imageNode.getHeight();
        }

        // Pixel size is ratio times scale times the node's pixel size, truncated to int: xscale
        // 0.5, scale 2 and 800 pixels give 800.
        int width = (int) (xscale * scale * imageNode.getPixelWidth());
        int height = (int) (yscale * scale * imageNode.getPixelHeight());

        Bitmap bitmap = new Bitmap(width, height);
        // Create the Graphics handler from the bitmap instance.

        Graphics graphics = Graphics.fromImage(bitmap);

        // The white fill happens before any transform is set, so it covers the whole bitmap in
        // pixel units.
        try {
            // Set White background
            graphics.fillRectangle(Brushes.getWhite(), 0, 0, bitmap.getWidth(), bitmap.getHeight());

            // Set various graphic settings
            graphics.setPixelOffsetMode(options.getPixelOffsetMode());
            // The quality settings come straight from the options; after them the drawing is
            // scaled by scale only, so xscale and yscale change the bitmap size but not the
            // drawing.
            graphics.setSmoothingMode(options.getSmoothingMode());
            graphics.setCompositingQuality(options.getCompositingQuality());
            graphics.setInterpolationMode(options.getInterpolationMode());

            // Apply scale correction
            graphics.scaleTransform(scale, scale);

            // Render to bitmap
            renderer.render(imageNode, graphics);
        } finally {
            // The Graphics object is disposed before the bitmap is returned, so drawing is
            // complete by the time callers read pixels.
            if (graphics != null) {
                graphics.dispose();
            }
        }
        return bitmap;
    }

    /**
     * Encryption is set only when details are present, each field copied into a new
     * PdfEncryptionDetails; text compression code 1 maps to writer code 3 and any other value to
     * 0, and compliance and JPEG quality pass through unchanged.
     */
    private static PdfOptions createPdfOptions(PdfSaveOptions options)
    {
        PdfOptions pdfOptions = new PdfOptions();
        // Set Security Options
        if (options.getEncryptionDetails() != null) {
            pdfOptions.setEncryption(new PdfEncryptionDetails(options.getEncryptionDetails().getUserPassword(), options.getEncryptionDetails().getOwnerPassword(), options.getEncryptionDetails().getPermissions(), options.getEncryptionDetails().getEncryptionAlgorithm()));
        }
        // Set Compliance
        pdfOptions.setCompliance(options.getCompliance());
        // Set Text Compression Settings
        pdfOptions.setTextCompression((options.getTextCompression() == 1) ? 3 : 0);
        // Set JPEG Compression Quality
        pdfOptions.setJpegQuality(options.getJpegQuality());
        // Return pdf options
        return pdfOptions;
    }

    /**
     Exports the Diagram to HTML format

     @param diagram Diagram document
     @param htmlOptions html save options
     @param stream Output stream
     @throws Exception
     */
    public static void exportHtml(Stream stream, HtmlSaveOptions htmlOptions,
                                  Diagram diagram) throws Exception
    {
        if (htmlOptions.getPageIndex() >= diagram.getPages().getCount())
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(htmlOptions.getPageIndex())));

        // Create HTML Writer
        StreamWriter htmlWriter = new StreamWriter(stream);
        // HTML text goes through a StreamWriter on the caller's stream; the finally block closes
        // it only when stream is null, so with a given stream the writer is flushed but not
        // closed.
        try {
            // Create Resource Stream Saver
            ResourceStreamSaver saver = htmlOptions.getStreamSaver();
            // Without a saver set in the options, DefaultResourceStreamSaver receives each page
            // image through initStream and closeStream.
            if (saver == null) {
                saver = new DefaultResourceStreamSaver();
            }
            // Create resources path and name
            String outFile = "c://main";

            // The resource folder is outFile's name plus "_files", placed in outFile's directory
            // and created when it does not yet exist.
            String resourcesFolder = outFile + "_files";
            String resourcesPath = Path.combine(Path.getDirectoryName(outFile), resourcesFolder);
            if (!Directory.exists(resourcesPath)) {
                Directory.createDirectory(resourcesPath);
            }
            // pages collects titles and pageURLs the matching per-page HTML names, in export
            // order; the toolbar later pairs them by position.
            ArrayList pages = new ArrayList();
            ArrayList pageURLs = new ArrayList();
            // We will use the same Graphics configuration for each page drawing.
            ImageSaveOptions imagePageOptions = new ImageSaveOptions(4);
            // Create the image renderer.
            DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, imagePageOptions);
            // Save Diagram pages of the Diagram document.
            int maxWidth = 0;
            int maxHeight = 0;
            // Pages are selected with the same window and visibility and foreground filters as the
            // PDF export.
            for (int i = 0; (i + htmlOptions.getPageIndex()) < diagram.getPages().getCount() && (i < htmlOptions.getPageCount()); i++) {
                Page page = diagram.getPages().getPage(i + htmlOptions.getPageIndex());
                if ((htmlOptions.getExportHiddenPage() == true) || page.getPageSheet().getPageProps().getVisibility().getValue() != 2 /*Hidden*/) {
                    if (diagram.getPages().getPage(i + htmlOptions.getPageIndex()).getBackground() == 2 && htmlOptions.getSaveForegroundPagesOnly()) {
                        continue;
                    }
                    // The title falls back from Name to NameU to "Page-" plus i; i counts from
                    // pageIndex, so with pageIndex 2 the first exported page is "Page-0" and its
                    // files are img_0.png and img_0.htm.
                    String pageTitle = (page.getName().length() > 0) ? page.getName() : page.getNameU();
                    ListHelper.add(pages, (pageTitle.length() > 0) ? pageTitle : StringHelper.format("Page-{0}", new Object[]{Integer.valueOf(i)}));
                    String imageURL = StringHelper.format("img_{0}.png", new Object[]{Integer.valueOf(i)});
                    String htmlURL = StringHelper.format("img_{0}.htm", new Object[]{Integer.valueOf(i)});
                    ListHelper.add(pageURLs, htmlURL);
                    // Save Page html.
                    HtmlFragment imgHtml = HtmlBuilder.createPageHtml(imageURL, page);
                    // Each page gets its own HTML file wrapping the image URL, created and then
                    // written inside the resources folder.
                    HtmlBuilder.createFile(Path.combine(resourcesPath, htmlURL));
                    HtmlBuilder.writeFile(Path.combine(resourcesPath, htmlURL), imgHtml.getHtml());
                    // Check page size
                    PageDrawing imageNode = renderPageFrame(renderer, page);
                    // maxWidth and maxHeight track the largest frame in pixels across exported
                    // pages and are used to size the frame page.
                    maxWidth = Math.max(maxWidth, imageNode.getPixelWidth());
                    maxHeight = Math.max(maxHeight, imageNode.getPixelHeight());
                    // Rendering
                    Bitmap bitmap = renderToBitmap(imageNode, imagePageOptions);
                    try {
                        // Write a singe page to another image
                        ResourceSavingArgs resStream = new ResourceSavingArgs();
                        // The image path is set before initStream; the bitmap is then saved into
                        // resStream.stream, and closeStream is called once the save finishes.
                        resStream.path = Path.combine(resourcesPath, imageURL);
                        saver.initStream(resStream);
                        bitmap.save(resStream.stream, imagePageOptions.getImageFormat());
                        saver.closeStream(resStream);
                    } finally {
                        if (bitmap != null) {
                            bitmap.dispose();
                        }
                    }
                }
            }
            // The title comes from the options, then from the document properties, then from
            // outFile when the result is null or empty; an empty title in the options is also
            // replaced.
            String title = (htmlOptions.getTitle() != null) ? htmlOptions.getTitle() : diagram.getDocumentProps().getTitle();
            if ((title == null) || (title.length() == 0))
                title = outFile;
            // Save HTML toolbar
            String toolbarURL = "toolbar.htm";
            // The toolbar lists page URLs against their titles; the frame built next opens
            // pageURLs.get(0), so if every page was filtered out the list is empty and get throws
            // IndexOutOfBoundsException.
            HtmlFragment toolbarHTML = HtmlBuilder.createToolbarHtml(title, (String[]) ListHelper.toArray(pageURLs, String.class), (String[]) ListHelper.toArray(pages, String.class));
            HtmlBuilder.createFile(Path.combine(resourcesPath, toolbarURL));
            HtmlBuilder.writeFile(Path.combine(resourcesPath, toolbarURL), toolbarHTML.getHtml());
            // Save HTML frame
            HtmlFragment mainHtml = HtmlBuilder.createFrameHtml(title, resourcesFolder + "/" + toolbarURL,
                resourcesFolder + "/" + (String) pageURLs.get(0), maxWidth, maxHeight, htmlOptions);
            //Write output file
            htmlWriter.write("<!DOCTYPE html>");
            //main.htm
            htmlWriter.write(mainHtml.getHtml());
            // The doctype and the frame HTML are flushed so they reach the caller's stream even
            // though the writer stays open.
            htmlWriter.flush();
        } finally {
            if (stream == null) {
                htmlWriter.close();
            }
        }
    }

    /**
     Exports the Diagram to HTML format

     @param diagram Diagram document
     @param htmlOptions html save options
     @param outFile Output file
     @throws Exception
     */
    public static void exportHtmlFile(String outFile, HtmlSaveOptions htmlOptions,
                                      Diagram diagram) throws Exception
    {
        if (htmlOptions.getPageIndex() >= diagram.getPages().getCount())
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(htmlOptions.getPageIndex())));

        // Both ".htm" and ".html" are kept in any letter case; anything else gets ".htm" appended,
        // so "report.txt" becomes "report.txt.htm".
        if (!".htm".equals(Path.getExtension(outFile).toLowerCase()) && !".html".equals(Path.getExtension(outFile).toLowerCase()))
            outFile = outFile + ".htm";
        // Create resources path and name
        String baseName = Path.getFileNameWithoutExtension(outFile);

        // For "out/report.htm" the resources go to "out/report_files", which is created when it
        // does not yet exist.
        String resourcesFolder = baseName + "_files";
        String resourcesPath = Path.combine(Path.getDirectoryName(outFile), resourcesFolder);
        if (!Directory.exists(resourcesPath)) {
            Directory.createDirectory(resourcesPath);
        }
        ArrayList pages = new ArrayList();
        ArrayList pageURLs = new ArrayList();
        // We will use the same Graphics configuration for each page drawing.
        ImageSaveOptions imagePageOptions = new ImageSaveOptions(4);

        // Create the image renderer.
        DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, imagePageOptions);

        // Save Diagram pages of the Diagram document.
        int maxWidth = 0;
        int maxHeight = 0;
        // Selection, titles and file names follow exportHtml; here the images are saved straight
        // to files and the frame HTML goes to outFile instead of a stream.
        for (int i = 0; (i + htmlOptions.getPageIndex()) < diagram.getPages().getCount() && (i < htmlOptions.getPageCount()); i++) {
            Page page = diagram.getPages().getPage(i + htmlOptions.getPageIndex());
            if ((htmlOptions.getExportHiddenPage() == true) || (page.getPageSheet().getPageProps().getVisibility().getValue() != 2 /*Hidden*/)) {
                if ((diagram.getPages().getPage(i + htmlOptions.getPageIndex()).getBackground() == 2) && (htmlOptions.getSaveForegroundPagesOnly())) {
                    continue;
                }
                // Save Page html.
                String pageTitle = (page.getName().length() > 0) ? page.getName() : page.getNameU();
                ListHelper.add(pages, (pageTitle.length() > 0) ? pageTitle : StringHelper.format("Page-{0}", new Object[]{Integer.valueOf(i)}));
                String imageURL = StringHelper.format("img_{0}.png", new Object[]{Integer.valueOf(i)});
                String htmlURL = StringHelper.format("img_{0}.htm", new Object[]{Integer.valueOf(i)});
                ListHelper.add(pageURLs, htmlURL);
                HtmlFragment imgHtml = HtmlBuilder.createPageHtml(imageURL, page);
                HtmlBuilder.createFile(Path.combine(resourcesPath, htmlURL));
                HtmlBuilder.writeFile(Path.combine(resourcesPath, htmlURL), imgHtml.getHtml());
                // Check possible size of the diagram page
                PageDrawing imageNode = renderPageFrame(renderer, page);
                maxWidth = Math.max(maxWidth, imageNode.getPixelWidth());
                maxHeight = Math.max(maxHeight, imageNode.getPixelHeight());
                // Rendering
                Bitmap bitmap = renderToBitmap(imageNode, imagePageOptions);
                try {
                    // The PNG is written by path into the resources folder in the image options'
                    // format, with no resource saver involved.
                    bitmap.save(Path.combine(resourcesPath, imageURL), imagePageOptions.getImageFormat());
                } finally {
                    if (bitmap != null) {
                        bitmap.dispose();
                    }
                }
            }
        }
        // The final title fallback is baseName, the output file name without its extension.
        String title = (htmlOptions.getTitle() != null) ? htmlOptions.getTitle() : diagram.getDocumentProps().getTitle();
        if ((title == null) || (title.length() == 0))
            title = baseName;
        // Save HTML toolbar
        String toolbarURL = "toolbar.htm";
        HtmlFragment toolbarHTML =
            HtmlBuilder.createToolbarHtml(title, (String[]) ListHelper.toArray(pageURLs, String.class),
                (String[]) ListHelper.toArray(pages, String.class));
        HtmlBuilder.createFile(Path.combine(resourcesPath, toolbarURL));
        HtmlBuilder.writeFile(Path.combine(resourcesPath, toolbarURL), toolbarHTML.getHtml());

        // Save HTML frame
        HtmlFragment mainHtml = HtmlBuilder.createFrameHtml(title, resourcesFolder + "/" + toolbarURL,
            resourcesFolder + "/" + (String) pageURLs.get(0), maxWidth, maxHeight, htmlOptions);
        // The main frame file is written last, after every page file and the toolbar exist; it has
        // the same requirement as exportHtml that at least one page was exported, since it uses
        // pageURLs.get(0).
        HtmlBuilder.createFile(outFile);
        HtmlBuilder.writeFile(outFile, mainHtml.getHtml());
    }


    /**
     * Evaluates page size and scale formulas into the page's stored values, enlarges the page,
     * renders it, and then puts back the height and width that were stored before the enlargement.
     */
    private static PageDrawing renderPageFrame(DiagramPageRenderer renderer, Page page) throws Exception
    {
        // The height formula is evaluated by PositionMapper only when a non-empty formula exists
        // and the stored value is zero or negative; a positive stored value is kept even when a
        // formula is present.
        if (!StringHelper.areEqual(page.getPageSheet().getPageProps().getPageHeight().getCell().getF(), "") && page.getPageSheet().getPageProps().getPageHeight().getValue() <= 0) {
            page.getPageSheet().getPageProps().getPageHeight().setValue(PositionMapper.evaluate(page.getPageSheet().getPageProps().getPageHeight().getCell().getF()));
        }
        if (!StringHelper.areEqual(page.getPageSheet().getPageProps().getPageWidth().getCell().getF(), "") && page.getPageSheet().getPageProps().getPageWidth().getValue() <= 0) {
            page.getPageSheet().getPageProps().getPageWidth().setValue(PositionMapper.evaluate(page.getPageSheet().getPageProps().getPageWidth().getCell().getF()));
        }

        // Scale formulas are evaluated whenever they are present, and a result of 0 leaves the
        // stored scale untouched; these scale changes are not undone after rendering.
        if (!StringHelper.areEqual(page.getPageSheet().getPageProps().getPageScale().getCell().getF(), ""))
        {
            double pageScale = PositionMapper.evaluate(page.getPageSheet().getPageProps().getPageScale().getCell().getF());
            if (pageScale != 0)
                page.getPageSheet().getPageProps().getPageScale().setValue(pageScale);
        }
        if (!StringHelper.areEqual(page.getPageSheet().getPageProps().getDrawingScale().getCell().getF(), ""))
        {
            double drawingScale = PositionMapper.evaluate(page.getPageSheet().getPageProps().getDrawingScale().getCell().getF());
            if (drawingScale != 0)
                page.getPageSheet().getPageProps().getDrawingScale().setValue(drawingScale);
        }

        // Keep the original sizes; they are restored after rendering
        double pageHeight = page.getPageSheet().getPageProps().getPageHeight().getValue();
        double pageWidth = page.getPageSheet().getPageProps().getPageWidth().getValue();
        // enlargePage changes the page size for rendering; the saved height and width, read after
        // any formula fill-in above, are written back once renderPage returns, so the page keeps
        // the evaluated sizes but loses the enlargement.
        PageLayoutHelper.enlargePage(page, true);

        PageDrawing diagrampage = renderer.renderPage(page);

        page.getPageSheet().getPageProps().getPageHeight().setValue(pageHeight);
        page.getPageSheet().getPageProps().getPageWidth().setValue(pageWidth);

        return diagrampage;
    }

    /**
     * Exports only the page at pageIndex through SinglePageExporter; a hidden page without the
     * hidden-page flag produces no output, and the page's background code is not checked.
     */
    public static void exportSinglePage(Stream stream, PageSaveOptions options, Diagram diagram) throws Exception
    {
        if (options.getPageIndex() >= diagram.getPages().getCount())
            ExceptionHelper.raise(Messages.get("pageoutofrangeerr", StringConvert.fromInt(options.getPageIndex())));

        Page page = diagram.getPages().getPage(options.getPageIndex());
        if ((options.getExportHiddenPage() == false) && page.getPageSheet().getPageProps().getVisibility().getValue() == 2 /*Hidden*/)
            return;

        // Create the Renderer
        DiagramPageRenderer renderer = new DiagramPageRenderer(diagram, options);
        // renderPageAt is used here, so the formula handling in renderPageFrame is skipped; the
        // resulting frame is passed to the exporter together with the diagram.
        PageDrawing diagrampage = renderer.renderPageAt(options.getPageIndex());
        PageDrawing[] diagrampages = new PageDrawing[]{diagrampage};

        // Write the page to the output stream.
        SinglePageExporter pdfWriter = new SinglePageExporter();
        pdfWriter.export(diagram, diagrampage, stream);
    }

    /**
     * Copies metadata field by field from the diagram's document properties: creator becomes
     * author, desc becomes description and the edited build number becomes the build number, while
     * producer and application are fixed strings not taken from the diagram.
     */
    private static DocumentProperties createDocumentProperties(Diagram diagram)
    {
        // Create the Document and fill it with Document Node
        DocumentProperties dp = new DocumentProperties();
        dp.setCategory(diagram.getDocumentProps().getCategory());
        dp.setProducer("MS Visio");
        dp.setDescription(diagram.getDocumentProps().getDesc());
        dp.setApplication("MS Visio");
        dp.setKeywords(diagram.getDocumentProps().getKeywords());
        dp.setAuthor(diagram.getDocumentProps().getCreator());
        dp.setBuildNumber(diagram.getDocumentProps().getBuildNumberEdited());
        dp.setSubject(diagram.getDocumentProps().getSubject());
        dp.setTitle(diagram.getDocumentProps().getTitle());
        dp.setCompany(diagram.getDocumentProps().getCompany());
        dp.setCreatedTime(diagram.getDocumentProps().getTimeCreated());
        dp.setSavedTime(diagram.getDocumentProps().getTimeSaved());
        return dp;
    }
}
