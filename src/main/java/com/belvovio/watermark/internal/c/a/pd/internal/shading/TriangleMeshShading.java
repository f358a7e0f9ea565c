/*
 * Reads a packed bit stream of shading patches and turns each into a gradient fill queued for
 * drawing. Each record in dataStream is a flag, then coordinate pairs mapped through the Decode
 * ranges, then colors whose components are converted to RGB through the color space. render
 * rewinds the stream and reads records until its end, closes each patch outline from four cubic
 * Béziers, and queues a viewport rectangle with a PathGradientCommand as one pair in the
 * RenderQueue layout. The bit widths and Decode array are checked once in the constructor and used
 * by every read.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.shading;

import com.belvovio.watermark.internal.c.a.pd.internal.colormodel.ColorFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.ColorComponents;
import com.belvovio.watermark.internal.c.a.pd.internal.colors.RgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.colorspace.ColorSpace;
import com.belvovio.watermark.internal.c.a.pd.internal.conversion.ColorConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.GraphicsPathData;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing.PdfColor;
import com.belvovio.watermark.internal.common.adapter.system.internal.gradient.GraphicsPath;
import com.belvovio.watermark.internal.pdf.internal.graphics.Matrix;
import com.belvovio.watermark.internal.c.a.pd.internal.drawing2d.PathGradientCommand;
import com.belvovio.watermark.internal.c.a.pd.internal.engine.PathFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.engine.RenderContext;
import com.belvovio.watermark.internal.c.a.pd.internal.io.BitStream;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.system.Convert;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Ints;
import com.belvovio.watermark.internal.dotnet.ms.system.MathHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceException;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.GraphicsValue;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.PathBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.ResourceValue;
import com.belvovio.watermark.internal.c.a.pd.internal.primitives.SourceTransform;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

public class TriangleMeshShading extends Container2 {
	private static final Logger LOG = Logger.getLogger(TriangleMeshShading.class.getName());
	static {
		LOG.setUseParentHandlers(false);
		}
	/**
	 * Bit widths of one coordinate, one color component and one flag; the constructor keeps each
	 * between 1 and 64.
	 */
	private final int bitsPerCoordinate;
	private final int bitsPerComponent;
	private final int bitsPerFlag;

	/**
	 * Only the first four entries are read: X minimum, X maximum, Y minimum, Y maximum, in that
	 * order.
	 */
	private final GenericList<Double> decodeArray;
	private final BitStream dataStream;
	private final ColorSpace function;
	private final ColorConverter colorConverter = new ColorConverter();
	/**
	 * Zero means not yet computed; bitsPerCoordinate is at least 1, so the real maximum is at
	 * least 1 and never collides with that marker.
	 */
	private long coordinateMaxCache;

	private long getCoordinateMax() {
		if (coordinateMaxCache == 0) {
			// The largest value of bitsPerCoordinate bits, 2 to that power less 1: 8 bits give 255.
			coordinateMaxCache = Convert.toInt64(MathHelper.pow(
					TypeConverter.toDouble(Integer.valueOf(2), 9) , (
					TypeConverter.toDouble(Integer.valueOf(bitsPerCoordinate), 9)))) - 1;
		}
		return coordinateMaxCache;
	}

	/**
	 * Decode bounds are converted to int before use, so a fractional bound loses its fraction.
	 */
	private int getDecodeXMin() {
		return Convert.toInt32(decodeArray.get_Item(0));
	}

	private int getDecodeXMax() {
		return Convert.toInt32(decodeArray.get_Item(1));
	}

	private int getDecodeYMin() {
		return Convert.toInt32(decodeArray.get_Item(2));
	}

	private int getDecodeYMax() {
		return Convert.toInt32(decodeArray.get_Item(3));
	}

	public TriangleMeshShading(PdfImage stream, Object[] resources, Object sourceResources, SourceTransform sourceTransform,
			int bitsPerCoordinate, int bitsPerComponent, int bitsPerFlag, GenericList<Double> decodeArray,
			ResourceValue function, GraphicsValue initialColor, BitStream dataStream) {
		super(stream, resources, sourceResources, sourceTransform, null, function, initialColor);

		// Zero widths are rejected with ArgumentNullException before the range checks run, so only
		// negative widths or widths above 64 reach the PdfException branches.
		if (bitsPerCoordinate == 0) {
			throw new ArgumentNullException("BitsPerCoordinate");
		}
		if (bitsPerComponent == 0) {
			throw new ArgumentNullException("BitsPerComponent");
		}
		if (bitsPerFlag == 0) {
			throw new ArgumentNullException("BitsPerFlag");
		}
		if (decodeArray == null) {
			throw new ArgumentNullException("Decode");
		}
		if (bitsPerCoordinate < 0 || bitsPerCoordinate > Long.SIZE) {
			throw new PdfException("BitsPerCoordinate is out of range");
		}
		if (bitsPerComponent < 0 || bitsPerComponent > Long.SIZE) {
			throw new PdfException("BitsPerComponent is out of range");
		}
		if (bitsPerFlag < 0 || bitsPerFlag > Long.SIZE) {
			throw new PdfException("BitsPerFlag is out of range");
		}
		// Four entries are needed because the decode getters read indices 0 to 3.
		if (decodeArray.size() < 4) {
			throw new PdfException("Decode array should contain at least 4 values");
		}

		this.bitsPerCoordinate = bitsPerCoordinate;
		this.bitsPerComponent = bitsPerComponent;
		this.bitsPerFlag = bitsPerFlag;
		this.decodeArray = decodeArray;
		this.dataStream = dataStream;

		// The field named function holds the color space taken from the inherited colorSpace; the
		// function argument goes to the base constructor. readColor relies on it for the component
		// count and the RGB conversion.
		this.function = (ColorSpace) TypeConverter.cast(colorSpace, ColorSpace.class);
	}

	/**
	 * Bits are read with the first element as the most significant bit: {true, false, true} sets 1
	 * << 2 and 1 << 0, giving 5. At most 64 bits fit in the long.
	 */
	public static long readBits(boolean[] bits) {
		long data = 0;
		for (int i = 0; i < SystemArray.wrap(bits).getLength(); i++) {
			if (bits[i]) {
				data = TypeConverter.toLong(TypeConverter.toLong(data, 10)
						| TypeConverter.toLong(TypeConverter.toLong(TypeConverter.toLong(1, 9), 10)
								<< SystemArray.wrap(bits).getLength() - 1 - i, 10), 10);
			}
		}
		return data;
	}

	/**
	 * One value of bitsPerComponent bits is read per component of the color space, each scaled to
	 * 0..1, then converted to RGB; the RGB parts are multiplied by 255 to get 0..255 channel
	 * values.
	 */
	private PdfColor readColor() {
		int numberOfComponents = function.getNumberOfComponents();
		double[] components = new double[numberOfComponents];

		boolean[] componentBuffer = new boolean[bitsPerComponent];
		for (int i = 0; i < numberOfComponents; i++) {
			dataStream.read(componentBuffer);
			components[i] = TypeConverter.toDouble(readBits(componentBuffer), 10);
			// The raw value is divided by the largest value of its bits. For example, an 8-bit 204
			// becomes 0.8.
			components[i] /= (1L << bitsPerComponent) - 1;
		}

		ColorComponents value = ColorFactory.create(components, function);
		RgbColor rgbValue = (RgbColor) colorConverter.toRgb(value, function);
		return PdfColor.fromRgb(Convert.toInt32(rgbValue.getRed() * 255),
				Convert.toInt32(rgbValue.getGreen() * 255), Convert.toInt32(rgbValue.getBlue() * 255));

	}

	/**
	 * The raw value is divided by 2^bits - 1 (ISO 32000-1 8.7.4.5.5). With 8 bits and Decode
	 * 0..100, raw 255 maps to 100.
	 */
	private float interpolate(long value, float decodeMin, float decodeMax) {
		return decodeMin + (TypeConverter.toFloat(value, 10) * (decodeMax - decodeMin)
		/ TypeConverter.toFloat(getCoordinateMax(), 11));
	}

	/**
	 * X is read first, then Y, each with bitsPerCoordinate bits; the buffer is reused because each
	 * read fills it whole. With 8 bits and Decode X 0..100, a raw 51 gives 51 * 100 / 255 = 20.
	 */
	private GraphicsPathData readPoint() {
		boolean[] componentBuffer = new boolean[bitsPerCoordinate];

		GraphicsPathData p = new GraphicsPathData();
		dataStream.read(componentBuffer);
		p.setX(interpolate(readBits(componentBuffer), getDecodeXMin(),
				getDecodeXMax()));

		dataStream.read(componentBuffer);
		p.setY(interpolate(readBits(componentBuffer), getDecodeYMin(),
				getDecodeYMax()));
		return p;
	}

	@Override
	public RenderQueue render(RenderContext renderCtm, boolean disposeQueue) {
		// The auto-clip value is used below as the transform for both the clip path and every
		// gradient command.
		GraphicsValue autoClipBounds = getAutoClipBounds((PageRenderContext) renderCtm, disposeQueue);

		// Pairs from an earlier render are disposed first, so calling render again does not stack
		// old patches under new ones.
		this.getRenderQueue().disposeAndClear();

		// Clip area
		PathBuilder path = PathFactory.createPath(0);
		// The clip rectangle runs through the four corners of the Decode ranges.
		path.moveTo(
				TypeConverter.toFloat(Integer.valueOf(getDecodeXMin()), 9),
				TypeConverter.toFloat(Integer.valueOf(getDecodeYMin()), 9));
		path.lineTo(
				TypeConverter.toFloat(Integer.valueOf(getDecodeXMin()), 9),
				TypeConverter.toFloat(Integer.valueOf(getDecodeYMax()), 9));
		path.lineTo(
				TypeConverter.toFloat(Integer.valueOf(getDecodeXMax()), 9),
				TypeConverter.toFloat(Integer.valueOf(getDecodeYMax()), 9));
		path.lineTo(
				TypeConverter.toFloat(Integer.valueOf(getDecodeXMax()), 9),
				TypeConverter.toFloat(Integer.valueOf(getDecodeYMin()), 9));

		// The stream is rewound so every render decodes the patches from the first record.
		dataStream.setPosition(0);
		// Records are read whole, so the loop stops only when the position lands exactly on the
		// stream length.
		while (dataStream.getPosition() != dataStream.getLength()) {
			GraphicsPathData p1;
			GraphicsPathData p2;
			GraphicsPathData p3;
			GraphicsPathData p4;
			GraphicsPathData p5;
			GraphicsPathData p6;
			GraphicsPathData p7;
			GraphicsPathData p8;
			GraphicsPathData p9;
			GraphicsPathData p10;
			GraphicsPathData p11;
			GraphicsPathData p12;
			PdfColor c1;
			PdfColor c2;
			PdfColor c3;
			PdfColor c4;

			// Only records whose flag is 0 are accepted; any other flag aborts the whole render
			// with PdfException.
			boolean[] componentBuffer = new boolean[bitsPerFlag];
			dataStream.read(componentBuffer);
			long flag = readBits(componentBuffer);
			if (TypeConverter.toLong(Long.valueOf(flag), 10) != 0) {
				throw new PdfException(StringExtensions.concat(new String[] { "Flag should be 0, but current values is ",
						Ints.toString(flag) }));
			}

			// Sixteen coordinate pairs are read for each record, in X-then-Y order, before its
			// four colors.
			GraphicsPathData[] v = new GraphicsPathData[16];
			for (int k = 0; k < 16; k++) {
				v[k] = readPoint().copy();
			}

			p1 = v[0].copy();
			p2 = v[1].copy();
			p3 = v[2].copy();
			p4 = v[3].copy();

			p5 = v[4].copy();
			p6 = v[5].copy();
			p7 = v[6].copy();

			p8 = v[7].copy();
			p9 = v[8].copy();
			p10 = v[9].copy();

			p11 = v[10].copy();
			p12 = v[11].copy();

			c1 = readColor().copy();
			c2 = readColor().copy();
			c3 = readColor().copy();
			c4 = readColor().copy();

			// The four curves share end points p4, p7 and p10, and the last one returns to p1, so
			// the outline is closed.
			GraphicsPath ctmParent = new GraphicsPath();
			ctmParent.addBezier(p1.copy(), p2.copy(), p3.copy(), p4.copy());
			ctmParent.addBezier(p4.copy(), p5.copy(), p6.copy(), p7.copy());
			ctmParent.addBezier(p7.copy(), p8.copy(), p9.copy(), p10.copy());
			ctmParent.addBezier(p10.copy(), p11.copy(), p12.copy(),
					p1.copy());

			// If the command cannot be built, the error is logged and the patch is skipped; the
			// stream is already past this record, so the loop goes on with the next one.
			PathGradientCommand shd = null;
			try {
				shd = new PathGradientCommand(ctmParent);
			} catch (PdfException ex) {
				LOG.log(Level.INFO, "Exception occur", ex);
			} catch (ResourceException e) {
				LOG.log(Level.INFO, "Exception occur", e);
			}
			if (shd == null) {
				continue;
			}
			// The patch is filled with the third color read for it.
			shd.setCenterColor(c3.copy());
			shd.setSurroundColors(new PdfColor[] { c3 });

			path.transform(autoClipBounds);
			// The auto-clip value's native object is cast to Matrix and set as the command's
			// transform.
			shd.setTransform((Matrix) autoClipBounds.getNativeObject());

			// The path queued for each patch is the rectangle from (0, 0) to the context's width
			// and height.
			PathBuilder viewPathRect = PathFactory.createPath(0);
			viewPathRect.moveTo(
					TypeConverter.toFloat(Integer.valueOf(0), 9),
					TypeConverter.toFloat(Integer.valueOf(0), 9));
			viewPathRect.lineTo(
					TypeConverter.toFloat(Integer.valueOf(0), 9),
					TypeConverter.toFloat(Integer.valueOf(renderCtm.getHeight()), 9));
			viewPathRect.lineTo(
					TypeConverter.toFloat(Integer.valueOf(renderCtm.getWidth()), 9),
					TypeConverter.toFloat(Integer.valueOf(renderCtm.getHeight()), 9));
			viewPathRect.lineTo(
					TypeConverter.toFloat(Integer.valueOf(renderCtm.getWidth()), 9),
					TypeConverter.toFloat(Integer.valueOf(0), 9));

			// The rectangle's native object and the command are added as one pair, path first and
			// command second, the order execute and toForm read them in.
			this.getRenderQueue().items.addItem(viewPathRect.getNativeObject());
			this.getRenderQueue().items.addItem(shd);
		}
		// The returned queue is the same one held by the base class, now filled with one pair per
		// patch that was built.
		return this.getRenderQueue();
	}

}
