package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.layout.Node2;

class IndexedFlagNode extends Node2 {
	private boolean flag;
	/**
	 * Holds -1 until setIndex assigns a value.
	 */
	private int index = -1;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int value) {
		index = value;
	}

	public final boolean isFlag() {
		return flag;
	}

	public final void setFlag(boolean value) {
		flag = value;
	}
}
