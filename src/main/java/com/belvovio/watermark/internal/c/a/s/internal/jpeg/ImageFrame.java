/*
 * Holds one frame's encoding state: its header, table maps, entropy writer, component and restart
 * counts, and the list of scans with an index that picks the current one. BlockWriter reads the
 * header, the quantization tables and the two counts from here when it lays out and writes
 * coefficient data.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.c.a.s.internal.tables.JpegTables;

public class ImageFrame {
	/**
	 * Public and unchecked; getCurrentScan uses it directly as the list index, so it must stay
	 * within the size of scans.
	 */
	public int scanIndex = 0;

	private int frameIndex;
	private GenericDictionary<Byte, HuffmanTable> dcTables;
	private int componentTotal;
	private FrameHeader frameHeader;
	private JpegTables huffmanTables;
	private int mcuRows;
	/**
	 * Maps ids to quantization tables, and BlockWriter writes each value before the frame header.
	 */
	private GenericDictionary<Byte, QuantTable> acTables;
	private BitWriter entropyCoder;

	private int mcuCount;

	private ResizableList<ScanHeader> scans = new ResizableList<ScanHeader>();
	/**
	 * BlockWriter uses this value times 8 as the row stride of each coefficient plane, so 2 gives
	 * 16 entries per row.
	 */
	private int restartInterval;

	public int getFrameIndex() {
		return frameIndex;
	}

	public void setFrameIndex(int value) {
		frameIndex = value;
	}

	public ScanHeader getCurrentScan() {
		ScanHeader result = scans.get_Item(scanIndex);
		return result;
	}

	public GenericDictionary<Byte, HuffmanTable> getDcTables() {
		return dcTables;
	}

	public void setDcTables(GenericDictionary<Byte, HuffmanTable> value) {
		dcTables = value;
	}

	public int getComponentTotal() {
		return componentTotal;
	}

	public void setComponentTotal(int value) {
		componentTotal = value;
	}

	public FrameHeader getFrameHeader() {
		return frameHeader;
	}

	public void setFrameHeader(FrameHeader headerObj) {
		frameHeader = headerObj;
	}

	public void setHuffmanTables(JpegTables value) {
		huffmanTables = value;
	}

	public void setMcuRows(int value) {
		mcuRows = value;
	}

	public GenericDictionary<Byte, QuantTable> getAcTables() {
		return acTables;
	}

	public void setAcTables(GenericDictionary<Byte, QuantTable> value) {
		this.acTables = value;
	}

	public BitWriter getEntropyCoder() {
		return entropyCoder;
	}

	public void setEntropyCoder(BitWriter value) {
		entropyCoder = value;
	}

	public int getMcuCount() {
		return mcuCount;
	}

	public ResizableList<ScanHeader> getScans() {
		return scans;
	}

	public void setScans(ResizableList<ScanHeader> value) {
		scans = value;
	}

	public int getRestartInterval() {
		return restartInterval;
	}

	public void setRestartInterval(int value) {
		restartInterval = value;
	}

}
