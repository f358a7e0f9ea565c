/*
 * Writes selected pages of a DjvuImage into one output stream, either as a single raster image or
 * as a multi-frame TIFF, GIF, PSD or PDF. saveMultipage stores the options and the stream in
 * fields, chooses a strategy from the options' class, selects pages by the multipage mode and
 * hands them to one writer method. Each writer reads a page's pixels through getFrameBounds and a
 * RasterWriterAdapter, then calls releaseFrame once that page is copied. Because the helpers read
 * the fields that saveMultipage sets, saveMultipage must run first, and two saves on one instance
 * would share those fields.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.multipage;

import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;

import com.belvovio.watermark.internal.system.DateTime;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter.DocumentWriter;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfwriter.EmbeddedList;
import com.belvovio.watermark.internal.c.a.pd.internal.fonts.FontManager;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.Canvas;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.ImageShape;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.TextShape;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.imagecore.LicenseChecker;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuImage;
import com.belvovio.watermark.internal.c.a.pd.internal.djvu.DjvuPage;
import com.belvovio.watermark.internal.c.a.pd.internal.gif.GifDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.gifblocks.GifFrame;
import com.belvovio.watermark.internal.c.a.pd.internal.psd.PsdDocument;
import com.belvovio.watermark.internal.psd.layers.Layer;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.GifHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.MimeMessage;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.MultipageOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.PdfHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.PsdHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.imageoptions.TiffHandler;
import com.belvovio.watermark.internal.c.a.pd.internal.sources.StreamOptions;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PaperSize;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.imaging.fileformats.tiff.TiffFrame;

public class MultipageSaver
{
	/**
	 * Option classes that can hold more than one page; options of any other class get a
	 * single-page save.
	 */
	private GenericList<Class<?>> supportedLayerTypes = new GenericList<Class<?>>();
	private ExportOptions image;
	private MultipageOptions multipageOptions;
	private Stream outputStream;
	private DjvuImage pageSource;
	/**
	 * Only keeps the source; no page is read until saveMultipage runs.
	 */
	public MultipageSaver(DjvuImage source)
	{
		this.supportedLayerTypes.addItem(TypeConverter.toType(TiffHandler.class));
		this.supportedLayerTypes.addItem(TypeConverter.toType(GifHandler.class));
		this.supportedLayerTypes.addItem(TypeConverter.toType(PsdHandler.class));
		this.supportedLayerTypes.addItem(TypeConverter.toType(PdfHandler.class));

		this.pageSource = source;
	}
	/**
	 * Fails before any page is read when the options carry no MultipageOptions. Strategy 0 writes
	 * only the first selected page, and strategy 1 dispatches on the exact runtime class of the
	 * options, so only an exact class match reaches a multi-frame writer.
	 */
	public void saveMultipage(Stream stream, ExportOptions options)
	{
		this.image = options;
		this.multipageOptions = TypeConverter.asType(options.getMultipageOptions(), MultipageOptions.class);
		this.outputStream = stream;
		if (this.multipageOptions == null)
		{
			throw new FieldBeginNode("Wrong MultipageOptions specified");
		}
		int saveStrategy = this.getSaveStrategy();
		DjvuPage[] frames = this.getFrames();
		switch (saveStrategy)
		{
			case 0:
				this.saveSingleFrame(frames[0]);
				break;
			case 1:
			{
				Class<?> type = this.image.getClass();
				if (type.equals(TypeConverter.toType(TiffHandler.class)))
				{
					this.saveTiffFrames(frames);
				}
				else if (type.equals(TypeConverter.toType(GifHandler.class)))
				{
					this.saveGifFrames(frames);
				}
				else if (type.equals(TypeConverter.toType(PsdHandler.class)))
				{
					this.saveLayeredFrames(frames);
				}
				else if (type.equals(TypeConverter.toType(PdfHandler.class)))
				{
					this.savePdfFrames(frames);
				}
				else
				{
					throw new FieldBeginNode(Strings.format("Format do not support multilayering. Please use another file format(Pdf, Gif, Tiff)", new Object[]
					{
					}));
				}
				break;
			}
		}
	}
	/**
	 * Returns 1 when the options' class is one of the four handler classes registered in the
	 * constructor, else 0.
	 */
	private int getSaveStrategy()
	{
		return this.supportedLayerTypes.indexOf(this.image.getClass()) > -1 ? 1 : 0;
	}
	/**
	 * Mode 3 takes every page of the source. Modes 0 and 2 take the pages at getPageIndexes in the
	 * given order, duplicates included. Any other mode yields an empty array. For example, indexes
	 * {2, 0} give the third page and then the first.
	 */
	private DjvuPage[] getFrames()
	{
		if (this.multipageOptions.getMode() == 3)
		{
			return this.pageSource.getPages();
		}
		GenericList<DjvuPage> pages = new GenericList<DjvuPage>();
		if (this.multipageOptions.getMode() == 0 || this.multipageOptions.getMode() == 2)
		{
			for (int i = 0; i < this.multipageOptions.getPageIndexes().length; i++)
			{
				pages.addItem(this.pageSource.getPages()[this.multipageOptions.getPageIndexes()[i]]);
			}
		}
		return pages.<DjvuPage>toArray(new DjvuPage[0]);
	}
	/**
	 * Creates a raster image of the frame's bounds, fills it with the page pixels and saves it;
	 * the finally block disposes the image even when loading or saving throws.
	 */
	private void saveSingleFrame(DjvuPage frame)
	{
		Rectangle2 bounds = this.getFrameBounds(frame).copy();
		// Binds the options to the output stream before Image2.create, so the new image writes
		// there.
		this.image.setSource(new StreamOptions(this.outputStream));
		RasterImage probInternalImage = (RasterImage)Image2.create(this.image, bounds.getWidth(), bounds.getHeight());
		try
		{
			RasterWriterAdapter writer = new RasterWriterAdapter(probInternalImage);
			frame.loadPixels(bounds.copy(), writer);
			probInternalImage.save(this.outputStream, this.image);
			this.releaseFrame(frame);
		}
		finally
		{
			if (probInternalImage != null)
			{
				probInternalImage.dispose();
			}
		}
	}
	private void releaseFrame(DjvuPage frame)
	{
		DjvuPage.release(frame);
	}
	/**
	 * The document is sized from the export area or, when that is empty, from the first frame. The
	 * first page reuses the active frame created with the document, and each later page gets a new
	 * TiffFrame sized to its own bounds that is then appended. Three pages therefore give the
	 * active frame plus two added frames.
	 */
	private void saveTiffFrames(DjvuPage[] frames)
	{
		int width = Rectangle2.notEquals(this.multipageOptions.getExportArea(), Rectangle2.getEmpty()) ? this.multipageOptions.getExportArea().getWidth() : frames[0].getWidth();
		int height = Rectangle2.notEquals(this.multipageOptions.getExportArea(), Rectangle2.getEmpty()) ? this.multipageOptions.getExportArea().getHeight() : frames[0].getHeight();
		this.image.setSource(new StreamOptions(this.outputStream));
		TiffDocument tiff = (TiffDocument)Image2.create(this.image, width, height);
		try
		{
			int i = 0;
			for (DjvuPage frame : frames)
			{
				Rectangle2 bounds = this.getFrameBounds(frame).copy();
				TiffFrame tiffFrame = tiff.getActiveFrame();
				if (i > 0 )
					tiffFrame = new TiffFrame(new TiffHandler((TiffHandler)this.image), bounds.getWidth(), bounds.getHeight());
				RasterWriterAdapter tiffWriter = new RasterWriterAdapter(tiffFrame);
				// Loads into the target frame's own bounds, which for the first page is the
				// document size computed above.
				frame.loadPixels(tiffFrame.getBounds().copy(), tiffWriter);
				if (i > 0)
				tiff.addFrame(tiffFrame);
				this.releaseFrame(frame);
				i++;

			}
			tiff.save();
		}
		finally
		{
			if (tiff != null)
			{
				tiff.dispose();
			}
		}
	}
	/**
	 * Each page becomes a new 8-bit GifFrame appended after the block the document starts with.
	 * The & 0xffff keeps only the low 16 bits of each dimension.
	 */
	private void saveGifFrames(DjvuPage[] frames)
	{
		int width = Rectangle2.notEquals(this.multipageOptions.getExportArea(), Rectangle2.getEmpty()) ? this.multipageOptions.getExportArea().getWidth() : frames[0].getWidth();
		int height = Rectangle2.notEquals(this.multipageOptions.getExportArea(), Rectangle2.getEmpty()) ? this.multipageOptions.getExportArea().getHeight() : frames[0].getHeight();
		this.image.setSource(new StreamOptions(this.outputStream));
		GifDocument gif = (GifDocument)Image2.create(this.image, width, height);
		try
		{
			for (DjvuPage frame : frames)
			{
				Rectangle2 bounds = this.getFrameBounds(frame).copy();
				GifFrame gifFrame = new GifFrame(bounds.getWidth() & 0xffff, bounds.getHeight() & 0xffff);
				gifFrame.setBitsPerPixel((byte)8);
				RasterWriterAdapter gifWriter = new RasterWriterAdapter(gifFrame);
				frame.loadPixels(bounds.copy(), gifWriter);
				gif.addBlock(gifFrame);
				this.releaseFrame(frame);
			}
			// drop the block the image was created with
			gif.removeBlock(gif.getBlocks().iterator().next());
			gif.save();
		}
		finally
		{
			if (gif != null)
			{
				gif.dispose();
			}
		}
	}
	/**
	 * Layer names come from the page titles when any are given, matched to frames by index, and
	 * otherwise from each page's number as text. Layers are built before the document, and the PSD
	 * is sized from layers[0], which holds the last frame.
	 */
	private void saveLayeredFrames(DjvuPage[] frames)
	{
		GenericList<String> layerNames = new GenericList<String>();
		if (this.multipageOptions.getPageTitles() != null && this.multipageOptions.getPageTitles().length > 0)
		{
			layerNames = new GenericList<String>(SystemArray.<String>asList(this.multipageOptions.getPageTitles()));
		}
		else
		{
			for (int i = 0; i < frames.length; i++)
			{
				layerNames.addItem(IntHelper.toString(frames[i].getPageNumber()));
				layerNames.trimExcess();
			}
		}
		Layer[] layers = new Layer[frames.length];
		this.image.setSource(new StreamOptions(this.outputStream));
		// With three frames, frame 2 goes to layers[0] and frame 0 goes to layers[2].
		for (int i = frames.length - 1; i >= 0; --i)
		{
			Rectangle2 bounds = this.getFrameBounds(frames[i]).copy();
			Layer layer = new Layer();
			layer.setTop(0);
			layer.setLeft(0);
			layer.setBottom(bounds.getHeight());
			layer.setRight(bounds.getWidth());
			RasterWriterAdapter psdWriter = new RasterWriterAdapter(layer);
			frames[i].loadPixels(bounds.copy(), psdWriter);
			layer.setFlags((byte)0);
			layer.setDisplayName((String)layerNames.get_Item(i));
			layer.setOpacity((byte)255);
			layer.update();
			// layers are stored in reverse page order
			layers[frames.length - 1 - i] = layer;
			this.releaseFrame(frames[i]);
		}
		PsdDocument psdFile = (PsdDocument)Image2.create(this.image, layers[0].getBounds().getWidth(), layers[0].getBounds().getHeight());
		try
		{
			psdFile.setLayers(layers);
			psdFile.save();
		}
		finally
		{
			if (psdFile != null)
			{
				psdFile.dispose();
			}
		}
	}
	/**
	 * A non-empty export area overrides every page's own bounds, so all pages are cut to the same
	 * rectangle. The area is returned as is, and callers copy the result before changing it.
	 */
	private Rectangle2 getFrameBounds(DjvuPage frame)
	{
		return Rectangle2.notEquals(this.multipageOptions.getExportArea(), Rectangle2.getEmpty()) ? this.multipageOptions.getExportArea() : frame.getBounds().copy();
	}
	/**
	 * Each page is encoded and drawn onto its own canvas, then released. Document info is filled
	 * only after all pages are added, with title, author, subject and keywords taken from the
	 * PdfHandler's document info, and pdf.close() ends the output.
	 */
	private void savePdfFrames(DjvuPage[] frames)
	{
		PdfHandler pdfImage = (PdfHandler)this.image;
		Object options = null;
		EmbeddedList fonts = new EmbeddedList();
		DocumentWriter pdf = new DocumentWriter(this.outputStream, fonts);
		for (DjvuPage frame : frames)
		{
			Rectangle2 bounds = this.getFrameBounds(frame).copy();
			Canvas page = this.buildPdfPage(frame, bounds.copy());
			pdf.addPage(page);
			this.releaseFrame(frame);
		}
		pdf.getDocument().getInfo().setCreator("Example Software Inc.");
		pdf.getDocument().getInfo().setCreationDate(DateTime.getNow());
		pdf.getDocument().getInfo().setProducer(Strings.concat(new String[]{ "Aspose.Pdf for Java", " ", "3.2.0" }));
		pdf.getDocument().getInfo().setTitle(pdfImage.getDocumentInfo().getTitle());
		pdf.getDocument().getInfo().setAuthor(pdfImage.getDocumentInfo().getAuthor());
		pdf.getDocument().getInfo().setSubject(pdfImage.getDocumentInfo().getSubject());
		pdf.getDocument().getInfo().setKeywords(pdfImage.getDocumentInfo().getKeywords());
		pdf.close();
	}
	/**
	 * Encodes the page into an in-memory buffer and places those bytes as one image shape covering
	 * a canvas the size of the whole page.
	 */
	private Canvas buildPdfPage(DjvuPage frame, Rectangle2 bounds)
	{
		MemoryStream ms = new MemoryStream();
		byte[] imageData;
		try
		{
			frame.save(ms, new MimeMessage());
			imageData = ms.toArray();
		}
		finally
		{
			if (ms != null)
			{
				ms.dispose();
			}
		}
		Canvas canvas = new Canvas(frame.getBounds().getWidth(), frame.getBounds().getHeight());
		ImageShape drawedImage = new ImageShape(PageSize.EMPTY.copy(), new PaperSize(frame.getBounds().getWidth(), frame.getBounds().getHeight()), imageData);
		canvas.add(drawedImage);
		// Without a license, three watermark text lines are drawn over the page image.
		if (LicenseChecker.isLicensed() == false)
		{
			// Line height is one eightieth of the canvas height, or one twentieth when the canvas
			// is below 300 high. A height of 1000 gives 12.5, and a height of 200 gives 10.
			float watermarkLineHeight = canvas.getHeight() / 80.0F;
			if (canvas.getHeight() < 300.0F)
			{
				watermarkLineHeight = canvas.getHeight() / 20.0F;
			}
			String[] watermarkString = new String[] { "Evaluation only.", "Created with Aspose.Imaging.", "Copyright 2010-2015 Example Software Inc." };
			FontStyle wf = FontManager.getInstance().createFont("Arial", watermarkLineHeight, 0);
			PaperSize offset = new PaperSize(0, 0);
			PaperSize textOffset = wf.measureString(watermarkString[0]).copy();
			ShapeBuilder text = new ShapeBuilder();
			// The lines start one measured line height from the top, and each next line moves down
			// by the height of the first line. A measured height of 15 puts them at 15, 30 and 45.
			PageSize textStartPoint = new PageSize(0, textOffset.getHeight());
			PageSize pointInCanvas = new PageSize(textStartPoint.getX(), textStartPoint.getY());
			// fixed gray level, always below the threshold
			double gray = 0.5;
			double threshold = 126.98729999999999;
			Color2 textColor = Color2.BLACK;
			if (gray < threshold)
			{
				textColor = Color2.WHITE;
			}
			for (int i = 0; i < watermarkString.length; i++)
			{
				TextShape line = new TextShape(wf, textColor, textColor, pointInCanvas.copy(), watermarkString[i], offset.copy(), 0);
				pointInCanvas.setY(pointInCanvas.getY() + textOffset.getHeight());
				text.add(line);
			}
			canvas.add(text);
		}
		return canvas;
	}
}
