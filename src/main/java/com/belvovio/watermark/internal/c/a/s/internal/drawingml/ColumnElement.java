/*
 * Reads and writes a column element that holds four optional string attributes and an ordered list
 * of form controls of eight kinds. parseContent stores the attributes, then turns each recognized
 * child into the matching control object. It wraps each control in a ColorChoice2 tagged with its
 * element name and appends it to controls. writeElement replays that list in order, using the tag
 * to pick the concrete type to cast to. addColumnItem, reached through columnItemDelegate, appends
 * a new empty control by name. A single name table drives all of these: positions 0 to 7 are
 * control names and 8 to 11 are attribute names.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

import java.util.Iterator;

public class ColumnElement extends AnimationElement
{
    private String formName;
    private String controlImplementation;
    private String label;
    private String textStyleName;
    /**
     * Keeps controls in document order, duplicates included; initDefaults creates it, and it must
     * exist before parseContent or addColumnItem append to it.
     */
    private ResizableList<ColorChoice2> controls;

    /**
     * Follows the same reading pattern as CheckboxElement2.parseContent: capture the element name,
     * read the attributes, then examine children until the end node of that name.
     */
    @Override
    protected void parseContent(XmlReader reader) {
        String endTag = reader.getName();
        parseAttributes(reader);

        // empty element
        if (reader.isEmptyElement()) {
            // A self-closing column has no controls, so the list stays as initDefaults created it.
            return;
        }

        // Set after skip, so the next loop test checks only isAtEnd and leaves the reader where
        // skip put it.
        boolean mustSkipToNext = false;
        // node type 1 is an element start, 15 an element end
        while ((mustSkipToNext && !reader.isAtEnd() || reader.canRead())
            && !(reader.getNodeType() == 15 && StringHelper.equals(
                reader.getName(), endTag))) {
            mustSkipToNext = false;

            if (reader.getNodeType() == 1) {
                // Local names at positions 0 to 7 select the control type; each control is built
                // from the reader and stored with its tag. For example, a listbox child gives
                // index 6 and a ListboxElement tagged listbox.
                switch (controlNames.indexOf(reader.getLocalName())) {
                    case 0:
                        FormTextBox textBox = new FormTextBox(reader);
                        controls.addItem(ColorChoice2.create("text", textBox));

                        break;
                    case 1:
                        TextareaElement textarea = new TextareaElement(reader);
                        controls.addItem(ColorChoice2.create("textarea", textarea));

                        break;
                    case 2:
                        FormattedTextElement formattedText = new FormattedTextElement(reader);
                        controls.addItem(ColorChoice2.create("formatted-text", formattedText));

                        break;
                    case 3:
                        FormNumberElement number = new FormNumberElement(reader);
                        controls.addItem(ColorChoice2.create("number", number));

                        break;
                    case 4:
                        DateControlElement date = new DateControlElement(reader);
                        controls.addItem(ColorChoice2.create("date", date));

                        break;
                    case 5:
                        ComboboxElement combobox = new ComboboxElement(reader);
                        controls.addItem(ColorChoice2.create("combobox", combobox));

                        break;
                    case 6:
                        ListboxElement listbox = new ListboxElement(reader);
                        controls.addItem(ColorChoice2.create("listbox", listbox));

                        break;
                    case 7:
                        CheckboxElement2 checkbox = new CheckboxElement2(reader);
                        controls.addItem(ColorChoice2.create("checkbox", checkbox));

                        break;

                    default:
                        // Children that are not one of the eight control kinds are skipped and not
                        // stored.
                        reader.skip();
                        mustSkipToNext = true;

                        break;
                }
            }
        }
    }

    /**
     * Stores form:name, form:control-implementation, form:label and form:text-style-name
     * (positions 8 to 11); other names are ignored, and a repeated one keeps its last value.
     */
    private void parseAttributes(XmlReader reader) {
        while (reader.moveNextAttribute()) {
            if ("xmlns".equals(reader.getAttributeName())) {
                continue;
            }

            switch (controlNames.indexOf(reader.getName())) {

                case 8:
                    formName = reader.getAttributeValue();

                    break;
                case 9:
                    controlImplementation = reader.getAttributeValue();

                    break;
                case 10:
                    label = reader.getAttributeValue();

                    break;
                case 11:
                    textStyleName = reader.getAttributeValue();

                    break;
                default:
                    break;
            }
        }
        // Puts the reader back on the element, so parseContent can test isEmptyElement and read
        // the children.
        reader.moveToElement();
    }

    public ColumnElement(XmlReader reader) {
        initFromReader(reader);
    }

    public ColumnElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Starts empty; every parsed child and every addColumnItem call appends here.
        controls = new ResizableList<ColorChoice2>();
    }

    @Override
    protected void initDelegates() {
        // createElement forwards to addColumnItem, so a control added by name through this
        // delegate lands in this element's list.
        columnItemDelegate = new ColorChoice2.ElementFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfform_CT_ColumnElementData.AddColumnControlInternal(System.String)";
            }

            @Override
            public ColorChoice2 createElement(String name) {
                return addColumnItem(name);
            }
        };
    }

    @Override
    protected void initEmptyState() {

    }

    /**
     * Writes only the attributes that are not null, then each control in list order under the form
     * prefix with its stored tag as the element name.
     */
    @Override
    public void writeElement(String ns, XmlWriter writer, String name) {
        writer.writeStartElement(ns, name, null);
        if (formName != null) {
            writer.writeAttribute("form:name", formName);
        }
        if (controlImplementation != null) {
            writer.writeAttribute("form:control-implementation", controlImplementation);
        }
        if (label != null) {
            writer.writeAttribute("form:label", label);
        }
        if (textStyleName != null) {
            writer.writeAttribute("form:text-style-name", textStyleName);
        }
        Iterator iterator = controls.getEnumerator();
        try {
            while (iterator.hasNext()) {
                ColorChoice2 control = (ColorChoice2) iterator.next();
                // The stored tag decides the cast; a tag outside positions 0 to 7 matches no case,
                // and that entry is not written.
                switch (controlNames.indexOf(control.getName())) {
                    case 0:
                        ((FormTextBox) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                    case 1:
                        ((TextareaElement) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                    case 2:
                        ((FormattedTextElement) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                    case 3:
                        ((FormNumberElement) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                    case 4:
                        ((DateControlElement) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                    case 5:
                        ((ComboboxElement) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                    case 6:
                        ((ListboxElement) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                    case 7:
                        ((CheckboxElement2) control.getElement()).writeElement("form", writer, control.getName());

                        break;
                }
            }
        } finally {
            // Runs even if writing a control throws, disposing the iterator when it implements
            // Disposable.
            if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        writer.writeEndElement();
    }

    /**
     * The child switch, the attribute switch, writeElement and addColumnItem all share these
     * positions, so reordering the names shifts every one of their case numbers.
     */
    private static final NameTable controlNames = new NameTable("text",
        "textarea", "formatted-text", "number", "date", "combobox", "listbox", "checkbox", "form:name",
        "form:control-implementation", "form:label", "form:text-style-name");

    public static abstract class ColumnBase extends Delegate {

    }

    public static abstract class ColumnFactoryBase extends Delegate {

    }

    private ColorChoice2.ElementFactory columnItemDelegate;
    /**
     * Creates an empty control of the named kind, wraps it under that name, appends it and returns
     * the wrapper. For example, "date" gives index 4 and an empty DateControlElement, while
     * form:label throws BaseException with "Wrong element: form:label".
     */
    private ColorChoice2 addColumnItem(String name) {
        ColorChoice2 control;
        switch (controlNames.indexOf(name)) {
            case 0:
                control = ColorChoice2.create("text", new FormTextBox());

                break;
            case 1:
                control = ColorChoice2.create("textarea", new TextareaElement());

                break;
            case 2:
                control = ColorChoice2.create("formatted-text", new FormattedTextElement());

                break;
            case 3:
                control = ColorChoice2.create("number", new FormNumberElement());

                break;
            case 4:
                control = ColorChoice2.create("date", new DateControlElement());

                break;
            case 5:
                control = ColorChoice2.create("combobox", new ComboboxElement());

                break;
            case 6:
                control = ColorChoice2.create("listbox", new ListboxElement());

                break;
            case 7:
                control = ColorChoice2.create("checkbox", new CheckboxElement2());

                break;
            default:
                throw new BaseException(StringHelper.concatAll("Wrong element: ", name));
        }
        // Appended only after the switch, so a rejected name leaves the list unchanged.
        controls.addItem(control);
        return control;
    }
}
