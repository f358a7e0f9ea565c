/*
 * Models an outline level style element: eight attributes (level, style name, number format,
 * letter-sync flag, prefix, suffix, display levels and start value), plus at most one
 * list-level-properties child and one text-properties child. parseContent reads the attributes,
 * then builds a child object directly from the reader for each of the two known child elements and
 * skips all others. writeElement writes the attributes first and the children after them. Level is
 * always written; every other attribute and child is written only when it is non-null or differs
 * from its default. The add delegates built in initDelegates create a missing child through
 * addListLevelProperties or addTextProperties, which refuse to create a second one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class OutlineLevelStyle extends XmlElementBase {

    /**
     * Unsigned 32-bit value held in a long. initDefaults does not touch it, so without the
     * attribute it keeps Java's default of 0, and that 0 is still written.
     */
    private long level;
    private String styleName;
    private String numFormat;
    /**
     * -1 means unset; 1 is written as "true" and any other value as "false".
     */
    private byte numLetterSync;
    private String numPrefix;
    private String numSuffix;
    /**
     * Defaults to 1 and is written only when it holds some other value.
     */
    private long displayLevels;
    /**
     * Defaults to 1 and is written only when it holds some other value.
     */
    private long startValue;
    /**
     * Set either by parsing a list-level-properties child or by addListLevelProperties; a second
     * parsed child overwrites the first, while a second add throws.
     */
    private ListLevelStyleProperties listLevelProperties;
    /**
     * Set either by parsing a text-properties child or by addTextProperties, with the same
     * replace-on-parse and throw-on-add rules.
     */
    private TextPropertiesElement textProperties;

    /**
     * Built in initDelegates. The add delegates create a child through this class's add methods;
     * the set delegates supply only an identifier string.
     */
    private ListLevelStyleProperties.ListLevelElementBase addListLevelPropertiesDelegate;
    private ListLevelStyleProperties.ListLevelElementHandler setListLevelPropertiesDelegate;
    private TextPropertiesElement.Creator addTextPropertiesDelegate;
    private TextPropertiesElement.Loader setTextPropertiesDelegate;

    /**
     * Indices 0 and 1 are child element local names used in parseContent, and 2 to 9 are prefixed
     * attribute names used in parseAttributes, so each switch handles only its own range.
     */
    private static final NameTable attributeNames = new NameTable(
            "list-level-properties",

            "text-properties",

            "text:level",

            "text:style-name",

            "style:num-format",

            "style:num-letter-sync",

            "style:num-prefix",

            "style:num-suffix",

            "text:display-levels",

            "text:start-value"

    );

    @Override
    protected void parseContent(XmlReader reader) {
        String localName = reader.getLocalName();
        parseAttributes(reader);
        if (reader.isEmptyElement()) {
            return;
        }
        // set when skipping a child element has already moved the reader on
        boolean skipped = false;
        // When the previous pass skipped a child, read() is not called again because the reader
        // has already moved on.
        while ((skipped && !reader.isEof() || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), localName))) {
            skipped = false;

            if (reader.getNodeType() == 1) {

                // A recognised child is parsed by its own constructor from the current reader
                // position; skipped stays false, so the next pass calls read().
                switch (attributeNames.indexOf(reader.getLocalName())) {

                    case 0:
                        listLevelProperties = new ListLevelStyleProperties(reader);
                        continue;

                    case 1:
                        textProperties = new TextPropertiesElement(reader);
                        continue;

                    default:
                        // Any other child element is skipped with its whole subtree.
                        reader.skipCurrentElement();
                        skipped = true;
                        continue;
                }

            }
        }
    }

    private void parseAttributes(XmlReader reader) {
        while (reader.moveToNextAttribute()) {

            // skip xmlns declaration
            if ("xmlns".equals(reader.getPrefix())) {
                continue;
            }

            String shortName = reader.getName();
            // Cases start at 2 because indices 0 and 1 are the element names, which attributes
            // never use.
            switch (attributeNames.indexOf(shortName)) {

                case 2:
                    // Masking with 0xffffffffL keeps the value within 0 to 4294967295, so a 32-bit
                    // result with every bit set becomes 4294967295 instead of -1.
                    level = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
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
                    // Same unsigned conversion as level; the result is later compared against the
                    // default 1 when writing.
                    displayLevels = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                    break;

                case 9:
                    startValue = LongConverter.toUInt32(reader.getValue()) & 0xffffffffL;
                    break;
            }
        }
        // Returns the reader to the element so that parseContent's empty-element test and child
        // reading start there.
        reader.moveToElement();
    }

    public OutlineLevelStyle(XmlReader reader) {
        initFromReader(reader);
    }

    public OutlineLevelStyle() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Sets the absent marks before parsing; displayLevels and startValue start at 1, which
        // writeElement omits.
        numLetterSync = -1;

        displayLevels = 1;
        startValue = 1;
    }

    @Override
    protected void initDelegates() {

        // Lets code that holds only the delegate create the list-level-properties child; a second
        // call throws.
        addListLevelPropertiesDelegate = new ListLevelStyleProperties.ListLevelElementBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OutlineLevelStyleElementData.AddListLevelPropertiesInternal()";
            }

            @Override
            public ListLevelStyleProperties create() {
                return addListLevelProperties();
            }
        };

        // Has no body beyond its identifier string.
        setListLevelPropertiesDelegate = new ListLevelStyleProperties.ListLevelElementHandler() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OutlineLevelStyleElementData.SetListLevelPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleListLevelPropertiesContentElementData)";
            }
        };

        // Lets code that holds only the delegate create the text-properties child; a second call
        // throws.
        addTextPropertiesDelegate = new TextPropertiesElement.Creator() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OutlineLevelStyleElementData.AddTextPropertiesInternal()";
            }

            @Override
            public TextPropertiesElement create() {
                return addTextProperties();
            }
        };

        setTextPropertiesDelegate = new TextPropertiesElement.Loader() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_OutlineLevelStyleElementData.SetTextPropertiesInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftext_CT_StyleTextPropertiesContentElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    @Override
    public void writeElement(String nsPrefix, XmlWriter writer, String localName) {
        writer.writeStartElement(nsPrefix, localName, null);

        // Written without any check, so a level of 0 appears in the output too.
        writer.writeAttributeString("text:level", LongConverter.uintToString(level));

        if (styleName != null) {
            writer.writeAttributeString("text:style-name", styleName);
        }

        if (numFormat != null) {
            writer.writeAttributeString("style:num-format", numFormat);
        }

        if (numLetterSync != -1) {
            writer.writeAttributeString("style:num-letter-sync", (numLetterSync == 1) ? "true" : "false");
        }

        if (numPrefix != null) {
            writer.writeAttributeString("style:num-prefix", numPrefix);
        }

        if (numSuffix != null) {
            writer.writeAttributeString("style:num-suffix", numSuffix);
        }

        // The mask limits the test to the low 32 bits; text:display-levels="1" read in is dropped
        // on output, while "3" is written.
        if ((displayLevels & 0xffffffffL) != 1L) {
            writer.writeAttributeString("text:display-levels", LongConverter.uintToString(displayLevels));
        }

        if ((startValue & 0xffffffffL) != 1L) {
            writer.writeAttributeString("text:start-value", LongConverter.uintToString(startValue));
        }

        // Children come after every attribute because no attribute can be written once a child
        // element has begun. They use prefix style and the same local names that parseContent
        // recognises, so they are found again on re-reading.
        if (listLevelProperties != null) {
            listLevelProperties.writeElement("style", writer, "list-level-properties");
        }

        if (textProperties != null) {
            textProperties.writeElement("style", writer, "text-properties");
        }

        writer.writeEndElement();
    }

    /**
     * Creates the child only when none exists yet; an existing child, whether parsed or added
     * earlier, makes this throw BaseException instead of being replaced.
     */
    private ListLevelStyleProperties addListLevelProperties() {
        if (listLevelProperties != null)
            throw new BaseException("Only one <list_level_properties> element can be added.");
        listLevelProperties = new ListLevelStyleProperties();
        return listLevelProperties;
    }

    /**
     * Same rule as addListLevelProperties, applied to the text-properties child.
     */
    private TextPropertiesElement addTextProperties() {
        if (textProperties != null)
            throw new BaseException("Only one <text_properties> element can be added.");
        textProperties = new TextPropertiesElement();
        return textProperties;
    }

    /**
     * Empty abstract Delegate subclasses with no members of their own.
     */
    public static abstract class LevelPropertiesSetter extends Delegate {
    }

    public static abstract class LevelPropertiesDelegate extends Delegate {
    }
}
