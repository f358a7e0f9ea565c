/*
 * Represents a table element that finds its caption, head, foot, bodies and rows through tag-name
 * filters over its children, and creates or removes those parts on demand. Each row or body query
 * builds a new ChildElementList. insertRow and deleteRow check the index against getRows, pick or
 * create a TBODY as the target section, and create or remove a TR. An index outside the allowed
 * range raises IndexSizeError from DomExceptionFactory. The last body is kept in lastTBody once
 * found.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNameFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;

public class HtmlTableElement extends DocumentInfo {


    public HtmlTableElement(QualifiedName qualifiedName, HtmlDocument2 htmlDocument2) {
        super(qualifiedName, htmlDocument2);
    }

    public HtmlTableCaptionElement getCaption() {
        // Unlike head and foot, the caption is found by element class rather than by tag name.
        return getFirstChildOfType(HtmlTableCaptionElement.class);
    }

    public TableSection getTHead() {
        return findChild("THEAD");
    }

    public TableSection getTFoot() {
        return findChild("TFOOT");
    }



   /**
    * Takes the first child that matches the tag and casts it to TableSection; returns null when no
    * child matches.
    */
   private TableSection findChild(String tagName)
   {
       ChildElementList childs = new ChildElementList(this, new TagNameFilter(tagName));
       if (childs.getLength() > 0)
           return TypeConverter.tryCast(childs.itemAt(0), TableSection.class);
       return null;
   }

    /**
     * A new filtered list is built on every call, so callers see the children as they are at call
     * time.
     */
    public ChildElementList getRows() {
        return new ChildElementList(this, new TagNameFilter("TR"));
    }

    public ChildElementList getTBodies() {
        return new ChildElementList(this, new TagNameFilter("TBODY"));
    }

    /**
     * The first non-null result is cached in lastTBody and returned from then on, because nothing
     * shown clears the field when bodies are added or removed.
     */
    public TableSection getLastTBody() {
          if (this.lastTBody == null) {
            ChildElementList childs = this.getTBodies();
            if (childs.getLength() != 0)
                this.lastTBody = TypeConverter.tryCast(childs.itemAt(childs.getLength() - 1), TableSection.class);
        }

        return this.lastTBody;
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
    public String getBorder() {
        return this.getAttribute("border", Strings.Empty);
    }

    public void setBorder(String value) {
        this.setAttribute("border", value);
    }
    public String getCellPadding() {
        return this.getAttribute("cellpadding", Strings.Empty);
    }

    public void setCellPadding(String value) {
        this.setAttribute("cellpadding", value);
    }

    public String getCellSpacing() {
        return this.getAttribute("cellspacing", Strings.Empty);
    }

    public void setCellSpacing(String value) {
        this.setAttribute("cellspacing", value);
    }

    public String getFrame() {
        return this.getAttribute("frame", Strings.Empty);
    }

    public void setFrame(String value) {
        this.setAttribute("frame", value);
    }

    public String getRules() {
        return this.getAttribute("rules", Strings.Empty);
    }

    public void setRules(String value) {
        this.setAttribute("rules", value);
    }
    public String getSummary() {
        return this.getAttribute("summary", Strings.Empty);
    }

    public void setSummary(String value) {
        this.setAttribute("summary", value);
    }

    public String getWidth() {
        return this.getAttribute("width", Strings.Empty);
    }

    public void setWidth(String value) {
        this.setAttribute("width", value);
    }

    /**
     * A missing THEAD is created and placed directly after the caption, or before the first child
     * when there is no caption, so the head comes ahead of the table's other content.
     */
    public Element2 getOrCreateTHead() {
        DocumentInfo for_element = TypeConverter.tryCast(this.getTHead(), DocumentInfo.class);
        if (for_element != null) {
            return for_element;
        } else {
            DocumentInfo tHead = TypeConverter.tryCast(this.getOwnerDocument().createElement("THEAD"), DocumentInfo.class);
            DocumentInfo firstElement = TypeConverter.tryCast(this.getCaption(), DocumentInfo.class);
            if (firstElement != null) {
                return TypeConverter.tryCast(this.insertBefore(tHead, firstElement.getNextSibling()), DocumentInfo.class);
            } else {
                return TypeConverter.tryCast(this.insertBefore(tHead, TypeConverter.tryCast(this.getFirstChild(), Element2.class)), DocumentInfo.class);
            }
        }
    }

    public void deleteTHead() {
        this.removeElement(TypeConverter.tryCast(this.getTHead(),DocumentInfo.class));
    }

    /**
     * Unlike the head, a new TFOOT is appended as the last child; the result is fetched again with
     * getTFoot, so the returned element is the one the tag lookup finds.
     */
    public Element2 getOrCreateTFoot() {
        if (this.getTFoot() == null) {
            this.appendChild(this.getOwnerDocument().createElement("TFOOT"));
        }

        return this.getTFoot();


    }

    public void deleteTFoot() {
        this.removeElement(TypeConverter.tryCast(this.getTFoot(),DocumentInfo.class));
    }

    /**
     * The caption is inserted before the current first child so that it becomes the table's first
     * child.
     */
    public Element2 getOrCreateCaption() {
        if (this.getCaption() == null) {
            this.insertBefore(this.getOwnerDocument().createElement("CAPTION"), this.getFirstChild());
        }

        return this.getCaption();
    }

    public void deleteCaption() {
        this.removeElement(TypeConverter.tryCast(this.getCaption(),DocumentInfo.class));
    }



    /**
     * The null check lets the delete methods be called when the part is absent.
     */
    private void removeElement(DocumentInfo element)
    {
        if (element !=null)
            this.removeChild(element);
    }

   private TableSection lastTBody;
    /**
     * Valid indexes run from -1 to the row count. Both -1 and the row count mean append, and any
     * index in between inserts before the row already at that index.
     */
    public Node2 insertRow(int index) {
        ChildElementList rows = this.getRows();
        if (index >= -1 && index <= rows.getLength()) {
            // reference is set only for an index that points at an existing row, and parent is
            // that row's enclosing section.
            DocumentInfo reference = rows.getLength() > index && index != -1 ? TypeConverter.tryCast(rows.itemAt(index), DocumentInfo.class) : null;
            DocumentInfo parent = reference != null ? ((TableSection) reference.getAncestor(TableSection.class)) : null;
            ChildElementList tBodies = this.getTBodies();
            DocumentInfo node = null;
            // With no TBODY present, a new one goes after the head, else after the caption, else
            // at the front. The new row is then appended to it, because parent cannot be that new
            // body.
            if (tBodies.getLength() == 0) {
                DocumentInfo firstElement = TypeConverter.tryCast(this.getTHead(), DocumentInfo.class);
                if (firstElement == null) {
                    firstElement = TypeConverter.tryCast(this.getCaption(), DocumentInfo.class);
                }

                DocumentInfo tBody = TypeConverter.tryCast(this.getOwnerDocument().createElement("TBODY"), DocumentInfo.class);
                if (firstElement != null) {
                    node = TypeConverter.tryCast(this.insertBefore(tBody, firstElement.getNextSibling()), DocumentInfo.class);
                } else {
                    node = TypeConverter.tryCast(this.insertBefore(tBody, TypeConverter.tryCast(this.getFirstChild(), Element2.class)), DocumentInfo.class);
                }
            } else {
                // Targets the reference row's section; when there is no reference row, the last
                // body is used instead.
                node = parent;
                if (parent == null) {
                    node = TypeConverter.tryCast(tBodies.itemAt(tBodies.getLength() - 1), DocumentInfo.class);
                }
            }

            Element2 element = this.getOwnerDocument().createElement("TR");
            // Example: a single TBODY holding 3 rows. insertRow(1) gives reference rows[1] and
            // parent equal to node, so the TR is inserted before it. insertRow(3) or insertRow(-1)
            // leaves parent null, so the TR is appended to the last body.
            if (parent == node && index != -1) {
                return TypeConverter.tryCast(node.insertBefore(TypeConverter.tryCast(element, Element2.class), reference), DocumentInfo.class);
            } else {
                return TypeConverter.tryCast(node.appendChild(TypeConverter.tryCast(element, Element2.class)), DocumentInfo.class);
            }
        } else {
            throw DomExceptionFactory.getInstance().create("IndexSizeError");
        }
    }

    /**
     * Valid indexes run from -1 to the row count minus one, and -1 selects the last row. The row
     * is removed from its actual parent element, so rows inside sections are handled too.
     */
    public void deleteRow(int index) {
        ChildElementList rows = this.getRows();
        if (index >= -1 && index < rows.getLength()) {
            DocumentInfo reference = TypeConverter.tryCast((index != -1) ? rows.itemAt(index) : rows.itemAt(rows.getLength() - 1), DocumentInfo.class);
            reference.getParentElement().removeChild(reference);
        } else {
            throw DomExceptionFactory.getInstance().create("IndexSizeError");
        }
    }

}
