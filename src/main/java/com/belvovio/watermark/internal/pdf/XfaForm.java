/*
 * Wraps a document's XFA packets, read from the AcroForm dictionary's XFA entry when the form is
 * built, and hands out the template, form, data, schema, datasets and configuration nodes, each
 * null when there is no XFA. Field values are read and written by name through XfaField; set_Item
 * also updates a matching AcroForm field when the form's type is 1. One lazily built namespace
 * manager binds the tpl, data and form prefixes, and getContentOrigin and XfaCaption query the
 * template through it. reset and release drop the held state, after which the packet getters
 * return null.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.pdf.internal.ms.System.Base64;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.pd.internal.xfa.XfaDocument;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmlNamespaceManager;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;

/**
 * Class represents Xfa form.
 */
public final class XfaForm {
    private XfaDocument xfaDocument;
    private Annotation document;
    private GenericDictionary<String, FormField> fieldsByName = null;

    /**
     * Built on the first getXmlNamespaceManager call and reused by every later query until reset
     * clears it.
     */
    private XmlNamespaceManager namespaceManager = null;

    /**
     * Namespace prefix: tpl
     */
    public XmlNode getTemplateNamespace() {
        if (xfaDocument != null) {
            return xfaDocument.getTemplate();
        }
        return null;
    }

    /** The same as getTemplateNamespace: the template packet's node. */
    public XmlNode getTemplateNode() {
        return getTemplateNamespace();
    }

    /**
     * Namespace prefix: form
     */
    public XmlNode getFormNamespace() {
        if (xfaDocument != null) {
            return xfaDocument.getForm();
        }
        return null;
    }

    /**
     * Namespace prefix: data
     */
    public XmlNode getDataNamespace() {
        if (xfaDocument != null) {
            return xfaDocument.getData();
        }
        return null;
    }

    /**
     * Gets the schema node.
     */
    public XmlNode getSchemaNamespace() {
        if (xfaDocument != null) {
            return xfaDocument.getSchema();
        }
        return null;
    }

    /** The datasets packet (xfa:datasets), or null without XFA. */
    public XmlNode getDataSet() {
        return xfaDocument != null ? xfaDocument.getDataSet() : null;
    }

    /** The configuration packet (config), or null without XFA. */
    public XmlNode getConfiguration() {
        return xfaDocument != null ? xfaDocument.getConfiguration() : null;
    }

    /** The data of the form (xfa:data), as getDataNamespace gives it. */
    public XmlNode getDataDocument() {
        return getDataNamespace();
    }

    /**
     * Gets the root XML document.
     */
    public XmlDocument getSchemaRoot() {
        if (xfaDocument != null) {
            return xfaDocument.getSchemaRoot();
        }
        return null;
    }

    /**
     * Lets go of what the form holds of its document (its XFA packets, fields and namespaces), as
     * the document is closed.
     */
    void reset() {
        // With namespaceManager cleared, the next getXmlNamespaceManager call builds it again from
        // whatever packets are present then.
        xfaDocument = null;
        fieldsByName = null;
        namespaceManager = null;
    }

    XfaForm(Annotation document) {
        // An XfaDocument is made only when the AcroForm dictionary has an XFA entry; otherwise
        // xfaDocument stays null and every packet getter returns null.
        if (document.getPdfCore().getCatalog().getAcroForm().containsKey("XFA")) {
            PdfEntry entry = document.getPdfCore().getCatalog().getAcroForm().get("XFA");
            xfaDocument = new XfaDocument(entry);

        }
        this.document = document;
    }

    /**
     * Gets the value of the field.
     * 
     * @param name
     *            Name of field to get the value of.
     * @return Value of field.
     */
    public String get_Item(String name) {
        return XfaField.create(this, name).getValue();
    }

    /**
     * Sets the value of the field.
     * 
     * @param name
     *            The field's name.
     * @param value
     *            The new string to be assigned to the field.
     */
    public void set_Item(String name, String value) {
        // For form type 1 the AcroForm field of the same name is updated as well, and only when
        // its value differs; the XFA field is then set whether or not that branch ran.
        if (document.getForm().getType() == 1) {
            FormField field = TypeConverter.convert(document.getForm().getField(name), FormField.class);
            if (field != null) {
                if (!Strings.equals(field.getValue(), value)) {
                    field.setValue(value);
                }
            }
        }
        final XfaField field = XfaField.create(this, name);
        if (field != null) {
            field.setValue(value);
        }
    }

    public XmlNode getFieldNode(String fieldName) {
        final XfaField field = XfaField.create(this, fieldName);
        if (field != null) {
            return field.getNode();
        }
        return null;
    }

    public XmlNamespaceManager getXmlNamespaceManager() {
        if (this.namespaceManager == null) {
            // The schema root and template node must both be non-null here, so this needs a form
            // that has XFA with a template packet.
            this.namespaceManager = new XmlNamespaceManager(getSchemaRoot().getNameTable());
            this.namespaceManager.addNamespace("tpl", this.getTemplateNamespace().getNamespaceUri());
            if (this.getDataNamespace() != null) {
                this.namespaceManager.addNamespace("data", this.getDataNamespace().getNamespaceUri());
            } else {
                // Without a data packet the data prefix is still bound, to the XFA data namespace,
                // so queries using data: can be evaluated.
                this.namespaceManager.addNamespace("data", "http://www.xfa.org/schema/xfa-data/1.0/");
            }
            if (this.getFormNamespace() != null) {
                // The form prefix is bound only when a form packet exists; a query that uses form:
                // needs that packet.
                this.namespaceManager.addNamespace("form", this.getFormNamespace().getNamespaceUri());
            }
        }
        return this.namespaceManager;
    }

    public XmlNamespaceManager getNamespaceManagerView() {
        return getXmlNamespaceManager();
    }

    /** The same as getXmlNamespaceManager. */
    public XmlNamespaceManager getNamespaceManager() {
        return getXmlNamespaceManager();
    }

    void release() {
        document = null;
    }

    Point2 getContentOrigin(Page page) {

        double x = 0;
        double y = 0;

        // Takes the first contentArea of any pageArea in the template; a missing x or y attribute
        // leaves that coordinate at 0, so a template without contentArea gives (0, 0).
        XmlNode contentArea = getTemplateNamespace().selectSingleNode("//tpl:pageSet/tpl:pageArea/tpl:contentArea", getNamespaceManagerView());
        if (contentArea != null) {
            if (contentArea.getAttributes().getAttribute("x") != null) {
                x = new XfaLength(page, contentArea.getAttributes().getAttribute("x").getValue()).toPoints();
            }
            if (contentArea.getAttributes().getAttribute("y") != null) {
                y = new XfaLength(page, contentArea.getAttributes().getAttribute("y").getValue()).toPoints();
            }
        }

        return new Point2(x, y);
    }

    /**
     * Delegates to the XfaDocument, so it needs a form that has XFA and has not been reset.
     */
    String readXfaString(String value) {
        return xfaDocument.read(value);
    }

    /** The same as readXfaString: the value of the data node at the SOM path given. */
    String getFieldValue(String path) {
        return readXfaString(path);
    }

    /** The same as writeXfaString. */
    void setFieldValue(String path, String value) {
        writeXfaString(path, value);
    }

    /** The same as getContentOrigin. */
    Point2 getOffset(Page page) {
        return getContentOrigin(page);
    }

    void writeXfaString(String name, String value) {
        xfaDocument.write(name, value);
    }

    static class XfaCaption {
        private double reserve = 0;
        private String text = Strings.EMPTY;

        XfaCaption(Page page, XmlNode xfaBaseNode) {
            // Reads the caption child of the given template node; with no caption, or no reserve
            // or value, the reserve stays 0 and the text stays empty.
            XmlNode caption = xfaBaseNode.selectSingleNode("tpl:caption", page.document.getForm().getXfa().getNamespaceManagerView());
            if (caption != null) {
                if (caption.getAttributes().getAttribute("reserve") != null) {
                    reserve = new XfaLength(page, caption.getAttributes().getAttribute("reserve").getValue()).toPoints();
                }
                XmlNode captionValue = caption.selectSingleNode("tpl:value", page.document.getForm().getXfa().getNamespaceManagerView());
                if (captionValue != null) {
                    text = captionValue.getText();
                }
            }
        }

        double getReserve() {
            return reserve;
        }

        String getText() {
            return text;
        }
    }

    static class XfaLength {
        private double amount;
        private String unit;
        private Page context;

        XfaLength(Page context, String value) {

            this.context = context;
            // Splits a length into number and unit: "12.5mm" gives group 1 "12.5" and group 3
            // "mm", and "72pt" gives "72" and "pt".
            final Match match = new Regex("(\\d*(\\.\\d*)?)(\\w+)").match(value);
            // Only when groups are present are amount and unit set; otherwise they keep 0 and
            // null, and toPoints then returns 0.
            if (match.getGroups().getCount() > 0) {
                amount = Base64.parseDouble(match.getGroups().getGroup(1).getValue(), NumberFormat.getInvariant());
                unit = match.getGroups().getGroup(3).getValue();
            }
        }

        /** The same as toPoints: the length in points. */
        double getValue() {
            return toPoints();
        }

        /**
         * Points per inch default to 72 unless the page's info gives units. For mm the factor is
         * units/25.4 and for in it is units, while any other unit, pt included, keeps factor 1. At
         * 72 per inch, "25.4mm" gives 72, "2in" gives 144 and "10pt" gives 10.
         */
        double toPoints() {
            double mul = 1;
            double units = 72;

            if (context.pageObject.getPageInfo().getUnits() != null) {
                units = context.pageObject.getPageInfo().getUnits().getPointsPerInch();
            }

            if ("mm".equals(unit)) {
                mul = units / 25.4;
            } else if ("in".equals(unit)) {
                mul = units;
            }

            return amount * mul;
        }

    }
}
