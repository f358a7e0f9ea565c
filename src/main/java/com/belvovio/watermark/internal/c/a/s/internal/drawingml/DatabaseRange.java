/*
 * Parses and serializes a database-range element: its three boolean attributes, then an optional
 * sort-groups child and any number of subtotal-rule children. The reader constructor calls
 * initFromReader and the no-argument one calls initEmpty, both from AnimationElement; this class
 * overrides the hooks initDefaults, initDelegates, initEmptyState and parseContent. parseContent
 * runs readAttributes before it walks the child nodes. One NameTable serves both child local names
 * and qualified attribute names, split by index range. writeElement writes the fields in a fixed
 * order and leaves out two attributes while they hold their defaults.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

/**
 * Holds a database range's sort-groups child, its subtotal-rule children and three boolean table
 * attributes. It reads them from a XmlReader and writes them back out.
 */
public class DatabaseRange extends AnimationElement
{
	/**
	 * Defaults to true in initDefaults, and writeElement writes it only when it is false.
	 */
	private boolean bindStylesToContent;
	/**
	 * Not set in initDefaults, so it stays false until an attribute sets it; writeElement writes
	 * it in every case.
	 */
	private boolean caseSensitive;
	/**
	 * Defaults to false and is written only when true.
	 */
	private boolean pageBreaksOnGroupChange;
	/**
	 * Null until a sort-groups child is read. A later sort-groups child replaces an earlier one,
	 * and writeElement skips this field while it is null.
	 */
	private SortKey sortGroups;
	/**
	 * Created in initDefaults; parseContent appends each subtotal-rule child as it meets it, and
	 * writeElement emits them in list order.
	 */
	private ResizableList<SubtotalRule> subtotalRules;
	/**
	 * The four delegate fields are set in initDelegates to objects whose only override returns a
	 * fixed identifier string.
	 */
	private SortKey.Handler addSortGroupsDelegate;
	private SortKey.Handler2 setSortGroupsDelegate;
	private SubtotalRule.AddSubtotalFieldDelegate addSubtotalRuleDelegate;
	private SubtotalRule.AppendSubtotalFieldDelegate appendSubtotalRuleDelegate;
	
	/**
	 * Indices 0 and 1 are child local names, used in parseContent; indices 2 to 4 are qualified
	 * attribute names, used in readAttributes. Each switch handles only its own range, so any
	 * other index is skipped or ignored.
	 */
	private static final NameTable KNOWN_ATTRIBUTES = new NameTable(
			"sort-groups",
			"subtotal-rule",
			"table:bind-styles-to-content",
			"table:case-sensitive",
			"table:page-breaks-on-group-change"
		);
	@Override
	protected void parseContent(XmlReader reader)
	{
		// Kept so the loop can stop at a node of type 15 that carries this same name.
		String startName = reader.getName();
		
		readAttributes(reader);
		
		// An empty element has no children, so parsing ends once its attributes are read.
		if (reader.isEmpty())
		{
			return;
		}
		
		// after a skipped element the reader already stands on the next node
		boolean skipRead = false;
		// skipRead is false on entry, so the first pass depends on hasPendingSkip alone; after a
		// skip the flag keeps the loop going until isEndOfElement.
		while (
			skipRead && !reader.isEndOfElement()
			|| reader.hasPendingSkip()
		)
		{
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
			{
				break;
			}
			
			skipRead = false;
			// Only nodes of type 1 are dispatched by local name.
			if (reader.getNodeType() == 1)
			{
				switch (KNOWN_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						// A repeated sort-groups child overwrites the stored SortKey rather than
						// adding a second one.
						sortGroups = new SortKey(reader);
						
						break;
					}
					case 1:
					{
						SubtotalRule subtotalRule = new SubtotalRule(reader);
						subtotalRules.addItem(subtotalRule);
						
						break;
					}
					default:
					{
						// Any child whose local name is not at index 0 or 1 is skipped together
						// with its content.
						reader.skipElement();
						skipRead = true;
						
						break;
					}
				}
			}
		}
	}
	
	private void readAttributes(XmlReader reader)
	{
		// Matching uses the qualified name, such as table:case-sensitive; xmlns and unknown
		// attributes leave the fields unchanged.
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}
			
			switch (KNOWN_ATTRIBUTES.indexOf(reader.getName()))
			{
				case 2:
				{
					// A repeated attribute overwrites the earlier value.
					bindStylesToContent = LongConverter.parseBoolean(reader.getAttributeValue());
					
					break;
				}
				case 3:
				{
					caseSensitive = LongConverter.parseBoolean(reader.getAttributeValue());
					
					break;
				}
				case 4:
				{
					pageBreaksOnGroupChange = LongConverter.parseBoolean(reader.getAttributeValue());
					
					break;
				}
			}
		}
		// Ends the attribute pass before parseContent tests isEmpty and reads the children.
		reader.finishAttributes();
	}
	public DatabaseRange(XmlReader reader)
	{
		super();
		
		initFromReader(reader);
	}
	public DatabaseRange()
	{
		super();
		
		initEmpty();
	}
	@Override
	protected void initDefaults()
	{
		// These defaults match the rules in writeElement: a true bind-styles value and a false
		// page-breaks value are not written.
		bindStylesToContent = true;
		pageBreaksOnGroupChange = false;
		subtotalRules = new ResizableList<SubtotalRule>();
	}
	@Override
	protected void initDelegates()
	{
		addSortGroupsDelegate = new SortKey.Handler()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalRulesElementData.AddSortGroupsInternal()"
					;
			}
		};
		setSortGroupsDelegate = new SortKey.Handler2()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalRulesElementData.SetSortGroupsInternal("
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SortGroupsElementData"
						+ ")"
					;
			}
		};
		addSubtotalRuleDelegate = new SubtotalRule.AddSubtotalFieldDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalRulesElementData.AddSubtotalRuleInternal()"
					;
			}
		};
		appendSubtotalRuleDelegate = new SubtotalRule.AppendSubtotalFieldDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalRulesElementData.AppendSubtotalRuleInternal("
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_SubtotalRuleElementData"
						+ ")"
					;
			}
		};
	}
	
	/**
	 * The empty state adds nothing beyond initDefaults.
	 */
	@Override
	protected void initEmptyState()
	{
	}
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// Example: the default true writes nothing, while a parsed value of false writes
		// table:bind-styles-to-content="false".
		if (!bindStylesToContent)
		{
			writer.writeAttribute("table:bind-styles-to-content", bindStylesToContent ? "true" : "false");
		}
		// Written in every case, so a default instance still emits table:case-sensitive="false".
		writer.writeAttribute("table:case-sensitive", caseSensitive ? "true" : "false");
		if (pageBreaksOnGroupChange)
		{
			writer.writeAttribute("table:page-breaks-on-group-change", pageBreaksOnGroupChange ? "true" : "false");
		}
		
		// Children follow the attributes, all under the table prefix: the optional sort-groups
		// first, then each subtotal rule.
		if (sortGroups != null)
		{
			sortGroups.writeElement("table", writer, "sort-groups");
		}
		
		Iterator<SubtotalRule> iterator = subtotalRules.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				SubtotalRule item = iterator.next();
				
				item.writeElement("table", writer, "subtotal-rule");
			}
		}
		finally
		{
			// Runs even when a child write throws, and disposes the iterator if it implements
			// Disposable.
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}	public abstract static class DatabaseRangeSetDelegate extends Delegate
	{
	}	public abstract static class AddDelegate extends Delegate
	{
	}
	/**
	 * Empty Delegate subtype with no members.
	 */
	public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
