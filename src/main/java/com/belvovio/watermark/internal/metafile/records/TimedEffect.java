/*
 * Record holding a Matrix, an int rectangle as left, top, right and bottom, flags, mode, six long
 * time values, a count, an index and an ImageData, each set through its own setter after the
 * EmfRecord copy constructor. Time values one through five also have getters, while time6 can be
 * set but has no getter here. Equality and hashing both start from the base record and then take
 * every field in declaration order.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class TimedEffect extends AbstractRecordBase {
	private Matrix matrix;
	private int left;
	private int top;
	private int right;
	private int bottom;
	private int flags;
	private int mode;
	/**
	 * Each time value takes part in both equals and hashCode, time6 included.
	 */
	private long time1;
	private long time2;
	private long time3;
	private long time4;
	private long time5;
	private long time6;
	private int count;
	private int index;
	private ImageData effect;
	
	public TimedEffect(EmfRecord record) {
		super(record);
		
	}
	
	public final void setMatrix(Matrix value) {
		matrix = value;
	}
	
	public final void setLeft(int value) {
		left = value;
	}
	
	public final void setTop(int value) {
		top = value;
	}
	
	public final void setRight(int value) {
		right = value;
	}
	
	public final void setBottom(int value) {
		bottom = value;
	}
	
	public final void setFlags(int value) {
		flags = value;
	}
	
	public final void setMode(int value) {
		mode = value;
	}
	
	
	public final long getTime1() {
		
		return this.time1; }
	
	public final void setTime1(long value) {
		this.time1 = value; }
	
	
	public final long getTime2() {
		
		return this.time2; }
	
	public final void setTime2(long value) {
		this.time2 = value; }
	
	
	public final long getTime3() {
		
		return this.time3; }
	
	public final void setTime3(long value) {
		this.time3 = value; }
	
	
	public final long getTime4() {
		
		return this.time4; }
	
	public final void setTime4(long value) {
		this.time4 = value; }
	
	
	public final long getTime5() {
		
		return this.time5; }
	
	public final void setTime5(long value) {
		this.time5 = value; }
	
	public final void setTime6(long value) {
		time6 = value;
	}
	
	public final void setCount(int value) {
		count = value;
	}
	
	public final void setIndex(int value) {
		index = value;
	}
	
	public final void setEffect(ImageData value) {
		effect = value;
	}
	
	/**
	 * deepEquals covers the inherited state first. After it, references go through equalsNullSafe
	 * and primitives through ==, stopping at the first difference. Keeping this list in step with
	 * hashCode keeps equal records hashing alike.
	 */
	protected final boolean equalsFields(TimedEffect other) {
		return super.deepEquals(other)
				&& ObjectHelper.equalsNullSafe(this.matrix, other.matrix)
				&& this.left == other.left
				&& this.top == other.top
				&& this.right == other.right
				&& this.bottom == other.bottom
				&& this.flags == other.flags
				&& this.mode == other.mode
				&& this.time1 == other.time1
				&& this.time2 == other.time2
				&& this.time3 == other.time3
				&& this.time4 == other.time4
				&& this.time5 == other.time5
				&& this.time6 == other.time6
				&& this.count == other.count
				&& this.index == other.index
				&& ObjectHelper.equalsNullSafe(this.effect, other.effect);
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
		// The cast relies on the typeOf comparison above.
		return equalsFields((TimedEffect)obj);
	}
	
	@Override
	public int hashCode() {
		// Each step is result = result * 397 ^ next field, with int overflow wrapping silently.
		// With a base hash of 0, a null matrix and left = 1, the result is 0 after the matrix and
		// 1 after left, and it becomes 397 ^ top once top is folded in.
		int result = super.hashCode();
		result = (result * 397) ^ ((matrix != null) ? matrix.hashCode(): 0);
		result = (result * 397) ^ this.left;
		result = (result * 397) ^ this.top;
		result = (result * 397) ^ this.right;
		result = (result * 397) ^ this.bottom;
		result = (result * 397) ^ this.flags;
		result = (result * 397) ^ this.mode;
		// Casting each long keeps its low 32 bits, so a time of 4294967297 hashes like 1, though
		// equals keeps the two distinct.
		result = (result * 397) ^ (int)this.time1;
		result = (result * 397) ^ (int)this.time2;
		result = (result * 397) ^ (int)this.time3;
		result = (result * 397) ^ (int)this.time4;
		result = (result * 397) ^ (int)this.time5;
		result = (result * 397) ^ (int)this.time6;
		result = (result * 397) ^ this.count;
		result = (result * 397) ^ this.index;
		result = (result * 397) ^ ((effect != null) ? effect.hashCode(): 0);
		return result;
	}
}
