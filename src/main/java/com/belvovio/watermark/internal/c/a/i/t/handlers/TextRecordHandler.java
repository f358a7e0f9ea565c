package com.belvovio.watermark.internal.c.a.i.t.handlers;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.libs.graphics.imaging.core.io.RecordReader;
import com.belvovio.watermark.internal.c.a.i.t.writer.WmfWriter;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.ObjectUtil;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.MetaRecord;
import com.belvovio.watermark.internal.lib.core.imaging.fileformats.wmf.objects.RecordHeader;
import com.belvovio.watermark.internal.libs.graphics.imaging.formats.wmf.objects.TextRecord;

/** 
 Text handler
*/
public class TextRecordHandler extends RecordHandler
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
		TextRecord record = TypeHelper.<TextRecord>cast(r, TextRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.message(new String[] { ObjectUtil.getType(this).getName(), " don't read object ", ObjectUtil.getType(r).getName() }));
		}

		record.setPoint(reader.getPointReader().readPoint());
	}

	/** 
	 Write record object to binary data
	 @param r Record object for data writting.
	 @param writer WmfWriter object.
	*/
	@Override
	public void write(MetaRecord r, WmfWriter writer)
	{
		TextRecord record = TypeHelper.<TextRecord>cast(r, TextRecord.class);
		if (record == null)
		{
			throw new ArgumentException(ErrorCodes.message(new String[] { ObjectUtil.getType(this).getName(), " don't write object ", ObjectUtil.getType(r).getName() }));
		}
		writer.writePointYX(record.getPoint().getValue());
	}
}
