/*
 * Exports SVG, DjVu and EMF images as documents and accepts only an empty region, meaning the
 * whole image. For SVG it lays the drawing out on a page with SvgPageLayout, writes that page
 * through a PDF document writer, fills in the document information and then saves. DjVu and EMF
 * images are handed to their own exporters with the stream and options. Any other image type is
 * rejected.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.emf.EmfMetafile;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.svg.SvgImage;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.core.api.imaging.impl.djvu.DjvuExporter;
import com.belvovio.watermark.internal.core.api.imaging.impl.pdf.PdfDocumentWriter;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfSaveOptions;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.core.api.imaging.impl.scene.Drawing;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.imaging.base.core.VersionInfo;
import com.belvovio.watermark.internal.core.api.imaging.options.PdfOptions;
import com.belvovio.watermark.internal.core.api.imaging.options.SvgRasterizationOptions;
import com.belvovio.watermark.internal.io.ImageStream;

public class MultiFormatExporter extends BaseImageExporter {

    @Override
    public void export(Image2 image, ImageStream stream, BulletFormat options, Rectangle2 bounds) {
        // A non-empty rectangle is refused outright, because every path below always exports the
        // full image.
        if (!bounds.isEmpty()) {
            throw new ArgumentOutOfRangeException("boundsRectangle", "Support only image bounds rectangle.");
        }
        if (TypeUtils.is(image, SvgImage.class) == true) {
            SvgImage svgImage = (SvgImage) image;
            // The options must be PdfOptions here; the cast throws for any other options type.
            PdfOptions svgOptions = (PdfOptions) options;
            Drawing pageSize;
            SvgRasterizationOptions pageOptions = TypeUtils.as(svgOptions.getVectorRasterizationOptions(),
                    SvgRasterizationOptions.class);
            // Page layout needs SVG-specific rasterization settings, so a missing or differently
            // typed settings object fails with a message naming the expected type.
            if (pageOptions == null)
                throw new ArgumentException(ErrorCodes.concat(new String[] {"Expected ",
                        TypeUtils.typeOf(SvgRasterizationOptions.class)
                        .getName(), " type."}));
            // Mode 0 selects the first of the two background rules in
            // SvgPageLayout.applyTransform.
            SvgPageLayout layout = new SvgPageLayout(svgImage, 0);
            pageSize = layout.layout(pageOptions);
            // When the layout yields no page, nothing is written to the stream and no error is
            // raised.
            if (pageSize != null) {
                final PdfSaveOptions pdfOptions = AppearanceContext.createSaveOptions(svgOptions);
                PdfDocumentWriter exporter = new PdfDocumentWriter(stream, pdfOptions);
                exporter.addPage(pageSize);
                // The document information is filled in after the page is added and before save,
                // so it is written into the saved file. Creator, creation time and producer are
                // fixed by this code. The other fields are copied from the options.
                exporter.getDocument()
                        .getInfo()
                        .setCreator("Example Software Ltd.");
                exporter.getDocument()
                        .getInfo()
                        .setCreationDate(DateTime.now());
                exporter.getDocument()
                        .getInfo()
                        .setProducer(ErrorCodes.concat(new String[] {"Aspose.Imaging for Java", " ",
                                VersionInfo.PRODUCT_VERSION}));
                // Author, keywords, subject and title come from the options' document info, which
                // is assumed to be present.
                exporter.getDocument()
                        .getInfo()
                        .setAuthor(svgOptions.getPdfDocumentInfo().getAuthor());
                exporter.getDocument()
                        .getInfo()
                        .setKeywords(svgOptions.getPdfDocumentInfo().getKeywords());
                exporter.getDocument()
                        .getInfo()
                        .setSubject(svgOptions.getPdfDocumentInfo().getSubject());
                exporter.getDocument()
                        .getInfo()
                        .setTitle(svgOptions.getPdfDocumentInfo().getTitle());
                // Saving comes last so that all information fields set above are included.
                exporter.save();
            }
        } else if (TypeUtils.is(image, DjvuImage.class) == true) {
            // DjVu documents are handed to their own exporter, which takes only the stream and
            // options.
            DjvuImage djvuImage = (DjvuImage) image;
            DjvuExporter documentExporter = new DjvuExporter(djvuImage);
            documentExporter.export(stream, options);
        }

        else if (TypeUtils.is(image, EmfMetafile.class) == true) {
            EmfMetafile emfImage = (EmfMetafile) image;
            DocumentExporter documentExporter = new DocumentExporter(emfImage);
            documentExporter.export(stream, options);
        } else {
            throw new ArgumentException("Export of this type not supported.");
        }
    }
}
