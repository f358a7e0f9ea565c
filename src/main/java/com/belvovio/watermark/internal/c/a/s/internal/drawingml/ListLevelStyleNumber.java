/*
 * Models one numbered list level: its attributes, plus at most one list-level-properties child and
 * one text-properties child. parseAttributes fills the fields from prefixed attribute names.
 * parseContent builds each known child from the same reader and skips the rest. For callers that
 * assemble a level in code, initDelegates wraps the private create methods in factory objects
 * exposed by getters; these add a child and refuse a second one. writeElement writes text:level
 * every time, and the other attributes only when they differ from their unset or default values.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ListLevelStyleNumber extends XmlElementBase {
    /**
     * Parsed values are masked to the unsigned 32-bit range 0 to 4294967295.
     */
    private long level;
    private String styleName;
    private String numFormat;
    /**
     * Three-state like the fixed flags elsewhere: -1 when absent, 1 written as true, anything else
     * as false.
     */
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    /**
     * Defaults to 1, and writeElement omits the attribute while it is 1.
     */
    private long displayLevels;
    private long startValue;
    private ListLevelStyleProperties listLevelProperties;
    private TextPropertiesElement textProperties;
    private ListLevelStyleProperties.ListLevelElementBase listLevelPropertiesFactory;
    private ListLevelStyleProperties.ListLevelElementHandler listLevelPropertiesSetter;
    private TextPropertiesElement.Creator textPropertiesFactory;
    private TextPropertiesElement.Loader textPropertiesSetter;
    /**
     * One table serves two lookups. Child elements are matched by local name at indexes 0 and 1;
     * attributes are matched by qualified name at indexes 2 to 9.
     */
    private static final NameTable ATTRIBUTE_NAMES = new NameTable("list-level-properties",
            "text-properties", "text:level", "text:style-name", "style:num-format",
            "style:num-letter-sync", "style:num-prefix", "style:num-suffix", "text:display-levels",
            "text:start-value");


    @Override
    protected void parseContent(XmlReader reader) {
        // Captured before attribute parsing moves the reader. The loop runs until the end element
        // of this name.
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
            // Cleared each pass. A true value means the previous pass skipped an element, so
            // hasNext was not called and the reader still stands on the node after it.
            skipRead = false;
            // Node type 1 is an element
            if (reader.getNodeType() == 1) {
                // Local names are used here, so the children match whatever namespace prefix the
                // document gives them.
                switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 0:
                        // The child constructor reads its own element from the shared reader. A
                        // second list-level-properties child replaces the first, because no
                        // duplicate check is made while parsing.
                        listLevelProperties = new ListLevelStyleProperties(reader);
                        continue;
                    case 1:
                        textProperties = new TextPropertiesElement(reader);
                        continue;
                    default:
                        // Unknown children are skipped. Text nodes get no branch and are passed
                        // over on the next pass.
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
                case 2:
                    // Example: "3" gives 3, while "-1" is masked to 4294967295 instead of staying
                    // negative.
                    level = LongConverter.parseLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 3:
                    styleName = reader.getValue();
                    break;
                case 4:
                    numFormat = reader.getValue();
                    break;
                case 5:
                    numLetterSync = parseBoolean(reader.getValue());
                    break;
                case 6:
                    numPrefix = reader.getValue();
                    break;
                case 7:
                    numSuffix = reader.getValue();
                    break;
                case 8:
                    displayLevels = LongConverter.parseLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                case 9:
                    startValue = LongConverter.parseLong(reader.getValue()) & 0xFFFFFFFFL;
                    break;
                default:
                    continue;
            }
        }

        // Returns the reader from the attributes to the element, which parseContent relies on for
        // isEmptyElement.
        reader.moveToElement();
    }

    public ListLevelStyleNumber(XmlReader reader) {
        initFromReader(reader);
    }

    public ListLevelStyleNumber() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // numLetterSync marks itself absent. displayLevels and startValue take 1, the value
        // writeElement treats as the default and omits. level keeps Java's 0, which is still
        // written.
        numLetterSync = -1;
        displayLevels = 1L;
        startValue = 1L;
    }

    @Override
    protected void initDelegates() {
        // Each factory exposes a fixed id string plus a create method. create calls the private
        // method that adds the child to this instance.
        this.listLevelPropertiesFactory = new ListLevelStyleProperties.ListLevelElementBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleNumberElementData.AddListLevelPropertiesInternal()";
            }


            @Override
            public ListLevelStyleProperties create() {
                return createListLevelProperties();
            }
        };
        // The setter objects supply only their id string.
        this.listLevelPropertiesSetter = new ListLevelStyleProperties.ListLevelElementHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleNumberElementData.SetListLevelPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleListLevelPropertiesContentElementData)";
            }
        };
        this.textPropertiesFactory = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleNumberElementData.AddTextPropertiesInternal()";
            }


            @Override
            public TextPropertiesElement create() {
                return createTextProperties();
            }
        };
        this.textPropertiesSetter = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_ListLevelStyleNumberElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String elementLocalName) {
        writer.writeStartElement(nsPrefix, elementLocalName, null);
        // Written unconditionally, so a level never parsed or set comes out as 0.
        writer.writeAttribute("text:level", LongConverter.toString(level));
        if (styleName != null) {
            writer.writeAttribute("text:style-name", styleName);
        }
        if (numFormat != null) {
            writer.writeAttribute("style:num-format", numFormat);
        }
        if (numLetterSync != -1) {
            writer.writeAttribute("style:num-letter-sync", numLetterSync == 1 ? "true" : "false");
        }
        if (numPrefix != null) {
            writer.writeAttribute("style:num-prefix", numPrefix);
        }
        if (numSuffix != null) {
            writer.writeAttribute("style:num-suffix", numSuffix);
        }
        // Compares only the low 32 bits. Parsed values are already inside that range, so for them
        // the mask changes nothing.
        if ((displayLevels & 0xFFFFFFFFL) != 1L) {
            writer.writeAttribute("text:display-levels", LongConverter.toString(displayLevels));
        }
        if ((startValue & 0xFFFFFFFFL) != 1L) {
            writer.writeAttribute("text:start-value", LongConverter.toString(startValue));
        }
        if (listLevelProperties != null) {
            // Both children are written with the style prefix, after all attributes, properties
            // first.
            listLevelProperties.writeElement("style", writer, "list-level-properties");
        }
        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }

        writer.writeEndElement();
    }

    public final ListLevelStyleProperties.ListLevelElementBase getListLevelPropertiesFactory() {
        return this.listLevelPropertiesFactory;
    }

    /**
     * Backs the list-level-properties factory. A second call throws rather than replacing the
     * first child; a child added by parsing also counts.
     */
    private ListLevelStyleProperties createListLevelProperties() {
        if (listLevelProperties != null) {
            throw new BaseException("Only one <list_level_properties> element can be added.");
        }
        listLevelProperties = new ListLevelStyleProperties();
        return listLevelProperties;
    }

    public final TextPropertiesElement.Creator getTextPropertiesFactory() {
        return this.textPropertiesFactory;
    }

    /**
     * Same rule as createListLevelProperties: at most one text-properties child per level, and a
     * second request throws.
     */
    private TextPropertiesElement createTextProperties() {
        if (textProperties != null) {
            throw new BaseException("Only one <text_properties> element can be added.");
        }
        textProperties = new TextPropertiesElement();
        return textProperties;
    }

    public final long getLevel() {
        return level;
    }

    public final void setLevel(long value) {
        level = value;
    }

    public final String getNumFormat() {
        return numFormat;
    }

    public final void setNumFormat(String value) {
        numFormat = value;
    }

    public final String getNumPrefix() {
        return numPrefix;
    }

    public final void setNumPrefix(String value) {
        numPrefix = value;
    }

    public final String getNumSuffix() {
        return numSuffix;
    }

    public final void setNumSuffix(String value) {
        numSuffix = value;
    }

    public final TextPropertiesElement getTextPropertiesElement() {
        return textProperties;
    }

}
