package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.system.ErrorCodes;

public class JpegScanHeader
{
	public JpegScanHeader(byte spectralStart, byte spectralEnd, int approxHigh, int approxLow, int componentsNumber)
	{
		// Component entries start as zero.
		this(spectralStart, spectralEnd, approxHigh, approxLow, new int[componentsNumber]);
	}

	public JpegScanHeader(byte spectralStart, byte spectralEnd, int approxHigh, int approxLow, int[] components)
	{
		// setApproxHigh ORs into the current byte without clearing the upper nibble, so it relies
		// on approx starting at zero, as it does here. setApproxLow then keeps the upper nibble.
		this.setApproxHigh(approxHigh);
		this.setApproxLow(approxLow);
		this.spectralStart = spectralStart;
		this.spectralEnd = spectralEnd;
		this.components = components;
	}

	public JpegScanHeader()
	{
	}

	// The successive approximation byte holds the high value in its upper nibble and the low value in its lower nibble.
	public int getApproxHigh()
	{
		return (this.approx & 255) >> 4;
	}

	public void setApproxHigh(int approxHigh)
	{
		this.approx = (byte)((this.approx & 255) | approxHigh << 4);
	}

	public int getApproxLow()
	{
		return this.approx & 255 & 15;
	}

	public void setApproxLow(int approxLow)
	{
		// approxLow must be 0..15, because larger values would spill into the high nibble.
		this.approx = (byte)(this.approx & 255 & 240 | approxLow);
	}

	public byte spectralStart;
	/**
	 * Field initializers run before constructor bodies, so the constructors overwrite this
	 * default.
	 */
	public byte spectralEnd = 63;
	public byte approx;
	public int[] components;
	/**
	 * For each scan component, the index of its frame component (B.2.3: Csj selects a Ci).
	 */
	public int[] componentIndices = new int[0];
	/**
	 * The scan's component identifiers (Csj), the array {@link #components} holds.
	 */
	public int[] componentIds = new int[0];
	private int[] coefficients;
	private int dcPredictor;
	private int restartCount;
	private int bitPosition;

	{
		this.coefficients = new int[10];
	}

	public int[] getCoefficients()
	{
		return this.coefficients;
	}

	public void setCoefficients(int[] value)
	{
		this.coefficients = value;
	}

	public int getDcPredictor()
	{
		return this.dcPredictor;
	}

	public void setDcPredictor(int value)
	{
		this.dcPredictor = value;
	}

	public int getRestartCount()
	{
		return this.restartCount;
	}

	public void setRestartCount(int value)
	{
		this.restartCount = value;
	}

	public int getBitPosition()
	{
		return this.bitPosition;
	}

	/**
	 * The frame component of each data unit of the MCU (T.81 A.2.3); the array
	 * {@link #getCoefficients()} gives.
	 */
	public int[] getMcuComponents()
	{
		return this.coefficients;
	}

	public void setMcuComponents(int[] value)
	{
		this.coefficients = value;
	}

	/**
	 * The number of data units in the MCU; the count {@link #getBitPosition()} gives.
	 */
	public int getMcuBlockCount()
	{
		return this.bitPosition;
	}

	public void setMcuBlockCount(int value)
	{
		this.bitPosition = value;
	}

	public void setBitPosition(int value)
	{
		this.bitPosition = value;
	}

	/**
	 * Reads a start-of-scan segment, assigning the table selectors to the matching frame components.
	 */
	public static JpegScanHeader read(JpegBitReader t, SegmentReader sgReader)
	{
		JpegScanHeader h = new JpegScanHeader();
		// Skips the two-byte segment length.
		t.skip(2);

		int[] count = {0};
		t.readByte(count);
		int n = count[0];
		h.components = new int[n];
		h.componentIndices = new int[n];
		h.componentIds = h.components;

		for (int i = 0; i < n; ++i)
		{
			int[] id = {0};
			t.readByte(id);
			int scanComponentId = id[0];

			boolean found = false;
			int idx = 0;
			for (int j = 0; j < sgReader.getComponents().length; j++)
			{
				if ((sgReader.getComponents()[j].getComponentId() & 0xFF) == scanComponentId)
				{
					found = true;
					idx = j;
					break;
				}
			}

			if (found == false)
			{
				throw new ImageException(ErrorCodes.IMAGE_LOAD_FAILED, new ExceptionMessage("Corrupted Jpeg scan component id definition. Cannot load image."));
			}
			else
			{
				// This stores the scan's component id, not the frame index idx.
				h.components[i] = scanComponentId;
				h.componentIndices[i] = idx;
				int[] value = {0};
				t.readByte(value);
				int selectors = value[0];
				// The selectors are stored on the frame component, so a later scan for the same id
				// replaces them.
				sgReader.getComponents()[idx].setTableSelectors(selectors);
			}
		}

		int[] startZeroed = {0};
		t.readByte(startZeroed);
		int spectralStart = startZeroed[0];

		int[] endZeroed = {0};
		t.readByte(endZeroed);
		int spectralEnd = endZeroed[0];

		int[] approxZeroed = {0};
		t.readByte(approxZeroed);
		int approx = approxZeroed[0];

		h.spectralStart = (byte)(spectralStart);
		h.spectralEnd = (byte)(spectralEnd);
		h.approx = (byte)(approx);
		return h;
	}

	/**
	 * Writes a start-of-scan marker segment for the given header.
	 */
	public static void write(JpegBitWriter t, SegmentReader sgReader, JpegScanHeader h)
	{
		t.writeByte((byte)0xFF);
		t.writeByte((byte)0xDA);

		// The length counts itself (2), the component count (1), two bytes per component and the
		// three trailing bytes. Three components give 12.
		int lh = 6 + 2 * h.components.length;
		t.writeShort(lh);
		t.writeByte((byte)h.components.length);

		for (int i = 0; i < h.components.length; ++i)
		{
			// Here each entry of h.components is used as an index into the frame components, so
			// every entry must be in range.
			t.writeByte(sgReader.getComponents()[h.components[i]].getComponentId());
			// The DC table id goes in the upper nibble and the AC id in the lower. The sum equals
			// an OR while the AC id is below 16.
			byte dcta = (byte)((((sgReader.getComponents()[h.components[i]].getDcTableId() & 0xFF)) << 4) + (sgReader.getComponents()[h.components[i]].getAcTableId() & 0xFF));
			t.writeByte(dcta);
		}

		t.writeByte(h.spectralStart);
		t.writeByte(h.spectralEnd);
		t.writeByte(h.approx);
	}
}
