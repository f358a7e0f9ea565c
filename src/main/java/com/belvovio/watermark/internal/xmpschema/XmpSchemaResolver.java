/*
 * Maps an XMP namespace URI to a schema object. Seven known URIs each get a dedicated schema
 * class, and any other URI gets a plain XmpSchema built from the given prefix and URI. Prefix and
 * URI must both be non-empty, and URI validity is checked only when fixSchemaNamespace is true.
 */
package com.belvovio.watermark.internal.xmpschema;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.lang.UriValidator;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.xmp.XmpSchema;
import com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.dublincore.DublinCoreSchema;
import com.belvovio.watermark.internal.imaging.drawing.graphics.xmp.schemas.pdf.PdfSchema;
import com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.photoshop.PhotoshopSchema;
import com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.xmpbaseschema.XmpBaseSchema;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.schemas.xmpdm.DynamicMediaSchema;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.schemas.xmpmm.MediaManagementSchema;
import com.belvovio.watermark.internal.drawing.graphics.engine.xmp.schemas.xmprm.RightsManagementSchema;

public class XmpSchemaResolver {
    /**
     * Each URI's position in this table is the case label used in createXmpSchema. Reordering or
     * inserting entries changes which schema class a URI produces.
     */
    private static final NameTable KNOWN_NAMESPACES = new NameTable(
            "http://purl.org/dc/elements/1.1/",
            "http://ns.adobe.com/pdf/1.3/",
            "http://ns.adobe.com/photoshop/1.0/",
            "http://ns.adobe.com/xmp/1.0/DynamicMedia/",
            "http://ns.adobe.com/xap/1.0/mm/",
            "http://ns.adobe.com/xap/1.0/rights/",
            "http://ns.adobe.com/xap/1.0/"
    );

    public static XmpSchema createXmpSchema(String prefix, String namespaceUri, boolean fixSchemaNamespace) {
        if (ErrorCodes.isNullOrEmpty(prefix)) {
            throw new ArgumentNullException("prefix", "Prefix could not be null or empty");
        }

        if (ErrorCodes.isNullOrEmpty(namespaceUri)) {
            throw new ArgumentNullException("namespaceUri", "NamespaceURI could not be null or empty");
        }

        // Without fixSchemaNamespace, any non-empty URI is accepted; unless it is in the table, it
        // ends up in the generic XmpSchema.
        if (fixSchemaNamespace && !UriValidator.isValid(namespaceUri, 1)) {
            throw new ArgumentException("NamespaceURI is not valid", "namespaceUri");
        }

        switch (KNOWN_NAMESPACES.indexOf(namespaceUri)) {
            // Cases 0 to 5 use no-argument constructors, so the caller's prefix is not used for
            // these six schemas.
            case 0: // http://purl.org/dc/elements/1.1/
                return new DublinCoreSchema();
            case 1: // http://ns.adobe.com/pdf/1.3/
                return new PdfSchema();
            case 2: // http://ns.adobe.com/photoshop/1.0/
                return new PhotoshopSchema();
            case 3: // http://ns.adobe.com/xmp/1.0/DynamicMedia/
                return new DynamicMediaSchema();
            case 4: // http://ns.adobe.com/xap/1.0/mm/
                return new MediaManagementSchema();
            case 5: // http://ns.adobe.com/xap/1.0/rights/
                return new RightsManagementSchema();
            // The one known entry that passes the caller's prefix and URI through, as the default
            // case does, but with the XmpBaseSchema type.
            case 6: // http://ns.adobe.com/xap/1.0/
                return new XmpBaseSchema(prefix, namespaceUri);
            // A URI not found in the table, such as a custom namespace, lands here and keeps the
            // caller's prefix.
            default:
                return new XmpSchema(prefix, namespaceUri);
        }
    }
}
