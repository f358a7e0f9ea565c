/*
 * Collects drawing work as a flat list of pairs that other code fills, then replays it in one of
 * several ways: as render-tree elements (renderTo, applyOpacity), drawn onto a content stream with
 * optional clipping (execute), or drawn into a raster that becomes a form (toForm). renderTo and
 * applyOpacity read each pair as a ShapeElement and a PathGeometry, while execute, toForm and
 * disposeAndClear read it as a GraphicsPath and a RenderCommand, so a filled queue suits only the
 * methods whose types match what was queued. disposeAndClear releases the queued paths and
 * commands and empties the list so the queue can be refilled.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Bounds;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ContentStream;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.ImageResource;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PdfForm;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.Region;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.RenderCommand;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.GradientCommand;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.PathGradientCommand;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderContainer;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderElement;
import com.belvovio.watermark.internal.pdf.internal.foundation.rendering.RenderGroup;
import com.belvovio.watermark.internal.c.a.pd.internal.foundation.rendering.ShapeElement;
import com.belvovio.watermark.internal.pdf.internal.imaging.ArgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.graphics.GradientBrush;
import com.belvovio.watermark.internal.c.a.pd.internal.graphics.GradientStop;
import com.belvovio.watermark.internal.c.a.pd.internal.graphics.PathGeometry;
import com.belvovio.watermark.internal.c.a.pd.internal.graphics.SolidBrush;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class RenderQueue {
	private static final Logger LOG = Logger.getLogger(RenderQueue.class.getName());
	static {
		// Records from this logger are not passed on to parent handlers, so they reach only
		// handlers attached to this logger itself.
		LOG.setUseParentHandlers(false);
	}

	// Accumulator for rendering items. One rendering operation is stored as a pair of items: element 2*i holds
	// the shape (or path) and element 2*i+1 holds the path (or render command) that belongs to it.
	public GenericList<Object> items = new GenericList<>();

	/**
	 * Each shape is given the shared context and its own path, then added to the renderer in queue
	 * order; the loop runs size/2 times, so with 5 items only pairs 0 and 1 are used and item 4 is
	 * ignored.
	 */
	public void renderTo(RenderGroup renderer, ShapeElement context) {
		for (int i = 0; i < (items.size() / 2); i++) {
			ShapeElement rc = (ShapeElement) TypeConverter.cast(items.get_Item((i * 2)), ShapeElement.class);
			PathGeometry path = (PathGeometry) TypeConverter.cast(items.get_Item((i * 2) + 1), PathGeometry.class);

			rc.setContext(context);
			rc.setPath(path);

			renderer.add((RenderElement) rc);
		}
	}

	public void execute(ContentStream stream, GraphicsPath ctm) {
		int counter = 0;
		for (int i = 0; i < (items.size() / 2); i++) {
			GraphicsPath a = (GraphicsPath) TypeConverter.cast(items.get_Item((i * 2)), GraphicsPath.class);
			RenderCommand b = (RenderCommand) TypeConverter.cast(items.get_Item((i * 2) + 1), RenderCommand.class);
			// Without ctm each command is drawn into its own path; with ctm the path is first
			// clipped to ctm.
			if (ctm == null) {
				try {
					stream.draw(b, a);
					counter++;
				} catch (Exception ex) {
					LOG.log(Level.INFO, "Exception occur", ex);
				} catch (OutOfMemoryError e) {
					// On running out of memory, the slots of every pair already drawn are set to
					// null so the list no longer holds them, and the current pair is drawn once
					// more; a second OutOfMemoryError is swallowed and the loop moves on.
					LOG.log(Level.INFO, "Exception occurs. To draw some elements completely it is not enough heap memory.",
							e);

					// release disposed items from the beginning of the queue
					for (int j = 0; j < i; j++) {
						items.set((j * 2), null);
						items.set((j * 2) + 1, null);
					}

					// trying to render command again
					try {
						a = (GraphicsPath) TypeConverter.cast(items.get_Item((i * 2)), GraphicsPath.class);
						b = (RenderCommand) TypeConverter.cast(items.get_Item((i * 2) + 1), RenderCommand.class);
						stream.draw(b, a);
					} catch (OutOfMemoryError e1) {
						// Some elements couldn't be rendered. It is not enough heap memory.
					}

					a.dispose();
					b.dispose();
				} finally {
					a.dispose();
					b.dispose();
				}
			} else {
				// The region starts as the pair's path and is intersected with ctm, so the command
				// only paints where both overlap.
				Region amtrix = new Region(a);
				amtrix.intersect(ctm);

				try {
					stream.draw(b, amtrix);
				} catch (Exception ex) {
					LOG.log(Level.INFO, "Exception occurs on command number: " + counter, ex);
					// If drawing into the clipped region fails, the same command is drawn again
					// into the unclipped path.
					stream.draw(b, a);
				} catch (OutOfMemoryError e) {
					LOG.log(Level.INFO, "Exception occurs on command number: " + counter, e);
				} finally {
					// Each pair's path and command are disposed as soon as that pair has been
					// handled, whichever branch ran.
					a.dispose();
					b.dispose();
				}
				amtrix.dispose();
			}
		}
	}

	/**
	 * Applies opacity to the items in the rendering queue.
	 * 
	 * @param path Container that receives the queued items.
	 * @param alpha Target alpha.
	 * @param value Not used.
	 */
	public void applyOpacity(RenderContainer path, float alpha, int value) {
		// Every shape gets its path and is collected into one new group, which is added to the
		// container as a single child.
		RenderGroup dummyRendererIfNeeded = new RenderGroup();
		// Applying opacity to the brush of every item in the queue.
		for (int i = 0; i < (items.size() / 2); i++) {
			ShapeElement rc = (ShapeElement) TypeConverter.cast(items.get_Item((i * 2)), ShapeElement.class);
			rc.setPath((PathGeometry) TypeConverter.cast(items.get_Item((i * 2) + 1), PathGeometry.class));

			GradientBrush a = (GradientBrush) TypeConverter.cast(rc.getBrush(), GradientBrush.class);
			// Only the alpha channel is replaced, on each gradient stop or on a solid brush's
			// color; other brush kinds keep their colors, and an alpha of 1 or more leaves every
			// brush as it was. Example: alpha 0.5 gives (int)127.5 = 127.
			if (alpha < 1) {
				int opacity = (int) (255 * alpha);
				if (a != null) {
					for (GradientStop c : a.getStops()) {
						ArgbColor bma = c.getColor();
						c.setColor(ArgbColor.fromArgb(opacity, bma.getRed(), bma.getGreen(), bma.getBlue()));
					}
				} else {
					SolidBrush fa = (SolidBrush) TypeConverter.cast(rc.getBrush(), SolidBrush.class);
					if (fa != null) {
						ArgbColor bma = fa.getColor();
						fa.setColor(ArgbColor.fromArgb(opacity, bma.getRed(), bma.getGreen(), bma.getBlue()));
					}
				}
			}

			dummyRendererIfNeeded.add((RenderElement) rc);
		}
		path.add(dummyRendererIfNeeded);
	}

	/**
	 * Creates a form from the current render queue.
	 * 
	 * @param bounds Rectangle for the object to be rendered.
	 * @return Form from render queue.
	 */
	public PdfForm toForm(Bounds bounds) {
		// Every path is shifted by (-x, -y) so the top-left of bounds lands on the raster's
		// origin; a point at (15, 25) with bounds at (10, 20) is drawn at (5, 5).
		float x = bounds.getX();
		float y = bounds.getY();

		// Create drawing form
		RasterImage form = new RasterImage(Convert.toInt32(Float.valueOf(bounds.getWidth())),
				Convert.toInt32(Float.valueOf(bounds.getHeight())));

		ContentStream formStream = ContentStream.fromImage(form);

		for (int i = 0; i < (items.size() / 2); i++) {
			// A new translation matrix is made for each pair and applied to the path in place.
			Matrix ma = new Matrix(1, 0, 0, 1, -x, -y);
			GraphicsPath a = (GraphicsPath) TypeConverter.cast(items.get_Item((i * 2)), GraphicsPath.class);
			RenderCommand b = (RenderCommand) TypeConverter.cast(items.get_Item((i * 2) + 1), RenderCommand.class);
			a.transform(ma);
			// Gradient commands carry their own geometry, so they are moved by the same offset to
			// stay aligned with the shifted path; other commands are drawn unchanged.
			if (b instanceof GradientCommand) {
				GradientCommand gradientCommand = TypeConverter.cast(b,
						GradientCommand.class);
				gradientCommand.translate(-x, -y);
				b = gradientCommand;
			} else if (b instanceof PathGradientCommand) {
				PathGradientCommand pathGradientCommand = TypeConverter.cast(b,
						PathGradientCommand.class);
				pathGradientCommand.translate(-x, -y);
				b = pathGradientCommand;
			}
			formStream.draw(b, a);
		}

		// The raster is wrapped as an image resource, a form is built from it, and the resource is
		// disposed before the form is returned.
		ImageResource pdfForm = new ImageResource(form);

		PdfForm formObj = new PdfForm(pdfForm);
		pdfForm.dispose();
		return formObj;
	}

	public void disposeAndClear() {
		for (int i = 0; i < (items.size() / 2); i++) {
			// The null checks let through the slots that execute sets to null after running out of
			// memory; the list is emptied only after every remaining path and command is disposed.
			if (TypeConverter.cast(items.get_Item((i * 2)), GraphicsPath.class) != null) {
				TypeConverter.cast(items.get_Item((i * 2)), GraphicsPath.class).dispose();
			}
			if (TypeConverter.cast(items.get_Item((i * 2) + 1), RenderCommand.class) != null) {
				TypeConverter.cast(items.get_Item((i * 2) + 1), RenderCommand.class).dispose();
			}
		}
		items.clear();
	}
}
