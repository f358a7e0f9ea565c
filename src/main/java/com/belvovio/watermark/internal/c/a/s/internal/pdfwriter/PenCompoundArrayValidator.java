/*
 * Checks whether a pen can be rendered to PDF: a pen with a non-empty dash offset pattern is
 * rejected with a message, and any other pen is accepted.
 */
package com.belvovio.watermark.internal.c.a.s.internal.pdfwriter;

import com.belvovio.watermark.internal.c.a.s.internal.validation.ValidationMessage;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;

public class PenCompoundArrayValidator {

    /**
     * message is an out parameter with at least one element: slot 0 gets the message on rejection
     * and null on acceptance.
     */
    public final boolean validateCompoundArray(Pen pen, ValidationMessage[] message) {

        {
            {
                {
                    {
                        if (pen.getDashOffsetPattern() != null && pen.getDashOffsetPattern().length != 0) {
                            message[0] = new ValidationMessage(
                                    "The property DrPen.CompoundArray is not supported during rendering to the PDF document."
                            );

                            return false;
                        }
                    }
                }
            }
        }

        message[0] = null;
        return true;
    }
}
