/*
 * Parses, writes and applies the metafile header record (id 1). read checks the size and the
 * signature and takes the optional UTF-16LE description. It keeps any unparsed bytes before and
 * after the description in extraBefore and extraAfter, so that write can put them back. render
 * sets the viewport and pixels-per-millimetre on the ColorTransform that later records draw with.
 * clone copies the geometry but shares the byte arrays and messages.
 */
package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.imaging.base.core.VersionInfo;
import com.belvovio.watermark.internal.content.internal.operators.ObjectTable;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

class EmfHeader extends EmfRecord implements Cloneable
{
	public Rectangle bounds;
	public Rectangle frame;
	public int version;
	public int bytes;
	public int records;
	public short handles;
	public String description;
	public int palEntries;
	public Dimension device;
	public Dimension millimeters;

	/**
	 * Unparsed bytes between the fixed fields and the description, written back unchanged by
	 * write.
	 */
	byte[] extraBefore = null;
	/**
	 * Unparsed bytes after the description up to the end of the record, written back unchanged
	 * after the description.
	 */
	byte[] extraAfter = null;

	String[] messages = null;

	public EmfHeader()
	{
		messages = new String[3];
		messages[0] = ColorTransform.decodeText(ColorTransform.encodedText[0]);
		messages[1] = ColorTransform.decodeText(ColorTransform.encodedText[1]) + "Aspose.Imaging for Java" + ColorTransform.decodeText(ColorTransform.encodedText[2]) + VersionInfo.ASSEMBLY_VERSION + ColorTransform.decodeText(ColorTransform.encodedText[3]);
		messages[2] = ColorTransform.decodeText(ColorTransform.encodedText[4]) + ColorTransform.messageDetail + ColorTransform.decodeText(ColorTransform.encodedText[5]);
	}

	@Override
	public void read(byte[] data, int offset, int size)
			throws ImageFormatException, IOException
	{
		// Description offsets count from the record header, 8 bytes before the body.
		int zeroOffset = offset - 8;
		int limit = size;
		// 80 bytes is the fixed body read below; shorter records are rejected before anything is
		// parsed.
		if (size < 80)
			throw new ImageFormatException("This is not EMF file");

		bounds = BinaryIO.readRect(data, offset); offset += 16;
		// bounds is kept one larger in width and height than stored; write takes the one off
		// again, so a round trip keeps the stored value.
		bounds.width += 1;
		bounds.height += 1;

		frame = BinaryIO.readRect(data, offset); offset += 16;

		int signature = BinaryIO.readInt(data, offset); offset += 4;
		// Any other signature value means the data is not a metafile header.
		if (signature != 0x464D4520)
			throw new ImageFormatException("This is not EMF file");

		version = BinaryIO.readInt(data, offset); offset += 4;
		bytes = BinaryIO.readInt(data, offset); offset += 4;
		records = BinaryIO.readInt(data, offset); offset += 4;
		// handles is read as a short, but 4 bytes are skipped to pass the 16-bit reserved field as
		// well.
		handles = BinaryIO.readShort(data, offset); offset += 4;
		//skip reserved: UINT16
		// Number of characters in Description array.
		int variableLen = BinaryIO.readInt(data, offset); offset += 4;
		// Offset in bytes to the start of the Description text in the EnhMetaHeader structure.
		int varialbeOffset = BinaryIO.readInt(data, offset); offset += 4;
		// End of the description text; the trailing bytes start here
		int descriptionEnd = size;
		// Metafile description in UTF-16LE
		if (variableLen > 0 && varialbeOffset >= 88 && varialbeOffset + zeroOffset + variableLen * 2 <= limit)
		{
			// The description is taken only when it is non-empty, starts at or past byte 88 and
			// fits; e.g. offset 108 with 10 characters spans record bytes 108 to 127, and bytes 88
			// up to 108 become extraBefore.
			description = new String(data, varialbeOffset + zeroOffset,
					variableLen * 2, "UTF-16LE");
			limit = varialbeOffset + zeroOffset;
			descriptionEnd = varialbeOffset + zeroOffset + variableLen * 2;
		}
		palEntries = BinaryIO.readInt(data, offset); offset += 4;
		device = BinaryIO.readSize(data, offset); offset += 8;
		millimeters = BinaryIO.readSize(data, offset); offset += 8;

		if (offset < limit)
		{
			extraBefore = new byte[limit - offset];
			System.arraycopy(data, offset, extraBefore, 0, extraBefore.length);
		}
		if (descriptionEnd < size)
		{
			extraAfter = new byte[size - descriptionEnd];
			System.arraycopy(data, descriptionEnd, extraAfter, 0, extraAfter.length);
		}
	}

	@Override
	public int getId()
	{
		return 1;
	}

	@Override
	protected int getInheritedSize()
	{
		// 80 fixed bytes plus both extra arrays plus two bytes per description character.
		return 80 +
				(extraBefore != null ? extraBefore.length : 0) +
			(description != null ? description.length() * 2 : 0) +
				(extraAfter != null ? extraAfter.length : 0);
	}

	@Override
	public int write(byte[] data, int iStart)
	{
		int offset = iStart;
		// Works on a copy so the decrement does not change bounds itself.
		Rectangle texRect = (Rectangle)bounds.clone();
		texRect.width--;
		texRect.height--;
		BinaryIO.writeRect(data, offset, texRect);
		offset += 16;
		BinaryIO.writeRect(data, offset, (Rectangle)frame.clone());
		offset += 16;
		BinaryIO.writeInt(data, offset, 0x464D4520); offset += 4;
		BinaryIO.writeInt(data, offset, version); offset += 4;
		BinaryIO.writeInt(data, offset, bytes); offset += 4;
		BinaryIO.writeInt(data, offset, records); offset += 4;
		BinaryIO.writeShort(data, offset, handles); offset += 2;
		// The reserved 16-bit field after handles is written as zero.
		BinaryIO.writeShort(data, offset, (short)0); offset += 2;
		byte[] descArr = null;
		int descOffset = 0;
		if (description != null)
		{
			try
			{
				descArr = description.getBytes("UTF-16LE");
				descOffset = 0x58 + (extraBefore != null ? extraBefore.length : 0);
			}
			catch (UnsupportedEncodingException e)
			{
			}
		}
		// The count is in characters, not bytes; count and offset are both zero when there is no
		// description or encoding failed.
		BinaryIO.writeInt(data, offset, descArr != null ? description.length() : 0); offset += 4;
		BinaryIO.writeInt(data, offset, descArr != null ? 0x58 : 0); offset += 4;
		BinaryIO.writeInt(data, offset, palEntries); offset += 4;
		BinaryIO.writeSize(data, offset, device); offset += 8;
		BinaryIO.writeSize(data, offset, millimeters); offset += 8;
		if (extraBefore != null)
		{
			System.arraycopy(extraBefore, 0, data, offset, extraBefore.length); offset += extraBefore.length;
		}
		if (description != null)
		{
			System.arraycopy(descArr, 0, data, offset, descArr.length); offset += descArr.length;
		}
		if (extraAfter != null)
		{
			System.arraycopy(extraAfter, 0, data, offset, extraAfter.length); offset += extraAfter.length;
		}

		return offset;
	}

	@Override
    public void render(ColorTransform ct, ObjectTable objectTable, int playMetafileRecordFlags)
            throws ImageFormatException
    {
		// Makes room for handles objects before any object record is played.
		ct.objects.ensureCapacity(handles);
		ct.viewState.viewport = new Rectangle(0, 0, device.width, device.height);
		ct.viewState.defaultViewport = (Rectangle)ct.viewState.viewport.clone();
		// E.g. a device 1920 pixels wide over 508 mm gives about 3.78 pixels per millimetre; the
		// division is in double, so a zero millimetre size gives infinity instead of an exception.
		ct.pixelsPerMillimeterX = (device.getWidth()) / millimeters.getWidth();
		ct.pixelsPerMillimeterY = (device.getHeight()) / millimeters.getHeight();
		ct.deviceSize = device;
		ct.millimeterSize = millimeters;
		super.render(ct, objectTable, playMetafileRecordFlags);
	}

	@Override
	public Object clone()
	{
		EmfHeader copy = new EmfHeader();
		copy.bounds = (Rectangle)bounds.clone();
		copy.frame = (Rectangle)frame.clone();
		copy.version = version;
		copy.bytes = bytes;
		copy.records = records;
		copy.handles = handles;
		copy.description = description != null ? new String(description) : null;
		copy.palEntries = palEntries;
		copy.device = (Dimension)device.clone();
		copy.millimeters = (Dimension)millimeters.clone();
		// The copy refers to the same byte arrays and message array as this header.
		copy.extraBefore = extraBefore;
		copy.extraAfter = extraAfter;
		copy.messages = messages;
		return copy;
	}
}
