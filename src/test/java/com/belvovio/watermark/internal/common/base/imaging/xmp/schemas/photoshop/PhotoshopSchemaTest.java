/*
 * Checks how PhotoshopSchema.addValue treats its keys. ColorMode with the value 3 is refused with
 * ColorModeException in any case, and Urgency needs an integer. getXmlValue writes each accepted
 * value as an element named by its key, in the order the values were added.
 */
package com.belvovio.watermark.internal.common.base.imaging.xmp.schemas.photoshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.belvovio.watermark.internal.common.base.imaging.errors.ColorModeException;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import org.junit.jupiter.api.Test;

class PhotoshopSchemaTest {

    @Test
    void keysAreMatchedWhateverTheirCase() {
        PhotoshopSchema schema = new PhotoshopSchema();
        assertThrows(ColorModeException.class, () -> schema.addValue("photoshop:ColorMode", "3"));
        assertThrows(ColorModeException.class, () -> schema.addValue("PHOTOSHOP:COLORMODE", "3"));
        // high is not an integer, so Urgency refuses it with an ArgumentException.
        assertThrows(ArgumentException.class, () -> schema.addValue("photoshop:Urgency", "high"));
    }

    @Test
    void urgencyIsAnIntegerAndOtherKeysAreText() {
        PhotoshopSchema schema = new PhotoshopSchema();
        // The spaces around the number are trimmed, so " 5 " is written as 5.
        schema.addValue("photoshop:Urgency", " 5 ");
        schema.addValue("photoshop:City", "Oslo");
        assertEquals("<photoshop:Urgency>5</photoshop:Urgency><photoshop:City>Oslo</photoshop:City>", schema.getXmlValue());
    }
}
