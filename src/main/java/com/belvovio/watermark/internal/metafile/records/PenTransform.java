/*
 * Abstract record that adds a TransformMatrix to the base record. Subclasses inherit a toString
 * that appends the transform, along with equality and hashing that include it next to the base
 * record's own state.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.util.StringHelper;

public abstract class PenTransform extends EmfRecord {
	private com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix transform;
	
	protected PenTransform(EmfRecord record) {
		super(record);
	}
	
	public final void setTransform(com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix value) {
		transform = value;
	}
	
	@Override
	public String toString() {
		// Builds the base record's text followed by ", Xform: " and the transform, filled into
		// placeholders {0} and {1}.
		return StringHelper.format("{0}, Xform: {1}", super.toString(), transform);
	}
	
	protected final boolean equalsFields(PenTransform other) {
		return super.deepEquals(other)
				&& ObjectHelper.equalsNullSafe(this.transform, other.transform);
	}
	
	@Override
	public boolean equals(Object obj) {
		if(ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}
		if(ObjectHelper.referenceEquals(this, obj))
		{
			return true;
		}
		// Records whose typeOf results differ are unequal even when their transforms match.
		if(ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}
		return equalsFields((PenTransform)obj);
	}
	
	@Override
	public int hashCode() {
		// A null transform adds 0, and otherwise its hash is XORed into the base hash times 397.
		return (super.hashCode() * 397) ^ ((transform != null) ? transform.hashCode(): 0);
	}
}
