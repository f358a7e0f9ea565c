package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionListData;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Node2;

class IndexedFlagNode extends Node2 {
	private boolean flag;
	private ExtensionListData extensionList;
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

	/**
	 * The extension list of the audio (its p14:media extension, ECMA-376 Part 1, 19.3.1.20 extLst),
	 * or null until set.
	 */
	public final ExtensionListData getExtensionList() {
		return extensionList;
	}

	public final void setExtensionList(ExtensionListData value) {
		extensionList = value;
	}
}
