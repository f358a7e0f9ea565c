/*
 * Exports an EMF metafile through one of two paths, picked by the runtime type of the options
 * object passed to export. MetadataOptions rasterizes the metafile in mode 0 into a Container2
 * page and writes it as PDF, filling the document info from fixed values and the options'
 * DocumentInfo. TextShapesOptions rasterizes in mode 1 and passes the page to TextShapeWriter.
 * Both paths share the metafile given to the constructor, and each call builds a new
 * EmfRasterizer, so nothing carries over between exports.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.drawing.graphics.ImageOptionsBase;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.emf.EmfMetafile;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.diagnostics.ErrorHandler;
import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfSaveOptions;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.pdf.PdfWriter;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.shapes.TextShapeWriter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.system.SystemInfo;
import com.belvovio.watermark.internal.imaging.base.core.VersionInfo;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.EmfRasterizationOptions;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.MetadataOptions;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.TextShapesOptions;
import com.belvovio.watermark.internal.io.ImageStream;

public class DocumentExporter {
	/**
	 * Metafile given at construction; each export call reads it again through a new EmfRasterizer.
	 */
	private final EmfMetafile metafile;

	public DocumentExporter(EmfMetafile emfImage) {
		metafile = emfImage;
	}

	public void export(ImageStream stream, com.belvovio.watermark.internal.core.api.imaging.BulletFormat optionsBase) {
		// MetadataOptions is tested first. Any object that is neither MetadataOptions nor
		// TextShapesOptions, null included, falls through to the NotSupportedException, whose
		// message names both accepted classes.
		if (TypeHelper.isInstance(optionsBase, MetadataOptions.class))
			exportWithMetadata(stream, TypeHelper.as(optionsBase, MetadataOptions.class));
		else if (TypeHelper.isInstance(optionsBase, TextShapesOptions.class))
			exportWithTextShapes(stream, TypeHelper.as(optionsBase, TextShapesOptions.class));
		else
			throw new NotSupportedException(ErrorCodes.format("Supported only {0} and {1} types at the moment.", new Object[] { TypeHelper.typeOf(MetadataOptions.class).getName(), TypeHelper.typeOf(TextShapesOptions.class).getName() }));
	}

	private void exportWithMetadata(ImageStream stream, MetadataOptions metadataOptions) {
		// Mode 0 makes createElement also call drawEvaluationStamp on the page, which the mode 1
		// text-shapes path skips.
		EmfRasterizationOptions rasterizationOptions = ContentType.toRasterizationOptions(metadataOptions);
		EmfRasterizer emfRasterizer = new EmfRasterizer(metafile, 0);
		Container2 page = null;
		try {
			// An exception while building the page goes to ErrorHandler.handle. If that returns
			// without rethrowing, page stays null and the block below is skipped, so nothing is
			// written to the stream.
			page = emfRasterizer.createElement(rasterizationOptions);
		} catch (Exception e) {
			ErrorHandler.handle(e);
		}
		if (page != null) {
			// PDF save options come from the same MetadataOptions that produced the rasterization
			// options.
			PdfSaveOptions saveOptions = AppearanceContext.toPdfSaveOptions(metadataOptions);
			PdfWriter pdfWriter = new PdfWriter(stream, saveOptions);
			pdfWriter.setPage(page);
			// Company, creator and producer are fixed values. Author, keywords, subject and title
			// come from the options' DocumentInfo, which must be non-null here.
			pdfWriter.getDocument().getInfo().setCompany("Example Company");
			pdfWriter.getDocument().getInfo().setCreator(SystemInfo.getInstance().getVersion());
			pdfWriter.getDocument().getInfo().setProducer(ErrorCodes.format(new String[] { "Aspose.Imaging for Java", " ", VersionInfo.PRODUCT_VERSION }));
			pdfWriter.getDocument().getInfo().setAuthor(metadataOptions.getDocumentInfo().getAuthor());
			pdfWriter.getDocument().getInfo().setKeywords(metadataOptions.getDocumentInfo().getKeywords());
			pdfWriter.getDocument().getInfo().setSubject(metadataOptions.getDocumentInfo().getSubject());
			pdfWriter.getDocument().getInfo().setTitle(metadataOptions.getDocumentInfo().getTitle());
			// write runs only after setPage and every info field are set, so all of them reach the
			// output.
			pdfWriter.write();
		}
	}

	private void exportWithTextShapes(ImageStream imageStream, TextShapesOptions shapesOptions) {
		EmfRasterizationOptions rasterizationOptions = ContentType.toRasterizationOptions(shapesOptions);
		// Mode 1 skips the evaluation stamp. Unlike the metadata path, exceptions from
		// createElement propagate to the caller.
		Container2 renderPage = new EmfRasterizer(metafile, 1).createElement(rasterizationOptions);
		if (renderPage != null)
			new TextShapeWriter(imageStream).write(renderPage, shapesOptions.getTextAsShapes());
	}
}
