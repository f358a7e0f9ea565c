/*
 * Reads a control row keyed by ID instead of IX. readIndex stores the source value as the ID and
 * copies Name and NameU from idLookup. findBaseControl finds the base through ns by ID. The record
 * length passed up is 47.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ShapeIdControlReader extends ControlBinaryReader
{
	private wh idLookup;

	public ShapeIdControlReader(bc context, Control control,
								cb source, ql binaryContext, wh idLookup)
	{
		super(context, control, source, binaryContext, 47);

		this.idLookup = idLookup;
	}

	@Override
	protected void readIndex()
	{
		getControl().setID(getSource().b().a());

		wg entry = idLookup.a((long) getSource().b().a());
		// When the lookup has no entry, the control's names are left unchanged.
		if (entry != null)
		{
			getControl().setName(entry.b());
			getControl().setNameU(entry.c());
		}
	}

	@Override
	protected Control findBaseControl()
	{
		if (f() == null)
			return null;
		else
			return f().aEt().ns(getControl().getID());
	}
}
