/*
 * Reads and writes a container of event-listener children from the script and presentation
 * namespaces and keeps them in one ordered list of ColorChoice2 pairs. Each pair holds a qualified
 * name from KNOWN_ATTRIBUTES and the child object. writeElement chooses both the cast and the
 * output prefix from that name alone. Children are added in two ways: parseContent builds them
 * from the reader, and createChild, reached through the factory delegate's createElement, adds an
 * empty child of the named kind. The element itself reads and writes no attributes.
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

/**
 * Ordered list of event-listener children from two namespaces, each wrapped in a ColorChoice2 that
 * is tagged with its qualified name.
 */
public class EventListeners extends AnimationElement
{
	/**
	 * Holds both listener kinds together; parseContent and createChild both append to it.
	 */
	private ResizableList<ColorChoice2> listeners;
	private ColorChoice2.ElementFactory listenerDelegate;
	
	/**
	 * Despite the field name, these are qualified child element names. Index 0 maps to
	 * ScriptEventListener and index 1 to EventListenerElement in parsing, writing and createChild.
	 */
	private static final NameTable KNOWN_ATTRIBUTES = new NameTable(
			"script:event-listener",
			"presentation:event-listener"
		);
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		
		readAttributes(reader);
		
		// With no attributes handled, an empty element returns and leaves the list untouched.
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
				// The key joins getAttributeName and getName with a colon. If they give
				// "presentation" and "event-listener", the key matches index 1; any key outside
				// the table goes to the skip branch.
				switch (KNOWN_ATTRIBUTES.indexOf(StringHelper.concatAll(
						reader.getAttributeName(),
						":",
						reader.getName())))
				{
					case 0:
					{
						ScriptEventListener scriptEventListener = new ScriptEventListener(reader);
						// The ColorChoice2 name equals the table entry, which is how writeElement
						// later picks the type to cast to.
						listeners.addItem(ColorChoice2.create(StringHelper.concatAll("script:", "event-listener"), scriptEventListener));
						
						break;
					}
					case 1:
					{
						EventListenerElement eventListenerElement = new EventListenerElement(reader);
						listeners.addItem(ColorChoice2.create(StringHelper.concatAll("presentation:", "event-listener"), eventListenerElement));
						
						break;
					}
					default:
					{
						// Unrecognized children are skipped with their content and never reach the
						// list.
						reader.skipElement();
						skipRead = true;
						
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Handles no attributes, though parseContent still calls it first.
	 */
	private void readAttributes(XmlReader reader)
	{
	}
	public EventListeners(XmlReader reader)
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
		listeners = new ResizableList<ColorChoice2>();
	}
	@Override
	protected void initDelegates()
	{
		// Besides its identifier, this factory forwards createElement to createChild, so children
		// created through it are added to this instance's list.
		listenerDelegate = new ColorChoice2.ElementFactory()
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
			public ColorChoice2 createElement(String qualifiedName)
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
	public void writeElement(String prefix, XmlWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		
		// Listeners are written in list order, and a ColorChoice2 whose name is not in the table
		// writes nothing.
		Iterator<ColorChoice2> iterator = listeners.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ColorChoice2 item = iterator.next();
				
				// The cast follows the stored name alone, so each value must be of the type its
				// name maps to.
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
			// Disposes the iterator if it implements Disposable, even when a child write throws.
			if (TypeUtils.isInstance(iterator, Disposable.class))
			{
				((Disposable)iterator).dispose();
			}
		}
		writer.writeEndElement();
	}
	
	/**
	 * Builds an empty listener of the named kind, appends it to listeners and returns the same
	 * pair.
	 */
	private ColorChoice2 createChild(String qualifiedName)
	{
		ColorChoice2 child = null;
		
		switch (KNOWN_ATTRIBUTES.indexOf(qualifiedName))
		{
			case 0:
			{
				child = ColorChoice2.create(StringHelper.concatAll("script:", "event-listener"), new ScriptEventListener());
				
				break;
			}
			case 1:
			{
				child = ColorChoice2.create(StringHelper.concatAll("presentation:", "event-listener"), new EventListenerElement());
				
				break;
			}
			default:
			{
				// Any name outside the two table entries throws BaseException with the name in the
				// message, and nothing is appended.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", qualifiedName));
			}
		}
		
		// The child is appended while still empty, so a later writeElement emits it even if
		// nothing fills it in.
		listeners.addItem(child);
		return child;
	}	public abstract static class EventListenerBase extends Delegate
	{
	}	public abstract static class EventListenerFactory extends Delegate
	{
	}
	/**
	 * Empty Delegate subtypes with no members.
	 */
	public static abstract class AddDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	public static abstract class AppendDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}

	public static abstract class SetDelegate extends com.belvovio.watermark.internal.system.Delegate
	{
	}
}
