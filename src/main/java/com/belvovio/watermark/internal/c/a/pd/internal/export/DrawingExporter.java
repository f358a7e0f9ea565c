/*
 * Writes a multi-page document from one of two image kinds. A PdfInfoSet is laid out page by page
 * through a GraphicsState and written by a DocumentWriter. A DjvuImage is handed whole to a
 * MultipageSaver. Only whole-image export is allowed, and the page size comes from the options.
 * When writing a PdfInfoSet fails, the failure is either rethrown or replaced by
 * IncompatibleFileException, depending on a version string read from the image header.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.cadexceptions.IncompatibleFileException;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter.DocumentWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.DocumentOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.DrawingOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.multipage.MultipageSaver;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;

class DrawingExporter extends BaseExporter {
    @Override
    public void writeContent(Image2 image1, Stream stream, ExportOptions options,
                             Rectangle2 bounds) {
        // An empty bounds rectangle means the whole image, and any explicit rectangle is refused
        // because this exporter does not crop.
        if (!bounds.isEmpty()) {
            throw new ArgumentOutOfRangeException("boundsRectangle",
                                                  "Support only image bounds rectangle.");
        }

        if (TypeConverter.isInstance(image1, PdfInfoSet.class)) {
            PdfInfoSet pdfInfo = (PdfInfoSet) image1;
            // These casts are unchecked. DrawingExporterFactory reports support only for
            // DrawingOptions, and the page settings must be a PageSize or a ClassCastException
            // follows.
            DrawingOptions drawingOptions = (DrawingOptions) options;
            PageSize pageSize = (PageSize) options.getPageSettings();
            // A zero or negative dimension, for example 0 x 842, fails here before anything is
            // written to the stream.
            if (pageSize.getWidth() <= 0 || pageSize.getHeight() <= 0) {
                throw new ArgumentException("Page size incorrect");
            }
            GraphicsState graphicsState = new GraphicsState(pdfInfo, 0);
            try
            {
                // Gets the list of page indexes for this page size. Each entry is then selected in
                // turn on the same GraphicsState.
                int[] pageIndexes = graphicsState.getPageIndexes(pageSize);

                // Default writer settings
                EmbeddedList dxfContext = null;
                if (dxfContext == null) {
                    dxfContext = new EmbeddedList();
                }

                // The writer writes into the caller's stream using the embedded-list context
                // prepared just above.
                DocumentWriter dwgWriter = new DocumentWriter(stream, dxfContext);
                // Each index is selected with setPage before getPage reads it, so pages are added
                // in the order of pageIndexes.
                for (int i = 0; i < pageIndexes.length; i++) {
                    graphicsState.setPage(pageSize, pageIndexes[i]);
                    dwgWriter.addPage(graphicsState.getPage());
                }

                // Document info is filled in after all pages are added and before close. Author,
                // creation date and producer are fixed values.
                dwgWriter.getDocument().getInfo().setAuthor("Example Software Inc.");
                dwgWriter.getDocument().getInfo().setCreationDate(DateTime.getNow());
                dwgWriter.getDocument().getInfo().setProducer(
                        Strings.concat(new String[]{"Aspose.Pdf for Java", " ", "3.2.0"}));
                // Subject, keywords, title and creator are copied from the caller's DrawingOptions
                // document info.
                dwgWriter.getDocument().getInfo().setSubject(drawingOptions.getDocumentInfo().getSubject());
                dwgWriter.getDocument().getInfo().setKeywords(drawingOptions.getDocumentInfo().getKeywords());
                dwgWriter.getDocument().getInfo().setTitle(drawingOptions.getDocumentInfo().getTitle());
                dwgWriter.getDocument().getInfo().setCreator(drawingOptions.getDocumentInfo().getCreator());

                // close runs only when every step above succeeded. If anything throws, control
                // jumps to the catch and close is not called.
                dwgWriter.close();
            } catch (RuntimeException e) {
                // Reads the version from the first entry of the second header value. For the two
                // listed versions the original exception is rethrown unchanged, and any other
                // version turns the failure into IncompatibleFileException.
                ObjectRef objectRef = (ObjectRef) ((GenericList) pdfInfo.getHeader().getValues()
                        .get_Item(1)).get_Item(0);
                if (Strings.equals(objectRef.getVersion(), "AC1024") ||
                    Strings.equals(objectRef.getVersion(), "AC1018")) {
                    throw e;
                }

                throw new IncompatibleFileException(
                        "File is incompatible with exporter, please try to convert it to " +
                        "R2010 DXF or R2004/R2010 DWG version.");
            }
        } else {
            // A DjvuImage skips the page-size check and the DocumentWriter. MultipageSaver writes
            // its pages straight to the stream using the same options.
            if (TypeConverter.isInstance(image1, DjvuImage.class)) {
                DocumentOptions documentSaveSettings = (DocumentOptions) options.getDocumentSettings();
                DjvuImage djvuImage = (DjvuImage) image1;
                new MultipageSaver(djvuImage).saveMultipage(stream, options);

                return;
            }

            // Reached for any image that is neither a PdfInfoSet nor a DjvuImage.
            throw new ArgumentException("Export of this type not supported");
        }
    }
}
