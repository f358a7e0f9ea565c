/*
 * Exposes a table cell's HTML attributes as string, integer or boolean properties backed by the
 * element's attribute storage, and reports the cell's position in its row. getCellIndex asks for
 * an HtmlTableRowElement ancestor and looks this cell up in that row's TH and TD list through
 * indexIn. The remaining members map each property to one attribute name. String reads fall back
 * to the empty string, and both span reads fall back to 1.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;

public class HtmlTableCellElement extends DocumentInfo  {
    public HtmlTableCellElement(QualifiedName qualifiedName, HtmlDocument2 htmlDocument2) {
        super(qualifiedName, htmlDocument2);
    }

    /**
     * Returns -1 when getAncestor finds no row; otherwise it returns whatever indexIn reports for
     * this cell within the row's getCells list, which counts TH and TD children alike.
     */
    public int getCellIndex() {
        HtmlTableRowElement currentRow = this.getAncestor(HtmlTableRowElement.class);
        if (currentRow != null)
            return this.indexIn(currentRow.getCells());
        else
            return -1;
    }

    /**
     * The value is returned as the raw attribute string, with no parsing; an absent attribute
     * gives the empty-string default.
     */
    public String getAbbr() {
        return this.getAttribute("abbr", Strings.Empty);
    }

    public void setAbbr(String value) {
        this.setAttribute("abbr", value);
    }

    public String getAlign() {
        return this.getAttribute("align", Strings.Empty);
    }

    public void setAlign(String value) {
        this.setAttribute("align", value);
    }

    public String getAxis() {
        return this.getAttribute("axis", Strings.Empty);
    }

    public void setAxis(String value) {
        this.setAttribute("axis", value);
    }

    /**
     * Colour values are kept as plain strings, so validating or normalising them is left to
     * callers.
     */
    public String getBgColor() {
        return this.getAttribute("bgcolor", Strings.Empty);
    }

    public void setBgColor(String value) {
        this.setAttribute("bgcolor", value);
    }

    public String getChar() {
        return this.getAttribute("char", Strings.Empty);
    }

    public void setChar(String value) {
        this.setAttribute("char", value);
    }

    public String getCharOff() {
        return this.getAttribute("charoff", Strings.Empty);
    }

    public void setCharOff(String value) {
        this.setAttribute("charoff", value);
    }

    /**
     * With no colspan attribute this yields 1, so a cell spans one column unless the markup says
     * otherwise.
     */
    public int getColSpan() {
        return this.getIntAttribute("colspan", 1);
    }

    public void setColSpan(int value) {
        this.setIntAttribute("colspan", value);
    }

    public String getHeaders() {
        return this.getAttribute("headers", Strings.Empty);
    }

    public void setHeaders(String value) {
        this.setAttribute("headers", value);
    }

    public String getHeight() {
        return this.getAttribute("height", Strings.Empty);
    }

    public void setHeight(String value) {
        this.setAttribute("height", value);
    }

    /**
     * Read and written through the boolean attribute helpers rather than as a string value.
     */
    public boolean getNoWrap() {
        return this.getBooleanAttribute("nowrap");
    }

    public void setNoWrap(boolean value) {
        this.setBooleanAttribute("nowrap", value);
    }

    /**
     * Uses the same fallback of 1 as colspan, so an unmarked cell covers exactly one row.
     */
    public int getRowSpan() {
        return this.getIntAttribute("rowspan", 1);
    }

    public void setRowSpan(int value) {
        this.setIntAttribute("rowspan", value);
    }

    /**
     * The scope and headers values are returned as unparsed strings.
     */
    public String getScope() {
        return this.getAttribute("scope", Strings.Empty);
    }

    public void setScope(String value) {
        this.setAttribute("scope", value);
    }

    public String getVAlign() {
        return this.getAttribute("valign", Strings.Empty);
    }

    public void setVAlign(String value) {
        this.setAttribute("valign", value);
    }

    public String getWidth() {
        return this.getAttribute("width", Strings.Empty);
    }

    public void setWidth(String value) {
        this.setAttribute("width", value);
    }
}
