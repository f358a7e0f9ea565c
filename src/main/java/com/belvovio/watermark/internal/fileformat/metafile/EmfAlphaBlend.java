/*
 * Holds one alpha-blended bitmap record (id 114). read parses the fixed fields and passes the
 * bitmap header and bits to BitmapData. write lays those fields out again and places the bitmap
 * right after them at a stored offset of 108. render builds a blended image once, caches it in
 * image, then draws it scaled into the destination rectangle under a clip. The four blend bytes
 * are kept raw; render uses only sourceAlpha and alphaFormat.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.image.BufferedImage;
import java.io.IOException;

final class EmfAlphaBlend extends EmfRecord
{
	BitmapData pixelData;
	/**
	 * Cached blended image, built by the first render that finds decoded bitmap pixels; later
	 * renders reuse it, so changing sourceAlpha or pixelData afterwards has no visible effect.
	 */
	BufferedImage image = null;
	Rectangle bounds;
	Rectangle destination;
	byte blendOp; // BLENDFUNCTION
	byte blendFlags; // BLENDFUNCTION
	byte sourceAlpha; // BLENDFUNCTION
	byte alphaFormat; // BLENDFUNCTION
	Rectangle sourceBounds;
	AffineTransform transform;
	Color backColor;
	int usage;

	public EmfAlphaBlend()
	{
	}

	@Override
	public int getId()
	{
		return 114;
	}

	@Override
	protected int getInheritedSize()
	{
		// 100 is the fixed block that write emits (16+16+4+8+24+4+4+16+8 bytes); the bitmap header
		// and bits come after it.
		return 100 + (pixelData != null ? pixelData.getSize() : 0);
	}

	@Override
	public void read(byte[] data, int offset, int size)
				throws ImageFormatException, IOException
	{
		// Offsets stored in the record count from the record header, 8 bytes before data[offset];
		// subtracting 8 below makes them relative to iStart.
		int iStart = offset;
		bounds = BinaryIO.readRect(data, offset); offset += 16;
		destination = new Rectangle(BinaryIO.readPoint(data, offset),
			BinaryIO.readSize(data, offset + 8)); offset += 16;

		blendOp = data[offset++];
		blendFlags = data[offset++];
		sourceAlpha = data[offset++];
		alphaFormat = data[offset++];
		// The source origin comes here, but its size only follows the bitmap offsets, so
		// sourceBounds is put together after those are read.
		Point sourcePoint = BinaryIO.readPoint(data, offset); offset += 8;
		transform = BinaryIO.readTransform(data, offset); offset += 24;
		backColor = BinaryIO.readColor(data, offset); offset += 4;

		usage = BinaryIO.readInt(data, offset); offset += 4;

		int bmiOffset = BinaryIO.readInt(data, offset) - 8; offset += 4;
		int bmiSize = BinaryIO.readInt(data, offset); offset += 4;

		int bitsOffset = BinaryIO.readInt(data, offset) - 8; offset += 4;
		int bitsSize = BinaryIO.readInt(data, offset); offset += 4;

		Dimension sourceSize = BinaryIO.readSize(data, offset); offset += 8;
		sourceBounds = new Rectangle(sourcePoint, sourceSize);

		// Header and bits are found through their stored offsets, not through the running offset;
		// e.g. a stored bmiOffset of 108 becomes 100, the first byte after the fixed block.
		offset = iStart + bmiOffset;
		pixelData = new BitmapData();
		pixelData.read(data, offset, bmiSize, iStart + bitsOffset, bitsSize);
	}

	@Override
	public int write(byte[] data, int iStart)
	{
		int offset = iStart;
		int zeroOffset = offset - 8;

//		Bounds

		BinaryIO.writeRect(data, offset, bounds);
		offset += 16;
		BinaryIO.writePoint(data, offset, destination.getLocation());
		offset += 8;
		BinaryIO.writeSize(data, offset, destination.getSize());
		offset += 8;

//		BLENDFUNCTION

		data[offset++] = blendOp;
		data[offset++] = blendFlags;
		data[offset++] = sourceAlpha;
		data[offset++] = alphaFormat;

		BinaryIO.writePoint(data, offset, sourceBounds.getLocation());
		offset += 8;
		BinaryIO.writeTransform(data, offset, transform);
		offset += 24;

		BinaryIO.writeColor(data, offset, backColor);
		offset += 4;

		BinaryIO.writeInt(data, offset, usage);
		offset += 4;

		int bmiOffset = 0;
		int bmiSize = 0;
		int bitsOffset = 0;
		int bitsSize = 0;
		if (pixelData != null)
		{
			// 108 is the 8-byte record header plus the 100 fixed bytes, so the header starts right
			// after cxSrc/cySrc and the bits right after the header; read subtracts the 8 again.
			bmiOffset = 108;
			bmiSize = pixelData.getHeaderSize();
			bitsOffset = bmiOffset + bmiSize;
			bitsSize = pixelData.getBitsSize();
		}
		BinaryIO.writeInt(data, offset, bmiOffset);
		offset += 4;
		BinaryIO.writeInt(data, offset, bmiSize); // cbBmiSrc
		offset += 4;
		BinaryIO.writeInt(data, offset, bitsOffset);
		offset += 4;
		BinaryIO.writeInt(data, offset, bitsSize); // cbImageSrc
		offset += 4;

		BinaryIO.writeSize(data, offset, sourceBounds.getSize());
		offset += 8; // cxSrc; cySrc

		if (pixelData != null)
		{
			// BitmapData.write returns the offset after the bits, which becomes the record end.
			offset = pixelData.write(data, offset);
		}

		return offset;
	}

	@Override
    public void render(ColorTransform ct, ObjectTable objectTable, int playMetafileRecordFlags)
            throws ImageFormatException
    {
		// The blended image is built only once; if the bitmap has no decoded image, nothing is
		// drawn, but the base render still runs.
		if (image == null && pixelData.image != null)
		{
			// With alphaFormat 0 the constant alpha replaces each pixel's alpha; sourceAlpha -1 is
			// byte 0xFF, full opacity, so the bitmap image is used unchanged.
			if (alphaFormat == 0)
			{
				if (sourceAlpha != -1)
				{
					// No per-pixel alpha: apply the constant alpha to every pixel
					int ww = pixelData.image.getWidth();
					int hh = pixelData.image.getHeight();
					int[] data = new int[ww * hh];
					pixelData.image.getRGB(0, 0, ww, hh, data, 0, ww);
					// The cast sign-extends, but the shift drops the upper bits; e.g. byte 0x80
					// (-128) still gives alpha 0x80000000.
					int alx = (int)sourceAlpha << 24;
					for (int i = 0; i < data.length; i++)
					{
						data[i] = data[i] & 0xffffff | alx;
					}
					BufferedImage texImage = new BufferedImage(ww, hh,
						BufferedImage.TYPE_4BYTE_ABGR);
					texImage.setRGB(0, 0, ww, hh, data, 0, ww);
					this.image = texImage;
				}
				else
				{
					image = pixelData.image;
				}
			}
			else
			{
				if (sourceAlpha != -1)
				{
					// Per-pixel alpha: scale each pixel's alpha by the constant alpha
					int ww = pixelData.image.getWidth();
					int hh = pixelData.image.getHeight();
					int[] data = new int[ww * hh];
					pixelData.image.getRGB(0, 0, ww, hh, data, 0, ww);
					// Masking gives 0..255 before scaling; sourceAlpha 0x80 gives 128/255, about
					// 0.502, so a pixel alpha of 200 becomes round(100.4) = 100.
					float alx = (float)(sourceAlpha & 0xff) / 255.0f;
					for (int i = 0; i < data.length; i++)
					{
						int alpc = data[i] >> 24 & 0xff;
						int alp = Math.round(alx * alpc);
						data[i] = data[i] & 0xffffff | alp << 24;
					}
					BufferedImage texImage = new BufferedImage(ww, hh,
						BufferedImage.TYPE_4BYTE_ABGR);
					texImage.setRGB(0, 0, ww, hh, data, 0, ww);
					this.image = texImage;
				}
				else
				{
					image = pixelData.image;
				}
			}

		}
		if (image != null)
		{
			// Scales source size to destination size and shifts by the difference of the origins;
			// e.g. a 10x10 source at (0,0) drawn into 20x30 at (5,5) gives scales 2 and 3 and a
			// shift of (5,5).
			AffineTransform imageTransform = new AffineTransform(
				((double)destination.getWidth()) / (double)sourceBounds.width,
				0,
				0,
				((double)destination.getHeight()) / (double)sourceBounds.height,
				(double)(destination.x - sourceBounds.x),
				(double)(destination.y - sourceBounds.y)
				);
			// The inverse of the record transform is appended, so it acts on image coordinates
			// before the scaling; if the transform cannot be inverted, only the scaling is used.
			try
			{
				AffineTransform textTransform = this.transform.createInverse();
				imageTransform.concatenate(textTransform);
			}
			catch (NoninvertibleTransformException e)
			{
			}

			// The clip is set inside a saved state, so restoreState removes it again once the
			// image is drawn.
			ct.saveState();
			ct.clipRect(destination, 1);
			ct.drawImage(image, imageTransform);
			ct.restoreState(-1);
		}

		super.render(ct, objectTable, playMetafileRecordFlags);
	}
}
