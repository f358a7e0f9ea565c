/*
 * Reads and writes a data-validation element: enum-valued settings (type, errorStyle, imeMode,
 * operator), four boolean flags, five strings including sqref, and optional formula1 and formula2
 * text children. One name table holds both the two child names at indices 0–1 and the attribute
 * names at 2–14. Enum attributes are stored as ints produced by each enum class's parse and
 * written back with nameOf. Writing omits every attribute equal to its default except sqref, which
 * is always written, and writes formulas as text elements only when present.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class DataValidation extends XmlElementBase {
	private int type;
	private int errorStyle;
	private int imeMode;
	private int operator;
	private boolean allowBlank;
	private boolean showDropDown;
	private boolean showInputMessage;
	private boolean showErrorMessage;
	private String errorTitle;
	private String error;
	private String promptTitle;
	private String prompt;
	private String sqref;
	private String formula1;
	private String formula2;
	/**
	 * The defaults are resolved once through the same parse functions used for input, so the
	 * comparisons in writeElement match values read from a file; e.g. operator "between" read from
	 * input equals DEFAULT_OPERATOR and is not written back.
	 */
	public static final int DEFAULT_TYPE = DataValidationType.parse("none");
	public static final int DEFAULT_ERROR_STYLE = ValidationAlertStyle.parse("stop");
	public static final int DEFAULT_IME_MODE = ImeMode.parse("noControl");
	public static final int DEFAULT_OPERATOR = DataValidationOperator.parse("between");
	private static final NameTable attributeNames = new NameTable("formula1", "formula2", "type", "errorStyle", "imeMode", "operator", "allowBlank", "showDropDown", "showInputMessage", "showErrorMessage", "errorTitle", "error", "promptTitle", "prompt", "sqref");
	@Override
	protected void parseContent(XmlReader reader) {
		String startName = reader.getName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		boolean skipped = false;

		// node type 1 is an element start, 15 an element end
		while ((skipped && !reader.isEof() || reader.advance())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName))) {
			skipped = false;
			if (reader.getNodeType() == 1) {
				switch(attributeNames.indexOf(reader.getLocalName())) {
				case 0:
				{
					// readElementString returns the formula text. If more content follows before
					// an end tag, the loop below advances and appends each further piece, so text
					// split across several nodes ends up as one string.
					formula1 = reader.readElementString();
					if (reader.isEmptyElement())
						continue;
					while (reader.getNodeType() != 15) {
						reader.advance();
						formula1 = StringHelper.concat(formula1, reader.readElementString());
					}
					// continue goes back to the loop head with skipped false, so the reader
					// advances before the end-tag test.
					continue;
				}
				case 1:
				{
					formula2 = reader.readElementString();
					if (reader.isEmptyElement())
						continue;
					while (reader.getNodeType() != 15) {
						reader.advance();
						formula2 = StringHelper.concat(formula2, reader.readElementString());
					}
					continue;
				}
				default:
				{
					reader.skip();
					skipped = true;
					break;
				}
				}
			}
		}
	}

	private void readAttributes(XmlReader reader) {
		while (reader.moveToNextAttribute()) {
			if ("xmlns".equals(reader.getAttributeName()))
				continue;
			switch(attributeNames.indexOf(readLocalName(reader))) {
			case 2:
			{
				// Stored as the integer code from DataValidationType.parse, which writeElement
				// turns back into a name with nameOf.
				type = DataValidationType.parse(reader.getAttributeValue());
				break;
			}
			case 3:
			{
				errorStyle = ValidationAlertStyle.parse(reader.getAttributeValue());
				break;
			}
			case 4:
			{
				imeMode = ImeMode.parse(reader.getAttributeValue());
				break;
			}
			case 5:
			{
				operator = DataValidationOperator.parse(reader.getAttributeValue());
				break;
			}
			case 6:
			{
				// LongConverter.parseBoolean converts the boolean text, and the flag stays false
				// when the attribute is absent.
				allowBlank = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			}
			case 7:
			{
				showDropDown = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			}
			case 8:
			{
				showInputMessage = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			}
			case 9:
			{
				showErrorMessage = LongConverter.parseBoolean(reader.getAttributeValue());
				break;
			}
			case 10:
			{
				errorTitle = reader.getAttributeValue();
				break;
			}
			case 11:
			{
				error = reader.getAttributeValue();
				break;
			}
			case 12:
			{
				promptTitle = reader.getAttributeValue();
				break;
			}
			case 13:
			{
				prompt = reader.getAttributeValue();
				break;
			}
			case 14:
			{
				sqref = reader.getAttributeValue();
				break;
			}
			default:
			{
				break;
			}
			}
		}
		// Returns to the element node, so the empty-element test in parseContent applies to the
		// element and not to its last attribute.
		reader.moveToElement();
	}

	public DataValidation(XmlReader reader) {
		initFromReader(reader);
	}

	public DataValidation() {
		initNew();
	}

	@Override
	protected void initDefaults() {
		// The string fields and formulas are left null, which writeElement treats as absent.
		type = DEFAULT_TYPE;
		errorStyle = DEFAULT_ERROR_STYLE;
		imeMode = DEFAULT_IME_MODE;
		operator = DEFAULT_OPERATOR;
		allowBlank = false;
		showDropDown = false;
		showInputMessage = false;
		showErrorMessage = false;
	}

	@Override
	protected void initDelegates() {
	}

	@Override
	protected void initEmptyState() {
	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName) {
		writer.writeStartElement(prefix, localName, null);
		if (type != DEFAULT_TYPE)
			writer.writeAttribute("type", DataValidationType.nameOf(type));
		if (errorStyle != DEFAULT_ERROR_STYLE)
			writer.writeAttribute("errorStyle", ValidationAlertStyle.nameOf(errorStyle));
		if (imeMode != DEFAULT_IME_MODE)
			writer.writeAttribute("imeMode", ImeMode.nameOf(imeMode));
		if (operator != DEFAULT_OPERATOR)
			writer.writeAttribute("operator", DataValidationOperator.nameOf(operator));
		// Flags are written only when true, so the value written is always "1".
		if (allowBlank)
			writer.writeAttribute("allowBlank", allowBlank ? "1" : "0");
		if (showDropDown)
			writer.writeAttribute("showDropDown", showDropDown ? "1" : "0");
		if (showInputMessage)
			writer.writeAttribute("showInputMessage", showInputMessage ? "1" : "0");
		if (showErrorMessage)
			writer.writeAttribute("showErrorMessage", showErrorMessage ? "1" : "0");
		if (errorTitle != null)
			writer.writeAttribute("errorTitle", errorTitle);
		if (error != null)
			writer.writeAttribute("error", error);
		if (promptTitle != null)
			writer.writeAttribute("promptTitle", promptTitle);
		if (prompt != null)
			writer.writeAttribute("prompt", prompt);
		// Unlike the other string attributes, sqref has no null check and is always emitted.
		writer.writeAttribute("sqref", sqref);
		// Formulas come after all attributes, because attributes must be written before any child
		// element.
		if (formula1 != null) {
			writeTextElement("ssml", writer, "formula1", formula1, true);
		}
		if (formula2 != null) {
			writeTextElement("ssml", writer, "formula2", formula2, true);
		}
		writer.writeEndElement();
	}

	public abstract static class AppendDelegate extends Delegate {
	}

	public abstract static class AddDelegate extends Delegate {
	}

}
