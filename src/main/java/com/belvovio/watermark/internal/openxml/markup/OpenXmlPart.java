/*
 * Serves an Open XML package part as an XML node and pre-processes part markup as plain text.
 * Child elements come from the ElementResolver that each subclass supplies: getOrAddChild and
 * resolve create them, and prepareChildren and commitChildren notify each SpreadsheetElement
 * child. commitChildren also stores the part's relationships in the owning package. The static
 * half works on character streams. normalizeComments turns comment and declaration text into
 * base64 comments, and normalizeCommentsInto restores it. parseMarkupWithOptions scans tags with
 * an ElementStack of namespace and markup-compatibility settings and returns a SegmentMap of
 * removals and insertions at input offsets, leaving the input itself unchanged.
 */
package com.belvovio.watermark.internal.openxml.markup;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.s.internal.binary.SegmentMap;
import com.belvovio.watermark.internal.c.a.s.internal.binary.SegmentedReader;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlElement;
import com.belvovio.watermark.internal.c.a.s.internal.xml.XmlNode;
import com.belvovio.watermark.internal.c.a.s.internal.xml.CoreNode;
import java.util.List;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.openxml.OpenXmlPackage;
import com.belvovio.watermark.internal.c.a.ms.d.io.ByteArrayStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.support.Converter;
import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.encoding.UTF8Encoding;

import java.util.Iterator;
import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Instances share the static prefix dictionaries below. The instance fields connect the node tree
 * to an OpenXmlPackage only when commitChildren runs.
 */
public abstract class OpenXmlPart extends CoreNode
{
    /**
     * Package that commitChildren registers the relationships part in. When it is null that step
     * is skipped.
     */
    public OpenXmlPackage owningPackage;
    /**
     * Its path is turned into the relationships part name by OpenXmlPackage.toPartName during
     * commitChildren.
     */
    public PackagePart sourceRelationship;
    /**
     * Relationships that commitChildren attaches to the package part named from
     * sourceRelationship.
     */
    public RelationshipCollection part;
    public boolean isNew = false, isTry = false, isPreserved = false;

    public OpenXmlPart(OpenXmlPackage owningPackage)
    {
        this.owningPackage = owningPackage;
    }

    public final RelationshipCollection getPart()
    {
        return part;
    }

    public final void setPart(RelationshipCollection value)
    {
        part = value;
    }

    public final void noOp()
    {
    }

    /**
     * Called anew on every resolve call. A resolver whose create returns null makes resolve throw.
     */
    protected abstract ElementResolver createResolver();

    /**
     * The root element of the part with that local name and namespace: the one the part holds,
     * or a new one made by {@link #resolve} and appended.
     */
    public final SpreadsheetElement getOrAddChild(String name, String namespace)
    {
        // Only direct children are scanned and the first match is returned, so later duplicates
        // with the same name and namespace are never reached.
        for (XmlNode child : this)
        {
            if (child instanceof SpreadsheetElement && name.equals(child.getLocalName()) && namespace.equals(child.getNamespaceURI()))
                return (SpreadsheetElement) child;
        }
        // A namespace missing from namespaceToPrefix gets an empty prefix rather than failing.
        String prefix = namespaceToPrefix.containsKey(namespace) ? namespaceToPrefix.get_Item(namespace) : "";
        // The cast expects the resolver to build a SpreadsheetElement for this name; any other
        // XmlElement type raises ClassCastException here. The arguments go to resolve in the order
        // prefix, name, namespace.
        SpreadsheetElement element = (SpreadsheetElement) resolve(prefix, name, namespace);
        appendChild(element);
        return element;
    }

    public void prepareChildren()
    {
        {
            Iterator iterator = iterator();
            while (iterator.hasNext())
            {
                // Children that tryCast does not return as a SpreadsheetElement come back null and
                // are skipped.
                SpreadsheetElement subElement = com.belvovio.watermark.internal.util.TypeUtils.tryCast((XmlNode)iterator.next(), SpreadsheetElement.class);
                if (subElement != null)
                    subElement.onCreated();
            }
        }
    }

    public void commitChildren()
    {
        // All three references must be set. Otherwise only the child notifications below run.
        if (owningPackage != null && this.part != null && this.sourceRelationship != null)
        {
            String pathName = OpenXmlPackage.toPartName(this.sourceRelationship.path);
            PackagePart pathPart = owningPackage.findPart(pathName);
            // Find-or-create by name, so a second commit reuses the part found by findPart instead
            // of adding another one.
            if (pathPart == null)
            {
                pathPart = new PackagePart(pathName);
                pathPart.contentType = RelationshipsContentType;
                owningPackage.addPart(pathPart);
            }
            // Replaces whatever relationships the package part held before with this part's
            // collection.
            pathPart.relationships = part;
        }

        {
            // Relationships are stored before the children are notified, so children see the
            // package already updated.
            Iterator iterator = iterator();
            while (iterator.hasNext())
            {
                SpreadsheetElement subElement = com.belvovio.watermark.internal.util.TypeUtils.tryCast((XmlNode)iterator.next(), SpreadsheetElement.class);
                if (subElement != null)
                    subElement.onCharacters();
            }
        }
    }

    public final SpreadsheetElement findFirstChild(String namespaceURI, String localName)
    {
        List<XmlElement> nl = findElements(namespaceURI, localName);
        // Returns null both when nothing matches and when the first match is not a
        // SpreadsheetElement. Later matches are not tried.
        return (nl.size() < 1) ? null : com.belvovio.watermark.internal.util.TypeUtils.tryCast(nl.get(0), SpreadsheetElement.class);
    }

    public final SpreadsheetElement getOwnerGroup()
    {
        // A parent of another element type raises ClassCastException. A missing parent is passed
        // through as null.
        return (SpreadsheetElement)super.getParentNode();
    }

    @Override
    public XmlElement getParentNode()
    {
        // Sends every parent lookup through getOwnerGroup, so the SpreadsheetElement cast applies
        // to all callers of getParentNode.
        return getOwnerGroup();
    }

    @Override
    public XmlElement resolve(String namespaceURI, String localName, String qName)
    {
        // The part itself is passed as the context for the new element.
        XmlElement element = createResolver().create(namespaceURI, localName, qName, this);
        if (element != null)
            return element;

        // Thrown without a message; resolve never returns null.
        throw new com.belvovio.watermark.internal.exceptions.BaseException();
    }

//  OpenXml -> binary parsing support

    public static final GenericDictionary<String,String> namespaceToPrefix = new GenericDictionary<String,String>();
    /**
     * Both maps are static and shared by every instance. They are filled once when the class is
     * initialised.
     */
    public static final GenericDictionary<String,String> prefixToNamespace = new GenericDictionary<String,String>();

    /**
     * Flat list of pairs: even indexes hold a namespace, and the following odd index holds its
     * prefix.
     */
    private final static String[] knownNamespacePairs =
            {
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships",            "r",
                    "http://schemas.openxmlformats.org/presentationml/2006/main", "p",
                    "http://schemas.microsoft.com/office/2006/activeX", "ox",
                    "http://schemas.openxmlformats.org/drawingml/2006/main", "a",
                    "http://schemas.microsoft.com/office/powerpoint/2010/main", "p14",
                    "urn:schemas-microsoft-com:vml", "v",
                    "http://schemas.openxmlformats.org/markup-compatibility/2006", "mc",
            };

    /**
     * Runs after the array initialiser above because it comes later in the source. Placed earlier,
     * it would find knownNamespacePairs still null.
     */
    static
    {
        for (int i=0; i<knownNamespacePairs.length; i+=2)
        {
            namespaceToPrefix.set_Item(knownNamespacePairs[i], knownNamespacePairs[i+1]);
            prefixToNamespace.set_Item(knownNamespacePairs[i+1], knownNamespacePairs[i]);
        }
    }


    public com.belvovio.watermark.internal.c.a.s.internal.xml.XmlSchemaSet nameTable;

    /**
     * Namespaces treated as understood. isKnownNamespace accepts them for Choice Requires, and
     * isIgnorablePrefix refuses to ignore them even when mc:Ignorable lists them.
     */
    public static final String[] ignorableNamespaces =
            {
                    "http://schemas.openxmlformats.org/officeDocument/2006/relationships",
                    "http://schemas.openxmlformats.org/presentationml/2006/main",
                    "http://schemas.openxmlformats.org/drawingml/2006/main",
                    "http://schemas.microsoft.com/office/2006/activeX"
            };

    /**
     * Also reused for process rules. There, prefix holds a namespace URI and namespaceUri holds a
     * local name, or null for any name.
     */
    private static class NamespaceEntry
    {
        public final String prefix, namespaceUri;

        public NamespaceEntry(String prefix, String namespaceUri)
        {
            this.prefix = prefix;
            this.namespaceUri = namespaceUri;
        }
    }



    /**
     * State of one open start tag during parsing: its xmlns declarations, mc:Ignorable entries,
     * mc:ProcessContent rules, and where its start tag lies in the input.
     */
    private static class ElementInfo
    {
        /**
         * Each array starts at 8 slots and grows to length + length/2 + 8 when full, e.g. 8, then
         * 20, then 38.
         */
        private NamespaceEntry[] namespaces = new NamespaceEntry[8], processRules = new NamespaceEntry[8];
        private String[] ignorablePrefixes = new String[8];

        private int namespaceCount = 0, processRuleCount = 0, ignorablePrefixCount = 0;
        /**
         * Set when the element's own prefix is ignorable. Its start tag has then already been
         * removed, and the close tag decides whether its content stays.
         */
        public boolean isProcessed;
        /**
         * 0 means not in effect and 1 means in effect. On an AlternateContent it becomes 1 once
         * one Choice or Fallback child has been taken.
         */
        public int choiceState = 0;

        public final int getIgnorablePrefixCount()
        {
            return ignorablePrefixCount;
        }

        public ElementInfo(String prefix, String lName)
        {
            this.prefix = prefix;
            this.localName = lName;
        }

        public String prefix, localName;
        /**
         * startPosition is the offset of '<' in the start tag, and endPosition is the offset just
         * past its '>'.
         */
        public int startPosition, endPosition;

        /**
         * Appends without checking for duplicates. lookupNamespace returns the first entry
         * declared for a prefix.
         */
        public final void addNamespace(String prefix, String namespaceUri)
        {
            if (namespaceCount >= namespaces.length)
                {
                    NamespaceEntry[] newNamespaces = new NamespaceEntry[namespaces.length+namespaces.length/2+8];
                    for (int i=0; i<namespaces.length; i++)
                        newNamespaces[i] = namespaces[i];
                    namespaces = newNamespaces;
                }
            namespaces[namespaceCount++] = new NamespaceEntry(prefix, namespaceUri);
        }

        public final void addProcessRule(String nameSpace, String tag)
        {
            if (processRuleCount >= processRules.length)
                {
                    NamespaceEntry[] newProcessRules = new NamespaceEntry[processRules.length+processRules.length/2+8];
                    for (int i=0; i<processRules.length; i++)
                        newProcessRules[i] = processRules[i];
                    processRules = newProcessRules;
                }
            // "*" becomes null, which matchesProcessRule reads as matching any local name.
            if ("*".equals(tag))
                tag = null;
            processRules[processRuleCount++] = new NamespaceEntry(nameSpace, tag);
        }

        /**
         * Stores what the caller passes. parseMarkupWithOptions passes namespace URIs looked up
         * from the listed prefixes, which can be null for an undeclared prefix.
         */
        public final void addIgnorablePrefix(String prefix)
        {
            if (ignorablePrefixCount >= ignorablePrefixes.length)
                {
                    String[] newIgnorable = new String[ignorablePrefixes.length+ignorablePrefixes.length/2+8];
                    for (int i=0; i<ignorablePrefixes.length; i++)
                        newIgnorable[i] = ignorablePrefixes[i];
                    ignorablePrefixes = newIgnorable;
                }
            ignorablePrefixes[ignorablePrefixCount++] = prefix;
        }

        public final String lookupNamespace(String prefix)
        {
            for (int i=0; i<namespaceCount; i++)
                if (StringHelper.equals(namespaces[i].prefix, prefix))
                    return namespaces[i].namespaceUri;

            // Null means the prefix is not declared on this element, so
            // ElementStack.lookupNamespace goes on to the enclosing elements.
            return null;
        }

        /**
         * The argument is compared as a namespace URI against the stored entries, not as a prefix.
         */
        public final boolean isIgnorablePrefix(String namespaceUri)
        {
            for (int i=0; i<ignorablePrefixCount; i++)
            {
                if (StringHelper.compareOptional(namespaceUri, ignorablePrefixes[i], true) == 0)
                {
                    return true;
                }
            }
            return false;
        }

        public final boolean matchesProcessRule(String namespaceUri, String localName)
        {
            for (int i=0; i<processRuleCount; i++)
            {
                // A rule matches when its namespace equals the given one and its local name is
                // null (wildcard) or equal to localName.
                if (StringHelper.compareOptional(namespaceUri, processRules[i].prefix, true) == 0)
                    if(processRules[i].namespaceUri == null || StringHelper.equals(processRules[i].namespaceUri, localName))
                        return true;
            }
            return false;
        }
    }

    private static final String XmlNamespace = "http://www.w3.org/XML/1998/namespace";
    private static final String MarkupCompatibilityNamespace = "http://schemas.openxmlformats.org/markup-compatibility/2006";

    private static final String RelationshipsContentType = "application/vnd.openxmlformats-package.relationships+xml";

    /**
     * Inserted just after the root element's name. The leading space separates it from the name,
     * and it declares the xml prefix and sets xml:space to preserve.
     */
    public static final char[] xmlnsDeclarationChars =
            StringHelper.toCharArray(StringHelper.format(" xmlns:xml=\"{0}\" xml:space=\"preserve\"", XmlNamespace));

    /**
     * Written in place of the value of an xmlns declaration that carries the one legacy namespace
     * string tested in parseMarkupWithOptions.
     */
    private static char[] powerpointNamespaceChars = StringHelper.toCharArray("http://schemas.microsoft.com/office/powerpoint/2010/main");

    /**
     * Span of one attribute in the input: from the first character of its name to the first
     * character after the whitespace that follows its closing quote.
     */
    private static class AttributeInfo
    {
        public AttributeInfo(String prefix, String localName, String value, int startPosition, int endPosition)
        {
            this.prefix = prefix;
            this.localName = localName;
            this.value = value;
            this.startPosition = startPosition;
            this.endPosition = endPosition;
        }

        public String prefix, localName, value;
        public int startPosition, endPosition;
    }

    /**
     * One instance is reused for every start tag. clear resets the count and keeps the array.
     */
    private static class AttributeList
    {
        private AttributeInfo[] attributes = new AttributeInfo[8];

        private int count;

        public final AttributeInfo getAttribute(int index)
        {
            // Checked against count, not the array length, so stale entries from an earlier tag
            // cannot be read.
            if (index < 0 || index >= count)
                throw new com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException("");

            return attributes[index];
        }

        public final int addAttribute(
                String prefix, String localName, String value, int startPosition, int endPosition,
                SegmentMap segments, boolean overwrite)
        {
            // With overwrite set, a repeated name with the same prefix is dropped from the output
            // and -1 is returned, so the first value is kept. E.g. a="1" a="2" stores a="1" at
            // index 0 and removes a="2".
            if (overwrite)
                {
                    for (int i=0; i<count; i++)
                        {
                            AttributeInfo prev = attributes[i];
                            if (StringHelper.equals(prefix, prev.prefix) && StringHelper.equals(localName, prev.localName))
                                {
                                    segments.remove(startPosition, endPosition-startPosition);
                                    return -1;
                                }
                        }
                }

            // Grows only when the next entry would not fit. The new length follows the same length
            // + length/2 + 8 rule.
            if ((count+1) > attributes.length)
                {
                    AttributeInfo[] newAttributes = new AttributeInfo[attributes.length+attributes.length/2+8];
                    for (int i=0; i<attributes.length; i++)
                        newAttributes[i] = attributes[i];
                    attributes = newAttributes;
                }
            attributes[count] = new AttributeInfo(prefix, localName, value, startPosition, endPosition);
            return count++;
        }

        public final int size()
        {
            return count;
        }

        public final void clear()
        {
            count = 0;
        }
    }

    /**
     * Stack of open elements. Lookups walk from the innermost element outward.
     */
    private static class ElementStack
    {
        private ElementInfo[] elements;
        private int size;

        public ElementStack()
        {
            // Starts with 64 slots and grows like the other arrays when nesting goes deeper.
            elements = new ElementInfo[64];
        }

        public final void push(ElementInfo element)
        {
            if (size >= elements.length)
                {
                    ElementInfo[] newElements = new ElementInfo[elements.length+elements.length/2+8];
                    for (int i=0; i<elements.length; i++)
                        newElements[i] = elements[i];
                    elements = newElements;
                }
            elements[size++] = element;
        }

        public final int depth()
        {
            return size;
        }

        public final void pop()
        {
            // No underflow check; a pop on an empty stack leaves size negative.
            size--;
        }

        public final ElementInfo peek()
        {
            // On an empty stack this reads index -1 and throws, which is what a close tag with no
            // open element hits.
            return elements[size-1];
        }

        public final ElementInfo peekAt(int index)
        {
            // Index 0 is the top element and 1 is its parent, which is how Choice and Fallback
            // reach their AlternateContent.
            return elements[size-1-index];
        }

        public final String lookupNamespace(String prefix)
        {
            // Innermost first, so an inner xmlns declaration shadows an outer one with the same
            // prefix.
            for (int i=size-1; i>=0; i--)
            {
                String namespace = elements[i].lookupNamespace(prefix);
                if (namespace != null)
                    return namespace;
            }
            return null;
        }

        public final boolean isIgnorablePrefix(String prefix)
        {
            String ns =  lookupNamespace(prefix);
            // A prefix that maps to an understood namespace is never ignorable, even if an
            // mc:Ignorable lists it.
            for (int i = 0; i < ignorableNamespaces.length; i++)
            {
                if (StringHelper.compareOptional(ns, ignorableNamespaces[i], true) == 0)
                {
                    return false;
                }
            }
            // The markup-compatibility namespace itself counts as ignorable. This is why mc
            // elements lose their tags and mc attributes such as mc:Ignorable are removed from the
            // output.
            if (StringHelper.compareOptional(ns, MarkupCompatibilityNamespace, true) == 0)
            {
                return true;
            }
            // Otherwise the prefix is ignorable when any open element lists its namespace in
            // mc:Ignorable. The inner loop only runs for elements with at least one entry.
            for (int j = size - 1; j >= 0; j--)
            {
                for (int i = 0; i < elements[j].getIgnorablePrefixCount(); i++)
                {
                    if (elements[j].isIgnorablePrefix(ns))
                    {
                        return true;
                    }
                }
            }
            return false;
        }

        public final boolean isProcessedElement(String prefix, String localName)
        {
            // Only open elements that have at least one mc:Ignorable entry have their
            // ProcessContent rules consulted.
            String namespaceUri = lookupNamespace(prefix);

            for (int j = size - 1; j >= 0; j--)
            {
                for (int i = 0; i < elements[j].getIgnorablePrefixCount(); i++)
                {
                    if (elements[j].matchesProcessRule(namespaceUri, localName))
                    {
                        return true;
                    }
                }
            }

            // Without a matching rule, only AlternateContent, Choice and Fallback in the
            // markup-compatibility namespace keep their content when their tags are removed.
            return MarkupCompatibilityNamespace.equals(namespaceUri) &&
                (   "AlternateContent".equals(localName) ||
                    "Choice".equals(localName) ||
                    "Fallback".equals(localName));
        }

        public final boolean isKnownNamespace(String prefix)
        {
            String ns = lookupNamespace(prefix);
            for (int i=0; i<ignorableNamespaces.length; i++)
            {
                if (StringHelper.compareOptional(ns, ignorableNamespaces[i], true) == 0)
                {
                    return true;
                }
            }
            return false;
        }
    }

    static {
            // Assigned here before the declaration below, which is legal for a static final field.
            // The switch in parseMarkupWithOptions treats index 0 as Choice and 1 as Fallback.
            choiceFallbackNames = new com.belvovio.watermark.internal.system.xml.NameTable("Choice","Fallback");
    }

    private final static  com.belvovio.watermark.internal.system.xml.NameTable  choiceFallbackNames;


    // Wraps markup declarations (other than CDATA sections) into comments carrying their text as base64.
    public static Stream normalizeComments(com.belvovio.watermark.internal.c.a.s.internal.io.Stream input)
    {
        // The writer uses the encoding the reader reports, so the output keeps the input's
        // encoding. Encoded comment text, in contrast, is always UTF-8.
        com.belvovio.watermark.internal.gif.io.EncodedStreamReader reader = new com.belvovio.watermark.internal.gif.io.EncodedStreamReader(input);
        com.belvovio.watermark.internal.encoding.Encoding encoding = reader.getEncoding();
        ByteArrayStream output = new ByteArrayStream();
        com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter(output, encoding);

        int c;
        // Every character is copied as it is read. Rewriting starts only after the two characters
        // "<!".
        while ((c=reader.read()) >= 0)
        {
            writer.writeChar(((char)c));

            if (c != '<')
                continue;

            // The character after '<' is copied before it is tested, so ordinary tags pass through
            // untouched.
            c = reader.read();
            writer.writeChar(((char)c));
            if (c != '!')
                continue;

            // The character after "<!" is held back here. Each branch below decides how to write
            // it.
            c = reader.read();
            if (c < 0)
                break;

            // "<![" starts either a CDATA section, which is copied verbatim, or another bracketed
            // declaration, which is encoded.
            if (c == '[')
            {
                c = reader.read();
                if (c < 0)
                {
                    writer.writeChar('[');
                    break;
                }

                // A 'C' right after "<![" is taken as the start of CDATA.
                if (c == 'C')
                {
                    writer.writeChar('[');
                    writer.writeChar(((char)c));

                    // Copies up to two ']' in a row. E.g. "CDATA[x]]" stops after the second ']',
                    // and the following '>' is copied by the outer loop.
                    boolean consecutiveBrackets = true;
                    while ((c=reader.read()) >= 0)
                    {
                        writer.writeChar(((char)c));
                        if (c == ']')
                        {
                            if (consecutiveBrackets)
                                break;
                            consecutiveBrackets = true;
                        }
                        else
                        {
                            consecutiveBrackets = false;
                        }
                    }
                }
                else
                {
                    // Any other bracketed declaration is collected, from its '[' on, to be
                    // encoded.
                    TextBuilder buffer = new TextBuilder();

                    buffer.append('[');
                    buffer.append((char)c);

                    char prev = ' ';
                    // Reads up to and including the first ']'.
                    while (prev != ']' && (c=reader.read()) >= 0)
                    {
                        buffer.append((char)c);
                        prev = (char)c;
                    }

                    // Whitespace and dashes that follow are absorbed into the encoded text. What
                    // remains, e.g. the closing '>', is copied by the outer loop.
                    while ((c=reader.peek()) >= 0 && (c <= ' ' || c == '-'))
                    {
                        reader.read();
                        buffer.append((char)c);
                    }

                    // The declaration becomes a comment: "<!" is followed by "-- ", the base64 of
                    // the buffer, and " --". The input's own '>' then closes it.
                    writer.writeString("-- ");
                    writer.writeString(Converter.toBase64String(UTF8Encoding.getUTF8().getBytes(buffer.toString())));
                    writer.writeString(" --");
                }
            }
            else
            {
                // Only a '-' after "<!" starts comment handling.
                if (c != '-')
                    continue;

                TextBuilder buffer = new TextBuilder();

                char a = (char)c;
                buffer.append(a);

                // The second character of the comment opener is kept in the buffer. End of input
                // stops the whole method.
                c = reader.read();
                if (c < 0)
                    break;

                char b = (char)c;
                buffer.append(b);

                // Copies whitespace after the opener up to and including the first character above
                // a space, which then chooses the branch.
                while ((c=reader.read()) >= 0)
                {
                    buffer.append((char)c);

                    if (c > ' ')
                        break;
                }

                // A '[' right after "<!--" and whitespace is read only up to the first ']' or '-'.
                if (c == '[')
                {
                    char prev = ' ';
                    while (prev != ']' && prev != '-' && (c=reader.read()) >= 0)
                    {
                        buffer.append((char)c);
                        prev = (char)c;
                    }

                    while ((c=reader.peek()) >= 0 && (c <= ' ' || c == '-'))
                    {
                        reader.read();
                        buffer.append((char)c);
                    }

                    writer.writeString("-- ");
                    writer.writeString(Converter.toBase64String(UTF8Encoding.getUTF8().getBytes(buffer.toString())));
                    writer.writeString(" --");
                }
                else
                {
                    // dashCount counts the '-' characters just read, so "-->" ends the comment
                    // while a single '-' inside it does not.
                    int dashCount = 0;
                    while ((c=reader.read()) >= 0)
                    {
                        // E.g. "<!-- hi -->" collects "-- hi --" into the buffer. The output
                        // becomes "<!-- ", its base64, and " --", and the '>' is then written
                        // below.
                        if (c == '>' && dashCount >= 2)
                            break;

                        buffer.append((char)c);
                        if (c == '-')
                            dashCount++;
                        else
                            dashCount = 0;
                    }

                    writer.writeString("-- ");
                    writer.writeString(Converter.toBase64String(UTF8Encoding.getUTF8().getBytes(buffer.toString())));
                    writer.writeString(" --");

                    // At end of input there is no closing '>' to write.
                    if (c >= 0)
                        writer.writeChar(((char)c));
                }
            }
        }

        // Flushed before rewinding, so the caller reads the whole result from offset 0.
        writer.flush();
        output.seek(0L, 0);
        return output;
    }

    // Restores the base64-encoded comment text written by normalizeComments.
    public static void normalizeCommentsInto(com.belvovio.watermark.internal.c.a.s.internal.io.Stream input, Stream output)
    {
        // Reverses normalizeComments, writing to the caller's stream in the input's encoding.
        com.belvovio.watermark.internal.gif.io.EncodedStreamReader reader = new com.belvovio.watermark.internal.gif.io.EncodedStreamReader(input);
        com.belvovio.watermark.internal.encoding.Encoding encoding = reader.getEncoding();
        com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter writer = new com.belvovio.watermark.internal.c.a.s.internal.io.StreamWriter(output, encoding);

        int c;
        while ((c=reader.read()) >= 0)
        {
            writer.writeChar(((char)c));

            // Decoding is triggered by any '!' character, and that '!' has already been copied.
            if (c != '!')
                continue;

            c = reader.read();
            if (c < 0)
                break;

            // CDATA is copied verbatim in the same way as in normalizeComments.
            if (c == '[')
            {
                c = reader.read();
                if (c < 0)
                    {
                        writer.writeChar('[');
                        break;
                    }
                if (c == 'C')
                    {
                        writer.writeChar('[');
                        writer.writeChar(((char)c));

                        boolean consecutiveBrackets = true;
                        while ((c=reader.read()) >= 0)
                        {
                            writer.writeChar(((char)c));
                            if (c == ']')
                                    {
                                        if (consecutiveBrackets)
                                            break;
                                        consecutiveBrackets = true;
                                    }
                            else
                                    consecutiveBrackets = false;
                        }
                    }
            }
            else
                {
                    // This '-' is read and not written, because the decoded text carries the
                    // comment's own leading and trailing dashes.
                    if (c != '-')
                        continue;
                    TextBuilder buffer = new TextBuilder();

                    // Discards the second dash of the "--" that normalizeComments wrote.
                    reader.read();
                    // Skips the space after the dashes. The first base64 character ends the loop
                    // and is kept below.
                    while ((c=reader.read()) >= 0 && ((char)c) <= ' ')
                        {
                        }

                    buffer.append((char)c);
                    // Collects characters until a '-' or a control character. The space before the
                    // closing " --" is included in the buffer.
                    while ((c=reader.read()) >= ' ' && ((char)c) != '-')
                        {
                            buffer.append((char)c);
                        }

                    // Base64 is decoded as UTF-8, matching how normalizeComments encoded it
                    // whatever the stream's encoding.
                    writer.writeString(UTF8Encoding.getUTF8().getString((Converter.fromBase64String(buffer.toString()))));

                    // Discards the remaining " --" up to the '>', which the outer loop then
                    // copies. E.g. "<!-- <base64 of "-- hi --"> -->" comes back as "<!-- hi -->".
                    while ((c=reader.peek()) > 0 && ((char)c) != '>')
                        reader.read();
                }
        }

        // The output is flushed but not rewound.
        writer.flush();
    }

    public static SegmentMap parseMarkup(Stream input, boolean removeWhitespace)
    {
        // Duplicate attributes keep their first value and the later ones are removed.
        return parseMarkupWithOptions(input, removeWhitespace, true);
    }

    public static SegmentMap parseMarkupWithOptions(Stream input, boolean removeWhitespace, boolean overwriteAttributes)
    {
        // Input offsets come from getReadCount. Every removal and insertion in the returned
        // SegmentMap refers to those offsets in the unchanged input.
        SegmentedReader reader = new SegmentedReader(input);
        SegmentMap segments = new SegmentMap();
        ElementStack stack = new ElementStack();
        AttributeList attributes = new AttributeList();

        int c;
        while ((c=reader.read()) >= 0)
        {
            if (c == '<')
            {
                // Offset of this '<'; getReadCount has already counted it.
                int elementStartPosition = reader.getReadCount()-1;
                boolean isEmptyElement = false;
                TextBuilder buffer = new TextBuilder();

                char ch = (char) reader.read();
                switch (ch)
                {
                    case '!':
                        ch = (char) reader.read();
                        // "<![" skips to the next '[' and then to the first ']'. E.g.
                        // "<![CDATA[a]]>" stops at the first ']', and the remaining "]>" is read
                        // as plain text, so markup inside the section is not parsed as tags.
                        if (ch == '[')
                        {
                            // Stops at the next '[' or at end of input; a NUL character also stops
                            // it.
                            do c = reader.read(); while (c != '[' && c > 0);

                            char prev = ' ';
                            while (ch != ']' && prev != ']')
                            {
                                prev = ch;
                                c = reader.read();
                                if (c < 0)
                                    throw new com.belvovio.watermark.internal.exceptions.BaseException("EOF in comment.");
                                ch = (char)c;
                            }
                        }
                        else if (ch == '!')
                        {
                            // This branch runs only for "<!!". Other "<!" forms such as "<!--"
                            // leave this switch after one character and the rest is scanned as
                            // text. Comment bodies written by normalizeComments are base64 and
                            // hold no '<'.
                            if (reader.read() != '-' || reader.read() != '-')
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in comment.");

                            char prev = ' ';
                            while (ch != '-' && prev != '-')
                            {
                                prev = ch;
                                c = reader.read();
                                if (c < 0)
                                    throw new com.belvovio.watermark.internal.exceptions.BaseException("EOF in comment.");
                                ch = (char)c;
                            }
                            if (reader.read() != '>')
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in comment.");
                        }
                        break;
                    case '?':
                        // Skips a processing instruction up to the first "?>".
                        char previousChar = ' ';
                        while (ch != '>' || previousChar != '?')
                        {
                            previousChar = ch;
                            c = reader.read();
                            if (c < 0)
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("EOF in processing directive.");
                            ch = (char)c;
                        }
                        break;
                    case '/':
                        // A close tag must match the innermost open element.
                        ElementInfo currentElement = stack.peek();
                        // The close tag must spell the same prefix, colon and local name exactly.
                        // Whitespace is allowed before '>'.
                        if (currentElement.prefix != null)
                        {
                            for (int j=0; j<currentElement.prefix.length(); j++)
                                if (reader.read() != currentElement.prefix.charAt(j))
                                    throw new com.belvovio.watermark.internal.exceptions.BaseException(StringHelper.format("Non matching element close tag: expected </{0}:{1}>", currentElement.prefix, currentElement.localName));
                            if (reader.read() != ':')
                                throw new com.belvovio.watermark.internal.exceptions.BaseException(StringHelper.format("Non matching element close tag: expected </{0}:{1}>", currentElement.prefix, currentElement.localName));
                        }
                        for (int j=0; j<currentElement.localName.length(); j++)
                            if (reader.read() != currentElement.localName.charAt(j))
                                throw new com.belvovio.watermark.internal.exceptions.BaseException(StringHelper.format("Non matching element close tag: expected </{0}>", currentElement.localName));
                        ch = (char)reader.read();
                        while (ch <= ' ')
                            ch = (char)reader.read();
                        if (ch != '>')
                            throw new com.belvovio.watermark.internal.exceptions.BaseException(StringHelper.format("Non matching element close tag: expected </{0}>", currentElement.localName));

                        // Exclusive end offset of the close tag, used by every removal below.
                        int elementCloseTagEndPosition = reader.getReadCount();

                        // an mc:Choice or mc:Fallback that did not take effect is dropped whole
                        if (currentElement.prefix != null && MarkupCompatibilityNamespace.equals(stack.lookupNamespace(currentElement.prefix))
                                && ("Choice".equals(currentElement.localName) || "Fallback".equals(currentElement.localName))
                                && currentElement.choiceState == 0)
                        {
                            // Removes the whole element, from the '<' of its start tag to the end
                            // of its close tag.
                            segments.remove(currentElement.startPosition, elementCloseTagEndPosition - currentElement.startPosition);
                        }

                        // Only elements whose start tag was already removed as ignorable reach
                        // this step.
                        if (currentElement.isProcessed)
                        {
                            // Without a process rule, or the mc exception in isProcessedElement,
                            // the element and all its content go.
                            if (!stack.isProcessedElement(currentElement.prefix, currentElement.localName))
                            {
                                segments.remove(currentElement.startPosition, elementCloseTagEndPosition - currentElement.startPosition);
                            }
                            else
                            {
                                // Otherwise only the start and close tags are removed and the
                                // children stay. E.g. an mc:AlternateContent unwraps to its Choice
                                // and Fallback children, which are kept or dropped by their own
                                // choiceState.
                                segments.remove(currentElement.startPosition, currentElement.endPosition - currentElement.startPosition);
                                segments.remove(elementStartPosition, elementCloseTagEndPosition - elementStartPosition);
                            }
                        }

                        // Popped only after the checks, so the element's own declarations and
                        // rules still apply to them.
                        stack.pop();

                        break;
                    default:
                        for (;;)
                        {
                            // An element name ends at whitespace, '/', '>' or ':'.
                            if (ch <= ' ' || ch == '/' || ch == '>' || ch == ':')
                                break;
                            buffer.append(ch);
                            c = reader.read();
                            if (c < 0)
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in element name.");
                            ch = (char)c;
                        }

                        String prefix = null;
                        String localName = buffer.toString();

                        // Text before the first ':' becomes the prefix; the local name runs to
                        // whitespace, '/' or '>'.
                        if (ch == ':')
                        {
                            TextBuilder localNameBuilder = new TextBuilder();
                            prefix = localName;
                            ch = (char)reader.read();
                            for (;;)
                            {
                                if (ch <= ' ' || ch == '/' || ch == '>')
                                    break;
                                localNameBuilder.append(ch);
                                c = reader.read();
                                if (c < 0)
                                    throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in element name.");
                                ch = (char)c;
                            }
                            localName = localNameBuilder.toString();
                        }

                        if (removeWhitespace)
                        {
                            // Depth 0 means this is the root start tag. readCount-1 is the
                            // delimiter after the name, so "<root a='1'>" gains the declaration
                            // between "<root" and " a='1'>".
                            if (stack.depth() == 0)
                                segments.insert(xmlnsDeclarationChars, reader.getReadCount()-1);
                        }

                        while (ch <= ' ')
                            ch = (char)reader.read();

                        ElementInfo element = new ElementInfo(prefix, localName);
                        // The list is shared across tags and must be emptied before this tag's
                        // attributes are gathered.
                        attributes.clear();

                        while (ch != '/' && ch != '>')
                        {
                            TextBuilder attributeBuffer = new TextBuilder();
                            String attributePrefix = null;
                            String attributeName;

                            // Offset of the attribute name's first character, which is the start
                            // of its removable span.
                            int attributeNameStart = reader.getReadCount()-1;

                            while (true)
                            {
                                if (ch <= ' ' || ch == '=' || ch == ':')
                                    break;
                                attributeBuffer.append(ch);
                                c = reader.read();
                                if (c < 0)
                                    throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in attribute name.");
                                ch = (char)c;
                            }
                            attributeName = attributeBuffer.toString();

                            if (ch == ':')
                            {
                                TextBuilder attributeNameBuilder = new TextBuilder();
                                attributePrefix = attributeName;
                                ch = (char)reader.read();

                                while (true)
                                {
                                    if (ch <= ' ' || ch == '=')
                                        break;
                                    attributeNameBuilder.append(ch);
                                    c = reader.read();
                                    if (c < 0)
                                        throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in attribute name.");
                                    ch = (char)c;
                                }

                                attributeName = attributeNameBuilder.toString();
                            }
                            // Whitespace is allowed on either side of '='.
                            while (ch <= ' ')
                                ch = (char)reader.read();
                            if (ch != '=')
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in attribute syntax.");

                            ch = (char)reader.read();

                            while (ch <= ' ')
                            {
                                ch = (char)reader.read();
                            }
                            if (ch != '\'' && ch != '"')
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in attribute syntax.");

                            // Only the opening quote character ends the value, so the other quote
                            // kind may appear inside it.
                            char endChar = ch;

                            // Offset of the first character of the value, just after the quote.
                            int valueStartPosition = reader.getReadCount();

                            TextBuilder textBuilder = new TextBuilder();
                            c = reader.read();
                            while (c >= 0 && c != endChar)
                            {
                                textBuilder.append((char)c);
                                c = reader.read();
                            }
                            ch = (char)c;

                            if (ch != endChar)
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("Unexpected EOF in attribute value.");

                            // Offset of the closing quote, so the value span excludes both quotes.
                            int valueEndPosition = reader.getReadCount()-1;
                            String attributeValue = textBuilder.toString();

                            // Skipping the whitespace that follows makes the attribute's end
                            // offset the next token's first character, so a removal also takes
                            // that whitespace.
                            ch = (char) reader.read();

                            while (ch <= ' ')
                                ch = (char) reader.read();

                            int attributeNameEndPosition = reader.getReadCount()-1;

                            // Prefixed xmlns declarations go to the element, not to the attribute
                            // list. An unprefixed xmlns is stored as an attribute named "xmlns"
                            // with no prefix.
                            if ("xmlns".equals(attributePrefix))
                            {
                                // Only the value text is replaced in the output. The element still
                                // records the original value for lookups.
                                if ("http://schemas.microsoft.com/office/powerpoint/2007/7/12/main".equals(attributeValue))
                                {
                                    segments.remove(valueStartPosition, valueEndPosition-valueStartPosition);
                                    segments.insert(powerpointNamespaceChars, valueStartPosition);
                                }
                                element.addNamespace(attributeName, attributeValue);
                            }
                            else
                            {
                                // With overwriteAttributes set, a repeated attribute is removed
                                // from the output here.
                                attributes.addAttribute(attributePrefix, attributeName, attributeValue, attributeNameStart, attributeNameEndPosition, segments, overwriteAttributes);
                            }
                        }

                        // "/>" marks an empty element, which is popped after its attributes are
                        // handled.
                        if (ch == '/')
                        {
                            ch = (char)reader.read();
                            if (ch != '>')
                                throw new com.belvovio.watermark.internal.exceptions.BaseException("Error in element.");
                            isEmptyElement = true;
                        }

                        // Exclusive end of the start tag, just past '>'.
                        int elementEndPosition = reader.getReadCount();

                        element.startPosition = elementStartPosition;
                        element.endPosition = elementEndPosition;

                        // Pushed before any namespace lookup, so the tag's own xmlns declarations
                        // apply to its name and attributes, and peekAt(1) is its parent.
                        stack.push(element);

                        // The parent check below compares only the local name "AlternateContent",
                        // not its namespace.
                        if (element.prefix != null)
                            if (MarkupCompatibilityNamespace.equals(stack.lookupNamespace(element.prefix)))
                                switch (choiceFallbackNames.indexOf(element.localName))
                                {
                                    // The first Fallback in an AlternateContent where no Choice
                                    // took effect is kept. Setting the parent's state drops every
                                    // later Fallback.
                                    case 1:
                                        final ElementInfo fallbackParent = stack.peekAt(1);
                                        if (!"AlternateContent".equals(fallbackParent.localName))
                                            throw new com.belvovio.watermark.internal.exceptions.BaseException("Fallback element found not within AlternativeContent");
                                        if (fallbackParent.choiceState != 0) // if a previous Choice took effect, all Fallbacks are discarded
                                                element.choiceState = 0;
                                            else
                                                {
                                                    element.choiceState = 1;
                                                    fallbackParent.choiceState = 1;
                                                }
                                        break;
                                    // A Choice takes effect only when no earlier sibling did and
                                    // every prefix in its Requires maps to an understood
                                    // namespace.
                                    case 0:
                                        final ElementInfo choiceParent = stack.peekAt(1);
                                        if (!"AlternateContent".equals(choiceParent.localName))
                                            throw new com.belvovio.watermark.internal.exceptions.BaseException("Choice element found not within AlternativeContent");
                                        if (choiceParent.choiceState != 0) // if a previous Choice took effect, no Choices are effective
                                            element.choiceState = 0;
                                        else
                                        {
                                            // Only an unprefixed Requires attribute counts. A
                                            // Choice without one keeps state 0 and is removed at
                                            // its close tag.
                                            for (int i = 0; i < attributes.size(); i += 1)
                                            {
                                                AttributeInfo pa = attributes.getAttribute(i);
                                                if (pa.prefix == null && "Requires".equals(pa.localName))
                                                {
                                                    element.choiceState = 1;
                                                    // Splits the value on characters up to ' '. E.g.
                                                    // Requires="a v" checks "a", then "v".
                                                    for (int start = 0, end; start < pa.value.length(); start = end + 1)
                                                    {
                                                        while (start < pa.value.length() && pa.value.charAt(start) <= ' ')
                                                            start += 1;
                                                        end = start;
                                                        while (end < pa.value.length() && pa.value.charAt(end) > ' ')
                                                            end += 1;
                                                        // The first prefix whose namespace is outside
                                                        // ignorableNamespaces rejects the Choice. E.g. p14,
                                                        // paired in knownNamespacePairs with a namespace
                                                        // that list does not hold, would do so if declared
                                                        // with that namespace.
                                                        if (end > start && !stack.isKnownNamespace(StringHelper.substringLength(pa.value, start, end - start)))
                                                        {
                                                            element.choiceState = 0;
                                                            break;
                                                        }
                                                    }
                                                    // Marking the parent stops later Choices and every
                                                    // Fallback of the same AlternateContent.
                                                    if (element.choiceState != 0)
                                                        choiceParent.choiceState = 1;
                                                }
                                            }
                                        }
                                        break;
                                }

                        // The element's own mc:Ignorable is recorded only further down. So it does
                        // not affect this check on the element's own prefix, but it does apply to
                        // its descendants.
                        if (prefix != null && stack.isIgnorablePrefix(prefix))
                        {
                            element.isProcessed = true;
                            segments.remove(element.startPosition, element.endPosition - element.startPosition);
                        }

                        // Prefixed attributes are checked one by one. Unprefixed ones are never
                        // removed here.
                        for (int i = 0; i < attributes.size(); i += 1)
                        {
                            AttributeInfo pa = attributes.getAttribute(i);
                            if (pa.prefix != null)
                            {
                                // Removes the attribute together with its trailing whitespace.
                                if (stack.isIgnorablePrefix(pa.prefix))
                                    segments.remove(pa.startPosition, pa.endPosition - pa.startPosition);

                                // mc attributes are read even though the check above has already
                                // removed them from the output.
                                if (StringHelper.compareOptional(stack.lookupNamespace(pa.prefix), MarkupCompatibilityNamespace, true) == 0)
                                {
                                    // E.g. mc:Ignorable="p14 v" records the namespaces that p14
                                    // and v map to on this element.
                                    if ("Ignorable".equals(pa.localName))
                                    {
                                        for (int start = 0, end; start < pa.value.length(); start = end + 1)
                                        {
                                            while (start < pa.value.length() && pa.value.charAt(start) <= ' ')
                                                start += 1;
                                            end = start;
                                            while (end < pa.value.length() && pa.value.charAt(end) > ' ')
                                                end += 1;
                                            if (end > start)
                                                element.addIgnorablePrefix(stack.lookupNamespace(StringHelper.substringLength(pa.value, start, end - start)));
                                        }
                                    }
                                    else if ("ProcessContent".equals(pa.localName))
                                    {
                                        // Tokens have the form prefix:local. E.g. "w:p" gives
                                        // start 0, mid 1 and end 3: the namespace of w with local
                                        // name "p". "w:*" matches any local name.
                                        for (int start = 0, end, mid; start < pa.value.length(); start = end + 1)
                                        {
                                            while (start < pa.value.length() && pa.value.charAt(start) <= ' ')
                                                start += 1;
                                            end = start;
                                            while (end < pa.value.length() && pa.value.charAt(end) > ' ' && pa.value.charAt(end) != ':')
                                                end += 1;
                                            mid = end;
                                            end += 1;
                                            while (end < pa.value.length() && pa.value.charAt(end) > ' ')
                                                end += 1;
                                            // Tokens with an empty prefix or an empty local name
                                            // add no rule.
                                            if (end > mid + 1 && mid > start)
                                            {
                                                String rule = StringHelper.substringLength(pa.value, mid + 1, end - mid - 1);
                                                element.addProcessRule(stack.lookupNamespace(StringHelper.substringLength(pa.value, start, mid - start)), "*".equals(rule) ? null : rule);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // A self-closing element has no close tag, so the close-tag removals never
                        // run for it. Any removal rests on the start-tag removal above.
                        if (isEmptyElement)
                            stack.pop();
                        break;
                }
            }
        }

        // Returns the edits only; the caller applies them to the input.
        return segments;
    }
}
