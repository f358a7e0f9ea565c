package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Takes the operators of a CFF Private DICT and keeps where its local subroutines are.
 */
class ReaderPart extends ContextBase
{
	private final StreamInfo.Trailer trailer;

	public ReaderPart(ParserContext context, StreamInfo.Trailer trailer)
	{
		super(context);
		this.trailer = trailer;
	}

	@Override
	public void readOperator(String name)
	{
		if ("Subrs".equals(name))
		{
			trailer.relativeOffset = (long) getReader().readNumber();
		}
	}
}
