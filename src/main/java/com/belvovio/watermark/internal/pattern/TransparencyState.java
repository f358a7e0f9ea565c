/*
 * Holds the alpha values for one ExtGState resource and writes them as /CA and /ca. If the
 * document is opaque, both entries are forced to 1.0 whatever was set.
 */
package com.belvovio.watermark.internal.pattern;

import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.FieldEndNode;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfObjectWriter;
import com.belvovio.watermark.internal.c.a.s.internal.pdfwriter.PdfResourceObject;

public class TransparencyState extends PdfResourceObject
{
	/**
	 * Both default to 1, so an unset state writes fully opaque values.
	 */
	private float fillAlpha = 1;
	private float strokeAlpha = 1;

	public TransparencyState(FieldEndNode document)
	{
		super(document);
	}

	@Override
	public void accept(PdfObjectWriter writer)
	{
		writer.beginObject(this);

		writer.beginDictionary();
		writer.writeNameValue("/Type", "/ExtGState");

		// Document opacity overrides the setters, and the values are written as literal strings
		// instead of through writeNameFloat.
		if (document.isOpaque())
		{
			writer.writeNameValue("/CA", "1.0");
			writer.writeNameValue("/ca", "1.0");
		}
		else
		{
			writer.writeNameFloat("/CA", fillAlpha);
			writer.writeNameFloat("/ca", strokeAlpha);
		}

		writer.endDictionary();
		writer.endObject();
	}

	@Override
	public int getResourceIndex()
	{
		return 3;
	}

	public final void setFillAlpha(float fillAlpha)
	{
		this.fillAlpha = fillAlpha;
	}

	public final void setStrokeAlpha(float strokeAlpha)
	{
		this.strokeAlpha = strokeAlpha;
	}
}
