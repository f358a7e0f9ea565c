/*
 * Parses one line that starts at the TrackKern marker and ends at CR, LF or CRLF, collecting each
 * advanced byte as an ASCII character. When the line ends, the collected text becomes available
 * through getText, which TrackKernSection reads when it accepts this parser.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/// 
/// /<summary>
/// Tracked text.
/// </summary>
/// 
class TrackKernText extends ParserBase
{
	private String text;

	/// 
	/// /<summary>
	/// Gets tracked text.
	/// </summary>
	/// 
	public final String getText()
	{
		return text;
	}

	private TextBuilder buffer;

	public TrackKernText(StreamBuffer source, ParserBase parent)
	{
		super(source, parent);
		startMarkers = new byte[][] { Encoding.getASCII().getBytes("TrackKern") };
		endMarkers = new byte[][] { Encoding.getASCII().getBytes("\r\n"), Encoding.getASCII().getBytes("\r"), Encoding.getASCII().getBytes("\n") };
		super.setChildren(new AbstractParser[]{ });
	}

	/// 
	/// /<inheritdoc/>
	/// 
	@Override
	public void reset()
	{
		// The text stays null until onEnd, so reading it mid-line gives null rather than a partial
		// value.
		text = null;
		buffer = new TextBuilder();
		super.reset();
	}

	/// 
	/// /<inheritdoc/>
	/// 
	@Override
	protected void advance(int amount)
	{
		buffer.append(Encoding.getASCII().getString(new byte[]{content[amount]}));
		super.advance(amount);
	}

	/// 
	/// /<inheritdoc/>
	/// 
	@Override
	public void accept(Object item)
	{
		super.accept(item);
	}

	/// 
	/// /<inheritdoc/>
	/// 
	@Override
	protected void onEnd()
	{
		text = buffer.toString();
		super.onEnd();
	}
}
