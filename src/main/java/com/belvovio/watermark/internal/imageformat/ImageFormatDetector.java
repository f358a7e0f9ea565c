package com.belvovio.watermark.internal.imageformat;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.drawing.FloatPoint;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.drawing.FloatSize;
import com.belvovio.watermark.internal.drawing.Graphics;
import com.belvovio.watermark.internal.drawing.ImageEncoder;
import com.belvovio.watermark.internal.drawing.IntRectangle;
import com.belvovio.watermark.internal.core.api.shared.internal.emf.EmfContext;
import com.belvovio.watermark.internal.imageio.ImageFormat;
import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.core.api.shared.internal.lang.StringUtils;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.WmfDeviceInfo;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.WmfPlaceableHeader;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.common.ComparableBase;
import com.belvovio.watermark.internal.core.api.shared.internal.util.ShortUtils;
import com.belvovio.watermark.internal.util2.StreamReader;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.util2.Units;

/**
 * File signature detection for the raster and vector image formats supported
 * in the watermarking pipeline.
 */
public class ImageFormatDetector
{
	/**
	 * Detection returns {@code 0} for data that is empty, null, or does not match
	 * any supported signature.
	 */
	public static final int UNKNOWN = 0;

	/**
	 * Vector format identifier that represents enhanced metafile (EMF) images.
	 */
	public static final int EMF = 1;

	/**
	 * Vector format identifier that represents windows metafile (WMF) images.
	 */
	public static final int WMF = 2;

	/**
	 * Vector format identifier that represents picture (PICT) images.
	 */
	public static final int PICT = 3;

	/**
	 * Raster format identifier that represents JPEG images.
	 */
	public static final int JPEG = 4;

	/**
	 * Raster format identifier that represents PNG images.
	 */
	public static final int PNG = 5;

	/**
	 * Raster format identifier that represents BMP images.
	 */
	public static final int BMP = 6;

	/**
	 * Raster format identifier that represents GIF images.
	 */
	public static final int GIF = 7;

	/**
	 * Raster format identifier that represents TIFF images.
	 */
	public static final int TIFF = 8;

	/**
	 * Lookup table of format names and PNG chunk names; indices 11 to 13 are
	 * the IHDR, pHYs and IEND chunks.
	 */
	private static final NameTable formatNames = new NameTable(
		"bmp", "emf", "jpg", "jpeg", "png", "wmf", "pict", "pct", "gif",
		"tif", "tiff", "IHDR", "pHYs", "IEND");

	/**
	 * Identifies the image format of the specified byte buffer by inspecting
	 * its leading signature.
	 *
	 * @param imageData
	 *            Raw image data to inspect.
	 * @return The detected format identifier: {@link #JPEG}, {@link #PNG},
	 *         {@link #BMP}, {@link #GIF}, {@link #TIFF}, {@link #WMF},
	 *         {@link #EMF}, {@link #PICT}, or {@link #UNKNOWN} when the
	 *         signature is not recognized.
	 */
	public static int detectFormat(byte[] imageData)
	{
		if (imageData == null || imageData.length == 0)
			return UNKNOWN;

		// Checks run in this fixed order and the first match wins. If one check throws on short or
		// malformed data, the later checks are not tried and the result is UNKNOWN.
		try
		{
			if (isWmf(imageData))
				return WMF;
			// An EMF buffer fails isWmf: its leading uint32 1 reads as the short 1 followed by the
			// short 0, not 9.
			if (isPlaceableWmf(imageData))
				return WMF;
			if (isEmf(imageData))
				return EMF;
			if (isJpeg(imageData))
				return JPEG;
			if (isPng(imageData))
				return PNG;
			if (isBmp(imageData))
				return BMP;
			// PICT is recognised by an opcode at byte offset 10, not by a leading signature.
			if (isPict(imageData))
				return PICT;
			if (isGif(imageData))
				return GIF;
			if (isTiff(imageData))
				return TIFF;
		}
		catch (RuntimeException e)
		{
			// Malformed data is reported as an unknown format.
		}

		return UNKNOWN;
	}

	/**
	 * Returns the lowercase format name for a format identifier.
	 *
	 * @param imageFormat
	 *            Format identifier, for example {@link #JPEG} or {@link #PNG}.
	 * @return Lowercase format name.
	 */
	public static String formatName(int imageFormat)
	{
		switch (imageFormat)
		{
			case JPEG:
				return "jpeg";
			case PNG:
				return "png";
			case BMP:
				return "bmp";
			case GIF:
				return "gif";
			case TIFF:
				return "tif";
			case WMF:
				return "wmf";
			case EMF:
				return "emf";
			case PICT:
				return "pict";
			default:
				// UNKNOWN and any other unlisted identifier throw instead of returning a name.
				// TIFF maps to "tif", not "tiff".
				throw new InvalidOperationException("Cannot convert image type to string.");
		}
	}

	/**
	 * Returns decoded size and resolution metadata for an input buffer.
	 */
	public static ImageInfo getInfo(byte[] data)
	{
		return getInfoByType(data, detectFormat(data));
	}

	/**
	 * Returns decoded size and resolution metadata for a known image format.
	 */
	public static ImageInfo getInfoByType(byte[] data, int imageFormat)
	{
		switch (imageFormat)
		{
			case EMF: return getEmfInfo(data);
			case WMF: return getWmfInfo(data);
			case PICT: return getPictInfo(data);
			case JPEG: return getJpegInfo(data);
			case PNG: return getPngInfo(data);
			case BMP: return getBmpInfo(data);
			case GIF: return getGifInfo(data);
			case TIFF: return getTiffInfo(data);
			// Unrecognised data gets a 100 x 100 placeholder at 96 DPI rather than failing.
			default: return ImageInfo.create(100, 100, 96.0, 96.0);
		}
	}

	/**
	 * Determines whether data starts with TIFF byte-order markers.
	 */
	public static boolean isTiff(byte[] byteArray)
	{
		return TiffHeaderReader.matches(byteArray);
	}

	/**
	 * Determines whether data starts with the JPEG SOI marker {@code 0xFFD8}.
	 */
	public static boolean isJpeg(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			// readUInt16 is little-endian, so the bytes FF D8 arrive as 0xD8FF.
			if ((reader.readUInt16() & 0xffff) != 0xD8FF)
				return false;
			return true;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether data starts with the PNG signature {@code 89504E470D0A1A0A}.
	 */
	public static boolean isPng(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			// Little-endian: bytes 89 50 4E 47 read as 0x474E5089, and the next four as
			// 0x0A1A0A0D.
			if ((reader.readUInt32() & 0xffffffffL) != 0x474E5089L)
				return false;
			if ((reader.readUInt32() & 0xffffffffL) != 0x0A1A0A0DL)
				return false;
			return true;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether data starts with the BMP signature {@code "BM"}.
	 */
	public static boolean isBmp(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			if ((reader.readUInt16() & 0xffff) != 0x4D42)
				return false;

			long fileSize = reader.readUInt32();
			reader.readUInt32();
			long dataOffset = reader.readUInt32();
			// A zero file size is accepted and skips the offset check; otherwise the pixel data
			// offset must not lie past the end of the file.
			if ((fileSize & 0xffffffffL) != 0 && (dataOffset & 0xffffffffL) > (fileSize & 0xffffffffL))
				return false;

			long coreHeaderSize = 12;
			long infoHeaderSize = 16;

			long headerSize = reader.readUInt32();
			boolean isCore = headerSize == coreHeaderSize;
			// The 12-byte core header is accepted; any other header must be at least 16 bytes.
			if (!isCore && (headerSize & 0xffffffffL) < infoHeaderSize)
				return false;

			// The core header stores width and height as two 16-bit values, read here as one
			// uint32. Larger headers store two int32 values.
			if (isCore)
			{
				reader.readUInt32();
			}
			else
			{
				reader.readInt32();
				reader.readInt32();
			}

			// The colour plane count must be exactly 1.
			if ((reader.readUInt16() & 0xffff) != 1)
				return false;

			long bitsPerPixel = reader.readUInt16() & 0xffff;
			if (bitsPerPixel != 1 && bitsPerPixel != 4 && bitsPerPixel != 8 && bitsPerPixel != 16 && bitsPerPixel != 24 && bitsPerPixel != 32)
				return false;

			return true;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether data starts with the GIF signature {@code "GIF"}.
	 */
	public static boolean isGif(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			long fileSignature = reader.readInt32() & 0x00ffffff;
			return fileSignature == 0x464947;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether data contains a PICT picture header or opcode.
	 */
	public static boolean isPict(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			// Skips the size word and the four bounds words, which leaves the first opcode at
			// offset 10.
			reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();
			reader.readUInt16();
			// PICT is big-endian, so the little-endian word is byte-swapped before comparing.
			int firstOp = ShortUtils.swapBytes(reader.readUInt16()) & 0xffff;
			if (firstOp == 0x0111)
				return true;
			if (firstOp == 0x0011)
			{
				if ((ShortUtils.swapBytes(reader.readUInt16()) & 0xffff) == 0x02ff)
					return true;
			}
			return false;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether data starts with a Windows metafile header.
	 */
	public static boolean isWmf(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);

			short type = reader.readInt16();
			// The header type must be 0 or 1, and the header size must be 9 (16-bit words).
			if (type != 0 && type != 1)
				return false;

			if (reader.readInt16() != 9)
				return false;

			reader.readInt16();
			reader.readInt32();
			reader.readInt16();
			reader.readInt32();

			// The last field read, at byte offset 16, must be zero.
			if (reader.readInt16() != 0)
				return false;

			return true;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether data starts with a placeable WMF header.
	 */
	public static boolean isPlaceableWmf(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);

			if ((reader.readUInt32() & 0xffffffffL) != 0x9AC6CDD7L)
				return false;

			if (reader.readInt16() != 0)
				return false;

			return true;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether data contains an EMF header and the {@code " EMF"}
	 * signature at the expected offset.
	 */
	public static boolean isEmf(byte[] byteArray)
	{
		ByteArrayStream stream = new ByteArrayStream(byteArray);
		try
		{
			BinaryReader reader = new BinaryReader(stream);

			if ((reader.readUInt32() & 0xffffffffL) != 0x00000001L)
				return false;

			// The " EMF" signature sits at byte offset 0x28 (40) of the header record.
			reader.getBaseStream().setPosition(0x28);

			if ((reader.readUInt32() & 0xffffffffL) != 0x464D4520L)
				return false;

			return true;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Determines whether the specified format identifier represents a vector image format.
	 *
	 * @param formatId
	 *            Format identifier returned by {@link #detectFormat(byte[])}.
	 * @return {@code true} when the provided identifier is {@link #WMF} or {@link #EMF}; otherwise, {@code false}.
	 */
	public static boolean isVectorType(int formatId)
	{
		return formatId == WMF || formatId == EMF;
	}

	/**
	 * Determines whether the specified byte array contains a vector image format.
	 *
	 * @param imageData
	 *            Byte array containing the image content to inspect.
	 * @return {@code true} when the image data represents a vector format; otherwise, {@code false}.
	 */
	public static boolean isVectorImage(byte[] imageData)
	{
		return isVectorType(detectFormat(imageData));
	}

	/**
	 * Classifies EMF data by its EMF+ header record.
	 *
	 * @param emfData
	 *            Byte array containing EMF image data.
	 * @return {@code 0} when the data is not EMF, {@code 3} when no EMF+
	 *         header is found, otherwise {@code 5} or {@code 4} depending on
	 *         whether bit 0 of the EMF+ header flags is set.
	 */
	public static int detectEmfKind(byte[] emfData)
	{
		if (!isEmf(emfData))
			return 0;

		ByteArrayStream stream = new ByteArrayStream(emfData);
		try
		{
			BinaryReader reader = new BinaryReader(stream);
			reader.readUInt32();
			// This is the header record's size, so seeking to it lands on the record that follows
			// the header.
			long emfPlusOffset = reader.readUInt32() & 0xffffffffL;

			reader.getBaseStream().setPosition(emfPlusOffset);

			// That record must have type 0x46, the "EMF+" identifier after its two size fields,
			// and then the type word 0x4001. Any mismatch gives 3.
			if ((reader.readUInt32() & 0xffffffffL) != 0x46)
				return 3;

			reader.readInt32(); reader.readInt32();
			if (reader.readInt32() != 0x2B464D45)
				return 3;

			if ((reader.readUInt16() & 0xffff) != 0x4001)
				return 3;

			if ((reader.readUInt16() & 0xffff & 1) == 1)
				return 5;

			return 4;
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Classifies metafile data: {@code 1} for a WMF header, {@code 2} for a
	 * placeable WMF header, otherwise the result of {@link #detectEmfKind(byte[])}.
	 */
	public static int detectVectorFormat(byte[] imageData)
	{
		if (isWmf(imageData))
			return 1;
		if (isPlaceableWmf(imageData))
			return 2;

		return detectEmfKind(imageData);
	}

	/**
	 * Classifies the first 512 bytes of the stream as
	 * {@link #detectVectorFormat(byte[])} does.
	 */
	public static int detectFormatFromStream(Stream input)
	{
		// Rewinds the stream first, so detection always covers its first 512 bytes, whatever the
		// caller's position.
		input.setPosition(0);
		byte[] buffer = StreamUtils.readBytesPreservingPosition(input, 512);
		return detectVectorFormat(buffer);
	}

	/**
	 * Prepends a 14-byte file header to the DIB at the reader's position. imageSize must cover the
	 * info header, the colour table and the pixels. dataOffset assumes a 40-byte info header: if
	 * getColorTableSize() returns 1024, the offset is 14 + 40 + 1024 = 1078.
	 */
	public static byte[] createBitmapFile(BinaryReader reader, int imageSize)
	{
		int dibStart = (int) reader.getBaseStream().getPosition();
		BitmapInfoHeader header = new BitmapInfoHeader();
		header.read(reader);
		// The info header is parsed only for its colour table size, then the reader rewinds so the
		// DIB is copied whole.
		reader.getBaseStream().setPosition(dibStart);
		// Fails before allocating, so a truncated stream throws instead of yielding a partly
		// filled buffer.
		ensureAvailable(reader.getBaseStream(), imageSize);

		byte[] buffer = new byte[14 + imageSize];
		ByteArrayStream memoryStream = new ByteArrayStream(buffer);
		try
		{
			BinaryWriter writer = new BinaryWriter(memoryStream);

			BitmapFileHeader bf = new BitmapFileHeader();
			bf.fileSize = (14 + imageSize) & 0xffffffffL;
			bf.dataOffset = (54 + header.getColorTableSize()) & 0xffffffffL;
			bf.write(writer);
			writer.flush();

			reader.readFully(buffer, 14, imageSize);
		}
		finally
		{
			if (memoryStream != null)
				memoryStream.dispose();
		}

		return buffer;
	}

	/**
	 * Prepends a 14-byte file header to the DIB of imageSize bytes at the reader's position, as
	 * {@link #createBitmapFile(BinaryReader, int)}.
	 */
	public static byte[] createBitmapWithHeader(BinaryReader reader, int imageSize)
	{
		return createBitmapFile(reader, imageSize);
	}

	/**
	 * Rebuilds a BMP from a DIB whose header is headerLength bytes long. The header is always
	 * rewritten as 40 bytes, and pixels are read from startPos + headerLength.
	 */
	public static byte[] createBitmapWithHeader(BinaryReader reader, int headerLength, int imageSize)
	{
		int startPos = (int) reader.getBaseStream().getPosition();
		BitmapInfoHeader header = new BitmapInfoHeader();
		header.read(reader);

		boolean isTopDown = header.topDown;
		ensureAvailable(reader.getBaseStream(), header.getColorTableSize());
		int dibSize = 40 + header.getColorTableSize();
		byte[] colorTable = reader.readBytes(header.getColorTableSize());

		reader.getBaseStream().setPosition(startPos + headerLength);
		ensureAvailable(reader.getBaseStream(), imageSize);
		// Checked in long so a large imageSize throws instead of overflowing the array length.
		if ((long) dibSize + imageSize + 14 > Integer.MAX_VALUE)
			throw new InvalidOperationException("Image data is truncated.");

		byte[] buffer = new byte[14 + dibSize + imageSize];
		ByteArrayStream memoryStream = new ByteArrayStream(buffer);
		try
		{
			BinaryWriter writer = new BinaryWriter(memoryStream);

			BitmapFileHeader bf = new BitmapFileHeader();
			bf.fileSize = (14 + dibSize + imageSize) & 0xffffffffL;
			bf.dataOffset = (14 + dibSize) & 0xffffffffL;
			bf.write(writer);

			header.write(writer);
			writer.writeBytes(colorTable);
			writer.flush();

			reader.readFully(buffer, 14 + dibSize, imageSize);
		}
		finally
		{
			if (memoryStream != null)
				memoryStream.dispose();
		}

		// Top-down bitmaps are not supported; an empty array is returned for them.
		if (isTopDown)
			return new byte[0];

		return buffer;
	}

	public static ImageInfo getBmpInfo(byte[] data)
	{
		ByteArrayStream stream = new ByteArrayStream(data);
		try
		{
			// Skips the 14-byte file header to reach the info header.
			stream.setPosition(14);
			BinaryReader reader = new BinaryReader(stream);

			BitmapInfoHeader header = new BitmapInfoHeader();
			header.read(reader);

			return ImageInfo.create(
				header.width,
				MathUtils.absInt(header.height),
				inchesToMeters(header.xPelsPerMeter),
				inchesToMeters(header.yPelsPerMeter));
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	public static ImageInfo getGifInfo(byte[] data)
	{
		ByteArrayStream stream = new ByteArrayStream(data);
		try
		{
			// The logical screen width and height follow the 6-byte signature. GIF carries no
			// resolution, so 0 is returned.
			stream.setPosition(6);
			BinaryReader reader = new BinaryReader(stream);
			int width = reader.readUInt16() & 0xffff;
			int height = reader.readUInt16() & 0xffff;
			return ImageInfo.create(width, height, 0.0, 0.0);
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	public static ImageInfo getPngInfo(byte[] data)
	{
		ByteArrayStream stream = new ByteArrayStream(data);
		try
		{
			StreamReader reader = new StreamReader(stream);

			stream.setPosition(8);

			boolean done = false;
			int width = 0, height = 0;
			double dpiX = 0.0, dpiY = 0.0;

			// Without an IHDR chunk, width and height stay 0. Scanning stops at pHYs or IEND, so
			// later chunks are never read.
			while (!done && stream.getPosition() < stream.getLength())
			{
				long chunkLength = reader.readUInt32();
				String chunkName = StringUtils.fromChars(reader.readBytes(4));

				switch (formatNames.indexOf(chunkName))
				{
					case 11: // IHDR
						width = reader.readInt32();
						height = reader.readInt32();
						// Rewinds over the 8 bytes just read so the common skip below (length +
						// 4-byte CRC) lands on the next chunk.
						stream.seek(-8, 1);
						break;
					case 12: // pHYs
						int ppuX = (int) reader.readUInt32();
						int ppuY = (int) reader.readUInt32();
						short isMetric = (short) (reader.readByte() & 0xff);
						// Only unit 1 (meter) is converted. Otherwise DPI stays 0.
						if (isMetric == 1)
						{
							dpiX = inchesToMeters(ppuX);
							dpiY = inchesToMeters(ppuY);
						}
						// The loop ends after this chunk, so the extra bytes consumed here need no
						// rewind.
						done = true;
						break;
					case 13: // IEND
						done = true;
						break;
					default:
						break;
				}

				stream.seek(((chunkLength & 0xffffffffL) + 4) & 0xffffffffL, 1);
			}

			return ImageInfo.create(width, height, dpiX, dpiY);
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	public static ImageInfo getJpegInfo(byte[] data)
	{
		ByteArrayStream stream = new ByteArrayStream(data);
		try
		{
			StreamReader reader = new StreamReader(stream);

			reader.readUInt16();
			int marker = reader.readUInt16();
			FloatPoint density = FloatPoint.ORIGIN.copy();
			// Skip segments until a start-of-frame marker (excluding DHT and DAC).
			while ((marker & 0xffff & 0xfff0) != 0xffc0 || (marker & 0xffff) == 0xffc4 || (marker & 0xffff) == 0xffcc)
			{
				FloatPoint[] densityRef = { density };
				boolean handled = handleMarker(marker, reader, densityRef);
				densityRef[0].copyTo(density);
				if (!handled)
				{
					int segmentSize = reader.readUInt16() & 0xffff;
					// The segment length counts its own 2 bytes.
					stream.seek(segmentSize - 2, 1);
				}

				marker = reader.readUInt16();
			}

			// Skips the frame length (2 bytes) and sample precision (1 byte). Height precedes
			// width.
			stream.seek(3, 1);
			int height = reader.readUInt16() & 0xffff;
			int width = reader.readUInt16() & 0xffff;

			return ImageInfo.create(width, height, density.getX(), density.getY());
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	private static boolean handleMarker(int marker, StreamReader reader, FloatPoint[] density)
	{
		if ((marker & 0xffff) == 0xffe0)
		{
			readJfifDensity(reader, density);
			return true;
		}

		if ((marker & 0xffff) == 0xffe1)
		{
			readExifDimensions(reader, density);
			return true;
		}

		return false;
	}

	private static void readJfifDensity(StreamReader reader, FloatPoint[] density)
	{
		int length = reader.readUInt16();
		// Skips the 5-byte identifier and the 2-byte version.
		reader.getBaseStream().seek(5 + 2, 1);

		short densityUnits = (short) (reader.readByte() & 0xff);
		int xDensity = reader.readUInt16();
		int yDensity = reader.readUInt16();

		// Unit 1 is dots per inch. Unit 2 is dots per centimetre, so 2.54 converts it: 118 becomes
		// about 299.7. Other units leave density unchanged.
		switch (densityUnits)
		{
			case 1:
				density[0] = new FloatPoint(xDensity & 0xffff, yDensity & 0xffff);
				break;
			case 2:
				final double cmPerInch = 2.54;
				density[0] = new FloatPoint((float)((xDensity & 0xffff) * cmPerInch), (float)((yDensity & 0xffff) * cmPerInch));
				break;
		}

		int segmentSize = length & 0xffff;
		// Bytes consumed after the length: 7 skipped + 5 read = 12, plus the 2-byte length itself
		// = 14 = 5 + 2 + 7.
		reader.getBaseStream().seek(segmentSize - (5 + 2 + 7), 1);
	}

	private static void readExifDimensions(StreamReader reader, FloatPoint[] density)
	{
		// The position is taken before the length field, and the length counts itself, so
		// segmentStart + exifSize is the segment end. That holds however much the TIFF reader
		// consumed.
		long segmentStart = reader.getBaseStream().getPosition();
		int exifSize = reader.readUInt16() & 0xffff;

		// The 6-byte Exif identifier precedes the TIFF header.
		if (StringUtils.startsWith(StringUtils.fromChars(reader.readBytes(6)), "Exif"))
		{
			TiffHeaderReader tiffHeader = new TiffHeaderReader(reader);

			// Density is replaced only when both values are positive.
			if (tiffHeader.getDpiX() > 0 && tiffHeader.getDpiY() > 0)
				density[0] = new FloatPoint((float) tiffHeader.getDpiX(), (float) tiffHeader.getDpiY());
		}

		reader.getBaseStream().setPosition(segmentStart + exifSize);
	}

	public static ImageInfo getTiffInfo(byte[] data)
	{
		TiffHeaderReader tiffHeaderReader = new TiffHeaderReader(data);
		return ImageInfo.create(
			tiffHeaderReader.getWidth(),
			tiffHeaderReader.getHeight(),
			tiffHeaderReader.getDpiX(),
			tiffHeaderReader.getDpiY());
	}

	public static ImageInfo getWmfInfo(byte[] data)
	{
		if (isWmf(data))
			return getWmfInfoFallback(data);

		// Placeable header bounds are used only when a resolution is present. Otherwise the full
		// metafile parse is used.
		if (isPlaceableWmf(data))
		{
			ByteArrayStream stream = new ByteArrayStream(data);
			try
			{
				BinaryReader reader = new BinaryReader(stream);
				WmfPlaceableHeader header = new WmfPlaceableHeader();
				header.read(reader);

				FloatRectangle bounds = header.getBounds().copy();
				ImageInfo imageInfo = ImageInfo.createDetailed(
					TypeUtils.roundToPlaces(bounds.getLeft(), 13),
					TypeUtils.roundToPlaces(bounds.getTop(), 13),
					TypeUtils.roundToPlaces(bounds.getRight(), 13),
					TypeUtils.roundToPlaces(bounds.getBottom(), 13),
					header.getInch(),
					header.getInch());

				if (imageInfo.getDpiX() > 0 || imageInfo.getDpiY() > 0)
					return imageInfo;
			}
			finally
			{
				if (stream != null)
					stream.dispose();
			}

			return getWmfInfoFallback(data);
		}

		// Only plain or placeable WMF data is accepted.
		throw new InvalidOperationException("Unexpected image type.");
	}

	private static ImageInfo getWmfInfoFallback(byte[] data)
	{
		Metafile wmf = new Metafile(data);
		return ImageInfo.create(
			TypeUtils.roundToPlaces(wmf.getBoundsSize().getWidth(), 13),
			TypeUtils.roundToPlaces(wmf.getBoundsSize().getHeight(), 13),
			wmf.getDpiX(),
			wmf.getDpiY());
	}

	public static ImageInfo getEmfInfo(byte[] data)
	{
		ByteArrayStream stream = new ByteArrayStream(data);
		try
		{
			EmfContext emfContext = TypeUtils.castTo(ComparableBase.readFrom(stream), EmfContext.class);
			// Only a parsed context of type 4 supplies bounds. Otherwise the stream is rewound and
			// the header is read as device info.
			if (emfContext != null && emfContext.getType() == 4)
			{
				return ImageInfo.createDetailed(
					emfContext.getLeft(),
					emfContext.getTop(),
					emfContext.getRight(),
					emfContext.getBottom(),
					emfContext.getWidthMm(),
					emfContext.getHeightMm());
			}

			stream.seek(0, 0);
			BinaryReader reader = new BinaryReader(stream);

			WmfDeviceInfo deviceInfo = new WmfDeviceInfo();
			deviceInfo.read(reader);

			IntRectangle bounds = deviceInfo.getBaseMatrix().copy();
			return ImageInfo.createDetailed(
				bounds.getLeft(),
				bounds.getTop(),
				bounds.getRight(),
				bounds.getBottom(),
				deviceInfo.getWidthMm(),
				deviceInfo.getHeightMm());
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	public static ImageInfo getPictInfo(byte[] data)
	{
		ByteArrayStream stream = new ByteArrayStream(data);
		try
		{
			BinaryReader reader = new BinaryReader(stream);

			// Skips the size word. The bounds are big-endian and read as unsigned 0..65535.
			reader.readUInt16();

			int top = ShortUtils.swapBytes(reader.readUInt16()) & 0xffff;
			int left = ShortUtils.swapBytes(reader.readUInt16()) & 0xffff;
			int bottom = ShortUtils.swapBytes(reader.readUInt16()) & 0xffff;
			int right = ShortUtils.swapBytes(reader.readUInt16()) & 0xffff;

			return ImageInfo.createBounded(
				left, top, right, bottom,
				Units.pointsToEmusRounded(right - left),
				Units.pointsToEmusRounded(bottom - top));
		}
		finally
		{
			if (stream != null)
				stream.dispose();
		}
	}

	/**
	 * Renders image data to a bitmap at up to 300 DPI and returns the encoded result.
	 */
	public static byte[] renderPreview(byte[] imageData)
	{
		ImageInfo imageInfo = getInfo(imageData);

		FloatSize size = new FloatSize(
			(float) imageInfo.getWidth(),
			(float) imageInfo.getHeight());

		// A zero dimension would divide by zero in renderScaledBitmap. It is replaced by the other
		// dimension, or by 96 x 96 when both are zero.
		if (size.getHeight() == 0 && size.getWidth() != 0)
			size = new FloatSize(size.getWidth(), size.getWidth());
		else if (size.getHeight() != 0 && size.getWidth() == 0)
			size = new FloatSize(size.getHeight(), size.getHeight());
		else if (size.getHeight() == 0 && size.getWidth() == 0)
			size = new FloatSize(96f, 96f);

		return renderScaledBitmap(imageData, size.copy());
	}

	/**
	 * mfSize must have no zero dimension. The bitmap size is the metafile size scaled by hres /
	 * mfSize per axis.
	 */
	public static byte[] renderScaledBitmap(byte[] imageData, FloatSize mfSize)
	{
		ImageEncoder metafile = ImageEncoder.openStream(new ByteArrayStream(imageData));
		try
		{
			int hres = 300;
			int h;
			int w;

			// Halve the resolution until the bitmap fits the pixel limit.
			while (true)
			{
				float yFactor = hres / mfSize.getHeight();
				float xFactor = hres / mfSize.getWidth();
				w = TypeUtils.roundToPlaces(metafile.getSize().getWidth() * xFactor, 13);
				h = TypeUtils.roundToPlaces(metafile.getSize().getHeight() * yFactor, 13);

				// Integer halving of 300 gives 150, 75, 37 and so on. For a metafile 8000 units
				// wide and tall with mfSize 100 x 100, the sizes are 24000², 12000² and 6000²,
				// then 2960² (about 8.8M pixels) at 37 fits.
				if (exceedsSizeLimit(w, h))
					hres /= 2;
				else
					break;
			}

			Bitmap b = new Bitmap(w, h);
			try
			{
				b.setResolution(hres, hres);

				Graphics grfx = createCanvas(b);
				try
				{
					grfx.setMode(7);
					grfx.drawImage(metafile, 0, 0);
				}
				finally
				{
					if (grfx != null)
						grfx.dispose();
				}

				ByteArrayStream memoryStream = new ByteArrayStream();
				try
				{
					b.save(memoryStream, ImageFormat.getPng());
					return StreamUtils.readAllBytes(memoryStream);
				}
				finally
				{
					if (memoryStream != null)
						memoryStream.dispose();
				}
			}
			finally
			{
				if (b != null)
					b.dispose();
			}
		}
		finally
		{
			if (metafile != null)
				metafile.dispose();
		}
	}

	public static Graphics createCanvas(ImageEncoder image)
	{
		return Graphics.fromImage(image);
	}

	public static boolean exceedsSizeLimit(int w, int h)
	{
		// 20971520 = 20 x 1024 x 1024 pixels.
		final int MAX_PIXELS = 20971520;
		// Multiplies in long because, for example, 50000 x 50000 overflows int.
		return (long) w * (long) h > MAX_PIXELS;
	}

	private static void ensureAvailable(Stream stream, long count)
	{
		// Negative counts are rejected too, so a corrupt size never reaches an array allocation.
		if (count < 0 || count > stream.getLength() - stream.getPosition())
			throw new InvalidOperationException("Image data is truncated.");
	}

	public static double inchesToMeters(int inch)
	{
		return inch / 39.37007874015748;
	}
}
