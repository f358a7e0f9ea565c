/*
 * Reads a named pseudo-attribute from a processing instruction's data. It wraps that data as the
 * attribute list of a temporary pi element, parses it, and asks the resulting element for the
 * attribute. The value goes into result[0], and the return value says whether the attribute
 * exists.
 */
package com.belvovio.watermark.internal.xmpparse;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.XmlException;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlStringReader;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.imaging.drawing.graphics.system.xml.XmlFragmentParser;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlProcessingInstruction;

public class XmpProcessingInstructionReader implements XmpAttributeReader {
    @Override
    public boolean tryGetAttribute(XmlProcessingInstruction pi, String attributeName, String[] result) {
        if (pi == null) {
            throw new ArgumentNullException("processingInstruction");
        }
        if (pi.getOwnerDocument() == null) {
            throw new ArgumentException("OwnerDocument is null");
        }
        if (ErrorCodes.isNullOrEmpty(attributeName)) {
            throw new ArgumentNullException("attributeName");
        }

        // Cleared first, so a missing element or a parse failure leaves result[0] null.
        result[0] = null;

        try {
            // Example: data begin="x" id="p1" becomes <pi begin="x" id="p1"/>, which turns
            // pseudo-attributes into real attributes.
            String xml = ErrorCodes.concat(
                    new String[]{"<pi ", pi.getData(), "/>"}
            );

            XmlFragmentParser parser = XmlFragmentParser.parse(new XmlStringReader(xml));
            XmlElement element = (XmlElement) pi.getOwnerDocument().importNode(parser);
            if (element == null) {
                return false;
            } else {
                result[0] = element.getAttribute(attributeName);
                // The caller tests for presence with the return value, not with result[0].
                return element.hasAttribute(attributeName);
            }
        } catch (XmlException e) {
            return false;
        }
    }
}
