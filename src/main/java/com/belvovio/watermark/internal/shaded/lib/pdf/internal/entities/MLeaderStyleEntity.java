/*
 * Holds multileader style values as factory-built objects. The name and the style handle are
 * referenced values tied to this entity under "AcDbMLeaderStyle". Two short settings and a handle
 * are created with no owner. The setters write into those objects, and accept passes the entity to
 * the visitor.
 */
package com.belvovio.watermark.internal.shaded.lib.pdf.internal.entities;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.table.CadModelerBase;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.ObjectRef;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;

public class MLeaderStyleEntity extends CadModelerBase {
	private ObjectRef name;
	private IntValue styleFlags;
	private IntValue alignmentType;
	private ObjectRef styleHandle;
	private ObjectRef handle;

	public MLeaderStyleEntity() {
		setTypeCode(36);
		name = (ObjectRef) DxfValueFactory.createReferencedValue(3, this, "AcDbMLeaderStyle");
		styleFlags = (IntValue) DxfValueFactory.createValue(174);
		alignmentType = (IntValue) DxfValueFactory.createValue(178);
		styleHandle = (ObjectRef) DxfValueFactory.createReferencedValue(340, this, "AcDbMLeaderStyle");
		// Unlike name and styleHandle, the handle comes from createValue, which takes no owner or
		// group name.
		handle = (ObjectRef) DxfValueFactory.createValue(5);
	}

	public void setStyleFlags(short value)
	{
		styleFlags.setValue(value);
	}

	public void setAlignmentType(short value)
	{
		alignmentType.setValue(value);
	}

	/**
	 * Stores the string in the ObjectRef built from code 5.
	 */
	public void setHandle(String value)
	{
		handle.setValue(value);
	}

	@Override
	public void accept(DxfVisitor visitor)
	{
		visitor.visit(this);
	}
}
