package com.belvovio.watermark.internal.c.a.i.t.bitio;

import com.belvovio.watermark.internal.drawing.graphics.imaging.errors.ExceptionMessage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.system.ErrorCodes;

/**
 * The define-restart-interval segment (ITU T.81, B.2.4.4): the number of MCUs Ri in each restart
 * interval, 0 where restart markers are off.
 */
public class RestartIntervalSegment
{
	private int interval;

	public int getInterval()
	{
		return interval;
	}

	/**
	 * Reads the segment that follows a DRI marker: Lr (4) and Ri.
	 */
	public static RestartIntervalSegment read(JpegBitReader reader)
	{
		int[] value = { 0 };
		if (!reader.readUnsigned16(value) || value[0] != 4 || !reader.readUnsigned16(value))
		{
			throw new ImageException(ErrorCodes.IMAGE_LOAD_FAILED, new ExceptionMessage("Corrupted Jpeg restart interval definition. Cannot load image."));
		}

		RestartIntervalSegment segment = new RestartIntervalSegment();
		segment.interval = value[0];
		return segment;
	}
}
