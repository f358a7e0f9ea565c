/*
 * Represents the root of an XMP packet: the RDF element, optionally inside an xmpmeta element,
 * whose Description children hold the top-level fields grouped by namespace prefix. parse resets
 * all state and records namespace declarations in namespaces. It turns Description attributes and
 * children into fields and moves a PDF/A extension schemas block, plus the values of properties in
 * those schemas, into schemas. toNode reverses this, writing one Description per declared prefix
 * and then the extension schema blocks. As the container of its fields, it also supplies the
 * qualified RDF names and the resolver chain that child fields use to pick their type.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.pdf.PdfAExtensionHelper;
import com.belvovio.watermark.internal.pdf.PdfAExtensionSchema;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.entries.Entry;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.ContentOperator;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.Point2;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.XmpDocument;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AttachmentList extends FieldEndNode implements XmpNode {
    /**
     * Parent handlers are turned off, so records reach only handlers attached to this logger
     * itself.
     */
    private static final Logger logger = Logger.getLogger(AttachmentList.class.getName()); static { logger.setUseParentHandlers(false); }
    private String rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
    /**
     * Maps a prefix to its namespace URI; addNamespace keeps the first URI declared for a prefix.
     */
    private GenericDictionary<String, String> namespaces;
    /**
     * PDF/A extension schemas keyed by prefix; properties under these prefixes are stored on the
     * schema rather than as fields.
     */
    private GenericDictionary<String, PdfAExtensionSchema> schemas;
    /**
     * Prefix of the RDF element; every name from getValueName to getResourceName is built from it.
     */
    private String prefix;
    private Resolver resolver;

    public AttachmentList(Base3 xmpNode, XmpDocument document) {
        super(xmpNode, null, document);
    }

    public AttachmentList(XmpDocument document) {
        super(null, document);
        // A new packet starts with empty dictionaries and the rdf prefix.
        this.namespaces = new GenericDictionary<String, String>();
        this.schemas = new GenericDictionary<String, PdfAExtensionSchema>();
        this.prefix = "rdf";
    }

    @Override
    public Base3 toNode() {
        // The packet root carries a toolkit attribute with fixed text.
        Point2 xmpMeta = getDocument().createElement("x", "xmpmeta", "adobe:ns:meta/");

        ContentOperator attribute = getDocument().createAttribute("x", "xmptk", "adobe:ns:meta/");

        attribute.setValue("Adobe XMP Core 4.2.1-c041 52.342996, 2008/05/07-20:48:00        ");
        Point2 rdf = getDocument().createElement(getPrefix(), "RDF", getNamespace());
        xmpMeta.appendChild(rdf);
        int i = 0;
        // Each declared prefix other than rdf gets its own Description with an empty about
        // attribute, its xmlns declaration and every field with that prefix. The rdf declaration
        // goes on the RDF element instead. With prefixes rdf and dc, for example, one Description
        // is written for dc and i becomes 1.
        for (Iterator iterator = namespaces.iterator(); iterator.hasNext(); ) {
            java.util.Map.Entry<String, String> pair = (java.util.Map.Entry<String, String>) iterator.next();
            ContentOperator xmlns = getDocument().createAttribute(Strings.concat(new String[] {"xmlns:", pair.getKey()}));
            xmlns.setValue(pair.getValue());

            if ("rdf".equals(pair.getKey())) {
                rdf.getAttributes().add(xmlns);
            }
            else {
                Point2 description = getDocument().createElement(getPrefix(), "Description", getNamespace());
                ContentOperator about = getDocument().createAttribute(getPrefix(), "about", getNamespace());
                about.setValue(Strings.EMPTY);
                description.getAttributes().add(about);
                description.getAttributes().add(xmlns);
                for (XmpField field : (Iterable<XmpField>)this) {
                    if (Strings.areEqual(field.getField().getPrefix().toString(), pair.getKey().toString())) {
                        // dc:description is written as text even when its value looks like a URI,
                        // because setLiteralValue turns off the resource form.
                        if ("description".equals(field.getField().getLocalName()) && "dc".equals(field.getField().getPrefix())  && TypeConverter.isOfType(field, Border2.class)) {
                            ((Border2) field).setLiteralValue(true);
                        }

                        description.appendChild(field.toNode());
                    }
                }
                rdf.appendChild(description);
                // i counts the Description elements written so far and decides the fallback at the
                // end.
                i++;
            }
        }

        // All extension schemas go into one Description as a Bag under pdfaExtension:schemas, and
        // null entries are skipped.
        if (schemas.size() > 0) {
            Point2 description = PdfAExtensionHelper.createDescription(getDocument());
            Point2 xmlSchemas = getDocument().createElement(Strings.concat(new String[]{"pdfaExtension", ":schemas"}), "http://www.aiim.org/pdfa/ns/extension/");
            Point2 baqElement = getDocument().createElement(Strings.concat(new String[]{getPrefix(), ":Bag"}), getNamespace());
            for (Iterator iterator = schemas.iterator(); iterator.hasNext(); ) {
                PdfAExtensionSchema schemaDef = (PdfAExtensionSchema) ((java.util.Map.Entry<String, PdfAExtensionSchema>) iterator.next()).getValue();
                if (schemaDef != null) {
                    baqElement.appendChild(PdfAExtensionHelper.toXml(schemaDef, getDocument()));
                }
            }
            xmlSchemas.appendChild(baqElement);
            description.appendChild(xmlSchemas);
            rdf.appendChild(description);
            i++;

            // A schema whose prefix was not declared as a namespace still needs its namespace
            // declarations, so each such schema gets a further Description.
            for (Iterator iterator = schemas.iterator(); iterator.hasNext(); ) {
                PdfAExtensionSchema item = TypeConverter.cast(((java.util.Map.Entry<String, PdfAExtensionSchema>) iterator.next()).getValue(), PdfAExtensionSchema.class);
                if (item != null && !namespaces.containsKey(item.getSchema().getPrefix())) {
                    description = PdfAExtensionHelper.createDescription(getDocument());
                    PdfAExtensionHelper.appendNamespaceDeclarations(item, getDocument(), description);
                    rdf.appendChild(description);
                    i++;
                }
            }
        }

        // If nothing has been written yet, one Description still collects the fields with an empty
        // prefix, so the RDF element gets at least one child.
        if (i == 0) {
            Point2 desc = getDocument().createElement(getPrefix(), "Description", getNamespace());
            ContentOperator about = getDocument().createAttribute(getPrefix(), "about", getNamespace());
            about.setValue(Strings.EMPTY);
            desc.getAttributes().add(about);
            for (XmpField field : (Iterable<XmpField>)this) {
                if (Strings.areEqual(field.getField().getPrefix().toString(), Strings.EMPTY)) {
                    desc.appendChild(field.toNode());
                }
            }
            rdf.appendChild(desc);
        }

        return xmpMeta;
    }

    @Override
    public void parse(Base3 element) {
        // State from a previous parse is dropped first, so parsing twice does not merge results.
        namespaces = new GenericDictionary<String, String>();
        schemas = new GenericDictionary<String, PdfAExtensionSchema>();
        this.prefix = "rdf";
        this.rdfNamespace = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
        if (!matches(element)) {
            throw new ArgumentException("Wrong format of the node.");
        }

        // An xmpmeta root is stepped over to its first child, which matches has already checked to
        // be the RDF element.
        if ("xmpmeta".equals(element.getLocalName())) {
            element = element.getFirstChild();
        }

        // Prefix and namespace come from the document, so a packet that uses prefix r yields names
        // such as r:li.
        prefix = element.getPrefix();
        rdfNamespace = element.lookupNamespace(getPrefix());

        // Declarations on the RDF element itself are registered first, and addNamespace keeps the
        // first URI for a prefix.
        for (ContentOperator attribute : (Iterable<ContentOperator>) element.getAttributes()) {
            if ("xmlns".equals(attribute.getPrefix())) {
                addNamespace(attribute.getLocalName(), attribute.getValue());
            }
        }

        for (Base3 description : (Iterable<Base3>) element.getChildren())
            if (description.getAttributes() != null) {
                for (ContentOperator attribute : (Iterable<ContentOperator>) description.getAttributes()) {
                    if ("xmlns".equals(attribute.getPrefix())) {
                        // Declarations inside a Description are registered unless the prefix names
                        // a known schema or a PDF/A extension prefix. This keeps schema prefixes
                        // out of namespaces, so their properties still reach the schema branch
                        // below.
                        if (!schemas.containsKey(attribute.getLocalName()) && !PdfAExtensionSchema.isPdfAExtensionPrefix(attribute.getLocalName())) {
                            addNamespace(attribute.getLocalName(), attribute.getValue());
                        }

                        continue;
                    }
                    if ("about".equals(attribute.getLocalName())) {
                        continue;
                    }
                    String prefix = attribute.getPrefix();
                    // An unprefixed attribute takes the prefix of its Description element.
                    if (Strings.areEqual(attribute.getPrefix(), Strings.EMPTY)) {
                        prefix = description.getPrefix();
                    }
                    // An attribute whose prefix:localName is already a field is skipped, so the
                    // first value seen wins.
                    if (findField(Strings.concat(new String[]{prefix, ":", attribute.getLocalName()})) != null) {
                        continue;
                    }
                    XmpField field = createField(new FieldBeginNode(
                            prefix, attribute.getLocalName(), description.lookupNamespace(prefix), attribute.getValue()), this, getDocument());
                    if (field != null) {
                        addField(field);
                    }
                }

                for (Base3 node : (Iterable<Base3>) description.getChildren()) {
                    if ("pdfaExtension:schemas".equals(node.getQualifiedName())) {
                        // The schemas block replaces the whole dictionary, and it only affects
                        // child elements that come after it in document order.
                        this.schemas = PdfAExtensionHelper.parseSchemas(node);
                    }

                    else if (schemas.size() > 0 && schemas.containsKey(node.getPrefix()) && !namespaces.containsKey(node.getPrefix())) {
                        // A property under an extension schema prefix that is not a declared
                        // namespace is stored on the schema, not as a field.
                        PdfAExtensionSchema schema = TypeConverter.cast(schemas.get(node.getPrefix()), PdfAExtensionSchema.class);
                        if (schema != null) {
                            PdfAExtensionHelper.setPropertyValue(node, schema);
                        }
                    }
                    else {
                        // Anything else becomes a field of the type chosen by createField; a null
                        // result is skipped.
                        XmpField field = createField(node, this, getDocument());
                        if (field != null) {
                            addField(field);
                        }
                    }
                }
            }
    }

    @Override
    public boolean matches(Base3 element) {
        // node type 1 is an element
        if (element == null || element.getNodeType() != 1) {
            return false;
        }

        // A bare RDF element matches if its namespace equals the current namespace, which is the
        // RDF URI unless parse has changed it.
        if ("RDF".equals(element.getLocalName()) && Strings.areEqual(element.lookupNamespace(element.getPrefix()), getNamespace())) {
            return true;
        }

        // An xmpmeta root matches only with exactly one child, and that child must be such an RDF
        // element.
        if ("xmpmeta".equals(element.getLocalName()) && "adobe:ns:meta/".equals(element.lookupNamespace(element.getPrefix()))
                && element.hasSingleChild() && "RDF".equals(element.getFirstChild().getLocalName())
                && Strings.areEqual(element.getFirstChild().lookupNamespace(element.getFirstChild().getPrefix()), getNamespace())) {
            return true;
        }

        return false;
    }

    @Override
    public int getType() {
        // 3 identifies the packet root among the field kinds, where 0 is array and 2 is property.
        return 3;
    }

    @Override
    public void addNamespace(String prefix, String namespace) {
        synchronized (super.getLock()) {
            // Both values must be non-empty, and a repeated prefix is ignored before any further
            // check.
            if (namespace == null || Strings.areEqual(namespace, Strings.EMPTY)) {
                throw new ArgumentNullException("namespaceURI");
            }
            if (prefix == null || Strings.areEqual(prefix, Strings.EMPTY)) {
                throw new ArgumentNullException("prefix");
            }
            if (namespaces.containsKey(prefix)) {
                return;
            }

            try {
                // Creating a throwaway element checks that the document accepts the prefix and
                // URI; a PdfException here is logged and rethrown as ArgumentException.
                getDocument().createElement(prefix, "test", namespace);
            }
            catch (PdfException e) {
                logger.log(Level.INFO, "Exception occur", e);
                throw new ArgumentException("prefix or namespace have incorect format.");
            }

            namespaces.addItem(prefix, namespace);
        }
    }

    @Override
    public String getNamespaceOf(String prefix) {
        // Declared namespaces take precedence, then the URI of an extension schema; null means the
        // prefix is unknown.
        if (namespaces.containsKey(prefix)) {
            return namespaces.get(prefix);
        }
        else if (schemas.containsKey(prefix) && TypeConverter.cast(schemas.get(prefix), PdfAExtensionSchema.class) != null) {
            return TypeConverter.cast(schemas.get(prefix), PdfAExtensionSchema.class).getSchema().getNamespaceURI();
        }
        return null;
    }

    @Override
    public String getPrefix() {
        return prefix;
    }

    @Override
    public String getNamespace() {
        return rdfNamespace;
    }

    @Override
    public Resolver getResolver() {
        // Built once and then cached. The probes are tried in the order Border2, AttributeIndex,
        // ArrayField, so an element that fits several layouts gets the first matching kind.
        // setNext returns the link it was called on, so the whole expression yields the Border2
        // link.
        if (resolver == null) {
            resolver = new ResolverChain(new Border2(this, getDocument()))
                            .setNext(new ResolverChain(
                                new AttributeIndex(this, getDocument()))
                                    .setNext(new ResolverChain(new ArrayField(this, getDocument()))));
        }
        return resolver;
    }


    @Override
    public String getValueName() {
        // Each of these names joins the current prefix with a fixed local name; with the default
        // prefix this one is rdf:value.
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "value"});
    }

    @Override
    public String getItemName() {
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "li"});
    }

    @Override
    public String getSeqName() {
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "Seq"});
    }

    @Override
    public String getBagName() {
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "Bag"});
    }

    @Override
    public String getAltName() {
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "Alt"});
    }

    @Override
    public String getDescriptionName() {
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "Description"});
    }

    @Override
    public String getParseTypeName() {
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "parseType"});
    }

    @Override
    public String getResourceName() {
        return Strings.format("{0}:{1}", new Object[]{getPrefix(), "resource"});
    }

    @Override
    public FieldBeginNode getField() {
        synchronized (super.getLock()) {
            // Rebuilds this field's value from the current fields under the lock on every call, so
            // it reflects the fields present at the time of the call.
            Entry[] entries = new Entry[this.size()];
            int i = 0;
            for (XmpField field : (Iterable<XmpField>)this) {
                 FieldBeginNode node = field.getField();
                 entries[i++] = new Entry(node.getName(), node.getValue());
            }
            setField(new FieldBeginNode(super.getField(), entries));
            return super.getField();
        }
    }

    @Override
    public XmpField findField(String name) {
        // Linear search by qualified name such as dc:title; returns null when absent.
        for (XmpField field : (Iterable<XmpField>)this) {
            if (Strings.areEqual(field.getField().getName(), name)) {
                return field;
            }
        }
        return null;
    }

    @Override
    protected boolean acceptsField(XmpField field) {
        if (!super.acceptsField(field)) {
            return false;
        }
        // A field whose name is already present is refused, which together with the name check in
        // parse keeps top-level names unique.
        if (findField(field.getField().getName()) != null) {
            return false;
        }
        return true;
    }
}
