/*
 * Describes one JPEG scan: the components it covers, the spectral range, the successive
 * approximation byte and some layout counts. readScan parses a start-of-scan body, checks each
 * component id against the frame and stores the table selector byte on the matching frame
 * component. writeScan emits the full segment with the 0xFFDA marker. Both use the same order:
 * component count, per-component pairs, then spectral start, spectral end and the approximation
 * byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ScanHeader {

	public int[] componentIds;
	public byte spectralStart;
	public byte spectralEnd = 63;
	/**
	 * Packs two 4-bit values: getApproxHigh reads the high nibble and getApproxLow the low one, so
	 * 0x21 gives high 2 and low 1.
	 */
	public byte successiveApproximation;
	/**
	 * Defaults to ten zeros; getComponentIndices returns this same array.
	 */
	private int[] slots = new int[10];
	private int blockWidth;
	private int blockHeight;
	private int mcuCount;

	public int getApproxHigh() {
		return TypeUtils.toInt(TypeUtils.toByte(TypeUtils.toInt(this.successiveApproximation, 6) >> 4, 9), 6);
	}

	public void setApproxHigh(int value) {
		this.successiveApproximation = TypeUtils.toByte(TypeUtils.toInt(this.successiveApproximation, 6) | value << 4, 9);
	}

	public int getApproxLow() {
		return TypeUtils.toInt(TypeUtils.toByte(TypeUtils.toInt(this.successiveApproximation, 6) & 0xF, 9), 6);
	}

	public void setApproxLow(int value) {
		this.successiveApproximation = TypeUtils.toByte(TypeUtils.toInt(this.successiveApproximation, 6) & 0xF0 | value, 9);
	}

	public int[] getSlots() {
		return slots;
	}

	public void setSlots(int[] value) {
		this.slots = value;
	}

	public int getBlockWidth() {
		return blockWidth;
	}

	public void setBlockWidth(int value) {
		this.blockWidth = value;
	}

	public int getBlockHeight() {
		return blockHeight;
	}

	public void setBlockHeight(int value) {
		this.blockHeight = value;
	}

	public int getMcuCount() {
		return mcuCount;
	}

	public void setMcuCount(int value) {
		this.mcuCount = value;
	}

	/**
	 * The number of components in the scan, as getMcuCount gives it.
	 */
	public int getComponentCount() {
		return getMcuCount();
	}

	/**
	 * The frame indices of the scan's components, as getSlots gives them.
	 */
	public int[] getComponentIndices() {
		return getSlots();
	}

	/**
	 * The successive approximation bit positions (ITU T.81 B.2.3, Al and Ah), as getApproxLow and
	 * getApproxHigh give them.
	 */
	public int getSuccessiveLow() {
		return getApproxLow();
	}

	public int getSuccessiveHigh() {
		return getApproxHigh();
	}

	public ScanHeader(byte specStart, byte specEnd, int succHigh, int succLow, int count) {
		// The ids array starts as count zeros for the caller to fill.
		this(specStart, specEnd, succHigh, succLow, new int[count]);
	}

	public ScanHeader(byte specStart, byte specEnd, int succHigh, int succLow, int[] ids) {
		// Starting from a zero byte, setting high 2 and then low 1 leaves 0x21.
		setApproxHigh(succHigh);
		setApproxLow(succLow);
		this.spectralStart = specStart;
		this.spectralEnd = specEnd;
		this.componentIds = ids;
	}

	public ScanHeader() {
	}

	public static ScanHeader readScan(BitReader stream, FrameHeader frame) {

		ScanHeader scan = new ScanHeader();
		stream.skipBits(2);

		int[] u8 = new int[] { 0 };
		stream.readUInt8(u8);
		int componentCount = u8[0];

		scan.componentIds = new int[componentCount];

		for (int x = 0; x < componentCount; x++) {
			u8 = new int[] { 0 };
			stream.readUInt8(u8);
			int id = u8[0];
			int index = 0;
			boolean found = false;
			for (int compIndex = 0; compIndex < frame.getComponents().length; compIndex++) {
				// Each id is matched against every frame component's mode byte read unsigned, and
				// the first match wins.
				if ((frame.getComponents()[compIndex].getMode() & 0xFF) == id) {
					index = compIndex;
					found = true;
					break;
				}
			}
			if (!found) {
				// An id with no matching frame component stops parsing with an ImageException that
				// wraps the format error.
				throw new ImageException(StringHelper.empty,
						new ImageFormatException("Corrupted Jpeg scan component id definition. Cannot load image."));
			}

			// The id itself is kept here, not the frame index found above.
			scan.componentIds[x] = id;

			int[] dht = new int[] { 0 };
			stream.readUInt8(dht);

			// The byte after each id is stored on the matched frame component, so reading a scan
			// changes the frame passed in.
			frame.getComponents()[index].setPackedWord((byte) dht[0] & 0xFF);
		}

		int[] start = new int[] { 0 };
		stream.readUInt8(start);
		int[] end = new int[] { 0 };
		stream.readUInt8(end);
		int[] approx = new int[] { 0 };
		stream.readUInt8(approx);

		scan.spectralStart = (byte) start[0];
		scan.spectralEnd = (byte) end[0];
		scan.successiveApproximation = (byte) approx[0];

		return scan;
	}

	public static void writeScan(BigEndianWriter writer, FrameHeader frame, ScanHeader scan) {

		writer.writeByte((byte) 0xFF);
		writer.writeByte((byte) 0xDA);
		// The length covers itself, the count, 2 bytes per component and the 3 trailing bytes, so
		// 3 components give 12.
		writer.writeUInt16((6 + 2 * scan.componentIds.length) & 0xFFFF);
		writer.writeByte((byte) scan.componentIds.length);
		for (int x = 0; x < scan.componentIds.length; x++) {
			// Each entry of componentIds is used as an index into the frame's components.
			writer.writeByte(frame.getComponents()[scan.componentIds[x]].getMode());
			// The second nibble goes high and the first goes low, so second 1 and first 0 give
			// 0x10.
			writer.writeByte(
					(byte) (((frame.getComponents()[scan.componentIds[x]].getSecondNibble() & 0xFF) << 4) +
							(frame.getComponents()[scan.componentIds[x]].getFirstNibble() & 0xFF)));
		}
		writer.writeByte(scan.spectralStart);
		writer.writeByte(scan.spectralEnd);
		writer.writeByte(scan.successiveApproximation);
	}
}
