/*
 * Rebuilds a shape's cells from its fallback shape, or from the shape itself where a method allows
 * that. Position, size and angle values are passed with their source formula through a
 * PositionMapper built over a ShapeContext, while flags, behaviors and names are copied unchanged.
 * Separate entry points cover controls, the pin and size transform, the text transform, connection
 * points, geometry sections and the transforms of group children, and each entry point creates its
 * own mapper over the caller's context. Calls to context.update(shape) sit between steps so that
 * values mapped later are evaluated against the cells written just before them. Geometry is copied
 * in two passes: segments are cloned and mapped into a new section, then re-mapped in place by
 * applyGeometryFormulas once the shape position has been applied.
 */
package com.belvovio.watermark.internal.diagram.connector;

import java.util.Iterator;

/// <summary>
/// Provides fallback positions and geometry for shapes.
/// </summary>
class ShapeFallback {
	/**
	 * Replaces the shape's controls with mapped copies of the fallback shape's controls. When
	 * there is no fallback shape, or it has no controls, the method returns before clearing, so
	 * the shape keeps its own controls rather than ending up with none.
	 */
	public static void applyGeometryFormulas(Shape shape, ShapeContext context) throws Exception {
		if (shape.getFallbackShape() == null || shape.getFallbackShape().getControls().getCount() == 0) {
			return;
		}

		// Remove all Controls
		shape.getControls().clear();

		// Set fallback controls
		Iterator iterator = shape.getFallbackShape().getControls().iterator();
		while (iterator.hasNext()) {
			Control newControl = copyControl((Control) iterator.next(), context);
			// Each copy is added first, and its ID is then set to the value add returned plus one,
			// so a return of 0 gives ID 1; IDs follow the order in which the fallback's iterator
			// yields the controls.
			newControl.setID(shape.getControls().add(newControl) + 1);
		}
	}

	/**
	 * Builds a detached Control: the name is shared, the four position cells are mapped from each
	 * source formula and value, and the two behavior cells are copied as raw values without
	 * mapping. This method sets only values on the new cells and copies no formula text.
	 */
	private static Control copyControl(Control control, ShapeContext context) throws Exception {
		Control newControl = new Control();
		PositionMapper mapper = new PositionMapper(context);

		newControl.setName(control.getName());

		// Position
		newControl.getX().setValue(mapper.map(control.getX().getFormula(), control.getX().getValue()));
		newControl.getY().setValue(mapper.map(control.getY().getFormula(), control.getY().getValue()));

		// Dynamic origin
		newControl.getXDynamic().setValue(mapper.map(control.getXDynamic().getFormula(), control.getXDynamic().getValue()));
		newControl.getYDynamic().setValue(mapper.map(control.getYDynamic().getFormula(), control.getYDynamic().getValue()));

		// Behavior
		newControl.getXBehavior().setValue(control.getXBehavior().getValue());
		newControl.getYBehavior().setValue(control.getYBehavior().getValue());

		return newControl;
	}

	/// Copies the position of the Fallback Shape.
	public static void copyPosition(Shape shape, ShapeContext context) throws Exception {
		PositionMapper mapper = new PositionMapper(context);
		// With no fallback shape, the shape acts as its own source, so its LocPin cells are
		// re-mapped from their own formulas and current values.
		Shape fallback = shape.getFallbackShape() != null ? shape.getFallbackShape() : shape;

		// Position
		shape.getTransform().getLocPinX().setValue(mapper.map(fallback.getTransform().getLocPinX().getFormula(), fallback.getTransform().getLocPinX().getValue()));
		shape.getTransform().getLocPinY().setValue(mapper.map(fallback.getTransform().getLocPinY().getFormula(), fallback.getTransform().getLocPinY().getValue()));
	}

	/// Copies transform of the Fallback Shape.
	public static void copyTransform(Shape shape, ShapeContext context) throws Exception {
		// Copies the transform in three stages separated by context updates: pin and size first,
		// then LocPin, then angle. Each stage's mapping therefore sees the cells written by the
		// stage before it, and moving a setValue across an update changes which values the context
		// holds when that mapping runs.
		PositionMapper mapper = new PositionMapper(context);
		Shape fallback = shape.getFallbackShape() != null ? shape.getFallbackShape() : shape;

		// Global transform
		shape.getTransform().getPinX().setValue(mapper.map(fallback.getTransform().getPinX().getFormula(), fallback.getTransform().getPinX().getValue()));
		shape.getTransform().getPinY().setValue(mapper.map(fallback.getTransform().getPinY().getFormula(), fallback.getTransform().getPinY().getValue()));
		shape.getTransform().getWidth().setValue(mapper.map(fallback.getTransform().getWidth().getFormula(), fallback.getTransform().getWidth().getValue()));
		shape.getTransform().getHeight().setValue(mapper.map(fallback.getTransform().getHeight().getFormula(), fallback.getTransform().getHeight().getValue()));

		// Apply global transform before using Shape position
		context.update(shape);

		// Transform
		shape.getTransform().getLocPinX().setValue(mapper.map(fallback.getTransform().getLocPinX().getFormula(), fallback.getTransform().getLocPinX().getValue()));
		shape.getTransform().getLocPinY().setValue(mapper.map(fallback.getTransform().getLocPinY().getFormula(), fallback.getTransform().getLocPinY().getValue()));
		// The second update publishes the new LocPin so that the angle mapping below runs against
		// the complete position.
		context.update(shape);
		shape.getTransform().getAngle().setValue(mapper.map(fallback.getTransform().getAngle().getFormula(), fallback.getTransform().getAngle().getValue()));
	}

	/// Copies inherited layout of the Fallback Shape.
	public static void copyInheritedLayout(Shape shape, ShapeContext context) throws Exception {
		// Rebuilds the text transform in order: pin from the fallback, inherited formulas, size
		// from the fallback, LocPin centered on the new size, then angle. The angle is mapped only
		// after two context updates, one after the size is set and one after the centering.
		PositionMapper mapper = new PositionMapper(context);
		Shape fallback = shape.getFallbackShape() != null ? shape.getFallbackShape() : shape;

		// Get position
		shape.getTextTransform().getPinX().setValue(shape.getTransform().getLocPinX().getValue());
		// The text pin is first set to the shape's LocPin. When there is no fallback shape,
		// fallback is the shape itself, so the mapping below reads these just-written values as
		// its input; with a fallback shape, the next two lines overwrite them from the fallback's
		// text pin.
		shape.getTextTransform().getPinY().setValue(shape.getTransform().getLocPinY().getValue());

		// Layout properties
		shape.getTextTransform().getPinX().setValue(mapper.map(fallback.getTextTransform().getPinX().getFormula(), fallback.getTextTransform().getPinX().getValue()));
		shape.getTextTransform().getPinY().setValue(mapper.map(fallback.getTextTransform().getPinY().getFormula(), fallback.getTextTransform().getPinY().getValue()));
		FormulasHelper.setInheritedFormulas(shape.getTextTransform());

		// Set width/height
		shape.getTextTransform().getWidth().setValue(mapper.map(fallback.getTextTransform().getWidth().getFormula(), fallback.getTextTransform().getWidth().getValue()));
		shape.getTextTransform().getHeight().setValue(mapper.map(fallback.getTextTransform().getHeight().getFormula(), fallback.getTextTransform().getHeight().getValue()));

		// Apply layout properties before using them
		context.update(shape);
		// The text LocPin is placed at the center of the new text box: a width of 2.0 and a height
		// of 0.5 give LocPinX 1.0 and LocPinY 0.25. It reads the size just set, not the fallback's
		// LocPin.
		shape.getTextTransform().getLocPinX().setValue(shape.getTextTransform().getWidth().getValue() / 2.0D);
		shape.getTextTransform().getLocPinY().setValue(shape.getTextTransform().getHeight().getValue() / 2.0D);
		// Publishes the centered LocPin before the angle is mapped.
		context.update(shape);

		// Angle
		shape.getTextTransform().getAngle().setValue(mapper.map(fallback.getTextTransform().getAngle().getFormula(), fallback.getTextTransform().getAngle().getValue()));
	}

	/// Copies connections of the Fallback Shape.
	public static void copyConnections(Shape shape, ShapeContext context) throws Exception {
		// Appends mapped copies of the fallback's connection points to the shape's existing ones
		// without clearing them first. The fallback shape is read without a null check, so this
		// needs a shape that has one; a fallback with no connections leaves the shape unchanged.
		if (shape.getFallbackShape().getConnections().getCount() == 0) {
			return;
		}
		// Set fallback connections
		Iterator iterator = shape.getFallbackShape().getConnections().iterator();
		while (iterator.hasNext()) {
			Connection newConnection = copyConnection((Connection) iterator.next(), context);
			// Unlike controls and geometry segments, the index here is the value add returns, with
			// no +1 applied.
			newConnection.setIX(shape.getConnections().add(newConnection));
		}
	}

	/**
	 * Copies one connection point: the direction values, ID, Name and NameU are carried over
	 * unchanged, X and Y are mapped, and inherited formulas are then set on the new object before
	 * the caller adds it to the shape.
	 */
	private static Connection copyConnection(Connection connection, ShapeContext context) throws Exception {
		Connection newConnection = new Connection();
		PositionMapper mapper = new PositionMapper(context);

		newConnection.getDirX().setValue(connection.getDirX().getValue());
		newConnection.getDirY().setValue(connection.getDirY().getValue());
		newConnection.setID(connection.getID());
		newConnection.setName(connection.getName());
		newConnection.setNameU(connection.getNameU());

		newConnection.getX().setValue(mapper.map(connection.getX().getFormula(), connection.getX().getValue()));
		newConnection.getY().setValue(mapper.map(connection.getY().getFormula(), connection.getY().getValue()));

		FormulasHelper.setInheritedFormulas(newConnection);

		return newConnection;
	}

	/// Copies geometries of the Fallback Shape.
	public static void copyGeometries(Shape shape, ShapeContext context) throws Exception {
		// Appends a mapped copy of each fallback geometry section. Like copyConnections, it needs
		// a non-null fallback shape and keeps the shape's existing sections.
		if (shape.getFallbackShape().getGeoms().getCount() == 0) {
			return;
		}
		Iterator iterator = shape.getFallbackShape().getGeoms().iterator();
		while (iterator.hasNext()) {
			// The returned section is ignored because copyGeometry has already added it to the
			// shape.
			copyGeometry(shape, (Geom) iterator.next(), context);
		}
	}

	/**
	 * Builds a new section and adds it to the shape before filling it, with its IX set to the
	 * value add returns. Each source segment then gets mapped values from the matching copy
	 * helper, an IX equal to the coordinates' add result plus one, and the source's X and Y
	 * formula text. After the loop the shape position is applied, the section is re-mapped in
	 * place, and inherited formulas are set on every segment except NURBSTo.
	 */
	private static Geom copyGeometry(Shape shape, Geom geometry, ShapeContext context) throws Exception {
		Geom newGeometry = new Geom();

		// Properties
		newGeometry.getNoFill().setValue(geometry.getNoFill().getValue());
		newGeometry.getNoLine().setValue(geometry.getNoLine().getValue());
		newGeometry.getNoShow().setValue(geometry.getNoShow().getValue());
		newGeometry.getNoSnap().setValue(geometry.getNoSnap().getValue());

		newGeometry.setIX(shape.getGeoms().add(newGeometry));
		PositionMapper mapper = new PositionMapper(context);

		// The context is updated before each segment, so a later segment is mapped against the
		// shape as it stands after the earlier segments were added to the new section.
		for (GeomSegment segment : (Iterable<GeomSegment>) geometry.getCoordinates()) {
			GeomSegment newSegment = null;

			// Apply updates on the fallbacks only
			context.update(shape);

			// Setting GeometrySegments
			if (segment instanceof MoveTo) {
				// For MoveTo the X and Y formula text is copied before the segment is added; for
				// every other matched type it is copied after, so only a MoveTo enters the
				// coordinates with its formulas already set.
				newSegment = new MoveTo();
				copyMoveTo(mapper, (MoveTo) newSegment, (MoveTo) segment);

				((MoveTo) newSegment).getX().getFormula().setF(((MoveTo) segment).getX().getFormula().getF());
				((MoveTo) newSegment).getY().getFormula().setF(((MoveTo) segment).getY().getFormula().getF());

				// Segment indexes are the add result plus one, so a segment for which add returns
				// 0 gets IX 1.
				newSegment.setIX(newGeometry.getCoordinates().addMoveTo((MoveTo) newSegment) + 1);

			} else if (segment instanceof LineTo) {
				newSegment = new LineTo();
				copyLineTo(mapper, (LineTo) newSegment, (LineTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addLineTo((LineTo) newSegment) + 1);

				((LineTo) newSegment).getX().getFormula().setF(((LineTo) segment).getX().getFormula().getF());
				((LineTo) newSegment).getY().getFormula().setF(((LineTo) segment).getY().getFormula().getF());

			} else if (segment instanceof EllipticalArcTo) {
				newSegment = new EllipticalArcTo();
				copyEllipticalArcTo(mapper, (EllipticalArcTo) newSegment, (EllipticalArcTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addEllipticalArcTo((EllipticalArcTo) newSegment) + 1);

				((EllipticalArcTo) newSegment).getX().getFormula().setF(((EllipticalArcTo) segment).getX().getFormula().getF());
				((EllipticalArcTo) newSegment).getY().getFormula().setF(((EllipticalArcTo) segment).getY().getFormula().getF());

			} else if (segment instanceof ArcTo) {
				newSegment = new ArcTo();
				copyArcTo(mapper, (ArcTo) newSegment, (ArcTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addArcTo((ArcTo) newSegment) + 1);

				((ArcTo) newSegment).getX().getFormula().setF(((ArcTo) segment).getX().getFormula().getF());
				((ArcTo) newSegment).getY().getFormula().setF(((ArcTo) segment).getY().getFormula().getF());

			} else if (segment instanceof SplineStart) {
				newSegment = new SplineStart();
				copySplineStart(mapper, (SplineStart) newSegment, (SplineStart) segment);

				newSegment.setIX(newGeometry.getCoordinates().addSplineStart((SplineStart) newSegment) + 1);

				((SplineStart) newSegment).getX().getFormula().setF(((SplineStart) segment).getX().getFormula().getF());
				((SplineStart) newSegment).getY().getFormula().setF(((SplineStart) segment).getY().getFormula().getF());

			} else if (segment instanceof SplineKnot) {
				newSegment = new SplineKnot();
				copySplineKnot(mapper, (SplineKnot) newSegment, (SplineKnot) segment);

				newSegment.setIX(newGeometry.getCoordinates().addSplineKnot((SplineKnot) newSegment) + 1);

				((SplineKnot) newSegment).getX().getFormula().setF(((SplineKnot) segment).getX().getFormula().getF());
				((SplineKnot) newSegment).getY().getFormula().setF(((SplineKnot) segment).getY().getFormula().getF());

			} else if (segment instanceof Ellipse) {
				newSegment = new Ellipse();
				copyEllipse(mapper, (Ellipse) newSegment, (Ellipse) segment);

				newSegment.setIX(newGeometry.getCoordinates().addEllipse((Ellipse) newSegment) + 1);

				((Ellipse) newSegment).getX().getFormula().setF(((Ellipse) segment).getX().getFormula().getF());
				((Ellipse) newSegment).getY().getFormula().setF(((Ellipse) segment).getY().getFormula().getF());

			} else if (segment instanceof PolylineTo) {
				newSegment = new PolylineTo();
				copyPolylineTo(mapper, (PolylineTo) newSegment, (PolylineTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addPolylineTo((PolylineTo) newSegment) + 1);

				((PolylineTo) newSegment).getX().getFormula().setF(((PolylineTo) segment).getX().getFormula().getF());
				((PolylineTo) newSegment).getY().getFormula().setF(((PolylineTo) segment).getY().getFormula().getF());

			} else if (segment instanceof RelMoveTo) {
				newSegment = new RelMoveTo();
				copyRelMoveTo(mapper, (RelMoveTo) newSegment, (RelMoveTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addRelMoveTo((RelMoveTo) newSegment) + 1);

				((RelMoveTo) newSegment).getX().getFormula().setF(((RelMoveTo) segment).getX().getFormula().getF());
				((RelMoveTo) newSegment).getY().getFormula().setF(((RelMoveTo) segment).getY().getFormula().getF());

			} else if (segment instanceof RelLineTo) {
				newSegment = new RelLineTo();
				copyRelLineTo(mapper, (RelLineTo) newSegment, (RelLineTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addRelLineTo((RelLineTo) newSegment) + 1);

				((RelLineTo) newSegment).getX().getFormula().setF(((RelLineTo) segment).getX().getFormula().getF());
				((RelLineTo) newSegment).getY().getFormula().setF(((RelLineTo) segment).getY().getFormula().getF());

			} else if (segment instanceof RelEllipticalArcTo) {
				newSegment = new RelEllipticalArcTo();
				copyRelEllipticalArcTo(mapper, (RelEllipticalArcTo) newSegment, (RelEllipticalArcTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addRelEllipticalArcTo((RelEllipticalArcTo) newSegment) + 1);

				((RelEllipticalArcTo) newSegment).getX().getFormula().setF(((RelEllipticalArcTo) segment).getX().getFormula().getF());
				((RelEllipticalArcTo) newSegment).getY().getFormula().setF(((RelEllipticalArcTo) segment).getY().getFormula().getF());

			} else if (segment instanceof RelCubBezTo) {
				newSegment = new RelCubBezTo();
				copyRelCubicBezierTo(mapper, (RelCubBezTo) newSegment, (RelCubBezTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addRelCubBezTo((RelCubBezTo) newSegment) + 1);

				((RelCubBezTo) newSegment).getX().getFormula().setF(((RelCubBezTo) segment).getX().getFormula().getF());
				((RelCubBezTo) newSegment).getY().getFormula().setF(((RelCubBezTo) segment).getY().getFormula().getF());

			} else if (segment instanceof RelQuadBezTo) {
				newSegment = new RelQuadBezTo();
				copyRelQuadraticBezierTo(mapper, (RelQuadBezTo) newSegment, (RelQuadBezTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addRelQuadBezTo((RelQuadBezTo) newSegment) + 1);

				((RelQuadBezTo) newSegment).getX().getFormula().setF(((RelQuadBezTo) segment).getX().getFormula().getF());
				((RelQuadBezTo) newSegment).getY().getFormula().setF(((RelQuadBezTo) segment).getY().getFormula().getF());

			} else if (segment instanceof NURBSTo) {
				// NURBSTo also receives a new NurbsData formula object built from the source's
				// formula text, and its raw NurbsData value is copied across; its other cells go
				// through copyNurbsTo.
				newSegment = new NURBSTo();
				copyNurbsTo(mapper, (NURBSTo) newSegment, (NURBSTo) segment);

				newSegment.setIX(newGeometry.getCoordinates().addNurbsTo((NURBSTo) newSegment) + 1);

				((NURBSTo) newSegment).getX().getFormula().setF(((NURBSTo) segment).getX().getFormula().getF());
				((NURBSTo) newSegment).getY().getFormula().setF(((NURBSTo) segment).getY().getFormula().getF());

				((NURBSTo) newSegment).getNurbsData().setFormula(
						new FormatType23(138, ((NURBSTo) segment).getNurbsData().getFormula().getF(), ""));
				((NURBSTo) newSegment).getNurbsData().setValue(((NURBSTo) segment).getNurbsData().getValue());
			}

			// A segment whose type matches none of the branches above leaves newSegment null and
			// is deep-cloned instead, with no mapping, and takes its index from
			// InheriteHelper.addCoordinateByType plus one.
			if (newSegment == null) {
				newSegment = (GeomSegment) segment.deepClone();

				newSegment.setIX(InheriteHelper.addCoordinateByType(newGeometry, newSegment) + 1);
			}
		}

		// Apply Shape position
		context.update(shape);

		// Second pass over the new section: each segment's values are re-mapped from its own
		// copied formulas now that the shape position has been applied, replacing the values
		// computed in the first loop.
		applyGeometryFormulas(shape, newGeometry, context);

		// Update GeometrySegments formulas
		for (GeomSegment segment : (Iterable<GeomSegment>) newGeometry.getCoordinates()) {
			// NURBSTo segments are left out of setInheritedFormulas and keep the formulas assigned
			// while they were copied.
			if (segment instanceof NURBSTo) {
				continue;
			}
			FormulasHelper.setInheritedFormulas(segment);
		}

		return newGeometry;
	}

	/**
	 * Re-evaluates a section in place. Each segment is passed as both state and fallback, so the
	 * mapper reads the segment's own formula and current value and writes the result back into the
	 * same cell, with the context updated before each segment. NURBSTo and any type not listed are
	 * left unchanged, and nothing is cloned or added here.
	 */
	public static void applyGeometryFormulas(Shape shape, Geom geometry, ShapeContext context) throws Exception {
		PositionMapper mapper = new PositionMapper(context);
		for (GeomSegment segment : (Iterable<GeomSegment>) geometry.getCoordinates()) {
			// Apply updates on the fallbacks only
			context.update(shape);

			if (segment instanceof MoveTo) {
				copyMoveTo(mapper, (MoveTo) segment, (MoveTo) segment);
			} else if (segment instanceof LineTo) {
				copyLineTo(mapper, (LineTo) segment, (LineTo) segment);
			} else if (segment instanceof EllipticalArcTo) {
				copyEllipticalArcTo(mapper, (EllipticalArcTo) segment, (EllipticalArcTo) segment);
			} else if (segment instanceof ArcTo) {
				copyArcTo(mapper, (ArcTo) segment, (ArcTo) segment);
			} else if (segment instanceof SplineStart) {
				copySplineStart(mapper, (SplineStart) segment, (SplineStart) segment);
			} else if (segment instanceof SplineKnot) {
				copySplineKnot(mapper, (SplineKnot) segment, (SplineKnot) segment);
			} else if (segment instanceof Ellipse) {
				copyEllipse(mapper, (Ellipse) segment, (Ellipse) segment);
			} else if (segment instanceof PolylineTo) {
				copyPolylineTo(mapper, (PolylineTo) segment, (PolylineTo) segment);
			} else if (segment instanceof RelMoveTo) {
				copyRelMoveTo(mapper, (RelMoveTo) segment, (RelMoveTo) segment);
			} else if (segment instanceof RelLineTo) {
				copyRelLineTo(mapper, (RelLineTo) segment, (RelLineTo) segment);
			} else if (segment instanceof RelEllipticalArcTo) {
				copyRelEllipticalArcTo(mapper, (RelEllipticalArcTo) segment, (RelEllipticalArcTo) segment);
			} else if (segment instanceof RelCubBezTo) {
				copyRelCubicBezierTo(mapper, (RelCubBezTo) segment, (RelCubBezTo) segment);
			} else if (segment instanceof RelQuadBezTo) {
				copyRelQuadraticBezierTo(mapper, (RelQuadBezTo) segment, (RelQuadBezTo) segment);
			}
		}
	}

	/**
	 * Maps X and Y from fallback into state. A null fallback makes state its own source, the same
	 * in-place re-mapping that applyGeometryFormulas gets by passing one object twice. The helpers
	 * below follow this pattern and differ only in which cells they map and which they copy raw.
	 */
	private static void copyMoveTo(PositionMapper mapper, MoveTo state, MoveTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
	}

	/**
	 * As copyMoveTo: only X and Y are mapped.
	 */
	private static void copyLineTo(PositionMapper mapper, LineTo state, LineTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
	}

	/**
	 * Maps X, Y and the A to D cells; nothing is copied raw.
	 */
	private static void copyEllipticalArcTo(PositionMapper mapper, EllipticalArcTo state, EllipticalArcTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
		state.getB().setValue(mapper.map(fallback.getB().getFormula(), fallback.getB().getValue()));
		state.getC().setValue(mapper.map(fallback.getC().getFormula(), fallback.getC().getValue()));
		state.getD().setValue(mapper.map(fallback.getD().getFormula(), fallback.getD().getValue()));
	}

	/**
	 * Maps X and Y plus the A cell only.
	 */
	private static void copyArcTo(PositionMapper mapper, ArcTo state, ArcTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
	}

	/**
	 * Maps X, Y, A, B and C; Degree is copied as a raw value without passing its formula through
	 * the mapper.
	 */
	private static void copySplineStart(PositionMapper mapper, SplineStart state, SplineStart fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
		state.getB().setValue(mapper.map(fallback.getB().getFormula(), fallback.getB().getValue()));
		state.getC().setValue(mapper.map(fallback.getC().getFormula(), fallback.getC().getValue()));
		state.getDegree().setValue(fallback.getDegree().getValue());
	}

	/**
	 * Maps X, Y and A only.
	 */
	private static void copySplineKnot(PositionMapper mapper, SplineKnot state, SplineKnot fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
	}

	/**
	 * Maps X, Y and the A to D cells; nothing is copied raw.
	 */
	private static void copyEllipse(PositionMapper mapper, Ellipse state, Ellipse fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
		state.getB().setValue(mapper.map(fallback.getB().getFormula(), fallback.getB().getValue()));
		state.getC().setValue(mapper.map(fallback.getC().getFormula(), fallback.getC().getValue()));
		state.getD().setValue(mapper.map(fallback.getD().getFormula(), fallback.getD().getValue()));
	}

	/**
	 * Maps X and Y; the Polyline cell is copied as a raw value without passing its formula through
	 * the mapper.
	 */
	private static void copyPolylineTo(PositionMapper mapper, PolylineTo state, PolylineTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getPolyline().setValue(fallback.getPolyline().getValue());
	}

	/**
	 * Maps X and Y only.
	 */
	private static void copyRelMoveTo(PositionMapper mapper, RelMoveTo state, RelMoveTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
	}

	/**
	 * Maps X and Y only, as for RelMoveTo.
	 */
	private static void copyRelLineTo(PositionMapper mapper, RelLineTo state, RelLineTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
	}

	/**
	 * Maps X, Y and the A to D cells.
	 */
	private static void copyRelEllipticalArcTo(PositionMapper mapper, RelEllipticalArcTo state, RelEllipticalArcTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}

		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
		state.getB().setValue(mapper.map(fallback.getB().getFormula(), fallback.getB().getValue()));
		state.getC().setValue(mapper.map(fallback.getC().getFormula(), fallback.getC().getValue()));
		state.getD().setValue(mapper.map(fallback.getD().getFormula(), fallback.getD().getValue()));

	}

	/**
	 * Maps X, Y and the A to D cells.
	 */
	private static void copyRelCubicBezierTo(PositionMapper mapper, RelCubBezTo state, RelCubBezTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
		state.getB().setValue(mapper.map(fallback.getB().getFormula(), fallback.getB().getValue()));
		state.getC().setValue(mapper.map(fallback.getC().getFormula(), fallback.getC().getValue()));
		state.getD().setValue(mapper.map(fallback.getD().getFormula(), fallback.getD().getValue()));
	}

	/**
	 * Maps X, Y, A and B; there are no C or D cells to map.
	 */
	private static void copyRelQuadraticBezierTo(PositionMapper mapper, RelQuadBezTo state, RelQuadBezTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
		state.getB().setValue(mapper.map(fallback.getB().getFormula(), fallback.getB().getValue()));
	}

	/**
	 * Maps X, Y and the A to D cells; NurbsData is not handled here, since copyGeometry sets it
	 * separately, and applyGeometryFormulas never calls this helper.
	 */
	private static void copyNurbsTo(PositionMapper mapper, NURBSTo state, NURBSTo fallback) throws Exception {
		if (fallback == null) {
			fallback = state;
		}
		state.getX().setValue(mapper.map(fallback.getX().getFormula(), fallback.getX().getValue()));
		state.getY().setValue(mapper.map(fallback.getY().getFormula(), fallback.getY().getValue()));
		state.getA().setValue(mapper.map(fallback.getA().getFormula(), fallback.getA().getValue()));
		state.getB().setValue(mapper.map(fallback.getB().getFormula(), fallback.getB().getValue()));
		state.getC().setValue(mapper.map(fallback.getC().getFormula(), fallback.getC().getValue()));
		state.getD().setValue(mapper.map(fallback.getD().getFormula(), fallback.getD().getValue()));
	}

	/**
	 * Turns a relative MoveTo into an absolute one under the given section's parent by writing
	 * formulas that scale the stored value by the shape size: if the X value is the double 0.25,
	 * the X formula text becomes Width*0.25. Only formula text is set here; no value or index is
	 * assigned.
	 */
	public static MoveTo toMoveTo(RelMoveTo segment, Geom state) {
		MoveTo moveTo = new MoveTo(state.getParent());
		moveTo.getX().getFormula().setF("Width*" + segment.getX().getValue());
		moveTo.getY().getFormula().setF("Height*" + segment.getY().getValue());
		return moveTo;
	}

	/**
	 * Same conversion for a relative LineTo: a Y value of the double 1.0 gives Height*1.0, because
	 * Java writes a double with its decimal point when concatenating.
	 */
	public static LineTo toLineTo(RelLineTo segment, Geom state) {
		LineTo lineTo = new LineTo(state.getParent());
		lineTo.getX().getFormula().setF("Width*" + segment.getX().getValue());
		lineTo.getY().getFormula().setF("Height*" + segment.getY().getValue());
		return lineTo;
	}

	/**
	 * Copies the transforms of the shapes of a group shape, each re-evaluated in its own context,
	 * so that they follow the group's new size.
	 */
	public static void copyGroupChildren(Shape shape, ShapeContext context) throws Exception {
		for (Shape child : shape.getShapes()) {
			// Each child gets a fresh ShapeContext built from itself, so its transform is mapped
			// against that child's context rather than the parent's.
			ShapeContext childContext = new ShapeContext(child);
			// copyTransform falls back to the child itself when it has no fallback shape, so such
			// children are re-mapped from their own cells.
			copyTransform(child, childContext);
			// The child's context is reloaded once its transform has been copied, before the
			// recursion visits the child's own children depth-first.
			childContext.reload(child);
			copyGroupChildren(child, childContext);
		}
	}
}
