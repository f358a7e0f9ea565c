/*
 * Record holding one Matrix on top of the state copied in from an EmfRecord. Value equality and
 * the hash both cover the base record and the matrix.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class MatrixTransform extends EmfRecord {
	private Matrix matrix;
	
	public MatrixTransform(EmfRecord record) {
		super(record);
	}
	
	public final void setMatrix(Matrix value) {
		matrix = value;
	}
	
	protected final boolean equalsFields(MatrixTransform other) {
		return super.deepEquals(other)
				&& ObjectHelper.equalsNullSafe(this.matrix, other.matrix);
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
		if(ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
		{
			return false;
		}
		return equalsFields((MatrixTransform)obj);
	}
	
	@Override
	public int hashCode() {
		// The base hash is multiplied by 397 and XORed with the matrix hash, and a null matrix
		// contributes 0. So a base hash of 2 with no matrix gives 794.
		return (super.hashCode() * 397) ^ ((matrix != null) ? matrix.hashCode(): 0);
	}
}
