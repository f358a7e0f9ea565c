/*
 * Keeps a connector line glued to connection sites on a start shape and an end shape, and
 * recomputes its box, flips, rotation and shape-type variant when the glue changes. The connect
 * and site-index setters only record the glue and validate it. The routing happens lazily in
 * updateConnectorPosition, which runs when the geometry is read, when the shape type is set or
 * when reroute is called. That method compares the current shape keys and site indexes against a
 * cache, looks up both site points, and then either stretches a straight box between them, routes
 * an elbow or curved connector in a frame rotated to the start site, or shifts the whole connector
 * when only one end is glued. The routing helpers write adjustment values through getFillFormat
 * and switch between sibling shape types through setRoutingType.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.EnumHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * A connector whose shape type must stay within allowedShapeTypes and whose two ends may each be
 * glued to a shape that has at least one connection site.
 */
public class ConnectorShape extends AutoShape implements IConnector {
    /**
     * Subscribed to the start shape's removed event while that shape is glued, so that deleting
     * the shape clears the start glue through onStartShapeRemoved; it is detached again in
     * connectStartShape when the start shape is replaced.
     */
    private final DrawingObject.RemovedHandler startRemovedHandler = new DrawingObject.RemovedHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Connector.OnStartConnectedShapeRemoved(Aspose.Slides.Shape)";
        }

        @Override
        public void onShapeRemoved(DrawingObject shape) {
            onStartShapeRemoved(shape);
        }
    };
    /**
     * Counterpart of startRemovedHandler for the end shape, added and removed in connectEndShape
     * and forwarding to onEndShapeRemoved.
     */
    private final DrawingObject.RemovedHandler endRemovedHandler = new DrawingObject.RemovedHandler() {
        @Override
        public String getDelegateId() {
            return "Aspose.Slides.Connector.OnEndConnectedShapeRemoved(Aspose.Slides.Shape)";
        }

        @Override
        public void onShapeRemoved(DrawingObject shape) {
            onEndShapeRemoved(shape);
        }
    };
    /**
     * Both shapes are null when an end is free; a non-null shape is always one that reported a
     * nonzero connection-site count when it was connected.
     */
    private DrawingObject startShape = null;
    private DrawingObject endShape = null;
    /**
     * Site indexes are validated against the glued shape's site count only when a shape is
     * present; connect methods reset an out-of-range index to 0.
     */
    private long startSiteIndex;
    private long endSiteIndex;
    /**
     * Site points recorded at the last updateConnectionPoints; updateConnectorPosition compares
     * fresh site points with these to decide whether anything moved, and ORIGIN stands for an
     * unglued end.
     */
    private FloatPoint startConnectionPoint = FloatPoint.ORIGIN.deepClone();
    private FloatPoint endConnectionPoint = FloatPoint.ORIGIN.deepClone();
    /**
     * Shape keys and site indexes as of the last cacheConnectionState, which lets
     * updateConnectorPosition skip all work when neither the glued shapes nor their sites changed;
     * a null shape is cached as key 0.
     */
    private long startShapeCache;
    private long endShapeCache;
    /**
     * Start at -1 until the first cacheConnectionState replaces them with the converted site
     * indexes.
     */
    private int startSiteCache = -1;
    private int endSiteCache = -1;

    /**
     * Valid connector types, keyed by themselves; the helper methods further down split them into
     * the straight group 1 and 96, the elbow group 97 to 100 and the curved group 101 to 104.
     */
    static final GenericDictionary<Integer, Integer> allowedShapeTypes = toIdentityMap(
            1, 96, 97, 98, 99, 100, 101, 102, 103, 104
    );


    /**
     * Both format getters return the base class's format copy cast to IConnectorFormat, which the
     * constructor sets up as a ConnectorShapeFormat.
     */
    @Override
    public final IConnectorFormat getConnectorFormat() {
        return (IConnectorFormat) super.getConnectorFormatCopy();
    }

    @Override
    public IConnectorFormat getConnectorFormatBase() {
        return (IConnectorFormat) super.getConnectorFormatCopy();
    }

    @Override
    public int getShapeType() {
        return super.getShapeType();
    }

    /**
     * Rejects any type outside allowedShapeTypes with PresentationStateException before touching
     * the base, then reroutes; setRoutingType relies on this setter, so every type change made
     * during routing also passes through this check.
     */
    @Override
    public void setShapeType(int value) {
        if (!allowedShapeTypes.containsKey(value)) {
            throw new PresentationStateException(StringHelper.concat("Incorrect ShapeType value for Connector specified: ", EnumHelper.getName(AutoShapeType.class, value)));
        }

        super.setShapeType(value);
        // When this call comes from setRoutingType inside updateConnectorPosition, the cache has
        // already been refreshed, so the nested call finds nothing changed and returns at once
        // instead of recursing.
        updateConnectorPosition();
    }

    @Override
    public Shape3 getStartShapeConnectedTo() {
        return startShape;
    }

    @Override
    public final Shape3 getEndShapeConnectedTo() {
        return endShape;
    }

    /**
     * Routes the connector again between its glued ends, as reading its geometry does.
     */
    final void reroute() {
        updateConnectorPosition();
    }

    final Shape3 getStartShape() {
        return getStartShapeConnectedTo();
    }

    final Shape3 getEndShape() {
        return getEndShapeConnectedTo();
    }

    @Override
    public final long getStartShapeConnectionSiteIndex() {
        return startSiteIndex;
    }

    @Override
    public final long getEndShapeConnectionSiteIndex() {
        return endSiteIndex;
    }

    /**
     * The owner object given to the base constructor is read back here as ConnectorData;
     * getOwnerSlide and getOwnerCollection below both return this same value.
     */
    ConnectorData getConnectorData() {
        return (ConnectorData) super.getOwnerSlide();
    }

    /**
     * Passes a fresh ConnectorData to the base and then installs a ConnectorShapeFormat, which the
     * format getters later cast to IConnectorFormat.
     */
    ConnectorShape(CellCollection cells) {
        super(cells, new ConnectorData());
        super.setConnectorFormat(new ConnectorShapeFormat());
    }

    /**
     * Reading the geometry first brings the connector up to date with its glued shapes, so callers
     * always get bounds that reflect the current glue.
     */
    @Override
    ShapeBounds2 getGeometry2() {
        updateConnectorPosition();
        return super.getGeometry2();
    }

    /**
     * Returns true only when the start shape actually changed; reconnecting the same shape, or
     * null when already free, returns false and leaves handlers and the index untouched.
     */
    final boolean connectStartShape(Shape3 shape) {
        if (!(shape == this.startShape)) {
            if (shape != null && shape.getConnectionSiteCount() == 0) {
                throw new ArgumentException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
            }
            // The previous start shape loses its removal subscription, and the index goes back to
            // 0 because it referred to that shape's sites.
            if (startShape != null) {
                startShape.shapeRemovedEvent.removeHandler(this.startRemovedHandler);
                this.startSiteIndex = 0;
            }
            // The cast assumes every Shape3 passed here is a DrawingObject, since the removed
            // event and the site data are read from that type.
            startShape = (DrawingObject) shape;
            if (shape != null) {
                startShape.shapeRemovedEvent.addHandler(this.startRemovedHandler);
                // Keeps an existing index only if the new shape has that many sites; for example
                // index 5 on a shape with 4 sites becomes 0.
                if (TypeUtils.convertIndex(this.startSiteIndex, 10) >= shape.getConnectionSiteCount()) {
                    this.startSiteIndex = 0;
                }
            }
            // No rerouting happens here; the changed shape key makes the next
            // updateConnectorPosition see a cache mismatch and recompute.
            return true;
        }
        return false;
    }

    /**
     * Returns false when the converted old and new indexes compare equal, so repeated sets neither
     * validate nor mark a change.
     */
    final boolean setStartSiteIndex(long siteIndex) {
        if (!(TypeUtils.convertBoxedIndex(Long.valueOf(this.startSiteIndex), 10) == TypeUtils.convertBoxedIndex(Long.valueOf(siteIndex), 10))) {
            if (startShape != null) {
                // With a shape glued, the index must be below its site count, so for a shape with
                // 4 sites index 4 throws; with no shape any index is stored and is checked later
                // in connectStartShape.
                if (startShape.getConnectionSiteCount() <= TypeUtils.convertIndex(siteIndex, 10)) {
                    throw new ArgumentException("Index of connection site must be less than StartShapeConnectedTo.ConnectionSiteCount");
                }
            }
            this.startSiteIndex = siteIndex;
            return true;
        }
        return false;
    }

    /**
     * Same contract as connectStartShape for the end: returns true on a change, throws for a shape
     * without sites, and moves the removal subscription to the new shape.
     */
    final boolean connectEndShape(Shape3 shape) {
        if (!(shape == this.endShape)) {
            if (shape != null && shape.getConnectionSiteCount() == 0) {
                throw new ArgumentException("Connected shape doesn't has any connection sites (IShape.ConnectionSiteCount equals zero)");
            }
            if (endShape != null) {
                endShape.shapeRemovedEvent.removeHandler(this.endRemovedHandler);
            }
            // Unlike the start side, the end index is not reset when an old shape is detached; it
            // is only clamped to 0 below if it is out of range for the new shape.
            endShape = (DrawingObject) shape;
            if (shape != null) {
                endShape.shapeRemovedEvent.addHandler(this.endRemovedHandler);
                if (TypeUtils.convertIndex(this.endSiteIndex, 10) >= shape.getConnectionSiteCount()) {
                    this.endSiteIndex = 0;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Mirror of setStartSiteIndex for the end, validated against the end shape's connection-site
     * count.
     */
    final boolean setEndSiteIndex(long siteIndex) {
        if (!(TypeUtils.convertBoxedIndex(Long.valueOf(this.endSiteIndex), 10) == TypeUtils.convertBoxedIndex(Long.valueOf(siteIndex), 10))) {
            if (endShape != null) {
                if (endShape.getConnectionSiteCount() <= TypeUtils.convertIndex(siteIndex, 10)) {
                    throw new ArgumentException("Index of connection site must be less than EndShapeConnectedTo.ConnectionSiteCount");
                }
            }
            this.endSiteIndex = siteIndex;
            return true;
        }
        return false;
    }

    /**
     * Stores the current site points of both ends and refreshes the cache, so a following
     * updateConnectorPosition with the same glue sees no change and does nothing.
     */
    final void updateConnectionPoints() {
        getConnectionSitePoint(startShape, startSiteIndex).copyTo(startConnectionPoint);
        getConnectionSitePoint(endShape, endSiteIndex).copyTo(endConnectionPoint);
        cacheConnectionState();
    }

    /**
     * Lazily reroutes the connector; the work runs only when a glued shape key or a site index
     * differs from the cache, and then only when a site point differs from the stored connection
     * points.
     */
    private void updateConnectorPosition() {
        // Nothing to do while the connected shapes and site indexes are unchanged since the last update
        if ((TypeUtils.convertBoxedIndex(Long.valueOf(getShapeSiteIndex(startShape)), 10) != TypeUtils.convertBoxedIndex(Long.valueOf(this.startShapeCache), 10))
                || (TypeUtils.convertBoxedIndex(Long.valueOf(getShapeSiteIndex(endShape)), 10) != TypeUtils.convertBoxedIndex(Long.valueOf(this.endShapeCache), 10))
                || (TypeUtils.convertBoxedIndex(Long.valueOf(this.startSiteIndex), 10) != this.startSiteCache)
                || (TypeUtils.convertBoxedIndex(Long.valueOf(this.endSiteIndex), 10) != this.endSiteCache)) {
            // The cache is refreshed before any routing, because setRoutingType calls
            // setShapeType, which calls back into this method; with the cache already current that
            // nested call returns immediately.
            cacheConnectionState();
            boolean startFlag = false, endFlag = false;
            // One-element arrays act as out parameters so that computeConnectionPoints can report
            // which ends resolved to a real site point.
            boolean[] startFlags = new boolean[]{startFlag};
            boolean[] endFlags = new boolean[]{endFlag};
            ConnectorBounds cb = computeConnectionPoints(startFlags, endFlags).deepClone();
            startFlag = startFlags[0];
            endFlag = endFlags[0];
            // The box holds the start point as its top-left and the end point as its bottom-right,
            // so this compares each fresh site point with the one stored for the same end.
            if ((FloatPoint.isNotEqual(cb.getTopLeft(), this.startConnectionPoint)
                    || FloatPoint.isNotEqual(cb.getBottomRight(), this.endConnectionPoint))) {
                // A flag is only true when the point is not ORIGIN, which needs a non-null shape,
                // so both startShape and endShape are non-null inside this branch.
                if ((startFlag && endFlag)) {
                    // Straight connectors just span the two points; elbow and curved types need
                    // the site values and the shapes' rotations to choose a route.
                    if (isStraightType()) {
                        updateBounds(cb.deepClone());
                    } else {
                        // The values from getSiteXs are added to a snapped rotation and then
                        // wrapped by 360 in routeConnector, so they are handled as per-site
                        // angles; routing is skipped when either array is missing or too short for
                        // its index.
                        float[] startX = startShape.getSiteXs();
                        float[] endX = endShape.getSiteXs();
                        if (startX != null && startX.length > TypeUtils.convertIndex(this.startSiteIndex, 10)
                                && endX != null && endX.length > TypeUtils.convertIndex(this.endSiteIndex, 10)) {
                            float startXCoord, endXCoord;
                            int quarter;
                            float rotation;
                            // Snap each shape's rotation to a quarter turn
                            quarter = 0;
                            // The rotation is normalised into 0 up to 360, then snapped to the
                            // nearest quarter turn; for example -100 becomes 260, which snaps to
                            // 270, and 350 keeps the initial quarter of 0.
                            rotation = startShape.getBounds().getRotation() % 360;
                            if (rotation < 0) {
                                rotation += 360;
                            }
                            if (rotation < 45) {
                                quarter = 0;
                            } else if (rotation < 135) {
                                quarter = 90;
                            } else if (rotation < 225) {
                                quarter = 180;
                            } else if (rotation < 315) {
                                quarter = 270;
                            }
                            // The start value is the site's entry plus the snapped turn, so site
                            // value 90 on a shape rotated by 100 gives 180.
                            startXCoord = startX[(int) this.startSiteIndex] + quarter;
                            quarter = 0;
                            rotation = endShape.getBounds().getRotation() % 360;
                            if (rotation < 0) {
                                rotation += 360;
                            }
                            if (rotation < 45) {
                                quarter = 0;
                            } else if (rotation < 135) {
                                quarter = 90;
                            } else if (rotation < 225) {
                                quarter = 180;
                            } else if (rotation < 315) {
                                quarter = 270;
                            }
                            endXCoord = endX[(int) this.endSiteIndex] + quarter;
                            // The end angle is computed the same way from the end shape;
                            // routeConnector uses both angles to pick an elbow layout.
                            routeConnector(cb.deepClone(), startXCoord, endXCoord);
                        }
                    }
                } else if ((startFlag || endFlag)) {
                    // With only one end glued, the connector keeps its size and moves by the
                    // distance that glued end travelled.
                    float siteOffsetX = 0F;
                    float siteOffsetY = 0F;
                    // For example, a start site that moved from (10, 10) to (15, 12) gives an
                    // offset of (5, 2), and the stored start point becomes (15, 12).
                    if (startFlag) {
                        siteOffsetX = cb.getLeft() - this.startConnectionPoint.getX();
                        siteOffsetY = cb.getTop() - this.startConnectionPoint.getY();
                        cb.getTopLeft().copyTo(startConnectionPoint);
                    } else if (endFlag) {
                        siteOffsetX = cb.getRight() - this.endConnectionPoint.getX();
                        siteOffsetY = cb.getBottom() - this.endConnectionPoint.getY();
                        cb.getBottomRight().copyTo(endConnectionPoint);
                    }
                    // Offsets of 0.0001 or less on both axes are treated as no movement, so float
                    // noise never rewrites the bounds.
                    if (MathUtils.absFloat(siteOffsetX) > 0.0001 || MathUtils.absFloat(siteOffsetY) > 0.0001) {
                        ShapeBounds sb = getBounds();
                        // Only the position changes; width, height, both flips and the rotation
                        // are carried over from the current bounds.
                        setBounds(new ShapeBounds(sb.getX() + siteOffsetX, sb.getY() + siteOffsetY, sb.getWidth(), sb.getHeight(),
                                sb.getFlipH(), sb.getFlipV(), sb.getRotation()));
                    }
                }
                // Runs whenever a site point moved, including when neither end is glued, so the
                // stored points and the cache always end up matching the shapes.
                updateConnectionPoints();
            }
        }
    }

    /**
     * Records the shape keys and the converted site indexes that updateConnectorPosition compares
     * against on its next call.
     */
    private void cacheConnectionState() {
        startShapeCache = getShapeSiteIndex(startShape);
        endShapeCache = getShapeSiteIndex(endShape);
        startSiteCache = TypeUtils.toInt(startSiteIndex, 10);
        endSiteCache = TypeUtils.toInt(endSiteIndex, 10);
    }

    /**
     * A missing shape maps to key 0, which is also the value the removal handlers store in the
     * cache.
     */
    private static long getShapeSiteIndex(DrawingObject shape) {
        return shape != null ? shape.getShapeKey() : 0;
    }

    @Override
    FloatPoint[] getGeometryPaths() {
        return null;
    }

    @Override
    float[] getGeometryPoints() {
        return null;
    }

    /**
     * Builds a box from the start site point to the end site point; an end reports as present only
     * when its point differs from ORIGIN, so a site lying exactly on the origin counts as absent.
     */
    private ConnectorBounds computeConnectionPoints(boolean[] outStartPointPresented, boolean[] outEndPointPresented) {
        FloatPoint startPoint = getConnectionSitePoint(this.startShape, this.startSiteIndex).deepClone();
        FloatPoint endPoint = getConnectionSitePoint(this.endShape, this.endSiteIndex).deepClone();
        outStartPointPresented[0] = (FloatPoint.isNotEqual(startPoint, FloatPoint.ORIGIN));
        outEndPointPresented[0] = (FloatPoint.isNotEqual(endPoint, FloatPoint.ORIGIN));
        return new ConnectorBounds(startPoint.deepClone(), endPoint.deepClone());
    }

    /**
     * Used for straight connectors; the box spans both points with rotation 0, and flips record
     * the direction. For example, start (100, 50) and end (20, 80) give x 20, y 50, width 80,
     * height 30 and flipH set.
     */
    private void updateBounds(ConnectorBounds connectionPoints) {
        boolean flipH = connectionPoints.getLeft() > connectionPoints.getRight();
        boolean flipV = connectionPoints.getTop() > connectionPoints.getBottom();
        setBounds(new ShapeBounds(
                connectionPoints.getMinX(),
                connectionPoints.getMinY(),
                connectionPoints.getNonZeroWidth(),
                connectionPoints.getNonZeroHeight(),
                (byte) (flipH ? 1 : 0),
                (byte) (flipV ? 1 : 0),
                0));
    }

    /**
     * Rotates the connector and both shapes into a frame where the start site's angle is removed,
     * chooses a layout from the relative angle of the two sites, and writes bounds rotated back by
     * startX.
     */
    private void routeConnector(final ConnectorBounds connectionPoints, float startX, float endX) {
        // The difference is wrapped into the range -180 to 180; for example, start 270 and end 0
        // give -270, which becomes 90 and selects routeVertical.
        float angle = endX - startX;
        if (angle < -180) {
            angle += 360;
        }
        if (angle > 180) {
            angle -= 360;
        }
        Matrix matrix = new com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix();
        // Rotating by -startX around the centre of the connector box makes the start site point
        // the same way in every case, so each route helper only has to handle one orientation.
        matrix.rotateAround(-startX, connectionPoints.getCenter().deepClone());
        ConnectorBounds transformedConnection = connectionPoints.transform(matrix).deepClone();
        // The shape rectangles are the axis-aligned boxes of each rotated shape, in the same frame
        // as the transformed connector.
        FloatRectangle startShapeRect = getShapeBounds(matrix, startShape).deepClone();
        FloatRectangle endShapeRect = getShapeBounds(matrix, endShape).deepClone();
        RouteFlags baseFlags = new RouteFlags();
        RouteFlags flags;
        // An angle of 180 or -180 goes to routeStraight and 0 goes to routeHorizontal; only +90
        // goes to routeVertical, while -90 and any other angle fall through to routeDiagonal.
        if (MathUtils.absFloat(angle) == 180) {
            flags = routeStraight(startShapeRect.deepClone(), endShapeRect.deepClone(), transformedConnection.deepClone());
            flags.copyTo(baseFlags);
        } else if (MathUtils.absFloat(angle) == 0) {
            flags = routeHorizontal(startShapeRect.deepClone(), endShapeRect.deepClone(), transformedConnection.deepClone());
            flags.copyTo(baseFlags);
        } else if (angle == 90) {
            flags = routeVertical(startShapeRect.deepClone(), endShapeRect.deepClone(), transformedConnection.deepClone());
            flags.copyTo(baseFlags);
        } else {
            flags = routeDiagonal(startShapeRect.deepClone(), endShapeRect.deepClone(), transformedConnection.deepClone());
            flags.copyTo(baseFlags);
        }
        // The box is taken in the rotated frame and the shape is given rotation startX, which maps
        // it back; the flags from the chosen helper become flipH and flipV.
        setBounds(new ShapeBounds(transformedConnection.getMinX(),
                transformedConnection.getMinY(),
                transformedConnection.getNonZeroWidth(),
                transformedConnection.getNonZeroHeight(),
                (byte) (flags.startsRight ? 1 : 0),
                (byte) (flags.startsDown ? 1 : 0),
                startX));
    }

    /**
     * Handles sites facing opposite ways; when the start shape lies fully left of the end shape a
     * single middle bend at adjustment 50000 is enough, otherwise a detour of 18 units is built
     * around the shapes.
     */
    private RouteFlags routeStraight(final FloatRectangle startShapeRect, final FloatRectangle endShapeRect, final ConnectorBounds connectorBounds) {
        RouteFlags flags = new RouteFlags();
        if (startShapeRect.getRight() < endShapeRect.getLeft()) {
            if (connectorBounds.getTop() > connectorBounds.getBottom()) {
                flags.startsDown = true;
            } else {
                flags.startsDown = false;
            }
            setRoutingType(1);
            // Adjustment values are measured in 100000ths of the connector box, so 50000 puts the
            // bend halfway.
            getFillFormat().getAdjustment(0).setRawValue(50000L);
        } else {
            // The scales convert layout units into adjustment units; a box 200 wide gives scaleX
            // 500, so an 18-unit margin is 9000.
            double scaleX = connectorBounds.getScaleX();
            double scaleY = connectorBounds.getScaleY();
            setRoutingType(3);
            if (connectorBounds.getLeft() > connectorBounds.getRight()) {
                // When the start point lies right of the end, the first leg sticks 18 units out
                // beyond the left edge and the third leg 18 units beyond the right; with scaleX
                // 500 that gives -9000 and 109000.
                getFillFormat().getAdjustment(0).setRawValue((Double.valueOf(-scaleX * 18.0)).longValue());
                getFillFormat().getAdjustment(2).setRawValue((Double.valueOf(100000.0 + scaleX * 18.0)).longValue());
                flags.startsRight = true;
            } else {
                // When the box is narrower than 36, the two vertical legs are pushed out
                // symmetrically around the middle; for example, a width of 20 gives a diff of 8,
                // spread on each side of 50000.
                float diff = (36.0F - connectorBounds.getWidth()) / 2f;
                long xOffset = TypeUtils.scaleToLong(diff * scaleX, 14);
                getFillFormat().getAdjustment(0).setRawValue(50000L + xOffset);
                getFillFormat().getAdjustment(2).setRawValue(50000L - xOffset);
            }
            // The horizontal middle segment runs halfway through the vertical gap between the
            // shapes when they do not overlap vertically; if they overlap it runs 18 units above
            // the higher top or below the lower bottom.
            if (startShapeRect.getTop() > endShapeRect.getBottom()) {
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong(scaleY * (connectorBounds.getTop() - startShapeRect.getTop() + (startShapeRect.getTop() - endShapeRect.getBottom()) / 2f), 14));
                flags.startsDown = true;
            } else if (endShapeRect.getTop() > startShapeRect.getBottom()) {
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong(scaleY * (startShapeRect.getBottom() - connectorBounds.getTop() + (endShapeRect.getTop() - startShapeRect.getBottom()) / 2f), 14));
            } else if (connectorBounds.getTop() > connectorBounds.getBottom()) {
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong(scaleY * (connectorBounds.getTop() - MathUtils.minFloat(startShapeRect.getTop(), endShapeRect.getTop()) + 18.0F), 14));
                flags.startsDown = true;
            } else {
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong(scaleY * (MathUtils.maxFloat(startShapeRect.getBottom(), endShapeRect.getBottom()) - connectorBounds.getTop() + 18.0F), 14));
            }
        }
        return flags;
    }

    /**
     * Handles sites facing the same way; rAdj is how far the rightmost shape edge reaches past the
     * rightmost connector point, plus 18, in adjustment units.
     */
    private RouteFlags routeHorizontal(final FloatRectangle startShapeRect, final FloatRectangle endShapeRect, final ConnectorBounds connectorBounds) {
        RouteFlags flags = new RouteFlags();
        double scaleX = connectorBounds.getScaleX();
        double scaleY = connectorBounds.getScaleY();
        // For example, with shapes reaching to x 300, connector points at most at x 250 and scaleX
        // 500, the raw value is (300 - 250 + 18) * 500 = 34000 before scaleToLong.
        long rAdj = TypeUtils.scaleToLong((MathUtils.maxFloat(startShapeRect.getRight(), endShapeRect.getRight()) - MathUtils.maxFloat(connectorBounds.getRight(), connectorBounds.getLeft()) + 18.0F) * scaleX, 14);
        // The first branch covers shapes that are not cleanly left to right; the others cover the
        // start shape lying fully left of the end shape, split by whether the start point lies
        // below the end point.
        if (!(startShapeRect.getRight() < endShapeRect.getLeft())) {
            // Overlapping horizontal extents need only a single bend placed right of both shapes,
            // either past the right edge or, when the points are reversed, at negative rAdj.
            if (startShapeRect.getLeft() <= endShapeRect.getRight()) {
                setRoutingType(1);
                if (connectorBounds.getLeft() < connectorBounds.getRight()) {
                    getFillFormat().getAdjustment(0).setRawValue(100000L + rAdj);
                } else {
                    getFillFormat().getAdjustment(0).setRawValue(-rAdj);
                    flags.startsRight = true;
                }
                if (connectorBounds.getTop() > connectorBounds.getBottom()) {
                    flags.startsDown = true;
                }
            } else if (connectorBounds.getBottom() >= startShapeRect.getTop() && connectorBounds.getBottom() <= startShapeRect.getBottom()) {
                setRoutingType(3);
                // The end point lies beside the start shape vertically, so the route runs 18 units
                // below the start shape's bottom, negated when the start point is the lower one.
                long tAdj = TypeUtils.scaleToLong((startShapeRect.getBottom() - connectorBounds.getTop() + 18.0F) * scaleY, 14);
                getFillFormat().getAdjustment(0).setRawValue(-rAdj);
                // The third leg sits between the two shapes, using half the width the connector
                // has beyond the start shape.
                getFillFormat().getAdjustment(2).setRawValue(TypeUtils.scaleToLong(100000.0 - (connectorBounds.getWidth() - startShapeRect.getWidth()) / 2f * scaleX, 14));
                if (connectorBounds.getTop() > connectorBounds.getBottom()) {
                    getFillFormat().getAdjustment(1).setRawValue(-tAdj);
                    flags.startsDown = true;
                } else {
                    getFillFormat().getAdjustment(1).setRawValue(tAdj);
                    if (connectorBounds.getHeight() < 1) {
                        flags.startsDown = true;
                    }
                }
                flags.startsRight = true;
            } else {
                // The start shape lies fully right of the end shape but the end point is outside
                // its vertical span, so one bend left of the shapes suffices.
                setRoutingType(1);
                getFillFormat().getAdjustment(0).setRawValue(-rAdj);
                flags.startsRight = true;
                if (connectorBounds.getBottom() < startShapeRect.getTop()) {
                    flags.startsDown = true;
                }
            }
        } else if (connectorBounds.getTop() > connectorBounds.getBottom()) {
            // The start point lies below the end point; if it is also below the end shape, one
            // bend 18 units past the box edge is enough, otherwise the route passes underneath the
            // end shape.
            flags.startsDown = true;
            if (connectorBounds.getTop() > endShapeRect.getBottom()) {
                setRoutingType(1);
                // 100000 plus 18 units lands the bend 18 units beyond the far edge of the box.
                getFillFormat().getAdjustment(0).setRawValue(TypeUtils.scaleToLong(100000.0 + scaleX * 18.0, 14));
            } else {
                setRoutingType(3);
                // The first leg turns halfway across the free space between the right edge of the
                // start shape and the end shape.
                getFillFormat().getAdjustment(0).setRawValue(TypeUtils.scaleToLong((connectorBounds.getWidth() - endShapeRect.getWidth() - (startShapeRect.getRight() - connectorBounds.getLeft())) / 2f * scaleX, 14));
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong(100000.0 + (connectorBounds.getBottom() - endShapeRect.getTop() + 18.0F) * scaleY, 14));
                getFillFormat().getAdjustment(2).setRawValue(TypeUtils.scaleToLong(100000.0 + scaleX * 18.0, 14));
            }
        } else {
            // A box shorter than 1 unit is treated as pointing down, so nearly flat connectors get
            // flipV.
            if (connectorBounds.getHeight() < 1) {
                flags.startsDown = true;
            }
            // With the start point above the end shape's top, a single bend clears it; otherwise
            // the route passes 18 units above the end shape.
            if (connectorBounds.getTop() < endShapeRect.getTop()) {
                setRoutingType(1);
                getFillFormat().getAdjustment(0).setRawValue(TypeUtils.scaleToLong(100000.0 + scaleX * 18.0, 14));
            } else {
                setRoutingType(3);
                getFillFormat().getAdjustment(0).setRawValue(TypeUtils.scaleToLong((connectorBounds.getWidth() - endShapeRect.getWidth() - (startShapeRect.getRight() - connectorBounds.getLeft())) / 2f * scaleX, 14));
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong((endShapeRect.getTop() - connectorBounds.getTop() - 18.0F) * scaleY, 14));
                getFillFormat().getAdjustment(2).setRawValue(TypeUtils.scaleToLong(100000.0 + scaleX * 18.0, 14));
            }
        }
        return flags;
    }

    /**
     * Handles an end site turned 90 degrees from the start site; the first case has the shapes
     * side by side or the end point up and right of the start shape's right edge.
     */
    private RouteFlags routeVertical(final FloatRectangle startShapeRect, final FloatRectangle endShapeRect, final ConnectorBounds connectorBounds) {
        RouteFlags flags = new RouteFlags();
        double scaleX = connectorBounds.getScaleX();
        double scaleY = connectorBounds.getScaleY();
        // In the first case, a start point below the end point needs no adjustments, using routing
        // index 0; otherwise the route goes 18 units past the box's far edge after a turn halfway
        // across the free space between the shapes.
        if (startShapeRect.getRight() < endShapeRect.getLeft() || (startShapeRect.getRight() < connectorBounds.getRight() && connectorBounds.getTop() > connectorBounds.getBottom())) {
            if (connectorBounds.getTop() > connectorBounds.getBottom()) {
                setRoutingType(0);
                flags.startsDown = true;
            } else {
                setRoutingType(2);
                // siteDiff is the connector width minus the parts covered by the two shapes, so
                // half of it centres the turn in the gap.
                float siteDiff = connectorBounds.getWidth() - (connectorBounds.getRight() - endShapeRect.getLeft()) - (startShapeRect.getRight() - connectorBounds.getLeft());
                getFillFormat().getAdjustment(0).setRawValue(TypeUtils.scaleToLong(siteDiff / 2f * scaleX, 14));
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong(100000.0 + scaleY * 18.0, 14));
            }
        } else if (endShapeRect.getBottom() < startShapeRect.getTop()) {
            // The end shape lies fully above the start shape, so the vertical leg turns halfway
            // through the space above the start shape, with an 18-unit sideways step whose sign
            // follows the horizontal direction.
            long tAdj = TypeUtils.scaleToLong((startShapeRect.getTop() - connectorBounds.getBottom()) / 2f * scaleY, 14);
            long rAdj = TypeUtils.scaleToLong(18.0 * scaleX, 14);
            setRoutingType(2);
            flags.startsDown = true;
            if (connectorBounds.getLeft() > connectorBounds.getRight()) {
                getFillFormat().getAdjustment(0).setRawValue(-rAdj);
                getFillFormat().getAdjustment(1).setRawValue(100000L - tAdj);
                flags.startsRight = true;
            } else {
                getFillFormat().getAdjustment(0).setRawValue(rAdj);
                getFillFormat().getAdjustment(1).setRawValue(100000L - tAdj);
            }
        } else {
            // Overlapping shapes: the route goes around the right side, rAdj past the rightmost
            // shape edge, and 18 units beyond the lowest shape bottom, the vertical sign following
            // the direction of the points.
            setRoutingType(2);
            long tAdj = TypeUtils.scaleToLong((MathUtils.maxFloat(startShapeRect.getBottom(), endShapeRect.getBottom()) - connectorBounds.getTop() + 18.0F) * scaleY, 14);
            long rAdj = TypeUtils.scaleToLong((MathUtils.maxFloat(startShapeRect.getRight(), endShapeRect.getRight()) - MathUtils.maxFloat(connectorBounds.getRight(), connectorBounds.getLeft()) + 18.0F) * scaleX, 14);
            if (connectorBounds.getLeft() < connectorBounds.getRight()) {
                getFillFormat().getAdjustment(0).setRawValue(100000L + rAdj);
            } else {
                getFillFormat().getAdjustment(0).setRawValue(-rAdj);
                flags.startsRight = true;
            }
            if (connectorBounds.getTop() > connectorBounds.getBottom()) {
                getFillFormat().getAdjustment(1).setRawValue(-tAdj);
                flags.startsDown = true;
            } else {
                getFillFormat().getAdjustment(1).setRawValue(tAdj);
            }
        }
        return flags;
    }

    /**
     * Covers every remaining angle, including -90; its branches mirror routeVertical with the
     * vertical tests reversed.
     */
    private RouteFlags routeDiagonal(final FloatRectangle startShapeRect, final FloatRectangle endShapeRect, final ConnectorBounds connectorBounds) {
        RouteFlags flags = new RouteFlags();
        double scaleX = connectorBounds.getScaleX();
        double scaleY = connectorBounds.getScaleY();
        // Shapes side by side, or the end point right of the start shape with the start point
        // above: a start point above the end point needs routing index 0 with no adjustments.
        if (startShapeRect.getRight() < endShapeRect.getLeft() || (startShapeRect.getRight() < connectorBounds.getRight() && connectorBounds.getTop() < connectorBounds.getBottom())) {
            if (connectorBounds.getTop() < connectorBounds.getBottom()) {
                setRoutingType(0);
            } else {
                flags.startsDown = true;
                setRoutingType(2);
                float siteDiff = connectorBounds.getWidth() - (connectorBounds.getRight() - endShapeRect.getLeft()) - (startShapeRect.getRight() - connectorBounds.getLeft());
                getFillFormat().getAdjustment(0).setRawValue(TypeUtils.scaleToLong(siteDiff / 2f * scaleX, 14));
                // The vertical adjustment is based on 100000 and adds 18 units beyond the higher
                // of the start shape's top and the connector's bottom, minus the box height.
                getFillFormat().getAdjustment(1).setRawValue(TypeUtils.scaleToLong(100000.0 + (connectorBounds.getTop() - MathUtils.minFloat(startShapeRect.getTop(), connectorBounds.getBottom()) - connectorBounds.getHeight() + 18.0F) * scaleY, 14));
            }
        } else if (endShapeRect.getTop() > startShapeRect.getBottom()) {
            // The end shape lies fully below the start shape, so the turn sits halfway through the
            // vertical gap between them.
            long tAdj = TypeUtils.scaleToLong((endShapeRect.getTop() - startShapeRect.getBottom()) / 2f * scaleY, 14);
            long rAdj = TypeUtils.scaleToLong(18.0 * scaleX, 14);
            setRoutingType(2);
            if (connectorBounds.getLeft() > connectorBounds.getRight()) {
                getFillFormat().getAdjustment(0).setRawValue(-rAdj);
                getFillFormat().getAdjustment(1).setRawValue(100000L - tAdj);
                flags.startsRight = true;
            } else {
                getFillFormat().getAdjustment(0).setRawValue(rAdj);
                getFillFormat().getAdjustment(1).setRawValue(100000L - tAdj);
            }
        } else {
            // Overlapping shapes again route around the right side; here tAdj already includes the
            // 100000 base and its sign is chosen by which point is lower.
            setRoutingType(2);
            long tAdj = TypeUtils.scaleToLong(100000.0 + (connectorBounds.getTop() - MathUtils.minFloat(startShapeRect.getTop(), connectorBounds.getBottom()) - connectorBounds.getHeight() + 18.0F) * scaleY, 14);
            long rAdj = TypeUtils.scaleToLong((MathUtils.maxFloat(startShapeRect.getRight(), endShapeRect.getRight()) - MathUtils.maxFloat(connectorBounds.getRight(), connectorBounds.getLeft()) + 18.0F) * scaleX, 14);
            if (connectorBounds.getLeft() < connectorBounds.getRight()) {
                getFillFormat().getAdjustment(0).setRawValue(100000L + rAdj);
            } else {
                getFillFormat().getAdjustment(0).setRawValue(-rAdj);
                flags.startsRight = true;
            }
            if (connectorBounds.getTop() > connectorBounds.getBottom()) {
                getFillFormat().getAdjustment(1).setRawValue(tAdj);
                flags.startsDown = true;
            } else {
                getFillFormat().getAdjustment(1).setRawValue(-tAdj);
            }
        }
        return flags;
    }

    /**
     * Type 1 and type 96 are routed by updateBounds alone and never by routeConnector.
     */
    private boolean isStraightType() {
        return getShapeType() == 1 || getShapeType() == 96;
    }

    private boolean isElbowType() {
        return getShapeType() >= 97 && getShapeType() <= 100;
    }

    private boolean isCurvedType() {
        return getShapeType() >= 101 && getShapeType() <= 104;
    }

    /**
     * Turns a route index from 0 to 3 into a sibling type in the current group, for example index
     * 2 on a curved connector gives 103; straight types are left unchanged.
     */
    private void setRoutingType(int routeIndex) {
        if (isCurvedType()) {
            setShapeType(101 + routeIndex);
        } else if (isElbowType()) {
            setShapeType(97 + routeIndex);
        }
    }

    /**
     * Clears the start glue without detaching the handler; the cache takes the same 0 that
     * getShapeSiteIndex gives for null, so only a change in the site index shows up in the next
     * cache comparison.
     */
    private void onStartShapeRemoved(DrawingObject sender) {
        this.startShape = null;
        this.startSiteIndex = 0;
        FloatPoint.ORIGIN.copyTo(startConnectionPoint);
        this.startShapeCache = 0;
    }

    /**
     * End-side counterpart of onStartShapeRemoved, resetting the shape, index, stored point and
     * cached key.
     */
    private void onEndShapeRemoved(DrawingObject sender) {
        this.endShape = null;
        this.endSiteIndex = 0;
        FloatPoint.ORIGIN.copyTo(endConnectionPoint);
        this.endShapeCache = 0;
    }

    /**
     * Returns a fresh copy of the site point, or ORIGIN when there is no shape, no point list or
     * the index is out of range, so callers never get a shape's own array element.
     */
    private static FloatPoint getConnectionSitePoint(DrawingObject shape, long siteIndex) {
        FloatPoint result = FloatPoint.ORIGIN.deepClone();
        if (shape != null) {
            FloatPoint[] points = shape.getSitePoints();
            if (points != null && points.length > TypeUtils.convertIndex(siteIndex, 10)) {
                points[(int) siteIndex].copyTo(result);
            }
        }
        return result;
    }

    /**
     * Transforms the four corners of the shape's box with the routing matrix and takes the
     * axis-aligned box around them; the shape must be non-null here.
     */
    private static FloatRectangle getShapeBounds(final Matrix m, DrawingObject shape) {
        FloatRectangle bounds = shape.getBounds().createRectangle().deepClone();
        float xMin = bounds.getLeft();
        float yMin = bounds.getTop();
        float xMax = bounds.getRight();
        float yMax = bounds.getBottom();
        FloatPoint[] points = new FloatPoint[]{
                new FloatPoint(xMin, yMin)
                , new FloatPoint(xMax, yMin)
                , new FloatPoint(xMin, yMax)
                , new FloatPoint(xMax, yMax)
        };
        m.transformPoints(points);
        float l = points[0].getX();
        float r = l;
        float t = points[0].getY();
        float b = t;
        // Starting from the first corner, the other three widen the extent; a box rotated by 90
        // degrees simply swaps width and height.
        for (int i = 1; i < points.length; i++) {
            FloatPoint p = points[i].deepClone();
            if (l > p.getX()) {
                l = p.getX();
            }
            if (r < p.getX()) {
                r = p.getX();
            }
            if (t > p.getY()) {
                t = p.getY();
            }
            if (b < p.getY()) {
                b = p.getY();
            }
        }
        // Coordinates are rounded to 3 decimal digits so that the later equality and ordering
        // comparisons in the route helpers are not thrown off by rotation noise.
        return new FloatRectangle(
                (float) MathUtils.roundDigits(l, 3),
                (float) MathUtils.roundDigits(t, 3),
                (float) MathUtils.roundDigits(r - l, 3),
                (float) MathUtils.roundDigits(b - t, 3)
        );
    }

    /**
     * A directed segment rather than a normalised rectangle: left and top hold the start point and
     * right and bottom hold the end point, so left may exceed right and top may exceed bottom.
     */
    private static class ConnectorBounds extends ChartComponent {
        private float left;
        private float top;
        private float right;
        private float bottom;

        public ConnectorBounds() {
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getRight() {
            return right;
        }

        public float getBottom() {
            return bottom;
        }

        public float getMinX() {
            return MathUtils.minFloat(left, right);
        }

        public float getMinY() {
            return MathUtils.minFloat(top, bottom);
        }

        public float getWidth() {
            return MathUtils.absFloat(right - left);
        }

        public float getHeight() {
            return MathUtils.absFloat(bottom - top);
        }

        public float getNonZeroWidth() {
            return (getWidth() == 0) ? 1 : getWidth();
        }

        public float getNonZeroHeight() {
            return (getHeight() == 0) ? 1 : getHeight();
        }

        /**
         * Adjustment units per layout unit, 100000 over the box size; a zero size counts as 1, so
         * a vertical connector gives scaleX 100000 instead of dividing by zero.
         */
        public double getScaleX() {
            return 100000.0F / getNonZeroWidth();
        }

        public double getScaleY() {
            return 100000.0F / getNonZeroHeight();
        }

        /**
         * The start point fills left and top and the end point fills right and bottom; nothing is
         * reordered.
         */
        public ConnectorBounds(FloatPoint pointStart, FloatPoint pointEnd) {
            left = pointStart.getX();
            top = pointStart.getY();
            right = pointEnd.getX();
            bottom = pointEnd.getY();
        }

        /**
         * Transforms only the two end points and keeps their order, so the result is still a
         * start-to-end segment in the new frame.
         */
        public ConnectorBounds transform(final com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix m) {
            FloatPoint[] points = new FloatPoint[]{getTopLeft(), getBottomRight()};
            m.transformPoints(points);
            return new ConnectorBounds(points[0].deepClone(), points[1].deepClone());
        }

        public void copyTo(ConnectorBounds cb) {
            cb.left = left;
            cb.top = top;
            cb.right = right;
            cb.bottom = bottom;
        }

        public ConnectorBounds deepClone() {
            ConnectorBounds cb = new ConnectorBounds();
            copyTo(cb);
            return cb;
        }

        /**
         * The midpoint of the two end points, whichever way the segment points; routeConnector
         * rotates around it.
         */
        public FloatPoint getCenter() {
            return new FloatPoint(getMinX() + getWidth() / 2, getMinY() + getHeight() / 2);
        }

        public FloatPoint getTopLeft() {
            return new FloatPoint(left, top);
        }

        public FloatPoint getBottomRight() {
            return new FloatPoint(right, bottom);
        }

        @Override
        public Object clone() {
            return deepClone();
        }

        private boolean sameBoundsAs(ConnectorBounds cb) {
            return cb.left == left
                    && cb.top == top
                    && cb.right == right
                    && cb.bottom == bottom
                    ;
        }

        /**
         * Two boxes are equal when all four coordinates match exactly; clone and Clone both return
         * deepClone.
         */
        @Override
        public boolean equals(Object other) {
            if (ObjectHelper.referenceEquals(null, other)) return false;
            if (ObjectHelper.referenceEquals(this, other)) return true;
            if (!(other instanceof ConnectorBounds)) return false;
            return sameBoundsAs(((ConnectorBounds) other));
        }

        @Override
        public Object Clone() {
            return deepClone();
        }
    }

    /**
     * Flip choices produced by the route helpers; routeConnector turns startsRight into flipH and
     * startsDown into flipV.
     */
    private static class RouteFlags extends ChartComponent {

        public boolean startsRight;
        public boolean startsDown;

        public RouteFlags() {
        }

        public void copyTo(RouteFlags rf) {
            rf.startsRight = startsRight;
            rf.startsDown = startsDown;
        }

        public RouteFlags deepClone() {
            RouteFlags rf = new RouteFlags();
            copyTo(rf);
            return rf;
        }

        @Override
        public Object clone() {
            return deepClone();
        }

        private boolean sameFlagsAs(RouteFlags cb) {
            return cb.startsRight == startsRight && cb.startsDown == startsDown;
        }

        @Override
        public boolean equals(Object other) {
            if (ObjectHelper.referenceEquals(null, other)) return false;
            if (ObjectHelper.referenceEquals(this, other)) return true;
            if (!(other instanceof RouteFlags)) return false;
            return sameFlagsAs(((RouteFlags) other));
        }


        @Override
        public Object Clone() {
            return deepClone();
        }
    }

    @Override
    AutoShapeData getOwnerSlide() {
        return getConnectorData();
    }

    @Override
    public FormatType40 getConnectorFormatCopy() {
        return this.getConnectorFormat();
    }

    @Override
    ShapeContainer getOwnerCollection() {
        return getConnectorData();
    }
}
