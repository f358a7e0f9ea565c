/*
 * Generic surface entity built on modeler geometry. The constructor assigns the inherited
 * stringValue along with a version, a subtype name and two counts. It registers the first three
 * under "AcDbModelerGeometry" and the counts under "AcDbSurface". The count getters read the
 * current short from the factory-built IntValue objects.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;

public class SurfaceEntity extends ModelerGeometryEntity {
	private ObjectRef subtypeName;
	private IntValue uCount;
	private IntValue vCount;
	private IntValue version;

	public SurfaceEntity() {
		// ExtrudedSurfaceEntity's constructor runs after this one and replaces 53 with 55.
		setTypeCode(53);
		version = (IntValue) DxfValueFactory.createValue(70);
		stringValue = (ObjectRef) DxfValueFactory.createValue(1);
		subtypeName = (ObjectRef) DxfValueFactory.createValue(3);
		uCount = (IntValue) DxfValueFactory.createValue(71);
		vCount = (IntValue) DxfValueFactory.createValue(72);
		register("AcDbModelerGeometry", version);
		register("AcDbModelerGeometry", stringValue);
		register("AcDbModelerGeometry", subtypeName);
		register("AcDbSurface", uCount);
		register("AcDbSurface", vCount);
	}

	public short getUCount() {
		return uCount.getValue();
	}

	public short getVCount() {
		return vCount.getValue();
	}

	@Override
	public void accept(DxfVisitor visitor) {
		visitor.visit(this);
	}
}
