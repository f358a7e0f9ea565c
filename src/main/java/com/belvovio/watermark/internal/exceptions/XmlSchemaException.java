/*
 * System exception whose message is fully built before the superclass constructor runs. The text
 * always starts with "XmlSchema error: ", gains a line and position part when the line is
 * positive, and gains the related schema item's source URI, line and position when an item is
 * given. Constructors differ only in where the line data comes from: explicit numbers, an
 * XmlLocation, or the schema item itself. getMessage just returns the stored text.
 */
package com.belvovio.watermark.internal.exceptions;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.compat.api.system.internal.xml.SchemaItem;
import com.belvovio.watermark.internal.compat.api.system.internal.xml.XmlLocation;

public class XmlSchemaException extends SystemException {

    private int lineNumber;
    private int linePosition;
    private SchemaItem schemaItem;
    private String sourceUri;

    /**
     * The message-only constructors chain to the message-and-inner-exception form, which builds
     * the text with no line and no schema item.
     */
    public XmlSchemaException() {
        this("A schema error occurred.");
    }

    public XmlSchemaException(String message) {
        this(message, null);
    }

    public XmlSchemaException(String message, int lineNumber, int linePosition, SchemaItem schemaItem,
                              String sourceUri, BaseException innerException) {
        super(XmlSchemaException.buildMessage(message, sourceUri, lineNumber, linePosition, schemaItem),
                innerException);
        this.lineNumber = lineNumber;
        this.linePosition = linePosition;
        this.schemaItem = schemaItem;
        this.sourceUri = sourceUri;
    }

    public XmlSchemaException(String message, Object location, String sourceUri, SchemaItem schemaItem,
                              BaseException innerException) {
        // The text uses the location's line number without checking hasLineInfo, while the fields
        // below are set only when hasLineInfo is true.
        super(XmlSchemaException.buildMessage(message, sourceUri, location, schemaItem), innerException);

        XmlLocation xmlLocation = location instanceof XmlLocation ? (XmlLocation) location : null;

        if ((xmlLocation != null) && xmlLocation.hasLineInfo()) {
            this.lineNumber = xmlLocation.getLineNumber();
            this.linePosition = xmlLocation.getLinePosition();
        }

        this.schemaItem = schemaItem;
    }

    public XmlSchemaException(String message, SchemaItem schemaItem, BaseException innerException) {
        // schemaItem must not be null here, because its line, position and URI are read right
        // after the message is built.
        super(XmlSchemaException.buildMessage(message, null, 0, 0, schemaItem), innerException);
        this.lineNumber = schemaItem.getLineNumber();
        this.linePosition = schemaItem.getLinePosition();
        this.schemaItem = schemaItem;
        this.sourceUri = schemaItem.getSourceUri();
    }

    public XmlSchemaException(String message, BaseException innerException) {
        super(XmlSchemaException.buildMessage(message, null, 0, 0, null), innerException);
    }

    private static String buildMessage(String message, String sourceUri, Object location, SchemaItem schemaItem) {
        // Any location that is not an XmlLocation is treated as having no line, so no line part is
        // added.
        XmlLocation xmlLocation = location instanceof XmlLocation ? (XmlLocation) location : null;
        if (xmlLocation == null) {
            return XmlSchemaException.buildMessage(message, sourceUri, 0, 0, schemaItem);
        }

        return XmlSchemaException.buildMessage(message, sourceUri, xmlLocation.getLineNumber(), xmlLocation.getLinePosition(),
                schemaItem);
    }

    private static String buildMessage(String message, String sourceUri, int lineNumber, int linePosition,
                                       SchemaItem schemaItem) {
        String result = StringHelper.concatAll("XmlSchema error: ", message);

        // A line of 0 or below leaves out the whole location part.
        if (lineNumber > 0) {
            result = StringHelper.concat(result, StringHelper.formatCulture(CultureInfo.getInvariantCulture(), " XML {0} Line {1}, Position {2}.",
                    (sourceUri != null) && !("".equals(sourceUri)) ? StringHelper.concatAll("URI: ", sourceUri, " .") : "", lineNumber, linePosition));
        }

        // The schema item part is added whether or not a line part was.
        if (schemaItem != null) {
            result = StringHelper.concat(result, StringHelper.formatCulture(CultureInfo.getInvariantCulture(), " Related schema item SourceUri: {0}, Line {1}, Position {2}.",
                    schemaItem.getSourceUri(), schemaItem.getLineNumber(), schemaItem.getLinePosition()));
        }

        return result;
    }
    @Override
    public String getMessage() {
        return super.getMessage();
    }
}
