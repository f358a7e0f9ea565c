package com.belvovio.watermark.internal.rtf.writer;

/**
 * A phonetic guide (ECMA-376 17.3.3.25 ruby): the sizes of the ruby text and of the base text
 * and the ruby's raise, in half points, its alignment (0 center, 1 distributeLetter,
 * 2 distributeSpace, 3 left, 4 right, 5 rightVertical), its language, and its ruby and base runs.
 */
final class RubyProperties
{
	int hps;
	int hpsRaise;
	int hpsBaseText;
	int alignment;
	int languageId;
	private final RubyRunList rubyText = new RubyRunList();
	private final RubyRunList rubyBase = new RubyRunList();

	final RubyRunList getRubyText()
	{
		return rubyText;
	}

	final RubyRunList getRubyBase()
	{
		return rubyBase;
	}
}
