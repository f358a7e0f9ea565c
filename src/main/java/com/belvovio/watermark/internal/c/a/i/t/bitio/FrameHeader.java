package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.jpeg.SharedSampleTable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;

/**
 * The headers a JPEG decoder works with at one time: the frame header of the image (ITU T.81,
 * B.2.2) and the header of the scan being decoded (B.2.3).
 */
public class FrameHeader
{
	private SegmentReader frame;
	private JpegScanHeader scan;

	public SegmentReader getFrame()
	{
		return frame;
	}

	public void setFrame(SegmentReader value)
	{
		frame = value;
	}

	public JpegScanHeader getScan()
	{
		return scan;
	}

	public void setScan(JpegScanHeader value)
	{
		scan = value;
	}

	private JpegBitReader reader;
	private int restartInterval;
	private int[][] coefficientTables;
	private final HuffmanTableMap huffmanTables = new HuffmanTableMap();

	/**
	 * The header of the scan being decoded; the same one as {@link #getScan()}.
	 */
	public JpegScanHeader getScanHeader()
	{
		return scan;
	}

	public void setScanHeader(JpegScanHeader value)
	{
		scan = value;
	}

	/**
	 * The frame's components (B.2.2), which the scan headers select by index.
	 */
	public SegmentReader getComponentSet()
	{
		return frame;
	}

	/**
	 * The reader over the image's data; the entropy-coded segments are read from it.
	 */
	public JpegBitReader getReader()
	{
		return reader;
	}

	public void setReader(JpegBitReader value)
	{
		reader = value;
	}

	/**
	 * The number of MCUs between restart markers (B.2.4.4), 0 where the image has none.
	 */
	public int getRestartInterval()
	{
		return restartInterval;
	}

	public void setRestartInterval(int value)
	{
		restartInterval = value;
	}

	/**
	 * For each component and coefficient, the successive approximation bit position that the
	 * progressive scans have reached (G.1.1.1), -1 before the first scan that codes it.
	 */
	public int[][] getCoefficientTables()
	{
		return coefficientTables;
	}

	public void setCoefficientTables(int[][] value)
	{
		coefficientTables = value;
	}

	/**
	 * The Huffman tables defined so far (B.2.4.2).
	 */
	public HuffmanTableMap getHuffmanTables()
	{
		return huffmanTables;
	}

	/**
	 * The same tables as {@link #getHuffmanTables()}.
	 */
	public HuffmanTableMap getHuffmanTableMap()
	{
		return huffmanTables;
	}

	private PresetTables presetTables;
	private boolean progressive;
	private int mcusPerRow;

	/**
	 * Tables given before the data, or null.
	 */
	public PresetTables getPresetTables()
	{
		return presetTables;
	}

	public void setPresetTables(PresetTables value)
	{
		presetTables = value;
	}

	/**
	 * Notes whether the frame is coded by spectral selection and successive approximation (G.1).
	 */
	public void setProgressive(boolean value)
	{
		progressive = value;
	}

	/**
	 * The MCUs in one row of the scan being decoded (A.2).
	 */
	public int getMcusPerRow()
	{
		return mcusPerRow;
	}

	public void setMcusPerRow(int value)
	{
		mcusPerRow = value;
	}

	/**
	 * The frame's components; the same frame as {@link #getFrame()}.
	 */
	public SegmentReader getScanInfo()
	{
		return frame;
	}

	/**
	 * The same tables as {@link #getPresetTables()}.
	 */
	public PresetTables getTableSet()
	{
		return presetTables;
	}

	private final GenericDictionary<Integer, QuantTable> quantTables = new GenericDictionary<Integer, QuantTable>();
	private SharedSampleTable sampleTable;
	private boolean multiScan;
	private int mcuColumnCount;
	private int mcuRowCount;
	private int mcuRowStep;

	/**
	 * The quantization tables defined so far, by destination identifier Tq (B.2.4.1).
	 */
	public GenericDictionary<Integer, QuantTable> getQuantTables()
	{
		return quantTables;
	}

	/**
	 * Gives the decoder's sample range-limiting table.
	 */
	public void setSampleTable(SharedSampleTable value)
	{
		sampleTable = value;
	}

	/**
	 * Whether a scan so far left out some of the frame's components (the frame takes several
	 * scans).
	 */
	public boolean isMultiScan()
	{
		return multiScan;
	}

	public void setMultiScan(boolean value)
	{
		multiScan = value;
	}

	/**
	 * The MCUs in a row of the scan (A.2.2, A.2.3).
	 */
	public int getMcuColumnCount()
	{
		return mcuColumnCount;
	}

	public void setMcuColumnCount(int value)
	{
		mcuColumnCount = value;
	}

	/**
	 * The MCU rows of the frame.
	 */
	public int getMcuRowCount()
	{
		return mcuRowCount;
	}

	public void setMcuRowCount(int value)
	{
		mcuRowCount = value;
	}

	/**
	 * The block rows of a component that one MCU row covers.
	 */
	public int getMcuRowStep()
	{
		return mcuRowStep;
	}

	public void setMcuRowStep(int value)
	{
		mcuRowStep = value;
	}

	/** The stream the image is read from (getReader). */
	public JpegBitReader getInputStream()
	{
		return getReader();
	}

	/** The frame header read (getFrame). */
	public SegmentReader getFrameHeader()
	{
		return getFrame();
	}
}
