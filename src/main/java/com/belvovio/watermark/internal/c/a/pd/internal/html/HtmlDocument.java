/*
 * Loads an HTML document through a request pipeline and repairs its element tree when it is
 * closed. All constructors end in the one taking a DocumentContext, which registers the global
 * event names; the request-based constructor then sends the request through the context's observer
 * set, feeds the response to a DocumentLoader, and disposes the response afterwards. close()
 * rebuilds the HTML, HEAD and BODY skeleton, sorts head-only elements into HEAD and other content
 * into BODY, and then walks BODY with normalizeElement to undo invalid nesting of lists,
 * definition lists, table parts and forms before calling the base close. Style services are
 * fetched lazily from the context and cached in fields. Each onX ChangeEvent field forwards
 * listener registration for one event name to the document's addEventListener and
 * removeEventListener.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.events.Callback;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackHelper;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNameFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNamesFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.utils.ElementUtils;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.c.a.pd.internal.net.StreamSourceRequest;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.NodeCache;
import com.belvovio.watermark.internal.c.a.pd.internal.builders.DomBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.validation.Preconditions;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ChangeEvent;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Body;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlFrameSetElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlHeadElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlHtmlElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableCellElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableRowElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.TableSection;
import com.belvovio.watermark.internal.pdf.internal.rawcode.Payload;
import com.belvovio.watermark.internal.c.a.pd.internal.css.Attachment;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.css.StyleSource;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DocumentLoader;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/// Represents the whole HTML document.

public class HtmlDocument extends HtmlDocument2 implements Attachment {

    private Payload fallbackHandler = null;

    /**
     * Filled on the first getServiceFactory call and then reused, so createElementFor and getCache
     * share one StyleFactory instance per document.
     */
    private StyleFactory serviceFactory;

    /// Creates a new HTML document.
    public HtmlDocument()
    {
        // Routes through the String, Uri and StreamRequest constructors in turn, so even a blank
        // document is fetched and loaded through the same request pipeline as a real URI.
        this("about:blank");
    }

    /// Creates a new HTML document.
    /// <param name="uri">The URI of the document to create.</param>
    public HtmlDocument(Uri uri)
    {
        // Uses a default HtmlOptions, so parsing behaviour is whatever a fresh HtmlOptions
        // carries.
        this(uri, new HtmlOptions());
    }

    /// Creates a new HTML document.
    /// <param name="uri">The URI of the document to create.</param>
    /// <param name="options">The options for the HTML parsing.</param>
    public HtmlDocument(Uri uri, HtmlOptions options)
    {
        // Wraps the URI in a StreamRequest so that fetching goes through the request-based
        // constructor and its load-and-dispose sequence.
        this(new StreamRequest(uri), options);
    }

    /// Creates a new HTML document.
    /// <param name="uri">The URI of the document to create.</param>
    public HtmlDocument(String uri)
    {
        // The string is parsed into a Uri first; how malformed input is handled is left to the Uri
        // constructor.
        this(new Uri(uri));
    }

    /// Creates a new HTML document.
    /// <param name="content">The content of the document as stream.</param>
    /// <param name="charset">The type of encoding of the document.</param>
    /// <param name="options">The options for the HTML parsing.</param>
    public HtmlDocument(Stream content, String charset, HtmlOptions options)
    {
        // The caller's stream and charset are wrapped in a StreamSourceRequest, so in-memory
        // content passes through the same observer set and DocumentLoader as content fetched from
        // a URI.
        this(new StreamSourceRequest(content, charset), options);
    }

    /// Creates a new HTML document.
    /// <param name="request">The request to create the document from.</param>
    /// <param name="options">The options for the HTML parsing.</param>
    public HtmlDocument(StreamRequest request, HtmlOptions options)
    {
        // The context constructor must run first: it calls the base constructor and registers
        // events, and getContext below depends on the context it stores.
        this(new DocumentContext(options));

        // The observer set turns the request into a response; the result may be null, which is why
        // the cleanup below checks for it.
        HttpResponse response = getContext().getObserverSet().send(request);

        // The finally block disposes the response even when loading throws, so the stream behind
        // it is released on both paths.
        try {
            // The loader is given this document as its target, so the parsed nodes are built
            // straight into this instance.
            final DocumentLoader l = new DocumentLoader(this);
            l.load(response);
        } finally {
            // Dispose is skipped for a null response, which would otherwise throw inside the
            // finally block and hide any exception raised by load.
            if (response != null)
                response.dispose();
        }
    }


    /**
     * Every other constructor ends here; it alone sets up the context and event registration,
     * without loading any content.
     */
    public HtmlDocument(DocumentContext context)
    {
        super(context);
        // Registers the global event names for this document; each onX event below asks
        // CallbackHelper.hasEvent about this same document before it forwards add or remove.
        CallbackHelper.registerEvents(this, com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument.EventNames.globalEventNames);
    }


    /**
     * Returns the text of the first TITLE found by XPath, or null when the document has none.
     */
    public String getTitle()
    {
        // ElementUtils.first picks the first match, so when several TITLE elements exist only the
        // earliest one counts.
        final Element2 title = ElementUtils.first(selectXPath("TITLE"));
        return title != null ? (title.getTextContent()) : null;
    }

    /// Sets the text of the document's TITLE element, if there is one.
    /// <param name="source">The new title text.</param>
    public void loadScript(String source)
    {
        // Performs the same TITLE lookup as getTitle, so a value set here is what getTitle later
        // returns for the same element.
        final Element2 title = ElementUtils.first(selectXPath("TITLE"));

        if (title != null)
            title.setTextContent(source);
    }



    /**
     * Returns a fixed value; it does not consult the context or the charset passed to the stream
     * constructor.
     */
    public String getCharset()
    {
        return "";
    }



    /**
     * Returns only the host component of the document location, not the full URI.
     */
    public String getLocation2()
    {
        return getLocation().getHost();
    }

    /**
     * Index order is used by close(): index 0 is HEAD itself and indexes 1 to 6 are the elements
     * that belong in HEAD, so reordering the names changes which elements close() moves.
     */
    private static final NameTable HEAD_ELEMENT_NAMES = new NameTable("HEAD", "BASE", "COMMAND", "LINK", "META", "STYLE", "TITLE");

    /// Returns the first BODY or FRAMESET element of the document.
    public DocumentInfo getBody()
    {
        // The filter accepts BODY and FRAMESET alike, so a frameset document reports its FRAMESET
        // as the body.
        ChildElementList bodies = new ChildElementList(this, new TagNamesFilter("BODY", "FRAMESET"));
        // An empty list yields null rather than an exception, which setBody uses to choose between
        // replacing and appending.
        if (bodies.getLength() == 0)
            return null;

        // The first match in list order is cast to DocumentInfo; a match of another type would
        // throw ClassCastException.
        return (DocumentInfo) bodies.itemAt(0);
    }

    /**
     * Installs value as the document's body, replacing the current BODY or FRAMESET when there is
     * one.
     */
    public void setBody(DocumentInfo value)
    {
        // A null value is rejected before the tree is touched, so a failed call leaves the
        // document unchanged.
        Preconditions.checkNotNull(value, "value");

        // Looks up the current body through getBody, so an existing FRAMESET is also a candidate
        // for replacement.
        DocumentInfo old = getBody();

        // With an existing body the document element's replaceChild receives the old body and the
        // new value; otherwise value becomes the document element's last child.
        if (old != null)
            getDocumentElement().replaceChild(old, value);
        else
            getDocumentElement().appendChild(value);
    }

    /// Returns a list of all images defined within this document.
    public ChildElementList getImages()
    {
        // Matches IMG elements through XPath rather than through a ChildElementList filter.
        return selectXPath(("IMG"));
    }

    /// Returns a list of all plugins defined within this document.
    public ChildElementList getPlugins()
    {
        GenericDictionary plugins = new GenericDictionary(2);

        plugins.addItem("APPLET", null);
        GenericList objectTypes = new GenericList(2);
        objectTypes.addItem(new KeyValuePair("classid", "clsid:CAFEEFAC-00"));
        objectTypes.addItem(new KeyValuePair("classid", "clsid:8AD9C840-044E-11D1-B3E9-00805F499D93"));
        plugins.addItem("OBJECT", objectTypes);
        GenericList embedTypes = new GenericList(3);
        embedTypes.addItem(new KeyValuePair("type", "application/x-java-applet"));
        embedTypes.addItem(new KeyValuePair("type", "application/x-java-bean"));
        embedTypes.addItem(new KeyValuePair("type", "application/x-java-vm"));
        plugins.addItem("EMBED", embedTypes);

        // Matches APPLET, OBJECT and EMBED elements by tag name alone through a TagNamesFilter.
        return new ChildElementList(this, new TagNamesFilter("APPLET", "OBJECT", "EMBED"));
    }

    /// Returns a list of all links defined within this document.
    public ChildElementList getLinks()
    {
        // Both A and AREA elements count as links, whatever attributes they carry.
        return new ChildElementList(this, new TagNamesFilter("A", "AREA"));
    }

    /// Returns a list of all forms of this document.
    public ChildElementList getForms()
    {
        // TagNameFilter takes a single name, so only FORM elements match.
        return new ChildElementList(this, new TagNameFilter("FORM"));
    }

    /// Returns a collection of all anchors defined within this document.
    public ChildElementList getAnchors()
    {
        // Anchors here are every A element, not only those with a name attribute, so the result is
        // the link list without AREA elements.
        return new ChildElementList(this, new TagNamesFilter("A"));
    }

    /// Normalizes the HTML, HEAD and BODY structure of the document and then closes it.
    @Override
    public void close()
    {
        // Stays null until a usable root is found or built; the rest of close() assumes it is set.
        HtmlHtmlElement html = null;
        // Only an HTML element that is an HtmlHtmlElement counts as the root. When the document
        // has no children, or the first HTML match is some other type, a new root is built.
        if (getFirstChild() != null)
            html = TypeConverter.tryCast(selectXPath("HTML").itemAt(0), HtmlHtmlElement.class);
        if (html == null)
        {

            // createElement must return an HtmlHtmlElement for "HTML", or the cast throws
            // ClassCastException.
            html = (HtmlHtmlElement) createElement("HTML");

            // NodeIterator walks the document's own children and copes with each child moving into
            // the new root while the walk is under way.
            final NodeIterator iter = new NodeIterator(this);
            while (iter.hasNext())
            {
                // Type 1 is an element and type 3 is text; nodes of other types, such as comments,
                // stay directly under the document.
                if (iter.getCurrent().getNodeType() == 1 || iter.getCurrent().getNodeType() == 3)
                {
                    // appendChild takes the node out of the document, and the iterator then
                    // resumes from the previous sibling.
                    html.appendChild(iter.getCurrent());
                }
            }
            // The new root goes after whatever children were left at document level.
            appendChild(html);
        }

        // bisphered is true while the walk is still before the root; such nodes are inserted at
        // the front of the root, and nodes after it are appended.
        boolean bisphered = true;
        Node2 insertBefore = null;
        Node2 currentNode = null;
        Node2 tempNode = null;

        // The walk covers the document's children, including the root, so that the bisphered flag
        // can change when the root is reached.
        currentNode = getFirstChild();
        // Fixed as the root's original first child, so nodes found before the root keep their
        // order: with children a, b, root(x), a moves before x, the walk restarts at b, and b
        // moves before x, giving root(a, b, x).
        insertBefore = html.getFirstChild();
        while (currentNode != null)
        {
            // Reaching the root switches later stray nodes from prepend to append.
            if (currentNode.equals(html))
            {
                bisphered = false;
            }

            // Only elements and text outside the root are moved; the root itself and other node
            // types stay where they are.
            if (currentNode != html && (currentNode.getNodeType() == 1 || currentNode.getNodeType() == 3))
            {
                // The previous sibling is saved before the move, because afterwards currentNode's
                // siblings are those inside the root.
                tempNode = currentNode.getPreviousSibling();
                if (bisphered)
                {
                    // Inserting before the saved original first child keeps earlier strays ahead
                    // of later ones.
                    html.insertBefore(currentNode, insertBefore);
                }
                else
                {
                    // Nodes after the root are appended, so they end up after the root's existing
                    // content in document order.
                    html.appendChild(currentNode);
                }
                // With no previous sibling the moved node was the first child, so the walk
                // restarts at the document's new first child.
                if (tempNode == null)
                {
                    currentNode = getFirstChild();
                    continue;
                }
                // Resuming from the previous sibling means the next-sibling step below lands on
                // the node that followed the moved one.
                currentNode = tempNode;
            }
            // Advances to the next document child; the walk ends when the document's last child
            // has been handled.
            currentNode = currentNode.getNextSibling();
        }

        // Collects every HTML element nested inside the root so each can be unwrapped.
        ChildElementList subHtmlList = html.getElementsByTagName("HTML");
        // The loop ends only when getLength reports zero, so it depends on the list reflecting the
        // removals made in its body.
        while (subHtmlList.getLength() != 0)
        {
            // Always takes the first remaining nested HTML; the previous one has already been
            // removed.
            Node2 n = subHtmlList.itemAt(0);
            // Each child in turn is moved just before n, so the order is kept: div(html(p, span))
            // becomes div(p, span, html) and then div(p, span).
            while (n.getFirstChild() != null)
            {
                n.getParentNode().insertBefore(n.getFirstChild(), n);
            }
            // The now empty nested HTML element is removed from its parent.
            n.getParentNode().removeChild(n);
        }

        // tryCast yields null for a BODY that is not a Body instance, so such an element counts as
        // missing here.
        Body body = TypeConverter.tryCast(ElementUtils.first(html.getElementsByTagName("BODY")), Body.class);
        // A FRAMESET takes the place of a body; its presence alone stops a BODY from being
        // created.
        HtmlFrameSetElement frameSet = TypeConverter.tryCast(ElementUtils.first(html.getElementsByTagName("FRAMESET")), HtmlFrameSetElement.class);

        // A new BODY is built only when the root has neither a usable BODY nor a usable FRAMESET.
        if (body == null && frameSet == null)
        {
            // The cast requires createElement("BODY") to return a Body instance.
            body = (Body) createElement("BODY");

            // Walks the root's children; the iterator tolerates each moved child leaving the root.
            NodeIterator nodeIterator = new NodeIterator(html);
            while (nodeIterator.hasNext())
            {
                if (nodeIterator.getCurrent().getNodeType() == 1)
                {
                    Element2 e = (Element2) nodeIterator.getCurrent();
                    // Indexes 0 to 6 match HEAD and the head-only names, which stay in the root
                    // for the HEAD pass; any other element falls through and is moved into the
                    // body.
                    switch(HEAD_ELEMENT_NAMES.indexOf(e.getTagName())) {
                        case 0:
                            continue;
                        case 1:
                            continue;
                        case 2:
                            continue;
                        case 3:
                            continue;
                        case 4:
                            continue;
                        case 5:
                            continue;
                        case 6:
                            continue;
                    }
                }
                // Reached by non-head elements and by every non-element node, so text and comments
                // directly under the root also go into the new body.
                body.appendChild(nodeIterator.getCurrent());
            }

            // The body is attached only after it has been filled, which makes it the root's last
            // child.
            html.appendChild(body);
        }

        // Looks for an existing HEAD anywhere under the root; tryCast again ignores an element of
        // another type.
        HtmlHeadElement head = TypeConverter.tryCast(ElementUtils.first(html.getElementsByTagName("HEAD")), HtmlHeadElement.class);
        if (head == null)
        {
            // The cast requires createElement("HEAD") to return an HtmlHeadElement.
            head = (HtmlHeadElement) createElement("HEAD");

            // The new HEAD becomes the root's first child so that it precedes the body.
            if (html.getFirstChild() != null)
            {
                html.insertBefore(head, html.getFirstChild());
            }
            else
            {
                html.appendChild(head);
            }
        }

        //Now we stuff the head with all those element that do belong in there

        NodeIterator nodeIterator = new NodeIterator(html);

        // marker is the last node moved to the front of the body, so nodes found before the body
        // keep their relative order; moveAppendTo turns true once the walk reaches the body, after
        // which nodes are appended instead.
        Node2 marker = null;
        boolean moveAppendTo = false;
        boolean moveNode;
        while (nodeIterator.hasNext())
        {
            // Reset for each node so that a decision from the previous node never carries over.
            moveNode = false;
            switch (nodeIterator.getCurrent().getNodeType())
            {
                case 1: //ELEMENT_NODE
                    // The comparison uses getBody, so under a FRAMESET document the flag flips at
                    // the FRAMESET element.
                    if (nodeIterator.getCurrent().equals(getBody()))
                    {
                        moveAppendTo = true;
                    }

                    // The element is cast once and reused for both the name lookup and any move.
                    Element2 element2 = TypeConverter.tryCast(nodeIterator.getCurrent(), Element2.class);
                    // Indexes 1 to 6 are moved into HEAD; index 0, a HEAD element, falls to the
                    // default case, so a second HEAD element is handled like any other element.
                    switch(HEAD_ELEMENT_NAMES.indexOf(element2.getTagName())) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                            // head.appendChild takes the element out of the root, and the iterator
                            // resumes from the previous sibling.
                            head.appendChild(element2);
                            break;
                        default:
                            // The body and HEAD are left in place; when the document has a
                            // FRAMESET and no BODY, body is null and no element is moved.
                            if (element2 != body && element2 != head && body != null)
                            {
                                moveNode = true;
                            }
                            break;
                    }

                    break;

                // Text directly under the root is moved into the body when one exists.
                case 3: //TEXT_NODE
                    if (body != null)
                    {
                        moveNode = true;
                    }
                    break;

                default:
                    break;
            }


            // Nodes before the body go to its front in their original order: root(p, t, head,
            // body(b)) gives body(p, b) and then body(p, t, b).
            if (moveNode)
            {
                if (moveAppendTo == false)
                {
                    if (marker == null)
                    {
                        // The first node moved before any other goes ahead of the body's existing
                        // first child.
                        body.insertBefore(nodeIterator.getCurrent(), body.getFirstChild());
                    }
                    else
                    {
                        // Later nodes go just after the previously moved node, which keeps the
                        // original order.
                        body.insertBefore(nodeIterator.getCurrent(), marker == null ? (Node2) null : marker.getNextSibling());
                    }

                    // The node just moved becomes the anchor for the next one.
                    marker = nodeIterator.getCurrent();
                }

                else
                {
                    // Nodes after the body are appended in walk order.
                    body.appendChild(nodeIterator.getCurrent());
                }
            }
        }


        //cleanup our "head" mess
        nodeIterator = new NodeIterator(head);
        // marker is reset so that the first element pushed out of HEAD goes to the very front of
        // the body.
        marker = null;

        while (nodeIterator.hasNext())
        {
            // Non-element nodes inside HEAD, such as text, are left where they are.
            if (nodeIterator.getCurrent().getNodeType() != 1) //ELEMENT_NODE
            {
                continue;
            }

            // The cast is applied after the type check, so element2 is an element here.
            Element2 element2 = TypeConverter.tryCast(nodeIterator.getCurrent(), Element2.class);
            // Only the head-only names at indexes 1 to 6 remain in HEAD; any other element,
            // including a nested HEAD at index 0, moves to the body.
            switch(HEAD_ELEMENT_NAMES.indexOf(element2.getTagName())) {
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    continue;    //Leave those elements alone
                default:
                    break;
            }

            if (marker == null)
            {
                // The first element leaving HEAD goes ahead of the body's current first child.
                body.insertBefore(element2, body.getFirstChild());
            }
            else
            {
                // Later elements follow the previously moved one, so they keep their order from
                // HEAD.
                body.insertBefore(element2, marker == null ? (Node2) null : marker.getNextSibling());
            }

            // Records the last moved element as the insertion anchor.
            marker = element2;

        }


        // The remaining clean-up and nesting repair need a BODY; with only a FRAMESET they are
        // skipped.
        if (body != null)
        {
            //clean up the body
            while (html.getLastChild() != body)
            {
                // Each pass moves the root's current last child to the end of the body, until the
                // body is the root's last child.
                body.appendChild(html.getLastChild());
            }

            // The body is read again through getBody, so the repair below starts at the first BODY
            // or FRAMESET in the document.
            DocumentInfo curbody1 = getBody();
            // The iterator lets normalizeElement move or remove the current child without losing
            // the walk.
            nodeIterator = new NodeIterator(curbody1);
            while (nodeIterator.hasNext())
            {
                if (nodeIterator.getCurrent().getNodeType() == 1) //ELEMENT_NODE
                {
                    // Each element child is repaired with the body as both its parent and the body
                    // argument; head is passed along for the recursion.
                    normalizeElement((Element2)nodeIterator.getCurrent(), curbody1, curbody1, head);
                }
            }
        }

        // The base close runs only after the tree has been normalized, so it sees the repaired
        // structure.
        super.close();


    }

    // Repairs invalid nesting of the element (nested BODY, LI, table parts, FORM in TABLE) and then of its children.
    private void normalizeElement(Element2 curTag, Element2 parent, Element2 curbody, Element2 head)
    {
        // For an HTML element each child whose first child is an element is normalized with that
        // child's parent as the parent argument.
        if (Strings.areEqual(curTag.getTagName(), "HTML"))
        {
            for (Node2 trav = curTag.getFirstChild(); trav != null; trav = trav.getNextSibling())
            {
                if (trav.getFirstChild().getNodeType() == 1)
                {
                    normalizeElement((Element2) trav, (Element2) trav.getParentNode(), curbody, head);
                }
            }
        }


        // Unwrap a nested BODY into its parent
        if (Strings.areEqual(curTag.getTagName(), "BODY"))
        {
            // Each child in turn is moved before the nested BODY and then repaired against the new
            // parent.
            while (curTag.getFirstChild() != null)
            {
                // The child is captured before the move, because after insertBefore getFirstChild
                // refers to the next child.
                Element2 elemTest = null;
                if (curTag.getFirstChild().getNodeType() == 1)
                {
                    elemTest = (Element2) curTag.getFirstChild();
                }
                // Children land before the BODY in their original order: p(body(a, b)) becomes
                // p(a, b, body).
                parent.insertBefore(curTag.getFirstChild(), curTag);

                if (elemTest != null)
                {
                    // Only element children are repaired further; text is just moved.
                    normalizeElement(elemTest, parent, curbody, head);
                }
            }
            // The emptied BODY is removed, and the method returns because curTag no longer exists
            // in the tree.
            parent.removeChild(curTag);
            return;
        }
        // moveRuntTR is decided before the climb below, because the climb replaces curTag's
        // parent.
        boolean moveRuntTR;
        String curTagName;
        String parentTagName;

        // The names are cached and refreshed after each climb step.
        curTagName = curTag.getTagName();
        parentTagName = parent.getTagName();

        moveRuntTR = false;
        // The original next sibling and grandparent are captured here, since the climb moves
        // curTag away from both.
        Node2 rootNextTR = curTag.getNextSibling();
        Node2 grandParent = parent.getParentNode();
        // A TR directly inside a TR also has its following siblings moved after the climb.
        if (Strings.areEqual(curTagName, "TR") &&
            Strings.areEqual(parentTagName, "TR"))
        {
            moveRuntTR = true;
        }

        //Decide to shift up one level and pop in there
        while ((Strings.areEqual(curTagName, "LI") && Strings.areEqual(parentTagName, "LI")) ||
            (Strings.areEqual(curTagName, "TD") && Strings.areEqual(parentTagName, "TH")) ||
            (Strings.areEqual(curTagName, "TD") && Strings.areEqual(parentTagName, "TD")) ||
            (Strings.areEqual(curTagName, "TH") && Strings.areEqual(parentTagName, "TH")) ||
            (Strings.areEqual(curTagName, "TR") && Strings.areEqual(parentTagName, "TD")) ||
            (Strings.areEqual(curTagName, "TR") && Strings.areEqual(parentTagName, "TH")) ||
            (Strings.areEqual(curTagName, "TR") && Strings.areEqual(parentTagName, "TR")) ||
            (Strings.areEqual(curTagName, "DD") && Strings.areEqual(parentTagName, "DT")) ||
            (Strings.areEqual(curTagName, "DD") && Strings.areEqual(parentTagName, "DD")) ||
            (Strings.areEqual(curTagName, "DT") && Strings.areEqual(parentTagName, "DD")))
        {
            // appendChild returns the moved node, which is cast and used as the new curTag.
            curTag = (Element2) parent.getParentNode().appendChild(curTag);
            // The new parent is the former grandparent; the loop re-tests against its name.
            parent = (Element2) curTag.getParentNode();

            curTagName = curTag.getTagName();
            parentTagName = parent.getTagName();
        }

        //special move case for TR's that were in TR's that have been previously moved out
        if (moveRuntTR)
        {
            // Every node that followed the inner TR in the outer TR is appended to the outer TR's
            // original parent, in order; the next sibling is read before each move.
            Node2 nextNode;
            while (rootNextTR != null)
            {
                nextNode = rootNextTR.getNextSibling();
                grandParent.appendChild(rootNextTR);
                rootNextTR = nextNode;
            }
        }

        // This is tested after the climb, so it applies to a FORM whose current parent is a TABLE.
        if (Strings.areEqual(curTagName, "FORM") &&
            Strings.areEqual(parentTagName, "TABLE"))
        {
            //A FORM inside a TABLE: its rows go after it, its other children before the table
            NodeIterator nodeIterator = new NodeIterator(curTag);
            // The table is the FORM's parent at this point; the cast needs it to be a
            // DocumentInfo.
            DocumentInfo table = (DocumentInfo) curTag.getParentNode();

            while (nodeIterator.hasNext())
            {
                if (nodeIterator.getCurrent().getNodeType() == 1)
                {
                    // Row children are moved to just after the FORM inside the table and repaired
                    // there with the table as parent.
                    HtmlTableRowElement tempTR1 = TypeConverter.tryCast(nodeIterator.getCurrent(), HtmlTableRowElement.class);
                    if (tempTR1 != null)
                    {
                        table.insertBefore(tempTR1, curTag == null ? (Node2) null : curTag.getNextSibling());
                        normalizeElement(tempTR1, table, curbody, head);
                        continue;
                    }
                    // A non-row element is moved out of the table, ahead of it in the table's
                    // parent element.
                    table.getParentElement().insertBefore(nodeIterator.getCurrent(), table);
                    continue;
                }
                // Non-element children, such as text, are also placed before the table.
                table.getParentElement().insertBefore(nodeIterator.getCurrent(), table);
            }
        }

        // The label lets the TD-wrapping branch leave the whole block with break fixTableParent
        // and go straight to the child walk.
        fixTableParent:
        if (TypeConverter.isInstance(curTag, HtmlTableRowElement.class))
        {
            // A row whose parent is already a table section is left in place.
            if (TypeConverter.isInstance(parent, TableSection.class) == false)
            {
                if (TypeConverter.isInstance(parent, HtmlTableElement.class))
                {
                    if (curTag.getFirstElementChild() != null && Strings.areEqual(
                        curTag.getFirstElementChild().getTagName(), "TBODY"))
                    {
                        curTag.getFirstElementChild().appendChild(curTag);
                    }
                    else
                    {
                        //Create TBODY and apply it to the table
                        HtmlTableElement tempTable = TypeConverter.tryCast(parent, HtmlTableElement.class);
                        // A TBODY is appended only when the table has none; getLastTBody is then
                        // read again so that it returns the new section.
                        if (tempTable.getLastTBody() == null)
                        {
                            parent.appendChild(createElement("TBODY"));
                        }
                        // The row goes to the end of the table's last TBODY, behind any rows it
                        // already holds.
                        tempTable.getLastTBody().appendChild(curTag);
                    }
                }
                else
                {
                    //Non Table TR need to get popped out.
                    while (curTag.getFirstChild() != null)
                    {
                        // The child is captured before it moves, as in the BODY case.
                        Element2 elemTest = null;
                        if (curTag.getFirstChild().getNodeType() == 1)
                        {
                            elemTest = (Element2) curTag.getFirstChild();
                        }
                        // The row's content is hoisted before the row in the same order, and each
                        // hoisted element is repaired against the row's former parent.
                        parent.insertBefore(curTag.getFirstChild(), curTag);

                        if (elemTest != null)
                        {
                            normalizeElement(elemTest, parent, curbody, head);
                        }
                    }
                    // The emptied row is removed; the child walk below then finds nothing left
                    // under it.
                    parent.removeChild(curTag);
                }
            }
        }
        else if (TypeConverter.isInstance(curTag, HtmlTableCellElement.class))
        {
            // A cell directly in a row needs no change.
            if (TypeConverter.isInstance(parent, HtmlTableRowElement.class) == false)
            {
                if(TypeConverter.isInstance(parent, TableSection.class)) {
                    //Wrap this TD and the TDs following it in a new TR
                    Node2 newTR = createElement("TR");
                    parent.insertBefore(newTR, curTag);
                    Node2 nextTD = curTag;
                    while(true) {
                        // The next sibling is read before the move, because appendChild changes
                        // the cell's siblings.
                        Node2 nextNextTD = nextTD.getNextSibling();
                        newTR.appendChild(nextTD);
                        // Wrapping stops at the first sibling that is not a TD element: tbody(td1,
                        // td2, th, td3) becomes tbody(tr(td1, td2), th, td3).
                        if(nextNextTD != null && nextNextTD.getNodeType() == 1 && "TD".equals(((Element2)nextNextTD).getTagName())) {
                            nextTD = nextNextTD;
                        }
                        else {
                            // Leaving the labeled block skips the rogue-cell checks below, but the
                            // child walk still runs for curTag.
                            break fixTableParent;
                        }
                    }
                }
                // A cell outside any row, section or table has its content hoisted into the
                // parent, and the cell is removed.
                if (TypeConverter.isInstance(parent, HtmlTableElement.class) == false)
                {
                    //We have a rogue TD that isn't contained in a TR so we should shift it out.
                    while (curTag.getFirstChild() != null)
                    {
                        // The child is captured before the move so that it can be repaired after
                        // it reaches the parent.
                        Element2 elemTest = null;
                        if (curTag.getFirstChild().getNodeType() == 1)
                        {
                            elemTest = (Element2) curTag.getFirstChild();
                        }
                        parent.insertBefore(curTag.getFirstChild(), curTag);

                        if (elemTest != null)
                        {
                            normalizeElement(elemTest, parent, curbody, head);
                        }
                    }
                    // The emptied cell is removed; the child walk below then finds nothing left
                    // under it.
                    parent.removeChild(curTag);
                }
                else
                {
                    //Create TBODY and apply the table
                    HtmlTableElement tempTable = TypeConverter.tryCast(parent, HtmlTableElement.class);
                    // A TBODY is appended only when the table has none; getLastTBody is read again
                    // so that it returns the new section.
                    if (tempTable.getLastTBody() == null)
                    {
                        parent.appendChild(createElement("TBODY"));
                    }
                    // The cell is appended to the table's last TBODY as a direct child.
                    tempTable.getLastTBody().appendChild(curTag);
                }
            }
        }

        //On to our children
        NodeIterator nodeList = new NodeIterator(curTag);
        HtmlTableRowElement tempTR;
        HtmlTableElement tempTable;

        // The iterator tolerates children moved out by the recursive calls.
        while (nodeList.hasNext())
        {
            if (nodeList.getCurrent().getNodeType() == 1)
            {
                // curTag is passed as the parent, so each child is checked against the element it
                // now sits in.
                normalizeElement((Element2)nodeList.getCurrent(), curTag, curbody, head);
            }
            else if (nodeList.getCurrent().getNodeType() == 3)
            {
                //Text directly inside a TR is moved before its table
                tempTR = TypeConverter.tryCast(curTag, HtmlTableRowElement.class);
                // Only text directly inside a TR is moved; text elsewhere stays.
                if (tempTR != null)
                {
                    // findAncestor searches upward from the row, so the nearest enclosing table
                    // receives the text in front of it.
                    tempTable = tempTR.findAncestor(HtmlTableElement.class);
                    // Without an enclosing table, or when the table has no parent element, the
                    // text is left in the row.
                    if (tempTable != null && tempTable.getParentElement() != null)
                    {
                        // The text is inserted just before the table in the table's parent
                        // element.
                        tempTable.getParentElement().insertBefore(nodeList.getCurrent(), tempTable);
                    }
                }
            }
        }


    }


    /**
     * Builds the DomBuilder on the first call and returns the same instance afterwards.
     */
    public StyleSource getDomBuilder()
    {
        if (domBuilder == null)
            domBuilder = new DomBuilder(this);

        return domBuilder;
    }

    /**
     * Holds the lazily created DomBuilder, which is typed as a StyleSource.
     */
    private StyleSource domBuilder;

    /**
     * Returns the style factory's computeStyle result for the element and pseudo-class; no element
     * is created here.
     */
    public NodeCollection createElementFor(Element2 element, String pseudoClass)
    {
        return getServiceFactory().computeStyle(element, pseudoClass);
    }

    /**
     * Reads the field once, creates the cache through the style factory on the first call, and
     * stores it for later calls.
     */
    public NodeCache getCache()
    {
        NodeCache result = nodeCache;
        if (result == null)
            result = nodeCache = getServiceFactory().createNodeCache(this);

        return result;
    }

    /**
     * Cache created by getCache on first use and kept for the document's lifetime.
     */
    private NodeCache nodeCache;

    /**
     * Returns this document typed as a DomNode; the anonymous event classes call it because their
     * own this refers to the event object.
     */
    private DomNode asNode()
    {
        return this;
    }

    /**
     * Fetches the StyleFactory from the context on the first call and caches it; a null lookup
     * would be retried on the next call.
     */
    public StyleFactory getServiceFactory()
    {
        if (serviceFactory == null)
            serviceFactory = (StyleFactory) getContext().getService(StyleServiceProvider.class);

        return serviceFactory;
    }


    // Iterates the children of a node; if the current child has been moved away, it continues after the previous one.
    private static class NodeIterator implements GenericEnumerator
    {
        /**
         * The node whose children are walked; it stays fixed while the cursor moves.
         */
        private Node2 startNode;
        /**
         * Last child that stayed in place; used to resume when the current child has been moved
         * away.
         */
        private Node2 previousNode;
        private Node2 currentNode;
        /**
         * False until the first hasNext call, which positions the cursor on the first child.
         */
        private boolean started;

        /**
         * The tree is not read until the first hasNext call.
         */
        public NodeIterator(Node2 startNode)
        {
            this.startNode = startNode;
        }

        /**
         * Drops all node references so the iterator no longer keeps them reachable.
         */
        public void dispose()
        {
            startNode = null;
            previousNode = null;
            currentNode = null;
        }

        /**
         * hasNext does the advancing: with children a, b and c and the cursor on b, if b is moved
         * elsewhere the parent check fails and the walk resumes at a's next sibling, c.
         */
        public boolean hasNext()
        {
            if (!started)
            {
                // The first call starts at startNode's first child; an empty startNode makes
                // hasNext false at once.
                currentNode = startNode.getFirstChild();
                started = true;
            }
            else if (currentNode.getParentNode() != startNode)
            {
                // When the moved node had no stayed-in-place predecessor, the walk restarts at
                // startNode's current first child.
                if (previousNode == null)
                    currentNode = startNode.getFirstChild();
                else
                    currentNode = previousNode.getNextSibling();
            }
            else
            {
                // The current child stayed, so it becomes the resume point before stepping to its
                // next sibling.
                previousNode = currentNode;
                currentNode = currentNode.getNextSibling();
            }
            // Callers stop at the first false, when the cursor is past the last child.
            return currentNode != null;
        }

        /**
         * Moves the cursor to the current node's first child and clears previousNode, while
         * startNode stays the same.
         */
        public void skipToFirstChild()
        {
            currentNode = currentNode.getFirstChild();
            previousNode = null;
        }

        public Node2 getCurrent()
        {
            return currentNode;
        }

        /**
         * Removal through the iterator is not supported; callers move nodes through the DOM
         * instead.
         */
        public void remove()
        {
            throw new UnsupportedOperationException();
        }

        /**
         * Returns the current node without advancing, since only hasNext moves the cursor.
         */
        public Object next()
        {
            return getCurrent();
        }

        /**
         * Sets the walk back before startNode's first child.
         */
        public void reset()
        {
            // After reset the next hasNext call starts again at startNode's first child.
            started = false;
            previousNode = null;
            currentNode = null;
        }
    }

    /**
     * Assigned by the instance initializer of onAbort while that field is being initialized,
     * because the field initializers run in declaration order.
     */
    private Callback abortListener;

    /**
     * Forwards add and remove for "abort" to the document's listener methods; both do nothing when
     * CallbackHelper.hasEvent finds no "abort" event for this document.
     */
    public final ChangeEvent<Callback> onAbort = new ChangeEvent<Callback>()
    {

        {
            // The listener built here loops over the event's inherited handlers collection; add
            // and remove below do not change that collection but go to the document's listener
            // registry.
            HtmlDocument.this.abortListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    // Handlers run in the collection's iteration order, each with the same sender
                    // and context.
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        // Registers value with false as the third argument to addEventListener, as every event in
        // this class does.
        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "abort"))
                HtmlDocument.this.addEventListener("abort", value, false);
        }

        // Removal mirrors add, so a callback can be removed only under the same hasEvent
        // condition.
        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "abort"))
                HtmlDocument.this.removeEventListener("abort", value, false);
        }

        // The delegate is cast to Callback; any other Delegate type throws ClassCastException.
        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        // The delegate is cast to Callback and passed to add, so the hasEvent check applies here
        // as well.
        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set when onBlur is constructed; its invoke calls each handler of that event in turn.
     */
    private Callback blurListener;

    /**
     * Forwards add and remove for "blur" to the document; registration is skipped when
     * CallbackHelper.hasEvent reports no "blur" event for this document.
     */
    public final ChangeEvent<Callback> onBlur = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.blurListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "blur"))
                HtmlDocument.this.addEventListener("blur", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "blur"))
                HtmlDocument.this.removeEventListener("blur", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onCancel; its invoke passes sender and context to every handler in
     * the event's collection.
     */
    private Callback cancelListener;

    /**
     * Forwards listeners for "cancel" to addEventListener and removeEventListener, gated by
     * CallbackHelper.hasEvent on this document.
     */
    public final ChangeEvent<Callback> onCancel = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.cancelListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "cancel"))
                HtmlDocument.this.addEventListener("cancel", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "cancel"))
                HtmlDocument.this.removeEventListener("cancel", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onCanPlay.
     */
    private Callback canPlayListener;

    /**
     * The property name maps to the lower-case event name "canplay"; add and remove reach the
     * document only when that name is registered.
     */
    public final ChangeEvent<Callback> onCanPlay = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.canPlayListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "canplay"))
                HtmlDocument.this.addEventListener("canplay", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "canplay"))
                HtmlDocument.this.removeEventListener("canplay", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onCanPlayThrough.
     */
    private Callback canPlayThroughListener;

    /**
     * Maps to the event name "canplaythrough"; unregistered names make add and remove silent
     * no-ops.
     */
    public final ChangeEvent<Callback> onCanPlayThrough = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.canPlayThroughListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "canplaythrough"))
                HtmlDocument.this.addEventListener("canplaythrough", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "canplaythrough"))
                HtmlDocument.this.removeEventListener("canplaythrough", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onChange.
     */
    private Callback changeListener;

    /**
     * Forwards listeners for "change" to the document, gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onChange = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.changeListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "change"))
                HtmlDocument.this.addEventListener("change", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "change"))
                HtmlDocument.this.removeEventListener("change", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onClick; invoke fans out to each handler of that event.
     */
    private Callback clickListener;

    /**
     * Forwards listeners for "click"; when hasEvent is false, add and remove leave the document's
     * listeners unchanged.
     */
    public final ChangeEvent<Callback> onClick = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.clickListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "click"))
                HtmlDocument.this.addEventListener("click", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "click"))
                HtmlDocument.this.removeEventListener("click", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onCueChange.
     */
    private Callback cueChangeListener;

    /**
     * Maps to the event name "cuechange"; add and remove forward only when it is registered.
     */
    public final ChangeEvent<Callback> onCueChange = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.cueChangeListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "cuechange"))
                HtmlDocument.this.addEventListener("cuechange", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "cuechange"))
                HtmlDocument.this.removeEventListener("cuechange", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onDoubleClick.
     */
    private Callback doubleClickListener;

    /**
     * The event name is "dblclick", not a spelled-out form of the property name, so a listener
     * added with that name directly reaches the same registration.
     */
    public final ChangeEvent<Callback> onDoubleClick = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.doubleClickListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "dblclick"))
                HtmlDocument.this.addEventListener("dblclick", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "dblclick"))
                HtmlDocument.this.removeEventListener("dblclick", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onDurationChange.
     */
    private Callback durationChangeListener;

    /**
     * Maps to the event name "durationchange", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onDurationChange = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.durationChangeListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "durationchange"))
                HtmlDocument.this.addEventListener("durationchange", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "durationchange"))
                HtmlDocument.this.removeEventListener("durationchange", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onEmptied.
     */
    private Callback emptiedListener;

    /**
     * Forwards listeners for "emptied" to the document's listener methods.
     */
    public final ChangeEvent<Callback> onEmptied = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.emptiedListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "emptied"))
                HtmlDocument.this.addEventListener("emptied", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "emptied"))
                HtmlDocument.this.removeEventListener("emptied", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onEnded.
     */
    private Callback endedListener;

    /**
     * Forwards listeners for "ended"; both directions check hasEvent first.
     */
    public final ChangeEvent<Callback> onEnded = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.endedListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "ended"))
                HtmlDocument.this.addEventListener("ended", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "ended"))
                HtmlDocument.this.removeEventListener("ended", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onError; invoke calls each handler with the same arguments.
     */
    private Callback errorListener;

    /**
     * Forwards listeners for "error" to the document, gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onError = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.errorListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "error"))
                HtmlDocument.this.addEventListener("error", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "error"))
                HtmlDocument.this.removeEventListener("error", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onFocus.
     */
    private Callback focusListener;

    /**
     * Forwards listeners for "focus"; nothing is registered when the event is unknown to this
     * document.
     */
    public final ChangeEvent<Callback> onFocus = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.focusListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "focus"))
                HtmlDocument.this.addEventListener("focus", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "focus"))
                HtmlDocument.this.removeEventListener("focus", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onInput.
     */
    private Callback inputListener;

    /**
     * Forwards listeners for "input" to addEventListener and removeEventListener.
     */
    public final ChangeEvent<Callback> onInput = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.inputListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "input"))
                HtmlDocument.this.addEventListener("input", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "input"))
                HtmlDocument.this.removeEventListener("input", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onInvalid.
     */
    private Callback invalidListener;

    /**
     * Forwards listeners for "invalid", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onInvalid = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.invalidListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "invalid"))
                HtmlDocument.this.addEventListener("invalid", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "invalid"))
                HtmlDocument.this.removeEventListener("invalid", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onKeyDown.
     */
    private Callback keyDownListener;

    /**
     * Maps to the event name "keydown"; add and remove forward only when it is registered.
     */
    public final ChangeEvent<Callback> onKeyDown = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.keyDownListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "keydown"))
                HtmlDocument.this.addEventListener("keydown", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "keydown"))
                HtmlDocument.this.removeEventListener("keydown", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onKeyPress.
     */
    private Callback keyPressListener;

    /**
     * Maps to the event name "keypress", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onKeyPress = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.keyPressListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "keypress"))
                HtmlDocument.this.addEventListener("keypress", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "keypress"))
                HtmlDocument.this.removeEventListener("keypress", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onKeyUp.
     */
    private Callback keyUpListener;

    /**
     * Maps to the event name "keyup"; unregistered names make add and remove no-ops.
     */
    public final ChangeEvent<Callback> onKeyUp = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.keyUpListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "keyup"))
                HtmlDocument.this.addEventListener("keyup", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "keyup"))
                HtmlDocument.this.removeEventListener("keyup", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onLoad.
     */
    private Callback loadListener;

    /**
     * Forwards listeners for "load" to the document's listener methods under the hasEvent check.
     */
    public final ChangeEvent<Callback> onLoad = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.loadListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "load"))
                HtmlDocument.this.addEventListener("load", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "load"))
                HtmlDocument.this.removeEventListener("load", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onLoadedData.
     */
    private Callback loadedDataListener;

    /**
     * Maps to the event name "loadeddata", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onLoadedData = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.loadedDataListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "loadeddata"))
                HtmlDocument.this.addEventListener("loadeddata", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "loadeddata"))
                HtmlDocument.this.removeEventListener("loadeddata", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onLoadedMetadata.
     */
    private Callback loadedMetadataListener;

    /**
     * Maps to the event name "loadedmetadata"; add and remove forward only when it is registered.
     */
    public final ChangeEvent<Callback> onLoadedMetadata = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.loadedMetadataListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "loadedmetadata"))
                HtmlDocument.this.addEventListener("loadedmetadata", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "loadedmetadata"))
                HtmlDocument.this.removeEventListener("loadedmetadata", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onLoadStart.
     */
    private Callback loadStartListener;

    /**
     * Maps to the event name "loadstart", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onLoadStart = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.loadStartListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "loadstart"))
                HtmlDocument.this.addEventListener("loadstart", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "loadstart"))
                HtmlDocument.this.removeEventListener("loadstart", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseDown.
     */
    private Callback mouseDownListener;

    /**
     * Maps to the event name "mousedown"; add and remove reach the document only when it is
     * registered.
     */
    public final ChangeEvent<Callback> onMouseDown = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseDownListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mousedown"))
                HtmlDocument.this.addEventListener("mousedown", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mousedown"))
                HtmlDocument.this.removeEventListener("mousedown", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseEnter.
     */
    private Callback mouseEnterListener;

    /**
     * Maps to the event name "mouseenter", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onMouseEnter = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseEnterListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseenter"))
                HtmlDocument.this.addEventListener("mouseenter", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseenter"))
                HtmlDocument.this.removeEventListener("mouseenter", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseLeave.
     */
    private Callback mouseLeaveListener;

    /**
     * Maps to the event name "mouseleave"; unregistered names make add and remove no-ops.
     */
    public final ChangeEvent<Callback> onMouseLeave = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseLeaveListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseleave"))
                HtmlDocument.this.addEventListener("mouseleave", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseleave"))
                HtmlDocument.this.removeEventListener("mouseleave", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseMove.
     */
    private Callback mouseMoveListener;

    /**
     * Maps to the event name "mousemove", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onMouseMove = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseMoveListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mousemove"))
                HtmlDocument.this.addEventListener("mousemove", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mousemove"))
                HtmlDocument.this.removeEventListener("mousemove", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseOut.
     */
    private Callback mouseOutListener;

    /**
     * Maps to the event name "mouseout"; add and remove forward only when it is registered.
     */
    public final ChangeEvent<Callback> onMouseOut = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseOutListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseout"))
                HtmlDocument.this.addEventListener("mouseout", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseout"))
                HtmlDocument.this.removeEventListener("mouseout", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseOver.
     */
    private Callback mouseOverListener;

    /**
     * Maps to the event name "mouseover", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onMouseOver = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseOverListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseover"))
                HtmlDocument.this.addEventListener("mouseover", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseover"))
                HtmlDocument.this.removeEventListener("mouseover", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseUp.
     */
    private Callback mouseUpListener;

    /**
     * Maps to the event name "mouseup"; add and remove reach the document only when it is
     * registered.
     */
    public final ChangeEvent<Callback> onMouseUp = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseUpListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseup"))
                HtmlDocument.this.addEventListener("mouseup", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mouseup"))
                HtmlDocument.this.removeEventListener("mouseup", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onMouseWheel.
     */
    private Callback mouseWheelListener;

    /**
     * Maps to the event name "mousewheel", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onMouseWheel = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.mouseWheelListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mousewheel"))
                HtmlDocument.this.addEventListener("mousewheel", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "mousewheel"))
                HtmlDocument.this.removeEventListener("mousewheel", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onPause.
     */
    private Callback pauseListener;

    /**
     * Forwards listeners for "pause" to the document's listener methods.
     */
    public final ChangeEvent<Callback> onPause = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.pauseListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "pause"))
                HtmlDocument.this.addEventListener("pause", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "pause"))
                HtmlDocument.this.removeEventListener("pause", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onPlay.
     */
    private Callback playListener;

    /**
     * Forwards listeners for "play"; both directions check hasEvent first.
     */
    public final ChangeEvent<Callback> onPlay = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.playListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "play"))
                HtmlDocument.this.addEventListener("play", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "play"))
                HtmlDocument.this.removeEventListener("play", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onPlaying.
     */
    private Callback playingListener;

    /**
     * Forwards listeners for "playing", a separate name from "play", with its own hasEvent check.
     */
    public final ChangeEvent<Callback> onPlaying = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.playingListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "playing"))
                HtmlDocument.this.addEventListener("playing", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "playing"))
                HtmlDocument.this.removeEventListener("playing", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onProgress.
     */
    private Callback progressListener;

    /**
     * Forwards listeners for "progress" to the document, gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onProgress = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.progressListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "progress"))
                HtmlDocument.this.addEventListener("progress", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "progress"))
                HtmlDocument.this.removeEventListener("progress", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onRateChange.
     */
    private Callback rateChangeListener;

    /**
     * Maps to the event name "ratechange"; add and remove forward only when it is registered.
     */
    public final ChangeEvent<Callback> onRateChange = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.rateChangeListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "ratechange"))
                HtmlDocument.this.addEventListener("ratechange", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "ratechange"))
                HtmlDocument.this.removeEventListener("ratechange", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onReset.
     */
    private Callback resetListener;

    /**
     * Forwards listeners for "reset"; this event wrapper is unrelated to NodeIterator.reset.
     */
    public final ChangeEvent<Callback> onReset = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.resetListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "reset"))
                HtmlDocument.this.addEventListener("reset", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "reset"))
                HtmlDocument.this.removeEventListener("reset", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onResize.
     */
    private Callback resizeListener;

    /**
     * Forwards listeners for "resize", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onResize = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.resizeListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "resize"))
                HtmlDocument.this.addEventListener("resize", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "resize"))
                HtmlDocument.this.removeEventListener("resize", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onScroll.
     */
    private Callback scrollListener;

    /**
     * Forwards listeners for "scroll" to the document's listener methods.
     */
    public final ChangeEvent<Callback> onScroll = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.scrollListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "scroll"))
                HtmlDocument.this.addEventListener("scroll", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "scroll"))
                HtmlDocument.this.removeEventListener("scroll", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onSeeked.
     */
    private Callback seekedListener;

    /**
     * Forwards listeners for "seeked", a separate name from "seeking".
     */
    public final ChangeEvent<Callback> onSeeked = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.seekedListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "seeked"))
                HtmlDocument.this.addEventListener("seeked", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "seeked"))
                HtmlDocument.this.removeEventListener("seeked", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onSeeking.
     */
    private Callback seekingListener;

    /**
     * Forwards listeners for "seeking", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onSeeking = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.seekingListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "seeking"))
                HtmlDocument.this.addEventListener("seeking", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "seeking"))
                HtmlDocument.this.removeEventListener("seeking", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onSelect.
     */
    private Callback selectListener;

    /**
     * Forwards listeners for "select"; unregistered names make add and remove no-ops.
     */
    public final ChangeEvent<Callback> onSelect = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.selectListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "select"))
                HtmlDocument.this.addEventListener("select", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "select"))
                HtmlDocument.this.removeEventListener("select", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onShow.
     */
    private Callback showListener;

    /**
     * Forwards listeners for "show" to the document under the hasEvent check.
     */
    public final ChangeEvent<Callback> onShow = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.showListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "show"))
                HtmlDocument.this.addEventListener("show", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "show"))
                HtmlDocument.this.removeEventListener("show", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onStalled.
     */
    private Callback stalledListener;

    /**
     * Forwards listeners for "stalled", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onStalled = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.stalledListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "stalled"))
                HtmlDocument.this.addEventListener("stalled", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "stalled"))
                HtmlDocument.this.removeEventListener("stalled", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onSubmit.
     */
    private Callback submitListener;

    /**
     * Forwards listeners for "submit"; add and remove forward only when it is registered.
     */
    public final ChangeEvent<Callback> onSubmit = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.submitListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "submit"))
                HtmlDocument.this.addEventListener("submit", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "submit"))
                HtmlDocument.this.removeEventListener("submit", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onSuspend.
     */
    private Callback suspendListener;

    /**
     * Forwards listeners for "suspend" to the document's listener methods.
     */
    public final ChangeEvent<Callback> onSuspend = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.suspendListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "suspend"))
                HtmlDocument.this.addEventListener("suspend", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "suspend"))
                HtmlDocument.this.removeEventListener("suspend", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onTimeUpdate.
     */
    private Callback timeUpdateListener;

    /**
     * Maps to the event name "timeupdate", gated by CallbackHelper.hasEvent.
     */
    public final ChangeEvent<Callback> onTimeUpdate = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.timeUpdateListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "timeupdate"))
                HtmlDocument.this.addEventListener("timeupdate", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "timeupdate"))
                HtmlDocument.this.removeEventListener("timeupdate", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onToggle.
     */
    private Callback toggleListener;

    /**
     * Forwards listeners for "toggle"; both directions check hasEvent first.
     */
    public final ChangeEvent<Callback> onToggle = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.toggleListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "toggle"))
                HtmlDocument.this.addEventListener("toggle", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "toggle"))
                HtmlDocument.this.removeEventListener("toggle", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onVolumeChange.
     */
    private Callback volumeChangeListener;

    /**
     * Maps to the event name "volumechange"; add and remove reach the document only when it is
     * registered.
     */
    public final ChangeEvent<Callback> onVolumeChange = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.volumeChangeListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "volumechange"))
                HtmlDocument.this.addEventListener("volumechange", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "volumechange"))
                HtmlDocument.this.removeEventListener("volumechange", value, false);
        }

        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
    /**
     * Set by the initializer of onWaiting, the last of these listener fields; like the others it
     * is assigned once, during construction.
     */
    private Callback waitingListener;

    /**
     * Forwards listeners for "waiting" to addEventListener and removeEventListener, gated by
     * CallbackHelper.hasEvent on this document.
     */
    public final ChangeEvent<Callback> onWaiting = new ChangeEvent<Callback>()
    {

        {
            HtmlDocument.this.waitingListener = new Callback()
            {
                @Override
                public void invoke(Object sender, CallbackContext e)
                {
                    for (Callback item : handlers)
                    {
                        item.invoke(sender, e);
                    }
                }
            };
        }

        public void add(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "waiting"))
                HtmlDocument.this.addEventListener("waiting", value, false);
        }

        public void remove(Callback value)
        {
            if (CallbackHelper.hasEvent(asNode(), "waiting"))
                HtmlDocument.this.removeEventListener("waiting", value, false);
        }

        // The delegate is cast to Callback before removal, so any other Delegate type throws
        // ClassCastException.
        @Override
        public void removeDelegate(Delegate value)
        {
            remove((Callback) value);
        }

        // The delegate is cast to Callback and goes through add, so the hasEvent gate still
        // applies.
        @Override
        public void addDelegate(Delegate value)
        {
            add((Callback) value);
        }
    };
}
