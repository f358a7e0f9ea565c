/*
 * Holds a diagram layout element made of string and coded attributes plus an ordered list of child
 * elements of nine kinds. readAttributes and parseContent fill it from XML, the delegate's
 * createElement appends children in code through addChildNode, and writeElement writes the
 * attributes and then the children in stored order. One NameTable serves both purposes: entries 0
 * to 8 name child elements and entries 9 to 19 name attributes, so the child and attribute
 * switches must keep their case numbers aligned with that table.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class WhenElement extends XmlElementBase {
    /**
     * Attribute values are kept as raw strings, except func and op, which are stored as integer
     * codes; their starting values come from initDefaults.
     */
    private String name;
    private String axis;
    private String ptType;
    private String hideLastTrans;
    private String st;
    private String cnt;
    private String step;
    private int func;
    private String arg;
    private int op;
    private String val;
    /**
     * Children keep document order and duplicates are allowed; each entry pairs a child name with
     * its parsed object, and that name drives the cast in writeElement.
     */
    private ResizableList<ColorChoice2> children;

    private ColorChoice2.ElementFactory delegate;

    /**
     * Indices 0 to 8 are child element names and 9 to 19 are attribute names; both switches depend
     * on these positions, so inserting an entry shifts every later case.
     */
    private static final NameTable childNames = new NameTable(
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
            "axis",
            "ptType",
            "hideLastTrans",
            "st",
            "cnt",
            "step",
            "func",
            "arg",
            "op",
            "val"
    );

    @Override
    protected void parseContent(XmlReader reader) {
        // The element's own name is recorded so that the loop can recognise the closing tag that
        // ends it.
        String endElement = reader.getName();
        readAttributes(reader);
        // An empty element has no children to parse, so only its attributes are read.
        if (reader.isEmptyElement()) {
            return;
        }
        boolean was = false;
        // As in the other element classes, was lets the loop continue after a skipped unknown
        // child while isEndOfContent is false.
        while ((was && !reader.isEndOfContent()) || reader.hasMoreChildren()) {
            // node type 15: the closing tag of this element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), endElement)) {
                break;
            }

            was = false;
            // node type 1: a child element
            if (reader.getNodeType() == 1) {
                // Each recognised child is appended rather than replacing anything, so two forEach
                // children produce two list entries in the same order.
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0: {
                        AlgorithmElement var = new AlgorithmElement(reader);
                        children.addItem(ColorChoice2.of("alg", var));
                        break;
                    }
                    case 1: {
                        DiagramShape var = new DiagramShape(reader);
                        children.addItem(ColorChoice2.of("shape", var));
                        break;
                    }
                    case 2: {
                        PresentationOfElement var = new PresentationOfElement(reader);
                        children.addItem(ColorChoice2.of("presOf", var));
                        break;
                    }
                    case 3: {
                        ConstraintsElement var = new ConstraintsElement(reader);
                        children.addItem(ColorChoice2.of("constrLst", var));
                        break;
                    }
                    case 4: {
                        RuleListElement var = new RuleListElement(reader);
                        children.addItem(ColorChoice2.of("ruleLst", var));
                        break;
                    }
                    case 5: {
                        ForEach var = new ForEach(reader);
                        children.addItem(ColorChoice2.of("forEach", var));
                        break;
                    }
                    case 6: {
                        LayoutNode var = new LayoutNode(reader);
                        children.addItem(ColorChoice2.of("layoutNode", var));
                        break;
                    }
                    case 7: {
                        ChooseElement var = new ChooseElement(reader);
                        children.addItem(ColorChoice2.of("choose", var));
                        break;
                    }
                    case 8: {
                        ExtensionList3 var = new ExtensionList3(reader);
                        children.addItem(ColorChoice2.of("extLst", var));
                        break;
                    }
                    // Attribute names at indices 9 to 19 reach this default, so a child element
                    // with such a name is skipped like any unknown one.
                    default:
                        reader.skipElement();
                        was = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        // Every attribute is visited: a literal xmlns attribute is ignored, and an attribute whose
        // local name is not in the table, or is one of the child names 0 to 8, matches no case and
        // is dropped.
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (childNames.indexOf(readLocalName(reader))) {
                case 9: {
                    name = reader.getAttributeValue();
                    break;
                }
                case 10: {
                    axis = reader.getAttributeValue();
                    break;
                }
                case 11: {
                    ptType = reader.getAttributeValue();
                    break;
                }
                case 12: {
                    hideLastTrans = reader.getAttributeValue();
                    break;
                }
                case 13: {
                    st = reader.getAttributeValue();
                    break;
                }
                case 14: {
                    cnt = reader.getAttributeValue();
                    break;
                }
                case 15: {
                    step = reader.getAttributeValue();
                    break;
                }
                case 16: {
                    func = AxisTypeLookup.parse(reader.getAttributeValue());
                    break;
                }
                case 17: {
                    arg = reader.getAttributeValue();
                    break;
                }
                case 18: {
                    // An op token outside the OperatorLookup table, such as "foo", becomes 0, the
                    // same as the default.
                    op = OperatorLookup.parse(reader.getAttributeValue());
                    break;
                }
                case 19: {
                    val = reader.getAttributeValue();
                    break;
                }
            }
        }
        reader.finishAttributes();
    }

    public WhenElement(XmlReader reader) {
        initFromReader(reader);
    }

    /**
     * Builds an element for assembly in code; children are then added through the delegate.
     */
    public WhenElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // These defaults are the values writeElement omits, so a default attribute is not written
        // back: name empty, axis none, ptType all, hideLastTrans true, st 1, cnt 0, step 1, arg
        // none; val gets no default and stays null.
        name = "";
        axis = "none";
        ptType = "all";
        hideLastTrans = "true";
        st = "1";
        cnt = "0";
        step = "1";
        func = 0;
        arg = "none";
        op = 0;
        // This is the only place children is created; parseContent, addChildNode and getChildren
        // all assume it is non-null.
        children = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // createElement forwards the requested child name to addChildNode, so children built in
        // code go through the same name check.
        delegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.dgm_CT_WhenElementData.AddChildNodeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String nodeName) {
                return WhenElement.this.addChildNode(nodeName);
            }

        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        writer.writeStartElement(prefix, localName, null);
        // Each string attribute is written only when it differs from its default; for example,
        // hideLastTrans read as "true" is dropped on output, while "false" is written.
        if (!"".equals(name)) {
            writer.writeAttribute("name", name);
        }
        if (!"none".equals(axis)) {
            writer.writeAttribute("axis", axis);
        }
        if (!"all".equals(ptType)) {
            writer.writeAttribute("ptType", ptType);
        }
        if (!"true".equals(hideLastTrans)) {
            writer.writeAttribute("hideLastTrans", hideLastTrans);
        }
        if (!"1".equals(st)) {
            writer.writeAttribute("st", st);
        }
        if (!"0".equals(cnt)) {
            writer.writeAttribute("cnt", cnt);
        }
        if (!"1".equals(step)) {
            writer.writeAttribute("step", step);
        }
        // func, op and val are written every time, and func and op are turned back into tokens by
        // the lookup classes.
        writer.writeAttribute("func", AxisTypeLookup.format(func));
        if (!"none".equals(arg)) {
            writer.writeAttribute("arg", arg);
        }
        writer.writeAttribute("op", OperatorLookup.format(op));
        writer.writeAttribute("val", val);
        // Children are written in list order with the dgm prefix; an entry whose name is not one
        // of the nine child names matches no case and is skipped.
        Iterator item_enumerator = children.getEnumerator();
        try {
            while (item_enumerator.hasNext()) {
                ColorChoice2 item = (ColorChoice2) item_enumerator.next();
                switch (childNames.indexOf(item.getName())) {
                    case 0:
                        ((AlgorithmElement) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 1:
                        ((DiagramShape) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 2:
                        ((PresentationOfElement) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 3:
                        ((ConstraintsElement) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 4:
                        ((RuleListElement) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 5:
                        ((ForEach) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 6:
                        ((LayoutNode) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 7:
                        ((ChooseElement) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                    case 8:
                        ((ExtensionList3) item.getElement()).writeElement("dgm", writer, item.getName());

                        break;
                }
            }
        } finally {
            // The enumerator is disposed in finally, and only when it implements Disposable, so a
            // failure during writing still reaches this step.
            if (TypeUtils.isInstanceOf(item_enumerator, Disposable.class)) {
                ((Disposable) item_enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Creates an empty child of the named kind and appends it, so any number of children is
     * allowed; an attribute name such as axis, or an unknown name like "foo", throws Wrong
     * element.
     */
    private ColorChoice2 addChildNode(String localName) {
        ColorChoice2 el;
        switch (childNames.indexOf(localName)) {
            case 0:
                el = ColorChoice2.of("alg", new AlgorithmElement());
                break;
            case 1:
                el = ColorChoice2.of("shape", new DiagramShape());
                break;
            case 2:
                el = ColorChoice2.of("presOf", new PresentationOfElement());
                break;
            case 3:
                el = ColorChoice2.of("constrLst", new ConstraintsElement());
                break;
            case 4:
                el = ColorChoice2.of("ruleLst", new RuleListElement());
                break;
            case 5:
                el = ColorChoice2.of("forEach", new ForEach());
                break;
            case 6:
                el = ColorChoice2.of("layoutNode", new LayoutNode());
                break;
            case 7:
                el = ColorChoice2.of("choose", new ChooseElement());
                break;
            case 8:
                el = ColorChoice2.of("extLst", new ExtensionList3());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", localName));
        }
        children.addItem(el);
        return el;
    }

    /**
     * The getters return stored values as they are, so func and op come back as integer codes, not
     * tokens.
     */
    public final String getAxis() {
        return axis;
    }

    public final String getPtType() {
        return ptType;
    }

    public final String getHideLastTrans() {
        return hideLastTrans;
    }

    public final String getSt() {
        return st;
    }

    public final String getCnt() {
        return cnt;
    }

    public final String getStep() {
        return step;
    }

    public final int getFunc() {
        return func;
    }

    public final String getArg() {
        return arg;
    }

    public final int getOp() {
        return op;
    }

    public final String getVal() {
        return val;
    }

    public final ColorChoice2[] getChildren() {
        return children.toArray(new ColorChoice2[0]);
    }

    public abstract static class WhenChildSpec extends Delegate {
    }

    public abstract static class WhenChildBase extends Delegate {
    }
}
