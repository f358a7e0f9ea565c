package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.c.a.pd.internal.codec.ByteStringCodec;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.util.FloatUtil;

import java.awt.Color;
import java.util.logging.Logger;

/// Represents device color.
public final class DeviceColor
{
	private static final Logger logger = Logger.getLogger(DeviceColor.class.getName());

	static
	{
		// Records from this logger are not forwarded to parent handlers.
		logger.setUseParentHandlers(false);
	}

	/// Black color with the alpha flag set.
	public static final DeviceColor EMPTY = new DeviceColor(new double[] {0, 0, 0}, true, 1);

	/// Black color, as getBlack gives it.
	public static final DeviceColor BLACK = getBlack();

	/**
	 * A new colour with the initial value of the current colour (ISO 32000-1, 8.4.1, Table 52):
	 * black.
	 */
	public static DeviceColor createDefault()
	{
		return BLACK.copy();
	}

	private double[] data;
	private boolean alphaPresent = false;
	private double alpha = 1;

	public double getA()
	{
		return alpha;
	}

	public double[] getData()
	{
		return data;
	}
	
	public DeviceColor()
	{
		
	}

	public DeviceColor(double[] colorData)
	{
		// Only the upper bound is checked; negative components are accepted.
		for (double colorComponent : colorData)
		{
			if (colorComponent > 1)
			{
				throw new IllegalStateException("Invalid input data: color element is out of range [0..1]");
			}
		}

		// The array is stored as given, so later changes by the caller show through.
		this.data = colorData;
	}

	private DeviceColor(double[] colorData, boolean alphaPresent, double alpha)
	{
		for (double colorComponent : colorData)
		{
			if (colorComponent > 1)
			{
				throw new IllegalStateException("Invalid input data: color element is out of range [0..1]");
			}
		}

		this.data = colorData;
		this.alphaPresent = alphaPresent;
		this.alpha = alpha;
	}

	/**
	 * Make a copy of the DeviceColor
	 */
	public DeviceColor copy()
	{
		// Duplicates the components so the copy does not share this array.
		double[] copyData = new double[data.length];
		for (int i = 0; i < data.length; ++i)
		{
			copyData[i] = data[i];
		}

		return new DeviceColor(copyData, getAlphaPresent(), this.alpha);
	}

	boolean getAlphaPresent()
	{
		return this.alphaPresent;
	}

	/**
	 * Converts to HTML-like representation
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("#");
		for (double colorElement : data)
		{
			// Each component is scaled to 0..255 with rounding and printed as two hex digits: 0.5
			// becomes 128, written 80. Gray gives one pair and CMYK gives four.
			sb.append(Strings.format("{0:X2}", new Object[] {Integer.valueOf((int) (colorElement * 255.0 + 0.5))}));
		}

		return sb.toString();
	}

	/// The components, one for each component of the colour space, in a new array.
	/**
	 * The colour as a colour value of its device colour space (ISO 32000-1, 8.6.4), with the same
	 * components.
	 */
	public com.belvovio.watermark.internal.pdf.internal.colorvalues.DeviceColor toDeviceColor()
	{
		return new com.belvovio.watermark.internal.pdf.internal.colorvalues.DeviceColor(getData().clone());
	}

	public double[] toArray()
	{
		return data.clone();
	}

	/// Converts color to <see cref="Color"/>.
	public Color toRgb()
	{
		return Color2.toAwtColor(this.toPlatformColor());
	}

	Color2 toPlatformColor()
	{
		DeviceColor rgb = this.toRgbColor();
		// Adding 0.5 before truncation rounds to nearest: 0.5 * 255 + 0.5 = 128.0 becomes 128.
		return Color2.fromRgb((int) (255 * rgb.getData()[0] + 0.5), (int) (255 * rgb.getData()[1] + 0.5), (int) (255 * rgb.getData()[2] + 0.5));
	}

	static DeviceColor fromPlatformColor(Color2 color)
	{
		// & 0xFF reads each byte as 0..255. The alpha flag is set when the colour is empty or its
		// alpha byte is 0.
		return new DeviceColor(new double[] {(color.getR() & 0xFF) / 255.0, (color.getG() & 0xFF) / 255.0, (color.getB() & 0xFF) / 255.0}, color.isEmpty() || TypeConverter.castToInt(Byte.valueOf(color.getA()), 6) == 0, TypeConverter.toDouble(Byte.valueOf(color.getA()),
				6) / 255.0);
	}

	/// Converts <see cref="Color"/> to <see cref="DeviceColor"/>.
	public static DeviceColor fromAwtColor(Color color)
	{
		return fromPlatformColor(Color2.fromAwtColor(color));
	}

	DeviceColor toRgbColor()
	{
		// The component count selects the space: 1 is gray, 4 is CMYK, and any other count is
		// treated as RGB.
		if (com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength() == 1)
		//  Grayscale
		{
			return ofRgb(data[0], data[0], data[0]);
		}
		else if (com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength() == 4)
		// CMYK
		{

			// DeviceCMYK to DeviceRGB as a weighted sum over the ink combinations
			double C = data[0];
			double M = data[1];
			double Y = data[2];
			double K = data[3];

			double notC = 1 - C;
			double notM = 1 - M;
			double notY = 1 - Y;
			double notK = 1 - K;

			// The sixteen weights sum to 1 for inputs in [0..1]. All zeros gives white; K=1 alone
			// gives (0.1373, 0.1216, 0.1255).
			double white = notC * notM * notY * notK;
			double r = white;
			double g = white;
			double b = white;

			double k = notC * notM * notY * K;
			r += 0.1373 * k;
			g += 0.1216 * k;
			b += 0.1255 * k;

			double y = notC * notM * Y * notK;
			r += y;
			g += 0.949 * y;

			double yk = notC * notM * Y * K;
			r += 0.1098 * yk;
			g += 0.102 * yk;

			double m = notC * M * notY * notK;
			r += 0.9255 * m;
			b += 0.549 * m;

			r += 0.1412 * (notC * M * notY * K);

			double my = notC * M * Y * notK;
			r += 0.9294 * my;
			g += 0.1098 * my;
			b += 0.1412 * my;

			r += 0.1333 * (notC * M * Y * K);

			double c = C * notM * notY * notK;
			g += 0.6784 * c;
			b += 0.9373 * c;

			double ck = C * notM * notY * K;
			g += 0.0588 * ck;
			b += 0.1412 * ck;

			double cy = C * notM * Y * notK;
			g += 0.651 * cy;
			b += 0.3137 * cy;

			g += 0.0745 * (C * notM * Y * K);

			double cm = C * M * notY * notK;
			r += 0.1804 * cm;
			g += 0.1922 * cm;
			b += 0.5725 * cm;
			b += 0.0078 * (C * M * notY * K);

			double cmy = C * M * Y * notK;

			// Only the final sums are clamped, so intermediate totals may exceed 1.
			return ofRgb(ByteStringCodec.clamp(r + 0.2118 * cmy), ByteStringCodec.clamp(g + 0.2119 * cmy), ByteStringCodec.clamp(b + 0.2235 * cmy));
		}
		else
		// RGB
		{
			// The result shares this data array and drops the alpha flag.
			return new DeviceColor(data);
		}
	}

	DeviceColor toGray()
	{
		if (com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength() == 3)
		//  RGB
		{
			// Components that are already nearly equal are taken as gray directly, without
			// weighting.
			if (FloatUtil.areClose(data[0], data[1]) && FloatUtil.areClose(data[1], data[2]))
			{
				// we already have gray from another format, return as is
				return new DeviceColor(new double[] {data[0]});
			}
			else
			{
				// Uses luma weights, so pure red (1,0,0) becomes 0.299.
				return new DeviceColor(new double[] {ByteStringCodec.clamp(0.299 * data[0] + 0.587 * data[1] + 0.114 * data[2])});
			}
		}
		else if (com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength() == 4)
		// CMYK
		{
			return this.toRgbColor().toGray();
		}
		else
		// Gray
		{
			return new DeviceColor(data);
		}
	}

	DeviceColor toCmyk()
	{
		if (com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength() == 1)
		// Gray
		{
			// Gray maps to black ink only: gray 0.25 becomes K 0.75.
			return new DeviceColor(new double[] {0, 0, 0, 1 - data[0]});
		}
		else if (com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray.wrap(data).getLength() == 3)
		// RGB
		{
			double[] cmyk = new double[4];

			double cyan = ByteStringCodec.clamp(1f - data[0]);
			double magenta = ByteStringCodec.clamp(1f - data[1]);
			double yellow = ByteStringCodec.clamp(1f - data[2]);

			// K is the smallest of C, M and Y and is removed from each. RGB (0.2,0.4,0.6) gives
			// CMY (0.8,0.6,0.4), K 0.4, and a result of (0.4,0.2,0,0.4).
			double black = cyan;
			if (magenta < black)
			{
				black = magenta;
			}

			if (yellow < black)
			{
				black = yellow;
			}

			cmyk[0] = ByteStringCodec.clamp(cyan - black);
			cmyk[1] = ByteStringCodec.clamp(magenta - black);
			cmyk[2] = ByteStringCodec.clamp(yellow - black);
			cmyk[3] = ByteStringCodec.clamp(black);

			return new DeviceColor(cmyk);
		}

		// CMYK
		return new DeviceColor(data);
	}

	public static DeviceColor fromCmykBytes(int c, int m, int y, int k)
	{
		return fromPlatformColor(Color2.fromArgb(c, m, y, k).copy());
	}

	/// Creates new DeviceColor in RGB color space.
	/// @param r Red component of the color.
	/// @param g Green component of the color.
	/// @param b Blue component of the color.
	/// @return New instance of <see cref="DeviceColor"/>.
	public static DeviceColor ofRgb(double r, double g, double b)
	{
		return new DeviceColor(new double[] {r, g, b});
	}

	/// Creates new DeviceColor in Gray color space.
	/// @param gray Gray component of the color.
	/// @return New instance of <see cref="DeviceColor"/>.
	public static DeviceColor ofGray(double gray)
	{
		return new DeviceColor(new double[] {gray});
	}

	/// Creates new DeviceColor in CMYK color space.
	/// @param c Cyan component of the color.
	/// @param m Magenta component of the color.
	/// @param y Yellow component of the color.
	/// @param k Black component of the color.
	/// @return New instance of <see cref="DeviceColor"/>.
	public static DeviceColor ofCmyk(double c, double m, double y, double k)
	{
		return new DeviceColor(new double[] {c, m, y, k});
	}

	@Override
	public int hashCode()
	{
		return super.hashCode();
	}

	boolean componentsEqual(DeviceColor another)
	{
		boolean isTheSame = true;

		// Loops over the other colour's length; equals checks that both lengths match first.
		for (int i = 0; i < another.getData().length; i++)
		{
			isTheSame &= FloatUtil.areClose(another.getData()[i], this.getData()[i]);
		}

		return isTheSame;
	}

	@Override
	public boolean equals(Object other)
	{
		if (!(other instanceof DeviceColor))
		{
			return false;
		}

		DeviceColor deviceColor = (DeviceColor) other;

		// Only the alpha flag is compared, not the alpha value.
		return this.alphaPresent == deviceColor.alphaPresent && deviceColor.getData().length == this.getData().length && this.componentsEqual(deviceColor);
	}

	public static boolean areEqual(DeviceColor first, DeviceColor second)
	{
		// Two nulls, or the same instance, count as equal.
		if (ObjectHelper.referenceEquals(first, second))
		{
			return true;
		}

		if (first == null || second == null)
		{
			return false;
		}

		return first.equals(second);
	}

	public static boolean areNotEqual(DeviceColor first, DeviceColor second)
	{
		return !DeviceColor.areEqual(first, second);
	}

	private com.belvovio.watermark.internal.pdf.drawing.ColorSpace colorSpace;

	public com.belvovio.watermark.internal.pdf.drawing.ColorSpace getColorSpace()
	{
		return colorSpace;
	}

	/// Black color.
	public static DeviceColor getBlack()
	{
		return fromAwtColor(Color2.toAwtColor(Color2.black().copy()));
	}

	/// White color.
	public static DeviceColor getWhite()
	{
		return fromPlatformColor(Color2.getWhite().copy());
	}

	/// Red color.
	public static DeviceColor getRed()
	{
		return fromPlatformColor(Color2.fromName("Red").copy());
	}

	/// Green color.
	public static DeviceColor getGreen()
	{
		return fromPlatformColor(Color2.fromName("Green").copy());
	}

	/// Blue color.
	public static DeviceColor getBlue()
	{
		return fromPlatformColor(Color2.fromName("Blue").copy());
	}
}
