package com.belvovio.watermark.internal.rtf.writer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/**
 * Writes a shape's picture as an RTF picture group (RTF 1.9.1 "Pictures"): {\pict, the picture
 * type (\pngblip, \jpegblip, \emfblip, \wmetafile8; any other raster image is written as PNG),
 * its size in pixels (\picw, \pich) where it is a raster image, the size it is shown at in twips
 * (\picwgoal, \pichgoal), then its bytes in hexadecimal}. A shape without image bytes writes
 * nothing.
 */
final class RtfPictureWriter
{
	private final RtfDocumentContext context;

	RtfPictureWriter(RtfDocumentContext context)
	{
		this.context = context;
	}

	final void writePicture(AutoShape shape) throws Exception
	{
		ImageData imageData = shape == null ? null : shape.getImageData();
		byte[] bytes = imageData == null ? null : imageData.getImageBytes();
		if (bytes == null || bytes.length == 0)
			return;
		String blip;
		if (startsWith(bytes, 0x89, 0x50, 0x4E, 0x47))
			blip = "\\pngblip";
		else if (startsWith(bytes, 0xFF, 0xD8))
			blip = "\\jpegblip";
		else if (startsWith(bytes, 0x01, 0x00, 0x00, 0x00) && bytes.length > 44 && bytes[40] == ' ' && bytes[41] == 'E' && bytes[42] == 'M' && bytes[43] == 'F')
			blip = "\\emfblip";
		else if (startsWith(bytes, 0xD7, 0xCD, 0xC6, 0x9A) || startsWith(bytes, 0x01, 0x00, 0x09, 0x00) || startsWith(bytes, 0x02, 0x00, 0x09, 0x00))
			blip = "\\wmetafile8";
		else
		{
			byte[] png = toPng(bytes);
			if (png == null)
				return;
			bytes = png;
			blip = "\\pngblip";
		}
		RtfWriter writer = context.getWriter();
		writer.openControlGroup("\\pict");
		writer.writeControlWord(blip);
		if (!blip.equals("\\emfblip") && !blip.equals("\\wmetafile8"))
		{
			BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
			if (image != null)
			{
				writer.writeControlWord("\\picw", image.getWidth());
				writer.writeControlWord("\\pich", image.getHeight());
			}
		}
		if (shape.getWidth() > 0)
			writer.writeControlWord("\\picwgoal", (int) Math.round(shape.getWidth() * 20));
		if (shape.getHeight() > 0)
			writer.writeControlWord("\\pichgoal", (int) Math.round(shape.getHeight() * 20));
		writer.writeLineBreakIfEnabled();
		writer.writeBytesHex(bytes);
		writer.closeGroup();
	}

	private static boolean startsWith(byte[] bytes, int... signature)
	{
		if (bytes.length < signature.length)
			return false;
		for (int i = 0; i < signature.length; i++)
		{
			if ((bytes[i] & 0xFF) != signature[i])
				return false;
		}
		return true;
	}

	private static byte[] toPng(byte[] bytes) throws Exception
	{
		BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
		if (image == null)
			return null;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		ImageIO.write(image, "png", output);
		return output.toByteArray();
	}
}
