package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.system.ErrorCodes;

/**
 * The frame header of a JPEG image (ITU T.81, B.2.2): sample precision, number of lines, samples
 * per line and, for each image component, its identifier, sampling factors and quantization table
 * selector; read from the start-of-frame segment that follows an SOFn marker.
 */
public class SegmentReader
{
	private byte marker;
	private int precision;
	private int height;
	private int width;
	private ScanComponent[] components = new ScanComponent[0];

	/**
	 * Reads the frame header of the segment that starts at the reader's position (the length field
	 * Lf), for the SOFn marker given.
	 */
	public static SegmentReader read(JpegBitReader reader, byte marker)
	{
		SegmentReader frame = new SegmentReader();
		frame.marker = marker;
		int[] value = {0};
		// Lf: the length counts itself, the 6 header bytes and 3 bytes per component.
		if (!reader.readUnsigned16(value))
		{
			throw corrupted();
		}
		int length = value[0];
		if (!reader.readByte(value))
		{
			throw corrupted();
		}
		frame.precision = value[0];
		if (!reader.readUnsigned16(value))
		{
			throw corrupted();
		}
		frame.height = value[0];
		if (!reader.readUnsigned16(value))
		{
			throw corrupted();
		}
		frame.width = value[0];
		if (!reader.readByte(value))
		{
			throw corrupted();
		}
		int count = value[0];
		if (count == 0 || length != 8 + 3 * count)
		{
			throw corrupted();
		}
		ScanComponent[] components = new ScanComponent[count];
		for (int i = 0; i < count; i++)
		{
			int[] id = {0};
			int[] factors = {0};
			int[] table = {0};
			if (!reader.readByte(id) || !reader.readByte(factors) || !reader.readByte(table))
			{
				throw corrupted();
			}
			// Hi in the high nibble, Vi in the low one.
			components[i] = new ScanComponent((byte) id[0], (byte) (factors[0] >> 4), (byte) (factors[0] & 0x0F), (byte) table[0]);
		}
		frame.components = components;
		return frame;
	}

	/**
	 * Writes the frame header as a start-of-frame segment (ITU T.81, B.2.2): the SOFn marker, Lf,
	 * P, Y, X, Nf and for each component its identifier, Hi and Vi and its table selector.
	 */
	public static void writeSegment(DataInput output, SegmentReader frame)
	{
		output.writeByte((byte) 0xFF);
		output.writeByte(frame.marker);
		output.writeUnsigned16(8 + 3 * frame.components.length);
		output.writeByte((byte) frame.precision);
		output.writeUnsigned16(frame.height);
		output.writeUnsigned16(frame.width);
		output.writeByte((byte) frame.components.length);
		for (ScanComponent component : frame.components)
		{
			output.writeByte(component.getId());
			output.writeByte((byte) ((component.getHFactor() << 4) | component.getVFactor()));
			output.writeByte(component.getQuantTableId());
		}
	}

	private static ImageException corrupted()
	{
		return new ImageException(ErrorCodes.IMAGE_LOAD_FAILED, new ExceptionMessage("Corrupted Jpeg frame header. Cannot load image."));
	}

	/**
	 * Gets the SOFn marker the frame was read for (the low byte of 0xFFCn).
	 */
	public byte getMarker()
	{
		return marker;
	}

	/**
	 * Gets whether the frame is coded with progressive DCT (SOF2, SOF6, SOF10, SOF14).
	 */
	public boolean isProgressive()
	{
		int code = marker & 0xFF;
		return code == 0xC2 || code == 0xC6 || code == 0xCA || code == 0xCE;
	}

	/**
	 * Gets the sample precision P in bits.
	 */
	public int getPrecision()
	{
		return precision;
	}

	/**
	 * Gets the number of lines Y.
	 */
	public int getHeight()
	{
		return height;
	}

	/**
	 * Gets the number of samples per line X.
	 */
	public int getWidth()
	{
		return width;
	}

	/**
	 * Gets the largest horizontal sampling factor of the components, Hmax (T.81 A.1.1).
	 */
	public int getMaxHFactor()
	{
		int max = 0;
		for (ScanComponent component : components)
		{
			max = Math.max(max, component.getHFactor() & 0xFF);
		}
		return max;
	}

	/**
	 * Gets the largest vertical sampling factor of the components, Vmax (T.81 A.1.1).
	 */
	public int getMaxVFactor()
	{
		int max = 0;
		for (ScanComponent component : components)
		{
			max = Math.max(max, component.getVFactor() & 0xFF);
		}
		return max;
	}

	private int maxHorizontalSampling;
	private int maxVerticalSampling;

	/**
	 * Gets Hmax as the decoder set it, else as {@link #getMaxHFactor()} computes it.
	 */
	public int getMaxHorizontalSampling()
	{
		return maxHorizontalSampling > 0 ? maxHorizontalSampling : getMaxHFactor();
	}

	public void setMaxHorizontalSampling(int value)
	{
		maxHorizontalSampling = value;
	}

	/**
	 * Gets Vmax as the decoder set it, else as {@link #getMaxVFactor()} computes it.
	 */
	public int getMaxVerticalSampling()
	{
		return maxVerticalSampling > 0 ? maxVerticalSampling : getMaxVFactor();
	}

	public void setMaxVerticalSampling(int value)
	{
		maxVerticalSampling = value;
	}

	/**
	 * The same Hmax as {@link #getMaxHorizontalSampling()}.
	 */
	public int getMaxH()
	{
		return getMaxHorizontalSampling();
	}

	public void setMaxH(int value)
	{
		maxHorizontalSampling = value;
	}

	/**
	 * The same Vmax as {@link #getMaxVerticalSampling()}.
	 */
	public int getMaxV()
	{
		return getMaxVerticalSampling();
	}

	public void setMaxV(int value)
	{
		maxVerticalSampling = value;
	}

	/**
	 * Gets the image components in the order of the frame header.
	 */
	public ScanComponent[] getComponents()
	{
		return components;
	}

	/** The largest vertical sampling factor of the components (getMaxV). */
	public int getVerticalSamplingFactor()
	{
		return getMaxV();
	}

	/** The largest horizontal sampling factor of the components (getMaxH). */
	public int getHorizontalSamplingFactor()
	{
		return getMaxH();
	}
}
