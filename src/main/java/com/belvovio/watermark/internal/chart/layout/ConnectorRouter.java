/*
 * Routes a line between two shapes in a layout tree, then fits the node's own style shape to that
 * route. route finds both end shapes with getEndShapes and picks the shortest pair over the
 * configured connection sites with findBestRoute. It then derives margins, radius, offset and
 * length in createRouteParams and builds the path with one of three builders, chosen by the route
 * type in the options. The builders write path geometry and blend or render modes into the node's
 * style, and route places and sizes the style from the bounds they return. Segments and bounds are
 * carried as two-point Ellipse values, and every setting comes from getOptions.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.openxml.markup.Ellipse;
import com.belvovio.watermark.internal.c.a.s.internal.bezier.Point2;
import com.belvovio.watermark.internal.openxml.markup.Vector;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

class ConnectorRouter extends LayoutBase {
	@Override
	public boolean isSelfRouting() {
		return false;
	}

	@Override
	public boolean hasSingleMode() {
		// Mode 1 also selects the rectangle builder in computeRoute, and the connector builder
		// rather than handle positioning in routeFromSite.
		return this.getOptions().getMode() == 1;
	}

	@Override
	public boolean process(LayoutNode node) {
		// Size comes straight from stored values 61 and 15; value 15 also feeds the radius, offset
		// and length defaults in createRouteParams.
		node.getStyle().setWidth(node.getValue(61));
		node.getStyle().setHeight(node.getValue(15));
		return true;
	}

	@Override
	public void route(LayoutNode node) {
		ShapeNode[] endShapes = getEndShapes(node);
		ShapeNode startShape = endShapes[0];
		ShapeNode endShape = endShapes[1];
		// Without both ends nothing is routed and the style is left as it was.
		if (startShape == null || endShape == null) {
			return;
		}

		Ellipse route = this.findBestRoute(node, startShape, endShape).copy();
		double explicitLength = node.getValue(7);
		// A nonzero stored value 7 that is shorter than the best route replaces the route with a
		// rebuilt one around its start point; otherwise the measured length is written back as
		// value 7, which createRouteParams later reads for its length budget.
		if (explicitLength != 0 && explicitLength < route.getLength()) {
			Point2 origin = route.getStartPoint().copy();
			Vector v1 = new Vector(route.getX1() - origin.getX(), route.getY1() - origin.getY());
			Vector v2 = new Vector(route.getX2() - origin.getX(), route.getY2() - origin.getY());
			double halfLength = route.getLength() / 2;
			Vector.scale(v1, halfLength).copyTo(v1);
			Vector.scale(v2, halfLength).copyTo(v2);
			route = new Ellipse(origin.getX() + v1.getX() * explicitLength / 2,
					origin.getY() + v1.getY() * explicitLength / 2, origin.getX() + v2.getX() * explicitLength / 2,
					origin.getY() + v2.getY() * explicitLength / 2);
		} else {
			node.setOverrideValue(7, route.getLength());
		}

		// Runs once value 7 is settled; createRouteParams runs it again after overriding value 31.
		applyBaseLayout(node);

		ShapeNode shapeNode = node.getStyle();
		// Angle and both arrowheads are reset before any builder runs; computeRoute sets the angle
		// again.
		shapeNode.setAngle(0);
		shapeNode.getShape().getLineFormat().setBeginArrowheadStyle((byte) -1);
		shapeNode.getShape().getLineFormat().setEndArrowheadStyle((byte) -1);

		RouteParams params = this.createRouteParams(node, route.copy());
		// Captured before the builders, which receive the shape; a saved type of -1 is not
		// restored.
		int originalShapeType = node.getStyle().getShape().getShapeType();
		Ellipse routeEllipse = new Ellipse();
		// A route type outside 0 to 3 leaves routeEllipse default-constructed, so the style is
		// placed and sized from that default.
		if (this.getOptions().getRouteType() == 0) {
			this.computeRoute(node, params).copyTo(routeEllipse);
		} else if (this.getOptions().getRouteType() == 1) {
			this.routeBetweenShapes(node, params, startShape, endShape).copyTo(routeEllipse);
		} else if (this.getOptions().getRouteType() == 2
				|| this.getOptions().getRouteType() == 3) {
			Point2 site = getShapeCenter(findParentGroup(startShape.getOwner()).getStyle()).copy();
			this.routeFromSite(node, params, site.copy()).copyTo(routeEllipse);
		}

		if (originalShapeType != -1) {
			shapeNode.getShape().setShapeType(originalShapeType);
		}

		// Adds half the gap between getWidth3 and the scaled width to the route's x; e.g. x 10,
		// width3 40 and scaled width 30 give 15. The y axis works the same way.
		shapeNode.setPositionX(
				routeEllipse.getX() + (shapeNode.getWidth3() - shapeNode.getScaledWidth()) / 2);
		shapeNode.setPositionY(
				routeEllipse.getY() + (shapeNode.getHeight3() - shapeNode.getScaledHeight()) / 2);
		shapeNode.setWidth(routeEllipse.getWidth());
		shapeNode.setHeight(routeEllipse.getHeight());

		// The inner-to-outer bounds difference is used as a fraction of the shape size and applied
		// to both the style and its children so they stay aligned; e.g. an x offset of 0.1 with
		// width3 200 moves both by 20.
		Vector offset = Vector.between(node.getInnerBounds(), node.getOuterBounds()).toVector();
		double offsetX = offset.getX() * shapeNode.getWidth3();
		double offsetY = offset.getY() * shapeNode.getHeight3();
		shapeNode.translate(offsetX, offsetY);
		shapeNode.translateChildren(offsetX, offsetY);
	}

	@Override
	public Vector newPoint(LayoutNode child) {
		// Returns a new default Vector for every child.
		return new Vector();
	}

	/**
	 * Same end lookup and site search as route, but only measures: NaN signals a missing end, and
	 * no value overrides are written.
	 */
	public final double getLength(LayoutNode node) {
		ShapeNode[] endShapes = getEndShapes(node);
		ShapeNode startShape = endShapes[0];
		ShapeNode endShape = endShapes[1];
		if (startShape == null || endShape == null) {
			return Double.NaN;
		}

		return this.findBestRoute(node, startShape, endShape).getLength();
	}

	/**
	 * Derives the builder inputs from the route. With no base values and a route length of 100,
	 * the start margin is 22 and the end offset 25; if value 7 is also 100 and value 15 is 40,
	 * remaining is 53, capped to 40, so the length is 20. Route type 3 skips the cap and always
	 * uses value 15.
	 */
	private RouteParams createRouteParams(LayoutNode node, Ellipse route) {
		RouteParams result = new RouteParams(route.copy());

		double startMargin = node.hasBaseValue(3) ? node.getValue(3) : route.getLength() * 0.22;
		double endsOffset = node.hasBaseValue(14) ? node.getValue(14) : route.getLength() * 0.25;
		// An explicit value 31 is halved; otherwise the radius is 30% of value 15.
		result.setRadius(node.hasBaseValue(31) ? (node.getValue(31) / 2) : (0.3 * node.getValue(15)));
		// The radius is written back as value 31 before applyBaseLayout runs.
		node.setOverrideValue(31, result.getRadius());
		this.applyBaseLayout(node);

		if (node.hasBaseValue(16)) {
			// The offset never drops below the radius. For route type 3 the excess over the radius
			// is doubled: radius 3 and value 16 of 10 give 5, then 5 + 2 = 7.
			result.setOffset(MathUtils.maxDouble(result.getRadius(), node.getValue(16) / 2));
			if (this.getOptions().getRouteType() == 3) {
				result.setOffset(result.getOffset() + (result.getOffset() - result.getRadius()));
			}
		} else {
			// Without value 16, half of value 15 is used for route type 0 and three quarters for
			// the others, again floored at the radius.
			result.setOffset(MathUtils.maxDouble(result.getRadius(),
					node.getValue(15) * (this.getOptions().getRouteType() == 0 ? 0.5 : 0.75)));
		}

		if (node.hasBaseValue(62)) {
			result.setLength(node.getValue(62));
		} else {
			// Floored at zero so margins longer than value 7 cannot give a negative length.
			double remaining = MathUtils.maxDouble(0, node.getValue(7) - startMargin - endsOffset);
			double maxLength = node.getValue(15);

			double maxWidth = this.getOptions().getRouteType() == 3 ? maxLength
					: MathUtils.minDouble(remaining, maxLength);

			// A zero cap, from value 15 being 0 or nothing remaining, falls back to remaining.
			remaining = maxWidth != 0 ? maxWidth : remaining;
			result.setLength(0.5 * remaining);
		}

		result.setStartFlipped(this.getOptions().isStartBlend());
		result.setEndFlipped(this.getOptions().isEndBlend());
		result.setStartMargin(startMargin);
		result.setEndMargin(endsOffset);
		return result;
	}

	/**
	 * Mode 1 builds a rectangle path; any other mode takes the shape's bounds and sets the blend
	 * or render mode to 5 for each flagged end. In both modes the style angle is recomputed from
	 * the baseline angle and normalized by GeometryHelper.
	 */
	private Ellipse computeRoute(LayoutNode node, RouteParams params) {
		Ellipse route = new Ellipse();
		if (this.getOptions().getMode() == 1) {
			ShapePathBuilder.buildRectangle(node.getStyle().getShape(), params).copyTo(route);
		} else {
			ShapePathBuilder.getBoundsRect(node.getStyle().getShape(), params).copyTo(route);

			if (this.getOptions().isStartBlend()) {
				node.getStyle().setBlendMode((byte) 5);
			}

			if (this.getOptions().isEndBlend()) {
				node.getStyle().setRenderMode((byte) 5);
			}
		}

		node.getStyle().setAngle(GeometryHelper
				.normalizeAngle(params.getBaseLine().getAngle() + node.getStyle().getPositionX()));
		return route;
	}

	/**
	 * Needs at least two sites, since the first two and last two are read. Each end site is
	 * shifted along a vector taken from its segment, scaled by its margin capped at that segment's
	 * length. The polyline is written into the shape starting from the baseline's first point, and
	 * the bounds of the sites are returned.
	 */
	private Ellipse routeBetweenShapes(LayoutNode node, RouteParams params, ShapeNode startShape, ShapeNode endShape) {
		Ellipse baseLine = params.getBaseLine().copy();
		Point2[] sites = ShapePathBuilder.computeRouteSites(node, baseLine.copy(), startShape, endShape,
				this.getOptions().getConnectionDistance());
		double firstMargin = params.getStartOffset();
		double lastMargin = params.getEndOffset();

		Ellipse firstVector = new Ellipse(sites[0].getX(), sites[0].getY(), sites[1].getX(), sites[1].getY());
		Vector dir = firstVector.getEndPoint().toVector();
		sites[0] = new Point2(
				sites[0].getX() - dir.getX() * MathUtils.minDouble(firstMargin, firstVector.getLength()),
				(sites[0].getY() - dir.getY()
						* MathUtils.minDouble(firstMargin, firstVector.getLength())));

		int lastIndex = sites.length - 1;

		Ellipse lastVector = new Ellipse(sites[lastIndex].getX(), sites[lastIndex].getY(), sites[lastIndex - 1].getX(),
				sites[lastIndex - 1].getY());
		dir = lastVector.getEndPoint().toVector();
		sites[lastIndex] = new Point2(
				sites[lastIndex].getX() - dir.getX() * MathUtils.minDouble(lastMargin, lastVector.getLength()),
				(sites[lastIndex].getY()
						- dir.getY() * MathUtils.minDouble(lastMargin, lastVector.getLength())));

		if (this.getOptions().isStartBlend()) {
			node.getStyle().setBlendMode((byte) 5);
		}

		if (this.getOptions().isEndBlend()) {
			node.getStyle().setRenderMode((byte) 5);
		}

		ShapePathBuilder.applyPolyline(node.getStyle().getShape(),
				new Point2(baseLine.getX(), baseLine.getY()), sites);

		return ShapePathBuilder.fromPoints(sites);
	}

	/**
	 * Length comes from value 12 when set, else from the baseline length. When the candidate is
	 * flipped the two blend flags swap roles, so the end flag sets the blend mode and the start
	 * flag the render mode. Mode 0 positions handles; other modes build a connector from the
	 * candidate and params.
	 */
	private Ellipse routeFromSite(LayoutNode node, RouteParams params, Point2 site) {
		double length = node.hasBaseValue(12) ? node.getValue(12) : params.getBaseLine().getLength();
		RouteCandidate candidate = new RouteCandidate(length, params.getBaseLine().copy(), params.getStartOffset(),
				params.getEndOffset(), this.getOptions().getRouteType() == 3, site.copy());

		Ellipse route = new Ellipse();
		if (this.getOptions().getMode() == 0) {
			ShapePathBuilder.positionHandles(node.getStyle().getShape(), candidate.getCandidate()).copyTo(route);
			if (candidate.isFlipped() ? this.getOptions().isEndBlend() : this.getOptions().isStartBlend()) {
				node.getStyle().setBlendMode((byte) 5);
			}

			if (candidate.isFlipped() ? this.getOptions().isStartBlend() : this.getOptions().isEndBlend()) {
				node.getStyle().setRenderMode((byte) 5);
			}
		} else {
			ShapePathBuilder.buildConnector(node.getStyle().getShape(), candidate.getCandidate(), params).copyTo(route);
		}

		return route;
	}

	/**
	 * Tries every start site against every end site and keeps the shortest; ties keep the first
	 * pair found. The seed segment spans Double.MAX_VALUE on both axes, so any real candidate is
	 * shorter, and with an empty site list the seed itself is returned.
	 */
	private Ellipse findBestRoute(LayoutNode node, ShapeNode startShape, ShapeNode endShape) {
		Ellipse result = new Ellipse(0, 0, Double.MAX_VALUE, Double.MAX_VALUE);
		for (int startSite : this.getOptions().getStartSites()) {
			for (int endSite : this.getOptions().getEndSites()) {
				Ellipse route = this.routeWithSites(node, startShape, endShape, startSite, endSite).copy();
				if (route.getLength() < result.getLength()) {
					route.copyTo(result);
				}
			}
		}

		return result;
	}

	private Ellipse routeWithSites(LayoutNode node, ShapeNode startShape, ShapeNode endShape, int startSite, int endSite) {
		// Site 10 on both ends routes around the nearest circular group; the returned segment
		// joins the start points of the two layout rects.
		if (startSite == 10 && endSite == 10) {
			ShapeNode groupShape = findParentGroup(startShape.getOwner()).getStyle();
			Ellipse groupRect = groupShape.getLayoutRect().copy();
			Point2 center = getShapeCenter(groupShape).copy();
			Ellipse startRect = startShape.getLayoutRect().copy();
			Ellipse endRect = endShape.getLayoutRect().copy();
			double radius = node.hasBaseValue(12) ? node.getValue(12) : groupRect.getLength();

			Ellipse firstAngle = new Ellipse(center.copy(), startRect.getStartPoint().copy());
			Ellipse lastAngle = new Ellipse(center.copy(), endRect.getStartPoint().copy());

			double angleStart = firstAngle.getAngle();
			// The end angle is made relative to the start and wrapped into 0 to 360: start 300 and
			// end 30 give -270, then 90.
			double angleEnd = lastAngle.getAngle() - angleStart;
			if (angleEnd < 0) {
				angleEnd = 360 + angleEnd;
			}

			// Adding 360 minus the start angle rotates each later angle so the start shape lies at
			// zero.
			double reverseStart = 360 - angleStart;
			double sweep = angleEnd % 360.0;

			// Value 12, or else the group rect's length, has its sign dropped and is halved to a
			// radius.
			radius = MathUtils.abs(radius) / 2;

			ResizableList<Point2> startPoints = computeSitePoints(center.copy(), radius, startRect.copy());
			ResizableList<Point2> endPoints = computeSitePoints(center.copy(), radius, endRect.copy());

			Point2 startSitePoint = getConnectionSite(node, startShape, 4, endRect.getStartPoint().copy()).copy();
			Point2 endSitePoint = getConnectionSite(node, endShape, 4, startRect.getStartPoint().copy()).copy();

			if (startShape.getOwner().getNodeData().getFlags().isLayoutStable() == 0
					&& startShape.getOwner().getNodeData().getFlags().layoutSubtree() == 0
					&& endShape.getOwner().getNodeData().getFlags().isLayoutStable() == 0
					&& endShape.getOwner().getNodeData().getFlags().layoutSubtree() == 0) {

				// A small negative tolerance lets points at exactly 0 or exactly the sweep still
				// count.
				float epsilon = -1.0E-05f;
				// Only the first circle crossing that lies inside the swept angle is used.
				Iterator iterator = startPoints.getIterator();
				// The iterator is disposed in finally when it supports it, including after the
				// early break.
				try {
					while (iterator.hasNext()) {
						Point2 point = (Point2) iterator.next();
						double angle = (reverseStart
								+ new Ellipse(center.copy(), point.copy()).getAngle()) % 360.0;
						if ((sweep - angle) > epsilon && angle >= epsilon) {
							point.assignFrom(startSitePoint);
							break;
						}
					}
				} finally {
					if (TypeUtils.canCastTo(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}

				Iterator iterator1 = endPoints.getIterator();
				try {
					while (iterator1.hasNext()) {
						Point2 point = (Point2) iterator1.next();
						double angle = (reverseStart
								+ new Ellipse(center.copy(), point.copy()).getAngle()) % 360.0;
						if ((sweep - angle) > epsilon && angle >= epsilon) {
							point.assignFrom(endSitePoint);
							break;
						}
					}
				} finally {
					if (TypeUtils.canCastTo(iterator1, Disposable.class)) {
						((Disposable) iterator1).dispose();
					}
				}
			}

			return new Ellipse(startSitePoint.getX(), startSitePoint.getY(), endSitePoint.getX(),
					endSitePoint.getY());
		}

		// Two passes: start aims at the end shape's start point, then startConnection is refined
		// toward the end site as aimed from the start shape's start point; end aims at the first
		// estimate.
		Point2 start = getConnectionSite(node, startShape, startSite, endShape.getLayoutRect().getStartPoint().copy())
				.copy();
		Point2 startConnection = getConnectionSite(node, startShape, startSite,
				getConnectionSite(node, endShape, endSite, startShape.getLayoutRect().getStartPoint().copy()).copy()
						.copy())
								.copy();
		Point2 end = getConnectionSite(node, endShape, endSite, start.copy()).copy();
		return new Ellipse(startConnection.getX(), startConnection.getY(), end.getX(),
				end.getY());
	}

	/**
	 * Positions 1 to 9 pick fixed points built from the rect's x, right, y, bottom and start
	 * point; e.g. 3 gives (right, bottom) and 8 gives (x, y). Only position 0 uses directionPoint.
	 */
	private Point2 getConnectionSite(LayoutNode node, ShapeNode shape, int position, Point2 directionPoint) {
		Ellipse rect = shape.getLayoutRect().copy();
		switch (position) {
			case 4:
				return rect.getStartPoint();

			case 1:
				return new Point2(rect.getStartPoint().getX(), rect.getBottom());

			case 3:
				return new Point2(rect.getRight(), rect.getBottom());

			case 2:
				return new Point2(rect.getX(), rect.getBottom());

			case 5:
				return new Point2(rect.getX(), rect.getStartPoint().getY());

			case 6:
				return new Point2(rect.getRight(), rect.getStartPoint().getY());

			case 7:
				return new Point2(rect.getStartPoint().getX(), rect.getY());

			case 9:
				return new Point2(rect.getRight(), rect.getY());

			case 8:
				return new Point2(rect.getX(), rect.getY());

			case 0:
				// For shape type 35 the point comes from projectOntoEllipse, otherwise from
				// clipToBounds, each toward directionPoint.
				return shape.getShape() != null && shape.getShape().getShapeType() == 35
						? GeometryHelper.projectOntoEllipse(rect.copy(), directionPoint.copy())
						: GeometryHelper.clipToBounds(rect.copy(), directionPoint.copy());
		}
		// Any other position, including 10 when only one end uses it, yields a default-constructed
		// point.
		return new Point2();
	}

	/**
	 * Start search order: the named start shape; then, for a node of type 5, the root or the
	 * root's node named by the parent's text; then the first later sibling that shares the owning
	 * node and has shapes. End search: the named end shape, else the first earlier sibling holding
	 * a ParagraphListLayout node with shapes. Either slot of the returned pair may be null.
	 */
	private ShapeNode[] getEndShapes(LayoutNode node) {
		ShapeNode startShape = null;
		ShapeNode endShape = null;

		if (!StringHelper.isNullOrEmpty(this.getOptions().getStartShapeName())) {
			LayoutNode target = this.findTargetShape(node, this.getOptions().getStartShapeName());
			if (target != null) {
				startShape = target.getStyle();
			}
		}

		if (startShape == null && node.getShape().getNodeType() == 5) {
			if (node.getShape().getParent().getNodeType() == 3) {
				startShape = node.getRoot().getStyle();
			} else {
				startShape = node.getRoot().findByName(node.getShape().getParent().getText()).getStyle();
			}
		}

		if (startShape == null) {
			MathNode route = node.getShape().getOwningNode();
			LayoutNode sibling = node.getNextSibling2();
			// Wrap around to the last child of the parent.
			if (sibling == null && node.getParent() != null) {
				sibling = node.getParent().getChildren().get_Item(node.getParent().getChildren().size() - 1);
			}

			while (sibling != null && sibling != node) {
				if (sibling.getShape() == route && sibling.getShapes().size() > 0) {
					startShape = sibling.getStyle();
					break;
				}

				sibling = sibling.getNextSibling2();
				if (sibling == null && node.getParent() != null) {
					sibling = node.getParent().getChildren().get_Item(node.getParent().getChildren().size() - 1);
				}
			}
		}

		if (!StringHelper.isNullOrEmpty(this.getOptions().getEndShapeName())) {
			// The end name goes through findShapeByName, a different search from the one
			// findTargetShape runs for the start name.
			LayoutNode target = this.findShapeByName(node, this.getOptions().getEndShapeName());
			if (target != null) {
				endShape = target.getStyle();
			}
		}

		if (endShape == null) {
			LayoutNode sibling = node.getPreviousSibling2();
			// Wrap around to the first child of the parent.
			if (sibling == null && node.getParent() != null) {
				sibling = node.getParent().getChildren().get_Item(0);
			}

			while (sibling != null && sibling != node) {
				LayoutNode container = this.findContainerShape(sibling);
				if (container != null) {
					endShape = container.getStyle();
					break;
				}

				sibling = sibling.getPreviousSibling2();
				if (sibling == null && node.getParent() != null) {
					sibling = node.getParent().getChildren().get_Item(0);
				}
			}
		}

		return new ShapeNode[] { startShape, endShape };
	}

	/**
	 * Searches the parent's own subtree filtered by its alternate node, then earlier siblings with
	 * no node filter, and last the whole root.
	 */
	private LayoutNode findShapeByName(LayoutNode parent, String name) {
		MathNode alternateShape = parent.getShape().getAlternateNode();
		LayoutNode found = parent.findNode(name, alternateShape);
		if (found != null) {
			return found;
		}

		LayoutNode sibling = parent.getPreviousSibling2();
		while (sibling != null && sibling != parent) {
			LayoutNode child = sibling.findNode(name, null);
			if (child != null) {
				return child;
			}

			sibling = sibling.getPreviousSibling2();
			if (sibling == null && parent.getParent() != null) {
				sibling = parent.getParent().getChildren().get_Item(0);
			}
		}

		return parent.getRoot().findNode(name, alternateShape);
	}

	/**
	 * Searches the node's subtree, then either the following siblings for node type 6 or each
	 * ancestor. Failing that it climbs ancestors while their shape depth is at least the owning
	 * node's depth minus one, looking for a direct child whose context name matches and whose
	 * shape depth equals the owning node's depth. Returns null if nothing matches.
	 */
	private LayoutNode findTargetShape(LayoutNode node, String name) {
		MathNode route = node.getShape().getOwningNode();
		LayoutNode endShape = node.findNode(name, route);
		if (endShape != null) {
			return endShape;
		}
		if (node.getShape().getNodeType() == 6) {
			for (LayoutNode sibling = node.getNextSibling2(); sibling != null; sibling = sibling.getNextSibling2()) {
				LayoutNode result = sibling.findNode(name, null);
				if (result != null) {
					return result;
				}
			}
		} else {
			for (LayoutNode ancestor = node.getParent(); ancestor != null; ancestor = ancestor.getParent()) {
				LayoutNode result = ancestor.findNode(name, route);
				if (result != null) {
					return result;
				}
			}
			LayoutNode ancestor = node.getParent();
			int routeDepth = route.getDepth();
			for (; ancestor != null && routeDepth - 1 <= ancestor.getShape().getDepth(); ancestor = ancestor.getParent()) {
				Iterator iterator = ancestor.getChildren().getIterator();
				try {
					while (iterator.hasNext()) {
						LayoutNode child = (LayoutNode) iterator.next();
						if (StringHelper.equals(child.getContext().getName(), name) && routeDepth == child.getShape()
								.getDepth()) {
							return child;
						}
					}
				} finally {
					if (TypeUtils.canCastTo(iterator, Disposable.class)) {
						((Disposable) iterator).dispose();
					}
				}
			}
		}
		return null;
	}

	/**
	 * Depth-first, pre-order: returns the node itself when its rule is a ParagraphListLayout and
	 * it has shapes, else the first match among its descendants, else null.
	 */
	private LayoutNode findContainerShape(LayoutNode parent) {
		if (TypeUtils.isOfType(parent.getLayoutRule(), ParagraphListLayout.class) && parent.getShapes().size() > 0) {
			return parent;
		}

		Iterator iterator = parent.getChildren().getIterator();
		try {
			while (iterator.hasNext()) {
				LayoutNode result = this.findContainerShape((LayoutNode) iterator.next());
				if (result != null) {
					return result;
				}
			}
		} finally {
			if (TypeUtils.canCastTo(iterator, Disposable.class)) {
				((Disposable) iterator).dispose();
			}
		}

		return null;
	}

	/**
	 * Walks each edge of the rect's point polygon, including the closing edge back to points[0]
	 * once i reaches the length. It intersects the circle with each edge in both directions and
	 * adds every hit, so an edge can contribute zero, one or two points.
	 */
	private ResizableList<Point2> computeSitePoints(Point2 center, double radius, Ellipse rect) {
		ResizableList<Point2> result = new ResizableList<>();
		Point2[] points = rect.getPoints();
		Point2 pt1 = points[0].copy();
		for (int i = 1; i <= points.length; i++) {
			Point2 point = (i < points.length ? points[i] : points[0]).copy();
			Point2 point1 = new Point2();
			// Single-element array used as an out parameter for the intersection point.
			Point2[] point1_out = new Point2[] { point1 };

			boolean forwardHit = GeometryHelper.intersectCircleWithSegment(center.copy(), radius, pt1.copy(),
					point.copy(), point1_out);
			point1_out[0].assignFrom(point1);
			if (forwardHit) {
				result.addItem(point1.copy());
			}
			point1_out[0] = point1;

			boolean backwardHit = GeometryHelper.intersectCircleWithSegment(center.copy(), radius, point.copy(),
					pt1.copy(), point1_out);
			point1_out[0].assignFrom(point1);
			if (backwardHit) {
				result.addItem(point1.copy());
			}
			point.assignFrom(pt1);
		}

		return result;
	}

	/**
	 * Cached values 6 and 7 replace the rect's start point per axis; a cached 0 counts as unset,
	 * so a real coordinate of 0 also falls back.
	 */
	private Point2 getShapeCenter(ShapeNode shape) {
		Ellipse rect = shape.getLayoutRect().copy();
		double x = shape.getCachedValue(6);
		if (x == 0) {
			x = rect.getStartPoint().getX();
		}

		double y = shape.getCachedValue(7);
		if (y == 0) {
			y = rect.getStartPoint().getY();
		}

		return new Point2(x, y);
	}

	/**
	 * Starts at the parent, so a node whose own rule is a CircularArrangement never matches
	 * itself; with no match the root is returned.
	 */
	private LayoutNode findParentGroup(LayoutNode node) {
		for (LayoutNode ancestor = node.getParent(); ancestor != null; ancestor = ancestor.getParent()) {
			if (TypeUtils.isOfType(ancestor.getLayoutRule(), CircularArrangement.class)) {
				return ancestor;
			}
		}
		return node.getRoot();
	}

	/**
	 * Settings of any other type throw ClassCastException.
	 */
	private RoutingOptions getOptions() {
		return (RoutingOptions) this.getSettings();
	}
}
