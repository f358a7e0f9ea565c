/*
 * Prepares XML parts for markup-compatibility processing and scans them by hand, without a general
 * XML parser. preprocessComments copies a part, rewriting the bodies of comments and bracketed
 * declarations into base64. parseMarkup walks start tags, close tags and attributes and returns a
 * SegmentMap of ranges to remove and text to insert, with offsets taken from the reader's read
 * count. During the scan a NodeStack holds one RuleSet per open element, which carries its
 * namespace mappings, ignorable namespaces, content filters, tag offsets and Choice/Fallback
 * selection state. An element is pushed before its attributes are interpreted and is popped at its
 * close tag, or at once when it is self-closing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.binary;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.encoding.UTF8Encoding;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.gif.io.EncodedStreamReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

/**
 * Holds only static methods; no state is kept between calls apart from the shared
 * choiceAndFallback table.
 */
public final class MarkupCompatibility {
    /**
     * Looked up with indexOf on an element's local name: index 0 selects the Choice branch and 1
     * the Fallback branch of the switch in parseMarkup, and any other index matches no case.
     */
    private static final NameTable choiceAndFallback = new NameTable("Choice", "Fallback");

    // Copies the markup, replacing the text of comments and bracketed declarations (except CDATA) by an encoded form.
    public static Stream preprocessComments(Stream pkgFile) {
        // Characters are echoed in the encoding the reader detected, so the copy keeps the input's
        // encoding.
        int ch;
        EncodedStreamReader encodedStreamReader = new EncodedStreamReader(pkgFile);
        Encoding encoding = encodedStreamReader.getEncoding();
        ByteArrayStream tmpStm = new ByteArrayStream();
        StreamWriter streamWriter = new StreamWriter(tmpStm, encoding);
        while ((ch = encodedStreamReader.read()) >= 0) {
            streamWriter.writeChar(TypeUtils.toChar(ch, 9));
            // Only a '<' can start a declaration, and every character has already been copied
            // before this test.
            if (ch != 60) {
                continue;
            }
            int next = encodedStreamReader.read();
            streamWriter.writeChar(TypeUtils.toChar(next, 9));
            // The character after '<' is copied before it is tested, so ordinary tags stay intact
            // and only "<!" goes further.
            if (next != 33) {
                continue;
            }
            int kind = encodedStreamReader.read();
            if (kind < 0) {
                break;
            }
            // '[' starts either a CDATA section or another bracketed declaration, and the
            // character after it decides which.
            if (kind == 91) {
                int marker = encodedStreamReader.read();
                if (marker >= 0) {
                    if (marker == 67) {
                        // CDATA section: copied unchanged up to the closing brackets
                        streamWriter.writeChar(TypeUtils.toChar(kind, 9));
                        streamWriter.writeChar(TypeUtils.toChar(marker, 9));
                        // afterBracket starts at 1 and is reset by any character other than ']',
                        // so copying stops at the second of two consecutive ']', as after "x]]" in
                        // "<![CDATA[x]]>". The '>' is left to the outer loop.
                        int afterBracket = 1;
                        int c;
                        while ((c = encodedStreamReader.read()) >= 0) {
                            streamWriter.writeChar(TypeUtils.toChar(c, 9));
                            if (c == 93) {
                                if (afterBracket == 0) {
                                    afterBracket = 1;
                                    continue;
                                }
                                break;
                            }
                            afterBracket = 0;
                        }
                        continue;
                    }
                    // Other bracketed declarations are gathered from '[' through the first ']',
                    // plus any following whitespace and dashes, and written as "-- base64 --".
                    // Because "<!" was already copied and the '>' stays in the input, the result
                    // reads as an XML comment whose body decodes back to the original text.
                    TextBuilder sb = new TextBuilder();
                    sb.append(TypeUtils.toChar(kind, 9));
                    sb.append(TypeUtils.toChar(marker, 9));
                    char last = ' ';
                    int c;
                    while (last != ']' && (c = encodedStreamReader.read()) >= 0) {
                        sb.append(TypeUtils.toChar(c, 9));
                        last = TypeUtils.toChar(c, 9);
                    }
                    int peeked;
                    // peek lets the loop stop at the first other character without consuming it,
                    // so the closing '>' is still read and copied by the outer loop.
                    while ((peeked = encodedStreamReader.peek()) >= 0 && (peeked <= 32 || peeked == 45)) {
                        encodedStreamReader.read();
                        sb.append(TypeUtils.toChar(peeked, 9));
                    }
                    streamWriter.writeString("-- ");
                    streamWriter.writeString(Converter.toBase64String(UTF8Encoding.getUTF8().getBytes(sb.toString())));
                    streamWriter.writeString(" --");
                    continue;
                }
                // The input ended right after "<![", so the '[' is written and copying stops.
                streamWriter.writeChar(TypeUtils.toChar(kind, 9));
                break;
            }
            // Only '-' opens a comment here; any other character after "<!" ends this pass of the
            // outer loop.
            if (kind != 45) continue;
            TextBuilder sb = new TextBuilder();
            sb.append(TypeUtils.toChar(kind, 9));
            int c;
            // The second opener character is taken without being checked. Whitespace is then
            // collected up to the first character above space, which decides between a bracketed
            // conditional comment and ordinary comment text.
            if ((c = encodedStreamReader.read()) < 0) break;
            sb.append(TypeUtils.toChar(c, 9));
            while ((c = encodedStreamReader.read()) >= 0) {
                sb.append(TypeUtils.toChar(c, 9));
                if (c > 32) break;
            }
            // For "<!--[" the body is read up to the first ']' or '-', trailing whitespace and
            // dashes are absorbed, and the text is encoded as above. The following '>' is again
            // left for the outer loop.
            if (c == 91) {
                char last = ' ';
                while (last != ']' && last != '-' && (c = encodedStreamReader.read()) >= 0) {
                    sb.append(TypeUtils.toChar(c, 9));
                    last = TypeUtils.toChar(c, 9);
                }
                int peeked;
                while ((peeked = encodedStreamReader.peek()) >= 0 && (peeked <= 32 || peeked == 45)) {
                    encodedStreamReader.read();
                    sb.append(TypeUtils.toChar(peeked, 9));
                }
                streamWriter.writeString("-- ");
                streamWriter.writeString(Converter.toBase64String(UTF8Encoding.getUTF8().getBytes(sb.toString())));
                streamWriter.writeString(" --");
                continue;
            }
            // comment text runs up to a '>' preceded by at least two dashes
            int dashes = 0;
            // dashes counts the run of '-' just before the current character, so reading continues
            // past the '>' in "a->" but stops at the '>' in "a-->". The dashes themselves stay in
            // the encoded text.
            while ((c = encodedStreamReader.read()) >= 0 && (c != 62 || dashes < 2)) {
                sb.append(TypeUtils.toChar(c, 9));
                if (c == 45) {
                    ++dashes;
                    continue;
                }
                dashes = 0;
            }
            // The whole comment after "<!" is base64-encoded from UTF-8; for "<!-- hi -->" that
            // text is "-- hi --". The emitted body therefore holds no '<' that parseMarkup could
            // mistake for a tag.
            streamWriter.writeString("-- ");
            streamWriter.writeString(Converter.toBase64String(UTF8Encoding.getUTF8().getBytes(sb.toString())));
            streamWriter.writeString(" --");
            // At end of input no '>' was read, so nothing is appended and the loop ends on its
            // next read.
            if (c < 0) continue;
            streamWriter.writeChar(TypeUtils.toChar(c, 9));
        }
        // Flushing pushes buffered characters into tmpStm, and rewinding lets the caller read the
        // copy from its start.
        streamWriter.flush();
        tmpStm.seek(0L, 0);
        return tmpStm;
    }

    /**
     * Public entry that always passes calculateIgnorables as true, which parseMarkup hands on to
     * each attribute segment.
     */
    public static SegmentMap parse(Stream pkgFile, boolean allowXmlSpace) {
        return MarkupCompatibility.parseMarkup(pkgFile, allowXmlSpace, true);
    }

    // Scans the markup and records the ranges to remove or insert for markup-compatibility processing.
    static SegmentMap parseMarkup(Stream pkgFile, boolean allowXmlSpace, boolean calculateIgnorables) {
        int ch;
        // Offsets come from getReadCount, the count read so far. The character just read sits at
        // getReadCount() - 1, which is why several positions below subtract one.
        SegmentedReader structuredZipPart = new SegmentedReader(pkgFile);
        SegmentMap segmentMap = new SegmentMap();
        // nodeStack holds one RuleSet per open element. segments is reused for each start tag and
        // keeps that tag's non-namespace attributes until they are interpreted after the push.
        NodeStack nodeStack = new NodeStack();
        SegmentList segments = new SegmentList();
        block33:
        while ((ch = structuredZipPart.read()) >= 0) {
            // Text between tags is skipped; only markup starting with '<' is examined.
            if (ch != 60) continue;
            int pos = structuredZipPart.getReadCount() - 1;
            TextBuilder sb = new TextBuilder();
            char current = TypeUtils.toChar(structuredZipPart.read(), 9);
            char prev = ' ';
            switch (current) {
                case '!': {
                    current = TypeUtils.toChar(structuredZipPart.read(), 9);
                    // For "<![" everything up to the next '[' is skipped, and reading then stops
                    // at the first ']'; what follows, such as "]>", is passed over by the outer
                    // scan for '<'. EOF before that ']' is an error.
                    if (current == '[') {
                        int skipped;
                        while ((skipped = structuredZipPart.read()) != 91 && skipped > 0) {
                        }
                        while (current != ']' && prev != ']') {
                            prev = current;
                            ch = structuredZipPart.read();
                            if (ch < 0) {
                                throw new BaseException("EOF in comment.");
                            }
                            current = TypeUtils.toChar(ch, 9);
                        }
                        continue block33;
                    }
                    if (current == '!') {
                        if (structuredZipPart.read() == 45 && structuredZipPart.read() == 45) {
                            while (current != '-' && prev != '-') {
                                prev = current;
                                ch = structuredZipPart.read();
                                if (ch < 0) {
                                    throw new BaseException("EOF in comment.");
                                }
                                current = TypeUtils.toChar(ch, 9);
                            }
                            if (structuredZipPart.read() == 62) continue block33;
                            throw new BaseException("Error in comment.");
                        }
                        throw new BaseException("Error in comment.");
                    }
                    // Other "<!" forms, including comments that start "<!-", are not parsed: the
                    // scan resumes at the next '<'. Such text must contain no '<', which holds for
                    // comment bodies produced by preprocessComments.
                    continue block33;
                }
                case '/': {
                    // The close tag is matched character by character against the innermost open
                    // element: prefix, then ':', then local name. Any mismatch throws, so the
                    // input must be properly nested.
                    RuleSet ruleSet = nodeStack.peek();
                    if (ruleSet.name != null) {
                        int i = 0;
                        while (i < ruleSet.name.length()) {
                            if (structuredZipPart.read() != ruleSet.name.charAt(i)) {
                                throw new BaseException(StringHelper.format("Non matching element close tag: expected </{0}:{1}>", ruleSet.name, ruleSet.value));
                            }
                            ++i;
                        }
                        if (structuredZipPart.read() != 58) {
                            throw new BaseException(StringHelper.format("Non matching element close tag: expected </{0}:{1}>", ruleSet.name, ruleSet.value));
                        }
                    }
                    int i = 0;
                    while (i < ruleSet.value.length()) {
                        if (structuredZipPart.read() != ruleSet.value.charAt(i)) {
                            throw new BaseException(StringHelper.format("Non matching element close tag: expected </{0}>", ruleSet.value));
                        }
                        ++i;
                    }
                    char closing = TypeUtils.toChar(structuredZipPart.read(), 9);
                    // Whitespace is allowed between the name and '>'.
                    while (closing <= ' ') {
                        closing = TypeUtils.toChar(structuredZipPart.read(), 9);
                    }
                    if (closing != '>') {
                        throw new BaseException(StringHelper.format("Non matching element close tag: expected </{0}>", ruleSet.value));
                    }
                    // end is the offset just past '>', so a range from flags to end covers the
                    // whole element, close tag included.
                    int end = structuredZipPart.getReadCount();
                    // A Choice or Fallback in the markup-compatibility namespace whose position is
                    // 0 was not selected, so the whole element and its content are removed. The
                    // prefix is resolved before the pop below so that declarations on the element
                    // itself still count.
                    if (ruleSet.name != null && "http://schemas.openxmlformats.org/markup-compatibility/2006".equals(nodeStack.resolvePrefix(ruleSet.name)) && ("Choice".equals(ruleSet.value) || "Fallback".equals(ruleSet.value)) && ruleSet.position == 0) {
                        segmentMap.remove(ruleSet.flags, end - ruleSet.flags);
                    }
                    // enabled marks an element whose prefix was ignorable when it opened. If
                    // isUnderstood rejects its name, the whole element goes; otherwise only its
                    // start tag (flags to limit) and this close tag are removed, so the children
                    // are kept.
                    if (ruleSet.enabled) {
                        if (!nodeStack.isUnderstood(ruleSet.name, ruleSet.value)) {
                            segmentMap.remove(ruleSet.flags, end - ruleSet.flags);
                        } else {
                            segmentMap.remove(ruleSet.flags, ruleSet.limit - ruleSet.flags);
                            segmentMap.remove(pos, end - pos);
                        }
                    }
                    // Popping drops the element's namespace mappings, ignorable names and filters
                    // from scope.
                    nodeStack.pop();
                    continue block33;
                }
                case '?': {
                    // A processing instruction, such as the XML declaration, runs until a '?'
                    // directly followed by '>'. It is skipped without recording anything.
                    while (current != '>' || prev != '?') {
                        prev = current;
                        ch = structuredZipPart.read();
                        if (ch < 0) {
                            throw new BaseException("EOF in processing directive.");
                        }
                        current = TypeUtils.toChar(ch, 9);
                    }
                    continue block33;
                }
            }
            String prefix = null;
            // In a start tag the name runs to whitespace, '/', '>' or ':'. When a ':' is hit, the
            // part read so far becomes the prefix and the rest becomes the local name.
            while (current > ' ' && current != '/' && current != '>' && current != ':') {
                sb.append(current);
                ch = structuredZipPart.read();
                if (ch < 0) {
                    throw new BaseException("Error in element name.");
                }
                current = TypeUtils.toChar(ch, 9);
            }
            String localName = sb.toString();
            boolean selfClosing = false;
            if (current == ':') {
                sb = new TextBuilder();
                current = TypeUtils.toChar(structuredZipPart.read(), 9);
                prefix = localName;
                while (current > ' ' && current != '/' && current != '>') {
                    sb.append(current);
                    ch = structuredZipPart.read();
                    if (ch < 0) {
                        throw new BaseException("Error in element name.");
                    }
                    current = TypeUtils.toChar(ch, 9);
                }
                localName = sb.toString();
            }
            // With allowXmlSpace, the OfficeNamespaces declaration is inserted at the offset of
            // the character that ended the name, for any element opened while the stack is empty,
            // which puts it right after the root element's name.
            if (allowXmlSpace && nodeStack.size() == 0) {
                segmentMap.insert(OfficeNamespaces.xmlSpaceDeclaration, structuredZipPart.getReadCount() - 1);
            }
            while (current <= ' ') {
                current = TypeUtils.toChar(structuredZipPart.read(), 9);
            }
            RuleSet ruleSet = new RuleSet(prefix, localName);
            segments.clear();
            while (current != '/' && current != '>') {
                sb = new TextBuilder();
                String attrPrefix = null;
                // attrStart is the offset of the attribute's first name character.
                int attrStart = structuredZipPart.getReadCount() - 1;
                while (current > ' ' && current != '=' && current != ':') {
                    sb.append(current);
                    ch = structuredZipPart.read();
                    if (ch < 0) {
                        throw new BaseException("Error in attribute name.");
                    }
                    current = TypeUtils.toChar(ch, 9);
                }
                String attrName = sb.toString();
                if (current == ':') {
                    sb = new TextBuilder();
                    current = TypeUtils.toChar(structuredZipPart.read(), 9);
                    attrPrefix = attrName;
                    while (current > ' ' && current != '=') {
                        sb.append(current);
                        ch = structuredZipPart.read();
                        if (ch < 0) {
                            throw new BaseException("Error in attribute name.");
                        }
                        current = TypeUtils.toChar(ch, 9);
                    }
                    attrName = sb.toString();
                }
                while (current <= ' ') {
                    current = TypeUtils.toChar(structuredZipPart.read(), 9);
                }
                if (current != '=') {
                    throw new BaseException("Error in attribute syntax.");
                }
                char quote = TypeUtils.toChar(structuredZipPart.read(), 9);
                while (quote <= ' ') {
                    quote = TypeUtils.toChar(structuredZipPart.read(), 9);
                }
                if (quote != '\'' && quote != '\"') {
                    throw new BaseException("Error in attribute syntax.");
                }
                // valueStart is just after the opening quote and valueEnd is at the closing quote,
                // so together they bound the value text alone. The value ends only at the same
                // kind of quote it began with.
                int valueStart = structuredZipPart.getReadCount();
                sb = new TextBuilder();
                ch = structuredZipPart.read();
                while (ch >= 0 && ch != quote) {
                    sb.append(TypeUtils.toChar(ch, 9));
                    ch = structuredZipPart.read();
                }
                if (ch != quote) {
                    throw new BaseException("Unexpected EOF in attribute value.");
                }
                int valueEnd = structuredZipPart.getReadCount() - 1;
                String attrValue = sb.toString();
                current = TypeUtils.toChar(structuredZipPart.read(), 9);
                while (current <= ' ') {
                    current = TypeUtils.toChar(structuredZipPart.read(), 9);
                }
                // attrEnd is taken after the trailing whitespace, at the next attribute, '/' or
                // '>'. Removing attrStart to attrEnd therefore also drops the gap after the
                // attribute.
                int attrEnd = structuredZipPart.getReadCount() - 1;
                // Prefixed namespace declarations go onto this element's RuleSet rather than into
                // segments. One legacy URI has its value text replaced in place by the
                // OfficeNamespaces constant, while the mapping keeps the value as written. An
                // unprefixed xmlns attribute has a null prefix and stays an ordinary segment.
                if ("xmlns".equals(attrPrefix)) {
                    if ("http://schemas.microsoft.com/office/powerpoint/2007/7/12/main".equals(attrValue)) {
                        segmentMap.remove(valueStart, valueEnd - valueStart);
                        segmentMap.insert(OfficeNamespaces.powerPointNamespace, valueStart);
                    }
                    ruleSet.addMapping(attrName, attrValue);
                    continue;
                }
                segments.addSegment(attrPrefix, attrName, attrValue, attrStart, attrEnd, segmentMap, calculateIgnorables);
            }
            // A '/' must be followed directly by '>'. Such an element is popped at the end of this
            // pass, since no close tag will come.
            if (current == '/') {
                if (structuredZipPart.read() == 62) {
                    selfClosing = true;
                } else {
                    throw new BaseException("Error in element.");
                }
            }
            // flags and limit bound the start tag, from its '<' to just past its '>'.
            int tagEnd = structuredZipPart.getReadCount();
            ruleSet.flags = pos;
            ruleSet.limit = tagEnd;
            // Pushing before any prefix is resolved makes the declarations on this start tag
            // visible for its own name and attributes.
            nodeStack.push(ruleSet);
            if (ruleSet.name != null && "http://schemas.openxmlformats.org/markup-compatibility/2006".equals(nodeStack.resolvePrefix(ruleSet.name))) {
                switch (choiceAndFallback.indexOf(ruleSet.value)) {
                    case 0: {
                        // peekAt(1) is the enclosing element, and only its local name is checked.
                        // A parent position other than 0 means an earlier branch already won, so
                        // this Choice is not selected.
                        RuleSet parent = nodeStack.peekAt(1);
                        if (!"AlternateContent".equals(parent.value)) {
                            throw new BaseException("Choice element found not within AlternativeContent");
                        }
                        if (parent.position != 0) {
                            ruleSet.position = 0;
                            break;
                        }
                        // An unprefixed Requires attribute lists prefixes separated by whitespace,
                        // and the Choice is selected only if isKnownNamespace accepts each one.
                        // For Requires="a b" with both prefixes known, position stays 1 and the
                        // parent is marked, so later Choice and Fallback siblings get 0 and are
                        // dropped when their close tags are read.
                        for (int i = 0; i < segments.getSegmentCount(); ++i) {
                            Segment segment = segments.segmentAt(i);
                            if (segment.key != null || !"Requires".equals(segment.value)) continue;
                            ruleSet.position = 1;
                            int j = 0;
                            while (j < segment.type.length()) {
                                while (j < segment.type.length() && segment.type.charAt(j) <= ' ') {
                                    ++j;
                                }
                                int start = j;
                                while (j < segment.type.length() && segment.type.charAt(j) > ' ') {
                                    ++j;
                                }
                                if (j <= start || nodeStack.isKnownNamespace(StringHelper.substringLength(segment.type, start, j - start))) continue;
                                ruleSet.position = 0;
                                break;
                            }
                            if (ruleSet.position == 0) continue;
                            parent.position = 1;
                        }
                        break;
                    }
                    case 1: {
                        // A Fallback is selected only when no earlier sibling was, and it then
                        // marks the parent as well.
                        RuleSet parent = nodeStack.peekAt(1);
                        if (!"AlternateContent".equals(parent.value)) {
                            throw new BaseException("Fallback element found not within AlternativeContent");
                        }
                        if (parent.position != 0) {
                            ruleSet.position = 0;
                            break;
                        }
                        ruleSet.position = 1;
                        parent.position = 1;
                    }
                }
            }
            // An element with an ignorable prefix has its start tag removed now and is flagged
            // enabled, so its close tag decides whether the content stays. The element's own
            // Ignorable attribute is read only in the loop below, after this check.
            if (prefix != null && nodeStack.isIgnorable(prefix)) {
                ruleSet.enabled = true;
                segmentMap.remove(ruleSet.flags, ruleSet.limit - ruleSet.flags);
            }
            for (int i = 0; i < segments.getSegmentCount(); ++i) {
                Segment segment = segments.segmentAt(i);
                // Only prefixed attributes are examined. An attribute with an ignorable prefix is
                // removed together with its trailing whitespace.
                if (segment.key != null) {
                    if (nodeStack.isIgnorable(segment.key)) {
                        segmentMap.remove(segment.start, segment.end - segment.start);
                    }
                    // The resolved namespace is compared ignoring case.
                    if (StringHelper.compare(nodeStack.resolvePrefix(segment.key), "http://schemas.openxmlformats.org/markup-compatibility/2006", true) == 0) {
                        // Each whitespace-separated prefix is resolved, and the resulting
                        // namespace is recorded on this element.
                        if ("Ignorable".equals(segment.value)) {
                            int j = 0;
                            while (j < segment.type.length()) {
                                while (j < segment.type.length() && segment.type.charAt(j) <= ' ') {
                                    ++j;
                                }
                                int start = j;
                                while (j < segment.type.length() && segment.type.charAt(j) > ' ') {
                                    ++j;
                                }
                                if (j > start) {
                                    ruleSet.addName(nodeStack.resolvePrefix(StringHelper.substringLength(segment.type, start, j - start)));
                                }
                            }
                        } else if ("ProcessContent".equals(segment.value)) {
                            // entries have the form prefix:name, where name may be "*"
                            int j = 0;
                            // For "w:* v:shape" this adds the namespace of w with a null name,
                            // standing for any element, and the namespace of v with "shape". An
                            // entry is added only when both its prefix and its name are non-empty.
                            while (j < segment.type.length()) {
                                while (j < segment.type.length() && segment.type.charAt(j) <= ' ') {
                                    ++j;
                                }
                                int start = j;
                                while (j < segment.type.length() && segment.type.charAt(j) > ' ' && segment.type.charAt(j) != ':') {
                                    ++j;
                                }
                                int colon = j;
                                ++j;
                                while (j < segment.type.length() && segment.type.charAt(j) > ' ') {
                                    ++j;
                                }
                                if (j > colon + 1 && colon > start) {
                                    String filter = StringHelper.substringLength(segment.type, colon + 1, j - colon - 1);
                                    ruleSet.addFilter(nodeStack.resolvePrefix(StringHelper.substringLength(segment.type, start, colon - start)), "*".equals(filter) ? null : filter);
                                }
                            }
                        }
                    }
                }
            }
            // A self-closing element is popped at once, so its mappings and ignorable names apply
            // only to itself.
            if (selfClosing) {
                nodeStack.pop();
            }
        }
        return segmentMap;
    }
}
