/*
 * Supplies the name pattern "Controls.{0}.{1}" to the inherited formatter, which does all the
 * other work.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ControlsNameFormat extends tc
{
	public ControlsNameFormat(byte[] data, int offset, ComplexFieldsFactory factory)
	{
		super(data, offset, factory);
	}

	@Override
	protected String a()
	{
		return "Controls.{0}.{1}";
	}
}
