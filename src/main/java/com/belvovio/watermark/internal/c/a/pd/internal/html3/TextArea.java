/*
 * Wraps a textarea element whose value is its text content. The first change through setValue
 * snapshots the previous text into cachedValue. getCachedValue snapshots the current text if
 * nothing is cached yet, and setCachedValue overrides the snapshot. getForm finds the enclosing
 * Form once and keeps it.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

public class TextArea extends DocumentInfo
{
    private Form form;
    /**
     * Separates "nothing cached yet" from a cached value that happens to be null.
     */
    private boolean cachedValueSet;
    private String cachedValue;

    public TextArea(QualifiedName name,
                    HtmlDocument2 owner)
    {
        super(name, owner);
    }

    public String getValue()
    {
        // The value is the element's text content, not a value attribute.
        return getTextContent();
    }

    public void setValue(String value)
    {
        // Caching before overwriting keeps the old text: with content "abc", setValue("x") caches
        // "abc", and a later setValue("y") still leaves "abc" cached.
        cacheValue();
        setTextContent(value);
    }

    // Remembers the value as it was before the first change
    private void cacheValue()
    {
        if (cachedValueSet)
        {
            return;
        }

        cachedValue = getValue();
        cachedValueSet = true;
    }

    public Form getForm()
    {
        if (form == null)
        {
            // If no Form ancestor exists the field stays null and the search repeats on each call.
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

    public int getCols()
    {
        // Passes 20 as the fallback for a textarea without cols; rows below uses 2.
        return getAttribute("cols", 20);
    }

    public void setCols(int value)
    {
        setAttribute("cols", value);
    }

    public boolean isDisabled()
    {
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

    public boolean isReadOnly3()
    {
        // Presence-based: any readonly attribute counts as true.
        return hasAttribute("readonly");
    }

    @Override
    public void setReadOnly(boolean value)
    {
        setAttribute("readonly", value);
    }

    public int getRows()
    {
        return getAttribute("rows", 2);
    }

    public void setRows(int value)
    {
        setAttribute("rows", value);
    }

    public int getTabIndex()
    {
        return getAttribute("tabindex", 0);
    }

    public void setTabIndex(int value)
    {
        setAttribute("tabindex", value);
    }

    public String getTagName()
    {
        // Always reports the lower-case name "textarea", whatever qualified name the element was
        // built with.
        return "textarea";
    }

    public String getCachedValue()
    {
        // Reading the cached value for the first time snapshots the current text, so it never
        // returns an uninitialised value.
        cacheValue();
        return cachedValue;
    }

    public void setCachedValue(String value)
    {
        cachedValue = value;
        // Marks the cache as set, so later setValue calls keep this value instead of snapshotting
        // again.
        cachedValueSet = true;
    }
}
