/*
 * Models a whole HTML or XML document node: it creates nodes bound to itself, finds elements,
 * answers document-level queries and loads its content from a fetched response. The constructor
 * interns the fixed node names and namespace URIs in a private name table. It also registers a
 * mutation handler that loads the source of script elements. loadFromResponse must run before
 * anything that reads the location, encoding or media type: it sets them, registers the style
 * service that selector lookups use, picks the encoding, queues a ParseTask on the context's
 * observer queue, starts the style loader and may dispatch a load event. Most methods under their
 * Document interface names forward to internal methods with other names, and all of them reach
 * services through the shared ElementContext.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.ChildFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.EncodingDetector;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.StreamSource;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ErrorEvent;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.exceptions.DomExceptionFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.IdFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.NamespaceFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNameFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.EncodingTable;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.HtmlName;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.input.DocumentInput;
import com.belvovio.watermark.internal.c.a.pd.internal.input.FeatureSet;
import com.belvovio.watermark.internal.pdf.internal.utils.FloatComparer;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.InvalidUriException;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.observers.AccessFlags;
import com.belvovio.watermark.internal.pdf.internal.observers.Container2;
import com.belvovio.watermark.internal.pdf.internal.observers.HandlerRegistry;
import com.belvovio.watermark.internal.pdf.internal.observers.Listener;
import com.belvovio.watermark.internal.pdf.internal.observers.Task;
import com.belvovio.watermark.internal.c.a.pd.internal.navigation.Location;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.c.a.pd.internal.parsing.ParseTask;
import com.belvovio.watermark.internal.c.a.pd.internal.resources.ResourceException;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.AttributeService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.CdataService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChainProvider;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ElementService;
import com.belvovio.watermark.internal.c.a.pd.internal.services.ScriptEvaluator;
import com.belvovio.watermark.internal.c.a.pd.internal.services.StyleServiceFactory;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.services.TagLoader;
import com.belvovio.watermark.internal.c.a.pd.internal.services.TagLookupService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.WriterService;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleLoader;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.FilteredNodeTraversal;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.NodeTraversal;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.SimpleTraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.Traversal;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.utils.ElementUtils;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.NameValidator;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.NodeTypeChecker;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.pd.internal.xml.NameTableImpl;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathContext;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathExpr;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathResult;

import java.util.Iterator;

public class HtmlDocument2 extends Node2 implements Traversal,
        com.belvovio.watermark.internal.css.pd.internal.keywords.Catalog {

    /**
     * Wires the document to its context in this order: it becomes its own owner, takes the element
     * factory from the context, fills the name fields from a new name table, creates the event
     * factory, and binds a mutation handler that triggers script loading.
     */
    public HtmlDocument2(ElementContext context) {
        // Passes null because Java does not allow an explicit constructor call to refer to this;
        // the owner document is set to this on the next line instead.
        super(null);
        this.context = context;
        setOwnerDocument(this);
        this.elementFactory = context.getDomFactory();
        // The table must exist before the intern calls below, and each name field then holds the
        // string the table returned for it.
        nameTable = new NameTableImpl();
        documentNodeName = nameTable.intern(("#document"));
        documentFragmentNodeName = nameTable.intern(("#document-fragment"));
        commentNodeName = nameTable.intern(("#comment"));
        textNodeName = nameTable.intern(("#text"));
        cdataSectionNodeName = nameTable.intern(("#cdata-section"));
        entityNodeName = nameTable.intern(("#entity"));
        xmlnsPrefix = nameTable.intern(("xmlns"));
        xmlPrefix = nameTable.intern(("xml"));
        xmlnsNamespaceUri = nameTable.intern(("http://www.w3.org/2000/xmlns/"));
        xmlNamespaceUri = nameTable.intern(("http://www.w3.org/XML/1998/namespace"));
        xhtmlNamespaceUri = nameTable.intern(("http://www.w3.org/1999/xhtml"));
        eventFactory = new EventFactory(this);
        // The anonymous container gets each batch of mutation tasks. For each task it either loads
        // the src of a script whose attribute changed, or scans the task's added nodes for script
        // elements. The handler only takes effect once registry.bind runs at the end of the
        // constructor.
        HandlerRegistry registry = new HandlerRegistry(new Container2() {
            @Override
            public void onMutations(GenericList<Task> tasks, Listener listener) {
                // The task enumerator is disposed in the finally block even when loadScript throws
                // part way through a batch.
                Iterator iterator = tasks.getEnumerator();
                try {
                    while (iterator.hasNext()) {
                        Task current = (Task) iterator.next();
                        // A changed attribute on a script element loads its source
                        if (("attributes").equals(current.getType()) && "SCRIPT".equals(current.getOwner().getNodeName())) {
                            Element2 script = (Element2) current.getOwner();
                            // loadScript ignores a null or empty value, so a script without this
                            // attribute triggers no fetch.
                            String source = script.getAttribute("Src");
                            loadScript(source);
                            continue;
                        }
                        // Added script elements that the parser did not insert load their source
                        if (("childList").equals(current.getType()) && current.getTargets() != null) {
                            Iterator childIterator = current.getTargets().getEnumerator();
                            try {
                                while (childIterator.hasNext()) {
                                    Node2 child = (Node2) childIterator.next();
                                    // Nodes whose type is not 1 (text, comments and the like) are
                                    // skipped before the cast to Element2 below, which would
                                    // otherwise fail.
                                    if (TypeConverter.convert(Integer.valueOf(child.getNodeType()), 8) != TypeConverter.convert(Integer.valueOf(1), 8))
                                        continue;

                                    Element2 script = (Element2) child;

                                    // Leaves out elements whose HTML name is not the script tag
                                    // and scripts carrying the parserInserted flag. Only scripts
                                    // added by other code reach loadScript from here.
                                    if (!script.getHtmlName().isEqualTo(HtmlDocument.HtmlTags.scriptTag) || FlagSet.forNode(child).isSet(FlagSet.parserInserted))
                                        continue;

                                    String source = script.getAttribute("Src");
                                    loadScript(source);
                                }
                            } finally {
                                // The inner enumerator is disposed even when a script load throws,
                                // before the exception reaches the outer finally.
                                if (TypeConverter.isInstanceOf(childIterator, Disposable.class)) {
                                    ((Disposable) childIterator).dispose();
                                }
                            }
                        }
                    }
                } finally {
                    if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable) iterator).dispose();
                    }
                }
            }
        }, (DocumentContext) context);
        // The binding is callable, extensible and enumerable, and lists the single property name
        // "src". registry.bind attaches the handler above to this document with these flags.
        AccessFlags scriptFlags = new AccessFlags();
        scriptFlags.setCallable(true);
        scriptFlags.setExtensible(true);
        scriptFlags.setEnumerable(true);
        GenericList<String> scriptProperties = new GenericList<String>();
        scriptProperties.add("src");
        scriptFlags.setNames(scriptProperties);
        registry.bind(this, scriptFlags);
    }

    public NameTable getNameTable() {
        return nameTable;
    }

    private final NameTable nameTable;

    /**
     * The value getNodeName returns, taken from this document's name table. The five fields below
     * hold the table's strings for the other fixed node names.
     */
    public final String documentNodeName;

    public final String documentFragmentNodeName;

    public final String commentNodeName;

    public final String textNodeName;

    public final String cdataSectionNodeName;

    public final String entityNodeName;

    public String xmlnsPrefix;

    public String xmlPrefix;

    public String xmlnsNamespaceUri;

    public String xmlNamespaceUri;

    public String xhtmlNamespaceUri;

    public ElementContext getContext() {
        return context;
    }

    /**
     * Every service this class uses (resolvers, parsers, style and script services) is looked up
     * through this context.
     */
    private final ElementContext context;

    public ElementFactory getElementFactory() {
        return elementFactory;
    }

    private final ElementFactory elementFactory;

    /**
     * Stays null until loadFromResponse sets it. Until then, getLocationHref, getLocationPath,
     * getBaseUri and getOrigin all throw a NullPointerException.
     */
    private Location location;

    public Location getLocation() {
        return location;
    }

    /**
     * Private: only loadFromResponse assigns the location, from the response's header or the
     * request URI.
     */
    private void setLocation(Location value) {
        location = value;
    }

    public String getLocationHref() {
        return getLocation().getHref();
    }

    public String getLocationPath() {
        return getLocation().getPath();
    }

    @Override
    public String getBaseUri() {
        // selectXPath is a tag-name lookup, not an XPath evaluation. head is null when the
        // document has no such element, and then the loop is skipped.
        Element2 head = ElementUtils.first(selectXPath(HtmlName.nameOf(HtmlDocument.HtmlTags.headTag)));
        if (head != null) {
            Iterator iterator = head.getChildElementsByTag(HtmlName.nameOf(HtmlDocument.HtmlTags.baseTag)).getIterator();
            try {
                while (iterator.hasNext()) {
                    String baseUri = ((Element2) iterator.next()).getAttribute("href");
                    if (!Strings.isNullOrEmpty(baseUri)) {
                        // Resolve the href attribute against the location of the document;
                        // if that fails, the next base element is tried, and without any
                        // usable one the document base URI is the document's URL.
                        try {
                            return ((ChainProvider) getContext().getService(ChainProvider.class))
                                    .getUriResolver().resolveLocation(getLocation(), baseUri).getOriginalString();
                        } catch (InvalidUriException e) {
                        }
                    }
                }
            } finally {
                if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // The fallback when no base element gives a usable URI; it needs the location set by
        // loadFromResponse.
        return getLocation().getHref();
    }

    @Override
    public String getNodeName() {
        return documentNodeName;
    }

    /**
     * Returns the document node type.
     */
    @Override
    public int getNodeType() {
        // 9 is the DOM node type of a document node. Code that compares node types, such as the
        // loops here that test for 1, relies on this value.
        return 9;
    }

    /**
     * Only stored and returned by the two accessors below; nothing else in this class reads it.
     */
    private byte flags = 0;

    public byte getFlags3() {
        return flags;
    }

    public void setFlags(byte value) {
        flags = value;
    }

    /**
     * Null until loadFromResponse chooses one. getCharsetName and every charset getter that calls
     * it dereference this field, so they need a loaded document.
     */
    private Encoding encoding;

    public String getCharsetName() {
        // Maps the encoding's own name to its canonical form through EncodingTable.
        // getXmlEncoding, getActualEncoding, getInputEncoding, getCharset and getCharacterSet all
        // return this same value.
        return EncodingTable.getCanonicalName(encoding.getName());
    }

    public String getXmlEncoding() {
        return this.getCharsetName();
    }

    public String getActualEncoding() {
        return this.getCharsetName();
    }

    /**
     * Holds the response's content type as set by loadFromResponse. It decides whether
     * createElement and createAttribute lowercase names, and it feeds getMediaType, getContentType
     * and the feature set.
     */
    private MediaType baseUrl;

    public String getBaseUrlString() {
        return MediaType.format(baseUrl);
    }

    public MediaType getBaseUrl() {
        return baseUrl;
    }

    /**
     * Returns the first child whose node type is 10, the document type node, cast to TreeOwner, or
     * null when there is none. cloneNode passes this result to the factory.
     */
    public TreeOwner getDoctype() {
        Iterator iterator = getChildNodes().getIterator();
        try {
            while (iterator.hasNext()) {
                Node2 current = (Node2) iterator.next();
                // Non-matching children are skipped; the enumerator is disposed in the finally
                // block on both return paths.
                if (TypeConverter.convert(Integer.valueOf(current.getNodeType()), 8) != TypeConverter.convert(Integer.valueOf(10), 8))
                    continue;

                return (TreeOwner) current;
            }

            return null;
        } finally {
            if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * Returns the first child of node type 1, cast to Element2, or null when the document has no
     * element child. getBaseUri's fallbacks, write and getPages all start from this element.
     */
    public Element2 getDocumentElement() {
        Iterator iterator = getChildNodes().getIterator();
        try {
            while (iterator.hasNext()) {
                Node2 current = (Node2) iterator.next();
                if (TypeConverter.convert(Integer.valueOf(current.getNodeType()), 8) != TypeConverter.convert(Integer.valueOf(1), 8))
                    continue;

                return (Element2) current;
            }

            return null;
        } finally {
            if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
    }

    /**
     * The name is lowercased only when the media type is HTML or XHTML; for example "DIV" becomes
     * "div" there but stays "DIV" in other documents. The element always gets the XHTML namespace
     * and no prefix, and the element service creates it.
     */
    public Element2 createElement(String nodeName) {
        String elementName = nodeName;
        // if HTML then elements names must be case-insensitive and lowercase
        if (NodeTypeChecker.isOneOf(baseUrl, new MediaType[]{HtmlDocument.MimeTypes.htmlMime, HtmlDocument.MimeTypes.xhtmlMime})) {
            elementName = Strings.toLowerCase(nodeName);
        }

        // getElementService returns the cached ChangeDispatcher, so each element is created
        // through that service rather than built directly.
        return getElementService().createElement(QualifiedName.create(elementName, null, "http://www.w3.org/1999/xhtml", this), this);
    }

    /**
     * Passes the namespace and qualified name through unchanged, without the case folding that
     * createElement applies.
     */
    public Element2 createElementNS(String namespaceUri, String qualifiedName) {
        return getElementService().createElement(QualifiedName.create(namespaceUri, qualifiedName, this), this);
    }

    public DocumentFragment createDocumentFragment() {
        return new DocumentFragment(this);
    }

    public TextNode createTextNode(String data) {
        return new TextNode(data, this);
    }

    public Comment createComment(String data) {
        return new Comment(data, this);
    }

    public CdataSection createCDATASection(String data) {
        return new CdataSection(data, this);
    }

    public ProcessingInstruction createProcessingInstruction(String target, String data) {
        return new ProcessingInstruction(target, data, this);
    }

    /**
     * Checks the name before any case folding and throws InvalidCharacterError when it is invalid.
     * It then lowercases the name in HTML and XHTML documents and creates the attribute with no
     * prefix and no namespace.
     */
    public Attribute createAttribute(String localName) {
        if (!NameValidator.isValidName(localName))
            throw DomExceptionFactory.getInstance().createError("InvalidCharacterError");

        // if HTML then attributes names must be case-insensitive and lowercase
        if (NodeTypeChecker.isOneOf(baseUrl, new MediaType[]{HtmlDocument.MimeTypes.htmlMime, HtmlDocument.MimeTypes.xhtmlMime})) {
            localName = Strings.toLowerCase(localName);
        }

        return createAttributeNode(QualifiedName.create(localName, null, null, this));
    }

    /**
     * Unlike createAttribute, it does no name check or lowercasing here; what QualifiedName.create
     * accepts decides the outcome.
     */
    public Attribute createAttributeNS(String namespaceUri, String qualifiedName) {
        return createAttributeNode(QualifiedName.create(namespaceUri, qualifiedName, this));
    }

    /**
     * Every attribute-creating method in this class ends here, in the element service.
     */
    public Attribute createAttributeNode(QualifiedName qualifiedName) {
        return getElementService().createAttribute(qualifiedName, this);
    }

    public EntityReference createEntityReference(String name) {
        return new EntityReference(name, this);
    }

    /**
     * Builds the doctype node through the document's element factory. Only the name, public id and
     * system id are passed to it.
     */
    public TreeOwner createTreeOwner(String doctypeName, String publicId, String systemId, String internalSubset) {
        return elementFactory.createElementNs(doctypeName, publicId, systemId);
    }

    /**
     * Builds a list rooted at this document with a tag-name filter. getElementsByTagName and
     * getBaseUri use it with plain tag names.
     */
    public ChildElementList selectXPath(String xpath) {
        return new ChildElementList(this, new TagNameFilter(xpath));
    }

    public ChildElementList selectXPathNs(String namespaceUri, String localName) {
        return new ChildElementList(this, new NamespaceFilter(namespaceUri, localName, "*"));
    }

    /**
     * Starts a walker at the document with whatToShow 1 (elements) and an IdFilter, and returns
     * its first next node cast to Element2. The walker is disposed in the finally block whether or
     * not an element was found.
     */
    public Element2 getElementById(String elementId) {
        TraversalNode parser = createTraversalNode(this, 1L, new IdFilter(elementId));
        try {
            return TypeConverter.castTo(parser.getNextNode(), Element2.class);
        } finally {
            if (parser != null) {
                parser.dispose();
            }
        }
    }

    /**
     * Backs createNodeIterator. A null root is rejected with NotSupportedError before the
     * FilteredNodeTraversal is built.
     */
    public NodeTraversal createTraversal(Node2 root, long whatToShow, TraversalFilter filter) {
        if (root == null)
            throw DomExceptionFactory.getInstance().createError("NotSupportedError");
        return new FilteredNodeTraversal(root, whatToShow, filter, true);
    }

    /**
     * Backs createTreeWalker and the element lookups above and below. It rejects a null root the
     * same way before building a SimpleTraversalNode.
     */
    public TraversalNode createTraversalNode(Node2 root, long whatToShow, TraversalFilter filter) {
        if (root == null)
            throw DomExceptionFactory.getInstance().createError("NotSupportedError");
        return new SimpleTraversalNode(root, whatToShow, filter);
    }

    /**
     * Builds a new walker at the document on every call, so the result is always the first element
     * after the document in walker order; it does not depend on earlier calls.
     */
    public Element2 getNextElement() {
        TraversalNode parser = createTraversalNode(this, 1L, null);
        try {
            return TypeConverter.castTo(parser.getNextNode(), Element2.class);
        } finally {
            if (parser != null) {
                parser.dispose();
            }
        }
    }

    /**
     * Like getNextElement, it uses a new walker rooted at the document and returns the walker's
     * previous node, cast to Element2.
     */
    public Element2 getPreviousElement() {
        TraversalNode parser = createTraversalNode(this, 1L, null);
        try {
            return TypeConverter.castTo(parser.getPreviousNode(), Element2.class);
        } finally {
            if (parser != null) {
                parser.dispose();
            }
        }
    }

    /** The document's first child that is an element (DOM 4.2.6, firstElementChild): its html element. */
    public Element2 getFirstElementChild() {
        // Walks forward from the first child and stops at the first node of type 1; the result is
        // null when no child is an element.
        for (Node2 child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 1) {
                return (Element2) child;
            }
        }
        return null;
    }

    /** The document's last child that is an element (DOM 4.2.6, lastElementChild). */
    public Element2 getLastElementChild() {
        // Same test as getFirstElementChild but walking backward from the last child.
        for (Node2 child = getLastChild(); child != null; child = child.getPreviousSibling()) {
            if (child.getNodeType() == 1) {
                return (Element2) child;
            }
        }
        return null;
    }

    /**
     * Counts through getChildNodes2, whose list has no filter, so every child node is counted, not
     * only elements.
     */
    public int getNodeLength() {
        return getChildNodes2().getLength();
    }

    public ChildElementList getChildNodes2() {
        return new ChildElementList(this, null);
    }

    /**
     * Takes the service that loadFromResponse registers under StyleServiceProvider and casts it to
     * TagLookupService, so selector lookups only work after a load has registered it.
     */
    public ChildElementList findAll(String nodeName) {
        TagLookupService styleService = (TagLookupService) context.getService(StyleServiceProvider.class);
        return styleService.findAll(nodeName, this);
    }

    public Element2 findFirst(String nodeName) {
        TagLookupService styleService = (TagLookupService) context.getService(StyleServiceProvider.class);
        return styleService.findFirst(nodeName, this);
    }

    /**
     * Takes the node (with its descendants) into this document (DOM 4.5, "adopt"): it leaves its
     * parent, and it and its descendants are this document's.
     */
    public Node2 adoptNode(Node2 node, boolean deep) {
        // Detaches the node from its current parent first, so it never stays in another tree once
        // this document owns it; the node is then returned.
        if (node.getParentNode() != null) {
            node.getParentNode().removeChild(node);
        }
        node.setOwnerDocument(this);
        return node;
    }

    /**
     * A document is never read-only here, and the setter below ignores its argument.
     */
    public boolean isReadOnly2() {
        return false;
    }

    public void setReadOnly2(boolean value) {
    }

    /**
     * The document node carries no namespace, so this always returns null.
     */
    public String getNamespaceUri2() {
        return null;
    }

    public void setNodeValue2(String value) {
    }

    /**
     * Only stored and read through its two accessors; the loading code in this class does not
     * consult it.
     */
    private boolean asyncLoading;

    public boolean isAsyncLoading() {
        return asyncLoading;
    }

    public void setAsyncLoading(boolean value) {
        asyncLoading = value;
    }

    public void close() {
    }

    private final EventFactory eventFactory;

    /**
     * Creates the event through the factory bound to this document; loadFromResponse uses it with
     * type "EVENT" for the load event.
     */
    public CallbackContext createEvent(String type) {
        return eventFactory.create(type);
    }

    /**
     * Null until loadFromResponse creates it, so addFeatures and removeFeatures do nothing before
     * a load.
     */
    private FeatureSet featureSet;

    public void addFeatures(String... features) {
        if (featureSet != null)
            featureSet.add(features);
    }

    public void removeFeatures(String... features) {
        if (featureSet != null)
            featureSet.remove(features);
    }

    @Override
    public Node2 cloneNode(boolean deep) {
        // Asks the element factory for a new node built from this document's namespace URI, node
        // name and current doctype.
        return getElementFactory().createNode(getNamespaceUri(), getNodeName(), getDoctype());
    }

    /**
     * Compiles the string as an XPath expression through the TagLoader service against this
     * document and the given context. createExpression and evaluate reach it.
     */
    public XPathExpr createCustomEvent(String customEventName, XPathContext context) {
        TagLoader tagLoader = (TagLoader) this.context.getService(TagLoader.class);
        return tagLoader.compileXPath(customEventName, this, context);
    }

    /**
     * Resolves an XPath context for the node through TagLoader; createNSResolver forwards here.
     */
    public XPathContext getEventInterface(Node2 node) {
        TagLoader tagLoader = (TagLoader) getContext().getService(TagLoader.class);
        return tagLoader.resolveXPathContext(node);
    }

    /**
     * Compiles the expression, then evaluates it at the node with the requested result type and
     * result object; evaluate forwards here.
     */
    public XPathResult createEventWithArgs(String customEventName, Node2 node, XPathContext context, int type, Object result) {
        XPathExpr expression = createCustomEvent(customEventName, context);
        return expression.evaluate(node, type, result);
    }

    /**
     * Order matters here. Location and media type are set first, services are initialized, and the
     * encoding is fixed before the input and parse task are built. Parsing is then queued, styles
     * start, and the load event is sent last.
     */
    public void loadFromResponse(HttpResponse document) {
        {
            // Makes this document the context's document when none is set yet, so the services
            // initialized below find it; an existing document is left in place.
            if (context.getDocument() == null)
                ((DocumentContext) context).setDocument(this);
        }

        // An unsuccessful response throws NetworkError before the media type, location or encoding
        // change.
        if (!document.isSuccess()) {
            throw DomExceptionFactory.getInstance().createError("NetworkError");
        }

        baseUrl = document.getContentType();
        // The location comes from the request header at index 15 when that header is present, and
        // from the request URI otherwise.
        setLocation(document.getRequest().getHeaders().getHeader(15) == null
                ? new Location(document.getRequest().getUri())
                : new Location(new Uri(document.getRequest().getHeaders().getHeader(15))));

        ((AttributeService) context.getService(AttributeService.class)).initialize(context);
        // Creates the style service and registers it under StyleServiceProvider. findAll,
        // findFirst and the StyleLoader cast further down all fetch it under that key.
        StyleServiceProvider styleService = ((StyleServiceFactory) context
                .getService(StyleServiceFactory.class)).create(context);
        context.registerService(styleService, StyleServiceProvider.class);

        // Encoding is chosen in this order: a known charset named by the writer service, then
        // detection on a seekable stream, then the response status text, then the default handler.
        // For example, a null writer charset, a failed detection and an empty status text end with
        // HtmlDocument.defaultHandler.
        String charset = ((WriterService) context.getService(WriterService.class)).getEncodingName();

        if (charset != null && EncodingTable.isKnownEncoding(charset)) {
            encoding = EncodingTable.getEncoding(charset);
        }

        DocumentInput input = ((CdataService) context.getService(CdataService.class)).createInput();
        input.setStream(document.getStream());

        if (encoding == null) {
            if (document.getStream().canSeek()) {
                // The stream position is saved and put back after detection, so the parser later
                // reads from the same place the detector started.
                long position = input.getStream().getPosition();
                EncodingDetector detector = new EncodingDetector(new StreamSource(input), context);
                encoding = detector.detect();
                input.getStream().setPosition(position);
            }

            if (encoding == null) {
                if (!Strings.isNullOrEmpty(document.getStatusText())) {
                    encoding = EncodingTable.getEncoding(document.getStatusText());
                } else
                    encoding = HtmlDocument.defaultHandler;
            }
        }

        // The chosen encoding's name is handed to the input that the parse task will read.
        input.setEncodingName(encoding.getName());

        // Content given directly as a string is decoded with the default encoding
        if ("about:string".equals(document.getRequest().getUri().getOriginalString())) {
            // Reads the whole stream into bytes and decodes them, so the input carries this text
            // alongside its stream.
            String text = HtmlDocument.defaultHandler
                    .decode(FloatComparer.forStream(document.getStream()).toByteArray());

            input.setText(text);
        }

        // Creates the feature set with the formatted media type. From this point on, addFeatures
        // and removeFeatures take effect.
        featureSet = (FeatureSet) ((CdataService) context.getService(CdataService.class))
                .createFeatureSet(context, TypeConverter.convert(Integer.valueOf(1), 9), MediaType.format(baseUrl));

        // Parsing is not run here: the task goes onto the context's observer queue, which runs it.
        ParseTask task = new ParseTask(this, featureSet, input);
        ((DocumentContext) context).getObserverQueue().enqueue(task);

        // The service registered above under StyleServiceProvider is cast to StyleLoader and
        // started.
        StyleLoader tasker = (StyleLoader) context.getService(StyleServiceProvider.class);
        tasker.start();

        // When the element service enables it, a non-bubbling, non-cancelable "load" event goes to
        // the document and then to the context's styles target.
        if (((ElementService) context.getService(ElementService.class)).isLoadEventEnabled()) {
            CallbackContext domEvent = createEvent("EVENT");
            domEvent.initEvent("load", false, false);
            try {
                dispatch(domEvent);
                context.getStyles().dispatch(domEvent);
            } catch (RuntimeException e) {
                EventSink sink = (EventSink) context.getService(EventSink.class);
                if (sink != null)
                    sink.report(new ResponseEvent(((byte) 0), e.getMessage(), "event", e, null, null));
            }
        }
    }

    /**
     * Filled lazily on first use by getElementService and reused afterwards for all element and
     * attribute creation.
     */
    private ChangeDispatcher scriptService;

    private ChangeDispatcher getElementService() {
        if (scriptService == null)
            scriptService = ((ChangeDispatcher) getContext().getService(ChangeDispatcher.class));
        return scriptService;
    }

    /**
     * Skips a null or empty source. Otherwise it resolves the source against getBaseUri, so it
     * needs a set location, then fetches it through the context's observer set. The body is
     * decoded with the encoding named by the response status text, and non-empty script text goes
     * to the ScriptEvaluator.
     */
    private void loadScript(String source) {
        try {
            if (!Strings.isNullOrEmpty(source)) {
                StreamRequest sourceRequest = new StreamRequest(((ChainProvider) getContext()
                        .getService(ChainProvider.class)).
                        getUriResolver().resolve(getBaseUri(), source).getOriginalString());
                try {
                    HttpResponse scriptResponse = getContext().getObserverSet().fetch(sourceRequest);
                    try {
                        if (scriptResponse.isSuccess()) {
                            String scriptSource = EncodingTable.getEncoding(scriptResponse.getStatusText())
                                                .decode(FloatComparer.readAllBytes(scriptResponse.getStream()));
                            if (!Strings.isNullOrEmpty(scriptSource))
                                ((ScriptEvaluator) getContext().getService(ScriptEvaluator.class)).evaluate(scriptSource);
                        }
                    } finally {
                        // The response is disposed before the request, each in its own finally
                        // block, even when decoding or evaluation throws.
                        if (scriptResponse != null) {
                            scriptResponse.dispose();
                        }
                    }
                } finally {
                    if (sourceRequest != null) {
                        sourceRequest.dispose();
                    }
                }
            }
        } catch (ResourceException e) {
            getContext().getStyles()
                    .dispatch(new ErrorEvent("MutationObserver", e));
        }
    }

    /**
     * The media type of the document.
     */
    public MediaType getMediaType() {
        return baseUrl;
    }

    /**
     * These lower-case "Ns" names and the doctype method below forward unchanged to the matching
     * methods above.
     */
    public Element2 createElementNs(String namespaceUri, String qualifiedName) {
        return createElementNS(namespaceUri, qualifiedName);
    }

    public Attribute createAttributeNs(String namespaceUri, String qualifiedName) {
        return createAttributeNS(namespaceUri, qualifiedName);
    }

    public TreeOwner createElementNsInternal(String doctypeName, String publicId, String systemId, String internalSubset) {
        return createTreeOwner(doctypeName, publicId, systemId, internalSubset);
    }

    /**
     * Loads this document from a fetched response, as loadFromResponse does.
     */
    public void read(HttpResponse response) {
        loadFromResponse(response);
    }

    /**
     * The scope that queries over this document are evaluated in: the document itself.
     */
    public Object getScope() {
        return this;
    }

    /**
     * Forwards to the inherited dispatchEvent and returns its result; loadFromResponse uses this
     * for the load event.
     */
    public boolean dispatch(CallbackContext event) {
        return dispatchEvent(event);
    }

    public Attribute createAttribute(QualifiedName qualifiedName) {
        return createAttributeNode(qualifiedName);
    }

    // The Document interface's members under their IDL names (DOM Standard, 4.5; HTML, 3.1).

    private boolean xmlStandalone;

    /** Whether the document is in quirks mode (HTML, 13.2.6.4.1: no DOCTYPE, or a legacy one). */
    private boolean quirksMode;

    /**
     * Only stored and returned here; nothing in this class sets it.
     */
    public boolean isQuirksMode() {
        return quirksMode;
    }

    public void setQuirksMode(boolean value) {
        quirksMode = value;
    }

    public boolean getXmlStandalone() {
        return xmlStandalone;
    }

    public void setXmlStandalone(boolean value) {
        xmlStandalone = value;
    }

    /**
     * Returns the same canonical name as getCharsetName, so it needs the encoding chosen by
     * loadFromResponse.
     */
    public String getInputEncoding() {
        return getCharsetName();
    }

    public String getCharset() {
        return getCharsetName();
    }

    public String getCharacterSet() {
        return getCharsetName();
    }

    /**
     * Returns the location's href, so it throws before the first load just as getLocationHref
     * does.
     */
    public String getDocumentUri() {
        return getLocationHref();
    }

    /**
     * The URL of the document (DOM Standard, document.URL) as a URI.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri getUrl() {
        // Builds a new Uri from the location href on each call.
        return new com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri(getDocumentUri());
    }

    /**
     * The document's content type: the type and subtype of its media type.
     */
    public String getContentType() {
        // Joins type and subtype with a slash, for example type text and subtype html give
        // "text/html". The result is null before a response has set the media type.
        return baseUrl == null ? null : baseUrl.getType() + "/" + baseUrl.getSubtype();
    }

    /**
     * The origin of the document's URL: scheme, host and the port when one is given.
     */
    public String getOrigin() {
        // Parses the location href with java.net.URI and joins scheme, host and any explicit port.
        // A port of -1 means none was given and it is left out, so scheme http, host h and port
        // 8080 give the three joined with "://" and ":". A missing scheme or host, or a syntax
        // error, gives the string "null".
        try {
            java.net.URI uri = new java.net.URI(getLocationHref());
            if (uri.getScheme() == null || uri.getHost() == null) {
                return "null";
            }
            return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : ":" + uri.getPort());
        } catch (java.net.URISyntaxException e) {
            return "null";
        }
    }

    public DomFactory getImplementation() {
        return getContext().getDomFactory();
    }

    public TreeOwner createDocumentType(String name, String publicId, String systemId, String internalSubset) {
        return createTreeOwner(name, publicId, systemId, internalSubset);
    }

    public XPathContext createNSResolver(Node2 node) {
        return getEventInterface(node);
    }

    /**
     * A copy of node owned by this document, with its descendants when deep.
     */
    public Node2 importNode(Node2 node, boolean deep) {
        // Copies the node through its own cloneNode and makes this document the copy's owner; the
        // original node and its parent are not touched.
        Node2 copy = node.cloneNode(deep);
        copy.setOwnerDocument(this);
        return copy;
    }

    public void normalizeDocument() {
        normalize();
    }

    /**
     * Both tag-name lookups forward to the filtered list builders, without the case folding used
     * when creating names.
     */
    public ChildElementList getElementsByTagName(String qualifiedName) {
        return selectXPath(qualifiedName);
    }

    public ChildElementList getElementsByTagNameNS(String namespaceUri, String localName) {
        return selectXPathNs(namespaceUri, localName);
    }

    /**
     * Both selector methods go through the style-service lookup, so they need a loaded document.
     */
    public ChildElementList querySelectorAll(String selectors) {
        return findAll(selectors);
    }

    public Element2 querySelector(String selectors) {
        return findFirst(selectors);
    }

    public ChildElementList getChildren() {
        // Unlike getChildNodes2, this list carries a ChildFilter bound to this document.
        return new ChildElementList(this, new ChildFilter(this));
    }

    public int getChildElementCount() {
        // Walks the sibling chain from the first child and counts nodes of type 1; the count is 0
        // for an empty document.
        int count = 0;
        for (Node2 child = getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 1) {
                count++;
            }
        }
        return count;
    }

    public Element2 getPreviousElementSibling() {
        // Walks the document's own siblings, not its children, and returns the first element found
        // in that direction.
        for (Node2 node = getPreviousSibling(); node != null; node = node.getPreviousSibling()) {
            if (node.getNodeType() == 1) {
                return (Element2) node;
            }
        }
        return null;
    }

    public Element2 getNextElementSibling() {
        for (Node2 node = getNextSibling(); node != null; node = node.getNextSibling()) {
            if (node.getNodeType() == 1) {
                return (Element2) node;
            }
        }
        return null;
    }

    /**
     * Adds the markup of texts, parsed, at the end of the body (or of the document element when
     * there is no body): the document has no parser input left to insert it into.
     */
    public void write(String... texts) {
        // Joins all arguments before parsing, so write("<p>", "x</p>") parses "<p>x</p>" as one
        // piece even though the tag is split across arguments.
        StringBuilder markup = new StringBuilder();
        for (String text : texts) {
            markup.append(text);
        }
        // Prefers a body child of the document element; without one it falls back to the document
        // element, and without that to the document itself.
        Node2 target = findFirstBody();
        if (target == null) {
            target = getDocumentElement() != null ? getDocumentElement() : this;
        }
        ParseTask.parseInto(this, target, markup.toString(), true);
    }

    public void writeln(String... texts) {
        // Copies the arguments into an array one slot longer with "\n" last. For example ("a","b")
        // writes "ab\n", and no arguments writes just "\n".
        String[] withNewline = java.util.Arrays.copyOf(texts, texts.length + 1);
        withNewline[texts.length] = "\n";
        write(withNewline);
    }

    private Node2 findFirstBody() {
        Element2 root = getDocumentElement();
        if (root == null) {
            return null;
        }
        // Looks only at the document element's direct children and compares the local name to
        // "body" ignoring case; it returns null when there is no match.
        for (Node2 child = root.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 1 && "body".equalsIgnoreCase(child.getLocalName())) {
                return child;
            }
        }
        return null;
    }

    /**
     * These four methods forward to the traversal and XPath methods above with their arguments
     * unchanged.
     */
    public NodeTraversal createNodeIterator(Node2 root, long whatToShow, TraversalFilter filter) {
        return createTraversal(root, whatToShow, filter);
    }

    public TraversalNode createTreeWalker(Node2 root, long whatToShow, TraversalFilter filter) {
        return createTraversalNode(root, whatToShow, filter);
    }

    public XPathExpr createExpression(String expression, XPathContext resolver) {
        return createCustomEvent(expression, resolver);
    }

    public XPathResult evaluate(String expression, Node2 contextNode, XPathContext resolver, int type, Object result) {
        return createEventWithArgs(expression, contextNode, resolver, type, result);
    }

    /**
     * Reports an error of the document's scripts or actions to the global object.
     */
    public void reportError(CallbackContext error) {
        // Errors go to the context's styles target, the same target that the load event and script
        // loading failures use.
        getContext().getStyles().dispatch(error);
    }

    /**
     * The document's view (HTML, the Window of a document's browsing context): the context its
     * services are held in.
     */
    public ElementContext getView() {
        // Both this method and getServices return the same context object as getContext.
        return getContext();
    }

    /** The services of the document: the context it was made in, as {@link #getContext()}. */
    public ElementContext getServices() {
        return getContext();
    }

    /**
     * The style sheets of the document's style and link elements, in tree order (CSSOM, 6.2
     * DocumentOrShadowRoot styleSheets): a link's sheet once it is loaded and while it is enabled.
     */
    @Override
    public java.util.List<com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList> getPages() {
        // Builds a new list on each call and fills it by a depth-first, parent-first walk from the
        // document element. It is empty when the document has no element.
        java.util.List<com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList> sheets =
                new java.util.ArrayList<com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList>();
        collectStyleSheets(getDocumentElement(), sheets);
        return sheets;
    }

    private static void collectStyleSheets(Element2 element,
            java.util.List<com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList> sheets) {
        if (element == null) {
            return;
        }
        com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList sheet = null;
        // An element that is an HtmlSourceElement never reaches the link branch, and a disabled
        // link contributes nothing.
        if (element instanceof com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlSourceElement) {
            sheet = ((com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlSourceElement) element).getStyleSheet();
        } else if (element instanceof com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLinkElement
                && !((com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLinkElement) element).isDisabled()) {
            sheet = ((com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLinkElement) element).getSheet();
        }
        // Elements whose sheet is null are skipped, so the list holds no null entries.
        if (sheet != null) {
            sheets.add(sheet);
        }
        // Recurses only into element children, one call frame per tree level, which keeps the
        // sheets in tree order.
        for (Node2 child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == 1) {
                collectStyleSheets((Element2) child, sheets);
            }
        }
    }
}
