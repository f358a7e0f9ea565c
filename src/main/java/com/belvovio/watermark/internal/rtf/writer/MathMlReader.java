package com.belvovio.watermark.internal.rtf.writer;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads a MathML math element (MathML 3.0, chapter 3, presentation markup) into an Office Math
 * tree of the document (ECMA-376 Part 1, 22.1): the math element is an m:oMath (inside an
 * m:oMathPara where display="block"), its token elements (mi, mn, mo, mtext, ms) runs of text,
 * and its layout elements the objects that lay out the same way:
 * <ul>
 * <li>mfrac: m:f (num, den; linethickness 0 a fraction without bar);</li>
 * <li>msqrt and mroot: m:rad (deg, e; msqrt's degree hidden);</li>
 * <li>msub, msup, msubsup: m:sSub, m:sSup, m:sSubSup (e, then sub and sup);</li>
 * <li>munder, mover: m:limLow, m:limUpp (e, lim); munderover an m:limUpp over an m:limLow;</li>
 * <li>mfenced: m:d (its open, close and first separator character, an e for each child);</li>
 * <li>mtable: m:m, each mtr an m:mr and each mtd an e of it;</li>
 * <li>mrow, mstyle, mpadded, merror, menclose, mphantom and the rest: their children where they
 * stand; semantics its first child; annotation nothing; mspace, none and mprescripts nothing
 * of their own (what a parser put inside them where they stand).</li>
 * </ul>
 * Markup that is not well-formed XML is read as its text alone, with a warning.
 */
final class MathMlReader
{
	private final WordDocument document;
	private final WarningCallback warnings;

	MathMlReader(WordDocument document, WarningCallback warnings)
	{
		this.document = document;
		this.warnings = warnings;
	}

	/** The Office Math node of the math element's markup. */
	MathNode read(String markup) throws Exception
	{
		Element math;
		try
		{
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(false);
			factory.setExpandEntityReferences(false);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			math = factory.newDocumentBuilder().parse(new InputSource(new StringReader(markup))).getDocumentElement();
		}
		catch (org.xml.sax.SAXException e)
		{
			if (warnings != null)
			{
				warnings.warning(new WarningInfo(1, 17, "The MathML could not be read; its text is kept: " + e.getMessage()));
			}
			MathNode zone = node(new MathZone());
			String text = markup.replaceAll("<[^>]*>", "");
			if (!text.isEmpty())
			{
				zone.appendChild(run(text));
			}
			return zone;
		}
		MathNode zone = node(new MathZone());
		readChildren(math, zone);
		if ("block".equalsIgnoreCase(math.getAttribute("display")))
		{
			MathNode paragraph = node(new MathParagraph());
			paragraph.appendChild(zone);
			return paragraph;
		}
		return zone;
	}

	private MathNode node(MathObject object)
	{
		return new MathNode(document, object, new CharacterProperties());
	}

	private RtfTextRun run(String text)
	{
		return new RtfTextRun(document, text, new CharacterProperties());
	}

	private static String localName(Element element)
	{
		String name = element.getNodeName();
		int colon = name.indexOf(':');
		return (colon >= 0 ? name.substring(colon + 1) : name).toLowerCase(Locale.ROOT);
	}

	private static List<Element> elements(Element parent)
	{
		ArrayList<Element> list = new ArrayList<Element>();
		for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling())
		{
			if (child instanceof Element)
			{
				list.add((Element) child);
			}
		}
		return list;
	}

	private void readChildren(Element element, MathNode target)
	{
		for (Element child : elements(element))
		{
			read(child, target);
		}
	}

	/** An argument of the kind (MathValueCodes.getArgumentType: 0 num ... 7 deg) holding the element. */
	private MathNode argument(int type, Element content)
	{
		MathNode argument = node(new MathArgument(type));
		if (content != null)
		{
			read(content, argument);
		}
		return argument;
	}

	private static Element child(List<Element> children, int index)
	{
		return index < children.size() ? children.get(index) : null;
	}

	private static char firstChar(String value, char missing)
	{
		return value == null || value.isEmpty() ? missing : value.charAt(0);
	}

	private void read(Element element, MathNode target)
	{
		String name = localName(element);
		List<Element> children = elements(element);
		switch (name)
		{
			case "mi":
			case "mn":
			case "mo":
			case "mtext":
			case "ms":
			{
				String text = element.getTextContent().trim();
				if ("ms".equals(name))
				{
					text = "\"" + text + "\"";
				}
				if (!text.isEmpty())
				{
					target.appendChild(run(text));
				}
				return;
			}
			case "mfrac":
			{
				MathFraction fraction = new MathFraction();
				String thickness = element.getAttribute("linethickness").trim();
				if (thickness.equals("0") || thickness.startsWith("0px") || thickness.startsWith("0pt") || thickness.startsWith("0em"))
				{
					fraction.setFractionType(3);
				}
				MathNode node = node(fraction);
				node.appendChild(argument(0, child(children, 0)));
				node.appendChild(argument(1, child(children, 1)));
				target.appendChild(node);
				return;
			}
			case "msqrt":
			{
				MathRadical radical = new MathRadical();
				radical.setHideDegree(true);
				MathNode node = node(radical);
				node.appendChild(argument(7, null));
				MathNode base = node(new MathArgument(3));
				readChildren(element, base);
				node.appendChild(base);
				target.appendChild(node);
				return;
			}
			case "mroot":
			{
				MathNode node = node(new MathRadical());
				node.appendChild(argument(7, child(children, 1)));
				node.appendChild(argument(3, child(children, 0)));
				target.appendChild(node);
				return;
			}
			case "msub":
			case "msup":
			{
				MathNode node = node("msub".equals(name) ? new MathSubscript() : new MathSuperscript());
				node.appendChild(argument(3, child(children, 0)));
				node.appendChild(argument("msub".equals(name) ? 6 : 5, child(children, 1)));
				target.appendChild(node);
				return;
			}
			case "msubsup":
			{
				MathNode node = node(new MathSubSuperscript());
				node.appendChild(argument(3, child(children, 0)));
				node.appendChild(argument(6, child(children, 1)));
				node.appendChild(argument(5, child(children, 2)));
				target.appendChild(node);
				return;
			}
			case "munder":
			case "mover":
			{
				MathNode node = node("munder".equals(name) ? new MathLowerLimit() : new MathUpperLimit());
				node.appendChild(argument(3, child(children, 0)));
				node.appendChild(argument(4, child(children, 1)));
				target.appendChild(node);
				return;
			}
			case "munderover":
			{
				MathNode lower = node(new MathLowerLimit());
				lower.appendChild(argument(3, child(children, 0)));
				lower.appendChild(argument(4, child(children, 1)));
				MathNode base = node(new MathArgument(3));
				base.appendChild(lower);
				MathNode upper = node(new MathUpperLimit());
				upper.appendChild(base);
				upper.appendChild(argument(4, child(children, 2)));
				target.appendChild(upper);
				return;
			}
			case "mfenced":
			{
				MathDelimiter delimiter = new MathDelimiter();
				delimiter.setBeginChar(firstChar(element.hasAttribute("open") ? element.getAttribute("open") : "(", '\0'));
				delimiter.setEndChar(firstChar(element.hasAttribute("close") ? element.getAttribute("close") : ")", '\0'));
				delimiter.setSeparatorChar(firstChar(element.hasAttribute("separators") ? element.getAttribute("separators").trim() : ",", '\0'));
				delimiter.setGrow(true);
				MathNode node = node(delimiter);
				for (Element child : children)
				{
					node.appendChild(argument(3, child));
				}
				target.appendChild(node);
				return;
			}
			case "mtable":
			{
				MathMatrix matrix = new MathMatrix();
				MathNode node = node(matrix);
				int columns = 0;
				for (Element row : children)
				{
					String rowName = localName(row);
					if (!"mtr".equals(rowName) && !"mlabeledtr".equals(rowName))
					{
						continue;
					}
					MathNode rowNode = node(new MathMatrixRow());
					List<Element> cells = elements(row);
					// A labeled row's first child is its label, which the matrix does not show.
					int first = "mlabeledtr".equals(rowName) ? 1 : 0;
					for (int i = first; i < cells.size(); i++)
					{
						MathNode cell = node(new MathArgument(3));
						if ("mtd".equals(localName(cells.get(i))))
						{
							readChildren(cells.get(i), cell);
						}
						else
						{
							read(cells.get(i), cell);
						}
						rowNode.appendChild(cell);
					}
					columns = Math.max(columns, cells.size() - first);
					node.appendChild(rowNode);
				}
				if (columns > 0)
				{
					// The matrix's columns, of the default properties (mcPr).
					matrix.getColumns().add(new MathMatrixColumn(), columns);
				}
				target.appendChild(node);
				return;
			}
			case "semantics":
				if (!children.isEmpty())
				{
					read(children.get(0), target);
				}
				return;
			case "annotation":
			case "annotation-xml":
				return;
			case "mspace":
			case "none":
			case "mprescripts":
				// Empty elements: children they have are what follows them, put inside by a parser
				// that does not know them as empty; they are read where they stand.
				readChildren(element, target);
				return;
			default:
				readChildren(element, target);
		}
	}
}
