/*
 * Extends the surface entity with the data of an extruded surface: two points, three lists of
 * doubles, scale and twist values, and a sweep-path flag. The constructor runs after
 * SurfaceEntity's constructor, sets type code 55, and builds each value from a numeric code. It
 * then registers the scalar values under "AcDbModelerGeometry" or "AcDbExtrudedSurface", alongside
 * the registrations the superclass already made. The setters write into those registered objects,
 * and accept hands the entity to the visitor.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.BoolValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ColorValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;

public class ExtrudedSurfaceEntity extends SurfaceEntity {

	private Point3D startPoint;
	private Point3D endPoint;

	private GenericList<Double> xValues;
	private GenericList<Double> yValues;
	private GenericList<Double> zValues;
	private ColorValue version2;
	private DoubleProperty xScale;
	private DoubleProperty zScale;
	private DoubleProperty yScale;
	private DoubleProperty twistAngle;
	private BoolValue sweepPath;

	public ExtrudedSurfaceEntity() {
		setTypeCode(55);

		version2 = new ColorValue(90);
		startPoint = Point3D.of(10, 20, 30);
		// The getters return these list objects themselves, so callers fill them in place.
		xValues = new GenericList<Double>(16);
		yValues = new GenericList<Double>(16);
		zValues = new GenericList<Double>(16);
		// The casts assume the factory returns a DoubleProperty for codes 42 to 45 and a BoolValue
		// for 290; another type throws ClassCastException.
		xScale = (DoubleProperty) DxfValueFactory.createValue(42);
		zScale = (DoubleProperty) DxfValueFactory.createValue(43);
		yScale = (DoubleProperty) DxfValueFactory.createValue(44);
		twistAngle = (DoubleProperty) DxfValueFactory.createValue(45);
		endPoint = Point3D.of(11, 21, 31);
		sweepPath = (BoolValue) DxfValueFactory.createValue(290);
		// version2 joins the modeler-geometry group, while the extrusion values share the
		// "AcDbExtrudedSurface" group.
		register("AcDbModelerGeometry", version2);
		register("AcDbExtrudedSurface", xScale);
		register("AcDbExtrudedSurface", zScale);
		register("AcDbExtrudedSurface", yScale);
		register("AcDbExtrudedSurface", twistAngle);
		register("AcDbExtrudedSurface", sweepPath);
	}

	public Point3D getStartPoint() {
		return startPoint;
	}

	public Point3D getEndPoint() {
		return endPoint;
	}

	/**
	 * Updates the registered DoubleProperty in place rather than replacing it, so the registration
	 * keeps pointing at the current value.
	 */
	public void setXScale(double value) {
		xScale.setValue(value);
	}

	public void setYScale(double value) {
		yScale.setValue(value);
	}

	public void setZScale(double value) {
		zScale.setValue(value);
	}

	public GenericList<Double> getXValues() {
		return xValues;
	}

	public GenericList<Double> getYValues() {
		return yValues;
	}

	public GenericList<Double> getZValues() {
		return zValues;
	}

	public void setTwistAngle(double value) {
		twistAngle.setValue(value);
	}

	/**
	 * Double dispatch: the visitor's overload for this class does the work.
	 */
	@Override
	public void accept(DxfVisitor visitor) {
		visitor.visit(this);
	}
}
