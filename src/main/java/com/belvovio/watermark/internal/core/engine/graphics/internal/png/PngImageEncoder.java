/*
 * Writes images as PNG streams and, as a ScanlineRenderer, can also act as a raster whose size,
 * color type and palette live in one ChunkHeaderSource. The static encode builds a
 * ChunkHeaderSource from PngOptions plus the image's color-key, transparency and size settings. It
 * then writes the signature, a header chunk, the palette for indexed color, optional resolution,
 * color-key and transparency chunks, the pixel data, and finally an empty chunk. Pixel data passes
 * through a SubImageAssembler into an InterlaceDispatcher, fed either from raw data or from
 * per-pixel writers picked by color type. processBuffer turns the instance's own header back into
 * PngOptions and passes itself to encode.
 */
package com.belvovio.watermark.internal.core.engine.graphics.internal.png;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.imaging.drawing.graphics.RawDataSettings;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterHolder;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ScanlineRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.interlace.InterlaceDispatcher;
import com.belvovio.watermark.internal.c.a.s.internal.interlace.SubImageAssembler;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg3.PngSignature;
import com.belvovio.watermark.internal.core.engine.graphics.internal.options.PngOptions;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.core.engine.graphics.internal.pixels.GrayscaleAlphaPixelWriter;
import com.belvovio.watermark.internal.core.engine.graphics.internal.pixels.GrayscalePixelWriter;
import com.belvovio.watermark.internal.core.engine.graphics.internal.pixels.IndexedPixelWriter;
import com.belvovio.watermark.internal.core.engine.graphics.internal.pixels.PixelWriter;
import com.belvovio.watermark.internal.core.engine.graphics.internal.pixels.RgbPixelWriter;
import com.belvovio.watermark.internal.core.engine.graphics.internal.pixels.RgbaPixelWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.ChunkSerializer;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.ColorChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.EmptyChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.HeaderChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.OffsetChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.PaletteChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.PositionChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.RawDataChunk;
import com.belvovio.watermark.internal.c.a.s.internal.pngwrite.ValueChunk;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class PngImageEncoder extends ScanlineRenderer
{
	public PngImageEncoder(int width, int height)
	{
		// Color type 2, truecolor RGB, is the default.
		this(width, height, 2);
	}

	public PngImageEncoder(int width, int height, int colorType)
	{
		initialize(width, height, colorType);
	}

	@Override
	public int getHeight()
	{
		return TypeUtils.castToInt32(getHeader().getHeight(), 10);
	}

	@Override
	public PixelFormat getPixelFormat()
	{
		// Color types 0, 3, 4, 2 and 6 map to the same pixel formats that writeData uses for raw
		// data; any other value throws.
		switch (getHeader().getColorType())
		{
			case 0:
				return PixelFormat.grayscale();

			case 3:
				return PixelFormat.rgbIndexed8Bpp();

			case 4:
				return PixelFormat.grayscaleAlpha16Bpp();

			case 2:
				return PixelFormat.rgb24BppAlt();

			case 6:
				return PixelFormat.rgba32Bpp();

			default:
				throw new ArgumentOutOfRangeException();
		}
	}

	@Override
	public int getWidth()
	{
		return TypeUtils.castToInt32(getHeader().getWidth(), 10);
	}

	@Override
	public boolean hasColorKey()
	{
		// These delegate to the header set by initialize, which both constructors call before
		// returning.
		return header.hasColorKey();
	}
	@Override
	public void setHasColorKey(boolean value)
	{
		header.setHasColorKey(value);
	}

	@Override
	public int getColorKey()
	{
		return header.getColorKey();
	}

	@Override
	public boolean hasTransparency()
	{
		return header.hasTransparency();
	}

	@Override
	public int getColor() {
		return header.getColor();
	}

	ChunkHeaderSource getHeader() {
		return header;
	}
    public void setHeader( ChunkHeaderSource value){
		// Replacing the header also passes its palette to setPalette, keeping the renderer's
		// palette in step with the one that writePalette and the pixel writers read.
		header = value;
		setPalette(header.getPalette());
	}

	public static void encode( Stream stream, RasterHolder image, PngOptions header)
	{
		header.validate();
		ChunkHeaderSource chunkHeader = new ChunkHeaderSource(header);
		chunkHeader.setHasColorKey(image.hasColorKey());
		if (chunkHeader.hasColorKey())
		{
			chunkHeader.setColorKey(0);
		}
		chunkHeader.setHasTransparency(image.hasTransparency());
		if (chunkHeader.hasTransparency())
		{
			chunkHeader.setColor(image.getColor());
		}
		// Width and height come from the image, not from the options.
		chunkHeader.setWidth(TypeUtils.castToInt64(image.getWidth(), 9));
		chunkHeader.setHeight(TypeUtils.castToInt64(image.getHeight(), 9));

		ChunkOutput chunkOutput = new ChunkOutput(stream);
		byte[] signature = PngSignature.getSignature();
		// The signature goes first and the header chunk straight after it; every later block only
		// appends.
		chunkOutput.write(signature, 0, signature.length);

		new HeaderChunk(chunkHeader).writeTo(chunkOutput);

		// Only indexed color (type 3) writes a palette, and writePalette throws ImageException
		// when none was given.
		if (chunkHeader.getColorType() == 3)
		{
			writePalette(chunkOutput, chunkHeader);
		}
		if (chunkHeader.hasPhysicalDims())
		{
			// 39.3701 inches per metre: the chunk stores pixels per metre
			PositionChunk physicalDimensions = new PositionChunk();
			physicalDimensions.setX(TypeUtils.castToInt32(chunkHeader.getPixelsPerUnitX() * 39.3701, 14));
			physicalDimensions.setY(TypeUtils.castToInt32(chunkHeader.getPixelsPerUnitY() * 39.3701, 14));
			physicalDimensions.setUnit(1);

			physicalDimensions.writeTo(chunkOutput);
		}
		// Color-key data is written only for grayscale, truecolor and indexed types. For the alpha
		// types 4 and 6 the block is skipped even when the image has a color key.
		if (chunkHeader.hasColorKey() && (chunkHeader.getColorType() == 0 || chunkHeader.getColorType() == 2 || chunkHeader.getColorType() == 3))
		{
			RawDataChunk chunk = new RawDataChunk();
			byte[] data = null;

			int rgb = chunkHeader.getColorKey();
			// The key is read as 0xRRGGBB; any bits above the low 24 are ignored.
			byte red = TypeUtils.castToByte(rgb >> 16 & 0xff, 9);
			byte green = TypeUtils.castToByte(rgb >> 8 & 0xff, 9);
			byte blue = TypeUtils.castToByte(rgb & 0xff, 9);

			if (chunkHeader.getColorType() == 0)
			{
				data = new byte[2];
				data[0] = 0;
				// Grayscale stores the plain average of the three channels in the second of two
				// bytes: key 0x102030 gives (16 + 32 + 48) / 3 = 32.
				data[1] = TypeUtils.castToByte((TypeUtils.castToInt32(red, 6) + TypeUtils.castToInt32(green, 6) + TypeUtils.castToInt32(blue, 6)) / 3, 9);
			}
			if (chunkHeader.getColorType() == 2)
			{
				// Each RGB sample takes two bytes with the first left zero, so the six bytes hold
				// red, green and blue as 16-bit big-endian values.
				data = new byte[6];
				data[1] = red;
				data[3] = green;
				data[5] = blue;
			}
			if (chunkHeader.getColorType() == 3)
			{
				if (chunkHeader.getPalette() == null)
				{
					data = new byte[1];
					// Without a palette, only the low byte of the key is written.
					data[0] = (byte)chunkHeader.getColorKey();
				}
				else
				{
					// one alpha value per palette entry
					int[] entries = chunkHeader.getPalette().getEntries();
					data = new byte[entries.length];

					for (int i = 0; i < entries.length; i++)
					{
						// The top byte of each palette entry is taken as its alpha, so an entry of
						// 0x80FF0000 contributes 0x80.
						data[i] = (byte)(entries[i] >> 24 & 0xFF);
					}
				}
			}

			chunk.setData(data);
			chunk.writeTo(chunkOutput);
		}

		if (chunkHeader.hasTransparency())
		{
            ChunkSerializer chunk = null;
			switch (chunkHeader.getColorType())
			{

				case 4:
				case 0:
				{
					OffsetChunk greyOrAlpha = new OffsetChunk();

					int c = chunkHeader.getColor();
					// Grayscale and grayscale-alpha both write the average of the color's red,
					// green and blue: 0x306090 gives (48 + 96 + 144) / 3 = 96.
					greyOrAlpha.setValue(TypeUtils.castToUInt16((((c >> 16) & 0xff) + ((c >> 8) & 0xff) + (c & 0xff)) / 3, 9));
					chunk = greyOrAlpha;
					break;
				}

				case 3:
				{
					ValueChunk transparent = new ValueChunk();

					Palette pal = chunkHeader.getPalette();
					if (pal == null)
					{
						throw new ImageException(StringHelper.empty, new ArgumentException("You need to specify color palette."));
					}

					// Indexed images record the palette index nearest to the color, not the color
					// itself. A missing palette throws, as in writePalette.
					transparent.setValue(pal.getNearestColorIndex(chunkHeader.getColor()));
					chunk = transparent;
					break;
				}

				case 6:
				case 2:
				{
					ColorChunk colored = new ColorChunk();
					// Truecolor types write the whole color value unchanged.
					colored.setValue(chunkHeader.getColor());
					chunk = colored;
					break;
				}

				default:
					throw new ArgumentOutOfRangeException();

			}
			// When the image has both flags set, this chunk follows the color-key chunk written
			// above.
			chunk.writeTo(chunkOutput);
		}

		// Pixel data comes after every metadata chunk, and the empty chunk closes the stream.
		writeData(chunkOutput, image, chunkHeader);
		new EmptyChunk().writeTo(chunkOutput);
	}

	@Override
	protected void processBuffer( Stream stream)
	{
		PngOptions header = new PngOptions();
		// Only color type, resolution and interlace are carried over from the instance's header;
		// every other option stays as a new PngOptions has it.
		header.setColorType(getHeader().getColorType());

		if (getHeader().hasPhysicalDims())
		{
			header.setResolution(new PointD(getHeader().getPixelsPerUnitX(), getHeader().getPixelsPerUnitY()));
		}

		// An interlace byte of 1 means interlaced; any other value means not.
		header.setInterlaced(TypeUtils.castToInt32(Byte.valueOf(getHeader().getInterlace()), 6) == 1);
		// The instance passes itself as the image, so encode reads its color key, transparency,
		// color and size through the overrides above.
		PngImageEncoder.encode(stream, this, header);
	}

	@Override
	protected void drawScanline(int width, int height)
	{
		// Only the stored size changes here; nothing is drawn.
		getHeader().setHeight(TypeUtils.castToInt64(height, 9));
		getHeader().setWidth(TypeUtils.castToInt64(width, 9));
	}

	private static void writePalette(ChunkOutput output, ChunkHeaderSource header)
	{
		Palette pal = header.getPalette();
		if (pal == null)
		{
			throw new ImageException(StringHelper.empty, new ArgumentException("You need to specify color palette."));
		}

		new PaletteChunk(pal).writeTo(output);
	}
	private static void writeData(ChunkOutput output, RasterHolder image, ChunkHeaderSource header)
	{
        // One dispatcher receives the rows from whichever path runs below and is flushed once that
        // path ends.
        InterlaceDispatcher interlaceEncoder = new InterlaceDispatcher(output, header);
		if (image.isRawDataAvailable())
		{
			// Raw data is copied in the pixel format that matches the color type; indexed color
			// also carries the palette.
			RawDataSettings encoder = new RawDataSettings();

			switch (header.getColorType())
			{
				case 0:
					encoder.setPixelFormat(PixelFormat.grayscale());
					break;

				case 3:
					encoder.setPixelFormat(PixelFormat.rgbIndexed8Bpp());
					encoder.setPalette(header.getPalette());
					break;

				case 4:
					encoder.setPixelFormat(PixelFormat.grayscaleAlpha16Bpp());
					break;

				case 2:
					encoder.setPixelFormat(PixelFormat.rgb24BppAlt());
					break;

				case 6:
					encoder.setPixelFormat(PixelFormat.rgba32Bpp());
					break;

				default:
					throw new ArgumentOutOfRangeException();
			}
			encoder.setLocation(image.getBounds().getLocation());
			encoder.setWidth(image.getBounds().getWidth());
			encoder.setHeight(image.getBounds().getHeight());
			// Stride is the byte count of one row across the whole image width: width 100 at 24
			// bits per pixel gives 300.
			encoder.setStride(image.getWidth() * encoder.getPixelFormat().getBitsPerPixel() / 8);
            SubImageAssembler subImageAssembler = new SubImageAssembler(header, interlaceEncoder);
			image.loadRawData(image.getArea().getRectangle(), encoder, subImageAssembler);
		}
		else
		{
			SubImageAssembler assembler = new SubImageAssembler(header, interlaceEncoder);

            PixelWriter pass;

			// Without raw data, each pixel goes through a writer chosen by color type, and every
			// writer feeds the same assembler.
			switch (header.getColorType())
			{
				case 0:
					pass = new GrayscalePixelWriter(assembler);
					break;

				case 3:
					pass = new IndexedPixelWriter(assembler, header.getPalette());
					break;

				case 4:
					pass = new GrayscaleAlphaPixelWriter(assembler);
					break;

				case 2:
					pass = new RgbPixelWriter(assembler);
					break;

				case 6:
					pass = new RgbaPixelWriter(assembler);
					break;

				default:
					throw new ArgumentOutOfRangeException();
			}

			image.loadPixels(image.getArea().getRectangle(), pass);
		}
		// Flushing after either path has handed over every pixel lets the dispatcher finish
		// writing the data it was given.
		interlaceEncoder.flush();
	}

	private void initialize(int width, int height, int colorType)
	{
		// Both sizes must be positive, and bit depth is fixed at 8 for encoders built this way.
		if (height <= 0)
		{
			throw new ArgumentException("The height should be positive.");
		}
		if (width <= 0)
		{
			throw new ArgumentException("The width should be positive.");
		}

		setHeader(new ChunkHeaderSource());
		getHeader().setColorType(colorType);
		getHeader().setHeight(TypeUtils.castToInt64(height, 9));
		getHeader().setWidth(TypeUtils.castToInt64(width, 9));
		getHeader().setBitDepth((byte)8);

			assignHeader(getHeader());
	}

	private void assignHeader( ChunkHeaderSource header)
	{
			setHeader(header);
	}
	private ChunkHeaderSource header;
}
