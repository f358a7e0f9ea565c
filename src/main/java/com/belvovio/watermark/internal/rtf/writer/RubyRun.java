package com.belvovio.watermark.internal.rtf.writer;

/**
 * A run of the ruby text or the base text of a phonetic guide: its text and its character
 * formatting.
 */
final class RubyRun
{
	final String text;
	final CharacterProperties runProperties;

	RubyRun(String text, CharacterProperties runProperties)
	{
		this.text = text;
		this.runProperties = runProperties;
	}
}
