/*
 * Writes XSL-FO markup to the output of the pending node's writer. Each write method opens one
 * element, in the XSL-FO namespace unless it copies a source node, and returns the builder so
 * calls can be chained; endElement closes the element opened most recently. writeLayout and
 * writeElement close everything they open. The other write methods leave their element open, and
 * the caller must balance each of them with endElement. When no source element is given, a
 * placeholder element owned by a private blank HtmlDocument is made, so the output always gets an
 * element to attach. Page masters come from the writer's page settings, and writeCellWidths
 * derives a cell width from the table's col elements.
 */
package com.belvovio.watermark.internal.shaded.pdf.pd.internal.render;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.shaded.pdf.pd.internal.dom.ElementTags;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableCellElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableColElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableRowElement;
import com.belvovio.watermark.internal.c.a.pd.internal.fo.FoKeywords;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.shaded.pdf.pd.internal.ms.System.Characters;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.IGenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.shaded.pdf.pd.internal.ms.System.Single;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.CssUnit;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.LengthValue;
import com.belvovio.watermark.internal.lib.core.pd.internal.css.Annotation;
import com.belvovio.watermark.internal.c.a.pd.internal.properties.Attributes;
import com.belvovio.watermark.internal.c.a.pd.internal.p559.AttributeReader;
import com.belvovio.watermark.internal.dotnet.ms.system.NumberParser;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.shaded.pdf.pd.internal.values.CssLength;
import com.belvovio.watermark.internal.shaded.pdf.pd.internal.values.Identifiers;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FoBuilder {
    /**
     * Supplies the writer, its output and page settings, the owner document for the doctype, and
     * the parent passed along with every element opened here.
     */
    private final PendingNode node;
    /**
     * Blank document created once per builder; every placeholder element made by
     * createArtificialElement belongs to it.
     */
    private final HtmlDocument document;

    public FoBuilder(PendingNode node) {
        this.node = node;
        this.document = new HtmlDocument("about:blank");
    }

    /**
     * Copies the doctype of the pending node's owner document onto the output; writeLayout runs
     * this before writing any element.
     */
    private FoBuilder writeDoctype() {
        this.node.getWriter().getOutput().setDoctype(this.node.getNode().getOwnerDocument().getDoctype());
        return this;
    }

    /**
     * Writes the doctype, then the layout-master-set, and returns with no element left open.
     */
    public FoBuilder writeLayout(DocumentInfo documentElement) {
        return this.writeDoctype().buildLayoutMasters(documentElement);
    }

    /**
     * Picks a text colour for every region-body. It reads the element's colour and, when that is
     * transparent or white, falls back to the body's colour. The colour is kept only if the final
     * value is neither of those two. Example: element white and body red gives red; element and
     * body both white sets no colour. The single regionBody collection is reused for all five page
     * masters.
     */
    private FoBuilder buildLayoutMasters(DocumentInfo documentElement) {
        AttributeCollection regionBody = new AttributeCollection();
        Attribute color = AttributeReader.read(documentElement, Attributes.Color);
        // Transparent and white count as no colour here, so the body element gets a chance to
        // supply one.
        if (Attribute.isSameValue(color, CssKeywords.CssPredefinedValues.colorTransparent)
                || Attribute.isSameValue(color, CssKeywords.CssPredefinedValues.colorWhite)) {
            color = AttributeReader
                    .read(((HtmlDocument) documentElement.getOwnerDocument()).getBody(), Attributes.Color);
        }

        // Checked again after the fallback because the body may also be transparent or white.
        if (Attribute.isNotSameValue(CssKeywords.CssPredefinedValues.colorTransparent, color)
                && Attribute.isNotSameValue(CssKeywords.CssPredefinedValues.colorWhite, color)) {
            regionBody.setColor(color);
        }
        // Stays open until the final endElement of this method; all masters and the sequence
        // master are nested inside it.
        this.addElement("layout-master-set", (Element2) null);
        // Each of the five optional page setups (any, first, last, odd, even) yields a
        // simple-page-master with a nested region-body. Both are closed at once, and the master
        // name matches the reference written further down.
        if (this.node.getWriter().getPageSettings().getPageMasters().getAnyPage() != null) {
            AttributeCollection properties = this.createPageMaster("any_page",
                    this.node.getWriter().getPageSettings().getPageMasters().getAnyPage());
            this.addElement("simple-page-master", (Element2) null).addProperties(properties)
                    .addElement("region-body", (Element2) null)
                    .addProperties(regionBody).endElement().endElement();
        }

        if (this.node.getWriter().getPageSettings().getPageMasters().getFirstPage() != null) {
            AttributeCollection properties = this.createPageMaster("first_page",
                    this.node.getWriter().getPageSettings().getPageMasters().getFirstPage());
            this.addElement("simple-page-master", (Element2) null).addProperties(properties)
                    .addElement("region-body", (Element2) null)
                    .addProperties(regionBody).endElement().endElement();
        }
        if (this.node.getWriter().getPageSettings().getPageMasters().getLastPage() != null) {
            AttributeCollection properties = this.createPageMaster("last_page",
                    this.node.getWriter().getPageSettings().getPageMasters().getLastPage());
            this.addElement("simple-page-master", (Element2) null).addProperties(properties)
                    .addElement("region-body", (Element2) null)
                    .addProperties(regionBody).endElement().endElement();
        }
        if (this.node.getWriter().getPageSettings().getPageMasters().getOddPage() != null) {
            AttributeCollection properties = this.createPageMaster("odd_page",
                    this.node.getWriter().getPageSettings().getPageMasters().getOddPage());
            this.addElement("simple-page-master", (Element2) null).addProperties(properties)
                    .addElement("region-body", (Element2) null)
                    .addProperties(regionBody).endElement().endElement();
        }
        if (this.node.getWriter().getPageSettings().getPageMasters().getEvenPage() != null) {
            AttributeCollection properties = this.createPageMaster("even_page",
                    this.node.getWriter().getPageSettings().getPageMasters().getEvenPage());
            this.addElement("simple-page-master", (Element2) null).addProperties(properties)
                    .addElement("region-body", (Element2) null)
                    .addProperties(regionBody).endElement().endElement();
        }
        // The sequence master is named "page_layuot", and writePageSequence references the same
        // identifier, so the two strings must stay identical for the reference to resolve.
        AttributeCollection sequence = new AttributeCollection();
        sequence.setMasterName(Identifiers.fromName("page_layuot"));
        // Left open; the endElement just before the final one closes it after its references are
        // written.
        this.addElement("page-sequence-master", (Element2) null).addProperties(sequence);

        // Uses a single reference only when any_page exists and neither first_page nor last_page
        // does. Odd and even masters are not referenced on this path. Example: any and odd set,
        // first and last null gives one single-page-master-reference to any_page.
        if (this.node.getWriter().getPageSettings().getPageMasters().getAnyPage() != null
                && this.node.getWriter().getPageSettings().getPageMasters().getFirstPage() == null
                && this.node.getWriter().getPageSettings().getPageMasters().getLastPage() == null) {
            AttributeCollection reference = new AttributeCollection();
            reference.setMasterReference(Identifiers.fromName("any_page"));
            this.addElement("single-page-master-reference", (Element2) null).addProperties(reference).endElement();
        } else {
            // Otherwise writes alternatives in the order first, last, any, odd, even, and the same
            // sequence collection is attached here too. If no page setup exists at all, this
            // element is written with no children.
            this.addElement("repeatable-page-master-alternatives", (Element2) null).addProperties(sequence);
            // First and last masters are selected by page-position.
            if (this.node.getWriter().getPageSettings().getPageMasters().getFirstPage() != null) {
                AttributeCollection reference = new AttributeCollection();
                reference.setPagePosition(CssKeywords.CssPredefinedValues.first);
                reference.setMasterReference(Identifiers.fromName("first_page"));
                this.addElement("conditional-page-master-reference", (Element2) null).addProperties(reference)
                        .endElement();
            }
            if (this.node.getWriter().getPageSettings().getPageMasters().getLastPage() != null) {
                AttributeCollection reference = new AttributeCollection();
                reference.setPagePosition(CssKeywords.CssPredefinedValues.last);
                reference.setMasterReference(Identifiers.fromName("last_page"));
                this.addElement("conditional-page-master-reference", (Element2) null).addProperties(reference)
                        .endElement();
            }
            // The any master also uses page-position, with the FO value Any.
            if (this.node.getWriter().getPageSettings().getPageMasters().getAnyPage() != null) {
                AttributeCollection reference = new AttributeCollection();
                reference.setPagePosition(FoKeywords.Values.Any);
                reference.setMasterReference(Identifiers.fromName("any_page"));
                this.addElement("conditional-page-master-reference", (Element2) null).addProperties(reference)
                        .endElement();
            }
            // Odd and even masters are selected by odd-or-even rather than by page-position.
            if (this.node.getWriter().getPageSettings().getPageMasters().getOddPage() != null) {
                AttributeCollection reference = new AttributeCollection();
                reference.setOddOrEven(FoKeywords.Values.Odd);
                reference.setMasterReference(Identifiers.fromName("odd_page"));
                this.addElement("conditional-page-master-reference", (Element2) null).addProperties(reference)
                        .endElement();
            }
            if (this.node.getWriter().getPageSettings().getPageMasters().getEvenPage() != null) {
                AttributeCollection reference = new AttributeCollection();
                reference.setOddOrEven(FoKeywords.Values.Even);
                reference.setMasterReference(Identifiers.fromName("even_page"));
                this.addElement("conditional-page-master-reference", (Element2) null).addProperties(reference)
                        .endElement();
            }
            // Closes repeatable-page-master-alternatives; the single-reference branch already
            // closed its own element.
            this.endElement();
        }
        // Closes page-sequence-master.
        this.endElement();
        // Closes layout-master-set, leaving the output at the depth it had before writeLayout.
        this.endElement();
        return this;
    }

    /**
     * Builds the properties of one simple-page-master: the given master name, four margins through
     * convertLength, and the page size converted with CssUnit.PT, narrowed to float and tagged
     * with unit code 9.
     */
    private AttributeCollection createPageMaster(String sName, Annotation pageSetup) {
        AttributeCollection attributes = new AttributeCollection();
        attributes.setMasterName(Identifiers.fromName(sName));
        attributes.setMarginTop(convertLength(pageSetup.getMargins().getTop()));
        attributes.setMarginRight(convertLength(pageSetup.getMargins().getRight()));
        attributes.setMarginLeft(convertLength(pageSetup.getMargins().getLeft()));
        attributes.setMarginBottom(convertLength(pageSetup.getMargins().getBottom()));
        attributes.setPageWidth(
                new CssLength((float) pageSetup.getSize().getWidth().convertTo(CssUnit.PT), (short) 9));
        attributes.setPageHeight(
                new CssLength((float) pageSetup.getSize().getHeight().convertTo(CssUnit.PT), (short) 9));
        return attributes;
    }

    /**
     * An auto margin becomes the zeroNumber keyword. Any other length is converted with
     * CssUnit.PT, cast from double to float, and tagged with unit code 9, the same code used for
     * page sizes.
     */
    private Attribute convertLength(LengthValue lengthValue) {
        if (lengthValue.isAuto()) {
            return CssKeywords.CssPredefinedValues.zeroNumber;
        }
        return new CssLength((float) lengthValue.getLength().convertTo(CssUnit.PT), (short) 9);
    }

    /**
     * Passes the collection to the output. Every call in this class comes right after an element
     * is opened, so the properties go with that element.
     */
    public FoBuilder addProperties(AttributeCollection attributes) {
        this.node.getWriter().getOutput().addProperties(attributes);
        return this;
    }

    /**
     * Opens page-sequence, which references the "page_layuot" sequence master, and then a flow
     * named xsl-region-body. Both are left open for the content, so the caller needs two
     * endElement calls to close them.
     */
    public FoBuilder writePageSequence() {
        AttributeCollection foPageProps = new AttributeCollection();
        foPageProps.setMasterReference(Identifiers.fromName("page_layuot"));
        AttributeCollection regionBody = new AttributeCollection();
        regionBody.setFlowName(Identifiers.fromName("xsl-region-body"));

        return this.addElement("page-sequence", (Element2) null).addProperties(foPageProps)
                .addElement("flow", (Element2) null).addProperties(regionBody);
    }

    /**
     * Closes the innermost open element on the output; the caller must keep opens and closes
     * balanced.
     */
    public FoBuilder endElement() {
        this.node.getWriter().getOutput().endElement();
        return this;
    }

    /**
     * The private overloads take an Element2 that may be null; the public DocumentInfo overloads
     * cast their argument to Element2.
     */
    private FoBuilder writeBlockContainer(Element2 element) {
        return this.addElement("block-container", element);
    }

    public FoBuilder writeBlockContainer() {
        return this.writeBlockContainer((Element2) null);
    }

    public FoBuilder writeBlockContainer(DocumentInfo element) {
        return this.writeBlockContainer((Element2) element);
    }

    /**
     * Always sets padding to zero. The margin is zeroed only when resetMargin is true, and both
     * the no-argument and the DocumentInfo overloads pass true.
     */
    private FoBuilder writeBlock(boolean resetMargin, Element2 element) {
        AttributeCollection attributes = new AttributeCollection();
        attributes.setPadding(CssKeywords.CssPredefinedValues.zeroNumber);
        if (resetMargin) {
            attributes.setMargin(CssKeywords.CssPredefinedValues.zeroNumber);
        }
        return this.addElement("block", element).addProperties(attributes);
    }

    public FoBuilder writeBlock() {
        return this.writeBlock(true, null);
    }

    /**
     * Pass false to keep whatever margin the block would otherwise get.
     */
    public FoBuilder writeBlock(boolean resetMargin) {
        return this.writeBlock(resetMargin, null);
    }

    public FoBuilder writeBlock(DocumentInfo element) {
        return this.writeBlock(true, element);
    }

    private FoBuilder writeBasicLink(Element2 element) {
        return this.addElement("basic-link", element);
    }

    public FoBuilder writeBasicLink() {
        return this.writeBasicLink(null);
    }

    /**
     * The form-control writers (edit-box, button, radiobutton, checkbox, combobox, option) only
     * name the element; the caller adds its properties and children and closes it.
     */
    public FoBuilder writeEditBox(Element2 element) {
        return this.addElement("edit-box", element);
    }

    public FoBuilder writeEditBox(DocumentInfo element) {
        return this.writeEditBox((Element2) element);
    }

    public FoBuilder writeButton(Element2 element) {
        return this.addElement("button", element);
    }

    public FoBuilder writeButton(DocumentInfo element) {
        return this.writeButton((Element2) element);
    }

    private FoBuilder writeRadioButton(Element2 element) {
        return this.addElement("radiobutton", element);
    }

    public FoBuilder writeRadioButton(DocumentInfo element) {
        return this.writeRadioButton((Element2) element);
    }

    public FoBuilder writeCheckBox(Element2 element) {
        return this.addElement("checkbox", element);
    }

    public FoBuilder writeCheckBox(DocumentInfo element) {
        return this.writeCheckBox((Element2) element);
    }

    public FoBuilder writeComboBox(Element2 element) {
        return this.addElement("combobox", element);
    }

    public FoBuilder writeComboBox(DocumentInfo element) {
        return this.writeComboBox((Element2) element);
    }

    public FoBuilder writeOption(Element2 element) {
        return this.addElement("option", element);
    }

    public FoBuilder writeOption(DocumentInfo element) {
        return this.writeOption((Element2) element);
    }

    private FoBuilder writeExternalGraphic(Element2 element) {
        return this.addElement("external-graphic", element);
    }

    /**
     * Both public variants open the same external-graphic element and return this builder.
     */
    public FoBuilder writeExternalGraphic(DocumentInfo element) {
        this.writeExternalGraphic((Element2) element);
        return this;
    }

    /**
     * Same output as writeExternalGraphic; only the method name differs.
     */
    public FoBuilder writeExternalGraphicAlt(DocumentInfo element) {
        this.writeExternalGraphic((Element2) element);
        return this;
    }

    /**
     * List elements are opened one by one; list-item-label and list-item-body each need their own
     * endElement before the list-item is closed.
     */
    private FoBuilder writeListBlock(Element2 element) {
        return this.addElement("list-block", element);
    }

    public FoBuilder writeListBlock(DocumentInfo element) {
        return this.writeListBlock((Element2) element);
    }

    private FoBuilder writeListItem(Element2 element) {
        return this.addElement("list-item", element);
    }

    public FoBuilder writeListItem() {
        return this.writeListItem(null);
    }

    private FoBuilder writeListItemLabel(Element2 element) {
        return this.addElement("list-item-label", element);
    }

    public FoBuilder writeListItemLabel() {
        return this.writeListItemLabel(null);
    }

    private FoBuilder writeListItemBody(Element2 element) {
        return this.addElement("list-item-body", element);
    }

    public FoBuilder writeListItemBody() {
        return this.writeListItemBody(null);
    }

    private FoBuilder writeInlineContainer(Element2 element) {
        return this.addElement("inline-container", element);
    }

    public FoBuilder writeInlineContainer() {
        return this.writeInlineContainer((Element2) null);
    }

    public FoBuilder writeInlineContainer(DocumentInfo element) {
        return this.writeInlineContainer((Element2) element);
    }

    private FoBuilder writeInline(Element2 element) {
        return this.addElement("inline", element);
    }

    public FoBuilder writeInline() {
        return this.writeInline((Element2) null);
    }

    public FoBuilder writeInline(DocumentInfo element) {
        return this.writeInline((Element2) element);
    }

    /**
     * Public so callers can pass an Element2 directly; the no-argument overload uses a
     * placeholder.
     */
    public FoBuilder writeInstreamForeignObject(Element2 element) {
        return this.addElement("instream-foreign-object", element);
    }

    public FoBuilder writeInstreamForeignObject() {
        return this.writeInstreamForeignObject(null);
    }

    /**
     * Unlike the other write methods, this copies a whole subtree and closes its own element, so
     * the caller must not call endElement for it.
     */
    public FoBuilder writeNode(DocumentInfo element) {
        return this.writeElement(element);
    }

    // Copies the element with its attributes and text content as-is, recursing into child elements.
    private FoBuilder writeElement(DocumentInfo element) {
        // Only an element with local name "image" gets its href attribute keyed as "xlink:href".
        // Every other attribute is keyed by its bare local name.
        boolean isImageElement = "image".equals(element.getLocalName());
        // Attributes are keyed by local name alone, so two attributes sharing a local name in
        // different namespaces collapse to one entry, and HashMap keeps the value put last.
        Map attrs = new HashMap<>();
        Iterator iterator = element.getAttributes().iterator();
        try {
            while (iterator.hasNext()) {
                com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute attr =
                        (com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute) iterator.next();
                if (isImageElement && Strings.equals("href", attr.getLocalName())) {
                    attrs.put(Strings.concat(new String[]{"xlink:", attr.getLocalName()}), attr.getValue());
                } else {
                    attrs.put(attr.getLocalName(), attr.getValue());
                }
            }
        } finally {
            // Runs even when reading an attribute throws, so a disposable iterator is always
            // released.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // Opens the element with its own local name and namespace instead of the XSL-FO one,
        // attaching the source element and no parent.
        this.node.getWriter().getOutput().addElementWithAttributes(element.getLocalName(), element.getNamespaceUri(),
                attrs,
                element, null);
        // Child elements recurse, and text nodes are written through addText; any other kind of
        // child node produces no output.
        for (Node2 child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            DocumentInfo childElement = TypeConverter.tryCast(child, DocumentInfo.class);
            if (childElement != null) {
                this.writeElement(childElement);
            } else {
                TextNode text = TypeConverter.tryCast(child, TextNode.class);
                if (text != null) {
                    this.addText(text.getData());
                }
            }
        }
        // Closes the element opened above, after all its children, keeping each recursive call
        // balanced.
        this.endElement();
        return this;
    }

    /**
     * Public Element2 overload; the no-argument form passes null, so addNamedElement supplies a
     * placeholder.
     */
    public FoBuilder writeTable(Element2 element) {
        return this.addElement("table", element);
    }

    public FoBuilder writeTable() {
        return this.writeTable((Element2) null);
    }

    public FoBuilder writeTable(DocumentInfo element) {
        return this.writeTable((Element2) element);
    }

    public FoBuilder writeTableBody(Element2 element) {
        return this.addElement("table-body", element);
    }

    public FoBuilder writeTableBody() {
        return this.writeTableBody(null);
    }

    public FoBuilder writeTableHeader(Element2 element) {
        return this.addElement("table-header", element);
    }

    public FoBuilder writeTableHeader(DocumentInfo element) {
        return this.writeTableHeader((Element2) element);
    }

    private FoBuilder writeTableCaption(Element2 element) {
        return this.addElement("table-caption", element);
    }

    public FoBuilder writeTableCaption() {
        return this.writeTableCaption(null);
    }

    /**
     * table-and-caption, table-caption and table-column are opened with placeholders only; the
     * caller nests and closes them.
     */
    private FoBuilder writeTableAndCaption(Element2 element) {
        return this.addElement("table-and-caption", element);
    }

    public FoBuilder writeTableAndCaption() {
        return this.writeTableAndCaption(null);
    }

    public FoBuilder writeTableRow(Element2 element) {
        return this.addElement("table-row", element);
    }

    public FoBuilder writeTableRow() {
        return this.writeTableRow((Element2) null);
    }

    public FoBuilder writeTableRow(DocumentInfo element) {
        return this.writeTableRow((Element2) element);
    }

    private FoBuilder writeTableColumn(Element2 element) {
        return this.addElement("table-column", element);
    }

    public FoBuilder writeTableColumn() {
        return this.writeTableColumn(null);
    }

    private FoBuilder writeTableCell(Element2 element) {
        return this.addElement("table-cell", element);
    }

    public FoBuilder writeTableCell() {
        return this.writeTableCell(null);
    }

    private FoBuilder writeFieldset(Element2 element) {
        return this.addElement("fieldset", element);
    }

    public FoBuilder writeFieldset(DocumentInfo element) {
        return this.writeFieldset((Element2) element);
    }

    /**
     * Opens a table-cell that stays open on every path. A width is added only for an
     * HtmlTableCellElement that has both a row and a table ancestor, and only when the covered col
     * elements give a usable width. The start column is the sum of the colspans of earlier cells
     * in the row. The widths of the covered columns are then summed.
     */
    public FoBuilder writeCellWidths(DocumentInfo element) {
        this.writeTableCell(element);
        HtmlTableCellElement cell = TypeConverter.tryCast(element, HtmlTableCellElement.class);
        if (cell != null) {
            HtmlTableRowElement row = cell.getAncestor(HtmlTableRowElement.class);
            HtmlTableElement table = cell.getAncestor(HtmlTableElement.class);
            if (row != null && table != null) {
                // Collects only col elements nested in colgroup elements that are direct element
                // children of the table; col elements placed directly under the table are not
                // counted.
                IGenericList columns = new GenericList<>();
                for (Element2 group = table.getFirstElementChild(); group != null; group = group.getNextElementSibling()) {
                    if (ElementTags.HtmlTags.colgroupTag.matches(group)) {
                        for (Element2 child = group.getFirstElementChild(); child != null; child = child.getNextElementSibling()) {
                            if (ElementTags.HtmlTags.colTag.matches(child)) {
                                columns.addItem(TypeConverter.tryCast(child, HtmlTableColElement.class));
                            }
                        }
                    }
                }
                // Skips the width when there are no columns, or when the cell's index is at or
                // past the column count. Example: 3 columns and cell index 3 adds nothing.
                if (columns.size() != 0 && cell.getCellIndex() < columns.size()) {
                    // Index of the first column covered by this cell
                    int columnCount = 0;
                    // Adds up the colspans of the cells before this one, matching by cell index.
                    // Example: earlier cells with colspans 2 and 1 give a start column of 3 for
                    // the third cell.
                    Iterator iterator = row.getCells().iterator();
                    try {
                        while (iterator.hasNext()) {
                            HtmlTableCellElement rowCell = (HtmlTableCellElement) iterator.next();
                            if (rowCell.getCellIndex() == cell.getCellIndex()) {
                                break;
                            }
                            columnCount += rowCell.getColSpan();
                        }
                    } finally {
                        if (TypeConverter.isInstance(iterator, Disposable.class)) {
                            ((Disposable) iterator).dispose();
                        }
                    }
                    // A null width means no column contributed. The unit starts at code 9, and
                    // each contributing column overwrites it, so the last one decides.
                    Float cellWidth = null;
                    short sUnit = 9;

                    // Covers colspan columns from the start column but stops at the last collected
                    // column. Example: start 1, colspan 2, 2 columns visits only index 1.
                    for (int columnIndex = columnCount; columnIndex < columnCount + cell.getColSpan() && columnIndex < columns.size(); columnIndex++) {
                        HtmlTableColElement col = (HtmlTableColElement) columns.get_Item(columnIndex);
                        // A width attribute beginning with a digit is parsed from its text.
                        // Otherwise the column's computed Width is used, unless that value is
                        // auto.
                        if (!Strings.isNullOrEmpty(col.getWidth()) && Characters.isDigit(col.getWidth().charAt(0))) {
                            float result = 0.0F;
                            // Percentages count only when the cell spans one column. Example: a
                            // colspan-2 cell over cols "50" and "30%" gets width 50 with unit code
                            // 9.
                            if (Strings.endsWith(col.getWidth(), "%")) {
                                if (cell.getColSpan() == 1) {
                                    // Trims '%' characters and parses the rest; "25%" gives 25 and
                                    // sets unit code 2.
                                    float percent = Single.parse(Strings.trim(col.getWidth(), new char[]{'%'}));
                                    if (cellWidth != null) {
                                        cellWidth = cellWidth + percent;
                                    } else {
                                        cellWidth = percent;
                                    }

                                    sUnit = 2;
                                }
                            } else {
                                // tryParse writes into the one-element array. A failed parse skips
                                // the column and leaves both the sum and the unit unchanged.
                                float[] parsedWidth = {result};
                                boolean parsed = NumberParser.tryParse(col.getWidth(), parsedWidth);
                                float width = parsedWidth[0];
                                if (parsed) {
                                    if (cellWidth != null) {
                                        cellWidth = cellWidth + width;
                                    } else {
                                        cellWidth = width;
                                    }

                                    sUnit = 9;
                                }
                            }
                        } else if (Attribute.isNotSameValue(AttributeReader.read(col, Attributes.Width),
                                CssKeywords.CssPredefinedValues.auto)) {
                            // Adds the computed width value read with unit code 1, and takes its
                            // unit from the same attribute. The attribute is read anew for each
                            // use.
                            if (cellWidth != null) {
                                cellWidth = cellWidth + ((AttributeReference) AttributeReader.read(col, Attributes.Width)).getValue((short) 1);
                            } else {
                                cellWidth = ((AttributeReference) AttributeReader.read(col, Attributes.Width)).getValue((short) 1);
                            }

                            sUnit = ((AttributeReference) AttributeReader.read(col, Attributes.Width)).getUnit();
                        }
                    }

                    if (cellWidth != null) {
                        AttributeCollection properties = new AttributeCollection();
                        // Only unit codes 5 and 9 produce a width property. Any other code,
                        // including 2 from a percentage, leaves the collection empty, but it is
                        // still added. Example: a single "25%" column adds no width.
                        switch (sUnit) {
                            case 5:
                                properties.setWidth(new CssLength(cellWidth, (short) 5));
                                break;
                            case 9:
                                properties.setWidth(new CssLength(cellWidth, (short) 9));
                                break;
                            default:
                                break;
                        }

                        // Returns with the table-cell still open, just as on the paths that add no
                        // width.
                        return this.addProperties(properties);
                    }
                }
            }
        }

        return this;
    }

    /**
     * Writes raw text into the innermost open element on the output.
     */
    public FoBuilder addText(String text) {
        this.node.getWriter().getOutput().addText(text);
        return this;
    }

    /**
     * Every element opened by name in this class goes through here, so all of them share the
     * XSL-FO namespace URI.
     */
    private FoBuilder addElement(String name, Element2 element) {
        return this.addNamedElement(name, "http://www.w3.org/1999/XSL/Format", element);
    }

    /**
     * A null source element is replaced by a fresh placeholder. The pending node's parent, or null
     * when it has none, goes to the output with every element.
     */
    private FoBuilder addNamedElement(String name, String namespace, Element2 element) {
        Element2 realElement = element;
        if (realElement == null) {
            realElement = this.createArtificialElement();
        }

        this.node.getWriter().getOutput().addElement(name, namespace, realElement, this.node.getParent() == null ? null : this.node.getParent());
        return this;
    }

    /**
     * Each call makes a new placeholder named ArtificialElement with an empty namespace, owned by
     * the builder's blank document and typed by the output schema's type info.
     */
    private Element2 createArtificialElement() {
        return new ArtificialElement(QualifiedName.create("ArtificialElement", Strings.EMPTY, null, this.document),
                this.document, this.node.getWriter().getOutput().getSchema().getTypeInfo());
    }
}
