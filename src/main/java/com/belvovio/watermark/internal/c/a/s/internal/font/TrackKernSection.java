package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;

/// 
/// /<summary>
/// Section with track kern table
/// </summary>
/// 
class TrackKernSection extends ParserBase
{
	private StateHolder entries;

	/// 
	/// /<summary>
	/// Gets definitions
	/// </summary>
	/// 
	public final StateHolder getEntries()
	{
		return entries;
	}

	/// 
	/// /<summary>
	/// Creates instance for the specified source.
	/// </summary>
	/// <param name = "source">Processed stream.</param>
	/// <param name = "parent">Parent parser.</param>
	/// 
	public TrackKernSection(StreamBuffer source, ParserBase parent)
	{
		super(source, parent);
		// The section runs from StartTrackKern to EndTrackKern followed by any line ending.
		startMarkers = new byte[][] { Encoding.getASCII().getBytes("StartTrackKern") };
		endMarkers = new byte[][] { Encoding.getASCII().getBytes("EndTrackKern\r\n"), Encoding.getASCII().getBytes("EndTrackKern\r"), Encoding.getASCII().getBytes("EndTrackKern\n") };
		// Each TrackKern line inside the section is parsed by this single TrackKernText child.
		super.setChildren(new AbstractParser[]{ new TrackKernText(source, this) });
	}

	/// 
	/// /<inheritdoc/>
	/// 
	@Override
	public void reset()
	{
		// A reset replaces the list, so entries from an earlier section are dropped.
		entries = new StateHolder();
		super.reset();
	}

	/// 
	/// /<inheritdoc/>
	/// 
	@Override
	protected void advance(int amount)
	{
		super.advance(amount);
	}

	/// 
	/// /<inheritdoc/>
	/// 
	@Override
	public void accept(Object item)
	{
		TrackKernText text;
		if ((text = TypeUtils.as(item, TrackKernText.class)) != null)
		{
			// Each finished line becomes one PsEntry of type 0 holding its raw text; other items
			// go straight to the base class.
			PsEntry entry = new PsEntry();
			entry.setValue(text.getText());
			entry.setType(0);
			getEntries().getState().add(entry);
		}
		super.accept(item);
	}
}
