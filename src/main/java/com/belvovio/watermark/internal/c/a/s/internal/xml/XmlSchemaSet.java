/*
 * Collects schema documents as text and compiles them together into one javax.xml.validation
 * Schema, which getSchema builds on first use and then keeps. Each add or addAll clears the kept
 * schema, so the next getSchema compiles again with every schema held. When a resolver is set, the
 * factory asks resolveInput for each included or imported resource, and resolveInput wraps the
 * stream the resolver returns as an LSInput.
 */
package com.belvovio.watermark.internal.c.a.s.internal.xml;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.Callback;
import com.belvovio.watermark.internal.exceptions.XmlException;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.XMLConstants;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import org.w3c.dom.ls.LSInput;
import org.xml.sax.SAXException;

/**
 * A set of XML schemas compiled together (.NET XmlSchemaSet) into a javax.xml.validation Schema;
 * the resources they include or import come from the resolver.
 */
public class XmlSchemaSet {
    private final List<XmlSchema> schemas = new ArrayList<XmlSchema>();
    private ListCollection resolver;
    /**
     * Null until a compile succeeds, and null again after any add or addAll; getSchema reads null
     * as not yet compiled.
     */
    private Schema compiled;

    public void setResolver(ListCollection resolver) {
        this.resolver = resolver;
    }

    public void add(XmlSchema schema) {
        schemas.add(schema);
        compiled = null;
    }

    /**
     * Adds the schemas of the other set.
     */
    public void addAll(XmlSchemaSet other) {
        schemas.addAll(other.schemas);
        // The other set's resolver is taken only when this set has none, so a resolver already set
        // is kept.
        if (resolver == null) {
            resolver = other.resolver;
        }
        compiled = null;
    }

    public boolean isEmpty() {
        return schemas.isEmpty();
    }

    /**
     * Compiles the schemas; an error in them throws.
     */
    public void compile() {
        SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        if (resolver != null) {
            // Only the system id is passed on; the type, namespace, public id and base uri the
            // factory supplies are not used.
            factory.setResourceResolver((type, namespaceURI, publicId, systemId, baseURI) -> resolveInput(systemId));
        }
        Source[] sources = new Source[schemas.size()];
        for (int i = 0; i < sources.length; i++) {
            // Each schema's serialized text becomes its own source, in the order the schemas were
            // added.
            sources[i] = new StreamSource(new StringReader(schemas.get(i).getText()));
        }
        try {
            compiled = factory.newSchema(sources);
        } catch (SAXException e) {
            // A SAXException from a malformed or inconsistent schema becomes an XmlException that
            // carries only its message, and compiled is not assigned.
            throw new XmlException(e.getMessage());
        }
    }

    /**
     * The compiled schema, compiled now where it is not yet.
     */
    public Schema getSchema() {
        if (compiled == null) {
            compile();
        }
        return compiled;
    }

    private LSInput resolveInput(String systemId) {
        if (systemId == null) {
            return null;
        }
        String uri = systemId.indexOf(':') < 0 ? "http://zip/" + systemId : systemId;
        Object resource = resolver.resolve(new Callback(uri), systemId, null);
        // A null or non-Stream result gives null, which leaves the factory to resolve the resource
        // itself.
        if (!(resource instanceof Stream)) {
            return null;
        }
        // The input's system id is the prefixed uri, not the raw id the factory passed in.
        return new ResourceInput(((Stream) resource).toInputStream(), uri);
    }

    /**
     * A resolved resource as the schema factory takes it: its bytes and its uri.
     */
    private static final class ResourceInput implements LSInput {
        private java.io.InputStream byteStream;
        private String systemId;

        ResourceInput(java.io.InputStream byteStream, String systemId) {
            this.byteStream = byteStream;
            this.systemId = systemId;
        }

        /**
         * Only the byte stream and the system id hold state; the other getters return null or
         * false, and their setters discard the value.
         */
        public java.io.Reader getCharacterStream() { return null; }
        public void setCharacterStream(java.io.Reader characterStream) { }
        public java.io.InputStream getByteStream() { return byteStream; }
        public void setByteStream(java.io.InputStream byteStream) { this.byteStream = byteStream; }
        public String getStringData() { return null; }
        public void setStringData(String stringData) { }
        public String getSystemId() { return systemId; }
        public void setSystemId(String systemId) { this.systemId = systemId; }
        public String getPublicId() { return null; }
        public void setPublicId(String publicId) { }
        public String getBaseURI() { return null; }
        public void setBaseURI(String baseURI) { }
        public String getEncoding() { return null; }
        public void setEncoding(String encoding) { }
        public boolean getCertifiedText() { return false; }
        public void setCertifiedText(boolean certifiedText) { }
    }
}
