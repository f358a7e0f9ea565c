package com.belvovio.watermark.internal.xmp;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeHelper;

import java.util.Iterator;

/**
 * XMP document implementation. {@link RdfRoot} placed in the root document
 * node.
 * 
 */
public class XmpDocument
{
    private XmpHeader header;
    private XmpMeta xmpMeta;
    private XmpTrailer trailer;

    private RdfRoot rdfRoot;
    private XmpSchemaCollection schemas;

    /**
     * Initialize new instance of the XMP document
     * 
     * @param header the header
     * @param trailer the trailer
     * @param xmpMeta the XMP metadata
     */
    public XmpDocument(XmpHeader header, XmpTrailer trailer, XmpMeta xmpMeta)
    {
        // The header, trailer and meta element may be null. The RDF root and schema collection are
        // created fresh below, so they are never null after construction.
        this.setHeader(header);
        this.setTrailer(trailer);
        this.setXmpMeta(xmpMeta);

        this.setRdfRoot(new RdfRoot());
        this.setSchemaCollection(new XmpSchemaCollection());
    }

    /**
     * Initialize new instance of the XMP document
     */
    public XmpDocument()
    {
        // The default document has no x:xmpmeta wrapper, so serialize writes rdf:RDF directly
        // between the header and the trailer.
        this(new XmpHeader(), new XmpTrailer(), null);
    }

    /**
     * Get header
     * 
     * @return XMP metadata header
     */
    public XmpHeader getHeader()
    {
        return this.header;
    }

    /**
     * Sets XMP header
     * 
     * @param header XMP metadata header
     */
    public void setHeader(XmpHeader header)
    {
        this.header = header;
    }

    /**
     * Get XMP Meta element
     * 
     * @return XMP Meta
     */
    public XmpMeta getXmpMeta()
    {
        return this.xmpMeta;
    }

    /**
     * Sets XMP Meta element
     * 
     * @param xmpMeta XMP Meta element
     */
    public void setXmpMeta(XmpMeta xmpMeta)
    {
        this.xmpMeta = xmpMeta;
    }

    /**
     * Get XMP metadata trailer
     * 
     * @return XMP metadata trailer
     */
    public XmpTrailer getTrailer()
    {
        return this.trailer;
    }

    /**
     * Sets XMP metadata trailer
     * 
     * @param trailer XMP metadata trailer
     */
    public void setTrailer(XmpTrailer trailer)
    {
        this.trailer = trailer;
    }

    /**
     * Gets the XMP schemas collection
     * 
     * @return XMP schemas collection
     */
    public XmpSchema[] getSchemas()
    {
        return this.getSchemaCollection().getSchemas();
    }

    /**
     * Gets the rdf root node
     * 
     * @return rdf root node
     */
    public RdfRoot getRdfRoot()
    {
        return this.rdfRoot;
    }

    /**
     * Sets the rdf root node
     * 
     * @param value rdf root node
     */
    public void setRdfRoot(RdfRoot value)
    {
        this.rdfRoot = value;
    }

    /**
     * Gets the schemas collection
     * 
     * @return schemas collection
     */
    private XmpSchemaCollection getSchemaCollection()
    {
        return this.schemas;
    }

    /**
     * Sets the schema collection
     * 
     * @param value xmp schemas collection
     */
    private void setSchemaCollection(XmpSchemaCollection value)
    {
        this.schemas = value;
    }

    /**
     * Adds the schema.
     * 
     * @param value the schema
     */
    public void addSchema(XmpSchema value)
    {
        // Schemas are keyed by namespace URI.
        if (value == null)
        {
            throw new ArgumentException("package");
        }

        // A schema whose URI is already present is rejected, not replaced. A null or empty URI
        // throws from containsPackage.
        if (containsPackage(value.getNamespaceUri()))
        {
            throw new ArgumentException("Package is already exist. Use GetPackage method before", "package");
        }

        this.getSchemaCollection().add(value);
    }

    /**
     * Gets the XMP schema by namespace.
     * 
     * @param namespaceUri namespace identication
     * @return xmp schema
     */
    public XmpSchema getSchema(String namespaceUri)
    {
        if (ErrorCodes.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentException("namespaceUri");
        }

        return this.getSchemaCollection().getSchema(namespaceUri);
    }

    /**
     * True if package is already exist
     * 
     * @param namespaceUri class
     * @return true if the package is found
     */
    public boolean containsPackage(String namespaceUri)
    {
        if (ErrorCodes.isNullOrEmpty(namespaceUri))
        {
            throw new ArgumentException("namespaceUri");
        }

        // getSchema checks the URI again. A null result means the namespace is absent.
        return this.getSchema(namespaceUri) != null;
    }

    /**
     * Serialize the XMP document
     *
     * @return serialized document
     */
    public String serialize()
    {
        TextBuilder builder = new TextBuilder();

        // The header and trailer are each separated from the body by a newline, but only when they
        // are present.
        if (this.getHeader() != null)
        {
            builder.append(this.getHeader().getXmlValue());
            builder.appendChar('\n');
        }

        // The RDF root template is substituted into the meta template's "{0}", so one "{0}"
        // remains, the one from rdf:RDF. For example, "<x:xmpmeta ...>{0}</x:xmpmeta>" with
        // "\n<rdf:RDF ... >\n{0}</rdf:RDF>" gives "<x:xmpmeta ...>\n<rdf:RDF ...
        // >\n{0}</rdf:RDF></x:xmpmeta>".
        String value = this.getRdfRoot().getXmlValue();

        if (this.getXmpMeta() != null)
        {
            value = ErrorCodes.format(this.getXmpMeta().getXmlValue(), new Object[]{value});
        }

        TextBuilder meta = new TextBuilder();

        Iterator iterator = this.getSchemaCollection().iterator();
        try
        {
            while (iterator.hasNext())
            {
                XmpSchema schema = (XmpSchema) iterator.next();
                // Each schema becomes its own rdf:Description element, carrying its namespace
                // declaration and attributes, one element per line.
                meta.appendFormat("<{0} {1}{2}>", "rdf:Description", schema.getXmlNamespace(), schema.getXmlAttributes());
                meta.append(schema.getXmlValue());
                meta.appendFormat("</{0}>", "rdf:Description");
                meta.appendChar('\n');
            }
        }
        finally
        {
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The nested template is used as the format string. Its remaining "{0}" receives all the
        // descriptions at once.
        builder.appendFormat(value, meta);

        if (this.getTrailer() != null)
        {
            builder.appendChar('\n');
            builder.append(this.getTrailer().getXmlValue());
        }

        value = builder.toString();

        return value;
    }

}
