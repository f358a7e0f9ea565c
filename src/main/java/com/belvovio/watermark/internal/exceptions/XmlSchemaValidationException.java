/*
 * Adds no members; its implicit constructor yields "XmlSchema error: A schema error occurred."
 */
package com.belvovio.watermark.internal.exceptions;

public class XmlSchemaValidationException extends XmlSchemaException {
}
