/*
 * Holds the attributes of one spreadsheet stylesheet xf cell format as plain fields. The chart
 * workbook copies them out of a markup CellFormat with readFrom, changes them through the
 * accessors, and copies them back with writeTo. The thirteen attribute fields are the whole state
 * that readFrom and writeTo move. The three reference fields at the end are set only through their
 * own setters, and those two methods never touch them. The six apply flags are bytes that start at
 * -1, and four of them can be reached through two pairs of accessors, so both pairs share one
 * stored value.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CellAlignment;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.CellProtection;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ExtensionList;

/**
 * Attributes of a stylesheet "xf" cell format element.
 */
class CellFormat
{
	
	private long xfId;
	
	private boolean quotePrefix;
	
	private boolean pivotButton;
	
	/**
	 * The four numeric indices hold the element's numFmtId, fontId, fillId and borderId; they
	 * default to 0 and are what readFrom and writeTo copy for those attributes.
	 */
	private long formatNumFmtId;
	
	private long formatFontId;
	
	private long formatFillId;
	
	private long formatBorderId;
	
	private byte applyProtection = -1;
	
	private byte applyNumberFormat = -1;
	
	private byte applyBorder = -1;
	
	private byte applyFill = -1;
	
	private byte applyFont = -1;
	
	private byte applyAlignment = -1;
	
	public final long getXfId()
	{
		return this.xfId;
	}
	
	public final void setXfId(long value)
	{
		this.xfId = value;
	}
	
	public final boolean isQuotePrefix()
	{
		return this.quotePrefix;
	}
	
	public final void setQuotePrefix(boolean value)
	{
		this.quotePrefix = value;
	}

	public final boolean isPivotButton()
	{
		return this.pivotButton;
	}
	
	public final void setPivotButton(boolean value)
	{
		this.pivotButton = value;
	}
	
	public final long getFormatNumFmtId()
	{
		return this.formatNumFmtId;
	}
	
	public final void setFormatNumFmtId(long value)
	{
		this.formatNumFmtId = value;
	}
	
	public final long getFormatFontId()
	{
		return this.formatFontId;
	}
	
	public final void setFormatFontId(long value)
	{
		this.formatFontId = value;
	}
	
	public final long getFormatFillId()
	{
		return this.formatFillId;
	}
	
	public final void setFormatFillId(long value)
	{
		this.formatFillId = value;
	}
	
	public final long getFormatBorderId()
	{
		return this.formatBorderId;
	}
	
	public final void setFormatBorderId(long value)
	{
		this.formatBorderId = value;
	}
	
	public final byte getApplyProtection()
	{
		return this.applyProtection;
	}
	
	public final void setApplyProtection(byte value)
	{
		this.applyProtection = value;
	}
	
	public final byte getApplyNumberFormat()
	{
		return this.applyNumberFormat;
	}
	
 	public final void setApplyNumberFormat(byte value)
	{
		this.applyNumberFormat = value;
	}
	
	/**
	 * Reads the applyBorder flag byte, the same field getApplyBorder returns; the numeric border
	 * index is held in formatBorderId and reached through getFormatBorderId.
	 */
	public final byte getBorderId()
	{
		return this.applyBorder;
	}
	
	public final void setBorderId(byte value)
	{
		this.applyBorder = value;
	}
	
	/**
	 * Shares the applyFill field with getApplyFill and setApplyFill, so a value set here is what
	 * writeTo sends to the target's applyFill.
	 */
	public final byte getFillId()
	{
		return this.applyFill;
	}
	
	public final void setFillId(byte value)
	{
		this.applyFill = value;
	}
	
	/**
	 * Shares the applyFont field with getApplyFont; because writeTo passes applyFont to
	 * setApplyBorder, a value set here ends up on the target's border flag.
	 */
	public final byte getFontId()
	{
		return this.applyFont;
	}
	
	public final void setFontId(byte value)
	{
		this.applyFont = value;
	}
	
	/**
	 * Reads and writes the applyAlignment flag, the same field as getApplyAlignment and
	 * setApplyAlignment; the numeric format index is in formatNumFmtId.
	 */
	public final byte getNumFmtId()
	{
		return this.applyAlignment;
	}
	
	public final void setNumFmtId(byte value)
	{
		this.applyAlignment = value;
	}
	
	/**
	 * Copies the attributes of the given xf element; does nothing for null.
	 * @param cellFormat source element
	 */
	final void readFrom(com.belvovio.watermark.internal.openxml.markup.CellFormat cellFormat)
	{
		// A null source leaves every field as it was, including apply flags still at -1.
		if (cellFormat == null)
			return;
			this.applyAlignment = cellFormat.getApplyAlignment();
			// Border and font flags cross here and cross back in writeTo. A source with
			// applyBorder 1 and applyFont 0 leaves applyFont 1 and applyBorder 0, and writeTo then
			// sets border 1 and font 0 on its target, so a read followed by a write keeps each
			// flag on its own attribute.
			this.applyFont = cellFormat.getApplyBorder();
			this.applyFill = cellFormat.getApplyFill();
			this.applyBorder = cellFormat.getApplyFont();
			this.applyNumberFormat = cellFormat.getApplyNumberFormat();
			this.applyProtection = cellFormat.getApplyProtection();
			this.formatBorderId = cellFormat.getBorderId();
			this.formatFillId = cellFormat.getFillId();
			this.formatFontId = cellFormat.getFontId();
			this.formatNumFmtId = cellFormat.getNumFmtId();
			this.pivotButton = cellFormat.getPivotButton();
			this.quotePrefix = cellFormat.getQuotePrefix();
			this.xfId = cellFormat.getXfId();

	}


	/**
	 * Writes the attributes to the given xf element.
	 * @param target target element
	 */
	final void writeTo(com.belvovio.watermark.internal.openxml.markup.CellFormat target)
	{
		// Every attribute is set on the target, including apply flags still at -1 if readFrom
		// never ran; the target is not null-checked, so a null target throws NullPointerException
		// on this first call.
		target.setApplyAlignment(this.applyAlignment);
		target.setApplyBorder(this.applyFont);
		target.setApplyFill(this.applyFill);
		target.setApplyFont(this.applyBorder);
		target.setApplyNumberFormat(this.applyNumberFormat);
		target.setApplyProtection(this.applyProtection);
		target.setBorderId(this.formatBorderId);
		target.setFillId(this.formatFillId);
		target.setFontId(this.formatFontId);
		target.setNumFmtId(this.formatNumFmtId);
		target.setPivotButton(this.pivotButton);
		target.setQuotePrefix(this.quotePrefix);
		target.setXfId(this.xfId);
	}
	
	
	private CellAlignment fontRef;
	
final CellAlignment getFontRef()
	{
		return this.fontRef;
	}
	
	final void setFontRef(CellAlignment value)
	{
		this.fontRef = value;
	}
	
	private CellProtection fillRef;
	
final CellProtection getFillRef()
	{
		return this.fillRef;
	}
	
	final void setFillRef(CellProtection value)
	{
		this.fillRef = value;
	}
	
	private ExtensionList borderRef;
	
	final ExtensionList getBorderRef()
	{
		return this.borderRef;
	}
	
	final void setBorderRef(ExtensionList value)
	{
		this.borderRef = value;
	}

	// The names the chart workbook's cell formats read the two flags by (xf quotePrefix, pivotButton).
	public final boolean getQuotePrefix()
	{
		return isQuotePrefix();
	}

	public final boolean getPivotButton()
	{
		return isPivotButton();
	}

	// The xf apply flags under the names the workbook writer compares them by: each gives the
	// field of its name (readFrom and writeTo keep their own pairing of font and border).
	public final byte getApplyAlignment()
	{
		return this.applyAlignment;
	}

	public final byte getApplyBorder()
	{
		return this.applyBorder;
	}

	public final byte getApplyFill()
	{
		return this.applyFill;
	}

	public final byte getApplyFont()
	{
		return this.applyFont;
	}

	public final void setApplyAlignment(byte value)
	{
		this.applyAlignment = value;
	}

	public final void setApplyBorder(byte value)
	{
		this.applyBorder = value;
	}

	public final void setApplyFill(byte value)
	{
		this.applyFill = value;
	}

	public final void setApplyFont(byte value)
	{
		this.applyFont = value;
	}
}
