/*
 * Reads an EMF gradient fill record, keeps its data for writing back, and plays it by filling each
 * mesh in turn. read splits the data into a 28-byte header (bounds, vertex count, mesh count,
 * mode) and the body, and getDataSize and readFrom write the same layout back. process reads
 * vertices and mesh indexes from the body through x, y and color. It fills each mesh with a
 * PaintBrush holding either a GradientPaint or a TrianglePaint.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.records.Record;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_GRADIENTFILL (MS-EMF 2.3.5.12): vertices with 16-bit colours and the rectangles or
 * triangles that join them. Playing it fills each rectangle with a linear gradient between its
 * corners' colours (across for GRADIENT_FILL_RECT_H, down for GRADIENT_FILL_RECT_V) and each
 * triangle with its vertices' colours interpolated (GRADIENT_FILL_TRIANGLE); the record keeps its
 * body to be written back.
 */
public final class GeometryRecord118 extends Record {
    Rectangle bounds;
    int vertexCount;
    int meshCount;
    int mode;
    byte[] body;

    @Override
    public void read(byte[] data, int offset, int size) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(data, offset);
        vertexCount = ByteUtil.readInt(data, offset + 16);
        meshCount = ByteUtil.readInt(data, offset + 20);
        mode = ByteUtil.readInt(data, offset + 24);
        // size counts the header, so the body is what follows it; a size under 28 leaves an empty
        // body, which process then skips.
        body = new byte[Math.max(0, size - 28)];
        System.arraycopy(data, offset + 28, body, 0, body.length);
    }

    @Override
    public int getRecordType() {
        return 118;
    }

    @Override
    public int getDataSize() {
        return 28 + body.length;
    }

    @Override
    public int readFrom(byte[] data, int offset) {
        ByteUtil.writeRectangle(data, offset, bounds);
        ByteUtil.writeInt(data, offset + 16, vertexCount);
        ByteUtil.writeInt(data, offset + 20, meshCount);
        ByteUtil.writeInt(data, offset + 24, mode);
        System.arraycopy(body, 0, data, offset + 28, body.length);
        return offset + 28 + body.length;
    }

    @Override
    protected void process(com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext context,
            com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile metafile, int recNumber) throws RenderException {
        // The body holds vertexCount 16-byte vertices (x, y, then four 16-bit colour components),
        // and the mesh indexes start right after them.
        int indexes = 16 * vertexCount;
        int perMesh = mode == 2 ? 3 : 2;
        // Each mesh needs perMesh 4-byte indexes; with 3 vertices and 1 triangle the body must
        // hold at least 48 + 12 = 60 bytes, or nothing is drawn.
        if (vertexCount <= 0 || meshCount <= 0 || body.length < indexes + 4 * perMesh * meshCount) {
            return;
        }
        for (int m = 0; m < meshCount; m++) {
            int[] v = new int[perMesh];
            for (int k = 0; k < perMesh; k++) {
                v[k] = ByteUtil.readInt(body, indexes + 4 * (perMesh * m + k));
                // An index outside the vertices stops the record at that point; meshes already
                // filled stay drawn.
                if (v[k] < 0 || v[k] >= vertexCount) {
                    return;
                }
            }
            java.awt.Shape shape;
            java.awt.Paint paint;
            if (mode == 2) {
                java.awt.geom.Path2D.Float triangle = new java.awt.geom.Path2D.Float();
                triangle.moveTo(x(v[0]), y(v[0]));
                triangle.lineTo(x(v[1]), y(v[1]));
                triangle.lineTo(x(v[2]), y(v[2]));
                triangle.closePath();
                shape = triangle;
                paint = new TrianglePaint(new float[] { x(v[0]), y(v[0]), x(v[1]), y(v[1]), x(v[2]), y(v[2]) },
                        new java.awt.Color[] { color(v[0]), color(v[1]), color(v[2]) });
            } else {
                // The two vertices are opposite corners in either order; min and abs give the same
                // box whichever comes first.
                float x0 = Math.min(x(v[0]), x(v[1]));
                float y0 = Math.min(y(v[0]), y(v[1]));
                shape = new java.awt.geom.Rectangle2D.Float(x0, y0, Math.abs(x(v[1]) - x(v[0])), Math.abs(y(v[1]) - y(v[0])));
                // Mode 1 runs the gradient along y only, and any other rectangle mode runs it
                // along x only, between the two corners' colours.
                paint = mode == 1
                        ? new java.awt.GradientPaint(0, y(v[0]), color(v[0]), 0, y(v[1]), color(v[1]))
                        : new java.awt.GradientPaint(x(v[0]), 0, color(v[0]), x(v[1]), 0, color(v[1]));
            }
            // A stock brush is selected first so that the fill paint is taken anew from the shader.
            context.saveState();
            context.selectObject(0x80000000);
            context.getState().shader = new PaintBrush(paint);
            context.fillShape(shape);
            // Restoring the state saved before the fill keeps this mesh's selected object and
            // shader from carrying into later meshes and records.
            context.restoreState(-1);
        }
    }

    private float x(int vertex) {
        // Coordinates are 32-bit integers read as floats: x at the vertex's start, y four bytes
        // later.
        return ByteUtil.readInt(body, 16 * vertex);
    }

    private float y(int vertex) {
        return ByteUtil.readInt(body, 16 * vertex + 4);
    }

    /** The vertex's colour: the high byte of each 16-bit component. */
    private java.awt.Color color(int vertex) {
        int at = 16 * vertex + 8;
        // With each component little-endian, the byte at +1 is its high byte, so a red of 0xFF00
        // gives 255.
        return new java.awt.Color(body[at + 1] & 0xFF, body[at + 3] & 0xFF, body[at + 5] & 0xFF);
    }

    /** A brush of a Java paint. */
    private static final class PaintBrush extends com.belvovio.watermark.internal.bitmap.internal.codec.Brush {
        private final java.awt.Paint paint;

        PaintBrush(java.awt.Paint paint) {
            this.paint = paint;
        }

        @Override
        public void paint(com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer renderer) {
            // Painting only sets the Graphics2D paint; the fill itself is done by the context's
            // fillShape.
            renderer.getGraphics().setPaint(paint);
        }

        @Override
        public Object deepClone() {
            // The clone holds the same paint object, not a copy.
            return new PaintBrush(paint);
        }
    }

    /** The colours of a triangle's vertices interpolated by barycentric weights (Gouraud shading). */
    private static final class TrianglePaint implements java.awt.Paint {
        private final float[] points;
        private final java.awt.Color[] colors;

        TrianglePaint(float[] points, java.awt.Color[] colors) {
            this.points = points;
            this.colors = colors;
        }

        @Override
        public int getTransparency() {
            // The vertices' alpha component is never read, so every pixel is opaque.
            return OPAQUE;
        }

        @Override
        public java.awt.PaintContext createContext(java.awt.image.ColorModel cm, java.awt.Rectangle deviceBounds,
                java.awt.geom.Rectangle2D userBounds, java.awt.geom.AffineTransform xform, java.awt.RenderingHints hints) {
            java.awt.geom.AffineTransform inverse;
            try {
                // Pixels arrive in device space and must be mapped back to user space, where the
                // triangle's points are; a singular transform falls back to the identity.
                inverse = xform.createInverse();
            } catch (java.awt.geom.NoninvertibleTransformException e) {
                inverse = new java.awt.geom.AffineTransform();
            }
            final java.awt.geom.AffineTransform toUser = inverse;
            final java.awt.image.ColorModel model = java.awt.image.ColorModel.getRGBdefault();
            return new java.awt.PaintContext() {
                @Override
                public void dispose() {
                }

                @Override
                public java.awt.image.ColorModel getColorModel() {
                    return model;
                }

                @Override
                public java.awt.image.Raster getRaster(int x, int y, int w, int h) {
                    java.awt.image.WritableRaster raster = model.createCompatibleWritableRaster(w, h);
                    int[] row = new int[w];
                    float x1 = points[0], y1 = points[1], x2 = points[2], y2 = points[3], x3 = points[4], y3 = points[5];
                    // det is twice the signed area of the triangle. Zero means a degenerate
                    // triangle, and then every pixel takes the first vertex's colour (a = 1, b =
                    // 0).
                    float det = (y2 - y3) * (x1 - x3) + (x3 - x2) * (y1 - y3);
                    float[] user = new float[2];
                    for (int j = 0; j < h; j++) {
                        for (int i = 0; i < w; i++) {
                            // Each pixel is sampled at its centre, half a pixel in from its
                            // corner.
                            user[0] = x + i + 0.5f;
                            user[1] = y + j + 0.5f;
                            toUser.transform(user, 0, user, 0, 1);
                            float a = det == 0 ? 1 : ((y2 - y3) * (user[0] - x3) + (x3 - x2) * (user[1] - y3)) / det;
                            float b = det == 0 ? 0 : ((y3 - y1) * (user[0] - x3) + (x1 - x3) * (user[1] - y3)) / det;
                            // Clamping a to 0..1 and b to 0..1-a keeps c non-negative and the
                            // weights summing to 1, so pixels just outside the edges still get
                            // colours within 0..255. At the centroid all three weights are 1/3.
                            a = Math.max(0, Math.min(1, a));
                            b = Math.max(0, Math.min(1 - a, b));
                            float c = 1 - a - b;
                            int r = Math.round(a * colors[0].getRed() + b * colors[1].getRed() + c * colors[2].getRed());
                            int g = Math.round(a * colors[0].getGreen() + b * colors[1].getGreen() + c * colors[2].getGreen());
                            int bl = Math.round(a * colors[0].getBlue() + b * colors[1].getBlue() + c * colors[2].getBlue());
                            // Each pixel is packed as opaque ARGB to match the default RGB model
                            // that getColorModel returns, and pixels are written one row at a
                            // time.
                            row[i] = 0xFF000000 | (r << 16) | (g << 8) | bl;
                        }
                        raster.setDataElements(0, j, w, 1, row);
                    }
                    return raster;
                }
            };
        }
    }
}
