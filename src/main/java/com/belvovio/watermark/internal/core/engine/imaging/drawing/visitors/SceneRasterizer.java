/*
 * Walks the drawing's tree depth-first and paints each node with one shared Painter. rasterize
 * makes a bitmap sized to the drawing and disposes its painter when done, while paint draws with
 * the caller's painter. Groups apply their transform and clip for their children, path groups go
 * to a PathGroupRenderer, and text runs and images are drawn here.
 */
package com.belvovio.watermark.internal.core.engine.imaging.drawing.visitors;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.core.api.impl.engine.content.TextFragment;
import com.belvovio.watermark.internal.core.engine.imaging.drawing.graphics.Painter;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.imaging.ImageData;
import com.belvovio.watermark.internal.drawing.graphics.engine.render.shapes.ShapeNode;
import com.belvovio.watermark.internal.drawing.graphics.engine.toolkit.shapes.RenderTarget;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.paths.PathGroup;
import com.belvovio.watermark.internal.vendor.imaging.engine.drawing.scene.RenderedImage;

import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Paints the drawing an SVG document is converted to on an image of its canvas size (SVG 1.1):
 * groups through their transforms and clip paths, paths by their fill or stroke, text runs filled
 * with their glyph outlines through their matrix, images at their place and size.
 */
public class SceneRasterizer {
    private final PathGroupRenderer paths = new PathGroupRenderer();

    public BufferedImage rasterize(RenderedImage image) {
        // Fractional sizes round up and empty ones become 1, so 10.2 by 0 gives an 11 by 1 image.
        int width = Math.max(1, (int) Math.ceil(image.getWidth()));
        int height = Math.max(1, (int) Math.ceil(image.getHeight()));
        Bitmap bitmap = new Bitmap(width, height);
        Painter painter = Painter.fromImage(bitmap);
        // The painter is disposed in finally even if a group throws; the bitmap's image is still
        // returned afterwards.
        try {
            for (RenderTarget group : image.getChildren()) {
                render(group, painter);
            }
        } finally {
            painter.dispose();
        }
        return bitmap.getBufferedImage();
    }

    /** Paints the drawing's groups with the painter, in its coordinates. */
    public void paint(RenderedImage image, Painter painter) {
        // Unlike rasterize, this neither creates nor disposes the painter, and it paints under
        // whatever transform the caller has set.
        for (RenderTarget group : image.getChildren()) {
            render(group, painter);
        }
    }

    /**
     * The first class in this chain that the node matches decides how it is painted; a node of no
     * listed class draws nothing.
     */
    private void render(ShapeNode node, Painter painter) {
        if (node instanceof PathGroup) {
            paths.render((PathGroup) node, painter);
        } else if (node instanceof RenderTarget) {
            RenderTarget group = (RenderTarget) node;
            // The transform is saved and restored around the children, so a group's transform
            // composes with its ancestors' only inside its subtree.
            AffineTransform saved = painter.getTransform();
            try {
                if (group.getTransform() != null) {
                    painter.transform(group.getTransform().getTransform());
                }
                if (group.getClip() != null) {
                    java.awt.geom.Path2D.Float clip = PathGroupRenderer.toPath(group.getClip());
                    if (group.getClip().getTransform() != null) {
                        clip.transform(group.getClip().getTransform().getTransform());
                    }
                    // clip intersects with the current clip, and the clip path's own transform is
                    // applied after the group's.
                    painter.clip(clip);
                }
                for (ShapeNode child : group.getChildren()) {
                    render(child, painter);
                }
            } finally {
                // On the way out the clip is cleared entirely, not returned to the parent's clip,
                // while the transform is restored.
                painter.setClip(null);
                painter.setTransform(saved);
            }
        } else if (node instanceof TextFragment) {
            TextFragment text = (TextFragment) node;
            // Text lacking characters, a font or a fill colour is skipped.
            if (text.getText() == null || text.getText().isEmpty() || text.getFont() == null || text.getFillColor() == null) {
                return;
            }
            java.awt.Font font = text.getFont().getFace().deriveFont(text.getFont().getSize());
            // The render context has no transform, with anti-aliasing and fractional metrics on,
            // so glyph advances are not rounded to whole pixels.
            java.awt.font.GlyphVector glyphs = font.createGlyphVector(
                    new java.awt.font.FontRenderContext(null, true, true), text.getText());
            // The outline's baseline starts at the fragment's origin; the fragment's matrix, if
            // set, is applied to the placed outline.
            java.awt.Shape outline = glyphs.getOutline(text.getOrigin().getX(), text.getOrigin().getY());
            if (text.getMatrix() != null) {
                outline = text.getMatrix().getTransform().createTransformedShape(outline);
            }
            painter.fill(outline, text.getFillColor());
        } else if (node instanceof ImageData) {
            ImageData data = (ImageData) node;
            try {
                // A null result from ImageIO, for an unknown format, or a read error draws
                // nothing.
                BufferedImage picture = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data.getData()));
                if (picture == null) {
                    return;
                }
                // A width or height of 0 or less takes the decoded image's own size on that axis.
                float w = data.getWidth() > 0 ? data.getWidth() : picture.getWidth();
                float h = data.getHeight() > 0 ? data.getHeight() : picture.getHeight();
                AffineTransform at = AffineTransform.getTranslateInstance(data.getX(), data.getY());
                // For example a 200 by 100 picture in a 50 by 50 box scales by 0.25 and 0.5 after
                // moving to (x, y).
                at.scale(w / picture.getWidth(), h / picture.getHeight());
                painter.drawImage(picture, at, 1f);
            } catch (java.io.IOException e) {
                // An image that does not decode draws nothing.
            }
        }
    }
}
