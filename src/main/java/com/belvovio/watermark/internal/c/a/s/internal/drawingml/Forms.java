/*
 * Parses and writes a forms container. It keeps form and model children in one ordered
 * ColorChoice2 list and stores two boolean attributes. readAttributes sets automaticFocus and
 * applyDesignMode from qualified attribute names, and parseContent then wraps each recognized
 * child in a pair named form or model. writeElement writes each attribute only when it differs
 * from its default, then writes the children, choosing the cast and prefix from each pair's name.
 * createChild is reached through the factory delegate and appends an empty child of the named
 * kind.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class Forms extends AnimationElement
{
	/**
	 * Defaults to false and is written only when true.
	 */
	private boolean automaticFocus;
	/**
	 * Defaults to true and is written only when false.
	 */
	private boolean applyDesignMode;
	private ResizableList<ColorChoice2> items;
	private ColorChoice2.ElementFactory itemDelegate;
	
	/**
	 * Indices 0 and 1 are child local names and indices 2 and 3 are qualified attribute names;
	 * each switch uses only its own range.
	 */
	private static final NameTable KNOWN_ATTRIBUTES = new NameTable(
			"form",
			"model",
			"form:automatic-focus",
			"form:apply-design-mode"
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
				switch (KNOWN_ATTRIBUTES.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						FormElement formElement = new FormElement(reader);
						// The ColorChoice2 name is reused as the local name when the item is
						// written.
						items.addItem(ColorChoice2.create("form", formElement));
						
						break;
					}
					case 1:
					{
						// After a model child is read, skipRead is set as it is after a skip, so
						// the loop continues under the isEndOfElement test.
						IndexTextBase model = new IndexTextBase(reader);
						items.addItem(ColorChoice2.create("model", model));
						skipRead = true;
						
						break;
					}
					default:
					{
						// Other children are skipped together with their content.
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
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
			{
				continue;
			}
			
			// xmlns and unknown attributes leave both fields at their defaults.
			switch (KNOWN_ATTRIBUTES.indexOf(reader.getName()))
			{
				case 2:
				{
					automaticFocus = LongConverter.parseBoolean(reader.getAttributeValue());
					
					break;
				}
				case 3:
				{
					applyDesignMode = LongConverter.parseBoolean(reader.getAttributeValue());
					
					break;
				}
			}
		}
		// Ends the attribute pass before parseContent tests isEmpty.
		reader.finishAttributes();
	}
	public Forms(XmlReader reader)
	{
		super();
		
		initFromReader(reader);
	}
	public Forms()
	{
		super();
		
		initEmpty();
	}
	@Override
	protected void initDefaults()
	{
		// These are the values that writeElement leaves out.
		automaticFocus = false;
		applyDesignMode = true;
		items = new ResizableList<ColorChoice2>();
	}
	@Override
	protected void initDelegates()
	{
		// Forwards createElement to createChild, so children created through this delegate join
		// this instance's list.
		itemDelegate = new ColorChoice2.ElementFactory()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FormsElementData.AddFormsInternal("
						+ "System.String"
						+ ")"
					;
			}
			
			@Override
			public ColorChoice2 createElement(String qualifiedName)
			{
				return Forms.this.createChild(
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
		// Example: if only form:automatic-focus="true" was parsed, just that attribute is written;
		// a default instance writes no attributes.
		if (automaticFocus)
		{
			writer.writeAttribute("form:automatic-focus", automaticFocus ? "true" : "false");
		}
		if (!applyDesignMode)
		{
			writer.writeAttribute("form:apply-design-mode", applyDesignMode ? "true" : "false");
		}
		
		Iterator<ColorChoice2> iterator = items.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				ColorChoice2 item = iterator.next();
				
				// The pair name is also the output local name: form goes under the form prefix and
				// model under xforms. A pair with any other name writes nothing.
				switch (KNOWN_ATTRIBUTES.indexOf(item.getName()))
				{
					case 0:
					{
						((FormElement)item.getValue()).writeElement("form", writer, item.getName());
						
						break;
					}
					case 1:
					{
						((IndexTextBase)item.getValue()).writeElement("xforms", writer, item.getName());
						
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
	 * For the names form and model it creates an empty FormElement or IndexTextBase, appends the
	 * pair and returns it.
	 */
	private ColorChoice2 createChild(String qualifiedName)
	{
		ColorChoice2 child = null;
		
		switch (KNOWN_ATTRIBUTES.indexOf(qualifiedName))
		{
			case 0:
			{
				child = ColorChoice2.create("form", new FormElement());
				
				break;
			}
			case 1:
			{
				child = ColorChoice2.create("model", new IndexTextBase());
				
				break;
			}
			default:
			{
				// Any other name throws BaseException and adds nothing. This includes the
				// attribute names at indices 2 and 3.
				throw new BaseException(StringHelper.concatAll("Wrong element: ", qualifiedName));
			}
		}
		
		items.addItem(child);
		return child;
	}	public abstract static class FormsBase extends Delegate
	{
	}	public abstract static class FormsFactory extends Delegate
	{
	}}
