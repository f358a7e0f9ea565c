/*
 * Builds a StyleDocument tree from SVG text by walking an XmlReader node by node. A stack of open
 * nodes decides parentage. Element nodes become children of the stack top and are pushed unless
 * they are empty, and matching end tags pop them. Text-like nodes become rawText children. Each
 * node's attributes are collected first, and parseStyleAttributes merges inline style declarations
 * over them. In non-strict mode, any runtime failure ends parsing and the partly built document is
 * returned.
 */
package com.belvovio.watermark.internal.c.a.i.t.svg;

import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeEntry;
import com.belvovio.watermark.internal.shaded.lib.graphics.toolkit.collections.AttributeMap;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.collections.ElementStack;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.elements.SvgElement;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.exceptions.SvgParseException;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.io.StringSource;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.shaded.vendor.graphics.core.style.StyleNode;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlTextReader;

import java.util.Iterator;

/**
 * <p>Tokenizes an SVG file into StyleNode's</p>
 */
public class SvgParser
{
	/**
	 * Element names that get a dedicated node class: index 0, "rect", builds an SvgElement, and
	 * every other name builds a plain StyleNode.
	 */
	private final static NameTable elementKinds = new NameTable(
			"rect");

	/**
	 * Parses individual style rules from an element style attribute.
	 * 
	 * @param attributes - The element attributes
	 * @param rawStyles - The 'style' attribute declaration
	 */
	public static void parseStyleAttributes(AttributeMap attributes, String rawStyles)
	{
		String pair = StringExtensions.EMPTY;
		String value = StringExtensions.EMPTY;
		// Each declaration is split at its colons and only the first two pieces are used, so
		// "a:b:c" stores a = b. Pieces without a colon are dropped.
		final String[] declarations = StringExtensions.split(rawStyles, new String[] { ";", "\r", "\n", "\t" }, 1);

		for (String declaration : declarations)
		{
			final String[] pairArray = StringExtensions.split(declaration, new String[] { ":" }, 1);

			if (pairArray.length >= 2)
			{
				pair = StringExtensions.trim(pairArray[0]);
				value = StringExtensions.trim(pairArray[1]);

				// Removing first lets a later declaration, or a style declaration, replace an
				// attribute of the same name: fill="red" with style "fill:blue" ends as fill =
				// blue.
				if (attributes.containsKey(pair))
					attributes.removeItem(pair);

				attributes.addItem(pair, value);
			}
		}
	}

	/**
	 * Parses SVG to a list of SVG nodes
	 * 
	 * @param content The svg content
	 * @return The svg document
	 */
	public static StyleDocument parseSvg(String content)
	{
		return parseSvgDocument(content, false);
	}

	/**
	 * Parses XML and reflows content into a list of SVG nodes
	 * 
	 * @param svg content
	 * @param isStrict flag to enable strict parsing for invalid or improperly
	 * encoded content
	 * @return The document
	 */
	public static StyleDocument parseSvgDocument(String svg, boolean isStrict)
	{
		StyleDocument doc = new StyleDocument();
		// Dropping the colon from xlink:href lets the reader treat it as a plain attribute name.
		// The attribute loop restores the original name.
		String clean = StringExtensions.replace(svg, "xlink:href", "xlinkhref");

		try
		{
			// Synthetic bottom of the stack, so the outermost svg element has a parent to attach
			// to.
			StyleNode root = new StyleNode("root", new AttributeMap(), null);
			doc.root = root;

			// Everything before the first "<svg" is cut off, such as an XML prolog or doctype, and
			// the rest is parsed up to the end.
			String inlineSvg = StringExtensions.substring(clean, StringExtensions.indexOf(clean, "<svg"),
					clean.length() - StringExtensions.indexOf(clean, "<svg"));

			XmlReader reader = new XmlTextReader(new StringSource(inlineSvg));

			ElementStack stack = new ElementStack();
			stack.push(root);


			while (reader.read())
			{
				AttributeMap attributes = new AttributeMap();
								
				if (reader.hasAttributes())
				{
					// The style attribute is held back until all other attributes are read, so its
					// declarations win wherever it appears in the tag.
					String style = StringExtensions.EMPTY;
					
					for (int i = 0; i < reader.getAttributeCount(); i++)
					{
						reader.moveToAttribute(i);

						if ("xlinkhref".equals(reader.getName()))
							attributes.addItem("xlink:href", reader.getValue());
						else if ("style".equals(reader.getName()))
							style = reader.getAttribute("style");
						else
							attributes.addItem(reader.getName(), reader.getValue());
					}

					if (!StringExtensions.isNullOrEmpty(style))
						SvgParser.parseStyleAttributes(attributes, style);

					// Returns the reader from the last attribute to the element itself, so the
					// node type and name checks below see the element.
					reader.moveToElement();
				}

				// Node types 3, 13 and 4 become rawText nodes that hold the reader's value.
				if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 4)
				{
					final StyleNode textNode = new StyleNode("rawText",
							attributes,
							(StyleNode) stack.peek(),
							(((StyleNode) stack.peek()).children.size()));
					textNode.content = reader.getValue();

					// Text is attached only when the reader reports a non-null name that doesn't
					// match svg.
					if (reader.getName() != null && !StringExtensions.matches(reader.getName(), "svg") && stack.peek() != null)
						((StyleNode) stack.peek()).children.addItem(TypeHelper.toKey(((StyleNode) stack.peek()).children.size()), textNode);
				}

				if (reader.getNodeType() == 1)
				{
					StyleNode newNode;
					// indexOf gives the name's position in elementKinds, and any name not at index
					// 0 takes the default branch.
					final int elementKindsKey = SvgParser.elementKinds.indexOf(reader.getName());

					switch (elementKindsKey)
					{
						case 0:
							newNode = new SvgElement(
								reader.getPrefix(),
								reader.getName(),
								attributes,
								(StyleNode) stack.peek());
							break;
						default:
							newNode = new StyleNode(
								reader.getName(),
								reader.getPrefix(),
								attributes,
								(StyleNode) stack.peek(),
								(((StyleNode) stack.peek()).children.size()));
							break;
					}


					// For svg elements, only the first xmlns or xmlns:svg attribute is checked.
					// Strict mode rejects it unless it is the SVG namespace, and non-strict mode
					// accepts any value.
					if ("svg".equals(StringExtensions.normalizeName(newNode.name)))
					{
						final Iterator attrEnum = newNode.attributes.entryIterator();

						try
						{
							while (attrEnum.hasNext())
							{
								String attr = ((AttributeEntry) (attrEnum.next())).getKey().toString();

								if ("xmlns".equals(attr) || "xmlns:svg".equals(attr))
								{
									String attrVal = newNode.attributes.get_Item(attr).toString();

									if (!"http://www.w3.org/2000/svg".equals(attrVal) && isStrict)
										throw new SvgParseException(StringExtensions.format("Svg node has an invalid attribute: {0}:{1}", new Object[] { attr, attrVal }));

									break;
								}
							}
						}
						finally
						{
							if (TypeHelper.isInstance(attrEnum, Disposable.class))
								((Disposable) attrEnum).dispose();
						}

						// Counts svg elements, nested ones included.
						doc.setCount(doc.getCount() + 1);
					}
					

					((StyleNode) stack.peek()).children.addItem(TypeHelper.toKey(((StyleNode) stack.peek()).children.size()), newNode);

					// Children are keyed by the child count at insertion time, so keys run 0, 1, 2
					// in document order. Self-closing elements get no end tag, so pushing them
					// would leave them on the stack and misparent later siblings.
					if (!reader.isEmptyElement())
						stack.push(newNode);
				}


				if (reader.getNodeType() == 15)
				{
					// An end tag pops only when it matches the top node's name or prefix.
					// Otherwise the stack is left unchanged.
					if (StringExtensions.matches(reader.getName(), ((StyleNode) stack.peek()).name) || StringExtensions.matches(reader.getName(), ((StyleNode) stack.peek()).prefix))
						stack.pop();
				}
			}
		}
		catch (RuntimeException ex)
		{
			// Strict callers receive the exception, and others get whatever was built before the
			// failure.
			if (isStrict)
				throw ex;
		}

		return doc;
	}
}
