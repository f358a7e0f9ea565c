/*
 * Reads and writes a list of adjust handles, where each child element is either an ahXY or an
 * ahPolar handle. Each handle is stored in a ColorChoice2 together with its element name.
 * parseContent appends handles in document order, and writeElement writes them back in list order
 * under the "a" prefix. createHandle is reachable through handleFactory, and it builds a blank
 * handle and appends it to the same list. All of these paths rely on handles having been created
 * by initDefaults.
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

/**
 * Adjust Handle List
 */
public class AdjustHandleList extends AnimationElement {

    // Adjust Handle List
    private ResizableList<ColorChoice2> handles;

    @Override
    protected void parseContent(XmlReader reader) {
        // The name is captured before attributes are read so the loop can stop at the end tag that
        // matches this element.
        String elementName = reader.getName();
        parseAttributes(reader);

        if (reader.isEmpty())
            return;

        // set when skip() has already moved the reader to the next node
        boolean textTagProcceded = false;
        // When skip() has already moved the reader to the next node, hasNext() must not be called,
        // or that node would be passed over. Short-circuiting means the loop then checks only for
        // end of file.
        while (textTagProcceded && !reader.isEof() || reader.hasNext()) {
            // The flag is cleared on each pass, so a skipped node affects only the next loop test.
            textTagProcceded = false;
            // node type 15: end element
            if ((reader.getNodeType() == 15) && (StringHelper.equals(reader.getName(), elementName)))
                break;

            // node type 1: element
            if (reader.getNodeType() == 1) {
                // Matching uses the local name, so any namespace prefix is ignored. Index 0 is
                // ahXY, index 1 is ahPolar, and any other name falls to the default case.
                switch (elementNames.indexOf(reader.getLocalName())) {
                    case 0: {// "ahXY"
                        // The handle constructor consumes the child from the reader. The flag
                        // stays false, so hasNext() moves the reader on.
                        XyHandle ishandle = new XyHandle(reader);
                        handles.addItem(ColorChoice2.of("ahXY", ishandle));
                        break;
                    }
                    case 1: {// "ahPolar"
                        GuideGeometry ahpolar = new GuideGeometry(reader);
                        handles.addItem(ColorChoice2.of("ahPolar", ahpolar));
                        break;
                    }
                    default: {
                        // Unknown children are skipped whole rather than parsed.
                        reader.skip();
                        textTagProcceded = true;
                        break;
                    }
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
    }

    /**
     * Initializes a new instance of the <see cref='AdjustHandleList'/> with data reader.
     */
    public AdjustHandleList(XmlReader reader) {
        super();
        initFromReader(reader);
    }

    /**
     * Initializes a new instance of the <see cref='AdjustHandleList'/> with empty data.
     */
    public AdjustHandleList() {
        super();
        initEmpty();
    }

    /**
     * Initializes object with default values.
     */
    @Override
    protected void initDefaults() {
        this.handles = new ResizableList<ColorChoice2>();
    }

    /**
     * Initializes object with callback delegates.
     */
    @Override
    protected void initDelegates() {
        // The delegate forwards createElement to createHandle, so every element created through
        // the factory is also added to handles.
        this.handleFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_AdjustHandleListElementData.AddAdjustHandleInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return createHandle(name);
            }
        };
    }

    /**
     * Initializes empty object.
     */
    @Override
    protected void initEmptyState() {
    }

    /**
     * Writes element to <paramref name="writer"/>.
     *
     * @param prefix Writer namespace prefix.
     * @param writer Output XML writer.
     * @param name   Name of element.
     */
    @Override
    public void writeElement(String prefix, XmlWriter writer, String name) {
        writer.writeStartElement(prefix, name, null);
        Iterator<ColorChoice2> enumerator = handles.getEnumerator();
        try {
            while (enumerator.hasNext()) {
                ColorChoice2 item = enumerator.next();
                // Items are dispatched on their stored name. An item whose name is not in
                // elementNames produces no output.
                switch (elementNames.indexOf(item.getName())) {
                    case 0: {// "ahXY"
                        ((XyHandle) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    case 1: {// "ahPolar"
                        ((GuideGeometry) item.getValue()).writeElement("a", writer, item.getName());
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        } finally {
            // The enumerator is disposed only when it implements Disposable, and the finally block
            // runs this even if writing a child throws.
            if (TypeUtils.isInstance(enumerator, Disposable.class)) {
                ((Disposable) enumerator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * Base delegate type.
     */
    public abstract static class AdjustHandleListBase extends Delegate {
    }

    /**
     * <see cref='AdjustHandleList'/> factory delegate.
     */
    public abstract static class AdjustHandleListFactory extends Delegate {

        public AdjustHandleListFactory() {
            super();
        }

        /**
         * Returns new the <see cref='AdjustHandleList'/> object.
         */
        public abstract AdjustHandleList create();
    }

    /**
     * This field is assigned in initDelegates and returned by getHandleFactory.
     */
    private ColorChoice2.ElementFactory handleFactory;

    /**
     * Gets the <see cref='ColorChoice2.ElementFactory'/> delegate.
     */
    public final ColorChoice2.ElementFactory getHandleFactory() {
        return handleFactory;
    }

    /**
     * Builds a handle with default contents, appends it to handles and returns it. For example,
     * "ahPolar" adds a new GuideGeometry. An unknown name throws BaseException with the name in
     * its message, before anything is appended.
     */
    private ColorChoice2 createHandle(String name) {
        ResizableList<ColorChoice2> lst = handles;

        ColorChoice2 shChild;
        switch (elementNames.indexOf(name)) {
            case 0: {// "ahXY"
                XyHandle ishandle = new XyHandle();
                shChild = ColorChoice2.of("ahXY", ishandle);
                break;
            }
            case 1: {// "ahPolar"
                GuideGeometry ahpolar = new GuideGeometry();
                shChild = ColorChoice2.of("ahPolar", ahpolar);
                break;
            }
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        lst.addItem(shChild);
        return shChild;
    }

    /**
     * Gets the <see cref='ColorChoice2'/> array.
     */
    public final ColorChoice2[] getHandles() {
        return handles.toArray(new ColorChoice2[0]);
    }

    /**
     * The order of these names fixes case indices 0 and 1 in parseContent, writeElement and
     * createHandle. Reordering them would swap handle types in all three.
     */
    private static final NameTable elementNames = new NameTable("ahXY", "ahPolar");
}
