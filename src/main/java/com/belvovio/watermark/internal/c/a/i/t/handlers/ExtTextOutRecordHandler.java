package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.libs.graphics.imaging.core.io.RecordReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.ExtTextOutRecord;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.MetaRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;

/** 
 ExtTextOut handler
*/
public class ExtTextOutRecordHandler extends RecordHandler
{
	/** 
	 Read record object from binary data
	 @param r Record object for data reading.
	 @param reader RecordReader object.
	 @param header Record Header object.
	*/
	@Override
	public void read(MetaRecord r, RecordReader reader, RecordHeader header)
	{
		ExtTextOutRecord record = TypeHelper.<ExtTextOutRecord>cast(r, ExtTextOutRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.message(new String[] { ObjectUtil.getType(this).getName(), " don't read object ", ObjectUtil.getType(r).getName() }));
		}

		record.setPoint(reader.getPointReader().readPoint());
		record.setStringLength(reader.readInt16());
		record.setFwOpts(reader.readWord());

		// The rectangle is only present when fwOpts is 2 or 4.
		if (record.getFwOpts() == 2 ||
			record.getFwOpts() == 4)
		{
			// A Rect object (MS-WMF 2.2.2.18): left, top, right, bottom.
			record.setRect(Rectangle2.fromLTRB(reader.readWord(), reader.readWord(),
				reader.readWord(), reader.readWord()));
		}

		// b receives the extended byte of the string.
		byte[] b = new byte[] { 0 };
		record.setText(reader.readAnsiString(record.getStringLength(), b));
		record.setExtendedByte(b[0]);

		// The Dx array is read only when less than twice the record size remains.
		if (reader.getLength() - reader.getPosition() >= header.getSize() * 2L)
		{
			return;
		}
		record.setDx(reader.readInt16Array(record.getStringLength()));
	}

	/** 
	 Write record object to binary data
	 @param r Record object for data writting.
	 @param writer WmfWriter object.
	*/
	@Override
	public void write(MetaRecord r, WmfWriter writer)
	{
		ExtTextOutRecord record = TypeHelper.<ExtTextOutRecord>cast(r, ExtTextOutRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.message(new String[] { ObjectUtil.getType(this).getName(), " don't write object ", ObjectUtil.getType(r).getName() }));
		}
		writer.writePointYX(record.getPoint().getValue());
		writer.writeInt16((short)record.getText().length());
		writer.writeWord(record.getFwOpts());

		// The rectangle is only written when fwOpts is 2 or 4.
		if (record.getFwOpts() == 2 ||
			record.getFwOpts() == 4)
		{
			writer.writeWord(record.getRect().getLeft());
			writer.writeWord(record.getRect().getTop());
			writer.writeWord(record.getRect().getRight());
			writer.writeWord(record.getRect().getBottom());
		}

		writer.writeAnsiString(record.getText(), record.getExtendedByte());
		if (record.getDx() != null)
		{
			writer.writeInt16Array(record.getDx());
		}
	}
}
