/*
 * Reads and writes a table filter element. Its attributes give a target range, a condition-source
 * scope, a source range and a display-duplicates flag. Its one expression child, filter-condition,
 * filter-and or filter-or, is held in expressionNode, wrapped in ColorChoice2 with its tag name.
 * CHILD_NAMES holds the three child tags at indices 0 to 2 and the four attribute names at 3 to 6,
 * so the parsing, writing and adding code all switch on one table. addExpressionNode, reached
 * through expressionNodeHandler, creates an empty child when none exists yet. writeElement leaves
 * out attributes that are at their defaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class TableFilter extends AnimationElement
{
	private String targetRangeAddress;
	private int conditionSource;
	private String conditionSourceRangeAddress;
	private boolean displayDuplicates;
	private ColorChoice2 expressionNode;
	private ColorChoice2.ElementFactory expressionNodeHandler;

	public abstract static class FilterBase extends Delegate
	{

	}

	public abstract static class FilterDelegate extends Delegate
	{

	}

	/**
	 * Default scope for conditionSource; writeElement omits the attribute when the value equals
	 * it.
	 */
	public static final int SELF = ReferenceScope.parse("self");

	@Override
	protected void parseContent(XmlReader reader)
	{
		String nodeName = reader.getLocalName();
		parseAttributes(reader);
		if (reader.isEmptyElement())
			return;

		boolean skipReading = false;
		// After a skip the reader already stands on the next node, so only read again when not at the end
		while (skipReading && !reader.isEOF() || reader.read())
		{
			skipReading = false;

			// node type 15: end of an element, 1: start of an element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getLocalName(), nodeName))
				break;
			else if (reader.getNodeType() == 1)
			{
				// Each matching child overwrites expressionNode, so only the last one is kept; if
				// filter-and and then filter-or appear, the filter-or node remains.
				switch (CHILD_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						expressionNode = ColorChoice2.create("filter-condition", new FilterCondition(reader));
						break;
					case 1:
						expressionNode = ColorChoice2.create("filter-and", new PackageVisitor(reader));
						break;
					case 2:
						expressionNode = ColorChoice2.create("filter-or", new FilterOrElement(reader));
						break;
					default:
						reader.skip();
						skipReading = true;
						break;
				}
			}
		}
	}

	private void parseAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
				continue;

			// Attribute names are looked up in the shared table; an attribute whose name matches a
			// child tag at indices 0 to 2 has no case and is ignored.
			switch (CHILD_NAMES.indexOf(reader.getName()))
			{
				case 3:
					targetRangeAddress = reader.getValue();
					break;
				case 4:
					conditionSource = ReferenceScope.parse(reader.getValue());
					break;
				case 5:
					conditionSourceRangeAddress = reader.getValue();
					break;
				case 6:
					displayDuplicates = LongConverter.parseBoolean(reader.getValue());
					break;
			}
		}
		reader.moveToElement();
	}

	private static final NameTable CHILD_NAMES = new NameTable("filter-condition", "filter-and", "filter-or", "table:target-range-address", "table:condition-source", "table:condition-source-range-address", "table:display-duplicates");

	public TableFilter(XmlReader reader)
	{
		initFromReader(reader);
	}

	public TableFilter()
	{
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// These defaults match the values writeElement leaves out, so a parsed element without
		// these attributes is written back without them.
		conditionSource = SELF;
		displayDuplicates = true;
	}

	@Override
	protected void initDelegates()
	{
		// Supplies a fixed identifier string and forwards element creation to addExpressionNode,
		// so any creation through the handler uses the same one-node check.
		expressionNodeHandler = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_FilterElementData.AddExpressionNodeInternal(System.String)";
			}

			@Override
			public ColorChoice2 createElement(String tagName)
			{

				return addExpressionNode(tagName);
			}
		};
	}

	@Override
	protected void initEmptyState()
	{

	}

	@Override
	public void writeElement(String nsPrefix, XmlWriter writer, String tag)
	{
		writer.writeStartElement(nsPrefix, tag, null);

		if (targetRangeAddress != null)
			writer.writeAttributeString("table:target-range-address", targetRangeAddress);

		if (conditionSource != SELF)
			writer.writeAttributeString("table:condition-source", ReferenceScope.format(conditionSource));

		if (conditionSourceRangeAddress != null)
			writer.writeAttributeString("table:condition-source-range-address", conditionSourceRangeAddress);

		// The attribute is written only when the flag is false, so its value here is always
		// "false".
		if (!displayDuplicates)
			writer.writeAttributeString("table:display-duplicates", displayDuplicates ? "true" : "false");

		if (expressionNode != null)
			switch (CHILD_NAMES.indexOf(expressionNode.getName()))
			{
				case 0:
					((FilterCondition)expressionNode.getValue()).writeElement("table", writer, expressionNode.getName());
					break;
				case 1:
					((PackageVisitor)expressionNode.getValue()).writeElement("table", writer, expressionNode.getName());
					break;
				case 2:
					((FilterOrElement)expressionNode.getValue()).writeElement("table", writer, expressionNode.getName());
					break;
			}

		writer.writeEndElement();
	}

	private ColorChoice2 addExpressionNode(String tagName)
	{
		// A filter holds at most one expression node, so a second add throws instead of replacing
		// the first.
		if (expressionNode != null)
			throw new BaseException("ExpressionNode already is initialized.");

		switch (CHILD_NAMES.indexOf(tagName))
		{
			case 0:
				expressionNode = ColorChoice2.create("filter-condition", new FilterCondition());
				break;
			case 1:
				expressionNode = ColorChoice2.create("filter-and", new PackageVisitor());
				break;
			case 2:
				expressionNode = ColorChoice2.create("filter-or", new FilterOrElement());
				break;
			default:
				// Any name outside indices 0 to 2 throws, including the four attribute names in
				// the table.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", tagName));
		}

		// Returns the new empty wrapper so the caller can fill in the child.
		return expressionNode;
	}

	public static abstract class ExpressionNodeHandler extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
