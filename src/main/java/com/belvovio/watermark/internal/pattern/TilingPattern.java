/*
 * PDF tiling pattern that paints a single image tile. It can be built from a stream brush (decoded
 * to get size, matrix and step) or from an image brush (a fixed 8x8 tile). Both constructors run
 * the image bytes through recompress. At write time, accept first draws the image through the
 * painter, and writeExtraEntries emits the tiling dictionary with BBox, steps, resources and
 * matrix.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.c.a.s.internal.codec.ImageCodec;
import com.belvovio.watermark.internal.drawing.FloatRectangle;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.ImageBrush;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.graphics.StreamBrush;
import com.belvovio.watermark.internal.util2.StreamUtils;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImage;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;

public class TilingPattern extends PatternBrush
{
	private byte[] data;
	private int width;
	private int height;
	private boolean reuseStream;
	private Matrix matrix;
	private int xStep;
	private int yStep;

	public TilingPattern(FieldEndNode document, StreamBrush brush)
	{
		super(document);

		RasterImage image = new RasterImage(brush);
		try
		{
			// Four-component data is kept as given. Other images are re-encoded with writeTo
			// format 5 before recompress.
			if (image.getComponentCount() == 4)
			{
				data = brush.getData();
			}
			else
			{
				com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream dataStream;
				{
					dataStream = new com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream();
				}
				image.writeTo(dataStream, 5);
				data = StreamUtils.readAllBytes(dataStream);
			}

			data = recompress(data);

			width = image.getWidth();
			height = image.getHeight();
			// Only the stream-brush tile sets reuseStream and a matrix. The image-brush tile
			// leaves reuseStream false and matrix null, so writeMatrix falls back to the
			// pixel-to-point scale.
			reuseStream = true;
			matrix = brush.getMatrix();

			// Step is twice the larger of the default size and the image size.
			if (brush.getColorSpaceType() == 4)
			{
				xStep = TypeUtils.convert(MathUtils.maxFloat(document.getSettings().getDefaultSize().getWidth()
						, width) * 2.0f, 13);
				yStep = TypeUtils.convert(MathUtils.maxFloat(document.getSettings().getDefaultSize().getHeight()
						, height) * 2.0f, 13);
			}
			else
			{
				// Otherwise the step equals the image size, so tiles sit edge to edge. Worked
				// example for the type-4 branch: a default width of 600 with a 200-wide image
				// gives xStep 1200.
				xStep = width;
				yStep = height;
			}
		}
		finally
		{
			if (image != null) image.dispose();
		}
	}

	public TilingPattern(FieldEndNode document, ImageBrush brush)
	{
		super(document);

		data = recompress(ImageCodec.encode(brush));

		// The image-brush tile always gets an 8x8 BBox and step, whatever the encoded image's own
		// size.
		width = 8;
		xStep = width;
		height = 8;
		yStep = height;
	}

	@Override
	public void writeExtraEntries(PdfObjectWriter writer)
	{
		super.writeExtraEntries(writer);

		// The BBox spans 0,0 to the tile size, so it matches the rectangle the image is drawn into
		// in accept.
		writer.writeNameInt("/PaintType", 1);
		writer.writeNameInt("/TilingType", 3);
		writer.writeNameRectangle("/BBox", new FloatRectangle(0, 0, width, height));
		writer.writeNameInt("/XStep", xStep);
		writer.writeNameInt("/YStep", yStep);
		writer.writeRaw("/Resources");
		writer.beginDictionary();
		resources.accept(writer);
		writer.endDictionary();
		writeMatrix(writer);
	}

	@Override
	public void accept(PdfObjectWriter writer)
	{
		// The tile image is drawn through the painter before the base class writes the object.
		painter.writeImage(data, null, new FloatRectangle(0, 0, width, height), null, reuseStream);
		super.accept(writer);
	}

	@Override
	protected int getPatternType()
	{
		return 1;
	}

	@Override
	protected Matrix getMatrix()
	{
		return matrix;
	}

	private byte[] recompress(byte[] data)
	{
		// When either condition holds, the bytes are decoded and rewritten with the document's
		// encryptor attached. Otherwise the input array is returned untouched.
		if (getDocument().getSecurity().isEncrypted()
				|| getDocument().getSecurity().getEncryptor() == null)
		{
			RasterImage image = new RasterImage(data);
			try
			{
				image.setEncryptor(getDocument().getSecurity().getEncryptor());
				com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream dataStream;
				{
					dataStream = new com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream();
				}
				try
				{
					// Four-component images are written with format 4, and all others with format
					// 5.
					if (image.getComponentCount() == 4)
						image.writeTo(dataStream, 4);
					else
						image.writeTo(dataStream, 5);

					data = dataStream.toArray();
				}
				finally
				{
					if (dataStream != null) dataStream.dispose();
				}
			}
			finally
			{
				if (image != null) image.dispose();
			}
		}
		return data;
	}
}
