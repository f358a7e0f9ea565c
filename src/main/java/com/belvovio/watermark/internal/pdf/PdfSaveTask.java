/*
 * Lays out an HTML fragment onto a page of an element container. save writes the stored text into
 * an in-memory stream, rewinds it, and builds conversion settings from a serializer configured
 * together with a ColorTransform, adding a ResourceHandler to the settings' chain provider. A
 * LayoutContext tied to the container and page number then receives the parsed HtmlDocument
 * through an ElementDispatcher. The stream, writer, dispatcher and context are disposed in nested
 * finally blocks, innermost first.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.forms.DocumentSerializer;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlSettings;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.ElementDispatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Directory;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.IO.Path;
import com.belvovio.watermark.internal.io.StreamWriter;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;

final class PdfSaveTask extends StructureElement {

    private String content;

    PdfSaveTask() {
    }

    /** A fragment of the HTML given, converted into paragraphs when it is laid out. */
    PdfSaveTask(String content) {
        this.content = content;
    }
    
    boolean save(ElementContainer elementContainer, int page){
        MemoryStream msPdf = new MemoryStream();
        try {
            StreamWriter writer = new StreamWriter(msPdf);
            try {
                writer.write(content);
                writer.flush();
                // Flush then rewind: the HtmlDocument reads from the current position, so without
                // resetting to 0 it would start after the written text.
                msPdf.setPosition(0L);
                ColorTransform transform = new ColorTransform();
                DocumentSerializer serializer = new DocumentSerializer();
                HtmlConversionHelper.configure(new DocumentSerializer[]{serializer}, transform);
                // The base path is read from the transform after HtmlConversionHelper.configure
                // has run, so configure must come before this read.
                String baseDir = transform.getBasePath();
                // Without a base path the current directory is used
                String baseUri = Strings.isNullOrEmpty(baseDir) ? Directory.getCurrentDirectory() : Path.getFullPath(baseDir);

                HtmlSettings settings = HtmlConversionHelper.createSettings(serializer);

                ChainProvider factory = (ChainProvider)settings.getService(ChainProvider.class);
                // The handler joins this settings object's chain only; a fresh settings object is
                // built on each save.
                factory.getHandlers().addItem(new ResourceHandler());

                LayoutContext context = new LayoutContext(serializer, elementContainer, page);
                try {
                    ElementDispatcher dispatcher = new ElementDispatcher();
                    try {

                        // Built from the rewound stream with baseUri passed as its base location;
                        // attach then hands it to the layout context.
                        HtmlDocument doc = new HtmlDocument(msPdf, baseUri, settings);
                        dispatcher.attach(context, doc);
                    } finally {
                        dispatcher.dispose();
                    }
                } finally {
                    context.dispose();
                }
            } finally {
                writer.dispose();
            }
        } finally {
            // Disposed last, after the writer that wraps it.
            msPdf.dispose();
        }
        // Reached only when no step threw; failures leave as exceptions rather than a false
        // result.
        return true;
    }
}
