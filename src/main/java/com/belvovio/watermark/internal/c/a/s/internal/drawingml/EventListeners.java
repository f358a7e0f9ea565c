package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.chart.layout.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.xml.SheetRange;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlWriter3;
import com.belvovio.watermark.internal.c.a.s.internal.runtime.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.runtime.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 * Ordered list of event-listener children from two namespaces, each wrapped in a ShapeChild that
 * is tagged with its qualified name.
 */
public class EventListeners extends AnimationElement
{
	private ResizableList<ShapeChild> listeners;
	private ShapeChild.ChildFactory listenerDelegate;
	
	/**
	 * Both entries are qualified names. Parsing, writing and createChild all look names up in this
	 * table, so its order sets the case numbers everywhere.
	 */
	private static final NameTable KNOWN_ATTRIBUTES = new NameTable(
			"script:event-listener",
			"presentation:event-listener"
		);
	@Override
	protected void parseContent(SheetRange reader)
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
				// The key joins getAttributeName(), ":" and getName(). For example, "script" and
				// "event-listener" give "script:event-listener", index 0; any other pair is
				// skipped.
				switch (KNOWN_ATTRIBUTES.indexOf(StringHelper.concatAll(
						reader.getAttributeName(),
						":",
						reader.getName())))
				{
					case 0:
					{
						ScriptEventListener scriptEventListener = new ScriptEventListener(reader);
						// The ShapeChild name equals the table entry, which is how writeElement
						// later picks the type to cast to.
						listeners.addItem(ShapeChild.create(StringHelper.concatAll("script:", "event-listener"), scriptEventListener));
						
						break;
					}
					case 1:
					{
						EventListenerElement eventListenerElement = new EventListenerElement(reader);
						listeners.addItem(ShapeChild.create(StringHelper.concatAll("presentation:", "event-listener"), eventListenerElement));
						
						break;
					}
					default:
					{
						reader.skipElement();
						skipRead = true;
						
						break;
					}
				}
			}
		}
	}
	
	private void readAttributes(SheetRange reader)
	{
	}
	public EventListeners(SheetRange reader)
	{
		super();
		
		initFromReader(reader);
	}
	public EventListeners()
	{
		super();
		
		initEmpty();
	}
	@Override
	protected void initDefaults()
	{
		listeners = new ResizableList<ShapeChild>();
	}
	@Override
	protected void initDelegates()
	{
		// Creation is handed to createChild, so children made through this factory land in this
		// object's list.
		listenerDelegate = new ShapeChild.ChildFactory()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData.AddListenersInternal("
						+ "System.String"
						+ ")"
					;
			}
			
			@Override
			public ShapeChild createChild(String qualifiedName)
			{
				return EventListeners.this.createChild(
					qualifiedName);
			}
		};
	}
	
	@Override
	protected void initEmptyState()
	{
	}
	@Override
	public void writeElement(String prefix, XmlWriter3 writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		// Listeners are written in list order, and a ShapeChild whose name is not in the table
		// writes nothing.
		Iterator<ShapeChild> iterator = listeners.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ShapeChild item = iterator.next();
				
				switch (KNOWN_ATTRIBUTES.indexOf(item.getName()))
				{
					case 0:
					{
						((ScriptEventListener)item.getValue()).writeElement("script", writer, "event-listener");
						
						break;
					}
					case 1:
					{
						((EventListenerElement)item.getValue()).writeElement("presentation", writer, "event-listener");
						
						break;
					}
				}
			}
		}
		finally
		{
			// The iterator is released even if writing a listener throws.
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	/**
	 * Builds an empty listener for the qualified name and appends it, so it is written with the
	 * rest. Any name other than the two table entries throws BaseException with "Wrong element: "
	 * plus the name.
	 */
	private ShapeChild createChild(String qualifiedName)
	{
		ShapeChild child = null;
		
		switch (KNOWN_ATTRIBUTES.indexOf(qualifiedName))
		{
			case 0:
			{
				child = ShapeChild.create(StringHelper.concatAll("script:", "event-listener"), new ScriptEventListener());
				
				break;
			}
			case 1:
			{
				child = ShapeChild.create(StringHelper.concatAll("presentation:", "event-listener"), new EventListenerElement());
				
				break;
			}
			default:
			{
				throw new BaseException(StringHelper.concatAll("Wrong element: ", qualifiedName));
			}
		}
		
		listeners.addItem(child);
		return child;
	}	public abstract static class EventListenerBase extends Delegate
	{
	}	public abstract static class EventListenerFactory extends Delegate
	{
	}}
