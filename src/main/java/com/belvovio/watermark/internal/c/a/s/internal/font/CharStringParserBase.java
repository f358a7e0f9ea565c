package com.belvovio.watermark.internal.c.a.s.internal.font;

/**
 * Reads a run of bytes token by token: setSource walks it, handle takes each token (operands go
 * onto the stack, operators to the writer). A nested setSource (a subroutine call) walks its own
 * run and then the outer walk goes on.
 */
abstract class CharStringParserBase implements ParserContext
{
	protected final TextStyle operands = new TextStyle();
	private final Flags state = new Flags(operands);
	private ListLevel metadata = new ListLevel();
	private DiagnosticSink diagnostics = ServiceHolder.getInstance().getLoggerFactory().getSink();
	private ContextBase writer;

	@Override
	public final TextStyle getStream()
	{
		return operands;
	}

	@Override
	public final Flags getEncoding()
	{
		return state;
	}

	@Override
	public final ListLevel getMetadata()
	{
		return metadata;
	}

	public final void setMetadata(ListLevel value)
	{
		metadata = value;
	}

	@Override
	public final DiagnosticSink getPrivateData()
	{
		return diagnostics;
	}

	public final ContextBase getWriter()
	{
		return writer;
	}

	public final void setWriter(ContextBase value)
	{
		writer = value;
	}

	@Override
	public void setSource(ByteSource value)
	{
		TokenReader reader = createReader(value);
		while (reader.hasMore())
		{
			handle(reader);
			reader.advance();
		}
	}

	/**
	 * An operator code that names no operator.
	 */
	protected void emit(String name)
	{
		diagnostics.reportError("Unknown charstring operator " + name);
	}

	protected abstract void handle(TokenReader token);

	protected abstract TokenReader createReader(ByteSource source);
}
