package com.belvovio.watermark.internal.c.a.s.internal.font;

import java.util.ArrayList;
import java.util.List;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Reads the clear-text part of a Type 1 font program (Adobe Type 1 Font Format 2): its entries
 * (FontName, Encoding, FontInfo, FontMatrix...) and, from "currentfile eexec" on, the encrypted part
 * decrypted (getData).
 */
class FontDictionaryParser extends ParserBase
{
	private List<PsEntry> entries;
	private byte[] data;

	public FontDictionaryParser(StreamBuffer source)
	{
		super(source, null);
		super.setChildren(new AbstractParser[]{new Comment(source, this), new PostScriptParser(source, this, true, true), new Type1EexecDecoder(source, this)});
		startMarkers = new byte[0][];
		endMarkers = new byte[0][];
	}

	public final void setOutput(ParseListener value)
	{
		setListener(value);
	}

	public final List<PsEntry> getEntries()
	{
		return entries;
	}

	public final byte[] getData()
	{
		return data;
	}

	public final void readMetrics()
	{
		parse(0, new int[]{0});
	}

	@Override
	public void reset()
	{
		entries = new ArrayList<PsEntry>();
		super.reset();
	}

	@Override
	public void accept(Object value)
	{
		PostScriptParser entryParser = TypeUtils.asType(value, PostScriptParser.class);
		if (entryParser != null)
		{
			entries.add(entryParser.getCurrentEntry());
		}
		Type1EexecDecoder decoder = TypeUtils.asType(value, Type1EexecDecoder.class);
		if (decoder != null)
		{
			data = decoder.linkChildren();
		}
		super.accept(value);
	}

	@Override
	protected void advance(int i)
	{
		super.advance(i);
	}

	/**
	 * A comment of the clear text (PostScript: from % to the end of the line), which is skipped.
	 */
	private static final class Comment extends ParserBase
	{
		Comment(StreamBuffer source, ParserBase parent)
		{
			super(source, parent);
			startMarkers = new byte[][]{{(byte) '%'}};
			endMarkers = new byte[][]{{(byte) '\r'}, {(byte) '\n'}};
		}
	}
}
