/*
 * Singleton PropertyFactory: the private constructor leaves instance2 as the only instance. It
 * supplies a TableWriter for tables and an UnknownProperty for both short and binary properties.
 */
package com.aspose.email;

class ReaderWriterFactory extends PropertyFactory
{
	private static ReaderWriterFactory instance2 = new ReaderWriterFactory();

	public static ReaderWriterFactory getInstance2()
	{
		return instance2;
	}

	private ReaderWriterFactory()
	{
	}

	@Override
	public RenderNode createTableWriter()
	{
		return new TableWriter();
	}

	@Override
	public RenderNode createShortWriter()
	{
		return new UnknownProperty();
	}

	@Override
	public RenderNode createBinaryWriter()
	{
		return new UnknownProperty();
	}
}
