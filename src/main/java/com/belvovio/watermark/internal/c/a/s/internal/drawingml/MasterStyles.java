/*
 * Parses and writes master styles: an ordered mix of master-page, handout-master and layer-set
 * children, each wrapped in a ColorChoice2 named by its local name. parseContent builds each known
 * child from the reader and skips the rest. createChild, reached through the delegate that
 * getItemDelegate returns, appends an empty child of a given name. writeElement walks the list and
 * uses each pair's name both to pick the cast and as the output local name. No attributes are read
 * or written.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class MasterStyles extends AnimationElement
{
	/**
	 * Shared by parseContent, createChild and getItems; pairs stay in the order they were added.
	 */
	private ResizableList<ColorChoice2> items;
	private ColorChoice2.ElementFactory itemDelegate;
	
	/**
	 * All three entries are child local names, and the index decides which type is built, which
	 * cast is used and which prefix is written.
	 */
	private static final NameTable KNOWN_ATTRIBUTES = new NameTable(
			"master-page",
			"handout-master",
			"layer-set"
		);
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		
		readAttributes(reader);
		
		if (reader.isEmpty())
		{
			return;
		}
		
		// after a skipped element the reader already stands on the next node
		boolean skipRead = false;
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
			if (reader.getNodeType() == 1)
			{
				// Matching is by local name, so the source prefix is not kept and writeElement
				// supplies its own.
				switch (KNOWN_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						MasterPage masterPage = new MasterPage(reader);
						items.addItem(ColorChoice2.create("master-page", masterPage));
						
						break;
					}
					case 1:
					{
						HandoutMasterElement handoutMaster = new HandoutMasterElement(reader);
						items.addItem(ColorChoice2.create("handout-master", handoutMaster));
						
						break;
					}
					case 2:
					{
						LayerSetElement layerSet = new LayerSetElement(reader);
						items.addItem(ColorChoice2.create("layer-set", layerSet));
						
						break;
					}
					default:
					{
						// Unknown children are skipped together with their content.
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
	}
	public MasterStyles(XmlReader reader)
	{
		super();
		
		initFromReader(reader);
	}
	public MasterStyles()
	{
		super();
		
		initEmpty();
	}
	@Override
	protected void initDefaults()
	{
		// Starts empty, and parseContent and createChild only ever append to it.
		items = new ResizableList<ColorChoice2>();
	}
	@Override
	protected void initDelegates()
	{
		// Forwards createElement to createChild on this instance; getItemDelegate exposes it.
		itemDelegate = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_MasterStylesElementData.AddItemsInternal("
						+ "System.String"
						+ ")"
					;
			}
			
			@Override
			public ColorChoice2 createElement(String qualifiedName)
			{
				return MasterStyles.this.createChild(
					qualifiedName);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	@Override
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		Iterator<ColorChoice2> iterator = items.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ColorChoice2 item = iterator.next();
				
				// The prefix depends on the type: "style" for master page and handout master,
				// "draw" for the layer set. The local name is the stored ColorChoice2 name.
				switch (KNOWN_ATTRIBUTES.indexOf(item.getName()))
				{
					case 0:
					{
						((MasterPage)item.getValue()).writeElement("style", writer, item.getName());
						
						break;
					}
					case 1:
					{
						((HandoutMasterElement)item.getValue()).writeElement("style", writer, item.getName());
						
						break;
					}
					case 2:
					{
						((LayerSetElement)item.getValue()).writeElement("draw", writer, item.getName());
						
						break;
					}
				}
			}
		}
		finally
		{
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	/**
	 * Callers add children by qualified name through this factory; an unknown name throws from
	 * createChild.
	 */
	public final ColorChoice2.ElementFactory getItemDelegate()
	{
		return itemDelegate;
	}
	
	private ColorChoice2 createChild(String qualifiedName)
	{
		ColorChoice2 child = null;
		
		// Example: handout-master gives index 1, so an empty HandoutMasterElement is wrapped,
		// appended and returned.
		switch (KNOWN_ATTRIBUTES.indexOf(qualifiedName))
		{
			case 0:
			{
				child = ColorChoice2.create("master-page", new MasterPage());
				
				break;
			}
			case 1:
			{
				child = ColorChoice2.create("handout-master", new HandoutMasterElement());
				
				break;
			}
			case 2:
			{
				child = ColorChoice2.create("layer-set", new LayerSetElement());
				
				break;
			}
			default:
			{
				// Unknown names throw BaseException before anything is appended.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", qualifiedName));
			}
		}
		
		// The child is appended while still empty, so the next writeElement emits it.
		items.addItem(child);
		return child;
	}
	
	/**
	 * Returns the current pairs as an array of ColorChoice2.
	 */
	public final ColorChoice2[] getItems()
	{
		return items.toArray(new ColorChoice2[0]);
	}	public abstract static class MasterStylesBase extends Delegate
	{
	}	public abstract static class MasterStylesFactory extends Delegate
	{
		/**
		 * Abstract; subclasses supply the MasterStyles instance.
		 */
		public abstract MasterStyles createMasterStyles();
	}}
