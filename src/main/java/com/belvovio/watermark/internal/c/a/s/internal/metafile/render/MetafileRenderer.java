package com.belvovio.watermark.internal.c.a.s.internal.metafile.render;

import com.belvovio.watermark.internal.c.a.s.internal.colorconv.GraphicsHelper;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.AppearanceContext;
import com.belvovio.watermark.internal.c.a.s.internal.bounds.BoundsCollector;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfHeader;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfPlaceableHeader;
import com.belvovio.watermark.internal.c.a.s.internal.records.WmfRecord524;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.model.AttachmentList;
import com.belvovio.watermark.internal.c.a.s.internal.model.AttributeIndex;
import com.belvovio.watermark.internal.c.a.s.internal.model.MimeMessage;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.PlainContext;
import com.belvovio.watermark.internal.wmf.WmfReader;
import com.belvovio.watermark.internal.metafile.records2.DimensionRecord;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.InputStream;
import java.util.Iterator;

/**
 * Renderer for WMF metafiles. A metafile that has an embedded EMF metafile and
 * no placeable header is rendered through the embedded metafile.
 */
public final class MetafileRenderer
		extends Metafile {
	private MimeMessage metafile;
	private Rectangle bounds;
	private Rectangle cachedBounds = null;
	private float scale;
	private float dpiX;
	private float dpiY;
	private Rectangle pageBounds;

	private PlainContext context;
	private AttributeIndex records;
	private AffineTransform transform;

	private Renderer renderer;

	private static byte[] buffer = null;

	private MetafileRenderer() {
		initDefaults();
	}

	/**
	 * Create new instance of the MetafileRenderer class for the metafile read
	 * from the given stream.
	 * 
	 * @param stream
	 *            containing the metafile to be rendered.
	 * @throws RenderException
	 *             if the stream does not contain a WMF metafile.
	 */
	public MetafileRenderer(InputStream stream) throws RenderException {
		this();
		loadMetafile(stream);
	}

	/**
	 * Load metafile from the given stream
	 * 
	 * @param stream
	 *            containing a metafile to be rendered
	 * @throws RenderException
	 */
	private void loadMetafile(InputStream stream) throws RenderException {
		// Read metafile records
		WmfReader reader = new WmfReader();
		reader.open(stream);

		// A missing meta header means the stream was not recognised as WMF. No records are read in
		// that case.
		if (reader.getMetaHeader() == null) {
			throw new RenderException("Not WMF metafile");
		}

		metafile = new MimeMessage(reader.getMetaHeader(), reader.getPlaceableHeader());

		AbstractRecord record = null;
		// Reading stops at the end of the stream or after a record of type 0. Any records after
		// that are not read.
		do {
			record = reader.readRecord();
			if (record != null)
				metafile.readRecord(record);
		} while (record != null && record.getRecordType() != 0);
		// This runs only after every record has been added.
		metafile.finishReading();

		selectRenderer();
	}

	private void selectRenderer() {
		// The renderer is chosen once, when the metafile is loaded. Records appended later do not
		// change the choice.
		if (isRecordOnly()) {
			renderer = new WrappedRenderer(metafile.getEmfMetafile());
		} else {
			renderer = new RecordRenderer();
		}
	}

	private void ensureBounds() {
		// Both fields are set together by computeBounds, so a null in either one triggers a full
		// recomputation.
		if (bounds == null || frame == null) {
			computeBounds();
		}
	}

	private void computeBounds() {
		// Without a placeable header or device info, scale stays at dpiX, so metafile units are
		// treated as pixels and frame equals bounds.
		scale = dpiX;

		bounds = null;
		frame = null;

		// Bounds from the placeable header if it exists
		if (hasPlaceableHeader()) {
			// pageBounds and bounds now refer to the same Rectangle, so a change to one shows in
			// the other.
			bounds = getPlaceableHeader().bounds;
			scale = getPlaceableHeader().unitsPerInch;
			pageBounds = bounds;
		}
		// Bounds from original metafile device
		else if (metafile.getDeviceInfo() != null) {
			switch (metafile.getDeviceInfo().getUnitType()) {
			case 2:
				// scale is metafile units per inch. Here that is 254; the cases below give 2540,
				// 100, 1000 and 1440.
				scale = 25.4f * 10;
				break;
			case 3:
			case 7:
			case 8:
				scale = 25.4f * 100;
				break;
			case 4:
				scale = 100;
				break;
			case 5:
				scale = 1000;
				break;
			case 6:
				scale = 72 * 20;
				break;
			default:
				scale = dpiX;
				break;
			}

			// abs is taken because device width or height may be stored negative.
			bounds = new Rectangle(0, 0, Math.abs(metafile.getDeviceInfo().getWidth()),
					Math.abs(metafile.getDeviceInfo().getHeight()));
		}

		// Clamp bounds to page size in some cases.
		if (bounds == null) {
			clampBounds();
		}

		if (bounds == null) {
			Rectangle rectangle = new Rectangle(getHeaderBounds().getX(), getHeaderBounds().getY(),
					getHeaderBounds().getWidth(), getHeaderBounds().getHeight());
			frame = new Rectangle2D.Float(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
			// frame is in pixels at dpiX and bounds is in metafile units at scale units per inch.
			// For example, a frame 96 px wide at 96 DPI with scale 1440 gives a bounds width of
			// 1440.
			bounds = new Rectangle(Math.round(frame.x / dpiX * scale), Math.round(frame.y / dpiX * scale),
					Math.round(frame.width / dpiX * scale), Math.round(frame.height / dpiX * scale));
		} else
			frame = new Rectangle2D.Float(bounds.x / scale * dpiX, bounds.y / scale * dpiX, bounds.width / scale * dpiX,
					bounds.height / scale * dpiX);
	}

	private void clampBounds() {
		ColorModel2 headerBounds = getHeaderBounds();
		if (headerBounds == null) {
			bounds = new Rectangle(0, 0, 1, 1);
		} else {
			bounds = new Rectangle(headerBounds.getX(), headerBounds.getY(), headerBounds.getWidth(),
					headerBounds.getHeight());
		}
		// The next getPixelBounds call will replay the records instead of reusing the earlier
		// result.
		cachedBounds = null;

		// The last size record in the metafile wins
		Dimension dimension = null;
		Iterator<MetafileRecord> iterator = getRecords();
		while (iterator.hasNext()) {
			MetafileRecord record = iterator.next();
			if (record.getRecordType() == 524) {
				dimension = ((WmfRecord524) record).getSize4();
				continue;
			}

			if (record.getRecordType() == 9) {
				dimension = ((DimensionRecord) record).getSize4();
			}
		}

		// Clamping happens only when there is no size record, or when the last one fits inside the
		// page in both directions.
		if (dimension == null || dimension.width <= pageBounds.width && dimension.height <= pageBounds.height) {
			if (bounds.width > pageBounds.width) {
				// The excess is split evenly, keeping the content centered. For example, width
				// 2000 on a 1920 page moves pageBounds.x left by 40. The float result is truncated
				// back to int.
				pageBounds.x -= (bounds.width - pageBounds.width) / 2f;
				bounds.width = pageBounds.width;
			}

			if (bounds.height > pageBounds.height) {
				pageBounds.y -= (bounds.height - pageBounds.height) / 2f;
				bounds.height = pageBounds.height;
			}

		}

		// A zero width or height clears bounds, so computeBounds falls back to the header bounds.
		if (bounds.width == 0 || bounds.height == 0) {
			bounds = null;
		}
	}

	private void initDefaults() {
		dpiY = 96;
		dpiX = 96;

		Dimension dimension = GraphicsHelper.getDefaultScreenSize();
		pageBounds = new Rectangle(dimension);
	}

	/**
	 * Gets the WMF header record.
	 * 
	 * @return the WMF header record
	 */
	public WmfHeader getHeader() {
		return metafile.getMetaHeader();
	}

	/**
	 * Gets the WMF placeable header record.
	 * 
	 * @return The WMF placeable header record.
	 */
	private WmfPlaceableHeader getPlaceableHeader() {
		return metafile.getPlaceableHeader();
	}

	/**
	 * Check whether the WMF placeable header record is present.
	 * 
	 * @return <c>true</c> if this metafile has the WMF placeable header record
	 *         present.
	 */
	public boolean hasPlaceableHeader() {
		return getPlaceableHeader() != null;
	}

	/**
	 * Check whether an embedded EMF metafile is present.
	 * 
	 * @return <c>true</c> if this metafile has an embedded EMF metafile.
	 */
	public boolean hasHeaderRecord() {
		return metafile.getEmfMetafile() != null;
	}

	/**
	 * Check whether the metafile has been wrapped.
	 * 
	 * @return <c>true</c> if this metafile has been wrapped.
	 */
	public boolean isWrapped() {
		return renderer instanceof WrappedRenderer;
	}

	/**
	 * Check whether the metafile is a 'bare headerless metafile'
	 * 
	 * @return <c>true</c> if this metafile is a 'bare headerless metafile'
	 */
	public boolean isBareMetafile() {
		return !hasPlaceableHeader() && !hasHeaderRecord();
	}

	/**
	 * Check whether this metafile is a 'record only' metafile (containing an
	 * embedded EMF metafile and no placeable header)
	 * 
	 * @return <c>true</c> if this metafile is a 'record only' metafile
	 */
	private boolean isRecordOnly() {
		return !hasPlaceableHeader() && hasHeaderRecord();
	}

	/**
	 * Check whether this metafile is well placed.
	 * 
	 * @return always <c>true</c>.
	 */
	@Override
	public boolean isPlaceable() {
		return true;
	}

	/**
	 * Gets the actual data type contained in the metafile.
	 * 
	 * @return 2 for a metafile with a placeable header, 1 otherwise.
	 */
	@Override
	public int getType() {
		return hasPlaceableHeader() ? 2 : 1;
	}

	/**
	 * Gets the horizontal resolution, in dots per inch (DPI), of the metafile
	 * image.
	 * 
	 * @return The horizontal resolution, in dots per inch (DPI), of the
	 *         metafile image.
	 */
	@Override
	public float getDpiX() {
		return renderer.getPixelWidth();
	}

	/**
	 * Gets the vertical resolution, in dots per inch (DPI), of the metafile
	 * image.
	 * 
	 * @return The vertical resolution, in dots per inch (DPI), of the metafile
	 *         image.
	 */
	@Override
	public float getDpiY() {
		return renderer.getPixelHeight();
	}

	/**
	 * Gets x-coordinate of the upper-left corner of the bounding rectangle.
	 * 
	 * @return x-coordinate of the upper-left corner of the bounding rectangle.
	 */
	@Override
	public float getX() {
		return renderer.getOffsetX();
	}

	/**
	 * Gets y-coordinate of the upper-left corner of the bounding rectangle.
	 * 
	 * @return y-coordinate of the upper-left corner of the bounding rectangle.
	 */
	@Override
	public float getY() {
		return renderer.getOffsetY();
	}

	/**
	 * Gets the width, in pixels, of the metafile image.
	 * 
	 * @return The width, in pixels, of the metafile image.
	 */
	@Override
	public int getWidth() {
		return renderer.getPageWidth();
	}

	/**
	 * Gets the height, in pixels, of the metafile image.
	 * 
	 * @return The height, in pixels, of the metafile image.
	 */
	@Override
	public int getHeight() {
		return renderer.getPageHeight();
	}

	/**
	 * Gets the rectangle that bounds the metafile image.
	 * 
	 * @return The rectangle that bounds the metafile image.
	 */
	public ColorModel2 getHeaderBounds() {
		return renderer.getPixelBounds();
	}

	/**
	 * Gets the rectangle that bounds the metafile image.
	 * 
	 * @return The rectangle that bounds the metafile image.
	 */
	@Override
	public Rectangle2D.Float getFrame() {
		return renderer.getBoundsF();
	}

	@Override
	public Iterator<MetafileRecord> beginRecords(Graphics graphics) {
		return renderer.createRecordIterator(graphics);
	}

	@Override
	public void finishRendering(Graphics graphics) {
		renderer.finish(graphics);
	}

	@Override
	public void playRecordIndexed(int index, MetafileRecord record, Graphics graphics) {
		renderer.playRecord(index, record, graphics);
	}

	@Override
	public void playback(Graphics graphics, AffineTransform transform) throws RenderException {
		renderer.play(graphics, transform);
	}

	/**
	 * Gets chronologically ordered collection of plain metafile records.
	 * 
	 * @return The chronologically ordered collection of plain metafile records.
	 */
	public Iterator<MetafileRecord> getRecords() {
		return metafile.getRecords();
	}

	/**
	 * Appends the metafile record to the end of the record list.
	 * 
	 * @param record
	 *            The metafile record to be added to the list.
	 */
	@Override
	public void appendRecord(MetafileRecord record) {
		metafile.appendRecord(record);
	}

	private Rectangle getBoundsRect() {
		ensureBounds();
		return bounds;
	}

	private Rectangle2D.Float getBoundsF() {
		ensureBounds();
		return frame;
	}

	public float getDefaultDpi() {
		return dpiX;
	}

	public float getScale() {
		ensureBounds();
		return scale;
	}

	/**
	 * Two strategies exist behind this interface: forwarding to an embedded EMF metafile, or
	 * playing the WMF records directly.
	 */
	private interface Renderer {
		float getPixelWidth();

		float getPixelHeight();

		int getPageWidth();

		int getPageHeight();

		float getOffsetX();

		float getOffsetY();

		ColorModel2 getPixelBounds();

		Rectangle2D.Float getBoundsF();

		Iterator<MetafileRecord> createRecordIterator(Graphics graphics);

		void finish(Graphics graphics);

		void playRecord(int index, MetafileRecord record, Graphics graphics);

		void play(Graphics graphics, AffineTransform transform) throws RenderException;
	}

	/**
	 * Every query and playback call is passed unchanged to the embedded EMF metafile.
	 */
	private class WrappedRenderer
			implements Renderer {
		private EmfMetafile delegate;

		public WrappedRenderer(EmfMetafile delegate) {
			this.delegate = delegate;
		}

		@Override
		public float getPixelWidth() {
			return delegate.getDpiX();
		}

		@Override
		public float getPixelHeight() {
			return delegate.getDpiY();
		}

		@Override
		public int getPageWidth() {
			return delegate.getWidth();
		}

		@Override
		public int getPageHeight() {
			return delegate.getHeight();
		}

		@Override
		public float getOffsetX() {
			return delegate.getX();
		}

		@Override
		public float getOffsetY() {
			return delegate.getY();
		}

		@Override
		public ColorModel2 getPixelBounds() {
			return delegate.getBounds();
		}

		@Override
		public Rectangle2D.Float getBoundsF() {
			return delegate.getFrame();
		}

		@Override
		public Iterator<MetafileRecord> createRecordIterator(Graphics graphics) {
			return delegate.beginRecords(graphics);
		}

		@Override
		public void finish(Graphics graphics) {
			delegate.finishRendering(graphics);
		}

		@Override
		public void playRecord(int index, MetafileRecord record, Graphics graphics) {
			delegate.playRecordIndexed(index, record, graphics);
		}

		@Override
		public void play(Graphics graphics, AffineTransform transform) throws RenderException {
			delegate.playback(graphics, transform);
		}
	}

	/**
	 * This plays the WMF records itself, with sizes taken from computeBounds and a context sized
	 * to pageBounds.
	 */
	private class RecordRenderer
			implements Renderer {
		@Override
		public float getPixelWidth() {
			// 72 is used only when FixedDpi is set and the metafile has neither header. Otherwise
			// calling getScale forces the bounds computation.
			return AppearanceContext.FixedDpi && isBareMetafile() ? 72 : getScale();
		}

		@Override
		public float getPixelHeight() {
			return AppearanceContext.FixedDpi && isBareMetafile() ? 72 : getScale();
		}

		@Override
		public int getPageWidth() {
			return (int) getBoundsRect().getWidth();
		}

		@Override
		public int getPageHeight() {
			return (int) getBoundsRect().getHeight();
		}

		@Override
		public float getOffsetX() {
			// The offset is truncated to a whole number before being returned as a float.
			return (int) getBoundsRect().getMinX();
		}

		@Override
		public float getOffsetY() {
			return (int) getBoundsRect().getMinY();
		}

		@Override
		public ColorModel2 getPixelBounds() {
			try {
				// bounds in picture coords
				if (cachedBounds == null) {
					BoundsCollector collector = new BoundsCollector();
					play(Graphics.create(collector), null);
					Rectangle2D rect = collector.getRecordedBounds();
					if (rect == null) {
						rect = new Rectangle2D.Float(0, 0, 1, 1);
					}

					// Adding 0.5 before the cast rounds non-negative values half up. Negative
					// values truncate toward zero, for example -2.7 becomes -2.
					cachedBounds = new Rectangle((int) (rect.getX() + 0.5), (int) (rect.getY() + 0.5),
							(int) (rect.getWidth() + 0.5), (int) (rect.getHeight() + 0.5));
				}

				return new ColorModel2(cachedBounds.x, cachedBounds.y, cachedBounds.width, cachedBounds.height);
			} catch (RenderException ex) {
				// A rendering failure yields null, and clampBounds then uses a 1 x 1 rectangle.
				return null;
			}
		}

		@Override
		public Rectangle2D.Float getBoundsF() {
			return MetafileRenderer.this.getBoundsF();
		}

		@Override
		public Iterator<MetafileRecord> createRecordIterator(Graphics graphics) {
			// These fields are shared with playRecord and finish. A second createRecordIterator
			// call replaces the state of the first.
			context = createContext(graphics, null);
			records = (AttributeIndex) metafile.getRecords();
			return records;
		}

		@Override
		public void finish(Graphics graphics) {
			if (context != null) {
				context.flush();
			}
			if (transform != null) {
				graphics.concatenate(Matrix.wrap(transform));
			}
		}

		@Override
		public void playRecord(int index, MetafileRecord record, Graphics graphics) {
			// The index argument is ignored and 0 is passed. context and records come from the
			// last createRecordIterator call, so that call must come first.
			MetafileRenderer.this.playRecord(record, context, records, 0);
		}

		@Override
		public void play(Graphics graphics, AffineTransform transform) throws RenderException {
			PlainContext ctx = createContext(graphics, Matrix.wrap(transform));

			AttachmentList iterator = metafile.getRecords();
			ctx.setContentFilters(metafile.getContentFilters());

			int index = 0;
			try {
				while (iterator.hasNext()) {
					MetafileRecord record = iterator.next();
					// index is incremented before the call runs, so if the record at position k
					// fails, the message reports k + 1, a one-based record number.
					MetafileRenderer.this.playRecord(record, ctx, iterator, index++);
				}
			} catch (RenderException ex) {
				throw new RenderException("Error playing metafile",
						new RenderException("Error rendering record number " + index, ex));
			} finally {
				// The context is flushed even when a record fails, so output drawn before the
				// failure is kept.
				ctx.flush();
			}
		}

		private PlainContext createContext(Graphics graphics, Matrix matrix) {
			PlainContext ctx = new PlainContext(graphics, matrix);

			// Bounds collection must not trigger the bounds computation
			if (!(graphics.getTarget() instanceof BoundsCollector)) {
				// During bounds collection this call would recurse: computeBounds reaches
				// clampBounds, which calls getHeaderBounds, which plays the records here while
				// bounds is still null.
				ensureBounds();
			}

			ctx.getState().strokeJoin = 8;
			// Clones let the state change its clip and view without changing pageBounds.
			ctx.getState().clipBounds = (Rectangle) pageBounds.clone();
			ctx.getState().bounds = (Rectangle) pageBounds.clone();
			// The window and viewport both start as the page bounds (MM_ANISOTROPIC over the
			// placeable box), so records that set neither map their units through the base transform.
			ctx.setOriginSize(pageBounds.getSize());
			ctx.setTransient(true);
			ctx.setPageSize(pageBounds.getSize());
			// The view size is the page size times 25 per inch of DPI. For example, a 1920 px page
			// at 96 DPI gives 500, which makes the unit scale 1920 / 500 = 3.84.
			ctx.setViewSize(new Dimension((int) Math.round(pageBounds.getWidth() * 25.0 / dpiX),
					(int) Math.round(pageBounds.getHeight() * 25.0 / dpiY)));
			ctx.setUnitScaleX(ctx.getPageSize().getWidth() / ctx.getViewSize().getWidth());
			ctx.setUnitScaleY(ctx.getPageSize().getHeight() / ctx.getViewSize().getHeight());
			// For example, scale 1440 at 96 DPI gives a factor of 15.
			ctx.setLineWidthFactor(scale / dpiX);

			return ctx;
		}
	}

}
