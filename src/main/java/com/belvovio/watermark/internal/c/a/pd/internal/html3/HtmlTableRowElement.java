/*
 * Represents a table row element that reports its position within its table and within its
 * section, lists its TH and TD children, and inserts or deletes cells by index. Both index getters
 * use getAncestor and then indexIn against the ancestor's row list. The cell operations check
 * their index against getCells and raise IndexSizeError from DomExceptionFactory when it is out of
 * range. The other members read and write string attributes, falling back to the empty string.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNamesFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;

public class HtmlTableRowElement extends DocumentInfo {
    public HtmlTableRowElement(QualifiedName qualifiedName, HtmlDocument2 htmlDocument2) {
        super(qualifiedName, htmlDocument2);
    }

    /**
     * Returns -1 with no HtmlTableElement ancestor; otherwise it returns the indexIn result within
     * the table's getRows list.
     */
    public int getRowIndex() {
        HtmlTableElement currentTable = this.getAncestor(HtmlTableElement.class);
        if (currentTable != null)
            return this.indexIn(currentTable.getRows());
        else
            return -1;
    }


    /**
     * The position is counted within the enclosing section's rows, so it can differ from
     * getRowIndex when rows sit in more than one section.
     */
    public int getSectionRowIndex() {
        TableSection currentSection = this.getAncestor(TableSection.class);
        if (currentSection != null)
            return this.indexIn(currentSection.getRows());
        else
            return -1;
    }
    /**
     * TH and TD both count, so header cells take up positions in the indexes that insertCell and
     * deleteCell use.
     */
    public ChildElementList getCells() {
        return new ChildElementList(this, new TagNamesFilter("TH","TD"));
    }

    public String getAlign() {
        return this.getAttribute("align", Strings.Empty);
    }

    public void setAlign(String value) {

        this.setAttribute("align", value);
    }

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

    public String getVAlign() {
        return this.getAttribute("valign", Strings.Empty);
    }

    public void setVAlign(String value) {
        this.setAttribute("valign", value);
    }

    /**
     * Valid indexes run from -1 to the cell count. For example, with 3 cells, insertCell(1) puts
     * the new TD before the second cell, while insertCell(3) or insertCell(-1) appends it.
     */
    public DocumentInfo insertCell(int index)
    {
        ChildElementList cells = this.getCells();
        if (index >= -1 && index <= cells.getLength()) {
            // The new cell is always a TD, even in a row made up of TH cells.
            DocumentInfo newTd = TypeConverter.tryCast(this.getOwnerDocument().createElement("TD"), DocumentInfo.class);
            return  (index != -1 && index != cells.getLength())
                    ? TypeConverter.tryCast(this.insertBefore(newTd, cells.itemAt(index)), DocumentInfo.class)
                    : TypeConverter.tryCast(this.appendChild(newTd), DocumentInfo.class);


        } else {
            throw DomExceptionFactory.getInstance().create("IndexSizeError");
        }
    }


    /**
     * Valid indexes run from -1 to the cell count minus one, and -1 selects the last cell. Removal
     * goes through the cell's parent element.
     */
    public void deleteCell(int index) {
        ChildElementList cells = this.getCells();
        if (index >= -1 && index < cells.getLength()) {
            DocumentInfo cell = TypeConverter.tryCast(((index != -1) ? cells.itemAt(index) : cells.itemAt(cells.getLength() - 1)), DocumentInfo.class);
            cell.getParentElement().removeChild(cell);
        } else {
            throw DomExceptionFactory.getInstance().create("IndexSizeError");
        }
    }
}
