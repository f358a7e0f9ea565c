/*
 * Solid variant of modeler geometry with type code 2. The constructor builds a version value, the
 * inherited string value, a subtype name and a history handle, and registers them under
 * "AcDbModelerGeometry" and "AcDb3dSolid". accept passes the entity to the visitor.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DoubleProperty;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;

public class SolidEntity extends ModelerGeometryEntity {
	private ObjectRef subtypeName;
	private ObjectRef historyHandle;
	private DoubleProperty versionProperty;

	public SolidEntity() {
		versionProperty = new DoubleProperty(70);
		// Assigning the inherited field here is what lets getStringValue and parseValues work on
		// this class.
		stringValue = (ObjectRef) DxfValueFactory.createValue(1);
		subtypeName = (ObjectRef) DxfValueFactory.createValue(3);
		historyHandle = (ObjectRef) DxfValueFactory.createValue(350);
		register("AcDbModelerGeometry", versionProperty);
		register("AcDbModelerGeometry", stringValue);
		register("AcDbModelerGeometry", subtypeName);

		// subtypeName is registered in both groups, so one object backs both entries.
		register("AcDb3dSolid", subtypeName);
		register("AcDb3dSolid", historyHandle);
		setTypeCode(2);
	}

	@Override
	public void accept(DxfVisitor visitor) {
		visitor.visit(this);
	}

}
