/*
 * Models a four-point face whose points and flags value are registered under "AcDbFace". The
 * constructor creates the points through the setters, registers each one with this entity, builds
 * flags with a short default of 0, and sets type code 1. copyFrom first copies the base state.
 * When the source is also a FaceEntity, it then takes over that entity's point and flags objects
 * by reference.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadGraphicalEntity;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.table.ICadObjectState;
import com.belvovio.watermark.internal.c.a.pd.internal.table.Point3D;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;

public class FaceEntity extends CadGraphicalEntity {
	private Point3D firstPoint;
	private Point3D secondPoint;
	private Point3D thirdPoint;
	private Point3D fourthPoint;
	private IntValue flags;

	public FaceEntity() {
		setFirstPoint(Point3D.of(10, 20, 30));
		setSecondPoint(Point3D.of(11, 21, 31));
		setThirdPoint(Point3D.of(12, 22, 32));
		setFourthPoint(Point3D.of(13, 23, 33));

		// Registration runs after all four setters, so each getter returns the point just created.
		getFirstPoint().register("AcDbFace", this);
		getSecondPoint().register("AcDbFace", this);
		getThirdPoint().register("AcDbFace", this);
		getFourthPoint().register("AcDbFace", this);

		// getFlags reads this IntValue, so a fresh face reports the default passed here until
		// setFlags or copyFrom changes it.
		flags = (IntValue) DxfValueFactory.createValueWithDefault(70, 1, (short) 0);
		register("AcDbFace", flags);
		setTypeCode(1);
	}

	public short getFlags() {
		return flags.getValue();
	}

	public void setFlags(short value) {
		flags.setValue(value);
	}

	public Point3D getFirstPoint() {
		return firstPoint;
	}

	public void setFirstPoint(Point3D value) {
		firstPoint = value;
	}

	public Point3D getFourthPoint() {
		return fourthPoint;
	}

	public void setFourthPoint(Point3D value) {
		fourthPoint = value;
	}

	public Point3D getSecondPoint() {
		return secondPoint;
	}

	public void setSecondPoint(Point3D value) {
		secondPoint = value;
	}

	public Point3D getThirdPoint() {
		return thirdPoint;
	}

	public void setThirdPoint(Point3D value) {
		thirdPoint = value;
	}

	@Override
	public void copyFrom(ICadObjectState state) {
		super.copyFrom(state);
		// When safeCast gives null, only the base state copied above is kept.
		FaceEntity faceEntity = TypeConverter.safeCast(state, FaceEntity.class);
		if (faceEntity != null) {
			setFirstPoint(faceEntity.getFirstPoint());
			setFourthPoint(faceEntity.getFourthPoint());
			// After this assignment both entities share one IntValue, so setFlags on either one
			// changes both. The four points are shared the same way.
			flags = faceEntity.flags;
			setSecondPoint(faceEntity.getSecondPoint());
			setThirdPoint(faceEntity.getThirdPoint());
		}
	}

}
