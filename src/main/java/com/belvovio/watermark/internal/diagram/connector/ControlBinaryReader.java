/*
 * Reads one Control row from a fixed-layout byte record. b() fills its cells from set offsets: an
 * index, four value pairs 9 bytes apart, two single bytes, a value at 38 and, for longer records,
 * an 8-byte field at 40. a() links each cell to the same cell of a base control, using one bit of
 * byte 45 per cell. Subclasses change how the row is keyed by overriding readIndex and
 * findBaseControl.
 */
package com.belvovio.watermark.internal.diagram.connector;

class ControlBinaryReader extends be
{
	private Control control;
	private byte[] data;
	private cb source;

	public ControlBinaryReader(bc context, Control control, cb source,
							   ql binaryContext, int stencilLength)
	{
		super(context, source.a(), control.a(), stencilLength, binaryContext);
		this.control = control;
		this.source = source;
		this.data = source.a();
	}

	public cb getSource()
	{
		return source;
	}

	public Control getControl()
	{
		return control;
	}

	@Override
	protected void a() throws Exception
	{
		// Records shorter than 46 bytes have no flag byte, so no cell is linked at all.
		if (data.length < 46)
			return;

		// Byte 45 holds one flag bit per cell
		int flags = data[45] & 255;

		// With no base control, every call gets null for the base cell.
		Control ctrl = findBaseControl();
		// Each call passes the cell, its base cell, a position and the mask for its bit; masks
		// double from 1 to 128, and positions skip 7.
		a(control.awh().awg(),
			ctrl == null ? null : ctrl.awh().awg(), 0, flags, 1);

		a(control.awi().awg(),
			ctrl == null ? null : ctrl.awi().awg(), 1, flags, 2);

		a(control.awZ().awg(),
			ctrl == null ? null : ctrl.awZ().awg(), 2, flags, 4);

		a(control.axa().awg(),
			ctrl == null ? null : ctrl.axa().awg(), 3, flags, 8);

		a(control.axb().awg(),
			ctrl == null ? null : ctrl.axb().awg(), 4, flags, 16);

		a(control.axc().awg(),
			ctrl == null ? null : ctrl.axc().awg(), 5, flags, 32);

		a(control.axd().awg(),
			ctrl == null ? null : ctrl.axd().awg(), 6, flags, 64);

		a(control.awV().aEM(),
			ctrl == null ? null : ctrl.awV().aEM(), 8, flags, 128);
	}

	@Override
	protected void b() throws Exception
	{
		readIndex();
		readBeginFields();
		readEndFields();
		readTopFields();
		readBottomFields();
		readSpacingA();
		readSpacingB();
		readLockFlag();

		// The 8-byte field at offset 40 is read only when the record is longer than 41 bytes.
		if (d().length > 41)
			readExtraField();
	}

	protected Control findBaseControl()
	{
		// The base control is looked up by this control's IX through nr; a null f() means no base.
		if (f() == null)
			return null;
		else
			return f().aEt().nr(control.getIX());
	}

	protected void readIndex()
	{
		getControl().setIX(getSource().b().a());
	}

	private void readBeginFields() throws Exception
	{
		a(getControl().awh().awg(), 0);
		a(getControl().awh(), 1);
	}

	private void readEndFields() throws Exception
	{
		a(getControl().awi().awg(), 9);
		a(getControl().awi(), 10);
	}

	private void readTopFields() throws Exception
	{
		a(getControl().awZ().awg(), 18);
		a(getControl().awZ(), 19);
	}

	private void readBottomFields() throws Exception
	{
		a(getControl().axa().awg(), 27);
		a(getControl().axa(), 28);
	}

	private void readSpacingA()
	{
		// Masking with 255 reads the byte as unsigned, so the byte -1 is stored as 255.
		getControl().axb().setValue(data[36] & 255);
	}

	private void readSpacingB()
	{
		getControl().axc().setValue(data[37] & 255);
	}

	private void readLockFlag()
	{
		a(getControl().axd(), 38);
	}

	private void readExtraField()
	{
		a(getControl().awV(), 40, 8);
	}
}
