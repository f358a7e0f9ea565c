/*
 * Wraps a button element. Its accessors read and write named attributes through the inherited
 * attribute methods, using fallbacks when an attribute is absent. getForm walks up the tree once
 * to find the enclosing Form and keeps the result for later calls.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

public class Button extends DocumentInfo
{
    /**
     * Cached enclosing form; stays null until getForm finds a Form ancestor.
     */
    private Form form = null;

    public Button(QualifiedName name,
                  HtmlDocument2 owner)
    {
        super(name, owner);
    }

    public Form getForm()
    {
        // When no Form ancestor exists the field stays null, so the ancestor search runs again on
        // every call; once found, the same Form is returned without searching.
        if (form == null)
        {
            form = findAncestor(Form.class);
        }
        return form;
    }

    public String getAccessKey()
    {
        return getAttribute("accesskey", Strings.EMPTY);
    }

    public void setAccessKey(String value)
    {
        setAttribute("accesskey", value);
    }

    public boolean isDisabled()
    {
        // Disabled is presence-based: any value, including an empty one, counts as true.
        return hasAttribute("disabled");
    }

    public void setDisabled(boolean value)
    {
        setAttribute("disabled", value);
    }

    public String getName()
    {
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value)
    {
        setAttribute("name", value);
    }

    public int getTabIndex()
    {
        // Passes 0 as the fallback so a button without tabindex reports 0.
        return getAttribute("tabindex", 0);
    }

    public void setTabIndex(int value)
    {
        setAttribute("tabindex", value);
    }

    public String getType()
    {
        return getAttribute("type", Strings.EMPTY);
    }

    public void setType(String value)
    {
        setAttribute("type", value);
    }

    public String getValue()
    {
        return getAttribute("value", Strings.EMPTY);
    }

    public void setValue(String value)
    {
        setAttribute("value", value);
    }
}
