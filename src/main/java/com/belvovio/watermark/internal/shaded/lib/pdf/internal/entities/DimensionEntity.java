/*
 * Holds five points for a generic dimension record and turns it into the concrete dimension class
 * chosen by its dimension type. The constructor builds each point from a code triple and registers
 * it under "AcDbDimension" with this entity. createSpecificDimension picks a class name from
 * getDimensionType(), asks DimensionRegistry for a new instance, copies this entity's base state
 * into it, and then passes it the points that class uses. The points are passed by reference, so
 * the new dimension and this entity share the same Point3D objects.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.dxf.DimensionRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAlignedDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadAngularDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadDiametricDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadDimensionBase;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadOrdinateDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRadialDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadRotatedDimension;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;

public class DimensionEntity extends CadDimensionBase {
	private Point3D firstPoint;
	private Point3D secondPoint;
	private Point3D thirdPoint;
	private Point3D fourthPoint;
	private Point3D fifthPoint;

	/**
	 * Each point's three codes go up by one from the point before, from 12/22/32 for the first to
	 * 16/26/36 for the fifth.
	 */
	public DimensionEntity() {
		firstPoint = Point3D.of(12, 22, 32);
		secondPoint = Point3D.of(13, 23, 33);
		thirdPoint = Point3D.of(14, 24, 34);
		fourthPoint = Point3D.of(15, 25, 35);
		fifthPoint = Point3D.of(16, 26, 36);

		firstPoint.register("AcDbDimension", this);
		secondPoint.register("AcDbDimension", this);
		thirdPoint.register("AcDbDimension", this);
		fourthPoint.register("AcDbDimension", this);
		fifthPoint.register("AcDbDimension", this);
	}


	public CadGraphicalEntity createSpecificDimension()
	{
		// Types 0 to 6 each overwrite this default with one class name. Any other type leaves it
		// as Strings.Empty and passes that to the registry.
		String text = Strings.Empty;
		if(getDimensionType() == 0)
		{
			text = "AcDbRotatedDimension";
		}
		if(getDimensionType() == 1)
		{
			text = "AcDbAlignedDimension";
		}
		if(getDimensionType() == 2)
		{
			text = "AcDb2LineAngularDimension";
		}
		if(getDimensionType() == 3)
		{
			text = "AcDbDiametricDimension";
		}
		if(getDimensionType() == 4)
		{
			text = "AcDbRadialDimension";
		}
		if(getDimensionType() == 5)
		{
			text = "AcDb3PointAngularDimension";
		}
		if(getDimensionType() == 6)
		{
			text = "AcDbOrdinateDimension";
		}
		// The casts below assume the registry returns the class that matches the name; any other
		// class throws ClassCastException.
		CadGraphicalEntity dimension = DimensionRegistry.createDimension(text);
		if(dimension != null)
		{
			// For example, type 3 yields "AcDbDiametricDimension": copyFrom fills the shared
			// state, and only fourthPoint is added below.
			dimension.copyFrom(this);
			if(getDimensionType() == 0)
			{
				CadRotatedDimension cadRotatedDimension = (CadRotatedDimension)dimension;
				cadRotatedDimension.setFirstPoint(firstPoint);
				cadRotatedDimension.setSecondPoint(secondPoint);
				cadRotatedDimension.setThirdPoint(thirdPoint);
			}
			if(getDimensionType() == 1)
			{
				CadAlignedDimension cadAlignedDimension = (CadAlignedDimension)dimension;
				cadAlignedDimension.setFirstPoint(firstPoint);
				cadAlignedDimension.setSecondPoint(secondPoint);
				cadAlignedDimension.setThirdPoint(thirdPoint);
			}
			// The two-line angular case uses points two to five.
			if(getDimensionType() == 2)
			{
				CadAngularDimension cadAngularDimension = (CadAngularDimension)dimension;
				cadAngularDimension.setFourthPoint(fourthPoint);
				cadAngularDimension.setSecondPoint(secondPoint);
				cadAngularDimension.setThirdPoint(thirdPoint);
				cadAngularDimension.setFifthPoint(fifthPoint);
			}
			if(getDimensionType() == 3)
			{
				CadDiametricDimension cadDiametricDimension = (CadDiametricDimension)dimension;
				cadDiametricDimension.setFourthPoint(fourthPoint);
			}
			if(getDimensionType() == 4)
			{
				CadRadialDimension cadRadialDimension = (CadRadialDimension)dimension;
				cadRadialDimension.setFourthPoint(fourthPoint);
			}
			if(getDimensionType() == 5)
			{
			}
			if(getDimensionType() == 6)
			{
				CadOrdinateDimension cadOrdinateDimension = (CadOrdinateDimension)dimension;
				cadOrdinateDimension.setSecondPoint(secondPoint);
				cadOrdinateDimension.setThirdPoint(thirdPoint);
			}
			return dimension;
		}
		// Reached only when the registry gave no instance for the name.
		return null;
	}
}
