/*
 * Parses a section that starts at a StartComposites marker and ends at an EndComposites line, with
 * AppearanceContext as its child parser. Each AppearanceContext passed to accept becomes a PsEntry
 * of type 0 that carries its tag value and is appended to the composites state. The value is then
 * passed on to the base.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.encoding.Encoding;

class CompositeSection extends ParserBase
{
	private StateHolder composites;
	public final StateHolder getComposites()
	{
		return composites;
	}

	@Override
	public void reset ()
	{
		// A new holder on every reset drops the entries collected before it.
		composites = new StateHolder();
		super.reset();
	}

	@Override
	protected void advance(int token)
	{
		super.advance(token);
	}

	@Override
	public void accept(Object value)
	{
        // When the cast yields null, no entry is made and the value goes only to the base.
        AppearanceContext bagItem = TypeUtils.cast(value, AppearanceContext.class);
        if (bagItem != null)
		{
			PsEntry entry = new PsEntry();
            entry.setValue(bagItem.getTagValue());
			entry.setType( 0);
            getComposites().getState().add(entry);
		}
		super.accept(value);
	}

	public CompositeSection (StreamBuffer buffer, ParserBase parentNode)
	{
        super(buffer, parentNode);
        this.startMarkers = new byte[][]{
                    Encoding.getASCII().getBytes("StartComposites") };
        // The three end forms cover CRLF, CR and LF line endings; the CRLF form is listed before
        // the bare CR form, which is its prefix.
        this.endMarkers = new byte[][]{
                    Encoding.getASCII().getBytes("EndComposites\r\n"),
                    Encoding.getASCII().getBytes("EndComposites\r"),
                    Encoding.getASCII().getBytes("EndComposites\n") };
        super.setChildren(new AbstractParser[]{
                new AppearanceContext(buffer, this) });
	}
}
