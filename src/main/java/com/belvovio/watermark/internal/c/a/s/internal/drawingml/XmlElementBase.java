/*
 * Base for the XML element classes: it fixes the construction order and supplies shared parsing
 * and writing helpers. initFromReader runs initDefaults, initDelegates and then parseContent,
 * while initEmpty runs the same first two steps and then initEmptyState, so subclasses can rely on
 * defaults and collections existing before any parsing. The many protected aliases forward to
 * readLocalName, parseBoolean, initEmpty or initFromReader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.CultureInfo;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Match;
import com.belvovio.watermark.internal.c.a.s.internal.regex.Regex;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.util.NumberHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.exceptions.InvalidFormatException;

public abstract class XmlElementBase {
    protected abstract void parseContent(XmlReader r);
    protected abstract void initDefaults();
    protected abstract void initDelegates();
    protected abstract void initEmptyState();

    /**
     * Defaults come before delegates and parsing so parseContent can fill fields and lists that
     * initDefaults set up.
     */
    protected final void initFromReader(XmlReader r) {
        initDefaults();
        initDelegates();
        parseContent(r);
    }

    protected final void initEmpty() {
        initDefaults();
        initDelegates();
        initEmptyState();
    }

    public abstract void writeElement(String prefix, XmlWriter w, String localName);

    /**
     * Each name helper below returns this same local name, so prefixes are dropped even by the
     * ones called qualifiedName.
     */
    protected final String readLocalName(XmlReader r) {
        return r.getLocalName();
    }

    protected final void initNew() {
        initEmpty();
    }

    protected final void initialize() {
        initEmpty();
    }

    protected final void load(XmlReader r) {
        initFromReader(r);
    }

    protected final String initFromReaderName(XmlReader r) {
        return readLocalName(r);
    }

    protected final String getAttributeLocalName(XmlReader r) {
        return readLocalName(r);
    }

    protected final String qualifiedName(XmlReader r) {
        return readLocalName(r);
    }

    protected final String qualifiedAttributeName(XmlReader r) {
        return readLocalName(r);
    }

    protected final String getQualifiedName(XmlReader r) {
        return readLocalName(r);
    }

    protected final String getQualifiedAttributeName(XmlReader r) {
        return readLocalName(r);
    }

    protected final String getAttributeName(XmlReader r) {
        return readLocalName(r);
    }

    protected final byte parseTriStateBoolean(String value) {
        return parseBoolean(value);
    }

    protected final byte parseOnOff(String value) {
        return parseBoolean(value);
    }

    protected final byte parseNullableBoolean(String value) {
        return parseBoolean(value);
    }

    protected final byte parseOptionalBoolean(String value) {
        return parseBoolean(value);
    }

    protected final byte parseBooleanByte(String value) {
        return parseBoolean(value);
    }

    protected final byte parseTriState(String value) {
        return parseBoolean(value);
    }

    protected final byte parseBooleanFlag(String value) {
        return parseBoolean(value);
    }

    /**
     * Exact INF and -INF map to infinities before number parsing; other text goes to
     * tryParseDouble with the invariant culture.
     */
    protected final double parseDouble(String value) {
        if ("-INF".equals(value)) {
            return Double.NEGATIVE_INFINITY;
        } else if ("INF".equals(value)) {
            return Double.POSITIVE_INFINITY;
        }

        double[] result = {0.0d};
        boolean err = !NumberHelper.tryParseDouble(value, 167, CultureInfo.getInvariantCulture(), result);
        double x = result[0];
        if (!err) {
            // A parsed zero from "-0" would lose its sign, so a leading '-' turns it into -0.0.
            if (x == 0.0d && value.charAt(0) == '-') {
                return -0.0d;
            }
            return x;
        }
        // Fallback spellings are compared after trimming, e.g. " Infinity " gives positive
        // infinity and "-" gives -0.0; anything else throws InvalidFormatException.
        String trimmed = StringHelper.trim(value);
        if (StringHelper.equals(trimmed, "Infinity")) {
            return Double.POSITIVE_INFINITY;
        } else if (StringHelper.equals(trimmed, "-Infinity")) {
            return Double.NEGATIVE_INFINITY;
        } else if ("-".equals(trimmed)) {
            return -0.0d;
        }
        throw new InvalidFormatException(StringHelper.concatAll("Couldn't parse string '", value, "' as a Double"));
    }

    /**
     * Text ending in a space is written by explicit start, string and end calls, with
     * xml:space="preserve" added only when stripLeadingSpace is true; e.g. "a " takes that path
     * while "a" goes through writeElementString.
     */
    protected final void writeTextElement(String prefix, XmlWriter w, String localName, String value, boolean stripLeadingSpace) {
        if (value != null && value.length() > 0 && value.charAt(value.length() - 1) == ' ') {
            w.writeStartElement(prefix, localName, null);
            if (stripLeadingSpace) {
                w.writeAttributeStringNs("xml:space", "", "preserve");
            }
            w.writeString(value);
            w.writeEndElement();
        }
        else {
            w.writeElementString(prefix, localName, null, value);
        }
    }

    /**
     * Takes the digits just before S, M and H, each defaulting to 0, and sums them as seconds,
     * minutes and hours; e.g. "PT1H30M5S" gives 1 h + 30 min + 5 s. Only the digit run right
     * before a letter counts, so "5.5S" contributes 5 seconds.
     */
    protected final TimeSpan parseDuration(String value) {
        String h = "0";
        String m = "0";
        String s = "0";

        Match match = new Regex("[0-9]+(?=S)").match(value);
        if (match.isSuccess()) {
            s = match.getValue();
        }
        match = new Regex("[0-9]+(?=M)").match(value);
        if (match.isSuccess()) {
            m = match.getValue();
        }
        match = new Regex("[0-9]+(?=H)").match(value);
        if (match.isSuccess()) {
            h = match.getValue();
        }

        return TimeSpan.add(TimeSpan.add(TimeSpan.fromHours(NumberHelper.parseInt(h)), TimeSpan.fromMinutes(NumberHelper.parseInt(m))), TimeSpan.fromSeconds(NumberHelper.parseInt(s)));
    }

    /**
     * Writes hours, minutes and seconds in the form parseDuration reads back, e.g. 1 h 30 min 5 s
     * gives "PT1H30M5S".
     */
    protected final String formatDuration(TimeSpan value) {
        return StringHelper.format("PT{0}H{1}M{2}S", value.getHours(), value.getMinutes(), value.getSeconds());
    }

    /**
     * Returns 1 for true, 0 for false and -1 when LongConverter.parseBoolean throws
     * InvalidFormatException; callers store -1 as not set.
     */
    protected final byte parseBoolean(String value) {
        try {
            return LongConverter.parseBoolean(value) ? (byte)1 : (byte)0;
        } catch (InvalidFormatException e) {
            return -1;
        }
    }

    /**
     * Parses value with IntHelper.parseWithStyle and shifts short input left by whole bytes: shift
     * is (6 - length) / 2 in integer division, so length 4 moves the key 8 bits, length 1 or 2
     * moves it 16 bits, and length 5 or more leaves it unchanged. A shifted result is masked back
     * to 32 bits.
     */
    protected static long packKey(String value) {
        int shift = (6 - value.length()) / 2;
        long key = IntHelper.parseWithStyle(value, 515);
        return (shift > 0) ? (0xFFFFFFFFL & key) << (8 * shift & 31L) & 0xFFFFFFFFL : key;
    }
}
