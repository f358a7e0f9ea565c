/*
 * Turns an EMF metafile into a Container2 page tree. createElement sizes the page from the options
 * plus borders. drawPage adds a RenderTarget whose transform maps the EMF bounds onto the page,
 * optionally adds a background rectangle, then replays every record into it. Records come either
 * from the metafile's cache or by reading its stream past the header. The mode field chooses the
 * background rule and whether the evaluation stamp is drawn.
 */
package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.emf.EmfMetafile;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.EmfHeader;
import com.belvovio.watermark.internal.metafile.records.EmfRecord;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.metrics.HeaderConverter;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.i.t.pixelconvert.EvaluationStampDrawer;
import com.belvovio.watermark.internal.c.a.i.t.pixelops.RecordPlayer;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.reading.EmfRecordReader;
import com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels.EmfRecordRenderer;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathContainer;
import com.belvovio.watermark.internal.drawing.graphics.core.elements.Container2;
import com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.EmfRasterizationOptions;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.RasterizationOptions;

/**
 * Raster creation algorithm for {@link EmfMetafile}
 */
public class EmfRasterizer extends EvaluationStampDrawer {
	/**
	 * Only the values 0 and 1 are tested. Mode 1 skips the evaluation stamp and uses a different
	 * background rule.
	 */
	private final int mode;
	private final EmfMetafile metafile;
	private Container2 page;
	/**
	 * Overwritten by drawPage with the options' background colour before use.
	 */
	private FilterUtils background = FilterUtils.EMPTY;

	public EmfRasterizer(EmfMetafile metafile, int mode) {
		this.metafile = metafile;
		this.mode = mode;
	}

	/**
	 * Scales the metafile bounds to newWidth by newHeight and offsets by (dx, dy). For example,
	 * bounds 100x50 at (10, 20) on a 200x100 page give scale 2 and a first translation of (-20,
	 * -40). Zero bound width or height gives an infinite or NaN scale, because float division does
	 * not throw.
	 */
	public static TransformMatrix createTransform(EmfHeader header, float newWidth, float newHeight, float dx, float dy) {
		RectangleF bounds = HeaderConverter.convert(header).getBounds();
		float scaleX = newWidth / bounds.getWidth();
		float scaleY = newHeight / bounds.getHeight();

		TransformMatrix transform = new TransformMatrix();
		transform.translate((-bounds.getX()) * scaleX, (-bounds.getY()) * scaleY, 0);
		transform.translate(dx, dy, 0);
		transform.scale(scaleX, scaleY);

		return transform;
	}

	public static void renderRecords(PathContainer target, EmfMetafile metafile, Stream stream, int mode) {
		EmfRecordRenderer painter = readRecords(metafile, stream, mode);
		// The renderer's root layer becomes a child of the target, so replayed drawing inherits
		// the target's transform.
		target.addChild(painter.getRootLayer());
	}

	/**
	 * A cached metafile replays its stored records and never touches the stream. Otherwise the
	 * stream is positioned just past the header, and records are read until the reader reports the
	 * end; a null record is skipped. The reader is closed only after a normal finish.
	 */
	public static EmfRecordRenderer readRecords(EmfMetafile metafile, Stream stream, int mode) {
		EmfRecordRenderer painter = new EmfRecordRenderer(metafile.getHeader().getEmfHeader());
		RecordPlayer player = new RecordPlayer(metafile.getHeader(), painter, mode);
		if (metafile.isCached()) {
			player.playRecords(metafile.getCachedRecords());
		} else {
			EmfRecord record;
			stream.seek(metafile.getHeader().getSize(), 0);
			EmfRecordReader recordReader = new EmfRecordReader(stream.getReader());
			recordReader.start(metafile.getHeader());
			while (!recordReader.isEnd()) {
				if ((record = recordReader.readRecord()) != null) {
					player.playRecord(record);
				}
			}
			recordReader.close();
		}
		return painter;
	}

	public Container2 createElement(RasterizationOptions options) {
		EmfRasterizationOptions emfOptions = TypeHelper.as(options, EmfRasterizationOptions.class);

		if (emfOptions == null) {
			throw new ArgumentException(ErrorCodes.format(new String[] { "options class =", ObjectUtil.getType(options).getName(), " is not EmfRasterizationOptions" }));
		}

		// The page includes each border twice. For example, a page width of 800 with borderX 10
		// gives 820.
		page = new Container2(options.getPageWidth() + (options.getBorderX() * 2.0F), options.getPageHeight() + (options.getBorderY() * 2.0F));
		// drawPage must run after page is assigned, because it adds children to it and reads its
		// size.
		drawPage(emfOptions);

		// Any mode other than 1 stamps the finished page with an empty filter.
		if (this.mode != 1) {
			drawEvaluationStamp(page, metafile, FilterUtils.EMPTY);
		}

		return page;
	}

	private void drawPage(EmfRasterizationOptions options) {
		background = new FilterUtils(options.getBackgroundColor().toArgb());
		RenderTarget target = new RenderTarget();
		target.setTransform(createTransform(metafile.getHeader().getEmfHeader(), options.getPageWidth(), options.getPageHeight(), options.getBorderX(), options.getBorderY()));
		page.addChild(target);
		// Because && binds tighter than ||, mode 0 adds the layer only when the background equals
		// FilterUtils.EMPTY, and mode 1 adds it only when the background is not transparent.
		if ((mode == 0) && FilterUtils.areEqual(background, FilterUtils.EMPTY) || (mode == 1) && !background.isTransparent()) {
			// background layer drawn in page coordinates, so the target transform is inverted
			RenderTarget layer = new RenderTarget();
			PathGroup group = new PathGroup();
			group.setBrush(new FilterElement(background));
			PathFigure figure = new PathFigure();
			// Copies the target's six affine elements into a Matrix so that it can be inverted.
			Matrix emfTransform = new Matrix(target.getTransform().getElement0(), target.getTransform().getElement1(), target.getTransform().getElement2(), target.getTransform().getElement3(), target.getTransform().getElement4(), target.getTransform().getElement5());
			emfTransform.invert();
			layer.setTransform(new TransformMatrix(emfTransform.toArray()[0], emfTransform.toArray()[1], emfTransform.toArray()[2], emfTransform.toArray()[3], emfTransform.toArray()[4], emfTransform.toArray()[5]));
			// A rectangle covering the whole page, including borders. Under the inverted transform
			// it is given in page units.
			figure.setPoints(new Color3[] { new Color3(0f, 0f), new Color3(0f, page.getHeight()), new Color3(page.getWidth(), page.getHeight()), new Color3(page.getWidth(), 0f) });
			group.addChild(figure);
			layer.addChild(group);
			target.addChild(layer);
		}
		// Records are always replayed with mode 0 here, whatever this rasterizer's own mode is.
		renderRecords(target, metafile, metafile.getStream(), 0);
	}
}
