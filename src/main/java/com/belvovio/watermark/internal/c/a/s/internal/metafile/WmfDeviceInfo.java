/*
 * Reads a metafile header block and converts its frame rectangle into device units. read skips one
 * field and takes a 32-bit offset, then two corner rectangles (bounds and frame). It then skips
 * nine fields, takes device width and height in pixels and in millimetres, and seeks the stream to
 * the offset. getTransformedBounds scales the frame by device units per hundredth of a millimetre,
 * and the size getters divide the device size by the millimetre size over 25.4. Before read, the
 * rectangles are empty and the sizes zero.
 */
package com.belvovio.watermark.internal.c.a.s.internal.metafile;

import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class WmfDeviceInfo {
	private IntRectangle bounds;
	private IntRectangle frame;
	private int deviceWidth;
	private int deviceHeight;
	private int millimetersWidth;
	private int millimetersHeight;

	public WmfDeviceInfo() {
		this.bounds = IntRectangle.Empty.copy();
		this.frame = IntRectangle.Empty.copy();
	}

	public final void read(BinaryReader reader) {
		reader.readUInt32();
		long nextPosition = reader.readUInt32();
		IntRectangle.fromCorners(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32())
				.copyTo(this.bounds);
		IntRectangle.fromCorners(reader.readInt32(), reader.readInt32(), reader.readInt32(), reader.readInt32())
				.copyTo(this.frame);
		// Skips four 32-bit, two 16-bit and three 32-bit fields; the count must match exactly
		// because the device sizes follow directly.
		reader.readUInt32();
		reader.readUInt32();
		reader.readUInt32();
		reader.readUInt32();
		reader.readUInt16();
		reader.readUInt16();
		reader.readUInt32();
		reader.readUInt32();
		reader.readUInt32();
		this.deviceWidth = reader.readInt32();
		this.deviceHeight = reader.readInt32();
		this.millimetersWidth = reader.readInt32();
		this.millimetersHeight = reader.readInt32();
		// The stream ends up at the stored offset whatever was read above; the mask keeps only the
		// low 32 bits.
		reader.getBaseStream().setPosition(nextPosition & 0xffffffffL);
	}

	public final IntRectangle getBaseMatrix() {
		// Returns the stored bounds object itself, so changes the caller makes to it reach this
		// instance.
		return this.bounds;
	}

	public final FloatRectangle getTransformedBounds() {
		return new FloatRectangle(toDeviceUnits(this.frame.getX(), this.deviceWidth, this.millimetersWidth),
				toDeviceUnits(this.frame.getY(), this.deviceHeight, this.millimetersHeight),
				toDeviceUnits(this.frame.getWidth(), this.deviceWidth, this.millimetersWidth),
				toDeviceUnits(this.frame.getHeight(), this.deviceHeight, this.millimetersHeight));
	}

	// Converts an extent in hundredths of a millimetre to device units
	private int toDeviceUnits(float extent, int deviceSize, int millimeterSize) {
		// Example: extent 2540 with 1024 device units across 320 mm gives 2540 * 1024 / 32000 =
		// 81.28, rounded to 81.
		return TypeUtils.castToInt(MathUtils.roundToEven(extent * deviceSize / (millimeterSize * 100.0F)), 14);
	}

	public final float getWidthMm() {
		return (float) ((double) this.deviceWidth / ((double) this.millimetersWidth / 25.4D));
	}

	public final float getHeightMm() {
		return (float) ((double) this.deviceHeight / ((double) this.millimetersHeight / 25.4D));
	}
}
