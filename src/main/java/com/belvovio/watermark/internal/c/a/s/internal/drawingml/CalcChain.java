/*
 * Reads and writes a calculation-chain element. Parsing puts each child named c, in order, into a
 * list of ColumnParser objects and keeps a child named extLst as one ExtensionList. Any other
 * child subtree is skipped. writeElement writes the same state back: all c children first, then
 * the optional extLst, under the spreadsheetml main namespace with the ssml prefix. parseContent
 * appends to the list that initDefaults creates, so that list must exist before parsing starts.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class CalcChain extends XmlElementBase
{
	/**
	 * Child cells in document order; writeElement emits them in this same order.
	 */
	private ResizableList<ColumnParser> cells;
	/**
	 * Keeps only the last extLst child read, because a later one replaces an earlier one; null
	 * means nothing is written for it.
	 */
	private ExtensionList extLst;
	private ColumnParser.Handler addCellDelegate;
	private ColumnParser.Visitor appendCellDelegate;
	private ExtensionList.Handler addExtLstDelegate;
	private ExtensionList.Visitor setExtLstDelegate;
	
	
	/**
	 * The position in this table picks the switch case in parseContent: c at 0, extLst at 1. A
	 * local name outside the table reaches the default branch and its subtree is skipped.
	 */
	private static final NameTable childNames = new NameTable(
		"c",
		"extLst"
	);
	
	
	public CalcChain(XmlReader reader)
	{
		initFromReader(reader);
	}
	
	public CalcChain()
	{
		initEmpty();
	}
	
	
	@Override
	protected void initDefaults()
	{
		this.cells = new ResizableList<ColumnParser>();
	}
	
	@Override
	protected void initDelegates()
	{
		// Each delegate returns a fixed identifier string. Of the four, only setExtLstDelegate
		// overrides visit, and it routes its element to setExtLst.
		this.addCellDelegate = new ColumnParser.Handler()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CalcChainElementData.AddCInternal()";
			}
		};
		this.appendCellDelegate = new ColumnParser.Visitor()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CalcChainElementData.AppendCInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CalcCellElementData)";
			}
		};
		this.addExtLstDelegate = new ExtensionList.Handler()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CalcChainElementData.AddExtLstInternal()";
			}
		};
		this.setExtLstDelegate = new ExtensionList.Visitor()
		{
			@Override
			public String getDelegateId()
			{
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_CalcChainElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.sml_CT_ExtensionListElementData)";
			}
			@Override
			public void visit(ExtensionList element)
			{
				setExtLst(element);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
		
	}
	
	@Override
	protected void parseContent(XmlReader reader)
	{
		String nodeName = reader.getName();
		skipAttributes(reader);
		// A self-closing element has no children, so parsing ends with the cell list empty and
		// extLst still null.
		if (reader.isEmptyElement())
			return;
		
		// After a skipped subtree the reader already sits on the next node, so no further read is needed
		boolean result = false;
		// Besides continuing after a skip, the loop runs while hasChildren reports more content.
		// It ends early on a node of type 15 that carries this element's own name.
		while ((result && !reader.isEnd()) || reader.hasChildren())
		{
			if ((reader.getNodeType() == 15) && StringHelper.equals(reader.getName(), nodeName))
				break;
			
			result = false;
			// Only nodes of type 1 are dispatched by local name; any other node returns straight
			// to the loop condition.
			if (reader.getNodeType() != 1)
				continue;
			
			switch (childNames.indexOf(reader.getLocalName()))
			{
				case 0:
					ColumnParser newCell = new ColumnParser(reader);
					cells.addItem(newCell);
					break;
				case 1:
					extLst = new ExtensionList(reader);
					break;
				default:
					reader.skip();
					result = true;
					break;
			}
		}
		
	}
	
	@Override
	public void writeElement(String prefix, XmlWriter writer, String tagName)
	{
		// Children always get the ssml prefix and the spreadsheetml namespace; the prefix argument
		// passed in is not used.
		String childPrefix = "ssml";
		String uri = "http://schemas.openxmlformats.org/spreadsheetml/2006/main";
		writer.writeStartElement(childPrefix, tagName, uri);
		Iterator iterator = cells.iterator();
		try
		{
			while (iterator.hasNext())
			{
				((ColumnParser)iterator.next()).writeElement(childPrefix, writer, "c");
			}
		}
		finally
		{
			// The iterator is disposed only when it implements Disposable, and the finally block
			// does this even if writing a child throws.
			if (TypeUtils.isInstanceOf(iterator, Disposable.class))
				((Disposable)iterator).dispose();
		}
		if (extLst != null)
			extLst.writeElement(childPrefix, writer, "extLst");
		
		writer.writeEndElement();
	}
	
	private void skipAttributes(XmlReader reader)
	{
		
	}
	
	private void setExtLst(ExtensionList extLst)
	{
		this.extLst = extLst;
	}
}
