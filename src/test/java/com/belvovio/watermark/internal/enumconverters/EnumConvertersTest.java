/*
 * Checks the keyword converters for CSS-style enums: parsing ignores case, format and parse agree
 * for every Gender value, and an unknown keyword throws ArgumentException. Each parse puts its
 * result into slot 0 of the one-element array it is given.
 */
package com.belvovio.watermark.internal.enumconverters;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

import com.belvovio.watermark.internal.core.shared.layout.css.enums.Gender;
import com.belvovio.watermark.internal.core.shared.layout.css.enums.MarkerPosition;
import com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.enums.Visibility;
import com.belvovio.watermark.internal.exceptions.ArgumentException;

class EnumConvertersTest {
    @Test
    void keywordsParseWithoutRegardToCase() {
        MarkerPosition[] position = new MarkerPosition[1];
        // Mixed case "Inside" must still give INSIDE.
        new MarkerPositionConverter().parse("Inside", position);
        assertEquals(MarkerPosition.INSIDE, position[0]);
        Visibility[] visibility = new Visibility[1];
        // The keyword "HIDE" maps to HIDDEN, so keywords do not follow the constant names.
        new VisibilityConverter().parse("HIDE", visibility);
        assertEquals(Visibility.HIDDEN, visibility[0]);
    }

    @Test
    void formatAndParseAgreeWhereTableOrderDiffersFromValues() {
        GenderConverter converter = new GenderConverter();
        Gender[] parsed = new Gender[1];
        // Each Gender is formatted and parsed back, which fails if the keyword table and the enum
        // values are out of step.
        for (Gender gender : Gender.values()) {
            converter.parse(converter.format(gender), parsed);
            assertEquals(gender, parsed[0]);
        }
        assertEquals("outside", new MarkerPositionConverter().format(MarkerPosition.OUTSIDE));
        // Keywords are formatted in lower case, and VISIBLE is written as "show".
        assertEquals("show", new VisibilityConverter().format(Visibility.VISIBLE));
    }

    @Test
    void unknownKeywordThrows() {
        // An unknown word throws, with no default value returned.
        assertThrows(ArgumentException.class, () -> new GenderConverter().parse("robot", new Gender[1]));
    }
}
