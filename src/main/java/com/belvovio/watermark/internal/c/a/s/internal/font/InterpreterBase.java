package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Runs the operators of a charstring. The parser it works with reads the bytes, keeps the operand
 * stack and the drawing state; execute runs a further run of bytes (a subroutine) through it.
 */
abstract class InterpreterBase extends ContextBase implements ParserContext
{
	protected InterpreterBase(ParserContext context)
	{
		super(context);
	}

	@Override
	public TextStyle getStream()
	{
		return getContext().getStream();
	}

	@Override
	public Flags getEncoding()
	{
		return getContext().getEncoding();
	}

	@Override
	public ListLevel getMetadata()
	{
		return getContext().getMetadata();
	}

	@Override
	public DiagnosticSink getPrivateData()
	{
		return getContext().getPrivateData();
	}

	@Override
	public void setSource(ByteSource value)
	{
		getContext().setSource(value);
	}

	@Override
	public final void readOperator(String name)
	{
		executeOperator(name);
	}

	public abstract void executeOperator(String name);

	public final void execute(ByteSource source)
	{
		getContext().setSource(source);
	}
}
