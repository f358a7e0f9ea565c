/*
 * Post-processes annotations (path groups with a fill) and pictures by rendering the page they sit
 * on into a bitmap and baking what lies beneath them into a new image fill or picture. The class
 * is a renderer whose visit overrides honour a stopped flag. renderContent and rasterizeAnnotation
 * set currentAnnotation so a page render halts when that group is entered. renderPage sets page so
 * the render halts after that picture is drawn. processAnnotation picks a route from the paint
 * type and replaces the annotation's paint, while renderPage returns a new picture built from the
 * given one. The instance keeps stopped, pending, currentAnnotation and page between calls, so
 * successive renders share this walk state.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.model.BoundsCalculator;
import com.belvovio.watermark.internal.c.a.s.internal.model.Frame;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.Node2;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.OperationBatch;
import com.belvovio.watermark.internal.c.a.s.internal.model.Page;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PathGroup;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.PictureElement;
import com.belvovio.watermark.internal.c.a.s.internal.model.Section;
import com.belvovio.watermark.internal.c.a.s.internal.appearance.TextRun;
import com.belvovio.watermark.internal.c.a.s.internal.model.TreeNode;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.GradientPaint;
import com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Paint2;
import com.belvovio.watermark.internal.c.a.s.internal.paint.PaintMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ImageBuffer;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.MatrixUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PaintUtils;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.imageformat.ImageExporter;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.render.GraphicsRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.render.PathBuilder;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.util2.Units;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.BlockElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntPoint2;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.drawing.TextureBrush;

/// <summary>
/// Contains additional processing of annotations if they has non-overridden
/// appearance.
/// </summary>
public class AnnotationAppearanceBuilder extends GraphicsRenderer {
  /**
   * Once set, the enter, exit and visit overrides return without calling the base renderer, except
   * for an exitPathGroup call that arrives while pending is set. It is set by enterPathGroup and
   * visitPicture, and it is cleared only by renderContent between its two render passes.
   */
  private boolean stopped;
  /**
   * Group at which a page render should stop, compared by reference in enterPathGroup;
   * renderContent clears it again before drawing the annotation alone.
   */
  private PathGroup currentAnnotation;
  /**
   * Picture after which a page render should stop, set by renderPage and compared by reference in
   * visitPicture.
   */
  private PictureElement page;
  /**
   * Set on each forwarded enterPathGroup and cleared by the next forwarded exitPathGroup, so one
   * exit after the stop still reaches the base renderer and matches the enter of the group that
   * triggered it.
   */
  public boolean pending;
  @Override
  public void exitNode(Node2 item) {
    // Every guard of this form drops the call once stopped is set, so nothing after the stop point
    // is drawn.
    if (stopped) {
      return;
    }
    super.exitNode(item);
  }
  @Override 
  public void enterNode(Node2 item) {
    if (stopped) {
      return;
    }
    super.enterNode(item);
  }
  @Override 
  public void visitTextRun(TextRun item) {
    if (stopped) {
      return;
    }
    super.visitTextRun(item);
  }
  @Override 
  public void exitPage(Page item) {
    if (stopped) {
      return;
    }
    super.exitPage(item);
  }
  @Override 
  public void enterPage(Page item) {
    if (stopped) {
      return;
    }
    super.enterPage(item);
  }

  @Override 
  public void exitPathGroup(PathGroup item) {
    // Returns only when stopped and no enter is outstanding: entering currentAnnotation sets both
    // stopped and pending, so the next exit passes and clears pending, and every later exit is
    // dropped.
    if (stopped && !pending) {
      return;
    }
    pending = false;
    super.exitPathGroup(item);
  }
  @Override 
  public void exitOperationBatch(OperationBatch item) {
    if (stopped) {
      return;
    }
    super.exitOperationBatch(item);
  }
  @Override 
  public void enterOperationBatch(OperationBatch item) {
    if (stopped) {
      return;
    }
    super.enterOperationBatch(item);
  }

  @Override 
  public void enterPathGroup(PathGroup item) {
    if (stopped) {
      return;
    }
    // The flag is set before the base call, so this group is still entered, but anything nested in
    // it is skipped by the other guards.
    if (item == this.currentAnnotation) {
      stopped = true;
    }
    pending = true;
    super.enterPathGroup(item);
  }
  @Override 
  public void visitSection(Section item) {
    if (stopped) {
      return;
    }
    super.visitSection(item);
  }

  @Override 
  public void visitFrame(Frame item) {
    if (stopped) {
      return;
    }
    super.visitFrame(item);
  }

  @Override 
  public void visitPicture(PictureElement item) {
    if (stopped) {
      return;
    }
    super.visitPicture(item);
    // The check comes after drawing, so the target picture itself is drawn and only what follows
    // it is skipped.
    if (item == this.page) {
      stopped = true;
    }
  }

  /**
   * Does nothing for a null annotation, a missing paint or a paint that isSupported rejects;
   * otherwise type 0 goes to renderContent and type 2 to rasterizeAnnotation, and each of them
   * replaces the annotation's paint.
   */
  public final void processAnnotation(PathGroup annotation) {
    if (annotation == null) {
      return;
    }
    if (annotation.getPaint() == null) {
      return;
    }
    if (!AnnotationAppearanceBuilder.isSupported(annotation.getPaint())) {
      return;
    }
    if (annotation.getPaint().getType() == 0) {
      renderContent(annotation);
    } else if (annotation.getPaint().getType() == 2) {
      rasterizeAnnotation(annotation);
    }
  }
  /**
   * Type 0 is read as a GradientPaint and passes only when its colour alpha is not 255, that is,
   * not fully opaque. Type 2 is read as an ImagePaint and passes when the decoded image has an
   * alpha channel and buildPaint gives a valid result; every other type is rejected.
   */
  private static boolean isSupported(Paint2 paint) {
    switch (paint.getType()) {
      case 0:
        GradientPaint fill = (GradientPaint) paint;
        return fill.getColor().getAlpha() != 255;
      case 2:
        ImagePaint imageFill = (ImagePaint) paint;
        // The finally block disposes the buffer on both return paths.
        ImageBuffer buffer = new ImageBuffer(imageFill.getImageData());
        {
          try {
            if (!ImageEncoder.hasAlphaFlag(buffer.getBitmap().getPixelFormat())) {
				return false;
			}
            return buffer.buildPaint(false, false).isValid();
          } finally {
            if (buffer != null) {
				buffer.dispose();
			}
          }
        }
      default:
        return false;
    }
  }

  /**
   * Renders the page up to the annotation, maps that bitmap into the image fill's own pixel space,
   * draws the original image fill over it and installs the result as the annotation's new paint.
   */
  private void rasterizeAnnotation(PathGroup annotation) {
    ImagePaint paint = (ImagePaint) annotation.getPaint();
    ImageBuffer originalImage = new ImageBuffer(paint);
    {
      try {
        // These repeat the isSupported checks on a buffer built from the paint itself; if either
        // check fails, the paint is left unchanged.
        if (!ImageEncoder.hasAlphaFlag(originalImage.getBitmap().getPixelFormat())) {
			return;
		}
        if (!originalImage.buildPaint(false, false).isValid()) {
			return;
		}
        // The following render stops on entering this group, so the page bitmap holds only what is
        // drawn before the annotation.
        currentAnnotation = annotation;
        // Climbs to the topmost node and looks up the Page from there, which sets the size of the
        // page bitmap.
        TreeNode rootNode = annotation;
        while (rootNode.getParent() != null) {
          rootNode = rootNode.getParent();
        }
        Page parentPage = TypeUtils.findAncestor(rootNode, Page.class);
        Bitmap bitmap = new Bitmap(parentPage.getPixelWidth(), parentPage.getPixelHeight());
        {
          try {
            Graphics canvas = Graphics.create(bitmap);
            {
              try {
                this.render(parentPage, canvas);
                canvas.finish();
                canvas.setSmoothingMode(3);
                canvas.setOpacity(1.0F);
                PaintMatrix paintTransform = paint.getMatrix();
                Matrix annotationTransform = MatrixUtils.toMatrix(annotation.getTransform());
                Matrix paintMatrix = MatrixUtils.toMatrix(paintTransform);
                // Both matrices are inverted so that they map from page space back into the
                // annotation's and the paint's own space.
                annotationTransform.invert();
                paintMatrix.invert();
                // points per pixel at 96 dpi
                float kUserUnit = 0.75F;
                PathBuilder pathBuilder = new PathBuilder();
                // The outline is moved into image space by undoing the paint matrix and then
                // scaling by 0.75.
                annotation.collectPath(pathBuilder);
                GraphicsPath originalPath = pathBuilder.getPathBuilder();
                originalPath.transform(paintMatrix);
                originalPath.transform(new Matrix(kUserUnit, 0, 0, kUserUnit, 0, 0));
                // The cast holds because only type 2 image paints reach this method.
                TextureBrush originalBrush = (TextureBrush) PaintUtils.getBrush(annotation.getPaint());
                originalBrush.multiplyTransform(paintMatrix);
                originalBrush.translate2(kUserUnit, kUserUnit);
                float minX = 0.0F;
                float minY = 0.0F;
                float maxX = 0.0F;
                float maxY = 0.0F;
                // With no points, all four bounds stay 0 and the box has zero size.
                if (originalPath.getPointCount() > 0) {
                  minX = originalPath.getPoints()[0].getX();
                  minY = originalPath.getPoints()[0].getY();
                  maxX = minX;
                  maxY = minY;
                }
                for (int i0 = 0; i0 < originalPath.getPointCount(); i0++) {
                  FloatPoint p = originalPath.getPoints()[i0].copy();
                  if (minX > p.getX()) {
                    minX = p.getX();
                  }
                  if (minY > p.getY()) {
                    minY = p.getY();
                  }
                  if (maxX < p.getX()) {
                    maxX = p.getX();
                  }
                  if (maxY < p.getY()) {
                    maxY = p.getY();
                  }
                }
                // Multiplying by 4/3 undoes the 0.75 scale on the path so the box is in pixels
                // again; for example, a path spanning 0 to 75 becomes 0 to 100.
                minX = minX * 4.0F / 3.0F;
                maxX = maxX * 4.0F / 3.0F;
                minY = minY * 4.0F / 3.0F;
                maxY = maxY * 4.0F / 3.0F;
                // These are the scale factors from page pixels into image space. Only the diagonal
                // elements are used, so rotation or skew terms do not affect them.
                float pixelXToPdfX = MathUtils.absFloat(paintMatrix.getMatrixElements()[0] * annotationTransform.getMatrixElements()[0] * kUserUnit);
                float pixelYToPdfY = MathUtils.absFloat(paintMatrix.getMatrixElements()[3] * annotationTransform.getMatrixElements()[3] * kUserUnit);
                // The upscale factor is 1 divided by the scale factor when that factor lies
                // strictly between 0 and 1, and 1 otherwise. For example, inverted paint and
                // annotation first elements of 0.5 and 1 give 0.5 × 1 × 0.75 = 0.375, so lessWidth
                // is about 2.667 and a 100-pixel box becomes a buffer about 266 pixels wide.
                float lessWidth = pixelXToPdfX != 0 ? (pixelXToPdfX < 1 ? 1 / pixelXToPdfX : 1) : 1;
                float lessHeight = pixelYToPdfY != 0 ? (pixelYToPdfY < 1 ? 1 / pixelYToPdfY : 1) : 1;
                int width = TypeUtils.castToInt((maxX - minX) * lessWidth, 13);
                int height = TypeUtils.castToInt((maxY - minY) * lessHeight * 1.0F, 13);
                ImageBuffer buffer = new ImageBuffer(width, height);
                {
                  try {
                    Graphics gr = Graphics.create(buffer.getBitmap());
                    {
                      try {
                        gr.setSmoothingMode(3);
                        gr.setOpacity(1.0F);
                        // The transforms apply in sequence: inverse paint, inverse annotation, the
                        // 0.75 scale, then the upscale. This places the page pixels under the
                        // enlarged image's pixels.
                        gr.translate(-1.0F, 0.0F);
                        gr.applyTransform(paintMatrix);
                        gr.applyTransform(annotationTransform);
                        gr.scaleWithMode(kUserUnit, kUserUnit, 1);
                        gr.scaleWithMode(lessWidth, lessHeight, 1);
                        gr.drawBitmap(bitmap, 0, 0);
                        gr.finish();
                        // The path and brush get the same upscale so the original image lands
                        // aligned with the background just drawn beneath it.
                        originalPath.transform(new Matrix(lessWidth, 0, 0, lessHeight, 0, 0));
                        originalBrush.translateWithOrder(lessWidth, lessHeight, 1);
                        gr.drawBrushPath(originalBrush, originalPath);
                        ByteArrayStream stream = new ByteArrayStream();
                        {
                          try {
                            // The result is saved in the original image's format.
                            buffer.save(stream, originalImage.getFormat());
                            com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint newPaint = new com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint(StreamUtils.readAllBytes(stream));
                            newPaint.setAlpha(paint.getAlpha());
                            // Scaling the paint matrix by 1/lessWidth and 1/lessHeight undoes the
                            // enlargement, so the larger image covers the same area; alpha and
                            // wrap mode are copied so only the pixels change.
                            paint.getMatrix().scaleOrdered(1 / lessWidth, 1 / lessHeight, 0);
                            newPaint.setMatrix(paint.getMatrix());
                            newPaint.setWrapMode(paint.getWrapMode());
                            annotation.setPaint(newPaint);
                          } finally {
                            if (stream != null) {
								stream.dispose();
							}
                          }
                        }
                      } finally {
                        if (gr != null) {
							gr.dispose();
						}
                      }
                    }
                  } finally {
                    if (buffer != null) {
						buffer.dispose();
					}
                  }
                }
              } finally {
                if (canvas != null) {
					canvas.dispose();
				}
              }
            }
          } finally {
            if (bitmap != null) {
				bitmap.dispose();
			}
          }
        }
      } finally {
        if (originalImage != null) {
			originalImage.dispose();
		}
      }
    }
  }

  /**
   * Replaces the annotation's paint with a snapshot of the annotation as drawn over the page,
   * cropped and rescaled back to the annotation's bounds.
   */
  private void renderContent(PathGroup annotation) {
    BoundsCalculator calculator = new BoundsCalculator();
    FloatRectangle origContentBounds = calculator.calculate((TreeNode) annotation).copy();
    // A zero width or height leaves nothing to capture, so the paint is kept.
    if (origContentBounds.getSize().getX() == 0 || origContentBounds.getSize().getY() == 0) {
		return;
	}
    TreeNode rootNode = annotation;
    while (rootNode.getParent() != null) {
      rootNode = rootNode.getParent();
    }
    Page parentPage = TypeUtils.findAncestor(rootNode, Page.class);
    Bitmap bitmap = new Bitmap(parentPage.getPixelWidth(), parentPage.getPixelHeight());
    {
      try {
        Graphics canvas = Graphics.create(bitmap);
        {
          try {
            canvas.setClip(BlockElement.getDefault(), new IntRectangle(IntPoint2.origin.copy(), bitmap.getSize().toIntSize()));
            // The first pass draws the page up to the annotation. Both fields are then reset so
            // the second pass is neither skipped nor stopped at once, and it draws the annotation
            // on top of that background.
            this.currentAnnotation = annotation;
            this.render(parentPage, canvas);
            this.stopped = false;
            this.currentAnnotation = null;
            this.render(annotation, canvas);
            // pixels per point and points per pixel at 96 dpi
            float reverseK = 1.3333334F;
            float kUnit = 0.75F;
            // Scales points to pixels by 4/3, so bounds of 75 by 30 points become 100 by 40
            // pixels.
            Matrix transform = new Matrix();
            transform.scale(reverseK, reverseK);
            FloatPoint[] points = new FloatPoint[] { new FloatPoint(origContentBounds.getWidth(), origContentBounds.getHeight()) };
            transform.transformPoints(points);
            // The fragment keeps the central 95 percent unless that trims more than 12 pixels on
            // either axis, in which case the full size is kept on both axes. For example, 100 by
            // 40 gives 95 by 38 (trimming 5 and 2), while a width of 300 would give 285, trimming
            // 15, so 300 is used.
            float kST = 0.95f;
            float cropWidth = 12;
            double contentWidth = MathUtils.ceiling(points[0].getX());
            double contentHeight = MathUtils.ceiling(points[0].getY());
            int fragmentWidth = TypeUtils.castToInt(contentWidth * kST, 14);
            int fragmentHeight = TypeUtils.castToInt(contentHeight * kST, 14);
            if (contentWidth - fragmentWidth > cropWidth || contentHeight - fragmentHeight > cropWidth) {
              fragmentWidth = TypeUtils.castToInt(contentWidth, 14);
              fragmentHeight = TypeUtils.castToInt(contentHeight, 14);
            }
            // These offsets centre the crop; with integer division, (100 - 95) / 2 = 2 and (40 -
            // 38) / 2 = 1.
            int fragmentX = (TypeUtils.castToInt(MathUtils.ceiling(points[0].getX()), 14) - fragmentWidth) / 2;
            int fragmentY = (TypeUtils.castToInt(MathUtils.ceiling(points[0].getY()), 14) - fragmentHeight) / 2;
            // This is the fraction trimmed on each axis, 5/100 = 0.05 and 2/40 = 0.05 here. It is
            // zero or slightly negative when the full ceiling size is kept.
            float xShift = (points[0].getX() - fragmentWidth) / points[0].getX();
            float yShift = (points[0].getY() - fragmentHeight) / points[0].getY();
            Bitmap fragment = new Bitmap(fragmentWidth, fragmentHeight);
            {
              try {
                Graphics fragGr = Graphics.create(fragment);
                {
                  try {
                    ByteArrayStream stream = new ByteArrayStream();
                    {
                      try {
                        fragGr.setInterpolationMode(5);
                        fragGr.setQuality(3);
                        Matrix matrix = fragGr.getMatrix();
                        FloatPoint[] matrixTestPoints = new FloatPoint[] { origContentBounds.getLocation() };
                        transform.transformPoints(matrixTestPoints);
                        // Translating by the bounds origin in pixels plus the crop offset puts the
                        // crop's top-left corner at the fragment's origin.
                        matrix.translate3(-matrixTestPoints[0].getX() - fragmentX, -matrixTestPoints[0].getY() - fragmentY);
                        fragGr.setTransform(matrix);
                        fragGr.drawBitmap(bitmap, 0, 0);
                        ImageExporter.export(fragment, stream, 100);
                        com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint newPaint = new com.belvovio.watermark.internal.c.a.s.internal.paint.ImagePaint(stream.toArray());
                        // The new paint is placed at the bounds origin, in points.
                        newPaint.getMatrix().setTranslation(origContentBounds.getX(), origContentBounds.getY());
                        Matrix compensationMatrix = new Matrix();
                        // Scaling by 0.75 × (1 + shift) converts fragment pixels back to points
                        // and stretches the crop over the whole bounds: 95 × 0.75 × 1.05 is about
                        // 74.8, close to the original 75 points.
                        compensationMatrix.scale(kUnit + kUnit * xShift, kUnit + kUnit * yShift);
                        newPaint.getMatrix().multiplyBy(MatrixUtils.fromMatrix(compensationMatrix));
                        annotation.setPaint(newPaint);
                      } finally {
                        if (stream != null) {
							stream.dispose();
						}
                      }
                    }
                  } finally {
                    if (fragGr != null) {
						fragGr.dispose();
					}
                  }
                }
              } finally {
                if (fragment != null) {
					fragment.dispose();
				}
              }
            }
          } finally {
            if (canvas != null) {
				canvas.dispose();
			}
          }
        }
      } finally {
        if (bitmap != null) {
			bitmap.dispose();
		}
      }
    }
  }

  /**
   * Returns a new picture whose image is the page as rendered up to and including this picture,
   * cut to its bounds and resampled to the image's own pixel size; the field page stays set
   * afterwards.
   */
  public final PictureElement renderPage(PictureElement item) {
    this.page = item;
    TreeNode rootNode = item;
    while (rootNode.getParent() != null) {
      rootNode = rootNode.getParent();
    }
    Page parentPage = TypeUtils.findAncestor(rootNode, Page.class);
    // The pixel size of the picture's encoded image is read by opening its data; it becomes the
    // size of the final bitmap.
    FloatRectangle contentRelativeRect = new FloatRectangle();
    ByteArrayStream mstream = new ByteArrayStream(item.getImageData());
    {
      try {
        ImageEncoder reader = ImageEncoder.openStream(mstream);
        {
          try {
            contentRelativeRect = new FloatRectangle(0, 0, reader.getSize().getWidth(), reader.getSize().getHeight());
          } finally {
            if (reader != null) {
				reader.dispose();
			}
          }
        }
      } finally {
        if (mstream != null) {
			mstream.dispose();
		}
      }
    }
    FloatRectangle bounds = item.toRectangle().copy();
    Bitmap bitmap = new Bitmap(parentPage.getPixelWidth(), parentPage.getPixelHeight());
    {
      try {
        Graphics canvas = Graphics.create(bitmap);
        {
          try {
            // This render stops right after the picture is drawn; see visitPicture.
            this.render(parentPage, canvas);
            // The destination is the larger of the page and the picture in each dimension,
            // converted to pixels.
            Bitmap dstBitmap = new Bitmap(Units.pointsToPixelsRounded(MathUtils.maxFloat(item.getSize().getWidth(), parentPage.getWidth())), Units.pointsToPixelsRounded(MathUtils.maxFloat(item.getSize().getHeight(), parentPage.getHeight())));
            {
              try {
                Graphics gr = Graphics.create(dstBitmap);
                {
                  try {
                    gr.setSmoothingMode(3);
                    gr.setOpacity(1.0F);
                    // The shift by the picture's location and the inverted canvas matrix bring the
                    // picture's top-left corner to the origin of dstBitmap.
                    gr.translate(-bounds.getLocation().getX(), -bounds.getLocation().getY());
                    Matrix matrix = canvas.getMatrix();
                    matrix.invert();
                    gr.applyTransform(matrix);
                    gr.drawBitmapAt(bitmap, FloatPoint.origin.copy());
                  } finally {
                    if (gr != null) {
						gr.dispose();
					}
                  }
                }
                Bitmap resBitmap = new Bitmap(TypeUtils.roundTo(Float.valueOf(contentRelativeRect.getWidth()), 13), TypeUtils.roundTo(Float.valueOf(contentRelativeRect.getHeight()), 13));
                {
                  try {
                    Graphics resGr = Graphics.create(resBitmap);
                    {
                      try {
                        resGr.setSmoothingMode(3);
                        resGr.setOpacity(1.0F);
                        // The scale is image pixels over bounds size at 96 dpi; for example, an
                        // image 400 pixels wide over bounds that come to 200 units is drawn at
                        // scale 2.
                        resGr.scale(contentRelativeRect.getWidth() / Units.roundUnits(bounds.getWidth(), 96.0), contentRelativeRect.getHeight() / Units.pointsToUnitsRounded(bounds.getHeight(), 96.0));
                        resGr.clear(Color2.transparent());
                        resGr.drawBitmapAt(dstBitmap, FloatPoint.origin.copy());
                      } finally {
                        if (resGr != null) {
							resGr.dispose();
						}
                      }
                    }
                    ByteArrayStream ms = new ByteArrayStream();
                    {
                      try {
                        // The image is encoded as JPEG whatever the source format was.
                        resBitmap.save(ms, ImageFormat.getJpeg());
                        ms.seek(0L, 0);
                        // The new picture takes the location, size, options, parameters and
                        // transform of item, with only the image data replaced.
                        PictureElement newPicture = new PictureElement(item.getLocation().copy(), item.getSize().copy(), ms.toArray(), item.getOptions(), item.getParameters());
                        newPicture.setTransform(item.getTransform());
                        // The finally blocks still dispose the stream, the bitmaps and the
                        // graphics after this return.
                        return newPicture;
                      } finally {
                        if (ms != null) {
							ms.dispose();
						}
                      }
                    }
                  } finally {
                    if (resBitmap != null) {
						resBitmap.dispose();
					}
                  }
                }
              } finally {
                if (dstBitmap != null) {
					dstBitmap.dispose();
				}
              }
            }
          } finally {
            if (canvas != null) {
				canvas.dispose();
			}
          }
        }
      } finally {
        if (bitmap != null) {
			bitmap.dispose();
		}
      }
    }
  }
}
