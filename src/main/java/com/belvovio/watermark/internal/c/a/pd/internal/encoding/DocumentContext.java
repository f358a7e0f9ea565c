/*
 * Holds the state of one loaded document and the services around it, resolving services through a
 * ServiceRegistry built from the host container. Loading runs a StreamRequest through the request
 * pipeline stage, reads the resulting HttpResponse into a fresh document from the DOM factory, and
 * disposes request and response afterwards. Mutations reported on nodes become MutationRecord
 * objects for each matching observer found on the target and its ancestors, and one
 * ObserverNotification is queued per pending batch. Style sheets and the DOM factory are created
 * lazily from services, and disposeResources releases the owned parts in turn.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.encoding;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.DateTimeHelper;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ServiceContainer;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventTarget;
import com.belvovio.watermark.internal.c.a.pd.internal.scheduling.ObserverQueue;
import com.belvovio.watermark.internal.c.a.pd.internal.scheduling.ObserverRegistry;
import com.belvovio.watermark.internal.c.a.pd.internal.notifications.ObserverNotification;
import com.belvovio.watermark.internal.c.a.pd.internal.query.XmlQuery;
import com.belvovio.watermark.internal.c.a.pd.internal.query.XmlQueryFactory;
import com.belvovio.watermark.internal.pdf.internal.observers.Binding;
import com.belvovio.watermark.internal.pdf.internal.observers.Listener;
import com.belvovio.watermark.internal.c.a.pd.internal.mutations.MutationRecord;
import com.belvovio.watermark.internal.pdf.internal.observers.Task;
import com.belvovio.watermark.internal.pdf.internal.network.HttpResponse;
import com.belvovio.watermark.internal.pdf.internal.network.RequestPipeline;
import com.belvovio.watermark.internal.pdf.internal.network.Stage;
import com.belvovio.watermark.internal.pdf.internal.network.StreamRequest;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.CdataService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IServiceHost;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.NamespaceService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceRegistry;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.TextService;
import com.belvovio.watermark.internal.c.a.pd.internal.styles.StyleSheets;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class DocumentContext implements ElementContext, IServiceHost {
    /**
     * Each instance registers this helper with DateTimeHelper.getCurrent() once, in the
     * constructor that all the others chain to.
     */
    private final DateTimeHelper lifetimeGuard = new DateTimeHelper();
    private HtmlDocument2 document;
    private StyleSheets styles;
    private ServiceContainer host;
    private ServiceRegistry serviceContainer;
    private DomFactory domFactory;
    private ObserverRegistry observerRegistry;
    /**
     * Guards only the lazy creation of styles; domFactory is created without it.
     */
    private final Object lock = new Object();

    /**
     * Used by scheduleNotification as a pending-notification flag: true once a notification is
     * queued, so further mutations queue nothing until setInitialized(false) is called.
     */
    private boolean initialized;

    /**
     * @return the initialized
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * @param initialized the initialized to set
     */
    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    /**
     * Set once from the constructor's kind and not changed afterwards; copies take it from the
     * source context unless a kind is given.
     */
    private int mode;

    /**
     * Null for contexts built from a host; set to the source context by the copying constructors.
     */
    private ElementContext parent;

    public DocumentContext(ServiceContainer host) {
        this(host, host.getKind());
    }

    /**
     * The mode is stored and the lifetime helper registered, then the request pipeline, observer
     * registry, observer queue and an empty records list are created, the first three each given
     * this context.
     */
    public DocumentContext(ServiceContainer host, int kind) {
        this.host = host;
        this.serviceContainer = new ServiceRegistry(host.getServices());

        setMode(kind);

        DateTimeHelper.getCurrent().register(lifetimeGuard);
        setObserverSet(new RequestPipeline(this));
        this.observerRegistry = new ObserverRegistry(this);
        setObserverQueue(new ObserverQueue(this));
        setRecords(new GenericList<Listener>());
    }

    public DocumentContext(DocumentContext another) {
        this(another, another.getMode());
    }

    /**
     * Shares the source's host but builds its own service registry, pipeline, observer registry
     * and queue, then records the source as parent.
     */
    public DocumentContext(DocumentContext another, int kind) {
        this(another.host, kind);
        setParent(another);
    }

    /**
     * @return the mode
     */
    public int getMode() {
        return mode;
    }

    /**
     * @param value the mode to set
     */
    private void setMode(int value) {
        mode = value;
    }

    /**
     * @return the parent
     */
    public ElementContext getParent() {
        return parent;
    }

    /**
     * @param value the parent to set
     */
    private void setParent(ElementContext value) {
        parent = value;
    }

    /**
     * @return the document
     */
    public HtmlDocument2 getDocument() {
        return document;
    }

    public void setDocument(HtmlDocument2 value) {
        document = value;
    }

    /**
     * @return the styles
     */
    public StyleSheets getStyles() {
        // Created on first call from NamespaceService; the null test is repeated inside the lock
        // so a caller that waited does not build a second set. After disposal the service registry
        // is null and this call throws.
        if (styles == null) {
            synchronized (lock) {
                if (styles == null) {
                    styles = this.<NamespaceService>getService(NamespaceService.class).createStyleSheets(this);
                }
            }
        }
        return styles;
    }

    /**
     * The request is disposed in the finally block whether loading succeeds or throws.
     */
    public HtmlDocument2 loadDocument(Uri location) {
        StreamRequest request = new StreamRequest(location);
        try {
            return loadDocumentFrom(request);

        } finally {
            if (request != null) {
                request.dispose();
            }
        }
    }

    public HtmlDocument2 loadDocumentFrom(StreamRequest request) {
        // The stage turns the request into a response, which is disposed right after
        // loadDocumentNode returns, so document.read must finish with it before then.
        HttpResponse response = getObserverSet().process(request);
        try {
            return loadDocumentNode(response);

        } finally {
            if (response != null) {
                response.dispose();
            }
        }
    }

    public HtmlDocument2 loadDocumentNode(HttpResponse response) {
        // Only one document is held: an earlier one is disposed before being replaced, so callers
        // still holding it hold a disposed document.
        if (document != null) {
            document.dispose();
        }
        document = getDomFactory().createDocument("http://www.w3.org/1999/xhtml",
            com.belvovio.watermark.internal.system.Strings.Empty, null);
        document.read(response);
        return getDocument();
    }

    public Node2 createNodeNamed(Node2 parent, String elementName) {
        // Requires a loaded document, since its scope is passed to the evaluator; the query's
        // pattern is the given element name and evaluation starts from parent.
        XmlQuery selector = this.<CdataService>getService(CdataService.class).createQuery();
        selector.setPattern(elementName);

        return ((XmlQueryFactory) this.<CdataService>getService(CdataService.class).createEvaluator(this,
            TypeConverter.castToType(Integer.valueOf(1), 9),
            document.getScope()))
            .evaluate(selector, parent, 0);
    }

    private Stage observerSet;

    /**
     * @return the observerSet
     */
    public Stage getObserverSet() {
        return observerSet;
    }

    /**
     * @param value the observerSet to set
     */
    private void setObserverSet(Stage value) {
        observerSet = value;
    }

    /**
     * Coalesces notifications: the first mutation after the flag is cleared queues one
     * ObserverNotification, and later ones only add records to the listeners until the flag is
     * reset.
     */
    private void scheduleNotification() {
        if (isInitialized()) {
            return;
        }

        setInitialized(true);

        ObserverNotification notification = new ObserverNotification(this);
        getObserverQueue().enqueue(notification);
    }

    /**
     * @param mutations the mutation to report to the registered observers
     */
    public void notifyMutation(Task mutations) {
        // getDocument() must be non-null here, or this throws NullPointerException before any
        // observer is looked at.
        if (MediaType.areEqual(getDocument().getBaseUrl(), HtmlDocument.MimeTypes.svgMime)) {
            return;
        }

        // Maps each observer to the old value it asked for; targets keeps each matching observer
        // once, in the order first found.
        GenericDictionary oldValues = new GenericDictionary<>();

        GenericList<Listener> targets = new GenericList<Listener>();

        // Walks from the mutated node up through each ancestor to the root, visiting every binding
        // registered on each node.
        for (Node2 node = mutations.getTarget(); node != null; node = node.getParentNode()) {
            Iterator<Binding> registeredObserversIterator = node.getListeners().getIterator();
            try {
                while (registeredObserversIterator.hasNext()) {
                    Binding registeredObserver = registeredObserversIterator.next();

                    //tribool
                    Boolean include = null;

                    // include starts null and the checks below only ever set it to false, so a
                    // binding matches unless one of them rules it out; bindings on ancestors match
                    // only with subtree set.
                    if (node != mutations.getTarget() && !registeredObserver.getOptions().isSubtree()) {
                        include = false;
                    }

                    if ("attributes".equals(mutations.getType()) && !registeredObserver.getOptions().isAttributes()) {
                        include = false;
                    }

                    // With an attribute filter, the attribute's name must be in it and its
                    // namespace must be null. Example: an observer on the parent with subtree,
                    // attributes and a filter holding class matches a change to class on a child
                    // only when that attribute has no namespace.
                    if ("attributes".equals(mutations.getType()) && registeredObserver.getOptions().getAttributeFilter() != null && (!registeredObserver.getOptions().getAttributeFilter().containsItem(
                        mutations.getAttributeName()) || mutations.getAttributeNamespace() != null)) {
                        include = false;
                    }

                    if ("characterData".equals(mutations.getType()) && !registeredObserver.getOptions().isCharacterData()) {
                        include = false;
                    }

                    if ("childList".equals(mutations.getType()) && !registeredObserver.getOptions().isChildList()) {
                        include = false;
                    }

                    // An observer reached through several bindings, such as one on the target and
                    // one on an ancestor, is added to targets once.
                    if (Boolean.TRUE.equals(include) || include == null) {
                        if (!targets.containsItem(registeredObserver.getObserver())) {
                            targets.addItem(registeredObserver.getObserver());
                        }
                    } else {
                        continue;
                    }

                    // The old value is stored when the binding asked for it for this mutation
                    // type; a later binding of the same observer overwrites the entry with the
                    // same value.
                    if ("attributes".equals(mutations.getType()) && registeredObserver.getOptions().isAttributeOldValue() || "characterData".equals(mutations.getType()) && registeredObserver.getOptions().isCharacterDataOldValue()) {
                        if (oldValues.containsKey(registeredObserver.getObserver())) {
                            oldValues.set_Item(registeredObserver.getObserver(), mutations.getOldValue());
                        } else {
                            oldValues.addItem(registeredObserver.getObserver(), mutations.getOldValue());
                        }
                    }
                }
            } finally {
                // The iterator is disposed after each node's walk, even if a binding check throws.
                if (TypeConverter.isInstanceOf(registeredObserversIterator, Disposable.class)) {
                    ((Disposable) registeredObserversIterator).dispose();
                }
            }
        }

        Iterator<Listener> queue = targets.getIterator();
        try {
            while (queue.hasNext()) {
                Listener target = queue.next();

                MutationRecord record = new MutationRecord();

                record.setType(mutations.getType());
                record.setTarget(mutations.getTarget());

                // Attribute name and namespace are copied only when both are non-null; otherwise
                // the record keeps its defaults for them.
                if (mutations.getAttributeName() != null && mutations.getAttributeNamespace() != null) {
                    record.setAttributeName(mutations.getAttributeName());
                    record.setAttributeNamespace(mutations.getAttributeNamespace());
                }

                if (mutations.getAddedNodes() != null) {
                    record.setAddedNodes(mutations.getAddedNodes());
                }

                if (mutations.getRemovedNodes() != null) {
                    record.setRemovedNodes(mutations.getRemovedNodes());
                }

                if (mutations.getPreviousSibling() != null) {
                    record.setPreviousSibling(mutations.getPreviousSibling());
                }

                if (mutations.getNextSibling() != null) {
                    record.setNextSibling(mutations.getNextSibling());
                }

                // Only observers found in oldValues get an old value; the others keep the record's
                // default.
                if (oldValues.containsKey(target)) {
                    record.setOldValue((String) oldValues.get_Item(target));
                }

                target.getRecords().addItem(record);
            }
        } finally {
            if (TypeConverter.isInstanceOf(queue, Disposable.class)) {
                ((Disposable) queue).dispose();
            }
        }

        // Runs after every record is appended, so the notification is queued only once the
        // listeners hold this mutation's records.
        scheduleNotification();
    }

    public void dispatchEvent(final EventTarget eventTarget, final CallbackContext context) {
        getObserverQueue().dispatch(eventTarget, context);
    }

    /**
     * Created on first use from TextService, without the lock used for styles.
     */
    public DomFactory getDomFactory() {
        if (domFactory == null) {
            domFactory = this.<TextService>getService(TextService.class).createDomFactory(this);
        }

        return domFactory;
    }

    /**
     * Looks up in this context's own registry; throws NullPointerException after disposal, when
     * the registry is null.
     */
    public <TService extends IService> TService getService(Class<?> serviceType) {
        return serviceContainer.getService(serviceType);
    }

    public <TService extends IService> void registerService(TService service, Class<?> serviceType) {
        serviceContainer.register(service, serviceType);
    }

    /**
     * dispatchSync and dispatchAsync differ only in the last argument passed to
     * ObserverRegistry.invoke.
     */
    public int dispatchSync(Object context, int mode, Object[] args) {
        return observerRegistry.invoke(context, args, mode, false);
    }

    /**
     * toggleMode and resetMode both call release on the registry with the given mode.
     */
    public void toggleMode(int mode) {
        observerRegistry.release(mode);
    }

    public int dispatchAsync(Object context, int mode, Object[] args) {
        return observerRegistry.invoke(context, args, mode, true);
    }

    public void resetMode(int mode) {
        observerRegistry.release(mode);
    }

    public boolean isEnabled(int mode) {
        return observerRegistry.isActive(mode);
    }

    public void clearState(int mode) {
        observerRegistry.activate(mode);
    }

    private ObserverQueue observerQueue;

    public ObserverQueue getObserverQueue() {
        return observerQueue;
    }

    private void setObserverQueue(ObserverQueue value) {
        observerQueue = value;
    }

    private GenericList<Listener> records;

    public GenericList<Listener> getRecords() {
        return records;
    }

    private void setRecords(GenericList<Listener> value) {
        this.records = value;
    }

    public void dispose() {
        disposeResources(true);
    }

    /**
     * Releases document, styles, observer queue, observer registry and request pipeline, nulling
     * each so a repeated call skips them; host and service registry are dropped too, so later
     * service lookups fail. Does nothing when disposing is false.
     */
    protected void disposeResources(final boolean disposing) {
        if (disposing) {
            if (document != null) {
                document.dispose();
                document = null;
            }

            if (styles != null) {
                styles.dispose();
                styles = null;
            }

            if (getObserverQueue() != null) {
                getObserverQueue().dispose();
                setObserverQueue(null);
            }

            if (observerRegistry != null) {
                observerRegistry.dispose();
                observerRegistry = null;
            }

            host = null;
            serviceContainer = null;

            if (getObserverSet() != null) {
                getObserverSet().dispose();
                setObserverSet(null);
            }
        }
    }

    /**
     * Queues a mutation record for the observers registered on its target and its ancestors.
     */
    public void dispatchMutation(Task record) {
        notifyMutation(record);
    }

    /**
     * The global object of the context, which event handlers of the window (such as a body's
     * onload) are registered on: the context's style sheets object.
     */
    public DomNode getGlobalScope() {
        return getStyles();
    }
}
