/*
 * Decodes baseline and progressive JPEG streams one window of MCU rows at a time into
 * per-component sample planes, and tells registered listeners as each MCU row of the window
 * becomes complete. decodeRegion rewinds the reader and empties the caches, then decodeScan walks
 * the markers: it loads tables, sets up frame geometry in start, and for each SOS header runs
 * assignBlocks and consumeBlocks, which picks one of four scan loops. Those loops decode every MCU
 * of the scan through the block sink. They keep coefficients of blocks inside the window in
 * topBlocks (and, for progressive frames, of all other blocks in bottomBlocks) through the
 * hash-keyed store in fetchBlock, and call flushRows to reconstruct and announce each finished
 * row. The block arrays, dedup dictionaries and listener list are shared across these calls, so a
 * SOF segment (and thus start) must come before any scan is consumed or any decodeRegion call.
 */
package com.belvovio.watermark.internal.jpeg;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.NotSupportedException;
import com.belvovio.watermark.internal.core.api.imaging.codec.bitio.BlockArrays;
import com.belvovio.watermark.internal.core.api.imaging.codec.bitio.BlockCompressor;
import com.belvovio.watermark.internal.c.a.i.t.bitio.BlockGroup;
import com.belvovio.watermark.internal.core.api.imaging.codec.bitio.BlockHash;
import com.belvovio.watermark.internal.c.a.i.t.bitio.CachedBlock;
import com.belvovio.watermark.internal.c.a.i.t.bitio.CoefficientBlock;
import com.belvovio.watermark.internal.c.a.i.t.bitio.DataInput;
import com.belvovio.watermark.internal.c.a.i.t.bitio.FrameHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.HuffmanTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegBitReader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.QuantTable;
import com.belvovio.watermark.internal.c.a.i.t.bitio.RestartIntervalSegment;
import com.belvovio.watermark.internal.c.a.i.t.bitio.ScanComponent;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.c.a.i.t.jpeg.BitMath;
import com.belvovio.watermark.internal.jpeg.dct.BlockReconstructor;
import com.belvovio.watermark.internal.jpeg.huffman.AcScanDecoder;
import com.belvovio.watermark.internal.jpeg.huffman.BlockSink;
import com.belvovio.watermark.internal.jpeg.huffman.ProgressiveScanDecoder;
import com.belvovio.watermark.internal.c.a.i.t.jpeg2.UpsamplerMap;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class ProgressiveJpegDecoder extends BaseJpegDecoder {
	/**
	 * Coefficient arrays that BlockCompressor.tryCompress accepted, keyed by the BlockHash
	 * signature of the raw coefficients; fetchBlock hands the same array to every block with that
	 * signature, so stored arrays must not be changed in place. Cleared at the start of each
	 * decodeRegion.
	 */
	private final GenericDictionary<Long, short[]> compressedBlocks = new GenericDictionary<Long, short[]>();
	/**
	 * Arrays made by BlockCompressor.pack for blocks tryCompress refused, keyed the same way;
	 * fetchBlock only returns an entry from here after compressedBlocks has missed.
	 */
	private final GenericDictionary<Long, short[]> packedBlocks = new GenericDictionary<Long, short[]>();
	/**
	 * True from reading an SOS header until decodeScan has consumed that scan or stopped for the
	 * caller; consumeBlocks throws while it is false.
	 */
	private boolean scanReady = false;
	/**
	 * Filled lazily by getSharedTable and handed to the context in the first full run of start.
	 */
	public static SharedSampleTable sharedTable;

	/**
	 * Indexed by frame-component position (10 slots, which is why checkFrameComponents allows at
	 * most 10 components): block rows of the requested MCU-row window by block columns, each cell
	 * the cached coefficients of one block or null until decoded.
	 */
	private CachedBlock[][][] topBlocks;
	/**
	 * Same layout for blocks outside the window; only the progressive loops fill and read it, so
	 * later scans can continue from the coefficients of rows that are not being output.
	 */
	private CachedBlock[][][] bottomBlocks;
	/**
	 * Entropy decoder chosen by start, ProgressiveScanDecoder for progressive frames and
	 * AcScanDecoder otherwise; assignBlocks calls its prepare after each scan header.
	 */
	private BlockSink blockSink;
	private BlockReconstructor reconstructor;
	private long blockOffset;
	/**
	 * Guarded by its own monitor in every add, remove and notify.
	 */
	private GenericList<DecodeListener> listeners = new GenericList<DecodeListener>();
	private int restartInterval;
	/**
	 * Output sample planes indexed by frame-component position; flushRows writes into planes[i]
	 * with stride as the row pitch, so they must be assigned before any row is flushed.
	 */
	public byte[][] planes;
	/**
	 * Frame width rounded up by roundUpToMultiple to a multiple of 8 times the largest horizontal
	 * sampling factor, set once in start.
	 */
	private int stride;
	/**
	 * Set at the end of the first full run of start; after that, SOF markers neither reread the
	 * frame header nor recompute the component geometry.
	 */
	private boolean initialized;

	public BlockSink getBlockSink() {
		return this.blockSink;
	}

	public void setBlockSink(BlockSink value) {
		this.blockSink = value;
	}

	public void setBlockOffset(long value) {
		this.blockOffset = value;
	}

	public void setRestartInterval(int value) {
		this.restartInterval = value;
	}

	/**
	 * Adding a listener that is already present does nothing, so each listener is notified once
	 * per event.
	 */
	public void addListener(DecodeListener decoder) {
		synchronized (this.listeners) {
			if (!this.listeners.containsItem(decoder)) {
				this.listeners.addItem(decoder);
			}
		}
	}

	public void removeListener(DecodeListener decoder) {
		synchronized (this.listeners) {
			if (this.listeners.containsItem(decoder)) {
				this.listeners.removeItem(decoder);
			}
		}
	}

	/**
	 * Creates the table on the first call and stores it in the static field; later calls return
	 * the stored table.
	 */
	public static SharedSampleTable getSharedTable() {
		SharedSampleTable tmp = sharedTable;

		if (tmp == null) {
			tmp = createSharedTable();
			sharedTable = tmp;
		}

		return tmp;
	}

	/**
	 * Walks the marker stream until EOI or until the reader has nothing left, collecting every
	 * table of each DHT segment in stream order; returns an empty array when no DHT segment is
	 * found.
	 */
	public static HuffmanTable[] readHuffmanTables(DataInput in) {
		JpegBitReader reader = new JpegBitReader(in);

		GenericList<HuffmanTable> tables = new GenericList<HuffmanTable>();

		while (reader.hasAvailable()) {
			int[] marker = new int[] { 0 };
			reader.readUnsigned16(marker);

			// The cast keeps only the low byte of the 16-bit value, so the comparisons below
			// ignore the high byte, which is the 0xFF marker prefix in a well-formed stream.
			byte markerValue = (byte) marker[0];
			if (markerValue == -39) { // EOI
				break;
			} else if (markerValue == -40) { // SOI
				continue;
			} else if (markerValue == -60) { // DHT
				tables.addRange(SystemArray.toEnumerable(HuffmanTable.readTables(reader)));
			} else {
				int[] length = new int[] { 0 };
				reader.readUnsigned16(length);
				// Any other segment is skipped by its length field, which counts its own two
				// bytes: a length of 18 skips the 16 bytes that follow it.
				reader.skip(length[0] - 2);
			}
		}

		return (HuffmanTable[]) tables.toArray(new HuffmanTable[0]);
	}

	/**
	 * Same marker walk as readHuffmanTables, but keeps the tables of DQT segments and skips DHT
	 * segments along with every other segment.
	 */
	public static QuantTable[] readQuantTables(DataInput in) {
		JpegBitReader reader = new JpegBitReader(in);

		GenericList<QuantTable> tables = new GenericList<QuantTable>();

		while (reader.hasAvailable()) {
			int[] marker = new int[] { 0 };
			reader.readUnsigned16(marker);

			byte markerValue = (byte) marker[0];
			if (markerValue == -39) { // EOI
				break;
			} else if (markerValue == -40) { // SOI
				continue;
			} else if (markerValue == -37) { // DQT
				tables.addRange(SystemArray.toEnumerable(QuantTable.readTables(reader)));
			} else {
				int[] length = new int[] { 0 };
				reader.readUnsigned16(length);
				reader.skip(length[0] - 2);
			}
		}
		return (QuantTable[]) tables.toArray(new QuantTable[0]);
	}

	/**
	 * The reader argument only decides whether scanReady is cleared; markers and scan data are
	 * always read through the context's reader. direction, blocksPerMcu and lastIndex pass
	 * unchanged to consumeBlocks, whose loops use them as first MCU row, last MCU row and final
	 * row of the region.
	 */
	public void decodeScan(JpegBitReader reader, Rectangle2 region, int direction, int blocksPerMcu, int lastIndex,
			boolean preserveState) {

		// Only an object whose runtime class is exactly JpegBitReader, not a subclass, discards a
		// pending scan here.
		if (ObjectUtil.getType(reader) == TypeHelper.toType(JpegBitReader.class)) {
			scanReady = false;
		}

		// Tables supplied ahead of time are loaded first, keyed by table id, so a DHT or DQT
		// segment in the stream with the same id replaces them.
		if (context.getTableSet() != null) {
			if (context.getTableSet().getHuffmanTables() != null) {
				for (HuffmanTable t : context.getTableSet().getHuffmanTables()) {
					context.getHuffmanTables().set_Item(t.tableId & 0xff, t);
				}
			}
			if (context.getTableSet().getQuantTables() != null) {
				for (QuantTable t : context.getTableSet().getQuantTables()) {
					context.getQuantTables().set_Item(t.getTableId() & 0xff, t);
				}
			}
		}

		boolean flag = false;

		while (!flag) {
			if (scanReady) {
				// Component positions go back to 0 so the position flushRows passes to
				// reconstructBlock starts again for this scan's rows.
				if (preserveState) {
					ScanComponent[] tmp = context.getFrame().getComponents();
					for (ScanComponent t : tmp) {
						t.setPosition(0);
					}
					consumeBlocks(direction, blocksPerMcu, lastIndex, region.copy());
					scanReady = false;
				} else {
					// Without preserveState the loop stops right after the first scan header and
					// leaves that scan pending for the caller.
					break;
				}
			} else {
				switch (context.getReader().readMarker()) {
				case -64: // SOF0
				case -63: // SOF1
					// The frame header is read only before initialization; later SOF markers still
					// call start, so the block sink and the block arrays are rebuilt.
					if (!initialized) {
						context.setFrame(SegmentReader.read(context.getReader(), (byte) -64));
						context.setProgressive(false);
					}
					start(context);
					break;

				case -62: // SOF2
					if (!initialized) {
						context.setFrame(SegmentReader.read(context.getReader(), (byte) -62));
						context.setProgressive(true);
					}
					start(context);
					break;

				case -60: // DHT
					HuffmanTable[] huffmanTables = HuffmanTable.readTables(context.getReader());
					for (HuffmanTable t : huffmanTables) {
						context.getHuffmanTables().set_Item(t.tableId & 0xff, t);
					}
					break;

				// SOI and the value 1 are passed over without reading a length.
				case -40: // SOI
				case 1:
					break;

				case -39: // EOI
					// EOI ends the loop and sends listeners onDecodeComplete with the blocksPerMcu
					// argument, which the scan loops use as the last MCU row.
					flag = true;
					notifyRowDone(blocksPerMcu);
					break;

				case -38: // SOS
					context.setScanHeader(JpegScanHeader.read(context.getReader(), context.getFrame()));
					// Once any scan covers fewer components than the frame has, multiScan stays
					// true for the rest of the stream.
					getContext().setMultiScan((getContext().getScan().componentIds.length < getContext()
							.getFrame().getComponents().length) || getContext().isMultiScan());

					assignBlocks();

					// With the scan layout set, the next pass of the loop either consumes the scan
					// or, without preserveState, returns.
					scanReady = true;
					break;

				case -37: // DQT
					QuantTable[] qtTables = QuantTable.readTables(context.getReader());
					for (QuantTable t : qtTables) {
						context.getQuantTables().set_Item(t.getTableId() & 0xff, t);
					}
					break;

				case -36: // DNL
					throw new NotSupportedException("This feature is not supported yet.");

				case -35: { // DRI
					RestartIntervalSegment segment = RestartIntervalSegment.read(context.getReader());
					context.setRestartInterval(TypeHelper.toInt(segment.getInterval(), 8));
					break;
				}

				default:
					// Unknown segments are skipped by their length, which includes the two length
					// bytes.
					int[] segmentLength = new int[] { 0 };
					getContext().getReader().readUnsigned16(segmentLength);

					int length = segmentLength[0];
					getContext().getReader().skip(length - 2);
				}
			}
		}
	}

	/**
	 * Every call picks the block sink, reallocates the ten-slot block arrays and checks the
	 * sampling factors before anything is indexed by component; the geometry after the early
	 * return is computed only on the first call.
	 */
	public void start(FrameHeader frame) {
		initFrame(frame);

		if (getContext().getFrame().isProgressive()) {
			setBlockSink(new ProgressiveScanDecoder(getContext()));
		} else {
			setBlockSink(new AcScanDecoder(getContext()));
		}

		topBlocks = new CachedBlock[10][][];
		bottomBlocks = new CachedBlock[10][][];

		checkFrameComponents(getContext().getFrame().getComponents());

		reconstructor = new BlockReconstructor(getContext());

		if (initialized) {
			return;
		}

		context.setSampleTable(getSharedTable());

		// maxH and maxV become the largest sampling factors across the components, starting from
		// whatever values the frame header already holds.
		for (ScanComponent c : getContext().getFrame().getComponents()) {
			getContext().getFrame()
					.setMaxH(MathUtil.max(TypeHelper.toInt(c.getHSampling(), 6), getContext().getFrame().getMaxH()));
			getContext().getFrame()
					.setMaxV(MathUtil.max(TypeHelper.toInt(c.getVSampling(), 6), getContext().getFrame().getMaxV()));
		}

		// The stride is wide enough that a row of whole MCUs fits in one plane row.
		stride = BitMath.roundUpToMultiple(TypeHelper.toInt(getContext().getFrame().getWidth(), 8),
				8 * getContext().getFrame().getMaxH());

		for (ScanComponent c : context.getFrame().getComponents()) {
			// blockX and blockY come from ceilDiv of the component's scaled width or height by 8
			// times the largest factor, giving its count of 8x8 blocks across and down.
			c.blockX = BitMath.ceilDiv(
					(TypeHelper.toInt(getContext().getFrame().getWidth(), 8) * TypeHelper.toInt(
							c.getHSampling(), 6)),
					getContext().getFrame().getMaxH() * 8);

			c.setBlockY(BitMath.ceilDiv(
					(TypeHelper.toInt(getContext().getFrame().getHeight(),
							8) * TypeHelper.toInt(
									c.getVSampling(), 6)),
					getContext().getFrame().getMaxV() * 8));

			// startX and startY both take the remainder of a block count by the vertical factor,
			// with the factor itself used in place of 0: with v = 2, 7 blocks give 1 and 8 blocks
			// give 2.
			int remainder = c.blockX
					% TypeHelper.toInt(c.getVSampling(), 6);
			if (remainder == 0) {
				remainder = TypeHelper.toInt(c.getVSampling(), 6);
			}
			c.setStartX(remainder);

			remainder = c.getBlockY()
					% TypeHelper.toInt(c.getVSampling(), 6);
			if (remainder == 0) {
				remainder = TypeHelper.toInt(c.getVSampling(), 6);
			}
			c.setStartY(remainder);

			// Pixel size of the component is the frame size scaled by its factor over the largest
			// factor, rounded up with ceilDiv.
			c.setPixelWidth(BitMath.ceilDiv(
					(TypeHelper.toInt(getContext().getFrame().getWidth(), 8) * TypeHelper.toInt(
							c.getHSampling(), 6)),
					context.getFrame().getMaxH()));
			c.setPixelHeight(BitMath.ceilDiv(
					TypeHelper.toInt(getContext().getFrame().getHeight(), 8)
							* TypeHelper.toInt(c.getVSampling(), 6),
					context.getFrame().getMaxV()));
		}

		// One UpsamplerMap built from all components and the largest factors assigns each
		// component its upsampler.
		UpsamplerMap upsamplerMap = new UpsamplerMap(
				getContext().getFrame().getComponents(), getContext().getFrame().getMaxH(), context
						.getFrame().getMaxV());
		for (ScanComponent c : getContext().getFrame().getComponents()) {
			c.setUpsampler(upsamplerMap.getUpsamplerFor(c));
		}

		initialized = true;
	}

	/**
	 * Builds the MCU layout of the scan just read; blockSink.prepare runs last so that the sink
	 * sees the finished layout.
	 */
	public void assignBlocks() {
		if (getContext().getScan().componentIds.length == 1) {
			int componentIndex = findComponentIndex(getContext().getScan().componentIds[0]);
			ScanComponent component = getContext().getFrame()
					.getComponents()[componentIndex];

			// A single-component scan is non-interleaved: each MCU is one block, and a row has as
			// many MCUs as the component has block columns.
			component.setMcuWidth(1);
			component.setMcuHeight(1);
			component.setBlockRows(1);

			context.setMcuColumnCount(component.blockX);

			getContext().getScan().setMcuComponents(new int[] { componentIndex });
			getContext().getScan().setMcuBlockCount(1);
		} else {
			// Interleaved scans use the frame's MCU grid: width over 8 times maxH, rounded up with
			// ceilDiv.
			context.setMcuColumnCount(BitMath.ceilDiv(TypeHelper.toInt(context
					.getFrame().getWidth(), 8), context.getFrame().getMaxH() * 8));

			context.getScan().setMcuBlockCount(0);

			for (int i = 0; i < getContext().getScan().componentIds.length; i++) {
				int componentIndex = findComponentIndex(getContext().getScan().componentIds[i]);
				ScanComponent component = getContext().getFrame()
						.getComponents()[componentIndex];

				component.setBlockRows(
						TypeHelper.toInt(component.getHSampling(), 6) * TypeHelper.toInt(
								component.getVSampling(), 6));

				component.setMcuWidth(TypeHelper.toInt(component.getHSampling(), 6));
				component.setMcuHeight(TypeHelper.toInt(component.getVSampling(), 6));

				// mcuComponents gets one entry per block of this component, appended in scan
				// order, so position k of a BlockGroup belongs to component mcuComponents[k]. If
				// the entries would run past the array, the scan is rejected as corrupt.
				int blockCount = component.getBlockCount();
				while (blockCount-- > 0) {
					int nextPos = getContext().getScan().getMcuBlockCount();
					if (nextPos < 0 || nextPos >= getContext().getScan().getMcuComponents().length) {
						throw new ImageException(ErrorCodes.DECODING_FAILED,
								new ExceptionMessage("Corrupted Jpeg scan definition. Cannot load image."));
					}
					getContext().getScan().setMcuBlockCount(nextPos + 1);
					getContext().getScan().getMcuComponents()[nextPos] = componentIndex;
				}
			}
		}

		getBlockSink().prepare();
	}

	/**
	 * Sets mcuRowCount from the frame height over 8 times maxV, and the row step used in posI: 1
	 * for interleaved scans, or the component's vertical factor for a single-component scan.
	 */
	public void computeRowOffsets() {
		getContext().setMcuRowCount(BitMath.ceilDiv(TypeHelper.toInt(getContext()
				.getFrame().getHeight(), 8), getContext().getFrame().getMaxV() * 8));

		if (context.getScan().componentIds.length > 1) {
			context.setMcuRowStep(1);
		} else {
			int componentIndex = context.getScan().getMcuComponents()[0];
			ScanComponent component = context.getFrame()
					.getComponents()[componentIndex];
			context.setMcuRowStep(
					TypeHelper.toInt(component.getVSampling(), 6));
		}
	}

	/**
	 * Decodes MCU rows i to j, with k the region's final row. It holds the reader's sync root so
	 * no other decode moves the reader, drops every cached block and dedup entry, rewinds the
	 * reader and replays the whole stream with preserveState on. topBlocks must already exist, so
	 * start must have run.
	 */
	public void decodeRegion(int i, int j, int k, Rectangle2 rect) {
		synchronized (getContext().getReader().getSyncRoot()) {
			compressedBlocks.clear();
			packedBlocks.clear();

			for (int n = 0; n < 10; n++) {
				topBlocks[n] = null;
				bottomBlocks[n] = null;
			}

			getContext().getReader().reset();

			decodeScan(getContext().getReader(), rect.copy(), i, j, k, true);
		}
	}

	/**
	 * Each listener gets its own copy of the rectangle, so one listener cannot change what the
	 * next one sees.
	 */
	public void notifyRowReady(int row, Rectangle2 rect) {
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get_Item(i).onRowsReady(this, row, rect.copy());
			}
		}
	}

	public void notifyRowDone(int row) {
		synchronized (listeners) {
			for (int i = 0; i < listeners.size(); i++) {
				listeners.get_Item(i).onDecodeComplete(this, row);
			}
		}
	}

	/**
	 * Returns the position of the first frame component whose id equals i; an id missing from the
	 * frame means a corrupt scan and throws.
	 */
	private int findComponentIndex(int i) {
		int j = 0;

		boolean flag = false;

		for (int k = 0; k < getContext().getFrame().getComponents().length; k++) {
			if (TypeHelper.toInt(
					getContext().getFrame().getComponents()[k].getId(), 6) == i) {
				j = k;
				flag = true;
				break;
			}
		}

		if (!flag) {
			throw new ImageException(ErrorCodes.DECODING_FAILED,
					new ExceptionMessage("Corrupted Jpeg scan component id definition. Cannot load image."));
		}

		return j;
	}

	/**
	 * Rejects a component count of 0 or above 10 (the block-array slots), and any sampling factor
	 * outside 1 to 4, before the factors are used as sizes and divisors.
	 */
	private void checkFrameComponents(ScanComponent[] components) {
		if (components == null || components.length == 0 || components.length > topBlocks.length) {
			throw new ImageException(ErrorCodes.DECODING_FAILED,
					new ExceptionMessage("Corrupted Jpeg frame component definition. Cannot load image."));
		}

		for (ScanComponent c : components) {
			int h = TypeHelper.toInt(c.getHSampling(), 6);
			int v = TypeHelper.toInt(c.getVSampling(), 6);
			if (h < 1 || h > 4 || v < 1 || v > 4) {
				throw new ImageException(ErrorCodes.DECODING_FAILED,
						new ExceptionMessage("Corrupted Jpeg sampling factor definition. Cannot load image."));
			}
		}
	}

	/**
	 * Builds a 1408-byte table with its offset set to 256: positions 256 to 511 hold 0 to 255,
	 * positions 512 to 895 hold 0xFF, and every other position stays 0.
	 */
	private static SharedSampleTable createSharedTable() {
		SharedSampleTable table = new SharedSampleTable();

		byte[] sampleBuffer = new byte[1408];
		int currentOffset = 256;

		table.setOffset(currentOffset);
		for (int i = 0; i <= 255; i++) {
			sampleBuffer[currentOffset + i] = (byte) i;
		}

		currentOffset += 128;
		for (int i = 128; i < 512; i++) {
			sampleBuffer[currentOffset + i] = (byte) 0xFF;
		}

		table.setSamples(sampleBuffer);

		return table;
	}

	// Returns the cached form of the block; isFresh[0] tells whether it is stored compressed.
	private short[] fetchBlock(CoefficientBlock block, boolean[] isFresh) {
		// isFresh[0] ends true for entries from compressedBlocks and false for packed ones;
		// callers copy it into CachedBlock.setCompressed, which later selects decompress or
		// unpack.
		isFresh[0] = true;
		// The signature alone selects the stored entry, so any two blocks with the same signature
		// share one array.
		long signature = BlockHash.compute(block.getCoefficients());

		if (compressedBlocks.containsKey(signature) || packedBlocks.containsKey(signature)) {
			if (compressedBlocks.containsKey(signature)) {
				return compressedBlocks.get_Item(signature);
			} else {
				short[] stored = packedBlocks.get_Item(signature);
				isFresh[0] = false;
				return stored;
			}
		} else {
			// tryCompress reports in its return value whether it put a compressed form in
			// result[0]; when it did not, the block is packed instead.
			short[][] result = new short[][] { null };
			boolean isStored = BlockCompressor.tryCompress(block.getCoefficients(), result);

			short[] output = result[0];
			if (!isStored) {
				short[] newBlock = BlockCompressor.pack(block.getCoefficients());
				packedBlocks.addItem(signature, newBlock);
				isFresh[0] = false;
				return newBlock;
			} else {
				compressedBlocks.addItem(signature, output);
				return output;
			}
		}
	}

	/**
	 * The three ints are the first MCU row, last MCU row and final row. One of four loops is
	 * chosen by whether the scan is interleaved and whether the frame is progressive; only the
	 * progressive loops read stored coefficients back before decoding.
	 */
	private void consumeBlocks(int componentIndex, int step, int lastRow, Rectangle2 region) {
		if (!scanReady) {
			throw new ImageException(ErrorCodes.DECODING_FAILED,
					new ExceptionMessage("Cannot consume data. No data to consume."));
		}

		computeRowOffsets();

		if (context.getScan().componentIds.length == 1) {
			if (getContext().getFrame().isProgressive()) {
				decodeSingleScanWithFill(componentIndex, step, lastRow, region.copy());
			} else {
				decodeSingleScan(componentIndex, step, lastRow, region.copy());
			}
		} else {
			if (getContext().getFrame().isProgressive()) {
				decodeMultiComponent(componentIndex, step, lastRow, region.copy());
			} else {
				decodeInterleaved(componentIndex, step, lastRow, region.copy());
			}
		}
	}

	/**
	 * Baseline interleaved scan: every MCU of the image is decoded in order, because the
	 * entropy-coded data must be read through, but only blocks whose block row lies in the window
	 * are kept.
	 */
	private void decodeInterleaved(int jmin, int jmax, int totalRows, Rectangle2 rect) {
		int[] compIndices = new int[getContext().getScan().componentIds.length];
		int[] componentStarts = new int[getContext().getScan().componentIds.length];
		int[] componentEnds = new int[getContext().getScan().componentIds.length];

		// rowCount is the number of MCU rows in the window; total is the number of blocks that all
		// scan components contribute to one MCU row, the count that marks a row complete.
		int rowCount = jmax - jmin + 1;
		long total = 0;

		long[] mcuRetainCount = new long[rowCount];

		for (int n = 0; n < getContext().getScan().componentIds.length; n++) {
			int compIndex = findComponentIndex(getContext().getScan().componentIds[n]);
			compIndices[n] = compIndex;

			ScanComponent component = context.getFrame()
					.getComponents()[compIndex];

			if (topBlocks[compIndex] == null) {
				topBlocks[compIndex] = BlockArrays.allocate(
						TypeHelper.toInt(component.getVSampling(), 6) * rowCount,
						TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount());
			}

			total += TypeHelper.toInt(component.getVSampling(), 6)
					* TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount();

			int vScale = TypeHelper.toInt(component.getVSampling(), 6);
			// Window bounds in block rows of this component: jmin = 2, jmax = 3 and v = 2 give
			// block rows 4 to 7.
			componentStarts[n] = jmin * TypeHelper.toInt(
					component.getVSampling(), 6);
			componentEnds[n] = jmax * TypeHelper.toInt(
					component.getVSampling(), 6) + vScale - 1;
		}

		for (int i = 0; i < context.getMcuRowCount(); i++) {
			for (int j = 0; j < context.getMcuColumnCount(); j++) {
				// The group holds mcuBlockCount empty blocks ordered by component, then vertical,
				// then horizontal, matching the order assignBlocks set.
				BlockGroup blockGroup = new BlockGroup(
						context.getScan().getMcuBlockCount());
				int blockIdx = 0;

				for (int n = 0; n < compIndices.length; n++) {
					int compIndex = compIndices[n];

					ScanComponent component = context.getFrame()
							.getComponents()[compIndex];

					int vCount = component.getMcuHeight();
					int hCount = component.getMcuWidth();

					for (int v = 0; v < vCount; v++) {
						for (int h = 0; h < hCount; h++) {
							blockGroup.getBlocks()[blockIdx] = new CoefficientBlock();
							blockIdx++;
						}
					}
				}

				// A false return from the sink ends the scan at this MCU.
				if (!blockSink.decode(blockGroup)) {
					return;
				}

				blockIdx = 0;

				for (int n = 0; n < compIndices.length; n++) {
					int compIndex = compIndices[n];

					ScanComponent component = context.getFrame()
							.getComponents()[compIndex];

					int vCount = component.getMcuHeight();
					int hCount = component.getMcuWidth();

					for (int v = 0; v < vCount; v++) {
						for (int h = 0; h < hCount; h++) {
							// posI is the block row within the component: with row step 1 and v =
							// 2, MCU row 3 covers block rows 6 and 7.
							int posI = i * context.getMcuRowStep() * component.getMcuHeight()
									+ v;
							int posJ = j * component.getMcuWidth() + h;

							int startBound = componentStarts[n];

							if (posI >= startBound && posI <= componentEnds[n]) {
								CoefficientBlock block = new CoefficientBlock();

								block.setCoefficients(blockGroup.getBlocks()[blockIdx].getCoefficients());

								boolean flag = false;

								CachedBlock cachedBlock = new CachedBlock();

								boolean[] compressed = new boolean[] { flag };
								short[] processedBlock = fetchBlock(block, compressed);
								cachedBlock.setData(processedBlock);
								cachedBlock.setCompressed(compressed[0]);

								topBlocks[compIndex][posI - startBound][posJ] = cachedBlock;

								int offsetIdx = (posI - startBound) / TypeHelper
										.toInt(component.getVSampling(), 6);
								// Counts the blocks kept for this MCU row; when the count reaches
								// total, every scan component has delivered the row and it is
								// flushed.
								mcuRetainCount[offsetIdx] += 1;

								if (mcuRetainCount[offsetIdx] >= total) {
									int mcuRow = posI
											/ TypeHelper.toInt(
													component.getVSampling(), 6);

									int blockHeight = 8 * getContext().getFrame().getMaxV();
									int startRow = rect.getY() / blockHeight;

									int h1 = 0;
									// The flushed area is clipped to the region. With a
									// blockHeight of 16 and a region from y 20 to bottom 60
									// (startRow 1), row 1 gives y 20 and height 12, row 2 gives y
									// 32 and height 16, and a final row 3 gives y 48 and height
									// 12.
									int y1 = (mcuRow == startRow) ? rect.getY()
											: mcuRow * blockHeight;

									if (mcuRow == totalRows) {
										if (mcuRow == startRow) {
											h1 = rect.getBottom()
													- rect.getY();
										} else {
											h1 = rect.getBottom()
													- (mcuRow * blockHeight);
										}
									} else if (mcuRow == startRow) {
										h1 = ((mcuRow + 1) * blockHeight)
												- rect.getY();
									} else {
										h1 = blockHeight;
									}

									flushRows(componentStarts, mcuRow,
											new Rectangle2(rect.getX(), y1,
													rect.getWidth(), h1)
															.copy());
								}

								blockIdx++;
							} else {
								blockIdx++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Progressive interleaved scan: like decodeInterleaved, but each block is first filled with
	 * the coefficients kept from earlier scans, so the sink works on what earlier scans produced.
	 * Blocks outside the window are kept as well, in bottomBlocks.
	 */
	private void decodeMultiComponent(int jmin, int jmax, int maxRow, Rectangle2 rect) {
		int[] compIndices = new int[getContext().getScan().componentIds.length];
		int[] compStart = new int[getContext().getScan().componentIds.length];
		int[] compEnd = new int[getContext().getScan().componentIds.length];
		int[] altStart = new int[getContext().getScan().componentIds.length];
		int[] altEnd = new int[getContext().getScan().componentIds.length];
		int[] altLastIndex = new int[getContext().getScan().componentIds.length];
		int[] altLimitEnd = new int[getContext().getScan().componentIds.length];

		int rowCount = jmax - jmin + 1;
		long total = 0;

		long[] mcuRetainCount = new long[rowCount];

		for (int n = 0; n < getContext().getScan().componentIds.length; n++) {
			int compIndex = findComponentIndex(getContext().getScan().componentIds[n]);
			compIndices[n] = compIndex;

			ScanComponent component = context.getFrame()
					.getComponents()[compIndex];

			if (topBlocks[compIndex] == null) {

				topBlocks[compIndex] = BlockArrays.allocate(
						TypeHelper.toInt(component.getVSampling(), 6) * rowCount,
						TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount());

			}

			// bottomBlocks gets v times (mcuRowCount minus rowCount) block rows for each
			// component.
			if (bottomBlocks[compIndex] == null) {
				bottomBlocks[compIndex] = BlockArrays.allocate(
						TypeHelper.toInt(component.getVSampling(), 6) * (context.getMcuRowCount() - rowCount),
						TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount());
			}

			total += TypeHelper.toInt(component.getVSampling(), 6)
					* TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount();

			int vScale = TypeHelper.toInt(component.getVSampling(), 6);

			compStart[n] = jmin * TypeHelper.toInt(
					component.getVSampling(), 6);
			compEnd[n] = jmax * TypeHelper.toInt(
					component.getVSampling(), 6) + vScale - 1;

			// Outside the window, rows up to altEnd (one above the window start, or 0) are indexed
			// by posI minus altStart; later rows by posI minus altLastIndex plus altEnd. With v =
			// 1, jmin = 0, jmax = 1 and final row 5, altEnd is 0 and altLastIndex 2, so block rows
			// 2, 3 and 4 map to 0, 1 and 2.
			altEnd[n] = (compStart[n] > 0) ? compStart[n] - 1 : compStart[n];
			altLastIndex[n] = (compEnd[n] < maxRow * TypeHelper.toInt(
					component.getVSampling(), 6) + vScale - 1)
							? compEnd[n] + 1
							: compEnd[n];
			altLimitEnd[n] = maxRow * TypeHelper.toInt(
					component.getVSampling(), 6) + vScale - 1;
		}

		for (int i = 0; i < context.getMcuRowCount(); i++) {
			for (int j = 0; j < context.getMcuColumnCount(); j++) {
				BlockGroup blockGroup = new BlockGroup(
						context.getScan().getMcuBlockCount());
				int blockIdx = 0;

				for (int n = 0; n < compIndices.length; n++) {
					int compIndex = compIndices[n];

					ScanComponent component = context.getFrame()
							.getComponents()[compIndex];

					int vCount = component.getMcuHeight();
					int hCount = component.getMcuWidth();

					for (int v = 0; v < vCount; v++) {
						for (int h = 0; h < hCount; h++) {
							int posI = i * context.getMcuRowStep() * component.getMcuHeight()
									+ v;
							int posJ = j * component.getMcuWidth() + h;

							int startBound = compStart[n];

							CoefficientBlock block = new CoefficientBlock();

							if (posI >= startBound && posI <= compEnd[n]) {
								// A null cell means the block was not stored by an earlier scan,
								// so it starts empty.
								if (topBlocks[compIndex][posI - compStart[n]][posJ] != null) {
									short[] tmp = null;
									if (topBlocks[compIndex][posI - compStart[n]][posJ].isCompressed()) {
										short[][] res = new short[][] { tmp };
										BlockCompressor.decompress(topBlocks[compIndex][posI - compStart[n]][posJ].getData(),
												res);
										tmp = res[0];
									} else {
										// Packed blocks are unpacked to 64 coefficients.
										tmp = BlockCompressor.unpack(
												topBlocks[compIndex][posI - compStart[n]][posJ].getData(),
												64);
									}

									block.setCoefficients(tmp);
								}
							} else {
								int start = (posI <= altEnd[n]) ? altStart[n]
										: altLastIndex[n];
								int ii = (posI <= altEnd[n]) ? posI - start
										: posI - start + altEnd[n];

								if (bottomBlocks[compIndex][ii][posJ] != null) {
									short[] tmp = null;
									if (bottomBlocks[compIndex][ii][posJ].isCompressed()) {
										short[][] res = new short[][] { tmp };
										BlockCompressor.decompress(bottomBlocks[compIndex][ii][posJ].getData(), res);
										tmp = res[0];
									} else {
										tmp = BlockCompressor.unpack(
												bottomBlocks[compIndex][ii][posJ].getData(),
												64);
									}

									block.setCoefficients(tmp);
								}
							}

							blockGroup.getBlocks()[blockIdx] = block;
							blockIdx++;
						}
					}
				}

				if (!blockSink.decode(blockGroup)) {
					return;
				}

				blockIdx = 0;

				for (int n = 0; n < compIndices.length; n++) {
					int compIndex = compIndices[n];

					ScanComponent component = context.getFrame()
							.getComponents()[compIndex];

					int vCount = component.getMcuHeight();
					int hCount = component.getMcuWidth();

					for (int v = 0; v < vCount; v++) {
						for (int h = 0; h < hCount; h++) {
							int posI = i * context.getMcuRowStep() * component.getMcuHeight()
									+ v;
							int posJ = j * component.getMcuWidth() + h;

							int startBound = compStart[n];

							CoefficientBlock block = new CoefficientBlock();

							block.setCoefficients(blockGroup.getBlocks()[blockIdx].getCoefficients());

							boolean flag = false;

							CachedBlock cachedBlock = new CachedBlock();

							boolean[] compressed = new boolean[] { flag };
							// Every decoded block is stored, replacing the old cell, so the next
							// scan starts from these coefficients.
							short[] processedBlock = fetchBlock(block, compressed);
							cachedBlock.setData(processedBlock);
							cachedBlock.setCompressed(compressed[0]);

							if (posI >= startBound && posI <= compEnd[n]) {
								topBlocks[compIndex][posI - compStart[n]][posJ] = cachedBlock;

								int offsetIdx = (posI - compStart[n]) / TypeHelper
										.toInt(component.getVSampling(), 6);
								mcuRetainCount[offsetIdx] += 1;

								if (mcuRetainCount[offsetIdx] >= total) {
									int mcuRow = posI
											/ TypeHelper.toInt(
													component.getVSampling(), 6);

									int blockHeight = 8 * getContext().getFrame().getMaxV();
									int startRow = rect.getY() / blockHeight;

									int h1 = 0;
									int y1 = (mcuRow == startRow) ? rect.getY()
											: mcuRow * blockHeight;

									if (mcuRow == maxRow) {
										if (mcuRow == startRow) {
											h1 = rect.getBottom()
													- rect.getY();
										} else {
											h1 = rect.getBottom()
													- (mcuRow * blockHeight);
										}
									} else if (mcuRow == startRow) {
										h1 = ((mcuRow + 1) * blockHeight)
												- rect.getY();
									} else {
										h1 = blockHeight;
									}

									flushRows(compStart, mcuRow,
											new Rectangle2(rect.getX(), y1,
													rect.getWidth(), h1)
															.copy());
								}

								blockIdx++;
							} else {
								int start = (posI <= altEnd[n]) ? altStart[n]
										: altLastIndex[n];
								int ii = (posI <= altEnd[n]) ? posI - start
										: posI - start + altEnd[n];

								bottomBlocks[compIndex][ii][posJ] = cachedBlock;

								blockIdx++;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Baseline single-component scan: blocks are read one per group across the component's blockX
	 * by blockY grid, and posI is simply the block row.
	 */
	private void decodeSingleScan(int jmin, int jmax, int totalRows, Rectangle2 rect) {
		int[] allComponents = new int[getContext().getFrame().getComponents().length];
		int[] vDecoded = new int[getContext().getFrame().getComponents().length];
		int compIndex = context.getScan().getMcuComponents()[0];
		int ix = 0;

		ScanComponent component;

		for (int n = 0; n < getContext().getFrame().getComponents().length; n++) {
			int index = n;
			allComponents[n] = index;

			if (index == compIndex) {
				ix = n;
			}

			// vDecoded holds each frame component's first kept block row, jmin times v; flushRows
			// subtracts it to index topBlocks.
			vDecoded[n] = jmin * TypeHelper.toInt(
					context.getFrame().getComponents()[index].getVSampling(), 6);
		}

		int lc = (jmax - jmin + 1);

		long[] retainTable = new long[lc];
		long[] mcuRetainCount = new long[lc];

		component = context.getFrame().getComponents()[compIndex];

		for (int i = jmin; i <= jmax; i++) {
			// Blocks expected per window MCU row: v times blockX, or getLastRowCount() times
			// blockX on the final row, which may have fewer block rows. v = 2 and blockX = 7 give
			// 14.
			retainTable[i - jmin] = (i == totalRows)
					? component.getLastRowCount() * component.blockX
					: TypeHelper.toInt(
							component.getVSampling(),
							6) * component.blockX;
		}

		if (topBlocks[compIndex] == null) {
			topBlocks[compIndex] = BlockArrays.allocate(
					TypeHelper.toInt(component.getVSampling(), 6) * lc,
					TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount());
		}

		int vScale = TypeHelper.toInt(component.getVSampling(), 6);
		vDecoded[ix] = jmin * TypeHelper.toInt(
				component.getVSampling(), 6);

		int compEnd = jmax * TypeHelper.toInt(
				component.getVSampling(), 6) + vScale - 1;

		for (int i = 0; i < component.getBlockY(); i++) {
			for (int j = 0; j < component.blockX; j++) {
				BlockGroup blockGroup = new BlockGroup(1);

				int posI = i;
				int posJ = j;

				int startBound = vDecoded[ix];

				CoefficientBlock block = new CoefficientBlock();

				blockGroup.getBlocks()[0] = block;

				// The sink's return value is not checked, so every block of the grid is read.
				blockSink.decode(blockGroup);

				if (posI >= vDecoded[ix] && posI <= compEnd) {
					block = new CoefficientBlock();

					block.setCoefficients(blockGroup.getBlocks()[0].getCoefficients());

					boolean flag = false;

					CachedBlock cachedBlock = new CachedBlock();

					boolean[] compressed = new boolean[] { flag };
					short[] processedBlock = fetchBlock(block, compressed);
					cachedBlock.setData(processedBlock);
					cachedBlock.setCompressed(compressed[0]);

					topBlocks[compIndex][posI - vDecoded[ix]][posJ] = cachedBlock;

					int ii = (posI - vDecoded[ix]) / TypeHelper.toInt(
							component.getVSampling(), 6);
					mcuRetainCount[ii] += 1;

					// retainTable takes the place of total because this scan has only one
					// component.
					if (mcuRetainCount[ii] >= retainTable[ii]) {
						int mcuRow = posI
								/ TypeHelper.toInt(
										component.getVSampling(), 6);

						int blockHeight = 8 * getContext().getFrame().getMaxV();
						int startRow = rect.getY() / blockHeight;

						int h1 = 0;
						int y1 = (mcuRow == startRow) ? rect.getY()
								: mcuRow * blockHeight;

						if (mcuRow == totalRows) {
							if (mcuRow == startRow) {
								h1 = rect.getBottom()
										- rect.getY();
							} else {
								h1 = rect.getBottom()
										- (mcuRow * blockHeight);
							}
						} else if (mcuRow == startRow) {
							h1 = ((mcuRow + 1) * blockHeight) - rect.getY();
						} else {
							h1 = blockHeight;
						}

						flushRows(vDecoded, mcuRow,
								new Rectangle2(rect.getX(), y1, rect.getWidth(), h1).copy());
					}
				}
			}
		}
	}

	/**
	 * Progressive single-component scan: the grid walk of decodeSingleScan combined with the
	 * restore-and-store of kept coefficients from decodeMultiComponent, with altStart fixed at 0.
	 */
	private void decodeSingleScanWithFill(int jmin, int jmax, int maxRow, Rectangle2 rect) {
		int[] allComponents = new int[getContext().getFrame().getComponents().length];
		int[] vDecoded = new int[getContext().getFrame().getComponents().length];
		int compIndex = context.getScan().getMcuComponents()[0];
		int ix = 0;

		ScanComponent component;

		for (int n = 0; n < getContext().getFrame().getComponents().length; n++) {
			int index = n;
			allComponents[n] = index;

			if (index == compIndex) {
				ix = n;
			}

			vDecoded[n] = jmin * TypeHelper.toInt(
					context.getFrame().getComponents()[index].getVSampling(), 6);
		}

		int lc = (jmax - jmin + 1);

		long[] retainTable = new long[lc];
		long[] mcuRetainCount = new long[lc];

		component = context.getFrame().getComponents()[compIndex];

		for (int i = jmin; i <= jmax; i++) {
			retainTable[i - jmin] = (i == maxRow)
					? component.getLastRowCount() * component.blockX
					: TypeHelper.toInt(
							component.getVSampling(),
							6) * component.blockX;
		}

		if (topBlocks[compIndex] == null) {
			topBlocks[compIndex] = BlockArrays.allocate(
					TypeHelper.toInt(component.getVSampling(), 6) * lc,
					TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount());
		}

		if (bottomBlocks[compIndex] == null) {
			// bottomBlocks gets v times (maxRow + 1 minus lc) block rows for this component.
			bottomBlocks[compIndex] = BlockArrays.allocate(
					TypeHelper.toInt(component.getVSampling(), 6)
							* (maxRow + 1 - lc),
					TypeHelper.toInt(component.getHSampling(), 6) * context.getMcuColumnCount());
		}

		int vScale = TypeHelper.toInt(component.getVSampling(), 6);
		vDecoded[ix] = jmin * TypeHelper.toInt(
				component.getVSampling(), 6);

		int compEnd = jmax
				* TypeHelper.toInt(component.getVSampling(),
						6)
				+ vScale - 1;
		int altStart = 0;
		int altEnd = (vDecoded[ix] > 0) ? vDecoded[ix] - 1 : vDecoded[ix];
		int altLastIndex = (compEnd < maxRow * TypeHelper.toInt(
				component.getVSampling(), 6) + vScale - 1)
						? compEnd + 1
						: compEnd;
		int altLimitEnd = maxRow * TypeHelper.toInt(
				component.getVSampling(), 6) + vScale - 1;

		for (int i = 0; i < component.getBlockY(); i++) {
			for (int j = 0; j < component.blockX; j++) {
				BlockGroup blockGroup = new BlockGroup(1);
				int posI = i;
				int posJ = j;

				int startBound = vDecoded[ix];

				CoefficientBlock block = new CoefficientBlock();

				if (posI >= startBound && posI <= compEnd) {
					if (topBlocks[compIndex][posI - vDecoded[ix]][posJ] != null) {
						short[] tmp = null;
						if (topBlocks[compIndex][posI - vDecoded[ix]][posJ].isCompressed()) {
							short[][] res = new short[][] { tmp };
							BlockCompressor.decompress(topBlocks[compIndex][posI - vDecoded[ix]][posJ].getData(), res);
							tmp = res[0];
						} else {
							tmp = BlockCompressor.unpack(topBlocks[compIndex][posI - vDecoded[ix]][posJ].getData(), 64);
						}

						block.setCoefficients(tmp);
					}
				} else {

					int start = (posI <= altEnd) ? altStart : altLastIndex;
					int ii = (posI <= altEnd) ? posI - start
							: posI - start + altEnd;

					if (bottomBlocks[compIndex][ii][posJ] != null) {
						short[] tmp = null;
						if (bottomBlocks[compIndex][ii][posJ].isCompressed()) {
							short[][] res = new short[][] { tmp };
							BlockCompressor.decompress(bottomBlocks[compIndex][ii][posJ].getData(), res);
							tmp = res[0];
						} else {
							tmp = BlockCompressor.unpack(bottomBlocks[compIndex][ii][posJ].getData(),
									64);
						}

						block.setCoefficients(tmp);
					}
				}

				blockGroup.getBlocks()[0] = block;

				// The sink decodes into the group's block, which holds the restored coefficients;
				// a new block then takes the result, and fetchBlock stores it in topBlocks or
				// bottomBlocks.
				blockSink.decode(blockGroup);

				block = new CoefficientBlock();

				block.setCoefficients(blockGroup.getBlocks()[0].getCoefficients());

				boolean flag = false;

				CachedBlock cachedBlock = new CachedBlock();

				boolean[] compressed = new boolean[] { flag };
				short[] processedBlock = fetchBlock(block, compressed);
				cachedBlock.setData(processedBlock);
				cachedBlock.setCompressed(compressed[0]);

				if (posI >= vDecoded[ix] && posI <= compEnd) {
					topBlocks[compIndex][posI - vDecoded[ix]][posJ] = cachedBlock;

					int ii = (posI - vDecoded[ix]) / TypeHelper.toInt(
							component.getVSampling(), 6);
					mcuRetainCount[ii] += 1;

					if (mcuRetainCount[ii] >= retainTable[ii]) {
						int mcuRow = posI
								/ TypeHelper.toInt(
										component.getVSampling(), 6);

						int blockHeight = 8 * getContext().getFrame().getMaxV();
						int startRow = rect.getY() / blockHeight;

						int h1 = 0;
						int y1 = (mcuRow == startRow) ? rect.getY()
								: mcuRow * blockHeight;

						if (mcuRow == maxRow) {
							if (mcuRow == startRow) {
								h1 = rect.getBottom()
										- rect.getY();
							} else {
								h1 = rect.getBottom()
										- (mcuRow * blockHeight);
							}
						} else if (mcuRow == startRow) {
							h1 = ((mcuRow + 1) * blockHeight) - rect.getY();
						} else {
							h1 = blockHeight;
						}

						flushRows(vDecoded, mcuRow,
								new Rectangle2(rect.getX(), y1, rect.getWidth(), h1).copy());
					}
				} else {

					int start = (posI <= altEnd) ? altStart : altLastIndex;
					int ii = (posI <= altEnd) ? posI - start
							: posI - start + altEnd;

					bottomBlocks[compIndex][ii][posJ] = cachedBlock;
				}
			}
		}
	}

	/**
	 * For each index i below vDecoded.length, reconstructs the v block rows of MCU row vIndex of
	 * frame component i into planes[i], with blocks 8 samples apart across, then notifies
	 * listeners. It returns early, without notifying, at the first missing block whose row lies
	 * inside the component.
	 */
	private void flushRows(int[] vDecoded, int vIndex, Rectangle2 rect) {
		for (int i = 0; i < vDecoded.length; i++) {
			ScanComponent component = getContext().getFrame()
					.getComponents()[i];

			int vScale = TypeHelper.toInt(component.getVSampling(), 6);

			int startI = vIndex
					* TypeHelper.toInt(component.getVSampling(),
							6);

			for (int j = 0; j < vScale; j++) {
				// idx is the block row's local index in topBlocks: MCU row 3, v = 2 and vDecoded 4
				// give 2 and 3.
				int idx = startI + j - vDecoded[i];
				int startOffset = 0;

				for (int k = 0; k < component.blockX; k++) {
					if (topBlocks[i] != null
							&& topBlocks[i][idx] != null
							&& topBlocks[i][idx][k] != null) {
						short[] tmp = null;
						CachedBlock cached = topBlocks[i][idx][k];
						if (cached.isCompressed()) {
							short[][] res = new short[][] { tmp };
							BlockCompressor.decompress(cached.getData(), res);
							tmp = res[0];
						} else {
							tmp = BlockCompressor.unpack(cached.getData(), 64);
						}

						// The restored coefficients go to the reconstructor with the component id
						// as an unsigned byte, the current position, the column offset and the
						// plane stride.
						reconstructor.reconstructBlock(tmp,
								component.getId() & 0xFF,
								planes[i], component.getPosition(),
								startOffset, stride);
					} else if (idx < component.getBlockY()) {
						// rows not decoded yet: stop without notifying
						return;
					}

					startOffset += 8;
				}

				// position advances by 8 after each finished block row; decodeScan resets it to 0
				// before each scan is consumed.
				component.setPosition(component.getPosition() + 8);
			}
		}

		notifyRowReady(vIndex, rect.copy());
	}

	// The members of the stripe-by-stripe decoding (c.a.i.t.bitio.TileEncoder).

	private final GenericDictionary<com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiling.TileProcessor, DecodeListener> processors =
			new GenericDictionary<com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiling.TileProcessor, DecodeListener>();

	private int stripeHeight;

	/** The decoder's context: the headers, tables and reader (getContext). */
	public FrameHeader getJpegInfo() {
		return getContext();
	}

	/**
	 * The layout of the decoded samples: grey for one component, YCbCr for three, CMYK for four
	 * (ITU T.81 leaves the colour space to the application; these are the JFIF and Adobe ones).
	 */
	public com.belvovio.watermark.internal.drawing.graphics.imaging.ImageSurface getSurface() {
		// With no frame read yet the count is 0, which throws NotSupportedException, as do 2
		// components and more than 4.
		int count = getContext().getFrame() != null ? getContext().getFrame().getComponents().length : 0;
		com.belvovio.watermark.internal.drawing.graphics.PixelFormat format;
		switch (count) {
		case 1:
			format = com.belvovio.watermark.internal.drawing.graphics.PixelFormat.grayscale();
			break;
		case 3:
			format = com.belvovio.watermark.internal.drawing.graphics.PixelFormat.yCbCr();
			break;
		case 4:
			format = com.belvovio.watermark.internal.drawing.graphics.PixelFormat.cmyk();
			break;
		default:
			throw new NotSupportedException("A JPEG image of " + count + " components is not supported.");
		}
		return new com.belvovio.watermark.internal.drawing.graphics.imaging.ImageSurface(format, null);
	}

	/** Tells the processor of the rows decoded: each row's area, then the row done. */
	public void register(final com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiling.TileProcessor processor) {
		// Adapter that forwards each ready row to the processor as accumulateRegion, then
		// onRowReady; onDecodeComplete does nothing, so EOI reaches no processor.
		DecodeListener listener = new DecodeListener() {
			@Override
			public void onRowsReady(ProgressiveJpegDecoder decoder, int row, Rectangle2 region) {
				processor.accumulateRegion(decoder, row, region);
				processor.onRowReady(decoder, row);
			}

			@Override
			public void onDecodeComplete(ProgressiveJpegDecoder decoder, int row) {
			}
		};
		synchronized (this.processors) {
			// Unregistering first replaces any listener already made for this processor, so a
			// processor registered twice is notified once.
			unregister(processor);
			this.processors.set_Item(processor, listener);
		}
		// addListener runs outside the processors lock and takes the listeners lock itself.
		addListener(listener);
	}

	public void unregister(com.belvovio.watermark.internal.drawing.graphics.imaging.impl.tiling.TileProcessor processor) {
		synchronized (this.processors) {
			// Removes the exact listener that register made for this processor; a processor that
			// was never registered is ignored.
			if (this.processors.containsKey(processor)) {
				removeListener(this.processors.get_Item(processor));
				this.processors.removeItemByKey(processor);
			}
		}
	}

	/** Reads the headers from the reader up to the first scan (decodeScan, the state not kept). */
	public void decodeRegion(JpegBitReader reader, Rectangle2 region, int direction, int blocksPerMcu, int lastIndex,
			boolean preserveState) {
		// decodeScan reads through the context's reader, so the reader must be set in the context
		// first.
		getContext().setReader(reader);
		decodeScan(reader, region, direction, blocksPerMcu, lastIndex, preserveState);
	}

	/** Sets the MCU rows of the scan read up (computeRowOffsets). */
	public void prepare() {
		computeRowOffsets();
	}

	/** The rows of the sample planes of one stripe. */
	public int getStripeHeight() {
		return this.stripeHeight;
	}

	public void setStripeHeight(int value) {
		this.stripeHeight = value;
	}

	/** Decodes the MCU rows first to last of the region into the planes (decodeRegion). */
	public void decodeRows(int firstRow, int lastRow, int maxRow, Rectangle2 region) {
		// Each call rewinds the reader and rereads the whole stream from its start.
		decodeRegion(firstRow, lastRow, maxRow, region);
	}
}
