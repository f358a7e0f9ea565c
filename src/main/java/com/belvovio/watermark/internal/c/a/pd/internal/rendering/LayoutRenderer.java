/*
 * Draws a laid-out page's shape tree into a Graphics2D. render saves the caller's transform and
 * clip, clips to the target area, moves to its corner, applies the matrix and walks the canvas
 * through draw. Groups apply their own transform and hand their pen and dash pattern down to their
 * children, keeping the inherited ones where they have none; plain composites pass the inherited
 * ones on unchanged. Outlines use the inherited pen, while text and pictures carry their own
 * colour and position.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.drawing.FontStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageSize;
import com.belvovio.watermark.internal.c.a.pd.internal.paint.FillStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.ImageShape;
import com.belvovio.watermark.internal.c.a.pd.internal.pdfcanvas.TextShape;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.CompositeNode;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeGroup;
import com.belvovio.watermark.internal.c.a.pd.internal.shapes.ShapeItem;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Graphics;
import com.belvovio.watermark.internal.core.api.pd.internal.shapes.TextElement;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * Draws a laid-out page (the shapes of its canvas: outlines in their groups' pens and dash
 * patterns under the groups' transforms, shapes of no pen left undrawn, text runs, pictures)
 * through a Graphics, into the given area, with the viewport's transform from the page's points.
 */
public class LayoutRenderer {
    /**
     * Draws the page into the area (x, y, width, height) of the graphics (its device units), the
     * page's points taken through the matrix.
     */
    public void render(PageLayout layout, AffineTransform matrix, Graphics graphics, float x, float y, float width,
            float height) {
        Graphics2D target = graphics.getGraphics2D();
        AffineTransform saved = target.getTransform();
        java.awt.Shape savedClip = target.getClip();
        // The finally block brings back the caller's transform and clip even when drawing throws.
        // Graphics2D.clip intersects with any existing clip, so drawing stays inside both.
        try {
            target.clip(new Rectangle2D.Float(x, y, width, height));
            // Translating before applying the matrix puts a page point p at (x, y) plus matrix·p.
            // For example, a scale of 2, the point (10, 5) and an area at (100, 50) give (120,
            // 60).
            target.translate(x, y);
            target.transform(matrix);
            draw(target, layout.getCanvas(), null, null);
        } finally {
            target.setTransform(saved);
            target.setClip(savedClip);
        }
    }

    private void draw(Graphics2D target, ShapeItem item, FillStyle pen, float[] dashes) {
        // ShapeBuilder is tested before CompositeNode because a group is also passed on as a
        // CompositeNode; the other order would skip its transform, pen and dashes. Items of none
        // of these kinds are not drawn.
        if (item instanceof ShapeBuilder) {
            ShapeBuilder group = (ShapeBuilder) item;
            AffineTransform saved = target.getTransform();
            // The group's transform is composed onto the current one and undone after its
            // children, so sibling shapes are unaffected.
            target.transform(group.getTransform());
            FillStyle groupPen = group.getFillStyle() != null ? group.getFillStyle() : pen;
            // The path settings' matrix serves as the dash pattern; null keeps the inherited
            // pattern.
            float[] groupDashes = group.getPathSettings().getMatrix() != null ? group.getPathSettings().getMatrix() : dashes;
            drawChildren(target, group, groupPen, groupDashes);
            target.setTransform(saved);
        } else if (item instanceof CompositeNode) {
            drawChildren(target, (CompositeNode) item, pen, dashes);
        } else if (item instanceof ShapeGroup) {
            drawOutline(target, (ShapeGroup) item, pen, dashes);
        } else if (item instanceof TextShape) {
            drawText(target, (TextShape) item);
        } else if (item instanceof ImageShape) {
            drawImage(target, (ImageShape) item);
        } else if (item instanceof TextElement) {
            drawText(target, (TextElement) item);
        }
    }

    private void drawChildren(Graphics2D target, CompositeNode node, FillStyle pen, float[] dashes) {
        for (int i = 0; i < node.getChildCount(); i++) {
            draw(target, node.getChild(i), pen, dashes);
        }
    }

    // A polygon or polyline in its group's pen; a shape of no pen is not outlined (a clip).
    private void drawOutline(Graphics2D target, ShapeGroup shape, FillStyle pen, float[] dashes) {
        // A null pen means the shape is not outlined, and fewer than two points make no line.
        if (pen == null || shape.getItems().size() < 2) {
            return;
        }
        Path2D.Float path = new Path2D.Float();
        PageSize first = shape.getItems().get(0);
        path.moveTo(first.getX(), first.getY());
        for (int i = 1; i < shape.getItems().size(); i++) {
            path.lineTo(shape.getItems().get(i).getX(), shape.getItems().get(i).getY());
        }
        if (shape.isClosed()) {
            path.closePath();
        }
        // A negative pen width is clamped to 0, which BasicStroke draws as its thinnest line. Cap
        // style 2 maps to round, 1 to square and anything else to butt; join style 2 maps to
        // round, 1 to bevel and anything else to miter.
        float width = Math.max(0f, pen.getWidth());
        int cap = pen.getCapStyle() == 2 ? BasicStroke.CAP_ROUND
                : pen.getCapStyle() == 1 ? BasicStroke.CAP_SQUARE : BasicStroke.CAP_BUTT;
        int join = pen.getJoinStyle() == 2 ? BasicStroke.JOIN_ROUND
                : pen.getJoinStyle() == 1 ? BasicStroke.JOIN_BEVEL : BasicStroke.JOIN_MITER;
        float[] pattern = usable(dashes);
        // The dashed stroke uses a miter limit of 10 and starts at dash phase 0.
        target.setStroke(pattern == null ? new BasicStroke(width, cap, join)
                : new BasicStroke(width, cap, join, 10f, pattern, 0f));
        // Passing true keeps the alpha of the ARGB value, so translucent pens stay translucent.
        target.setColor(new Color(pen.getColor().toArgb(), true));
        target.draw(path);
    }

    // A dash pattern Java2D takes: lengths not all 0, none negative.
    private static float[] usable(float[] dashes) {
        // BasicStroke rejects negative dash lengths and patterns that are all zero. Negatives
        // become 0, and a pattern that sums to 0 falls back to a solid line. For example, {3, -1}
        // gives {3, 0}, while {-2, 0} gives null.
        if (dashes == null || dashes.length == 0) {
            return null;
        }
        float sum = 0;
        float[] pattern = new float[dashes.length];
        for (int i = 0; i < dashes.length; i++) {
            pattern[i] = Math.max(0f, dashes[i]);
            sum += pattern[i];
        }
        return sum > 0 ? pattern : null;
    }

    private void drawText(Graphics2D target, TextShape text) {
        FontStyle style = text.getFont();
        int awtStyle = (style.isBold() ? Font.BOLD : 0) | (style.isItalic() ? Font.ITALIC : 0);
        // The font is made at size 1 and then derived because the Font constructor takes only a
        // whole size; deriveFont keeps fractional sizes such as 10.5.
        Font font = new Font(style.getFamily(), awtStyle, 1).deriveFont(style.getSize());
        // The drawing point is the origin moved by the offset, so the rotation below pivots on
        // that point.
        float x = text.getOrigin().getX() + text.getOffset().getWidth();
        float y = text.getOrigin().getY() + text.getOffset().getHeight();
        // The transform is saved so that the rotation does not carry over to later shapes.
        AffineTransform saved = target.getTransform();
        // the angle runs counterclockwise as seen, on a page whose y runs down
        target.rotate(Math.toRadians(-text.getAngle()), x, y);
        target.setFont(font);
        target.setColor(new Color(text.getFillColor().toArgb(), true));
        target.drawString(text.getText(), x, y);
        target.setTransform(saved);
    }

    private void drawText(Graphics2D target, TextElement text) {
        AffineTransform saved = target.getTransform();
        // The element's own transform is applied first, so its position and rotation are taken in
        // the element's space.
        target.transform(text.getTransform().toAffineTransform());
        float x = text.getPosition().getX();
        float y = text.getPosition().getY();
        target.rotate(Math.toRadians(-text.getAngle()), x, y);
        target.setFont(text.getFont().toFont());
        target.setColor(new Color(text.getFillColor().toArgb(), true));
        target.drawString(text.getText(), x, y);
        target.setTransform(saved);
    }

    private void drawImage(Graphics2D target, ImageShape image) {
        BufferedImage picture;
        try {
            // ImageIO.read returns null for formats it cannot read and throws IOException for
            // failed reads; in both cases the picture is skipped.
            picture = ImageIO.read(new ByteArrayInputStream(image.getData()));
        } catch (IOException e) {
            picture = null;
        }
        if (picture == null) {
            return;
        }
        // Position and size are rounded to whole units of the current user space, and drawImage
        // scales the picture to fill that box.
        target.drawImage(picture, Math.round(image.getPosition().getX()), Math.round(image.getPosition().getY()),
                Math.round(image.getSize().getWidth()), Math.round(image.getSize().getHeight()), null);
    }
}
