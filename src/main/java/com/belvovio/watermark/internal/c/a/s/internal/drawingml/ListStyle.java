/*
 * Models a list style: a name, an optional display name, a consecutive-numbering flag, and an
 * ordered list of level styles. Each level is a ColorChoice2 pairing an element name with one of
 * three level types. Parsing builds each level from its child element and appends it in document
 * order. createLevel, reached through the factory from getLevelsFactory, appends a new empty level
 * of the named type. writeElement emits the attributes and then each level in list order, choosing
 * the writer from the stored name.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ListStyle extends XmlElementBase {
    private String styleName;
    private String displayName;
    /**
     * Read with LongConverter.parseBoolean into a plain boolean, so an absent attribute and false
     * are the same. Only true is written.
     */
    private boolean consecutiveNumbering;
    /**
     * Created in initDefaults; both parsing and createLevel append to it, so list order is output
     * order.
     */
    private ResizableList<ColorChoice2> levels;
    /**
     * Wraps createLevel for outside callers, which pass the level element's name without a prefix.
     */
    private ColorChoice2.ElementFactory levelsFactory;
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("list-level-style-number",
            "list-level-style-bullet", "list-level-style-image", "style:name", "style:display-name",
            "text:consecutive-numbering");

    @Override
    protected void parseContent(XmlReader reader) {
        // Taken before the attributes are read. The loop stops at the matching end element.
        String name = reader.getName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // After skipping an element the reader already stands on the next node
        boolean skipRead = false;
        // Node type 15 is the end element
        while ((skipRead && !reader.isFinished() || reader.hasNext())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), name))) {
            // After a skip this stays true for one pass, which keeps the condition from calling
            // hasNext and passing over the node skipElement stopped on.
            skipRead = false;
            // Node type 1 is an element
            if (reader.getNodeType() == 1) {
                // Child elements are matched by local name against indexes 0 to 2. The stored name
                // is the unprefixed form, which writeElement later uses both for dispatch and as
                // the element name.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        ListLevelStyleNumber listLevelStyleNumber = new ListLevelStyleNumber(reader);
                        levels.addItem(ColorChoice2.of("list-level-style-number", listLevelStyleNumber));
                        continue;
                    case 1:
                        ListLevelStyleBullet listLevelStyleBullet = new ListLevelStyleBullet(reader);
                        levels.addItem(ColorChoice2.of("list-level-style-bullet", listLevelStyleBullet));
                        continue;
                    case 2:
                        ListLevelStyleImage listLevelStyleImage = new ListLevelStyleImage(reader);
                        levels.addItem(ColorChoice2.of("list-level-style-image", listLevelStyleImage));
                        continue;
                    default:
                        // Any other child element, including one whose local name happens to be an
                        // attribute entry, is skipped whole.
                        reader.skipElement();
                        skipRead = true;
                        continue;
                }
            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }
            switch (ATTRIBUTE_NAMES.indexOf(reader.getName())) {
                case 3:
                    styleName = reader.getValue();
                    break;
                case 4:
                    displayName = reader.getValue();
                    break;
                case 5:
                    // Attributes are matched by qualified name at indexes 3 to 5, so style:name
                    // sets styleName and an unprefixed name does not.
                    consecutiveNumbering = LongConverter.parseBoolean(reader.getValue());
                    break;
                default:
                    continue;
            }
        }

        reader.moveToElement();
    }

    public ListStyle(XmlReader reader) {
        initFromReader(reader);
    }

    public ListStyle() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        this.consecutiveNumbering = false;
        // A fresh list per instance, so a parsed or empty style starts with no levels.
        this.levels = new ResizableList<>();
    }

    @Override
    protected void initDelegates() {
        this.levelsFactory = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListStyleElementData.AddLevelStylesInternal(System.String)";
            }


            @Override
            public ColorChoice2 createElement(String qName) {
                return createLevel(qName);
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(nsPrefix, elementLocalName, null);
        // style:name is written even when styleName was never set.
        writer.writeAttribute("style:name", styleName);
        if (displayName != null) {
            writer.writeAttribute("style:display-name", displayName);
        }
        if (consecutiveNumbering) {
            writer.writeAttribute("text:consecutive-numbering", consecutiveNumbering ? "true" : "false");
        }
        // The iterator is disposed in finally when it implements Disposable, whether or not a
        // level writer throws.
        Iterator<ColorChoice2> iterator = levels.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 level = iterator.next();
                // The stored name picks the cast. A ColorChoice2 whose name is none of the three
                // level names matches no case and is not written.
                switch (ATTRIBUTE_NAMES.indexOf(level.getName())) {
                    case 0:
                        ((ListLevelStyleNumber) level.getElement()).writeElement("text", writer, level.getName());
                        break;
                    case 1:
                        ((ListLevelStyleBullet) level.getElement()).writeElement("text", writer, level.getName());
                        break;
                    case 2:
                        ((ListLevelStyleImage) level.getElement()).writeElement("text", writer, level.getName());
                        break;
                }
            }
        } finally {
            // TypeUtils.isInstance guards the cast, so iterators that are not Disposable are left
            // alone.
            if (TypeUtils.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final ColorChoice2.ElementFactory getLevelsFactory() {
        return this.levelsFactory;
    }

    private ColorChoice2 createLevel(String qName) {
        ColorChoice2 level;
        // Only the three exact unprefixed level names are accepted. For example,
        // createLevel("list-level-style-bullet") appends an empty bullet level, while "style:name"
        // resolves to index 3 and throws.
        switch (ATTRIBUTE_NAMES.indexOf(qName)) {
            case 0:
                level = ColorChoice2.of("list-level-style-number", new ListLevelStyleNumber());
                break;
            case 1:
                level = ColorChoice2.of("list-level-style-bullet", new ListLevelStyleBullet());
                break;
            case 2:
                level = ColorChoice2.of("list-level-style-image", new ListLevelStyleImage());
                break;
            default:
                throw new BaseException(StringHelper.concatValues("Wrong element: ", qName));
        }

        levels.addItem(level);
        return level;
    }

    public final String getStyleName() {
        return styleName;
    }

    public final void setStyleName(String value) {
        styleName = value;
    }

    /**
     * Returns the levels as an array in list order.
     */
    public final ColorChoice2[] getLevels() {
        return levels.toArray(new ColorChoice2[0]);
    }

}
