/*
 * Represents one bullet level of a list style: its level number, style name, bullet character,
 * number prefix and suffix, relative bullet size, and at most one list-level-properties child and
 * one text-properties child. parseContent reads the attributes first, then builds the two child
 * objects from matching child elements and skips everything else. writeElement writes everything
 * back, with the level and the bullet character always present and the other attributes only when
 * set. The adder delegates let callers create each child once, through addListLevelProperties and
 * addTextProperties, which throw if that child already exists.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;

/// <summary>
/// Models the list level style bullet info
/// </summary>
public class ListLevelStyleBullet extends AnimationElement {
    /**
     * Holds an unsigned 32-bit number in a long; the mask in readAttributes keeps a parsed value
     * between 0 and 4294967295.
     */
    private long level;
    private String styleName;
    private char bulletChar;
    private String numPrefix;
    private String numSuffix;
    private String relativeSize;
    private ListLevelStyleProperties listLevelProperties;
    private TextPropertiesElement textProperties;

    private ListLevelStyleProperties.ListLevelElementBase listLevelPropertiesAdder;
    private ListLevelStyleProperties.ListLevelElementHandler listLevelPropertiesSetter;
    private TextPropertiesElement.Creator textPropertiesAdder;
    private TextPropertiesElement.Loader textPropertiesSetter;

    @Override
    protected void initDefaults() {
        // The bullet starts as the zero char, and writeElement writes text:bullet-char even then,
        // so an instance never given a bullet still emits that attribute with whatever fromChar
        // makes of the zero char.
        bulletChar = 0;
    }

    @Override
    protected void initDelegates() {
        // create() forwards to addListLevelProperties, so a second call through this delegate
        // throws just as a second direct add does.
        listLevelPropertiesAdder = new ListLevelStyleProperties.ListLevelElementBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleBulletElementData.AddListLevelPropertiesInternal()";
            }

            @Override
            public ListLevelStyleProperties create() {
                return addListLevelProperties();
            }
        };

        // The setter delegates supply only an identifier string; this class gives them no set
        // behaviour.
        listLevelPropertiesSetter = new ListLevelStyleProperties.ListLevelElementHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleBulletElementData.SetListLevelPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleListLevelPropertiesContentElementData)";
            }
        };

        textPropertiesAdder = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleBulletElementData.AddTextPropertiesInternal()";
            }

            @Override
            public TextPropertiesElement create() {
                return addTextProperties();
            }
        };

        textPropertiesSetter = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleBulletElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    /**
     * The first two entries are child element local names used by parseContent, and the rest are
     * attribute names used by readAttributes; because the two share one index space, the attribute
     * cases start at 2.
     */
    private static final NameTable attributeNames = new NameTable(
            "list-level-properties",
            "text-properties",
            "text:level",
            "text:style-name",
            "text:bullet-char",
            "style:num-prefix",
            "style:num-suffix",
            "text:bullet-relative-size");

    @Override
    protected void parseContent(XmlReader reader) {
        String quitTag = reader.getLocalName();
        readAttributes(reader);
        if (reader.isEmptyElement())
            return;

        // After a skipped subtree the reader already stands on the next node
        boolean skipped = false;
        // Node type 15 is an end element; stop at the one closing this element
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), quitTag))) {
            skipped = false;
            switch (reader.getNodeType()) {
                case 1: { // element
                    // Children are matched on local name only. A repeated list-level-properties or
                    // text-properties child replaces the object built from the earlier one,
                    // whereas the add methods refuse a second child.
                    switch (attributeNames.indexOf(reader.getLocalName())) {
                        case 0:
                            // The child's constructor reads its whole subtree, so skipped stays
                            // false and the next read moves past the child's end tag.
                            listLevelProperties = new ListLevelStyleProperties(reader);
                            break;
                        case 1:
                            textProperties = new TextPropertiesElement(reader);
                            break;
                        default:
                            reader.skip();
                            skipped = true;
                            break;
                    }
                    break;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {
            // Skip namespace definitions
            if ("xmlns".equals(reader.getPrefix()))
                continue;

            // Indices 0 and 1 are element names and have no case here, so attributes bearing those
            // names are ignored.
            switch (attributeNames.indexOf(readLocalName(reader))) {
                case 2:
                    // The mask keeps only the low 32 bits, so a sign-extended result such as -1
                    // becomes 4294967295 instead of a negative long.
                    level = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                    break;
                case 3:
                    styleName = reader.getValue();
                    break;
                case 4:
                    bulletChar = LongConverter.toChar(reader.getValue());
                    break;
                case 5:
                    numPrefix = reader.getValue();
                    break;
                case 6:
                    numSuffix = reader.getValue();
                    break;
                case 7:
                    relativeSize = reader.getValue();
                    break;
            }
        }
        reader.moveToElement();
    }

    /// <summary>
    /// Initializes a new instance of the 'ListLevelStyleBullet' class.
    /// </summary>
    public ListLevelStyleBullet(XmlReader reader) {
        initFromReader(reader);
    }

    /// <summary>
    /// Initializes a new instance of the 'ListLevelStyleBullet' class.
    /// </summary>
    public ListLevelStyleBullet() {
        initEmpty();
    }

    /// <summary>
    /// Element writer
    /// </summary>
    /// <param name="w"> XML writer</param>
    @Override
    public void writeElement(String ns, XmlWriter w, String localName) {
        w.writeStartElement(ns, localName, null);
        // The level is always written; it is 0 when it was never set or read.
        w.writeAttributeString("text:level", LongConverter.fromUInt32(level));
        if (styleName != null)
            w.writeAttributeString("text:style-name", styleName);

        w.writeAttributeString("text:bullet-char", LongConverter.fromChar(bulletChar));
        if (numPrefix != null)
            w.writeAttributeString("style:num-prefix", numPrefix);

        if (numSuffix != null)
            w.writeAttributeString("style:num-suffix", numSuffix);

        if (relativeSize != null)
            w.writeAttributeString("text:bullet-relative-size", relativeSize);

        // The child elements are written only after every attribute call, so all the attributes
        // attach to this element's start tag.
        if (listLevelProperties != null)
            listLevelProperties.writeElement("style", w, "list-level-properties");

        // The text properties follow the list-level properties, and both are written with the
        // style prefix whatever prefix they were read with.
        if (textProperties != null)
            textProperties.writeElement("style", w, "text-properties");
        w.writeEndElement();
    }

    public final ListLevelStyleProperties.ListLevelElementBase getListLevelPropertiesAdder() {
        return listLevelPropertiesAdder;
    }

    /** The maker of the level's style:list-level-properties (as getListLevelPropertiesAdder). */
    public final ListLevelStyleProperties.ListLevelElementBase getListLevelPropertiesFactory() {
        return getListLevelPropertiesAdder();
    }

    /**
     * Enforces at most one list-level-properties child: the first call stores a new empty object
     * and returns it for the caller to fill, and a later call throws BaseException and leaves the
     * existing object in place.
     */
    private ListLevelStyleProperties addListLevelProperties() {
        if (listLevelProperties != null)
            throw new BaseException("Only one <list_level_properties> element can be added.");

        listLevelProperties = new ListLevelStyleProperties();
        return listLevelProperties;
    }

    public final TextPropertiesElement.Creator getTextPropertiesAdder() {
        return textPropertiesAdder;
    }

    /** The maker of the level's style:text-properties (as getTextPropertiesAdder). */
    public final TextPropertiesElement.Creator getTextPropertiesFactory() {
        return getTextPropertiesAdder();
    }

    /**
     * Uses the same rule for text-properties: the first call creates and returns the child, and
     * any later call throws while an instance is held.
     */
    private TextPropertiesElement addTextProperties() {
        if (textProperties != null)
            throw new BaseException("Only one <text_properties> element can be added.");

        textProperties = new TextPropertiesElement();
        return textProperties;
    }

    /// <summary>
    /// Specifies a required level value.
    /// </summary>
    public final long getLevel() {
        return level;
    }

    /**
     * There is no range check here, so values above 4294967295 are stored as given and later
     * passed unchanged to fromUInt32.
     */
    public final void setLevel(long value) {
        level = value;
    }

    /// <summary>
    /// Specifies a bullet char.
    /// </summary>
    public final char getBulletChar() {
        return bulletChar;
    }

    public final void setBulletChar(char value) {
        bulletChar = value;
    }

    /// <summary>
    /// Represents the list level properties of the specified list style.
    /// </summary>
    public final ListLevelStyleProperties getListLevelProperties() {
        // Returns null until the child has been parsed from XML or created through the adder.
        return listLevelProperties;
    }

    /// <summary>
    /// Represents the text properties of the specified list style.
    /// </summary>
    public final TextPropertiesElement getTextProperties() {
        return textProperties;
    }
}
