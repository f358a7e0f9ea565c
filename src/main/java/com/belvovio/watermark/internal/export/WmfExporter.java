/*
 * Exports a WMF metafile as a PDF document. The export method checks that the image is a WMF
 * metafile and that the options are PdfOptions, then calls renderDocument. renderDocument takes
 * WMF rasterization settings from the options, builds a page container with MetafileRasterizer,
 * and writes it through the PDF document writer with the document information filled in. The
 * region argument is ignored, so the whole metafile is always exported.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.api.imaging.BulletFormat;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.wmf.WmfMetafile;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.api.imaging.impl.pdf.PdfDocumentWriter;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfSaveOptions;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.imaging.base.core.VersionInfo;
import com.belvovio.watermark.internal.core.api.imaging.options.PdfOptions;
import com.belvovio.watermark.internal.core.api.imaging.options.WmfRasterizationOptions;
import com.belvovio.watermark.internal.io.ImageStream;

public class WmfExporter extends BaseImageExporter {

    private void renderDocument(ImageStream stream, WmfMetafile wmfImage, PdfOptions wmfOptions) {
        WmfRasterizationOptions metafileOptions;
        // The PDF options carry their own vector rasterization settings, which must be
        // WMF-specific. Any other type, or none, fails with a message naming the expected type.
        metafileOptions = TypeUtils.as(wmfOptions.getVectorRasterizationOptions(), WmfRasterizationOptions.class);
        if (metafileOptions == null)
            throw new ArgumentException(ErrorCodes.concat(new String[] {"Expected ",
                    TypeUtils.typeOf(WmfRasterizationOptions.class)
                    .getName(), " type."}));
        Container2 pageSize;
        // The rasterizer is built with mode 0 and turns the metafile into one page container.
        MetafileRasterizer layout = new MetafileRasterizer(wmfImage, 0);
        pageSize = layout.createElement(metafileOptions);
        // A null container means nothing is written to the stream, and no error is raised.
        if (pageSize != null) {
            final PdfSaveOptions pdfOptions = AppearanceContext.createSaveOptions(wmfOptions);
            PdfDocumentWriter exporter = new PdfDocumentWriter(stream, pdfOptions);
            exporter.addPage(pageSize);
            // The information fields are set after addPage and before save, so they are part of
            // the saved document. Creator, creation time and producer are fixed here. Author,
            // keywords, subject and title are copied from the options.
            exporter.getDocument()
                    .getInfo()
                    .setCreator("Example Software Ltd.");
            exporter.getDocument()
                    .getInfo()
                    .setCreationDate(DateTime.now()
                            .toDate());
            exporter.getDocument()
                    .getInfo()
                    .setProducer(ErrorCodes.concat(new String[] {"Aspose.Imaging for Java", " ",
                            VersionInfo.PRODUCT_VERSION}));
            exporter.getDocument()
                    .getInfo()
                    .setAuthor(wmfOptions.getPdfDocumentInfo().getAuthor());
            exporter.getDocument()
                    .getInfo()
                    .setKeywords(wmfOptions.getPdfDocumentInfo().getKeywords());
            exporter.getDocument()
                    .getInfo()
                    .setSubject(wmfOptions.getPdfDocumentInfo().getSubject());
            exporter.getDocument()
                    .getInfo()
                    .setTitle(wmfOptions.getPdfDocumentInfo().getTitle());
            // Saving last makes sure every information field above is written out.
            exporter.save();
        }
    }

    @Override
    public void export(Image2 image, ImageStream stream, BulletFormat options, Rectangle2 bounds) {
        // A non-WMF image fails with an ArgumentException before the options are looked at.
        WmfMetafile wmfImage = TypeUtils.as(image, WmfMetafile.class);
        if (wmfImage == null)
            throw new ArgumentException("Image not equal wmfImage.");
        PdfOptions wmfOptions;
        wmfOptions = TypeUtils.as(options, PdfOptions.class);
        // Only PDF output is handled here. Other options types raise NotSupportedException rather
        // than an argument error.
        if (wmfOptions == null)
            throw new NotSupportedException(ErrorCodes.concat(new String[] {"Supported only ",
                    TypeUtils.typeOf(PdfOptions.class)
                            .getName(),
                    " type at the moment."}));
        renderDocument(stream, wmfImage, wmfOptions);
    }

}
