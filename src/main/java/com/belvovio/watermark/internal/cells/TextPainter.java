/*
 * Builds one transform for a shape's text from its shape type and its flip and rotation settings,
 * applies it to the shared ShapeGraphics, and then paints the text box's fill, outline and text
 * under it. The constructor chooses between flipOnly, flipRotate, flipForImage, rotatedTransform,
 * centeredRotation or an inline rotation about the text-box center, and applies the result once.
 * The builders set the rotated and flipped flags, and these steer later steps: drawBackground
 * adjusts gradient angles by them, and drawTextLines counter-rotates shape text by them. drawShape
 * saves the canvas state, fills and strokes the box path from createClip, draws the text through
 * drawTextLines, and restores the state.
 */
package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.cells.system.GcUtils;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.cells.system.drawing.Font;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.SizeF;
import com.belvovio.watermark.internal.cells.system.drawing.StringFormat;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.cells.system.drawing.drawing2d.GraphicsState;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;

import java.util.ArrayList;

class TextPainter implements Disposable {
  /**
   * Set by setDisposed and never cleared.
   */
  protected boolean disposed = false;
  /**
   * graphics and contentStream hold the same canvas; the transform the constructor applies stays
   * in effect for every later draw on it.
   */
  protected ShapeGraphics graphics;
  protected ShapeText text;
  /**
   * Top-left corner of the text box. It is the base for the rotation centers and the origin of the
   * background and outline rectangles.
   */
  protected float originX;
  protected float originY;
  protected float padding = 0.0f;
  protected float currentX;
  protected float currentY;
  /**
   * Set by the flip builders and by flipMode 2 to 4. drawTextLines uses it to decide whether the
   * shape's own flips mirror the text counter-rotation.
   */
  protected boolean flipped = false;
  /**
   * Set by every builder that adds a rotation. drawBackground and drawTextLines read it.
   */
  protected boolean rotated = false;
  /**
   * True only while drawBackground builds and fills the box path.
   */
  protected boolean drawingBackground = false;
  /**
   * The callout shape a subclass paints, and the canvas it paints on.
   */
  protected ShapeDrawData element;
  protected ShapeGraphics contentStream;

  /**
   * Any call marks the painter disposed, whatever the argument.
   */
  protected void setDisposed(boolean value) {
    if (!disposed) {
      disposed = true;
    }
  }

  /**
   * A painter of a callout shape, on the canvas of the render options.
   */
  TextPainter(ShapeDrawData shape, float originX, float originY, RenderOptions options) {
    // The shape is used both as the text whose transform is built and as element, so the transform
    // is already applied when element is assigned.
    this(options.getGraphics(), originX, originY, shape);
    this.element = shape;
  }

  /**
   * A painter of a picture's shape, on the canvas of the converted Graphics.
   */
  TextPainter(com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics graphics, float originX,
      float originY, ImageData image) {
    // Wraps the converted Graphics' Graphics2D in a new ShapeGraphics, so the transform goes onto
    // that Graphics2D.
    this(new ShapeGraphics(graphics.getGraphics2D()), originX, originY, image.getDrawData());
    this.element = image.getDrawData();
  }

  TextPainter(ShapeGraphics contentStream, float originX, float originY, ShapeText text) {

    this.graphics = contentStream;
    this.contentStream = contentStream;
    this.text = text;
    this.originX = originX;
    this.originY = originY;
    currentX = this.originX;
    currentY = this.originY;

    // Starts as identity. Cases that build nothing apply this unchanged matrix at the end, so the
    // canvas keeps its transform.
    Matrix matrix = new Matrix();

    // Each group of shape types has its own rule. Types not listed go to default, which transforms
    // only positive rotations.
    switch (text.getShapeType()) {

      case 0:
      case 19:
        // The matrix is built only when there is a flip or a rotation.
        if (text.isFlippedHorizontally() || text.isFlippedVertically() ||  text.getRotation()!=0)
          matrix = flipOnly(text);
        break;

      case 1:
        if (text.useFlipTransform) {

          // The horizontal flip is overwritten for the source-shape cases and restored after
          // flipOnly. Example: source not flipped horizontally and text flipped vertically, so
          // flipOnly mirrors both axes, and the flag is then put back.
          boolean v = text.isFlippedHorizontally();

          if (text.shape.source instanceof SourceShape) {
            if (!(((SourceShape) text.shape.source).isFlippedHorizontally()) && text.isFlippedVertically())
              text.setFlippedHorizontally(true);
            else if (((SourceShape) text.shape.source).isFlippedHorizontally() && !text.isFlippedVertically() && !text.isShapeText())
              text.setFlippedHorizontally(true);
          }

          matrix = flipOnly(text);
          text.setFlippedHorizontally(v);
        } else if (text.getRotation() > 0 && (text.getRotation() != 180 || !text.isFlippedVertically())) {
          if (!(text.useFlipTransform) && !(text.useCenterRotation))
            matrix = rotatedTransform(text);
          else
            matrix = centeredRotation(text.getRotation());
        }
        break;

      case 2:
      case 13:
      case 20:
      case 66:
      case 67:
      case 68:
      case 87:
      case 2061:
        // Rotates about the center of the text box placed at the origin, falling back to the shape
        // bounds when the text bounds have zero width or height. Example: origin (10,20) and
        // bounds 100x40 give center (60,40). The translate, rotate, translate-back sequence pivots
        // the rotation there.
        if (text.getRotation() != 0) {
          FloatRectangle rotationRect = new FloatRectangle(originX, originY, text.getTextBounds().getWidth(), text.getTextBounds().getHeight());
          if (text.getTextBounds().getHeight() == 0 || text.getTextBounds().getWidth() == 0) {
            rotationRect = new FloatRectangle(text.getShapeBounds().getX(), text.getShapeBounds().getY(),
                text.getShapeBounds().getWidth(), text.getShapeBounds().getHeight());
          }
          PointF center = new PointF(rotationRect.getX() + rotationRect.getWidth() / 2, rotationRect.getY() + rotationRect.getHeight() / 2);
          matrix.translate(DrawingUtils.toDeviceUnits(center.getX()), DrawingUtils.toDeviceUnits(center.getY()));
          matrix.rotate(text.getRotation());
          matrix.translate(-DrawingUtils.toDeviceUnits(center.getX()), -DrawingUtils.toDeviceUnits(center.getY()));

          rotated = true;
        }
        break;

      case 3:
        // With neither flag set, flipRotate runs even with no flip and zero rotation, and it still
        // sets flipped and rotated.
        if (text.useFlipTransform) {
          matrix = flipOnly(text);
        } else if (text.useCenterRotation) {
          if (text.getRotation() != 0) {
            FloatRectangle rotationRect = new FloatRectangle(originX, originY, text.getTextBounds().getWidth(), text.getTextBounds().getHeight());
            if (text.getTextBounds().getHeight() == 0 || text.getTextBounds().getWidth() == 0) {
              rotationRect = new FloatRectangle(text.getShapeBounds().getX(), text.getShapeBounds().getY(),
                  text.getShapeBounds().getWidth(), text.getShapeBounds().getHeight());
            }
            PointF center = new PointF(rotationRect.getX() + rotationRect.getWidth() / 2, rotationRect.getY() + rotationRect.getHeight() / 2);
            matrix.translate(DrawingUtils.toDeviceUnits(center.getX()), DrawingUtils.toDeviceUnits(center.getY()));
            matrix.rotate(text.getRotation());
            matrix.translate(-DrawingUtils.toDeviceUnits(center.getX()), -DrawingUtils.toDeviceUnits(center.getY()));
            rotated = true;
          }
        } else
          matrix = flipRotate(text);
        break;

      case 32:
        if (text.useFlipTransform) {

          // With the flip transform, a matrix is built only if something is flipped or rotated.
          // Otherwise a nonzero rotation turns about the text-box center, as in the case above.
          if (text.isFlippedHorizontally() || text.isFlippedVertically() ||  text.getRotation()!=0 )
            matrix = flipOnly(text);

        } else {
          if (text.getRotation() != 0) {
            FloatRectangle rotationRect = new FloatRectangle(originX, originY, text.getTextBounds().getWidth(), text.getTextBounds().getHeight());
            if (text.getTextBounds().getHeight() == 0 || text.getTextBounds().getWidth() == 0) {
              rotationRect = new FloatRectangle(text.getShapeBounds().getX(), text.getShapeBounds().getY(),
                  text.getShapeBounds().getWidth(), text.getShapeBounds().getHeight());
            }
            PointF center = new PointF(rotationRect.getX() + rotationRect.getWidth() / 2, rotationRect.getY() + rotationRect.getHeight() / 2);
            matrix.translate(DrawingUtils.toDeviceUnits(center.getX()), DrawingUtils.toDeviceUnits(center.getY()));
            matrix.rotate(text.getRotation());
            matrix.translate(-DrawingUtils.toDeviceUnits(center.getX()), -DrawingUtils.toDeviceUnits(center.getY()));

            rotated = true;
          }
        }
        break;

      case 33:
      case 34:
      case 36:
      case 37:
      case 38:
      case 39:
      case 40:
      case 184:
        // These types always get a matrix, so flipped and rotated always end up true.
        if (text.useFlipTransform)
          matrix = flipOnly(text);
        else
          matrix = flipRotate(text);
        break;

      case 35:
        if (text.useFlipTransform)
          matrix = flipOnly(text);
        else
          matrix = flipForImage(text);
        break;

      case 42:
        if (text.useFlipTransform) {
          matrix = flipOnly(text);
        } else {
          // flipMode 1, and any unlisted mode, keep identity. Modes 2 to 4 apply a mirror within
          // the shape bounds at once and return, skipping the final apply. With bounds W by H,
          // mode 2 maps (x,y) to (x,H−y), mode 3 to (W−x,H−y), and mode 4 to (W−x,y).
          switch (text.flipMode) {
            case 1:
              break;
            case 2:
              matrix = new Matrix(1, 0, 0, -1, 0, text.getShapeBounds().getHeight());
              flipped = true;
              graphics.applyTransform(matrix);
              return;
            case 3:
              matrix = new Matrix(-1, 0, 0, -1, text.getShapeBounds().getWidth(), text.getShapeBounds().getHeight());
              flipped = true;
              graphics.applyTransform(matrix);
              return;
            case 4:
              matrix = new Matrix(-1, 0, 0, 1, text.getShapeBounds().getWidth(), 0);
              flipped = true;
              graphics.applyTransform(matrix);
              return;
          }
        }
        break;
      case 53:
        // Adds 180 to the stored rotation when there is no vertical flip. The increased value is
        // written back into text, so later getRotation calls, including the gradient correction,
        // see it. Example: 30 becomes 210.
        if (!text.isFlippedVertically()) {
          text.setRotation(text.getRotation() + 180);
          matrix = centeredRotation(text.getRotation());
        } else if (text.getRotation() > 0)
          matrix = centeredRotation(text.getRotation());
        break;

      case 54:
        // Same rule as the type above with the test reversed: 180 is added only when the shape is
        // flipped vertically.
        if (text.isFlippedVertically()) {
          text.setRotation(text.getRotation() + 180);
          matrix = centeredRotation(text.getRotation());
        } else if (text.getRotation() > 0)
          matrix = centeredRotation(text.getRotation());
        break;
      case 104:
      case 105:
        matrix = flipRotate(text);
        break;

      default:
        // Zero and negative rotations leave the identity matrix.
        if (text.getRotation() > 0) {
          if (!(text.useFlipTransform) && !(text.useCenterRotation))
            matrix = rotatedTransform(text);
          else
            matrix = centeredRotation(text.getRotation());
        }
        break;
    }
    // Single application point for every path except the flipMode returns.
    graphics.applyTransform(matrix);
  }

  /**
   * Rotates about the center of the text's left, top, width and height, in device units. When the
   * size and the center are both swapped, the pivot coordinates are exchanged and a correcting
   * translate of (h/2−w/2, w/2−h/2) follows. Example: w=100 and h=40 give a shift of (−30, 30)
   * before unit conversion.
   */
  private Matrix rotatedTransform(ShapeText text) {
    Matrix matrix = new Matrix();

    float x1;
    float y1;

    if (text.isSizeSwapped()) {
      if (text.isCenterSwapped()) {
        x1 = text.getTop() + text.getHeight() / 2.0F;
        y1 = text.getLeft() + text.getWidth() / 2.0F;
      } else {
        x1 = text.getLeft() + text.getWidth() / 2.0F;
        y1 = text.getTop() + text.getHeight() / 2.0F;
      }
    } else {
      x1 = text.getLeft() + text.getWidth() / 2.0F;
      y1 = text.getTop() + text.getHeight() / 2.0F;
    }

    matrix.rotateAt(text.getRotation(), new PointF(DrawingUtils.toDeviceUnits(x1), DrawingUtils.toDeviceUnits(y1)));

    if (text.isSizeSwapped())
      if (text.isCenterSwapped())
        matrix.translate(DrawingUtils.toDeviceUnits(text.getHeight() / 2.0F - text.getWidth() / 2.0F),
            DrawingUtils.toDeviceUnits(text.getWidth() / 2.0F - text.getHeight() / 2.0F));

    rotated = true;
    return matrix;
  }

  /**
   * The clip of the shape's bounds as a path of lines; this painter clips nothing.
   */
  com.belvovio.watermark.internal.cells.platform.system.drawing.geometry.Path createClip(
      com.belvovio.watermark.internal.cells.platform.system.drawing.Bounds shapeBounds) {
    return new com.belvovio.watermark.internal.cells.platform.system.drawing.geometry.Path();
  }

  /**
   * Returns a new, empty GraphicsPath whatever the rectangle, so it never returns null.
   */
  GraphicsPath createClip(FloatRectangle clipBorderRect) {
    GraphicsPath boxShape = new GraphicsPath();

    return boxShape;
  }

  /**
   * Stores the box path on text as its clip path before stroking it with a pen made from the
   * text's line. The save and restore keep the smoothing change from leaking to later drawing.
   */
  void writeClip(final ShapeGraphics contentStream, final float left, final float top, final float width, final float height) {
    final FloatRectangle clipRect = new FloatRectangle(left, top, width, height);
    final GraphicsPath boxClip = this.createClip(clipRect);
    text.setClipPath(boxClip);
    GraphicsState oldState = contentStream.save();
    Pen pen = ShapeTextRenderer.createPen(text.getLine());
    contentStream.setSmoothingMode(4, true);
    contentStream.drawPath(pen, boxClip);
    contentStream.restore(oldState);
  }

  /**
   * Fills the box path with a brush built from the text's fill, inside a saved state.
   */
  void drawBackground(final ShapeGraphics contentStream, final float left, final float top, final float width, final float height) throws Exception {
    final FloatRectangle clipRect = new FloatRectangle(left, top, width, height);
    drawingBackground = true;
    final GraphicsPath boxClip = this.createClip(clipRect);
    if (boxClip == null) {
      drawingBackground = false;
      return;
    }
    GraphicsState oldState = contentStream.save();
    contentStream.setSmoothingMode(4, true);
    // The angle is corrected only for a gradient fill of style 0 that has an angle set.
    boolean shouldRestoreAngle = (
        (text.getFill().isNone() || text.getFill().getGradient().getStyle() != 0 || text.getFill().getGradient().getAngle().isNone()) ? false : true);
    float oldAngle = text.getFill().getGradient().getAngle().getDegrees();
    // While a rotation transform is active, the gradient angle is lowered by the shape rotation
    // for the duration of the fill, then restored at the end. Example: gradient 90 and rotation 30
    // fill at 60, and 90 is put back afterwards.
    if (rotated && shouldRestoreAngle)
      text.getFill().getGradient().getAngle().setDegrees(text.getFill().getGradient().getAngle().getDegrees() - (text.getRotation()));

    contentStream.fillPath(ShapeTextRenderer.createBrush(text.getFill(), boxClip), boxClip);
    contentStream.restore(oldState);
    if (rotated && shouldRestoreAngle)
      text.getFill().getGradient().getAngle().setDegrees(oldAngle);

    drawingBackground = false;
  }

  /**
   * Fill comes before outline and outline before text, so each paints over the previous one. All
   * three share one saved state.
   */
  void drawShape() throws Exception {
    final FloatRectangle drawRect = new FloatRectangle(originX, originY, (float) text.getTextBounds().getWidth(), (float) text.getTextBounds().getHeight());
    GraphicsState oldState = graphics.save();
    graphics.setSmoothingMode(4, true);

    // painting the background and border
    if (!text.getFill().isNone())
      this.drawBackground(graphics, originX, originY, (float) text.getTextBounds().getWidth(), (float) text.getTextBounds().getHeight());

    if (!text.getLine().isNone())
      this.writeClip(graphics, originX, originY, (float) text.getTextBounds().getWidth(), (float) text.getTextBounds().getHeight());

    // draw the text itself
    this.drawContent();

    // restore state
    graphics.restore(oldState);
  }

  /**
   * Returns the same rectangle instance unchanged.
   */
  FloatRectangle passThrough(FloatRectangle textRect) {
    return textRect;
  }

  /**
   * Changes the rectangle it is given in place and returns it. A sample character, the text's
   * first character or else "A", is measured. If it is wider than the box minus the left and right
   * margins, the box shrinks to the sample's width, centered on the old center. Otherwise the
   * margins inset it. Example: x=0, width 20, margins 8+8 and a sample 10 wide give x=5, width 10.
   * The top and bottom margins always inset, so the height can drop to zero or below.
   */
  FloatRectangle fitTextRect(FloatRectangle textRect) throws Exception {
    String strValue = "";
    String forHeightCalculation = (null != text.getText() && !StringHelper.areEqual(strValue, text.getText())) ? Character.toString(text.getText().charAt(0)) : "A";

    SizeF forHeightSize = DrawingUtils.measureText(graphics, text.getTextOptions(), forHeightCalculation, text.getFont());
    if (forHeightSize.getWidth() > (textRect.getWidth() - (float) text.getMargins().getLeft() - (float) text.getMargins().getRight())) {
      textRect.setX(
          textRect.getX() + textRect.getWidth() / 2 - forHeightSize.getWidth() / 2);
      textRect.setWidth(forHeightSize.getWidth());
    } else {
      textRect.setX(textRect.getX() + (float) text.getMargins().getLeft());
      textRect.setWidth(textRect.getWidth() - ((float) text.getMargins().getLeft() + (float) text.getMargins().getRight()));
    }
    textRect.setY(textRect.getY() + (float) text.getMargins().getTop());
    textRect.setHeight(textRect.getHeight() - ((float) text.getMargins().getTop() + (float) text.getMargins().getBottom()));
    return textRect;
  }

  void drawContent() throws Exception {

    this.drawTextLines(text.getTextBounds());
  }

  /**
   * Draws nothing for text that is only a newline, or for bounds with no positive area.
   */
  void drawTextLines(FloatRectangle bounds) throws Exception {

    if (text.getText().equals("\n") ) {
      return;
    }
    FloatRectangle r = passThrough(bounds);

    if (r.getHeight() <= 0 || r.getWidth() <= 0)
      return;


    if (text.isStretched()) {

      // Stretched text is placed and scaled through the graphics transform; the state is restored afterwards
      GraphicsState oldState = graphics.save();
      graphics.setTextRenderingHint(4, false);

      Font font = text.getFont();
      SizeF txtSize = graphics.measureString(text.getText(), font, Integer.MAX_VALUE, new StringFormat(StringFormat.getGenericTypographic()));
      // Font descent in the same units as the size: size × cellDescent / emHeight. Example: size
      // 20, descent 434 and em 2048 give about 4.24. Subtracting it from the measured height lets
      // the scale map the text above the baseline onto the box.
      float descBaseline = (float) font.getSize() * font.getFontFamily().getCellDescent(font.getStyle()) / font.getFontFamily().getEmHeight(font.getStyle());
      txtSize.setHeight(txtSize.getHeight() - descBaseline);

      FloatRectangle drawRect = new FloatRectangle(r.getX(), r.getY(), r.getWidth(), r.getHeight());

      if ( text.textGeometry != null &&
          ( text.textGeometry.getGeometryType() == 172 || text.textGeometry.getGeometryType() == 173 ) ) {

        // The first adjust value, or 0.5 when there is none, sets where the slanted band starts.
        float threshold = (float) ( text.textGeometry.getAdjustValues().getCount() > 0 ? text.textGeometry.getAdjustValues().get(0).getValue(): 0.5);

        double angle = 0;
        if( text.textGeometry.getGeometryType() == 172 ) {
          // For 172, with w=100, h=50 and t=0.5, the angle is atan(0.25), about 14.04 degrees with
          // cos about 0.970. The top moves down by 25, the width becomes about 103.1 and the
          // height about 24.25. For 173 the slope is negative, the top stays, and the height uses
          // t instead of 1−t.
          angle = Math.atan(threshold * r.getHeight() / r.getWidth());
          drawRect.setY(r.getY() + threshold * r.getHeight());
          drawRect.setWidth((float) (r.getWidth() / Math.cos(angle)));
          drawRect.setHeight((float) (r.getHeight() * (1 - threshold) * Math.cos(angle)));

        } else if( text.textGeometry.getGeometryType() == 173 ) {
          angle = -Math.atan(r.getHeight() * (1 - threshold) / r.getWidth());
          drawRect.setY(r.getY());
          drawRect.setWidth((float) (r.getWidth() / Math.cos(-angle)));
          drawRect.setHeight((float) (r.getHeight() * threshold * Math.cos(-angle)));
        }
        // Slopes the x axis by the band angle, stretches y by 1/cos, and moves the origin to the
        // box corner, so later drawing at (0,0) starts there.
        Matrix ctm = new Matrix( (float) Math.cos(angle), (float) (-Math.sin(angle)), 0,
            (float) (1 / Math.cos(angle)), drawRect.getX(), drawRect.getY() );
        graphics.applyTransform(ctm);
      } else {
        graphics.translateTransform(drawRect.getX(), drawRect.getY());
      }

      float scaleX = 1;
      // Fits the measured width into the box width less 2. When the text has no width or the box
      // is 2 units or narrower, the scale stays 1. Example: box 202 and text 100 give 2.0.
      if (txtSize.getWidth() > 0 && drawRect.getWidth() > 2)
        scaleX = (float) (drawRect.getWidth() - 2) / (float) txtSize.getWidth();

      float scaleY = 1;
      if (txtSize.getHeight() > 0)
        scaleY = (float) (drawRect.getHeight()) / (float) txtSize.getHeight();

      graphics.scaleTransform(scaleX, scaleY);

      // In the scaled space the box starts at 0, is raised by 0.7 of the descent, and has its size
      // divided by the scales, so it maps back onto the original box.
      drawRect.setX(0);
      drawRect.setY((float) (-0.7f * descBaseline));
      drawRect.setWidth(drawRect.getWidth() / scaleX);
      drawRect.setHeight(drawRect.getHeight() / scaleY);

      // Divides the size of the base font and of each run font by the larger scale, writing the
      // new sizes into those font settings in place.
      scaleAll(Math.max(scaleX, scaleY));

      ShapeTextRenderer.drawText(graphics, text, drawRect, text.getText(), text.getTextOrientation(), font, text.getTextFormat(),
          text.getHorizontalAlignment(), text.getVerticalAlignment(), text.getWrapMode());

      graphics.restore(oldState);
      return;
    }

    FloatRectangle drawRect = fitTextRect(r);

    // The font size is the minimum box height. A shorter, unrotated box grows to that height
    // around its center. Example: y=50, h=10 and size 16 give y=47, h=16.
    int drawRectHeight = text.getFont().getSize();
    if (drawRect.getHeight() < drawRectHeight && (int) text.getTextRotation() == 0) {
      drawRect = new FloatRectangle(drawRect.getX(),
          (float) (drawRect.getY() - (drawRectHeight - drawRect.getHeight()) / 2),
          (float) drawRect.getWidth(),
          (float) drawRectHeight);
    }
    // Unrotated vertical text gets at least the font size as width, widened around the center.
    if ( text.getRotation() == 0 && isVerticalText() && drawRect.getWidth() < drawRectHeight ){
      drawRect = new FloatRectangle(drawRect.getX() - (drawRectHeight - drawRect.getWidth()) / 2,
          drawRect.getY(),
          (float) drawRectHeight,
          (float) drawRect.getHeight());
    }

    // Each indent level shifts the box right by 48 with the width unchanged, so level 2 adds 96.
    if ( text.indentLevel!=0 ){
      drawRect.setX( drawRect.getX() + (float) text.indentLevel *48 );
    }


    GraphicsState state = null;

    // The angle sums the shape's own rotation, counted only when a rotation transform is active,
    // and each enclosing group's rotation. Signs are flipped by the shape's flips, counted only
    // when flipped is set, and always by group flips. Example: shape at 30 flipped horizontally,
    // in an unflipped group at 10: −30, then −30 − 10 = −40. The matrix then rotates by 40 and
    // mirrors x about the box center.
    if (text.isShapeText()) {
      state = graphics.save();
      // rotate text around its center if its shape is rotated

      float cX = drawRect.getX() + drawRect.getWidth() / 2;
      float cY = drawRect.getY() + drawRect.getHeight() / 2;

      float rotFactor = 1;
      float rFaVal = 1;
      double totalAngleForText = 0.0;
      if (rotated)
        totalAngleForText = text.shape.getRotationAngle();

      if (flipped) {
        if (text.shape.isFlippedHorizontally())
          rotFactor = -rotFactor;
        if (text.shape.isFlippedVertically())
          rFaVal = -rFaVal;
      }

      totalAngleForText = (rotFactor * rFaVal * totalAngleForText);

      Shape parentShape = null;
      Shape currentShape = text.shape;
      while ( currentShape.isInGroup() ) {
        parentShape = (Shape) currentShape.getGroup();
        if (parentShape.isFlippedHorizontally())
          rotFactor = -rotFactor;
        if (parentShape.isFlippedVertically())
          rFaVal = -rFaVal;
        totalAngleForText = totalAngleForText + rotFactor * rFaVal * parentShape.getRotationAngle();
        currentShape = parentShape;
      }

      // Java's remainder keeps the sign, so −400 becomes −40.
      totalAngleForText = totalAngleForText % 360.0;
      totalAngleForText = (float) totalAngleForText;

      Matrix ctm = new Matrix();
      ctm.translate(DrawingUtils.toDeviceUnits(cX), DrawingUtils.toDeviceUnits(cY));
      ctm.rotate(-(float) totalAngleForText);
      ctm.multiplyOrdered(new Matrix(rotFactor, 0, 0, rFaVal, 0, 0), 0);
      ctm.translate(-DrawingUtils.toDeviceUnits(cX), -DrawingUtils.toDeviceUnits(cY));

      graphics.applyTransform(ctm);
    }


    // Measures the text in an effectively unbounded 10000 by 10000 box. Only text that is both
    // wider than the box and taller than 1.5 font sizes enlarges the box to the measured size.
    // Example: at size 12 the height must exceed 18.
    if (this.isShrinkToFit()) {
      final FloatRectangle outsideRect = DrawingUtils.copyRect(drawRect);
      outsideRect.setWidth(10000f);
      outsideRect.setHeight(10000f);
      SizeF txtSize = ShapeTextRenderer.measureText(graphics, text, outsideRect, text.getText(), text.getTextOrientation(), text.getFont(),
          text.getTextFormat(), text.getHorizontalAlignment(), text.getVerticalAlignment(), text.getWrapMode());

      if (txtSize.getWidth() > drawRect.getWidth()) {
        if (txtSize.getHeight() > (text.getFont().getSize() * 1.5f)) {
          drawRect.setWidth(txtSize.getWidth());
          drawRect.setHeight(txtSize.getHeight());
        }
      }
    }

    ShapeTextRenderer.drawText(graphics, text, drawRect, text.getText(), text.getTextOrientation(), text.getFont(), text.getTextFormat(),
        text.getHorizontalAlignment(), text.getVerticalAlignment(), text.getWrapMode());

    // state is saved only for shape text, so only then is it restored.
    if (text.isShapeText()) {
      graphics.restore(state);
    }
  }

  /**
   * Orientations 0, 1 and 3 are all excluded, and so are rotated text and text of one character or
   * none.
   */
  private boolean isShrinkToFit() throws Exception {
    if ( text.shrinkDisabled)
      return false;

    if ( text.shape.getTextHorizontalOverflow() != 2)
      return false;

    if (!ShapeTextRenderer.canShrinkFont(text.fontSettings))
      return false;

    if (text.getTextRotation() != 0)
      return false;

    if (text.getTextOrientation() == 3)
      return false;

    if (text.getTextOrientation() == 0)
      return false;

    if (text.getTextOrientation() == 1)
      return false;

    if ( text.getText() == null || text.getText().length() <= 1)
      return false;

    return true;
  }

  /**
   * A null font or an unset size is left alone. Example: 24 scaled by 2 becomes 12.
   */
  private static void scaleFont(FontSettings font, float scaleFactor) {
    if (font == null) return;

    NullableFloat size = font.getSize();
    if (!size.isNone()) {
      size.setValue(size.getValue() / scaleFactor);
    }
  }

  /**
   * Scales the base font and every run that carries its own font; runs with no font are skipped.
   */
  private void scaleAll(float scaleFactor) {
    scaleFont(text.fontSettings, scaleFactor);
    if (text.getRuns() != null) {
      for (TextRun textRun : (ArrayList<TextRun>) text.getRuns()) {
        if (textRun.font == null)
          continue;
        scaleFont(textRun.font, scaleFactor);
      }
    }
  }

  /**
   * Orientation 0 counts as −90, orientation 1 as 90, and any other except 3 as 0. The text is
   * vertical when the difference from the text rotation is 90 or 270 modulo 360. Example:
   * orientation 0 at rotation 0 gives 90, which is vertical; orientation 3 never is.
   */
  private boolean isVerticalText() {
    if ( text.getTextOrientation() == 3)
      return false;

    int angle = 0;
    switch ( text.getTextOrientation()) {
      case 0:
        angle = -90;
        break;
      case 1:
        angle = 90;
        break;
      default:
        break;
    }

    int diff = Math.abs(angle - (int) text.getTextRotation()) % 360;
    if (diff != 90 && diff != 270)
      return false;

    return true;
  }

  /**
   * Pivots on the center of the text bounds at the origin. Unlike the inline rotations, it has no
   * fallback to the shape bounds for zero-size text.
   */
  private Matrix centeredRotation(int angle) {

    Matrix matrix = new Matrix();
    // center of rotation
    FloatRectangle rotationRect = new FloatRectangle(originX, originY, text.getTextBounds().getWidth(), text.getTextBounds().getHeight());
    PointF center = new PointF(rotationRect.getX() + rotationRect.getWidth() / 2, rotationRect.getY() + rotationRect.getHeight() / 2);
    matrix.translate(DrawingUtils.toDeviceUnits(center.getX()), DrawingUtils.toDeviceUnits(center.getY()));
    matrix.rotate(angle);
    matrix.translate(-DrawingUtils.toDeviceUnits(center.getX()), -DrawingUtils.toDeviceUnits(center.getY()));

    rotated = true;
    return matrix;
  }

  /**
   * Mirrors each flipped axis about the pivot (x becomes 2·x1 − x) and then rotates about the same
   * pivot. The angle is negated when exactly one axis is flipped, because one mirror reverses the
   * turning direction. Example: 30 with only a horizontal flip turns by −30. Both flags are always
   * set.
   */
  Matrix flipRotate(ShapeText shape) {
    float x1, y1;

    if (shape.isSizeSwapped()) {
      x1 = shape.getTop() + shape.getHeight() / 2.0F;
      y1 = shape.getLeft() + shape.getWidth() / 2.0F;
    } else {
      x1 = shape.getLeft() + shape.getWidth() / 2.0F;
      y1 = shape.getTop() + shape.getHeight() / 2.0F;
    }

    Matrix matrix = new Matrix(
        shape.isFlippedHorizontally() ? -1 : 1,
        0,
        0,
        shape.isFlippedVertically() ? -1 : 1,
        shape.isFlippedHorizontally() ? DrawingUtils.toDeviceUnits(x1 * 2) : 0,
        shape.isFlippedVertically() ? DrawingUtils.toDeviceUnits(y1 * 2) : 0);
    flipped = true;

    matrix.rotateAt(shape.isFlippedHorizontally() ^ shape.isFlippedVertically() ? -shape.getRotation() : (float) shape.getRotation(),
        new PointF(DrawingUtils.toDeviceUnits(x1), DrawingUtils.toDeviceUnits(y1)));

    rotated = true;

    // For swapped sizes, the correcting shift applies unless a center-rotation or flip-transform
    // flag is set. With either flag set, a shift applies only at 270 with no flips.
    if (shape.isSizeSwapped()) {
      if (!(shape.useCenterRotation) && !(shape.useFlipTransform))
        matrix.translate(DrawingUtils.toDeviceUnits(shape.getHeight() / 2.0F - shape.getWidth() / 2.0F),
            DrawingUtils.toDeviceUnits(shape.getWidth() / 2.0F - shape.getHeight() / 2.0F));
      else {
        if (shape.getRotation() == 270 && !shape.isFlippedVertically() && !shape.isFlippedHorizontally() )
          matrix.translate(DrawingUtils.toDeviceUnits(shape.getHeight() / 2.0F - shape.getWidth() / 2.0F),
              DrawingUtils.toDeviceUnits(shape.getLeft() + shape.getWidth() / 2.0F));
      }
    }
    return matrix;
  }

  /**
   * Same mirror and rotation as flipRotate, with no size-swap shift. Under the flip transform the
   * pivot is never swapped.
   */
  Matrix flipOnly(ShapeText shape) {
    float x1, y1;

    if (!shape.useFlipTransform) {
      if (shape.isSizeSwapped()) {
        x1 = shape.getTop() + shape.getHeight() / 2.0F;
        y1 = shape.getLeft() + shape.getWidth() / 2.0F;
      } else {
        x1 = shape.getLeft() + shape.getWidth() / 2.0F;
        y1 = shape.getTop() + shape.getHeight() / 2.0F;
      }
    } else {
      x1 = shape.getLeft() + shape.getWidth() / 2.0F;
      y1 = shape.getTop() + shape.getHeight() / 2.0F;
    }

    Matrix matrix = new Matrix(
        shape.isFlippedHorizontally() ? -1 : 1,
        0,
        0,
        shape.isFlippedVertically() ? -1 : 1,
        shape.isFlippedHorizontally() ? DrawingUtils.toDeviceUnits(x1 * 2) : 0,
        shape.isFlippedVertically() ? DrawingUtils.toDeviceUnits(y1 * 2) : 0);
    flipped = true;
    matrix.rotateAt(shape.isFlippedHorizontally() ^ shape.isFlippedVertically() ? -shape.getRotation() : (float) shape.getRotation(),
        new PointF(DrawingUtils.toDeviceUnits(x1), DrawingUtils.toDeviceUnits(y1)));
    rotated = true;

    return matrix;
  }

  /**
   * The pivot is the half-size of the shape bounds, measured from zero and not from the shape's
   * left and top. The halves are swapped, and a correcting shift is added, when the size is
   * swapped.
   */
  Matrix flipForImage(ShapeText shape) {
    float x1, y1;

    if (shape.isSizeSwapped()) {
      x1 = shape.getShapeBounds().getHeight() / 2.0F;
      y1 = shape.getShapeBounds().getWidth() / 2.0F;
    } else {
      x1 = shape.getShapeBounds().getWidth() / 2.0F;
      y1 = shape.getShapeBounds().getHeight() / 2.0F;
    }

    Matrix matrix = new Matrix(
        shape.isFlippedHorizontally() ? -1 : 1,
        0,
        0,
        shape.isFlippedVertically() ? -1 : 1,
        shape.isFlippedHorizontally() ? DrawingUtils.toDeviceUnits(x1 * 2) : 0,
        shape.isFlippedVertically() ? DrawingUtils.toDeviceUnits(y1 * 2) : 0);
    flipped = true;

    matrix.rotateAt(shape.isFlippedHorizontally() ^ shape.isFlippedVertically() ? -shape.getRotation() : (float) shape.getRotation(),
        new PointF(DrawingUtils.toDeviceUnits(x1), DrawingUtils.toDeviceUnits(y1)));
    rotated = true;
    if (shape.isSizeSwapped()) {
      matrix.translate(DrawingUtils.toDeviceUnits(shape.getShapeBounds().getHeight() / 2.0F - shape.getShapeBounds().getWidth() / 2.0F),
          DrawingUtils.toDeviceUnits(shape.getShapeBounds().getWidth() / 2.0F - shape.getShapeBounds().getHeight() / 2.0F));
    }
    return matrix;
  }

  @Override
  public void dispose() {
    // Marks the painter disposed and stops the finalizer from running again; nothing else is
    // released here.
    setDisposed(true);
    GcUtils.suppressFinalize(this);
  }

  @Override
  protected void finalize() throws Exception {
    // Finalization runs the same disposal.
    dispose();
  }
}
