/*
 * Models an option element whose selected state lives in the selected attribute, while
 * defaultSelected is kept in fields. The default is captured lazily: the first call to setSelected
 * or getDefaultSelected copies the current attribute state. After that, only setDefaultSelected
 * changes it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

/**
 HTML <OPTION> element.
 */
public class OptionElement extends DocumentInfo {
    /**
     * Set once the default has been captured or assigned; until then defaultSelected holds no
     * meaningful value.
     */
    private boolean defaultSelectedInitialized;
    private boolean defaultSelected;

    public OptionElement(QualifiedName qualifiedName, HtmlDocument2 owner) {
        super(qualifiedName, owner);
    }

    public Form getForm() {
        return getElement(Form.class);
    }

    public boolean getSelected() {
        return getBooleanAttribute("selected");
    }

    public void setSelected(boolean value) {
        // Must run before the attribute changes. For an option parsed with selected,
        // setSelected(false) first records defaultSelected as true and then clears the attribute.
        initDefaultSelected();
        setAttribute("selected", value);
    }

    private void initDefaultSelected() {
        if (defaultSelectedInitialized)
            return;

        defaultSelected = getSelected();
        defaultSelectedInitialized = true;
    }

    public String getText() {
        return getTextContent();
    }

    public int getIndex() {
        return 0;
    }

    public boolean getDisabled() {
        return getBooleanAttribute("disabled");
    }

    public void setDisabled(boolean value) {
        setAttribute("disabled", value);
    }

    public String getLabel() {
        return getAttribute("label", Strings.EMPTY);
    }

    public void setLabel(String value) {
        setAttribute("label", value);
    }

    public boolean getDefaultSelected() {
        initDefaultSelected();
        return defaultSelected;
    }

    public void setDefaultSelected(boolean value) {
        // Marking the field initialized keeps a later setSelected from overwriting this value with
        // the attribute state.
        defaultSelected = value;
        defaultSelectedInitialized = true;
    }

    public String getValue() {
        return getAttribute("value", Strings.EMPTY);
    }

    public void setValue(String value) {
        setAttribute("value", value);
    }
}
