/*
 * Builds a thumbnail image resource from ARGB32 pixels and writes it after the fixed header from
 * writeHeader, either as uncompressed planar RGB (format 0) or as JPEG data (any other format).
 * The setters supply the dimensions, pixels and pixel source. validateValues checks them, and
 * getDataSize and writeHeader derive sizes from them. JPEG bytes come from getCompressedData,
 * which returns cachedData when setRawData or cacheData has set it and otherwise encodes the
 * pixels. stopDataCache drops that cache.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.psd.resources;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.system.tiling.ContentOperationVisitor;

/**
 * Thumbnail Resource.
 */
public class ThumbnailResource extends com.belvovio.watermark.internal.imaging.psd.ResourceBlock
{
	/**
	 * One int per pixel; writeData reads bits 16-23, 8-15 and 0-7 as red, green and blue, and the
	 * top byte is never read.
	 */
	private int[] thumbnailArgb32Data;
	private int format;
	private int width;
	private int height;
	private short bitsPixel = 24;
	private short planesCount = 1;
	private com.belvovio.watermark.internal.drawing.graphics.imaging.data.ImageData pixelSource = new com.belvovio.watermark.internal.drawing.graphics.imaging.data.ImageData();
	/**
	 * JPEG bytes that getCompressedData returns instead of encoding; while this is null, every
	 * call encodes again.
	 */
	private byte[] cachedData;

	/**
	 * Initializes a new instance of the {@link ThumbnailResource} class.
	 */
	public ThumbnailResource()
	{
		setID((short)0x040C);
	}

	public void setPixelSource(com.belvovio.watermark.internal.drawing.graphics.imaging.data.ImageData value)
	{
		this.pixelSource = value;
	}
	
	/**
	 *  Gets/sets format of thumbnail's data.
	 */
	public int getFormat()
	{
		return format;
	}
	public void setFormat(int value)
	{
		format = value;
	}
	public int getWidth()
	{
		return width;
	}
	public void setWidth(int value)
	{
		width = value;
	}
	public int getHeight()
	{
		return height;
	}
	public void setHeight(int value)
	{
		height = value;
	}
	
	/**
	 *  Gets width in bytes.
	 */
	public int getWidthBytes()
	{
		// Row length in bytes, padded up to a multiple of 4: for width 10 at 24 bits, (240 + 31) /
		// 32 * 4 = 32.
		return (width * bitsPixel + 31) / 32 * 4;
	}
	
	/**
	 *  Gets total size, calculated as WidthBytes * Height * NumPlanes.
	 */
	public int getTotalSize()
	{
		// Continuing the example, height 5 with one plane gives 32 * 5 * 1 = 160.
		return getWidthBytes() * height * planesCount;
	}
	
	/**
	 *  Gets size after compression.
	 */
	public int getSizeAfterCompression()
	{
		// For a non-zero format this can run the JPEG encoder when nothing is cached.
		return (format == 0 ? getTotalSize() : (int)getCompressedData().length);
	}
	
	/**
	 *  Sets bits per pixel.
	 */
	public void setBitsPixel(short value)
	{
		bitsPixel = value;
	}
	
	/**
	 *  Sets planes count.
	 */
	public void setPlanesCount(short value)
	{
		planesCount = value;
	}

	/**
	 * Sets the JPEG data the thumbnail was read from: getCompressedData returns them instead of
	 * encoding until stopDataCache drops them.
	 */
	public void setRawData(byte[] value)
	{
		this.cachedData = value;
	}

	public int[] getThumbnailArgb32Data()
	{
		return this.thumbnailArgb32Data;
	}
	public void setThumbnailArgb32Data(int[] value)
	{
		this.thumbnailArgb32Data = value;
	}

	/**
	 * Gets the size of resource's data
	 * 
	 * @return the size of resource's data
	 */
	@Override
	public int getDataSize()
	{
		// 28 covers the six ints and two shorts that writeHeader emits; raw data is three bytes
		// per pixel, so a 10 x 5 thumbnail gives 28 + 150 = 178.
		return (28 + ((format == 1) ? getCompressedData().length : (width * height * 3)));
	}

	/**
	 * Gets the minimal compatible psd version
	 * 
	 * @return the minimal compatible psd version
	 */
	@Override
	public int getMinimalVersion()
	{
		return 5;
	}

	@Override
	public void validateValues()
	{
		// A null pixel array counts as zero pixels, so it passes only when width * height is 0.
		int pixelsCount = (this.thumbnailArgb32Data == null) ? 0 : this.thumbnailArgb32Data.length;
		if (width * height != pixelsCount)
		{
			throw new com.belvovio.watermark.internal.drawing.graphics.imaging.core.imageformats.ImageFormatException("The multiplication of width and height properties should correspond to the thumbnail data size.", this);
		}
		
		if (planesCount != 1)
		{
			throw new com.belvovio.watermark.internal.drawing.graphics.imaging.core.imageformats.ImageFormatException("Only single plane is supported.", this);
		}
		if (bitsPixel != 24)
		{
			throw new com.belvovio.watermark.internal.drawing.graphics.imaging.core.imageformats.ImageFormatException("Only 24 bits per pixel is supported.", this);
		}
	}

	/**
	 * Write the data to stream
	 */
	@Override
	protected void writeData(Stream stream)
	{
		// Uncompressed data is three planes, each width * height bytes long: all red bytes, then
		// all green, then all blue.
		if (format == 0)
		{
			this.writeHeader(stream);
			int totalLen = this.width * this.height * 3;
			// allocateBuffer can return fewer bytes than requested; when it returns the full size,
			// one pass fills the planes at offsets 0, n and 2n.
			byte[] buffer = ContentOperationVisitor.allocateBuffer(totalLen);
			if (buffer.length == totalLen)
			{
				int w = this.thumbnailArgb32Data.length;
				int w2 = this.thumbnailArgb32Data.length * 2;
				for (int i = 0; i < this.thumbnailArgb32Data.length; i++)
				{
					int r = (this.thumbnailArgb32Data[i] >> 16) & 0xff;
					int g = (this.thumbnailArgb32Data[i] >> 8) & 0xff;
					int b = this.thumbnailArgb32Data[i] & 0xff;
					buffer[i] = (byte)r;
					buffer[i + w] = (byte)g;
					buffer[i + w2] = (byte)b;
				}

				stream.write(buffer);
			}
			else
			{
				// The buffer position carries over between the planes
				int i = 0, j = 0, s = this.thumbnailArgb32Data.length;
				while (s > 0)
				{
					// Takes as many pixels as fit in the rest of the buffer, and a full buffer is
					// flushed and refilled. With 10 pixels and a 4-byte buffer, red flushes 4 and
					// 4 and leaves 2 bytes, which the green loop completes.
					int e = MathUtil.min(s, buffer.length - j);
					s -= e;
					while (e > 0)
					{
						buffer[j++] = (byte)((this.thumbnailArgb32Data[i++] >> 16) & 0xff);
						e--;
					}

					if (j == buffer.length)
					{
						stream.write(buffer);
						j = 0;
					}
				}

				i = 0;
				s = this.thumbnailArgb32Data.length;
				while (s > 0)
				{
					int e = MathUtil.min(s, buffer.length - j);
					s -= e;
					while (e > 0)
					{
						buffer[j++] = (byte)((this.thumbnailArgb32Data[i++] >> 8) & 0xff);
						e--;
					}

					if (j == buffer.length)
					{
						stream.write(buffer);
						j = 0;
					}
				}

				i = 0;
				s = this.thumbnailArgb32Data.length;
				while (s > 0)
				{
					int e = MathUtil.min(s, buffer.length - j);
					s -= e;
					while (e > 0)
					{
						buffer[j++] = (byte)(this.thumbnailArgb32Data[i++] & 0xff);
						e--;
					}

					if (j == buffer.length)
					{
						stream.write(buffer);
						j = 0;
					}
				}

				// Flushes the bytes left after the blue plane; j is 0 here when the total is a
				// multiple of the buffer length.
				stream.write(buffer, 0, j);
			}
		}
		else
		{
			// With no cache, this call and getSizeAfterCompression inside writeHeader each run the
			// encoder.
			byte[] wRawData = this.getCompressedData();
			this.writeHeader(stream);
			stream.write(wRawData);
		}
	}

	@Override
	protected void cacheData()
	{
		// Only format 1 is cached, so that getDataSize and writeData reuse one encoding.
		if (format == 1)
		{
			cachedData = getCompressedData();
		}
		super.cacheData();
	}

	@Override
	protected void stopDataCache()
	{
		// This also drops bytes given through setRawData, so the next getCompressedData encodes
		// the pixels.
		cachedData = null;
		super.stopDataCache();
	}
	
	protected void writeHeader(Stream stream)
	{
		// Writes format, width, height, row bytes, total size and compressed size as ints, then
		// bits per pixel and planes as shorts.
		stream.write(BigEndianConverter.toBytes(format));
		stream.write(BigEndianConverter.toBytes(width));
		stream.write(BigEndianConverter.toBytes(height));
		stream.write(BigEndianConverter.toBytes(getWidthBytes()));
		stream.write(BigEndianConverter.toBytes(getTotalSize()));
		stream.write(BigEndianConverter.toBytes(getSizeAfterCompression()));
		stream.write(BigEndianConverter.toBytes(bitsPixel));
		stream.write(BigEndianConverter.toBytes(planesCount));
	}

	/**
	 * Gets the compressed data of thumbnail in JPEG format
	 * 
	 * @return the compressed data of thumbnail in JPEG format
	 */
	private byte[] getCompressedData()
	{
		byte[] compressedData = this.cachedData;
		if (compressedData == null)
		{
			MemoryStream stream = new MemoryStream();
			try
			{
				// Encodes width x height pixels from thumbnailArgb32Data with the quantization
				// tables from the encoder's own options; the encoder and stream are disposed even
				// when encoding throws.
				com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.jpeg.JpegEncoder encoder = new com.belvovio.watermark.internal.drawing.graphics.imaging.fileformat.jpeg.JpegEncoder(pixelSource, this.width, this.height);
				try
				{
					encoder.setOptimized(true);
					encoder.writeImage(encoder.getOptions().getQuantTables(), this.thumbnailArgb32Data);
					encoder.save(stream);
				}
				finally
				{
					if (encoder != null)
					{
						encoder.dispose();
					}
				}
				compressedData = stream.toArray();
			}
			finally
			{
				if (stream != null)
				{
					stream.dispose();
				}
			}
		}
		
		return compressedData;
	}
}
