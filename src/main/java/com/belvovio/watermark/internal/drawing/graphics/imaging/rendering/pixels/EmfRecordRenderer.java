/*
 * Turns drawing calls for metafile records into a tree of render targets holding path groups,
 * glyph runs and images, with the drawing state in a RenderState and selected pens, brushes and
 * fonts in a GdiObjectTable. Drawings go into currentLayer, which starts as the only child of
 * rootLayer. Between beginGroup and a fill, stroke or clip call, line and curve calls collect into
 * a pending path and pending group. Outside that mode each call records its own group right away,
 * with pen and brush taken from the current selection. Clip changes and state pushes open new
 * layers, and getRootLayer prunes empty containers before the tree is handed out.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.rendering.pixels;

import com.belvovio.watermark.internal.drawing.graphics.Matrix2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.i.ff.emf.AppearanceContext;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogBrush;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.LogFont;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmfRegionData;
import com.belvovio.watermark.internal.components.api.imaging.fileformat.emf.emf.objects.EmrText;
import com.belvovio.watermark.internal.c.a.pd.internal.xmp.Border2;
import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffFrame;
import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.ff.wmf.objects.BitmapObject;
import com.belvovio.watermark.internal.drawing.graphics.options.ImageInfo;
import com.belvovio.watermark.internal.c.a.i.t.brushes.BrushSpec;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FilterUtils;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FontElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.FontMetrics;
import com.belvovio.watermark.internal.c.a.i.t.graphics.PenElement;
import com.belvovio.watermark.internal.c.a.i.t.graphics.TransformMatrix;
import com.belvovio.watermark.internal.c.a.i.t.shapes.ObjectList;
import com.belvovio.watermark.internal.c.a.i.t.paths.GlyphRun;
import com.belvovio.watermark.internal.c.a.i.t.paths.ImageData;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathContainer;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathGroup;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathPoint;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathRectangle;
import com.belvovio.watermark.internal.c.a.i.t.paths.PathSegment;
import com.belvovio.watermark.internal.c.a.i.t.paths.RenderTarget;
import com.belvovio.watermark.internal.c.a.i.t.pixelops.ClipHelper;
import com.belvovio.watermark.internal.c.a.i.t.pixelops.PixelHelper;
import com.belvovio.watermark.internal.c.a.i.t.pixels.PixelProcessor;
import com.belvovio.watermark.internal.core.drawing.graphics.toolkit.converters.PointConverter;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.CharConverter;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color3;
import com.belvovio.watermark.internal.c.a.i.t.drawing.FieldBeginNode;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Point2;
import com.belvovio.watermark.internal.c.a.i.t.drawing.EmfRect;
import com.belvovio.watermark.internal.c.a.i.t.drawing.RectF;
import com.belvovio.watermark.internal.lib.core.imaging.port.drawing.Region;
import com.belvovio.watermark.internal.c.a.i.t.gdi.BitmapConverter;
import com.belvovio.watermark.internal.c.a.i.t.gdi.BrushConverter;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.FontMetricsConverter;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.PenConverter;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RectConverter;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.RegionDataConverter;
import com.belvovio.watermark.internal.c.a.i.t.emfgeometry.ModeConverter;
import com.belvovio.watermark.internal.io.MemoryStream;

/**
 * Converts EMF records into path groups and images using GDI-like drawing state.
 */
public class EmfRecordRenderer {
    /**
     * Source of the initial drawing state; only handed to the RenderState built in the
     * constructor.
     */
    private final AppearanceContext metafile;

    /**
     * Layers saved by pushState, popped in step with stateStack and the object table by popStates,
     * so the three must stay paired.
     */
    private final com.belvovio.watermark.internal.c.a.i.t.collections.ObjectStack<RenderTarget> pageStack =
            new com.belvovio.watermark.internal.c.a.i.t.collections.ObjectStack<RenderTarget>();

    /**
     * States saved by pushState; state holds a copy of the top entry, which pushState made before
     * any changes.
     */
    private final com.belvovio.watermark.internal.c.a.i.t.collections.ObjectStack<RenderState> stateStack =
            new com.belvovio.watermark.internal.c.a.i.t.collections.ObjectStack<RenderState>();

    /**
     * Live drawing state, read for transform, colors, alignment, modes and clip by nearly every
     * method here.
     */
    private RenderState state;

    /**
     * Selected pen, brush and font plus the table of objects by handle; pushed and popped together
     * with the state.
     */
    private GdiObjectTable objects;
    private RenderTarget rootLayer;
    /**
     * Layer that receives new records; replaced by pushState, popStates and pushLayer.
     */
    private RenderTarget currentLayer;
    /**
     * True between beginGroup and endGroup or closePathNoFill; while true, line and curve calls
     * extend pendingPath instead of recording at once.
     */
    private boolean groupActive = false;
    /**
     * Group that collects flushed paths until fillPath, strokePath, strokeAndFillPath or
     * selectClipPath consumes it; null outside group mode and after it is consumed.
     */
    private PathGroup pendingGroup = null;
    /**
     * Path under construction in group mode; created on demand by ensurePendingPath and moved into
     * pendingGroup by the flush methods.
     */
    private com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure pendingPath = null;
    /**
     * Extra advance added to each character's dX in layoutString; nonzero spacing also forces
     * per-character layout.
     */
    private int charSpacing = 0;
    /**
     * Created on the first getDevice call and reused afterwards.
     */
    private com.belvovio.watermark.internal.c.a.i.t.pixelops.EmfPlaybackDevice device;



    public EmfRecordRenderer(AppearanceContext metafile) {
        this.metafile = metafile;
        this.objects = new GdiObjectTable();
        // The listener lets the state call back on restore, so any unfinished pending path is
        // flushed open instead of being left pending.
        this.state = new RenderState(metafile, new com.belvovio.watermark.internal.c.a.i.t.pixelops.PixelOpsCallbacks
                .StateRestoreListener() {
            @Override
            public void onRestore() {
                onStateRestore();
            }
        });

        this.currentLayer = new RenderTarget();
        this.rootLayer = new RenderTarget();
        // The first layer sits under rootLayer, so pushLayer can later find a parent container for
        // it.
        this.rootLayer.add(currentLayer);
    }

    /** A renderer of the metafile of the header; the player's device draws into its layers. */
    public EmfRecordRenderer(com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.objects.EmfHeader header) {
        this(new AppearanceContext());
    }

    /**
     * The device a record player plays into (MS-EMF 3.1): the records' drawings, in device
     * units, go into a layer of this renderer's scene.
     */
    public com.belvovio.watermark.internal.c.a.i.t.pixelops.EmfPlaybackDevice getDevice() {
        // Lazy creation: the device's layer is added to whichever layer is current on the first
        // call, and every later call returns that same device.
        if (device == null) {
            RenderTarget layer = new RenderTarget();
            addLayer(layer);
            device = new com.belvovio.watermark.internal.c.a.i.t.pixelops.EmfPlaybackDevice(new SceneGraphics(layer));
        }
        return device;
    }

    public RenderState getState() {
        return this.state;
    }

    public GdiObjectTable getObjects() {
        return this.objects;
    }

    public static PathGroup createGlyphRun(GlyphRun glyphRun, FilterUtils filter) {
        // Builds the box drawn behind a glyph run: a group bounded by the run's location and size,
        // painted with the given filter.
        PathGroup group = PathGroup
                .fromBounds(new RectF(glyphRun.getLocation().copy(), glyphRun.getSize().copy())
                        .copy());
        group.setFilter(new FilterElement(filter));
        group.setTransform(glyphRun.getTransform().copy());
        // The run's transform is shifted up by the font ascent; for an ascent of 12 the
        // translation is (0, -12), moving the box from the baseline to the top of the text.
        group.getTransform().translate(0, -glyphRun.getFontMetrics().getAscent(), 0);
        return group;
    }

    public void addPoint(Color3 point) {
        // A zero-length line from the point to itself, recorded with the selected pen.
        addPathRecord(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createLine(point.copy(), point.copy()));
    }

    public void addLine(Color3 start, Color3 end) {
        // In group mode the segment extends the pending path and stays open; otherwise it becomes
        // its own pen-only record.
        if (this.groupActive) {
            ensurePendingPath();
            this.pendingPath.addLines(new Color3[]{start, end});
        } else {
            addPathRecord(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createLine(start.copy(), end.copy()));
        }
    }

    public void addRectangle(RectF rect) {
        // Recorded with a pen forced to style 1 by createFillBrush and with the selected brush.
        addPathRecordWithClip(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createRectangle(rect.copy()));
    }

    public void addRectangleToPath(RectF rect) {
        // Recorded with the selected brush only, so the rectangle is filled but not outlined.
        addFontPathRecord(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createRectangle(rect.copy()));
    }

    public void addRotatedText(RectF rect, Point2 point) {
        com.belvovio.watermark.internal.c.a.i.t.paths.Attachment attachment =
                new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment();
        // The attachment is centred on the rectangle's centre; for a rectangle at (10, 20) sized
        // 40 by 60 the centre is (30, 50).
        attachment.setCenter(
                new Color3(rect.getX() + rect.getWidth() / 2, rect.getY() + rect.getHeight() / 2));
        attachment.setSize(point.copy());
        PathPoint[] points = attachment.getPoints();

        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        for (PathPoint point1 : points) {
            figure.addSegment(new PathRectangle(point1.getPoint()));
        }

        // The attachment's points form a closed clip figure, moved into device space at once by
        // the state transform.
        figure.setClosed(true);
        figure.transform(this.state.getTransform());

        PathGroup group1 = new PathGroup();
        group1.add(figure);

        PathGroup group = new PathGroup();
        group.add(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createRectangle(rect.copy()));
        // The plain rectangle is drawn clipped to that figure; addRecordWithPen then gives it pen,
        // brush and the state transform.
        group.setClipGroup(group1);
        this.addRecordWithPen(group);
    }

    public void addArc(EmfRect rect, FieldBeginNode start, FieldBeginNode end) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        // Distinct start and end points give a partial arc whose angles are computed. Equal points
        // give a full shape with no angles.
        if (FieldBeginNode.notEquals(start, end)) {
            float a = 0;
            float b = 0;
            // One-element arrays act as out parameters; computeAngles writes the start and sweep
            // angles into them.
            float[] aOut = new float[]{a};
            float[] bOut = new float[]{b};
            com.belvovio.watermark.internal.c.a.i.t.arcs.ArcAngleCalculator.computeAngles(rect.copy(), start.toPointF(),
                    end.toPointF(), this.state.getArcDirection(), aOut, bOut);
            a = aOut[0];
            b = bOut[0];
            figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(RectF.fromRect(rect).copy(), a, b));
        } else {
            figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(RectF.fromRect(rect).copy()));
        }

        this.addPathRecord(figure);
    }

    public void addPointAt(RectF rect, float x, float y) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        // x and y are passed straight to the attachment as its two angle values, without
        // conversion.
        figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(rect.copy(), x, y));
        this.addPathRecord(figure);
    }

    public void addFilledRectangle(RectF rect) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        // The attachment is given the bounds only, so the full shape is drawn, with the style-1
        // pen and the selected brush.
        figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(rect.copy()));
        this.addPathRecordWithClip(figure);
    }

    public void addFilledArc(EmfRect rect, FieldBeginNode start, FieldBeginNode end) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        if (FieldBeginNode.notEquals(start, end)) {
            float a = 0;
            float b = 0;
            float[] aOut = new float[]{a};
            float[] bOut = new float[]{b};
            com.belvovio.watermark.internal.c.a.i.t.arcs.ArcAngleCalculator.computeAngles(rect.copy(), start.toPointF(),
                    end.toPointF(), this.state.getArcDirection(), aOut, bOut);
            a = aOut[0];
            b = bOut[0];
            figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(RectF.fromRect(rect).copy(), a, b));
            // Only the partial shape is closed; the full shape in the other branch is left as the
            // attachment builds it.
            figure.setClosed(true);
        } else {
            figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(RectF.fromRect(rect).copy()));
        }

        this.addPathRecordWithClip(figure);
    }

    public void addChord(EmfRect rect, FieldBeginNode start, FieldBeginNode end) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        if (FieldBeginNode.notEquals(start, end)) {
            // Centre of the bounding rectangle; the chord's closing line starts here.
            float cx = rect.getX() + rect.getWidth() / 2;
            float cy = rect.getY() + rect.getHeight() / 2;

            float a = 0;
            float b = 0;
            float[] aOut = new float[]{a};
            float[] bOut = new float[]{b};
            com.belvovio.watermark.internal.c.a.i.t.arcs.ArcAngleCalculator.computeAngles(rect.copy(), start.toPointF(),
                    end.toPointF(), this.state.getArcDirection(), aOut, bOut);
            a = aOut[0];
            b = bOut[0];
            figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(RectF.fromRect(rect).copy(), a, b));

            // The first segment is cast to PathRectangle to read the arc's start point. An empty
            // figure falls back to Color3.EMPTY.
            Color3 p = figure.getCount() > 0 ? ((PathRectangle) figure.get(0)).getStart().toPoint() : Color3.EMPTY.copy();
            // A line from the centre back to the arc's start, then closing, seals the figure into
            // a filled shape.
            figure.addLine(new Color3(cx, cy), p.copy());
            figure.setClosed(true);
        } else {
            figure.addArc(new com.belvovio.watermark.internal.c.a.i.t.paths.Attachment(RectF.fromRect(rect).copy()));
        }

        this.addPathRecordWithClip(figure);
    }

    public void addPolyline(Color3[] points) {
        // In group mode the points join the pending path, which is then flushed closed as its own
        // sub-group carrying the current fill mode.
        if (this.groupActive) {
            ensurePendingPath();
            this.pendingPath.addLines(points);
            flushPendingPathGroup(true);
        } else {
            // Outside group mode the figure is closed and recorded with pen, brush and fill mode.
            addPathRecordWithFont(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createPolyline(
                    points, true));
        }
    }

    public void addPolylineOpen(Color3[] points) {
        // Same as addPolyline but the figure stays open, and in group mode it is not flushed, so
        // later calls can extend it.
        if (this.groupActive) {
            ensurePendingPath();
            this.pendingPath.addLines(points);
        } else {
            this.addPathRecord(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createPolyline(
                    points, false));
        }
    }

    public void addPolyPolylines(Color3[][] polylines) {
        if (this.groupActive) {
            // Each polyline becomes a separate open path in the pending group, so the polylines
            // are never joined.
            for (int i = 0; i < polylines.length; ++i) {
                ensurePendingPath();
                this.pendingPath.addLines(polylines[i]);
                flushPendingPath(false);
            }
        } else {
            PathGroup group = new PathGroup();
            for (int i = 0; i < polylines.length; ++i) {
                group.add(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createPolyline(
                        polylines[i], false));
            }

            // addRecordWithBrush sets only the pen, so these open polylines are stroked and never
            // filled.
            this.addRecordWithBrush(group);
        }
    }

    public void addPolyPolygons(Color3[][] polygons) {
        if (this.groupActive) {
            // Each polygon is flushed closed as its own sub-group, keeping the fill mode that was
            // in effect per polygon.
            for (int i = 0; i < polygons.length; ++i) {
                ensurePendingPath();
                this.pendingPath.addLines(polygons[i]);
                flushPendingPathGroup(true);
            }
        } else {
            PathGroup group = new PathGroup();
            for (int i = 0; i < polygons.length; ++i) {
                group.add(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure.createPolyline(
                        polygons[i], true));
            }

            // All polygons share one group with pen, brush and fill mode, so the fill mode decides
            // how overlapping polygons fill.
            this.addRecordWithAll(group);
        }
    }

    public void addPolygon(Color3[] points) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        // The points go to addBeziers in both branches, so the array is read as Bezier points;
        // figure is used only outside group mode.
        if (this.groupActive) {
            ensurePendingPath();
            this.pendingPath.addBeziers(points);
        } else {
            figure.addBeziers(points);
            this.addPathRecord(figure);
        }
    }

    public void addPathRecords(Color3[] points, byte[] flags) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure path;
        // In group mode the segments extend the pending path; otherwise a fresh figure is recorded
        // at the end.
        if (this.groupActive) {
            ensurePendingPath();
            path = this.pendingPath;
        } else {
            path = new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        }

        // Segments start from the state's current position, and the final point is written back to
        // the state after the loop.
        Color3 current = this.state.getCurrentPosition().copy();
        for (int i = 0; i < flags.length; ++i) {
            byte flag = flags[i];
            // Each flag is tested by bits. When bits 2 and 4 are both set, the point only moves
            // the current position and nothing is drawn.
            if ((flag & 6) == 6) {
                points[i].copyTo(current);
            } else if ((flag & 2) == 2) {
                path.addLine(current.copy(), points[i].copy());
                points[i].copyTo(current);
                if ((flag & 1) == 1) {
                    break;
                }
            } else if ((flag & 4) == 4) {
                // Bit 4 alone needs the next two flags to be exactly 4. For flags {6, 4, 4, 4},
                // index 0 moves, index 1 checks indexes 2 and 3, and one cubic runs from the
                // current position through points 1 to 3.
                boolean valid = i + 2 < flags.length && (flags[i + 1] == 4) && (flags[i + 2] == 4);
                if (!valid) {
                    throw new com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException(
                            "Invalid EmfPointEnum value, PT_BEZIERTO expected.");
                }

                path
                        .addBeziers(new Color3[]{current, points[i], points[i + 1], points[i + 2]});
                points[i + 2].copyTo(current);
                // Skips the two control points already used; with the loop's increment, reading
                // resumes three entries later.
                i += 2;
                if ((flag & 1) == 1) {
                    break;
                }
            }
        }

        this.state.setCurrentPosition(current.copy());
        // In group mode the path stays pending so later calls can extend it.
        if (!this.groupActive) {
            this.addPathRecord(path);
        }
    }

    public void addTextObject(EmfRegionData textObject, int fontHandle) {
        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure path =
                new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();


        // The region is built already transformed and the group goes straight into the layer,
        // bypassing addRecord, so no second transform is applied.
        PathGroup group = ObjectList.toPathGroup(RegionDataConverter.createRegionFromData(textObject,
                this.state.getTransform()));
        // The handle is read as a LogBrush by getFontForObject, which throws for any other object
        // type.
        group.setBrush(getFontForObject(fontHandle));

        this.currentLayer.add(group);
    }

    public void addTextFrames(int boxX, int boxY, EmfRegionData textObject, int fontHandle) {
        FontElement font = getFontForObject(fontHandle);

        PathGroup group = new PathGroup();
        group.setBrush(font);

        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure = new com.belvovio.watermark
                .internal
                .c
                .a.i.t.paths.PathFigure();
        // Each rectangle adds eight points to one shared figure: its four corners, then the same
        // corners pushed outward by boxX and boxY.
        for (Rectangle2 rect : textObject.getRectangles()) {
            Color3[] points = (Color3[]) SystemArray.unwrap(SystemArray.createArray(TypeHelper.typeOf(Color3.class), 8));
            points[0].setX(rect.getLeft());
            points[0].setY(rect.getTop());
            points[1].setX(rect.getRight());
            points[1].setY(rect.getTop());
            points[2].setX(rect.getRight());
            points[2].setY(rect.getBottom());
            points[3].setX(rect.getLeft());
            points[3].setY(rect.getBottom());

            // For a rectangle from (10, 20) to (30, 40) with boxX 2 and boxY 3, the outer corners
            // are (8, 17), (32, 17), (32, 43) and (8, 43).
            points[4].setX(rect.getLeft() - boxX);
            points[4].setY(rect.getTop() - boxY);
            points[5].setX(rect.getRight() + boxX);
            points[5].setY(rect.getTop() - boxY);
            points[6].setX(rect.getRight() + boxX);
            points[6].setY(rect.getBottom() + boxY);
            points[7].setX(rect.getLeft() - boxX);
            points[7].setY(rect.getBottom() + boxY);

            figure.addLines(points);
        }

        group.add(figure);
        // addRecord adds the state transform; the group has the handle's brush and no pen.
        this.addRecord(group);
    }

    public void fillRegionRectangles(EmfRegionData textObject) {
        PathGroup group = new PathGroup();
        // Every rectangle of the region is filled with the selected brush and left unoutlined.
        group.setBrush(createFont());

        com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure = new com.belvovio.watermark
                .internal
                .c
                .a.i.t.paths.PathFigure();
        Rectangle2[] rects = textObject.getRectangles();
        for (Rectangle2 rect : rects) {
            figure.addRectangle(RectF.fromRect(RectConverter.toEmfRect(rect.copy())).copy());
        }

        group.add(figure);
        this.addRecord(group);
    }

    public void drawMaskedBitmap(BitmapObject bitmap, EmfRect destination, EmfRect source, Matrix2 matrix,
                                 Border2 record, int usage) {
        ImageSource image = null;
        ImageSource mask = null;
        try {
            // createImage may replace the source rectangle through this one-element array; the
            // result is copied back into source.
            EmfRect[] sourceRef = {source};
            image = BitmapConverter.createImage(bitmap, destination.copy(), sourceRef, matrix, usage,
                    this.state.getStretchMode());
            sourceRef[0].copyTo(source);
            // The mask is a blank TIFF image the size of the destination, which the blender writes
            // into.
            mask = createTiffImage(destination.copy());
            // Blending and drawing happen only when both images exist. The area processed is the
            // source's size, and the blended mask is the image that gets drawn.
            if (image != null && mask != null) {
                BitmapBlender blender = new BitmapBlender(image, mask, record);
                PixelProcessor.process(new Rectangle2(0, 0, source.getWidth(), source.getHeight()), blender);
                drawImageRecord(destination.copy(), mask);
            }
        } finally {
            // Both images are disposed even when blending or drawing throws.
            if (image != null) {
                image.dispose();
            }
            if (mask != null) {
                mask.dispose();
            }
        }
    }

    public void drawBitmap(BitmapObject bitmap, int destX, int destY, int width, int height, int rasterOperation,
                           int sourceX, int sourceY, Matrix2 matrix, int usage, int options) {
        // The same width and height serve as both destination and source size, so this path never
        // stretches.
        EmfRect destination = new EmfRect(destX, destY, width, height);
        EmfRect source = new EmfRect(sourceX, sourceY, width, height);
        EmfRect[] sourceRef = {source};
        ImageSource image = BitmapConverter.createImage(bitmap, destination.copy(), sourceRef, matrix, usage,
                this.state.getStretchMode());
        sourceRef[0].copyTo(source);
        try {
            switch (rasterOperation) {
                case 13369376: // SRCCOPY
                    // When no image could be made, a brush-filled rectangle stands in for the
                    // copy.
                    if (image == null) {
                        addRectangleToPath(RectF.fromRect(destination).copy());
                        break;
                    }
                    drawImageRecord(destination.copy(), image);
                    break;
                case 15728673: // WHITENESS
                    addRectangleToPath(RectF.fromRect(destination).copy());
                    break;
                // Any other raster operation draws nothing, but the image is still disposed.
                default:
                    break;
            }
        } finally {
            if (image != null) {
                image.dispose();
            }
        }
    }

    public void addBitmapRecord(BitmapObject bitmap, Color3 location, Point2 size, int usage) {
        // Every usage value takes the same branch: the bitmap's raw bytes are placed at location
        // and size, under the state transform.
        switch (usage) {
            case 0:
            default: {
                byte[] data = BitmapConverter.getBytes(bitmap);
                ImageData image = new ImageData(location.copy(), size.copy(), data);

                RenderTarget target = new RenderTarget();
                target.add(image);
                // The transform sits on a wrapping target, so the image keeps its own coordinates.
                target.setTransform(this.state.getTransform());

                this.currentLayer.add(target);
                return;
            }
        }
    }

    public void addBitmapFragment(BitmapObject bitmap, Color3 location, Point2 size, int usage) {
        // Same behaviour as addBitmapRecord, with the image wrapped in its own target under the
        // state transform.
        switch (usage) {
            case 0:
            default: {
                byte[] data = BitmapConverter.getBytes(bitmap);
                com.belvovio.watermark.internal.c.a.i.t.paths.ImageData image =
                        new com.belvovio.watermark.internal.c.a.i.t.paths.ImageData(location.copy(), size.copy(), data);

                RenderTarget target = new RenderTarget();
                target.add(image);
                target.setTransform(this.state.getTransform());

                this.currentLayer.add(target);
                return;
            }
        }
    }

    public void addStringRun(EmrText stringRun, int options, float x, float y) {
        // Draws without typographic mode, so the glyph runs are added to the current layer and no
        // rectangles are returned.
        layoutString(stringRun, options, x, y, false);
    }

    public Rectangle2[] layoutString(EmrText stringRun, int options, float x, float y,
                                     boolean typographic) {
        Color3 location = new Color3();

        // When bit 1 of the text alignment is set, text starts at the current position and moves
        // it afterwards; otherwise it starts at the record's reference point.
        boolean baselined = (this.state.getTextAlign() & 1) == 1;
        if (baselined) {
            this.state.getCurrentPosition().copyTo(location);
        } else {
            FieldBeginNode.toPoint(PointConverter.toPointD
                    (stringRun.getReference())).copyTo(location);
        }

        LogFont font = this.objects.getSelectedFont();
        FontMetrics metrics = FontMetricsConverter
                .fromFont(font);
        FilterUtils filter = new FilterUtils(state.getTextColor());
        // The underline filter uses the text color only when the font's underline value is above
        // zero, and otherwise stays empty.
        FilterUtils underlineFilter = TypeHelper.castToInt(font.getUnderline(), 6) > 0 ? filter
                : FilterUtils.EMPTY;

        Color3 drawLocation = location.copy();

        // Characters are placed one by one only with a nonempty dx buffer or nonzero charSpacing,
        // zero font orientation and text alignment 0 or 25. Otherwise the whole string is drawn as
        // one run and the loop ends after one pass.
        boolean renderIndievidualy = (stringRun.getDxBuffer() != null && stringRun.getDxBuffer()
                .length > 0 || charSpacing != 0) && (font.getOrientation() == 0) && (state.getTextAlign() ==
                0 || state.getTextAlign() == 25);
        int direction = 1;
        int index = 0;
        int dX = 0;
        Rectangle2[] rectangles = typographic ? (Rectangle2[]) SystemArray.unwrap(SystemArray
                .createArray(TypeHelper.typeOf(Rectangle2.class), stringRun.getStringBuffer()
                        .length())) : null;
        for (int i = 0; i < stringRun.getStringBuffer().length(); ++i) {
            char symbol = stringRun.getStringBuffer().charAt(i);
            // The last character skips this update, so it keeps the previous character's dX; in
            // whole-string mode dX stays 0.
            if (renderIndievidualy && (index < stringRun.getStringBuffer().length() - 1)) {
                if (stringRun.getDxBuffer() != null && stringRun.getDxBuffer().length > 0) {
                    dX = stringRun.getDxBuffer()[index];
                }

                dX += charSpacing;
            }

            String s = renderIndievidualy ? CharConverter.toString(symbol) : stringRun
                    .getStringBuffer();
            Point2 size = metrics.measureString(s).copy();
            // A width from the dx buffer wider than the glyph wins: a glyph measured at 7 with dX
            // 9 gets width 9.
            size.setWidth(size.getWidth() < dX ? dX : size.getWidth());
            GlyphRun glyphRun = new GlyphRun(metrics, filter, underlineFilter,
                    drawLocation.copy(), s
                    , size.copy(), dX);
            // The location travels in a one-element array so getTextHorizontalOffset can replace
            // it with a mirrored point.
            Color3[] locations = (Color3[]) SystemArray.unwrap(SystemArray.createArray(TypeHelper.typeOf
                    (Color3.class), 1));
            // direction is 1 until the first glyph is placed, then -1 if mirroring flipped the x
            // sign, so later x values are flipped before the transform flips them again.
            drawLocation.setX(drawLocation.getX() * direction);
            drawLocation.copyTo(locations[0]);
            glyphRun.setTransform(getTextHorizontalOffset(locations, size.copy(), glyphRun.getFontMetrics()));
            glyphRun.setLocation(locations[0].copy());

            switch (state.getBackgroundMode()) {
                case 0:
                case 1:
                default:
                    break;

                // In mode 2 a box in the background color is added before the glyph, so it lies
                // underneath.
                case 2: {
                    PathGroup group = createGlyphRun(glyphRun,
                            new FilterUtils(state.getBackgroundColor()));

                    this.currentLayer.add(group);
                    break;
                }
            }

            // Typographic calls collect each glyph's rounded bounds instead of drawing, so
            // rectangles is null whenever typographic is false.
            if (!typographic) {
                this.currentLayer.add(glyphRun);
            } else {
                rectangles[index] = new Rectangle2(
                        TypeHelper.castToInt(MathUtil.round((glyphRun.getBounds().getX())), 14),
                        TypeHelper.castToInt(MathUtil.round((glyphRun.getBounds().getY())), 14),
                        TypeHelper.castToInt(MathUtil.round((glyphRun.getBounds().getWidth())), 14),
                        TypeHelper.castToInt(MathUtil.round((glyphRun.getBounds().getHeight())), 14));
            }

            if (index == 0) {
                direction = MathUtil.sign(drawLocation.getX()) * MathUtil.sign(glyphRun.getLocation().getX());
            }

            // The next glyph starts at this glyph's x plus its width, less half a unit: x 100 and
            // width 9 give 108.5.
            drawLocation.setX(glyphRun.getLocation().getX() + size.getWidth() - .5f);

            if (!renderIndievidualy) {
                break;
            }

            ++index;
        }

        if (baselined) {
            // Only baselined text moves the current position, leaving it just after the last
            // glyph.
            this.state.setCurrentPosition(drawLocation.copy());
        }

        return rectangles;
    }

    public void fillPath() {
        FontElement font = createFont();
        // Nothing is recorded without a pending group or a brush; a missing brush leaves the
        // pending group in place.
        if (this.pendingGroup == null || font == null) {
            return;
        }

        // The open path is closed before filling; flushGroupRecords then records the group and
        // clears it.
        this.flushPendingPath(true);

        this.pendingGroup.setBrush(font);
        this.pendingGroup.setFillMode(this.state.getPolyFillMode());
        this.flushGroupRecords();
    }

    public void strokePath() {
        PenElement pen = createPen();
        // Without a pen the pending group stays, so a later fill can still use it.
        if (this.pendingGroup == null || pen == null) {
            return;
        }

        // Stroking leaves the last path open, so no closing edge is drawn.
        this.flushPendingPath(false);
        this.pendingGroup.setPen(pen);
        this.flushGroupRecords();
    }

    public void strokeAndFillPath() {
        PenElement pen = createPen();
        FontElement font = createFont();
        // Only the pending group is required; a null pen or brush is set as null and that part is
        // skipped.
        if (this.pendingGroup == null) {
            return;
        }

        this.flushPendingPath(true);

        this.pendingGroup.setPen(pen);
        this.pendingGroup.setBrush(font);
        this.pendingGroup.setFillMode(this.state.getPolyFillMode());
        this.flushGroupRecords();
    }

    public void setCharSpacing(int charSpacing) {
        // Kept until changed; layoutString adds it to every character's advance.
        this.charSpacing = charSpacing;
    }

    public void setFillBrush(FieldBeginNode color) {
        // Moves the current position to the given point, where later path records and baselined
        // text begin.
        this.state.setCurrentPosition(FieldBeginNode.toPoint(color).copy());
    }

    public void endGroup() {
        // Discards any pending group and path without recording them.
        this.groupActive = false;
        this.pendingGroup = null;
        this.pendingPath = null;
    }

    public void beginGroup() {
        this.groupActive = true;
        // Starts group mode with an empty group; any path left pending is dropped.
        this.pendingGroup = new PathGroup();
        this.pendingPath = null;
    }

    public void closePathNoFill() {
        // Ends group mode but keeps the pending group, so a later fill, stroke or clip call can
        // still use it.
        flushPendingPath(false);
        this.groupActive = false;
    }

    public void closePath() {
        // Closes the pending path into the group; group mode stays on.
        this.flushPendingPath(true);
    }

    public void drawFilledRect(EmfRect rect) {
        // Fixes the current clip on the current layer and opens a sibling layer, so only later
        // drawings see the new clip.
        prepareRecording();

        RectF transformed = RectConverter
                .transform(rect.copy(), this.state.getTransform()).copy();
        // The rectangle is moved into device space first, because the clip is kept in device
        // coordinates.
        ClipHelper.combineClip(this.state, 4, transformed.copy());
    }

    public void drawOutlinedRect(EmfRect rect) {
        prepareRecording();

        RectF path = RectConverter
                .transform(rect.copy(), this.state.getTransform()).copy();
        // Same as drawFilledRect but with combine value 1.
        ClipHelper.combineClip(this.state, 1, path.copy());
    }

    public void offsetClip(int dx, int dy) {
        Region clip = this.state.getClipRegion();
        if (clip != null) {
            prepareRecording();
            TransformMatrix transform = this.state.getTransform();
            // Only the transform's scale factors apply: dx 5 under an x scale of 2 moves the clip
            // 10 units. Without a clip nothing happens.
            clip.translate(dx * transform.getScaleX(), dy * transform.getScaleY());
            this.state.setClipRegion(clip);
        }
    }

    public void selectClipRegion(int mode, EmfRegionData textObject) {
        prepareRecording();
        // Region rectangles are transformed into device space as the region is built, then
        // combined using the mode converted from the record.
        Region clip = RegionDataConverter.createRegionFromData(textObject, this.state.getTransform());
        ClipHelper.combineClip(this.state, ModeConverter.toCombineMode(mode), clip);
    }

    public void selectClipPath(int mode) {
        // Without a pending group the clip stays unchanged.
        if (this.pendingGroup == null) {
            return;
        }

        this.flushPendingPath(true);
        PathGroup group = this.pendingGroup;
        // The group is taken as the clip and cleared, so a later fill or stroke finds nothing to
        // draw.
        this.pendingGroup = null;
        prepareRecording();
        ClipHelper.combineClip(this.state, ModeConverter.toCombineMode(mode), group);
    }

    public void clearClip() {
        // Only the state's clip is dropped; layers already given a clip path keep it.
        this.state.setClipRegion((Region) null);
    }

    public void pushState() {
        // The saved state stays untouched; edits go to the copy until popStates brings the saved
        // one back.
        this.stateStack.push(this.state);

        this.state = this.state.copy();

        this.objects.push();
        this.pageStack.push(currentLayer);

        // Later drawings go into a new child layer, so popStates can return to the parent layer.
        RenderTarget layer = new RenderTarget();
        this.currentLayer.add(layer);

        this.currentLayer = layer;
    }

    public void popStates(int count) {
        // Only negative counts are accepted; each pop restores one level, so -2 pops twice.
        if (count >= 0) {
            throw new com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException("This value must be " +
                    "negative.");
        }

        // The clip is fixed on the layer being left, before it is replaced.
        this.ensureLayer();

        do {
            this.currentLayer = this.pageStack.pop();
            this.state = this.stateStack.pop();
            this.objects.pop();
        } while (++count < 0);
    }

    public ImageSource createTiffImage(EmfRect bounds) {
        // A blank TIFF frame the size of bounds, used as the target for masked blending.
        ImageInfo info = new ImageInfo(13);

        return new TiffImage(new TiffFrame(info, bounds.getWidth(), bounds.getHeight()));
    }

    public void addLayer(RenderTarget target) {
        this.currentLayer.add(target);
    }

    public RenderTarget getRootLayer() {
        // Fixes any pending clip on the current layer before the tree is returned.
        this.ensureLayer();

        int count = this.rootLayer.getCount();
        for (int i = 0; i < count; ++i) {
            PathSegment segment = this.rootLayer.get(i);
            PathContainer container = TypeHelper
                    .as(segment, PathContainer.class);
            // Only containers with no children are removed; other segments stay.
            if (container == null || container.getCount() != 0) {
                continue;
            }

            this.rootLayer.remove(segment);
            // After a removal the index and count step back, so the segment that moves into the
            // slot is checked too.
            --count;
            --i;
        }

        return this.rootLayer;
    }

    private void addRecord(PathGroup group) {
        // Every group recorded through this method carries the state transform instead of
        // transformed points.
        group.setTransform(state.getTransform());
        this.currentLayer.add(group);
    }

    private void addRecordWithBrush(PathGroup group) {
        // Despite the name, only the pen is set, so the group is stroked and not filled.
        group.setPen(this.createPen());
        this.addRecord(group);
    }

    private void addRecordWithPen(PathGroup group) {
        group.setPen(this.createPen());
        group.setBrush(this.createFont());
        this.addRecord(group);
    }

    private void addRecordWithAll(PathGroup group) {
        group.setPen(this.createPen());
        group.setBrush(this.createFont());
        group.setFillMode(this.state.getPolyFillMode());
        this.addRecord(group);
    }

    private void addPathRecord(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure) {
        PathGroup group = new PathGroup();
        group.setPen(this.createPen());
        group.add(figure);
        this.addRecord(group);
    }

    private void addFontPathRecord(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure) {
        PathGroup group = new PathGroup();
        group.setBrush(this.createFont());
        group.add(figure);
        this.addRecord(group);
    }

    private void addPathRecordWithClip(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure) {
        PathGroup group = new PathGroup();
        // The pen comes from createFillBrush, which forces style 1; the brush is the selected one.
        group.setPen(this.createFillBrush());
        group.setBrush(this.createFont());
        group.add(figure);
        this.addRecord(group);
    }

    private void addPathRecordWithFont(com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure figure) {
        PathGroup group = new PathGroup();
        group.setPen(this.createPen());
        group.setBrush(this.createFont());
        group.setFillMode(this.state.getPolyFillMode());
        group.add(figure);
        this.addRecord(group);
    }

    private void drawImageRecord(EmfRect rect, ImageSource image) {
        byte[] data;
        // The image is saved into memory and its bytes are kept, so the image itself can be
        // disposed by the caller.
        MemoryStream ms = new MemoryStream();
        try {
            image.save(ms);
            data = ms.toArray();
        } finally {
            if (ms != null) {
                ms.dispose();
            }
        }

        com.belvovio.watermark.internal.c.a.i.t.paths.ImageData imageData =
                new com.belvovio.watermark.internal.c.a.i.t.paths.ImageData(new Color3(rect.getX
                        (), rect.getY()), new Point2(rect.getWidth(), rect.getHeight()), data);

        PathGroup group = new PathGroup();
        // The image keeps its record coordinates and the group carries the state transform.
        group.setTransform(this.state.getTransform());
        group.add(imageData);
        this.currentLayer.add(group);
    }

    private void ensurePendingPath() {
        if (this.pendingPath == null) {
            this.pendingPath = new com.belvovio.watermark.internal.c.a.i.t.paths.PathFigure();
        }
    }

    private void flushPendingPath(boolean close) {
        if (this.pendingPath == null) {
            return;
        }

        // The transform is applied to the points now, so the pending group later needs no
        // transform of its own.
        this.pendingPath.setClosed(close);
        TransformMatrix transform = this.state.getTransform();
        if (!transform.isIdentity()) {
            this.pendingPath.transform(transform);
        }

        // pendingGroup must be set whenever pendingPath is, or this add fails.
        this.pendingGroup.add(this.pendingPath);
        this.pendingPath = null;
    }

    /**
     * Like flushPendingPath, but the path is wrapped in its own sub-group carrying the fill mode
     * in effect now.
     */
    private void flushPendingPathGroup(boolean close) {
        if (this.pendingPath == null) {
            return;
        }

        this.pendingPath.setClosed(close);
        if (!this.state.getTransform().isIdentity()) {
            this.pendingPath.transform(this.state.getTransform());
        }

        PathGroup group = new PathGroup();
        group.setFillMode(this.state.getPolyFillMode());
        group.add(this.pendingPath);

        this.pendingGroup.add(group);
        this.pendingPath = null;
    }

    private void flushGroupRecords() {
        // The paths already hold device coordinates, so pen and brush are scaled by the same
        // transform to match.
        if (this.pendingGroup.getPen() != null) {
            PenConverter.transformPen(this.pendingGroup
                    .getPen(), this.state.getTransform());
        }

        if (this.pendingGroup.getBrush() != null) {
            BrushConverter.transformBrush(this.pendingGroup

                    .getBrush(), this.state.getTransform());
        }

        this.currentLayer.add(this.pendingGroup);
        // Cleared so later fill, stroke or clip calls do nothing until beginGroup makes a new
        // group.
        this.pendingGroup = null;
    }

    private void onStateRestore() {
        // Flushed open; the points take the transform the state has during the callback.
        this.flushPendingPath(false);
    }

    private void prepareRecording() {
        // The current clip goes onto the current layer before a new sibling layer takes over, so
        // earlier drawings keep the old clip.
        this.ensureLayer();
        this.pushLayer();
    }

    private void ensureLayer() {
        // A layer that already has a nonempty clip path keeps it; the first clip set on a layer
        // wins.
        if (currentLayer.getClipPath() != null && currentLayer.getClipPath().getCount() != 0) {
            return;
        }

        // With both the clip region and the meta region empty, the layer is left unclipped.
        boolean standalone = this.state.isClipRegionEmpty() && this.state.isMetaRegionEmpty();
        if (!standalone) {
            currentLayer.setClipPath(this.state.getClipPath());
        }
    }

    private void pushLayer() {
        RenderTarget layer = new RenderTarget();
        // The sibling layer shares the current layer's transform and is added to the same parent.
        layer.setTransform(currentLayer.getTransform());

        PathContainer container = (PathContainer) currentLayer.getParent();
        // Needs the current layer to have a parent container; the assertion checks this.
        com.belvovio.watermark.internal.c.a.i.t.diagnostics.Assert.isTrue(container != null,
                "Parent must be not null.");

        container.add(layer);

        currentLayer = layer;
    }

    // Builds the glyph transform for the text alignment, mirroring and font escapement.
    private TransformMatrix getTextHorizontalOffset(Color3[] locations, Point2 size, FontMetrics metrics) {
        TransformMatrix transform = this.state.getTransform();
        // Shifts left by the horizontal alignment offset and vertically by the alignment offset,
        // with the vertical part's sign taken from the y scale.
        transform.translate(-getHorizontalAlignOffset(size.copy()),
                MathUtil.sign(transform.getScaleY()) * getTextVerticalOffset(metrics), 0);
        float[] elements = transform.getElements();
        float[] signs = {MathUtil.sign(elements[0]), MathUtil.sign(elements[3]), MathUtil.sign(elements[4]),
                MathUtil.sign(elements[5])};
        // Element 4 changes sign only when element 0 is negative, and element 5 only when element
        // 3 is. For element 0 = -2 and element 4 = 50, the result has 2 and -50 and x = 10 becomes
        // -10.
        signs[2] = signs[0] < 0.0F ? signs[2] : 1.0F;
        signs[3] = signs[1] < 0.0F ? signs[3] : 1.0F;
        locations[0] = new Color3(signs[0] * locations[0].getX(), signs[1] * locations[0].getY());
        TransformMatrix result = new TransformMatrix(signs[0] * elements[0], elements[1], elements[2],
                signs[1] * elements[3], signs[2] * elements[4], signs[3] * elements[5]);
        // The glyph turns by the font escapement divided by ten, negated and signed by the
        // location's y, around the point shifted up by the vertical offset: escapement 900 with
        // positive y gives -90.
        result.rotateAt(-this.objects.getSelectedFont().getEscapement() * MathUtil.sign(locations[0].getY()) / 10,
                new Color3(locations[0].getX(), locations[0].getY() - getTextVerticalOffset(metrics)), 0);
        return result;
    }

    private float getHorizontalAlignOffset(Point2 size) {
        // Only bits 2 and 4 of the alignment count. Value 2 shifts by the whole width and 6 by
        // half: a width of 40 gives 40 or 20; anything else gives 0.
        switch (6 & this.state.getTextAlign()) {
            case 2:
                return size.getWidth();
            case 6:
                return size.getWidth() / 2.0F;
            default:
                return 0.0F;
        }
    }

    private float getTextVerticalOffset(FontMetrics metrics) {
        // Bits 8 and 16 choose the offset: 0 gives the ascent, 8 gives minus the descent, and any
        // other value gives 0.
        switch (this.state.getTextAlign() & 24) {
            case 0:
                return metrics.getAscent();

            case 8:
                return -metrics.getDescent();

            default:
                return 0;
        }
    }

    private PenElement createPen() {
        // The background color is passed along with the selected pen; converting it may yield
        // null, which callers treat as no outline.
        return PenConverter.toPen(this.objects.getSelectedPen(), this.state.getBackgroundColor());
    }

    private PenElement createFillBrush() {
        // Same conversion as createPen, then style 1 is forced whenever a pen results.
        PenElement element = PenConverter.toPen(this.objects.getSelectedPen(),
                this.state.getBackgroundColor());
        if (element != null) {
            element.setStyle(1);
        }

        return element;
    }

    /**
     * A brush that is neither a LogBrush nor a BrushSpec yields null, which leaves the
     * figure unfilled. Pattern brushes are scaled by the current transform.
     */
    private FontElement createFont() {
        Object brush = this.objects.getSelectedBrush();
        // No selected brush means no fill.
        if (brush == null) {
            return null;
        }

        LogBrush brushObject =
                TypeHelper
                .as(brush, LogBrush.class);
        if (brushObject != null) {
            // A LogBrush is converted with both background and text colors, which hatched brushes
            // may use.
            return BrushConverter.toBrush(brushObject, this.state.getBackgroundColor
                    (), this.state.getTextColor());
        }

        BrushSpec hatchBrush = TypeHelper
                .as(brush, BrushSpec.class);
        if (hatchBrush != null) {
            // A BrushSpec pattern is scaled by the current transform's scale.
            return BrushConverter.fromPattern(hatchBrush,
                    PixelHelper.getScale(this.state.getTransform()));
        }

        return null;
    }

    /**
     * The handle must refer to a LogBrush, otherwise the cast throws.
     */
    private FontElement getFontForObject(int handle) {
        return BrushConverter
                .toBrush((LogBrush) this.objects.getObject(handle), this
                        .state.getBackgroundColor(), this.state.getTextColor());
    }
}
