package com.belvovio.watermark.internal.util;

import java.text.Bidi;
import java.util.ArrayList;

/**
 * Splits text into runs of one direction by the Unicode bidirectional algorithm (UAX #9, through
 * java.text.Bidi) in a paragraph of the base direction given (1 right to left, 0 left to right):
 * each run with its text, whether it is right-to-left, and the language its script gives it
 * (Windows LCIDs: 1025 Arabic, 1037 Hebrew for right-to-left text, 1033 English otherwise).
 */
public class TextRunSplitter {
    private int intValue;
    private Object object;
    private String string;

    public TextRunSplitter(String string, int intValue, Object object) {
        this.string = string;
        this.intValue = intValue;
        this.object = object;
    }

    /** The runs of the text, in logical order, with the paragraph right-to-left where bidi. */
    public ArrayList<TextRunSegment> split(boolean bidi) {
        ArrayList<TextRunSegment> segments = new ArrayList<TextRunSegment>();
        if (string == null || string.length() == 0) {
            return segments;
        }
        Bidi algorithm = new Bidi(string, bidi || intValue == 1 ? Bidi.DIRECTION_RIGHT_TO_LEFT : Bidi.DIRECTION_LEFT_TO_RIGHT);
        for (int i = 0; i < algorithm.getRunCount(); i++) {
            String text = string.substring(algorithm.getRunStart(i), algorithm.getRunLimit(i));
            boolean rightToLeft = (algorithm.getRunLevel(i) & 1) != 0;
            segments.add(new TextRunSegment(text, rightToLeft, languageOf(text, rightToLeft)));
        }
        return segments;
    }

    private static int languageOf(String text, boolean rightToLeft) {
        if (!rightToLeft) {
            return 1033;
        }
        for (int i = 0; i < text.length(); i++) {
            if (Character.getDirectionality(text.charAt(i)) == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                return 1025;
            }
        }
        return 1037;
    }
}
