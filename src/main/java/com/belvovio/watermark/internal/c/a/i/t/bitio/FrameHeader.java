package com.belvovio.watermark.internal.c.a.i.t.bitio;

/**
 * The headers a JPEG decoder works with at one time: the frame header of the image (ITU T.81,
 * B.2.2) and the header of the scan being decoded (B.2.3).
 */
public class FrameHeader
{
	private SegmentReader frame;
	private JpegScanHeader scan;

	public SegmentReader getFrame()
	{
		return frame;
	}

	public void setFrame(SegmentReader value)
	{
		frame = value;
	}

	public JpegScanHeader getScan()
	{
		return scan;
	}

	public void setScan(JpegScanHeader value)
	{
		scan = value;
	}
}
