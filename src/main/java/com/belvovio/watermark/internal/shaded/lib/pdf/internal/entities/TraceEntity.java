/*
 * Models a trace with four points and a thickness, grouped under "AcDbTrace". The constructor sets
 * type code 51 and registers the entity's state. It then creates each point through its setter and
 * registers it right away, and finally builds the thickness as a referenced value tied to this
 * entity. setThickness writes into that value object, while the point setters only replace the
 * field.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadEntityBase;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;

public class TraceEntity extends CadEntityBase {
	private Point3D firstPoint;
	private Point3D secondPoint;
	private Point3D thirdPoint;
	private Point3D fourthPoint;
	private DoubleProperty thicknessProperty;

	public TraceEntity()
	{
		setTypeCode(51);
		// The entity's own state is registered under the group before any of its points.
		getState().register("AcDbTrace", this);
		setFirstPoint(Point3D.of(10, 20, 30));
		getFirstPoint().register("AcDbTrace", this);
		setSecondPoint(Point3D.of(11, 21, 31));
		getSecondPoint().register("AcDbTrace", this);
		setThirdPoint(Point3D.of(12, 22, 32));
		getThirdPoint().register("AcDbTrace", this);
		setFourthPoint(Point3D.of(13, 23, 33));
		getFourthPoint().register("AcDbTrace", this);
		// Unlike the points, thickness joins the group through the factory call instead of a
		// register call.
		thicknessProperty = (DoubleProperty) DxfValueFactory.createReferencedValue(39, this, "AcDbTrace");
	}

	public Point3D getFirstPoint()
	{
		return firstPoint;
	}

	public void setFirstPoint(Point3D value)
	{
		firstPoint = value;
	}

	public Point3D getFourthPoint()
	{
		return fourthPoint;
	}

	public void setFourthPoint(Point3D value)
	{
		fourthPoint = value;
	}

	public Point3D getSecondPoint()
	{
		return secondPoint;
	}

	public void setSecondPoint(Point3D value)
	{
		secondPoint = value;
	}

	/**
	 * Writes through to the factory-built object; this class never reassigns the field after
	 * construction.
	 */
	public void setThickness(double value)
	{
		thicknessProperty.setValue(value);
	}

	public Point3D getThirdPoint()
	{
		return thirdPoint;
	}

	public void setThirdPoint(Point3D value)
	{
		thirdPoint = value;
	}
}
