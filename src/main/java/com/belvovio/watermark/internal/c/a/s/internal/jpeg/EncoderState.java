/*
 * Holds the mutable state shared by the JPEG coding steps: a bit reader over the stream given at
 * construction, quantization and Huffman table maps keyed by integer, the current frame and scan
 * headers, the codec, position counters and coefficient planes. Everything except the reader and
 * the two maps starts at its default (null, 0 or false) and is filled through setters, so callers
 * must set the frame, scan and sizes before reading them.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.codec.Codec;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

public class EncoderState {
	private int column;
	private ByteArrayStream converter;
	private boolean progressive;
	private FrameHeader frame;
	private Codec codec;
	private ScanHeader scan;
	private boolean ready;
	private int row;
	/**
	 * Stored by reference: setCoefficients keeps the caller's array and getCoefficients hands that
	 * same array back, so edits made through either side show on both.
	 */
	private int[][] coefficients;
	private ComponentData palette;
	private int width;
	private int height;
	/**
	 * Built once in the constructor and has no setter, so every user of this state shares one read
	 * position.
	 */
	private final BitReader reader;

	/**
	 * Created with the object and never replaced; callers add entries through getContexts.
	 */
	private GenericDictionary<Integer, QuantTable> contexts = new GenericDictionary<Integer, QuantTable>();
	/**
	 * Filled through getBlockMap or getHuffmanTables, which both return this same map.
	 */
	private GenericDictionary<Integer, HuffmanTable> blockMap = new GenericDictionary<Integer, HuffmanTable>();


	public EncoderState(SubStream stream) {
		this.reader = new BitReader(stream);
	}

	public GenericDictionary<Integer, HuffmanTable> getBlockMap() {
		return blockMap;
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public ByteArrayStream getConverter() {
		return converter;
	}

	public void setConverter(ByteArrayStream converter) {
		this.converter = converter;
	}

	public boolean getProgressive() {
		return progressive;
	}

	public void setProgressive(boolean progressive) {
		this.progressive = progressive;
	}

	public FrameHeader getFrame() {
		return frame;
	}

	public void setFrame(FrameHeader headerObj) {
		this.frame = headerObj;
	}

	public Codec getCodec() {
		return codec;
	}

	public void setCodec(Codec value) {
		this.codec = value;
	}

	public ScanHeader getScan() {
		return scan;
	}

	public void setScan(ScanHeader headerObj) {
		this.scan = headerObj;
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int value) {
		this.column = value;
	}

	public int getRow() {
		return row;
	}

	public void setRow(int value) {
		this.row = value;
	}

	public int[][] getCoefficients() {
		return coefficients;
	}

	public void setCoefficients(int[][] value) {
		this.coefficients = value;
	}

	public GenericDictionary<Integer, QuantTable> getContexts() {
		return contexts;
	}

	public void setPalette(ComponentData value) {
		this.palette = value;
	}

	public BitReader getReader() {
		return reader;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		this.width = value;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	/**
	 * The restart interval in MCUs (ITU T.81 B.2.4.4), which the decoders read as getHeight.
	 */
	public int getRestartInterval() {
		return getHeight();
	}

	/**
	 * The Huffman tables by class and id, as getBlockMap gives them.
	 */
	public GenericDictionary<Integer, HuffmanTable> getHuffmanTables() {
		return getBlockMap();
	}
}
