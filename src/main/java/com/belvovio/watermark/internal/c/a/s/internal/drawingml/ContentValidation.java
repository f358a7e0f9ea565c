/*
 * Reads and writes a content-validation element: attributes for a table name, a condition, a base
 * cell address, an allow-empty-cell flag and a display-list sort order, plus optional
 * help-message, error-message, error-macro and event-listeners children. parseContent first reads
 * the attributes through parseAttributes, then walks the child nodes until the element's own end
 * tag, building one object per recognised child and skipping the rest. One NameTable serves both
 * passes: element local names sit at indices 0 to 3 and prefixed attribute names at 4 to 8.
 * writeElement emits the data back, leaving out attributes that still hold their default value and
 * optional children that are null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

public class ContentValidation extends AnimationElement {
    private String tableName;
    private String condition;
    private String baseCellAddress;
    private boolean allowEmptyCell;
    /**
     * Holds an int code produced by SortOrder.parse, not the attribute text; SortOrder.format
     * turns it back into text when writing.
     */
    private int displayList;
    private HelpMessageElement helpMessage;
    private ErrorMacroElement errorMacro;
    private EventListeners eventListeners;
    /**
     * The error message is wrapped with its element name as key; writeElement looks that key up in
     * CHILD_ELEMENT_NAMES to pick how to write it.
     */
    private ColorChoice2 errorMessage;
    /**
     * Of the delegate fields, each one returns a fixed identifier string; only errorMessageAdder
     * also builds an object, by forwarding to createErrorMessage.
     */
    private HelpMessageElement.HelpMessageElementFactory helpMessageAdder;
    private HelpMessageElement.AppendParagraphDelegate helpMessageSetter;
    private EventListeners.AddDelegate eventListenersAdder;
    private EventListeners.AppendDelegate eventListenersSetter;
    private ColorChoice2.ElementFactory errorMessageAdder;

    /**
     * Computed once when the class loads; it serves both as the default in initDefaults and as the
     * value that writeElement leaves out.
     */
    public static final int DISPLAY_LIST_UNSORTED = SortOrder.parse("unsorted");

    private static final NameTable CHILD_ELEMENT_NAMES;

    static
    {
        // Index order matters: the switches below match on these positions, so inserting a name
        // shifts every later case.
        CHILD_ELEMENT_NAMES = new NameTable("help-message", "error-message", "error-macro", "event-listeners",
                "table:name",
                "table:condition",
                "table:base-cell-address",
                "table:allow-empty-cell",
                "table:display-list"
            );
    }

    @Override
    protected void parseContent(XmlReader reader)
    {
        // Kept so the loop can recognise the closing tag of this element among the nodes it reads.
        String startElementName = reader.getLocalName();
        parseAttributes(reader);
        // A self-closing element has neither children nor an end tag, so reading on would consume
        // nodes that belong to the parent.
        if (reader.isEmptyElement())
        {
            return;
        }

        // after a skipped child the reader already stands on the next node
        boolean isUnknownContent = false;
        // After reader.skip() the reader is already on the next node, so read() is not called;
        // calling it would step over that node, which could be a sibling child or this element's
        // end tag.
        while ((isUnknownContent && !reader.isEof()) || reader.read())
        {
            isUnknownContent = false;
            // node type 15: end element
            if (reader.getNodeType() == 15
                && StringHelper.equals(reader.getLocalName(), startElementName))
            {
                break;
            }

            // node type 1: element
            if (reader.getNodeType() != 1)
            {
                continue;
            }

            // Local names carry no prefix, so only indices 0 to 3 can match here; a child whose
            // local name matches none of them is skipped.
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getLocalName()))
            {
                case 0:
                    // A repeated help-message child replaces the earlier one, so the last
                    // occurrence wins; the same holds for the other three children.
                    helpMessage = new HelpMessageElement(reader);
                    break;
                case 1:
                    // The key "error-message" sits at index 1, the case writeElement uses to write
                    // this child back.
                    errorMessage = ColorChoice2.create("error-message", new ErrorMessageElement(reader));
                    break;
                case 2:
                    errorMacro = new ErrorMacroElement(reader);
                    break;
                case 3:
                    eventListeners = new EventListeners(reader);
                    break;
                default:
                    reader.skip();
                    isUnknownContent = true;
                    break;
            }
        }
    }

    private void parseAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            // Namespace declarations also show up as attributes; they are passed over so they are
            // never matched against the table.
            if ("xmlns".equals(reader.getPrefix()))
            {
                continue;
            }

            // The full prefixed name is matched, e.g. "table:condition" gives index 5 and sets
            // condition; attributes with other names are ignored and keep their defaults.
            switch (CHILD_ELEMENT_NAMES.indexOf(reader.getName()))
            {
                case 4:
                    tableName = reader.getValue();
                    break;
                case 5:
                    condition = reader.getValue();
                    break;
                case 6:
                    baseCellAddress = reader.getValue();
                    break;
                case 7:
                    // Turns the attribute text into a boolean through LongConverter.
                    allowEmptyCell = LongConverter.toBoolean(reader.getValue());
                    break;
                case 8:
                    displayList = SortOrder.parse(reader.getValue());
                    break;
            }
        }

        // Returns the reader from the last attribute to the element node, so isEmptyElement and
        // read in parseContent work from the element itself.
        reader.moveToElement();
    }

    public ContentValidation(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ContentValidation()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Absent attributes keep these values; writeElement compares against them to decide what
        // to leave out.
        this.allowEmptyCell = true;
        this.displayList = DISPLAY_LIST_UNSORTED;
    }

    @Override
    protected void initDelegates()
    {
        this.helpMessageAdder = new HelpMessageElement.HelpMessageElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationElementData.AddHelpMessageInternal()";
            }
        };

        this.helpMessageSetter = new HelpMessageElement.AppendParagraphDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationElementData.SetHelpMessageInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_HelpMessageElementData)";
            }
        };

        this.eventListenersAdder = new EventListeners.AddDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationElementData.AddEventListenersInternal()";
            }
        };

        this.eventListenersSetter = new EventListeners.AppendDelegate() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };

        this.errorMessageAdder = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odftbl_CT_ContentValidationElementData.AddErrorMessageInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String propertyName) {
                // Lets a caller that only has the delegate create the error message; the
                // one-instance rule and the name check apply here too.
                return createErrorMessage(propertyName);
            }
        };
    }

    @Override
    protected void initEmptyState()
    {
        // An empty instance gets an error-macro object up front, because writeElement writes
        // error-macro without testing it for null.
        this.errorMacro = new ErrorMacroElement();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String elementName)
    {
        writer.writeStartElement(prefix, elementName, null);
        writer.writeAttributeString("table:name", tableName);
        if (condition != null)
        {
            writer.writeAttributeString("table:condition", condition);
        }
        if (baseCellAddress != null)
        {
            writer.writeAttributeString("table:base-cell-address", baseCellAddress);
        }
        // Only the non-default value is written: a parsed "false" gives false and is written as
        // "false", while "true" matches the default and produces no attribute.
        if (!allowEmptyCell)
        {
            writer.writeAttributeString("table:allow-empty-cell",
                allowEmptyCell ? "true" : "false");
        }
        // For example, a display-list equal to the SortOrder code of "unsorted" writes nothing;
        // any other code is written through SortOrder.format.
        if (displayList != DISPLAY_LIST_UNSORTED)
        {
            writer.writeAttributeString("table:display-list",
                SortOrder.format(displayList));
        }

        if (helpMessage != null)
        {
            helpMessage.writeElement("table", writer, "help-message");
        }

        if (errorMessage != null)
        {
            // Index 1 is the "error-message" key that both creation paths use; any other key
            // writes nothing.
            switch (CHILD_ELEMENT_NAMES.indexOf(errorMessage.getKey()))
            {
                case 1:
                    ((ErrorMessageElement) errorMessage.getElement()).writeElement(
                        "table", writer, errorMessage.getKey());
                    break;
            }
        }

        // Children are written in the fixed order help-message, error-message, error-macro,
        // event-listeners, each under its own prefix.
        errorMacro.writeElement("table", writer, "error-macro");
        if (eventListeners != null)
        {
            eventListeners.writeElement("office", writer, "event-listeners");
        }

        writer.writeEndElement();
    }

    private ColorChoice2 createErrorMessage(String propertyName)
    {
        // Only one error message may exist per instance; a second call throws instead of replacing
        // the first.
        if (errorMessage != null)
        {
            throw new BaseException("ErrorMessage already is initialized.");
        }

        // Only the name "error-message" is accepted; any other name, including an attribute name
        // in the table, ends in the "Wrong element" exception.
        switch (CHILD_ELEMENT_NAMES.indexOf(propertyName))
        {
            case 1:
                errorMessage = ColorChoice2.create("error-message", new ErrorMessageElement());
                return errorMessage;
        }

        throw new BaseException(StringHelper.concatAll("Wrong element: ", propertyName));
    }

    public static abstract class AddDelegate extends Delegate {}
    public static abstract class AppendDelegate extends Delegate {}

    public static abstract class AddContentValidationDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }

    public static abstract class AppendContentValidationDelegate extends com.belvovio.watermark.internal.system.Delegate
    {
    }
}
