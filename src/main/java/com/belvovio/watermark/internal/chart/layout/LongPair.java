package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

class LongPair extends ChartComponent {

	long low;

	long high;

	public LongPair() {}

	/**
	 Copies data to another pair.
	 
	 @param target Target pair.
*/
	public void copyTo(LongPair target) {
		// Overwrites both fields of the target, and the target must not be null.
		target.low = low;
		target.high = high;
	}

	/**
	 Creates copy of current instance.
	 
	 @return New instance from the current one.
*/
	public LongPair copy() {
		LongPair pair = new LongPair();
		this.copyTo(pair);
		return pair;
	}

	/**
	 Creates copy of current instance.
	 
	 @return New object being as a copy of the current one.
*/
	@Override
	public Object clone() {
		return copy();
	}

	private boolean sameValuesAs(LongPair pair) {
		return pair.low == this.low && pair.high == this.high;
	}

	@Override
	public boolean equals(Object obj) {
		if (ObjectHelper.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj)) {
			return true;
		}
		if (!(obj instanceof LongPair)) {
			return false;
		}
		return sameValuesAs((LongPair) obj);
	}
	@Override
	public Object Clone() {
		return copy();
	}

}
