/*
 * Models an element with eight string attributes and an ordered mix of nine kinds of child
 * element, each kept in children inside a ColorChoice2 tagged with its element name. parseContent
 * reads the attributes, then builds one typed child per recognised start tag in document order,
 * nesting new ForEach objects for inner forEach tags. writeElement emits the attributes that
 * differ from their defaults, then replays the children in list order under the dgm prefix.
 * ATTR_NAMES serves both steps: indexes 0–8 are child element names and 9–16 are attribute names.
 * findOrAddChild, reached through childNodeFactory, appends empty children by name when a tree is
 * built without a reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ForEach extends XmlElementBase
{
	/**
	 * Attribute values are stored as the raw strings from the reader, so st, cnt and step are
	 * never parsed as numbers here.
	 */
	private String name;
	private String ref;
	private String axis;
	private String ptType;
	private String hideLastTrans;
	private String st;
	private String cnt;
	private String step;
	/**
	 * Child elements in document order. This list must exist, as created in initDefaults, before
	 * parseContent or findOrAddChild call addItem on it.
	 */
	private ResizableList<ColorChoice2> children;

	/**
	 * Builds children by element name through findOrAddChild; it is created in initDelegates.
	 */
	private ColorChoice2.ElementFactory childNodeFactory;

	@Override
	protected void parseContent(XmlReader reader)
	{
		boolean isSkipElementCall = false;
		// This is the element's own local name, used to find its matching end tag. It shadows the
		// name field, which holds the name attribute.
		final String name = reader.getLocalName();
		readAttributes(reader);
		if (reader.isEmptyElement())
			return;
		// read() is left out right after skip(); node type 15 is an end element
		while ((isSkipElementCall && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), name)))
		{
			isSkipElementCall = false;
			// node type 1 is a start element
			if (reader.getNodeType() == 1)
			{
				// Only indexes 0–8 have cases here. A child tag spelled like an attribute, such as
				// step, falls to default and is skipped, as does any unknown tag.
				switch (ForEach.ATTR_NAMES.indexOf(reader.getLocalName()))
				{
					case 0:
						{
							AlgorithmElement e = new AlgorithmElement(reader);
							// The wrapper keeps the tag name so that writeElement can cast back to
							// the right type and write the same element name.
							children.addItem(ColorChoice2.create("alg", e));
						}
						break;
					case 1:
						{
							DiagramShape e = new DiagramShape(reader);
							children.addItem(ColorChoice2.create("shape", e));
						}
						break;
					case 2:
						{
							PresentationOfElement e = new PresentationOfElement(reader);
							children.addItem(ColorChoice2.create("presOf", e));
						}
						break;
					case 3:
						{
							ConstraintsElement e = new ConstraintsElement(reader);
							children.addItem(ColorChoice2.create("constrLst", e));
						}
						break;
					case 4:
						{
							RuleListElement e = new RuleListElement(reader);
							children.addItem(ColorChoice2.create("ruleLst", e));
						}
						break;
					case 5:
						{
							// A nested forEach is parsed by a new ForEach over the same reader, so
							// nesting depth follows the document.
							ForEach e = new ForEach(reader);
							children.addItem(ColorChoice2.create("forEach", e));
						}
						break;
					case 6:
						{
							LayoutNode e = new LayoutNode(reader);
							children.addItem(ColorChoice2.create("layoutNode", e));
						}
						break;
					case 7:
						{
							ChooseElement e = new ChooseElement(reader);
							children.addItem(ColorChoice2.create("choose", e));
						}
						break;
					case 8:
						{
							ExtensionList3 e = new ExtensionList3(reader);
							children.addItem(ColorChoice2.create("extLst", e));
						}
						break;
					default:
						reader.skip();
						isSkipElementCall = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getPrefix()))
				continue;
			// Only indexes 9–16 have cases here, so an attribute spelled like a child tag, for
			// example alg, is ignored.
			switch (ForEach.ATTR_NAMES.indexOf(readLocalName(reader)))
			{
				case 9:
					name = reader.getValue();
					break;
				case 10:
					ref = reader.getValue();
					break;
				case 11:
					axis = reader.getValue();
					break;
				case 12:
					ptType = reader.getValue();
					break;
				case 13:
					hideLastTrans = reader.getValue();
					break;
				case 14:
					st = reader.getValue();
					break;
				case 15:
					cnt = reader.getValue();
					break;
				case 16:
					step = reader.getValue();
					break;
			}
		}
		reader.moveToElement();
	}


	private static final NameTable ATTR_NAMES = new NameTable(
		"alg",
		"shape",
		"presOf",
		"constrLst",
		"ruleLst",
		"forEach",
		"layoutNode",
		"choose",
		"extLst",
		"name",
		"ref",
		"axis",
		"ptType",
		"hideLastTrans",
		"st",
		"cnt",
		"step");
	public ForEach(XmlReader reader)
	{
		super();
		initFromReader(reader);
	}
	public ForEach() {
		super();
		initEmpty();
	}

	@Override
	protected void initDefaults()
	{
		// Each default here is the value writeElement compares against to leave the attribute out,
		// so the two places must change together.
		name = "";
		ref = "";
		axis = "none";
		ptType = "all";
		hideLastTrans = "true";
		st = "1";
		cnt = "0";
		step = "1";
		children = new ResizableList<ColorChoice2>();

	}

	@Override
	protected void initDelegates()
	{
		childNodeFactory = new ColorChoice2.ElementFactory() {
			@Override
			public String getDelegateId() {
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_ForEachElementData.AddChildNodeInternal(System.String)";
			}
			@Override
			public ColorChoice2 createElement(String name) {
				return ForEach.this.findOrAddChild(name);
			}
		};

	}

	@Override
	protected void initEmptyState() {

	}

	@Override
	public void writeElement(String prefix, XmlWriter writer, String name)
	{
		writer.writeStartElement(prefix, name, null);
		// Attributes equal to their defaults are omitted. Reading axis="none" and writing again
		// therefore drops that attribute, though the value it stands for stays the same.
		if (!"".equals(this.name))
			writer.writeAttributeString("name", this.name);
		if (!"".equals(ref))
			writer.writeAttributeString("ref", ref);
		if (!"none".equals(axis))
			writer.writeAttributeString("axis", axis);
		if (!"all".equals(ptType))
			writer.writeAttributeString("ptType", ptType);
		if (!"true".equals(hideLastTrans))
			writer.writeAttributeString("hideLastTrans", hideLastTrans);
		if (!"1".equals(st))
			writer.writeAttributeString("st", st);
		if (!"0".equals(cnt))
			writer.writeAttributeString("cnt", cnt);
		if (!"1".equals(step))
			writer.writeAttributeString("step", step);
		// Children are written in list order, which keeps their interleaving from the source
		// document or from the order of findOrAddChild calls.
		Iterator<ColorChoice2> enumerator2 = children.getEnumerator();
		try {
		while (enumerator2.hasNext()) {
			ColorChoice2 child2 = enumerator2.next();
			// Dispatch uses the stored tag name; a child whose name falls outside indexes 0–8
			// matches no case and writes nothing.
			switch (ForEach.ATTR_NAMES.indexOf(child2.getName()))
			{
				case 0:
					((AlgorithmElement)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 1:
					((DiagramShape)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 2:
					((PresentationOfElement)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 3:
					((ConstraintsElement)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 4:
					((RuleListElement)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 5:
					((ForEach)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 6:
					((LayoutNode)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 7:
					((ChooseElement)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
				case 8:
					((ExtensionList3)child2.getValue()).writeElement("dgm", writer, child2.getName());
					break;
			}
		}
		} finally {
			// The iterator is disposed only if it implements Disposable, and this runs even when a
			// child's writeElement throws.
			if (TypeUtils.isInstanceOf(enumerator2, Disposable.class))
				((Disposable)enumerator2).dispose();
		}
		writer.writeEndElement();
	}

	/**
	 * This method never looks up an existing child: each call builds a new empty element and
	 * appends it, so two calls with "alg" add two entries. An unknown name, or an attribute name
	 * such as cnt, throws BaseException before anything is added.
	 */
	private ColorChoice2 findOrAddChild(String name)
	{
		ColorChoice2 result;
		switch (ForEach.ATTR_NAMES.indexOf(name))
		{
			case 0:
				result = ColorChoice2.create("alg", new AlgorithmElement());
				break;
			case 1:
				result = ColorChoice2.create("shape", new DiagramShape());
				break;
			case 2:
				result = ColorChoice2.create("presOf", new PresentationOfElement());
				break;
			case 3:
				result = ColorChoice2.create("constrLst", new ConstraintsElement());
				break;
			case 4:
				result = ColorChoice2.create("ruleLst", new RuleListElement());
				break;
			case 5:
				result = ColorChoice2.create("forEach", new ForEach());
				break;
			case 6:
				result = ColorChoice2.create("layoutNode", new LayoutNode());
				break;
			case 7:
				result = ColorChoice2.create("choose", new ChooseElement());
				break;
			case 8:
				result = ColorChoice2.create("extLst", new ExtensionList3());
				break;
			default:
				throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
		}
		children.addItem(result);
		return result;
	}

	public final String getName()
	{
		return name;
	}

	public final String getRef()
	{
		return ref;
	}

	public final String getAxis()
	{
		return axis;
	}

	public final String getPtType()
	{
		return ptType;
	}

	public final String getHideLastTrans()
	{
		return hideLastTrans;
	}

	public final String getSt()
	{
		return st;
	}

	public final String getCnt()
	{
		return cnt;
	}

	public final String getStep()
	{
		return step;
	}

	/**
	 * Returns the children as an array in their stored order; an element with no children gives an
	 * empty array.
	 */
	public final ColorChoice2[] getChildren()
	{
		return children.toArray(new ColorChoice2[0]);
	}
}
