/*
 * Models a select element whose options are its child elements with tag name OPTION. Selection is
 * tracked in the selectedIndex field rather than in option attributes. setSelectedIndex and
 * setValue update it, and getValue reads the text of the option at that index. setLength trims or
 * pads the option children to a requested count.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNameFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

import java.util.Iterator;

/**
 HTML <SELECT> element.
 */
public class SelectElement extends DocumentInfo {
    /**
     * -1 means no selection; any other value is a position among the OPTION children. setLength
     * leaves it unchanged.
     */
    private int selectedIndex = -1;
    private Form form;

    public SelectElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public String getType() {
        return getMultiple() ? "select-multiple" : "select-one";
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int value) {
        // Out-of-range values clear the selection instead of failing. With 3 options, 2 is kept
        // while 3 or -5 become -1, and with no options every value becomes -1.
        if (value < 0 || value > getLength() - 1) {
            selectedIndex = -1;
            return;
        }

        selectedIndex = value;
    }

    public String getValue() {
        if (selectedIndex == -1)
            return Strings.EMPTY;

        // Returns the selected option's text content, not its value attribute.
        return getOptions().itemAt(selectedIndex).getTextContent();
    }

    public void setValue(String value) {
        // Linear scan for the first option whose text equals value. Duplicates resolve to the
        // earliest match, and no match sets selectedIndex to -1.
        Iterator iterator = getOptions().iterator();
        int index = 0;
        int found = -1;
        while (iterator.hasNext()) {
            if (Strings.equals(((Element2) iterator.next()).getTextContent(), value)) {
                found = index;
                break;
            }
            index++;
        }

        selectedIndex = found;
    }

    public int getLength() {
        return getOptions().getLength();
    }

    public void setLength(int value) {
        if (value == getOptions().getLength())
            return;

        // Negative lengths are clamped to 0, which removes every option.
        if (value < 0)
            value = 0;

        if (value < getOptions().getLength()) {
            // Collect the options past the requested length and remove them
            Iterator optionIterator = getOptions().iterator();
            GenericList options = new GenericList<>();
            // value counts down the options to keep, and once it reaches 0 every remaining option
            // is collected. With 5 options and value 2, the first two are skipped and the last
            // three collected.
            while (optionIterator.hasNext()) {
                if (value == 0)
                    options.addItem(optionIterator.next());
                else {
                    optionIterator.next();
                    value--;
                }
            }

            // Removal waits until the scan has finished, so no children are removed while the
            // options iterator is still walking them.
            Iterator iterator = options.iterator();
            try {
                while (iterator.hasNext())
                    removeChild((Node2) iterator.next());
            } finally {
                if (TypeConverter.isInstance(iterator, Disposable.class))
                    ((Disposable) iterator).dispose();
            }
        }
        else {
            // Appends value minus the current length new OPTION elements, for example 2 when
            // growing from 2 to 4. This branch is reached only when value exceeds the current
            // length.
            for (int tmp = value - getOptions().getLength(); tmp != 0; tmp--)
                appendChild(getOwnerDocument().createElement("OPTION"));
        }
    }

    public Form getForm() {
        if (form == null)
            form = getElement(Form.class);

        return form;
    }

    public ChildElementList getOptions() {
        // Each call builds a new filtered list over this element's children.
        return new ChildElementList(this, new TagNameFilter("OPTION"));
    }

    public boolean getDisabled() {
        return getBooleanAttribute("disabled");
    }

    public void setDisabled(boolean value) {
        setAttribute("disabled", value);
    }

    public boolean getMultiple() {
        return getBooleanAttribute("multiple");
    }

    public void setMultiple(boolean value) {
        setAttribute("multiple", value);
    }

    public String getName() {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value) {
        setAttribute("name", value);
    }

    public int getSize() {
        return getAttribute("size", 0);
    }

    public void setSize(int value) {
        setAttributeValue("size", value);
    }

    public int getTabindex() {
        return getAttribute("tabindex", 0);
    }

    public void setTabindex(int value) {
        setAttributeValue("tabindex", value);
    }
}
