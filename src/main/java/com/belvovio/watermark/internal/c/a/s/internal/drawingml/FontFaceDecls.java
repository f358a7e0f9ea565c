/*
 * Parses and writes a list of font-face declarations. parseContent turns each child whose local
 * name is font-face into a FontFaceDecl and appends it, and skips every other child. writeElement
 * writes the list back under the style prefix in list order. The element has no attributes, and
 * both delegate fields are objects whose only override returns a fixed identifier string.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

public class FontFaceDecls extends AnimationElement
{
	/**
	 * Starts empty in initDefaults; each parsed font-face is appended, and writeElement emits them
	 * in that order.
	 */
	private ResizableList<FontFaceDecl> fontFaces;
	private FontFaceDecl.AddFontFaceDelegate addFontFaceDelegate;
	private FontFaceDecl.AppendFontFaceDelegate appendFontFaceDelegate;
	
	/**
	 * Single-entry table: index 0 selects a font-face child, and any other local name goes to the
	 * skip branch.
	 */
	private static final NameTable FONT_FACE_NAME = new NameTable(
			"font-face"
		);
	@Override
	protected void parseContent(XmlReader reader)
	{
		String startName = reader.getName();
		
		readAttributes(reader);
		
		// An empty element leaves the list empty.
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
				// Matching is by local name, so a font-face child is read under any prefix.
				switch (FONT_FACE_NAME.indexOf(reader.getLocalName()))
				{
					case 0:
					{
						FontFaceDecl fontFace = new FontFaceDecl(reader);
						fontFaces.addItem(fontFace);
						
						break;
					}
					default:
					{
						// Children other than font-face are dropped together with their content.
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
	public FontFaceDecls(XmlReader reader)
	{
		super();
		
		initFromReader(reader);
	}
	public FontFaceDecls()
	{
		super();
		
		initEmpty();
	}
	@Override
	protected void initDefaults()
	{
		fontFaces = new ResizableList<FontFaceDecl>();
	}
	@Override
	protected void initDelegates()
	{
		addFontFaceDelegate = new FontFaceDecl.AddFontFaceDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FontFaceDeclsElementData.AddFontFaceInternal()"
					;
			}
		};
		appendFontFaceDelegate = new FontFaceDecl.AppendFontFaceDelegate()
		{
			@Override
			public String getDelegateId()
			{
				return
						"Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_FontFaceDeclsElementData.AppendFontFaceInternal("
						+ "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfstyle_CT_FontFaceElementData"
						+ ")"
					;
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
		// Children are written under the style prefix, whatever prefix they carried when read.
		writer.writeStartElement(prefix, localName, null);
		
		Iterator<FontFaceDecl> iterator = fontFaces.getEnumerator();
		try
		{
			while (iterator.hasNext())
			{
				FontFaceDecl item = iterator.next();
				
				item.writeElement("style", writer, "font-face");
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
	}	public abstract static class FontFaceAppendDelegate extends Delegate
	{
	}	public abstract static class FontFaceAddDelegate extends Delegate
	{
	}}
