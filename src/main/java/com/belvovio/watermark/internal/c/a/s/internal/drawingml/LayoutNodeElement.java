/*
 * Models a layout node element: an optional name attribute plus one list of mixed child elements,
 * each wrapped in a ColorChoice2 with its tag name. Parsing matches each child's local name
 * against childNames and builds the matching element from the reader. Writing walks the same list
 * and uses the stored tag name to choose the cast before calling that child's writeElement with
 * the dgm prefix. addChildNode, which the childNodeFactory delegate exposes, appends an empty
 * child of a named kind to the same list. In childNames, indexes 0 to 8 are child tags and index 9
 * is the name attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class LayoutNodeElement extends XmlElementBase
{
	private String name;
	/**
	 * Children of every kind share one list rather than one field per kind. The tag name stored in
	 * each ColorChoice2 is what writeElement later switches on.
	 */
	private ResizableList<ColorChoice2> children;
	private ColorChoice2.ElementFactory childNodeFactory;

	private static final NameTable childNames = new NameTable("alg", "shape", "presOf", "constrLst", "ruleLst", "forEach", "layoutNode", "choose", "extLst", "name");

	@Override
	protected void parseContent(XmlReader reader)
	{
		// startName is taken before readAttributes moves the reader, and is compared with end
		// nodes to find this element's closing tag.
		String startName = reader.getName();
		readAttributes(reader);

		if (reader.isEmptyElement())
			return;

		boolean wasRead = false;
		while ((wasRead && !reader.isEndElement()) || reader.hasNext())
		{
			// stop at the closing tag of this element
			if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
				break;

			wasRead = false;

			if (reader.getNodeType() == 1)
			{
				// Each recognized child is built by passing the reader to its constructor. wasRead
				// stays false, so the loop calls hasNext next. A child element called name matches
				// index 9, which has no case here, so it is skipped like any unknown tag.
				switch (childNames.indexOf(reader.getLocalName()))
				{
					case 0:// alg
						AlgorithmElement algorithmElement = new AlgorithmElement(reader);
						children.addItem(ColorChoice2.create("alg", algorithmElement));

						break;
					case 1:// shape
						DiagramShape diagramShape = new DiagramShape(reader);
						children.addItem(ColorChoice2.create("shape", diagramShape));

						break;
					case 2:// presOf
						PresentationOfElement presentationOfElement = new PresentationOfElement(reader);
						children.addItem(ColorChoice2.create("presOf", presentationOfElement));

						break;
					case 3:// constrLst
						ConstraintsElement constraintsElement = new ConstraintsElement(reader);
						children.addItem(ColorChoice2.create("constrLst", constraintsElement));

						break;
					case 4:// ruleLst
						RuleListElement ruleListElement = new RuleListElement(reader);
						children.addItem(ColorChoice2.create("ruleLst", ruleListElement));

						break;
					case 5:// forEach
						ForEach forEach = new ForEach(reader);
						children.addItem(ColorChoice2.create("forEach", forEach));

						break;
					case 6:// layoutNode
						LayoutNode layoutNode = new LayoutNode(reader);
						children.addItem(ColorChoice2.create("layoutNode", layoutNode));

						break;
					case 7:// choose
						ChooseElement chooseElement = new ChooseElement(reader);
						children.addItem(ColorChoice2.create("choose", chooseElement));

						break;
					case 8:// extLst
						ExtensionList3 extensionList = new ExtensionList3(reader);
						children.addItem(ColorChoice2.create("extLst", extensionList));

						break;

					default:
						reader.skipElement();
						wasRead = true;
						break;
				}
			}
		}
	}

	private void readAttributes(XmlReader reader)
	{
		while (reader.moveToNextAttribute())
		{
			if ("xmlns".equals(reader.getAttributeName()))
				continue;

			// Only index 9 is handled, so an attribute whose local name is one of the child tags,
			// such as alg, is ignored.
			switch (childNames.indexOf(this.readLocalName(reader)))
			{
				case 9:// name
					name = reader.getAttributeValue();
					break;
			}
		}
		reader.moveToElement();
	}

	public LayoutNodeElement(XmlReader reader)
	{
		this.load(reader);
	}

	public LayoutNodeElement()
	{
		this.initialize();
	}

	@Override
	protected void initDefaults()
	{
		// An empty name means no name attribute: writeElement leaves the attribute out when name
		// equals the empty string.
		name = "";
		children = new ResizableList<ColorChoice2>();
	}

	@Override
	protected void initDelegates()
	{
		// createElement forwards to addChildNode, so a child created through this factory lands in
		// the same children list that parsing fills.
		childNodeFactory = new ColorChoice2.ElementFactory()
		{
			@Override
			public ColorChoice2 createElement(String name)
			{
				return addChildNode(name);
			}

			@Override
			public String getDelegateId()
			{
				// Returns a fixed identifier string for this delegate.
				return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_OtherwiseElementData.AddChildNodeInternal(System.S" +
					"tring)";
			}
		};
	}

	@Override
	protected void initEmptyState()
	{
	}

	@Override
	public void writeElement(String tagNamespace, XmlWriter writer, String elementName)
	{
		writer.writeStartElement(tagNamespace, elementName, null);

		if (!"".equals(name))
			writer.writeAttributeString("name", name);

		Iterator<ColorChoice2> tempEnum_children = children.getEnumerator();
		try
		{
			while (tempEnum_children.hasNext())
			{
				ColorChoice2 child = tempEnum_children.next();
				// The stored tag name decides the cast, so it must match the wrapped element's
				// real type. A child whose name is not one of the nine tags matches no case and is
				// left out of the output.
				switch (childNames.indexOf(child.getName()))
				{
					case 0:// alg
						((AlgorithmElement) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 1:// shape
						((DiagramShape) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 2:// presOf
						((PresentationOfElement) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 3:// constrLst
						((ConstraintsElement) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 4:// ruleLst
						((RuleListElement) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 5:// forEach
						((ForEach) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 6:// layoutNode
						((LayoutNode) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 7:// choose
						((ChooseElement) child.getElement()).writeElement("dgm", writer, child.getName());
						break;

					case 8:// extLst
						((ExtensionList3) child.getElement()).writeElement("dgm", writer, child.getName());
						break;
				}
			}
		}
		finally
		{
			// The iterator is disposed only if it implements Disposable. The finally block also
			// runs when a child's writeElement throws.
			if (TypeUtils.isInstance(tempEnum_children, Disposable.class))
			{
				((Disposable) tempEnum_children).dispose();
			}
		}

		writer.writeEndElement();
	}

	private ColorChoice2 addChildNode(String name)
	{
		ColorChoice2 child;
		// An unknown name, and also name (index 9), throws InvalidOperationException before
		// anything is added, so a failed call leaves children unchanged. Example:
		// addChildNode("forEach") appends a wrapped empty ForEach and returns that wrapper.
		switch (childNames.indexOf(name))
		{
			case 0:
				child = ColorChoice2.create("alg", new AlgorithmElement());
				break;

			case 1:
				child = ColorChoice2.create("shape", new DiagramShape());
				break;

			case 2:
				child = ColorChoice2.create("presOf", new PresentationOfElement());
				break;

			case 3:
				child = ColorChoice2.create("constrLst", new ConstraintsElement());
				break;

			case 4:
				child = ColorChoice2.create("ruleLst", new RuleListElement());
				break;

			case 5:
				child = ColorChoice2.create("forEach", new ForEach());
				break;

			case 6:
				child = ColorChoice2.create("layoutNode", new LayoutNode());
				break;

			case 7:
				child = ColorChoice2.create("choose", new ChooseElement());
				break;

			case 8:
				child = ColorChoice2.create("extLst", new ExtensionList3());
				break;

			default:
				throw new InvalidOperationException(StringHelper.concatAll("Wrong element: ", name));
		}

		this.children.addItem(child);
		return child;
	}

	public final ColorChoice2[] getChildren()
	{
		// Returns the parsed and added children as wrappers. Call getName on each one to learn
		// which element type getElement holds.
		return children.toArray(new ColorChoice2[0]);
	}

	public static abstract class ChildNodeSetter extends Delegate
	{
	}

	public static abstract class ChildNodeAdder extends Delegate
	{
	}
}
