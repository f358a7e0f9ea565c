/*
 * Models a diagram layout node: four attributes (name, styleLbl, chOrder, moveWith) plus an
 * ordered list of typed child elements, which can include nested LayoutNodes, so the tree is
 * parsed and written recursively. parseContent reads the attributes, then builds one child object
 * per recognised element name and appends it to children together with that name; unrecognised
 * elements are skipped. writeElement writes the attributes, leaving out those still equal to their
 * defaults, then writes the children in stored order. createChild, reached through childFactory,
 * appends a new empty child of the named kind. One ELEMENT_NAMES table serves both element names
 * and attribute names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.StringSwitchMap;
import com.belvovio.watermark.internal.util.Operators;

import java.util.Iterator;

public class LayoutNode extends XmlElementBase {
    private String name;
    private String styleLabel;
    private int childOrder;
    private String moveWith;
    private GenericList<ElementItem> children;
    private ElementItem.Factory childFactory;
    /**
     * initDefaults assigns this value, and writeElement omits chOrder whenever childOrder still
     * equals it, so a node read with chOrder="b" writes no chOrder attribute back.
     */
    public static final int DEFAULT_CHILD_ORDER = ChildOrderCodec.parse("b");

    static {
        // Positions matter: indices 0 to 9 are child element names and 10 to 13 are attribute
        // names, and the switches in parseContent, readAttributes, writeElement and createChild
        // all depend on them; inserting a name shifts every case after it.
        ELEMENT_NAMES = new StringSwitchMap("alg", "shape", "presOf", "constrLst", "ruleLst", "varLst", "forEach", "layoutNode", "choose", "extLst", "name", "styleLbl", "chOrder", "moveWith");
    }

    private static final StringSwitchMap ELEMENT_NAMES;

    @Override
    protected void parseContent(XmlReader reader) {
        String name = reader.getLocalName();
        // Attributes are read while the reader sits on the start tag; readAttributes returns it
        // there so isEmptyElement tests this element.
        readAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // skip_cycle marks that reader.skip() already advanced to the next node, so the loop tests
        // isEof instead of calling read() and stepping over that node.
        boolean skip_cycle = false;
        // Read child elements up to the matching end element (node type 1 = element, 15 = end element).
        while ((skip_cycle && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), name))) {
            skip_cycle = false;
            if (reader.getNodeType() == 1) {
                // Each case builds its child from the reader, which consumes that child's subtree;
                // a child element named like an attribute (index 10 to 13) has no case and is
                // skipped like any unknown name.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        AlgorithmElement algorithm = new AlgorithmElement(reader);
                        children.addItem(ElementItem.create("alg", algorithm));
                        break;
                    case 1:
                        DiagramShape shape = new DiagramShape(reader);
                        children.addItem(ElementItem.create("shape", shape));
                        break;
                    case 2:
                        PresentationOfElement presentationOf = new PresentationOfElement(reader);
                        children.addItem(ElementItem.create("presOf", presentationOf));
                        break;
                    case 3:
                        ConstraintsElement constraintList = new ConstraintsElement(reader);
                        children.addItem(ElementItem.create("constrLst", constraintList));
                        break;
                    case 4:
                        RuleListElement ruleList = new RuleListElement(reader);
                        children.addItem(ElementItem.create("ruleLst", ruleList));
                        break;
                    case 5:
                        LayoutVariablePropertySet variableList = new LayoutVariablePropertySet(reader);
                        children.addItem(ElementItem.create("varLst", variableList));
                        break;
                    case 6:
                        ForEach forEach = new ForEach(reader);
                        children.addItem(ElementItem.create("forEach", forEach));
                        break;
                    case 7:
                        // A nested layoutNode parses itself through this same method, so the
                        // nesting depth in the document sets the recursion depth.
                        LayoutNode childNode = new LayoutNode(reader);
                        children.addItem(ElementItem.create("layoutNode", childNode));
                        break;
                    case 8:
                        ChooseElement conditions = new ChooseElement(reader);
                        children.addItem(ElementItem.create("choose", conditions));
                        break;
                    case 9:
                        ExtensionList extensionList = new ExtensionList(reader);
                        children.addItem(ElementItem.create("extLst", extensionList));
                        break;
                    default:
                        reader.skip();
                        skip_cycle = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {

        while (reader.moveToNextAttribute()) {

            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // The shared table means an attribute named like a child element (index 0 to 9) finds
            // no case and is dropped.
            switch (ELEMENT_NAMES.indexOf(getAttributeLocalName(reader))) {
                case 10:
                    name = reader.getValue();
                    break;
                case 11:
                    styleLabel = reader.getValue();
                    break;
                case 12:
                    // chOrder is held as an int produced by ChildOrderCodec and turned back into
                    // text by ChildOrderCodec.format when written.
                    childOrder = ChildOrderCodec.parse(reader.getValue());
                    break;
                case 13:
                    moveWith = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    public LayoutNode(XmlReader reader) {
        initFromReader(reader);
    }

    public LayoutNode() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.name = "";
        this.styleLabel = "";
        this.childOrder = DEFAULT_CHILD_ORDER;
        this.moveWith = "";
        // children must exist before parseContent or createChild appends to it.
        children = new GenericList<>();
    }

    @Override
    protected void initDelegates() {
        // childFactory wraps createChild, so a caller holding only the factory can add a child by
        // element name; getDelegateId returns a fixed identifier string.
        this.childFactory = new ElementItem.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_LayoutNodeElementData.AddChildNodeInternal(System.String)";
            }

            @Override
            public ElementItem invoke(String elementName) {
                return createChild(elementName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String qname, XmlWriter xw, String nsUri) {

        xw.writeStartElement(qname, nsUri, null);

        // Each attribute is written only when it differs from its initDefaults value; for example,
        // a node whose name is still "" writes no name attribute.
        if (!"".equals(name))
            xw.writeAttributeString("name", name);
        if (!"".equals(styleLabel))
            xw.writeAttributeString("styleLbl", styleLabel);
        if (childOrder != DEFAULT_CHILD_ORDER)
            xw.writeAttributeString("chOrder", ChildOrderCodec.format(childOrder));
        if (!"".equals(moveWith))
            xw.writeAttributeString("moveWith", moveWith);
        // Children are written in list order, which is document order after parsing and append
        // order after createChild.
        Iterator iterator = children.getIterator();
        try {
            while (iterator.hasNext()) {
                ElementItem abstractCT_PropertyElementsItem = (ElementItem) iterator.next();
                // The stored name picks the cast, so an item's name must match the type of its
                // value, or the cast throws ClassCastException; an item whose name maps to no case
                // here is not written.
                switch (ELEMENT_NAMES.indexOf(abstractCT_PropertyElementsItem.getName())) {
                    case 0:
                        ((AlgorithmElement) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 1:
                        ((DiagramShape) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 2:
                        ((PresentationOfElement) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 3:
                        ((ConstraintsElement) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 4:
                        ((RuleListElement) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 5:
                        ((LayoutVariablePropertySet) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 6:
                        ((ForEach) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 7:
                        ((LayoutNode) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 8:
                        ((ChooseElement) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                    case 9:
                        ((ExtensionList) abstractCT_PropertyElementsItem.getValue()).writeElement("dgm", xw, abstractCT_PropertyElementsItem.getName());
                        break;
                }
            }
        } finally {
            // The iterator is disposed even when writing a child throws.
            if (Operators.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        xw.writeEndElement();
    }

    private ElementItem createChild(String elementName) {
        ElementItem newItem;

        // Any other name, including the attribute names at 10 to 13, throws BaseException; for
        // example, createChild("name") gets index 10, reaches default and appends nothing.
        switch (ELEMENT_NAMES.indexOf(elementName)) {
            case 0:
                newItem = ElementItem.create("alg", new AlgorithmElement());
                break;
            case 1:
                newItem = ElementItem.create("shape", new DiagramShape());
                break;
            case 2:
                newItem = ElementItem.create("presOf", new PresentationOfElement());
                break;
            case 3:
                newItem = ElementItem.create("constrLst", new ConstraintsElement());
                break;
            case 4:
                newItem = ElementItem.create("ruleLst", new RuleListElement());
                break;
            case 5:
                newItem = ElementItem.create("varLst", new LayoutVariablePropertySet());
                break;
            case 6:
                newItem = ElementItem.create("forEach", new ForEach());
                break;
            case 7:
                newItem = ElementItem.create("layoutNode", new LayoutNode());
                break;
            case 8:
                newItem = ElementItem.create("choose", new ChooseElement());
                break;
            case 9:
                newItem = ElementItem.create("extLst", new ExtensionList());
                break;
            default:
                throw new BaseException(StringHelper.concat("Wrong element: ", elementName));
        }
        // The new item goes to the end of children and is also returned, so the caller can fill in
        // its empty value.
        children.addItem(newItem);
        return newItem;
    }

    public final String getName() {
        return name;
    }

    public final String getStyleLabel() {
        return styleLabel;
    }

    public final int getChildOrder() {
        return childOrder;
    }

    public final String getMoveWith() {
        return moveWith;
    }

    public final ElementItem[] getChildren() {
        return children.toArray(new ElementItem[0]);
    }
}
