/*
 * Reads and writes a group shape: its non-visual group properties, its group shape properties and
 * an ordered mixed list of child shapes. Those children may themselves be groups, so the structure
 * nests recursively. Each child is wrapped in a ColorChoice2 that holds its element tag and the
 * parsed object, and when writing, that tag decides which type the value is cast to. Children
 * enter the list either from parseContent while XML is read, or from createChild, which the
 * childDelegate factory calls with an element name. writeElement emits the two property elements
 * and then every child in list order.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class GroupShape2 extends GroupBase {

    private NonVisualGroupShape nonVisualGroupProps;
    private GroupProps groupProps;

    /**
     * Keeps the document order of mixed shape kinds. A tag of sp, grpSp, graphicFrame, cxnSp or
     * pic tells which class the paired value holds.
     */
    private ResizableList<ColorChoice2> children;

    @Override
    protected void parseContent(XmlReader reader) {

        String wrapperTag = reader.getName();
        boolean tailPresent = false;

        parseAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // node type 1 is an element start, 15 an element end; after a skipped
        // element the reader already stands on the next node
        while ((tailPresent && !reader.isEof() || reader.hasNextNode()) &&
                (reader.getNodeType() != 15
                        || !(StringHelper.equals(reader.getName(), wrapperTag)))) {
            tailPresent = false;

            if (reader.getNodeType() == 1) {

                // Indexes 0 and 1 are the property elements and indexes 2 to 6 the shape kinds;
                // any other name is skipped.
                switch (elementNames.indexOf(reader.getLocalName())) {

                    case 0:
                        // A repeated nvGrpSpPr or grpSpPr replaces the earlier one, while shapes
                        // are always appended.
                        nonVisualGroupProps = new NonVisualGroupShape(reader);
                        break;
                    case 1:
                        groupProps = new GroupProps(reader);
                        break;
                    case 2: {
                        ShapeElement4 item = new ShapeElement4(reader);
                        children.addItem(ColorChoice2.of("sp", item));
                        break;
                    }
                    case 3: {
                        // A nested group recurses through this same parser and consumes its whole
                        // subtree before this loop continues.
                        GroupShape2 item = new GroupShape2(reader);
                        children.addItem(ColorChoice2.of("grpSp", item));
                        break;
                    }
                    case 4: {
                        GraphicFrame2 item = new GraphicFrame2(reader);
                        children.addItem(ColorChoice2.of("graphicFrame", item));
                        break;
                    }
                    case 5: {
                        ConnectorShape item = new ConnectorShape(reader);
                        children.addItem(ColorChoice2.of("cxnSp", item));
                        break;
                    }
                    case 6: {
                        PicShape item = new PicShape(reader);
                        children.addItem(ColorChoice2.of("pic", item));
                        break;
                    }
                    default:
                        tailPresent = true;
                        reader.skipElement();
                        break;
                }
            }
        }
    }

    /**
     * A group carries no attributes here, so none are read.
     */
    private void parseAttributes(XmlReader reader) {
    }

    public GroupShape2(XmlReader reader) {
        initFromReader(reader);
    }

    public GroupShape2() {
        initEmpty();
    }

    private static final NameTable elementNames = new NameTable(
            "nvGrpSpPr", "grpSpPr", 
            "sp", 
            "grpSp", 
            "graphicFrame", 
            "cxnSp", 
            "pic");

    @Override
    protected void initDefaults() {

        // Starts empty; both parseContent and createChild append to it.
        children = new ResizableList<ColorChoice2>();
    }
    private ColorChoice2.ElementFactory childDelegate;

    @Override
    protected void initDelegates() {

        // The factory forwards an element name to createChild, which creates an empty shape of
        // that kind and appends it. The id string only names the delegate.
        childDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.cdr_CT_GroupShapeElementData.AddShapeInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String source) {
                return GroupShape2.this.createChild(source);
            }
        };
    }

    @Override
    protected void initEmptyState() {

        // Only the two property elements get empty defaults; the child list stays empty.
        nonVisualGroupProps = new NonVisualGroupShape();

        groupProps = new GroupProps();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName) {
        writer.writeStartElement(prefix, elementName, null);

        // The property elements are written without null checks, ahead of every child.
        nonVisualGroupProps.writeElement("cdr", writer, "nvGrpSpPr");

        groupProps.writeElement("cdr", writer, "grpSpPr");

        Iterator iterator = children.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 tmp = (ColorChoice2) iterator.next();
                // Tags are only ever set to the names at elementNames indexes 2 to 6, so each
                // child matches one case. The tag is also reused as the written element name.
                switch (elementNames.indexOf(tmp.getTag())) {

                    case 2:
                        ((ShapeElement4)tmp.getValue()).writeElement("cdr", writer, tmp.getTag());
                        break;
                    case 3:
                        ((GroupShape2)tmp.getValue()).writeElement("cdr", writer, tmp.getTag());
                        break;
                    case 4:
                        ((GraphicFrame2)tmp.getValue()).writeElement("cdr", writer, tmp.getTag());
                        break;
                    case 5:
                        ((ConnectorShape)tmp.getValue()).writeElement("cdr", writer, tmp.getTag());
                        break;
                    case 6:
                        ((PicShape)tmp.getValue()).writeElement("cdr", writer, tmp.getTag());
                        break;
                }
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable, and the finally block
            // does this even when a child's write throws.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
                ((Disposable) iterator).dispose();
        }

        writer.writeEndElement();
    }

    /**
     * <para>Child elements factory delegate for polymorphous collection.</para>
     * 
     */
    @Override
    public ColorChoice2.ElementFactory getChildDelegate() {
        return childDelegate;
    }

    /**
     * <para>Creates the appropriate type of XmlElement based on element's source</para>
     * 
     * @param source - Source of the element
     */
    private ColorChoice2 createChild(String source) {
        ColorChoice2 ret;
        // For example, source "pic" maps to index 6 and appends an empty PicShape tagged pic,
        // while "nvGrpSpPr" (index 0) or an unknown name throws BaseException.
        switch (elementNames.indexOf(source)) {
            case 2:
                ret = ColorChoice2.of("sp", new ShapeElement4());
                break;
            case 3:
                ret = ColorChoice2.of("grpSp", new GroupShape2());
                break;
            case 4:
                ret = ColorChoice2.of("graphicFrame", new GraphicFrame2());
                break;
            case 5:
                ret = ColorChoice2.of("cxnSp", new ConnectorShape());
                break;
            case 6:
                ret = ColorChoice2.of("pic", new PicShape());
                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", source));
        }
        // The new child goes to the end of the list, so it is written after all earlier children.
        children.addItem(ret);

        return ret;
    }

    @Override
    public NonVisualGroupBase getNonVisualGroupProps() {
        return nonVisualGroupProps;
    }

    @Override
    public GroupProps getGroupProperties() {
        return groupProps;
    }

    @Override
    public ColorChoice2[] getChildren() {
        // Returns the children as an array in list order.
        return children.toArray(new ColorChoice2[0]);
    }

}
