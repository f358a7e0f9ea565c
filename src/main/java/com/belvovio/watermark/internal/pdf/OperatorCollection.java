/*
 * Keeps the operators of a PDF content stream, or of an array of content streams, as a lazily
 * parsed list numbered from 1, and writes the list back into the stream after changes. Reads and
 * edits parse the source on first use through getOperators; edits pass through applyChange, which
 * records them with UsageLimits, dispatches to the remove, insert, append or set helper, and then
 * marks the numbering and the save-state bracket flag stale. Each of those helpers ends in
 * updateData, which serializes the list, encodes it and writes it into the source stream, unless
 * suppressUpdate calls defer the write until the matching resumeUpdate. A change listener on each
 * source stream drops the parsed list when the stream changes outside updateData, so the next
 * access reparses. In segment mode the parser's OperatorRegistry takes the place of the list for
 * size and indexed reads.
 */
package com.belvovio.watermark.internal.pdf;

import com.belvovio.watermark.internal.pdf.internal.engine.EngineContext;
import com.belvovio.watermark.internal.pdf.internal.util.ObjectProperties;
import com.belvovio.watermark.internal.pdf.internal.events.ChangeEvent;
import com.belvovio.watermark.internal.pdf.internal.events.ChangeListener;
import com.belvovio.watermark.internal.pdf.internal.events.StreamKey;
import com.belvovio.watermark.internal.pdf.internal.p77.PdfPageFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.FilterFactory;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.PdfFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.StreamEncoder;
import com.belvovio.watermark.internal.c.a.pd.internal.filters.EncoderFactory;
import com.belvovio.watermark.internal.pdf.internal.lists.IndexedList;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ArrayList2;
import com.belvovio.watermark.internal.vendor.library.pd.internal.collections.ItemCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.exceptions.IndexOutOfRangeException;
import com.belvovio.watermark.internal.pdf.internal.objects.AnnotationSource;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfCopyContext;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDocument;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfEntry;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStream;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfStreamImpl;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.Command;
import com.belvovio.watermark.internal.pdf.internal.operators.OperatorParser;
import com.belvovio.watermark.internal.c.a.pd.internal.operators.OperatorRegistry;
import com.belvovio.watermark.internal.pdf.internal.parser.OperatorParserImpl;
import com.belvovio.watermark.internal.pdf.internal.runtime.RuntimeContext;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class OperatorCollection extends ContentSequence {

    /**
     * When true, parsing fills segments instead of the operator list, and size and indexed reads
     * use the segments' offsets and readPage.
     */
    private boolean useSegments;
    private Object parseLock = new Object();
    /**
     * Null until the first parse; getOperators parses on demand, and resetOperators or
     * releaseOperators set it back to null to force a reparse.
     */
    private GenericList<ContentOperator> operators = null;
    /**
     * Returned as is by serialize whenever it is not null.
     */
    private byte[] cachedBytes = null;
    // 0 = not yet computed, 1 = bracketed, -1 = not bracketed
    private int bracketState = 0;
    /**
     * One buffer reused by serialize, which resets its length to zero on each call.
     */
    private MemoryStream buffer = new MemoryStream();
    /**
     * Depth of nested suppressUpdate calls; updateData writes only while it is zero.
     */
    private int suppressCount = 0;
    /**
     * Number of updateData calls skipped while suppressed; resumeUpdate replaces them with one
     * write.
     */
    private int pendingUpdates = 0;
    private Object updateLock = new Object();
    /**
     * Set for the whole of updateData's write so that resetOperators keeps the list being written.
     */
    private boolean isUpdating = false;
    /**
     * Volatile so updateIndices can test it outside indexLock and take the lock only when the
     * numbers must be rebuilt.
     */
    volatile boolean indicesDirty = false;
    private Object indexLock = new Object();
    /**
     * Replaced by the parser's result on each segment-mode parse.
     */
    private OperatorRegistry segments = new OperatorRegistry();
    /**
     * The content entry itself, never a reference, once the constructor has resolved it; null
     * leaves the collection empty and makes updateData write nothing.
     */
    PdfEntry source;
    /**
     * The document used for parsing, serialization, usage limits and reference counts.
     */
    private PdfDocument parent;
    private boolean fastTextExtractionMode;
    /**
     * Registered on each source stream's change event by subscribe; a change discards the parsed
     * list through resetOperators.
     */
    private ChangeListener changeListener = new ChangeListener() {

        @Override
        public void onChange() {
            resetOperators();
        }
    };
    /**
     * Used as a set of subscribed stream keys, each mapped to itself, so subscribe can avoid a
     * double registration and unsubscribeAll can reach every key.
     */
    private GenericDictionary<StreamKey, StreamKey> listeners = new GenericDictionary<StreamKey, StreamKey>();

    OperatorCollection(PdfEntry pageEntry) {
        // Takes the owning document from the entry itself.
        this(ObjectProperties.getDocument(pageEntry), pageEntry);
    }

    /**
     * The operators of the content stream an object stands for (a form's source).
     */
    public OperatorCollection(AnnotationSource source) {
        // An object that already is an entry is used as is; any other source gives its dictionary.
        this(source instanceof PdfEntry ? (PdfEntry) source : source.getDictionary());
    }

    OperatorCollection(PdfDocument document, PdfEntry source) {
        if (source != null) {
            // Resolving a reference first lets subscribe and updateData work on the stream object
            // itself.
            if (source.isReference()) {
                source = source.resolve();
            }
            this.source = source;
            // Subscribes to every stream the entry holds, so an outside change to any of them
            // discards the parsed operators.
            subscribeAll(source);
        }
        this.parent = document;
    }

    boolean getSegmentMode() {
        return useSegments;
    }

    void setSegmentMode(boolean value) {
        useSegments = value;
    }

    OperatorRegistry getSegments() {
        return segments;
    }

    /**
     * Replaces the operator list with a fresh parse of the source. In list mode the operators are
     * numbered 1, 2, 3 in parse order and bound to this collection; an element that doesn't cast
     * to Command is skipped without using a number. In segment mode the list stays empty and the
     * parser's result replaces segments.
     */
    void parseCommands() {
        operators = new GenericList<ContentOperator>();
        if (source != null) {
            int i = 1;
            OperatorParser parser = new OperatorParserImpl();
            // The mode stored by setSuspended applies only from the next parse.
            parser.setFastTextExtractionMode(isFastTextExtractionMode());
            try {
                if (useSegments) {
                    parser.parse(this.source, this.parent, false, true);
                    segments = parser.getResult();
                    segments.setContentSource(parent);
                } else {
                    GenericList commands = parser.parseOperators(this.source, this.parent);
                    int count = commands.size();
                    for (int j = 0; j < count; j++) {
                        Command command = TypeConverter.<Command>cast(commands.get_Item(j), Command.class);
                        if (command != null) {
                            ContentOperator op = ContentOperator.create(i++, command);
                            operators.addItem(op);
                            op.collection = this;
                        }
                    }
                }
            } catch (RuntimeException rex) {
                // The list was assigned before parsing began, so a recoverable failure keeps the
                // operators read up to that point instead of throwing.
                if (!parser.isRecoverable()) {
                    throw rex;
                }
            } finally {
                // Runs after success, after a recoverable failure and before a rethrow alike.
                RuntimeContext.current().getLock().release();
            }
        }
    }

    /**
     * False both before the first parse and after a reset or release has dropped the list.
     */
    public boolean isCommandsParsed() {
        return operators != null;
    }

    GenericList<ContentOperator> getOperators() {
        if (operators == null) {
            parseCommands();
        }
        return operators;
    }

    /**
     * Installs the given list as it is and writes it to the stream at once; the operators' numbers
     * and collection links are not touched.
     */
    void setOperators(GenericList<ContentOperator> value) {
        operators = value;
        updateData();
    }

    /**
     * Renders every non-null operator, in list order, through one ContentWriter into buffer and
     * returns the buffer's bytes. Each operator is given the document as parent before it writes,
     * and the writer is disposed even when writing throws.
     */
    private byte[] serialize() {
        if (cachedBytes != null) {
            return cachedBytes;
        }
        buffer.setLength(0);
        ContentWriter writer = PdfPageFactory.createWriter(buffer);
        try {
            writer.beginStream(0, 2);
            // Parses the source first if the list was never read.
            GenericList<ContentOperator> operators = getOperators();
            int count = operators.size();
            for (int i = 0; i < count; i++) {
                ContentOperator op = TypeConverter.<ContentOperator>cast(operators.get_Item(i), ContentOperator.class);
                if (op != null) {
                    op.setParent(parent);
                    op.getContent().writeTo(writer);
                }
            }
            writer.end();
        } finally {
            if (writer != null) {
                writer.dispose();
            }
        }
        return buffer.toByteArray();
    }

    @Override
    public void updateData() {
        // While suppressUpdate is in effect the write is only counted; resumeUpdate performs it
        // once.
        if (suppressCount > 0) {
            pendingUpdates++;
            return;
        }
        // updateLock keeps concurrent writers apart; isUpdating spans the whole write so a change
        // event raised during it can't drop the list.
        synchronized (updateLock) {
            isUpdating = true;
            try {
                if (source != null) {
                    PdfFilter compressionTool = FilterFactory.createFilter(2);
                    StreamEncoder encoder = EncoderFactory.createEncoder(2);
                    // dict gathers the stream dictionary entries for the encoder and the write;
                    // for a single stream it starts as a copy of that stream's own keys.
                    PdfDictionary dict = new PdfCopyContext(parent);
                    PdfArray kids = source.toArray();
                    // A source that isn't a non-empty array is read as one stream, whose keys are
                    // copied into dict.
                    if (kids == null || kids.size() <= 0) {
                        PdfStream stream = source.getStream();
                        for (String key : stream.getKeys()) {
                            dict.put(key, stream.getValue(key));
                        }
                    }

                    PdfStream stream = null;
                    // An array of content streams is collapsed: every kid is detached and one new
                    // stream takes their place, so the serialized operators of all of them end up
                    // in a single stream.
                    if (source.isArray()) {
                        int num = kids.size();
                        while (num > 0) {
                            // A kid that is null or a reference to an object the file lacks (7.3.10)
                            // is detached too, and has no object to remove.
                            AnnotationSource item = kids.get(0).getAnnotationSource();
                            // Reference counts are kept only when the document's context map holds
                            // an EngineContext under "EngineDocument".
                            EngineContext context = item == null ? null : (EngineContext) parent.getContextMap().get("EngineDocument");
                            if (context != null) {
                                context.getReferenceCounts().getCount(item.getId());
                            }
                            kids.removeAt(0);
                            // An object whose count is at most one once the kid is detached is
                            // removed from its object collection and its count entry deleted;
                            // objects with higher counts stay.
                            if (context != null && context.getReferenceCounts().getCount(item.getId()) <= 1) {
                                if (item.getObjects() != null) {
                                    item.getObjects().remove(item);
                                }
                                context.getReferenceCounts().remove(item.getId());
                            }
                            num--;
                        }
                        // stream is still null here, so a new stream is always made; createPage
                        // wraps it, using the current size of the document's object collection,
                        // and the result becomes the array's only kid.
                        if (stream == null) {
                            stream = new PdfStreamImpl(parent);
                            PdfDocument page = parent;
                            kids.add(PdfPageFactory.createPage(page, page.getObjects().getSize(), 0, stream));
                        }
                    } else {
                        stream = source.getStream();
                    }
                    // The operators are serialized only now, after the target stream is chosen,
                    // then encoded with dict and written through the stream key.
                    byte[] buffer = encoder.encode(serialize(), dict);
                    stream.getStreamKey().write(compressionTool, dict, new MemoryStream(buffer));
                }
            } finally {
                isUpdating = false;
            }
        }
    }

    /**
     * Inserts each item at the place its number gives, number n going to 0-based position n-1.
     * Only a List or an ItemCollection is counted; any other Iterable counts as zero, so nothing
     * is inserted, yet the stream is still rewritten.
     */
    private void insertItems(Iterable items) {
        int count = 0;
        if (items instanceof ItemCollection) {
            count = ((ItemCollection) items).size();
        } else if (items instanceof List) {
            count = ((List) items).size();
        }
        if (count == 1) {
            ContentOperator item = null;
            if (items instanceof ItemCollection) {
                item = (ContentOperator) ((ItemCollection) items).get_Item(0);
            } else if (items instanceof List) {
                item = (ContentOperator) ((List) items).get(0);
            }
            // The single item's index field is read directly, so it must already hold the target
            // number, as insertItem and insertRange set it.
            getOperators().insertItem(item.index - 1, item);
            item.collection = this;
        } else if (count > 1) {
            // With several items, each goes in at its own number in the order the IndexedList
            // yields them; when that order is ascending, a run numbered 3, 4, 5 lands at positions
            // 2, 3, 4, since each insertion has already made room for the next.
            IndexedList list = new IndexedList();
            for (ContentOperator op : (Iterable<ContentOperator>) items) {
                list.addItem(op.getIndex(), op);
            }
            GenericList<ContentOperator> operators = getOperators();
            for (int i = 0; i < list.size(); i++) {
                ContentOperator sortedOp = (ContentOperator) list.get(i);
                operators.insertItem(sortedOp.getIndex() - 1, sortedOp);
                sortedOp.collection = this;
            }
        }

        updateData();
    }

    /**
     * Removes each item at the place its number names and unlinks it from the collection; items
     * are counted by the same List or ItemCollection rule as in insertItems.
     */
    private void removeItems(Iterable<ContentOperator> items) {
        // The items are taken out at their numbers, which must be those of their places now.
        updateIndices();
        int count = 0;
        if (items instanceof ItemCollection) {
            count = ((ItemCollection) items).size();
        } else if (items instanceof List) {
            count = ((List) items).size();
        }
        if (count == 1) {
            ContentOperator item = null;
            if (items instanceof ItemCollection) {
                item = (ContentOperator) ((ItemCollection) items).get_Item(0);
            } else if (items instanceof List) {
                item = (ContentOperator) ((List) items).get(0);
            }
            getOperators().removeAt(item.getIndex() - 1);
            item.collection = null;
        } else if (count > 1) {
            IndexedList sortedItems = new IndexedList();
            for (ContentOperator item : items) {
                sortedItems.addItem(item.getIndex(), item);
            }
            GenericList<ContentOperator> operators = getOperators();
            // Removing from the last entry backwards leaves the places of entries still to be
            // removed unchanged when the IndexedList holds them in ascending number: removing
            // numbers 2 and 5 forwards would shift the old fifth operator to place 4 and take the
            // old sixth instead.
            for (int i = sortedItems.size() - 1; i >= 0; i--) {
                ContentOperator op = (ContentOperator) sortedItems.get(i);
                operators.removeAt(op.getIndex() - 1);
                op.collection = null;
            }
        }
        updateData();
    }

    /**
     * Puts each operator at the place its number names, replacing what is there; null items and
     * numbers outside 1 to the size are skipped without error.
     */
    private void setItems(Iterable<ContentOperator> items) {
        int operatorsSize = getOperators().size();
        GenericList<ContentOperator> operators = getOperators();
        for (ContentOperator op : items) {
            if (op != null && op.getIndex() > 0 && op.getIndex() <= operatorsSize) {
                operators.set_Item(op.getIndex() - 1, op);
                op.collection = this;
            }
        }
        updateData();
    }

    /**
     * Adds the non-null items at the end in iteration order without reading their numbers; when
     * reached through applyChange, the numbering is then marked stale so updateIndices renumbers
     * them.
     */
    public void appendItems(Iterable<ContentOperator> items) {
        GenericList<ContentOperator> operators = getOperators();
        for (ContentOperator itemsOp : items) {
            if (itemsOp != null) {
                operators.addItem(itemsOp);
                itemsOp.collection = this;
            }
        }
        updateData();
    }

    /**
     * Common path of every edit: operation 0 removes, 1 inserts, 2 appends and 3 replaces by
     * number; any other code changes nothing but still marks the state stale.
     */
    private void applyChange(Iterable<ContentOperator> items, int operation) {
        if (items instanceof List) {
            UsageLimits.registerOperators(parent, (List) items);
        } else if (items instanceof ItemCollection) {
            UsageLimits.registerOperators(parent, (ItemCollection) items);
        }
        switch (operation) {
            case 0:
                removeItems(items);
                break;
            case 1:
                insertItems(items);
                break;
            case 2:
                appendItems(items);
                break;
            case 3:
                setItems(items);
                break;
            default:
                break;
        }
        // Set after the helper has written, so later reads renumber the operators and isBracketed
        // rescans instead of trusting values from before the edit.
        indicesDirty = true;
        bracketState = 0;
    }

    /**
     * Renumbers every operator 1 to n from its position, at most once per change; the second test
     * inside the lock stops a thread that waited from renumbering again.
     */
    void updateIndices() {
        if (this.indicesDirty) {
            synchronized (indexLock) {
                if (this.indicesDirty) {
                    int count = getOperators().size();
                    GenericList<ContentOperator> operators = getOperators();
                    for (int i = 0; i < count; i++) {
                        TypeConverter.<ContentOperator>cast(operators.get_Item(i), ContentOperator.class).setIndex(i + 1);
                    }
                    this.indicesDirty = false;
                }
            }
        }
    }

    @Override
    public int size() {
        if (this.useSegments) {
            // An empty offsets list triggers a parse first, so content with no segments is
            // reparsed on every call.
            if (segments.getOffsets().size() == 0) {
                parseCommands();
            }
            return segments.getOffsets().size();
        } else {
            return getOperators().size();
        }
    }

    public boolean isFastTextExtractionMode() {
        return fastTextExtractionMode;
    }

    @Override
    void setSuspended(boolean value) {
        // The flag only reaches the parser, through parseCommands; operators already parsed are
        // kept.
        this.fastTextExtractionMode = value;
    }

    public void unsubscribeAll() {
        // Unsubscribes the listener from every recorded stream key; the keys themselves remain in
        // listeners.
        Iterator iterator = listeners.getKeys().iterator();
        while (iterator.hasNext()) {
            ((ChangeEvent) iterator.next()).changeEvent.unsubscribe(changeListener);
        }
    }

    private void subscribeAll(PdfEntry source) {
        // For an array source each element is subscribed; entries without a stream are passed over
        // in subscribe.
        if (source.isArray()) {
            Iterator iterator = source.toArray().iterator();
            while (iterator.hasNext()) {
                subscribe((PdfEntry) iterator.next());
            }
        } else {
            subscribe(source);
        }
    }

    private void subscribe(PdfEntry source) {
        if (source.getStream() != null) {
            StreamKey key = source.getStream().getStreamKey();
            // Dropping an earlier registration first keeps the listener on each key once, so one
            // change resets the list once.
            if (listeners.containsKey(key)) {
                ((ChangeEvent) key).changeEvent.unsubscribe(changeListener);
                listeners.removeItemByKey(key);
            }
            ((ChangeEvent) key).changeEvent.subscribe(changeListener);
            listeners.addItem(key, key);
        }
    }

    private void resetOperators() {
        // A change raised while updateData writes the stream would otherwise discard the very list
        // being written.
        if (!isUpdating) {
            operators = null;
        }
    }

    @Override
    public GenericEnumerator<ContentOperator> getEnumerator() {
        return new OperatorEnumerator(this);
    }

    public void accept(ContentOperationVisitor visitor) {
        // Walks through the collection's enumerator, so the usage limit checked in hasNext can end
        // the walk early.
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ((ContentOperator) iterator.next()).accept(visitor);
        }
    }

    /**
     * Visits each operator with a visitor of the operator kinds by class (ElementVisitor, one
     * visit method a class): the method of the most specific class the operator is an instance
     * of; an operator of no class the visitor takes is passed over.
     */
    public void select(ElementVisitor visitor) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ContentOperator operator = (ContentOperator) iterator.next();
            // The visit method is chosen by the operator's runtime class, and the choice is cached
            // per class in findVisit.
            java.lang.reflect.Method method = findVisit(operator.getClass());
            if (method == null) {
                continue;
            }
            try {
                method.invoke(visitor, operator);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            } catch (java.lang.reflect.InvocationTargetException e) {
                // An unchecked exception or error thrown by the visitor is rethrown as it is; a
                // checked one is wrapped in IllegalStateException.
                if (e.getCause() instanceof RuntimeException) {
                    throw (RuntimeException) e.getCause();
                }
                if (e.getCause() instanceof Error) {
                    throw (Error) e.getCause();
                }
                throw new IllegalStateException(e.getCause());
            }
        }
    }

    /** The first operator of the collection spelt as given (such as "Do"), or null. */
    public ContentOperator select(String operatorName) {
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ContentOperator operator = (ContentOperator) iterator.next();
            // Matching is exact and case-sensitive against getOperator; a null name throws
            // NullPointerException once there is an operator to compare.
            if (operatorName.equals(operator.getOperator())) {
                return operator;
            }
        }
        return null;
    }

    /** The same as select. */
    public void apply(ElementVisitor visitor) {
        select(visitor);
    }

    /**
     * Shared by all collections, mapping an operator class to its chosen visit method.
     * ConcurrentHashMap accepts no null values, so a class without a match is never stored and is
     * searched again on each call.
     */
    private static final java.util.Map<Class<?>, java.lang.reflect.Method> visitMethods =
            new java.util.concurrent.ConcurrentHashMap<Class<?>, java.lang.reflect.Method>();

    /** The visit method of ElementVisitor for the most specific class of the operator class; null for none. */
    private static java.lang.reflect.Method findVisit(Class<?> type) {
        java.lang.reflect.Method cached = visitMethods.get(type);
        if (cached != null || visitMethods.containsKey(type)) {
            return cached;
        }
        java.lang.reflect.Method best = null;
        for (java.lang.reflect.Method method : ElementVisitor.class.getMethods()) {
            Class<?>[] parameters = method.getParameterTypes();
            // A candidate is a public method whose name starts with visit and whose one parameter
            // accepts the operator class.
            if (!method.getName().startsWith("visit") || parameters.length != 1 || !parameters[0].isAssignableFrom(type)) {
                continue;
            }
            // A later candidate wins when its parameter type is the same as or narrower than the
            // best so far: for an operator class B extending A, visit(A) then visit(B) gives
            // visit(B), and visit(B) then visit(A) keeps visit(B). Between two unrelated matching
            // types the first met stays, and getMethods returns methods in no fixed order.
            if (best == null || best.getParameterTypes()[0].isAssignableFrom(parameters[0])) {
                best = method;
            }
        }
        if (best != null) {
            visitMethods.put(type, best);
        }
        return best;
    }

    /**
     * Replaces the operator at the 1-based index and writes at once. It doesn't go through
     * applyChange, so the numbering and bracket flags stay as they were and the new operator's
     * number and collection link are not set.
     */
    private void setOperatorAt(int index, ContentOperator value) {
        if (index > 0 && index <= this.size()) {
            // The usage-limit check follows the range check, so an index outside the collection
            // always gives ArgumentException.
            UsageLimits.checkIndex(getContext(), index);
            getOperators().set_Item(index - 1, value);
            updateData();
        } else {
            throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
    }

    private ContentOperator getOperatorAt(int index) {
        if (index > 0 && index <= this.size()) {
            UsageLimits.checkIndex(getContext(), index);
            // In segment mode the operator is read from the segments at the 0-based position;
            // otherwise from the parsed list.
            return useSegments
                    ? segments.readPage(index - 1)
                    : (ContentOperator) getOperators().get_Item(index - 1);
        } else {
            throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
    }

    @Override
    public void addItem(ContentOperator item) {
        // The number given is the current size; appendItems ignores it, and the renumbering marked
        // by applyChange replaces it on the next updateIndices.
        item.setIndex(this.size());
        List<ContentOperator> list = new ArrayList<ContentOperator>();
        list.add(item);
        applyChange(list, 2);
    }

    public void delete(int itemIndex) {
        if (itemIndex > 0 && itemIndex <= this.size()) {
            List<ContentOperator> list = new ArrayList<ContentOperator>();
            // The operator is fetched through getOperatorAt, which applies the usage-limit check,
            // and then removed by its number through applyChange.
            list.add(this.getOperatorAt(itemIndex));
            applyChange(list, 0);
        } else {
            throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
    }

    @Override
    public void deleteUnrestricted(int itemIndex) {
        if (itemIndex > 0 && itemIndex <= this.size()) {
            List<ContentOperator> list = new ArrayList<ContentOperator>();
            // removeItemAt only reads the operator, without the usage-limit check; the removal
            // itself happens in applyChange.
            list.add(removeItemAt(itemIndex));
            applyChange(list, 0);
        } else {
            throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
    }

    @Override
    public void insertItem(int itemIndex, ContentOperator item) {
        // The upper bound is size plus one so an operator can go after the last: with 5 operators,
        // index 6 puts it at 0-based position 5.
        if (itemIndex > 0 && itemIndex <= this.size() + 1) {
            item.setIndex(itemIndex);
            ArrayList2 list = new ArrayList2();
            list.addItem(item);
            applyChange((Iterable) list, 1);
        } else {
            throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
        }
    }

    /**
     * The same as replace of the operators as a list (an array is a list of its items).
     */
    public void replace(ContentOperator[] items) {
        replace(java.util.Arrays.asList(items));
    }

    public void replace(Iterable<ContentOperator> items) {
        // Checks every item before changing anything, so a null element or a number outside 1 to
        // the size leaves the collection untouched. An Iterable that is neither List nor
        // ItemCollection isn't checked; setItems then skips its invalid items.
        int size = this.size();
        int count = 0;
        if (items instanceof ItemCollection) {
            count = ((ItemCollection) items).size();
        } else if (items instanceof List) {
            count = ((List) items).size();
        }

        if (items instanceof ItemCollection) {
            for (int i = 0; i < count; i++) {
                ContentOperator current = TypeConverter.<ContentOperator>cast(((ItemCollection) items).get_Item(i), ContentOperator.class);
                if (current != null) {
                    if (current.getIndex() <= 0 || current.getIndex() > size) {
                        throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
                    }
                } else {
                    throw new ArgumentException("Invalid type of operators array element, it must contain only Operator(s)");
                }
            }
        } else if (items instanceof List) {
            for (int i = 0; i < count; i++) {
                ContentOperator current = TypeConverter.<ContentOperator>cast(((List) items).get(i), ContentOperator.class);
                if (current != null) {
                    if (current.getIndex() <= 0 || current.getIndex() > size) {
                        throw new ArgumentException("Invalid index: index should be in the range [1..n] where n equals to the operators count.");
                    }
                } else {
                    throw new ArgumentException("Invalid type of operators array element, it must contain only Operator(s)");
                }
            }
        }

        applyChange(items, 3);
    }

    public void replaceAll(ContentOperator[] items) {
        // Copies the array into an ArrayList2 and goes through replace, so the same checks apply.
        ArrayList2 list = new ArrayList2();
        for (ContentOperator item : items) {
            list.addItem(item);
        }
        replace((Iterable) list);
    }

    public void insertRange(int startIndex, ContentOperator[] items) {
        // When the usage limit applies, only the first four operators are kept
        if (UsageLimits.isLimitExceeded(this.getContext(), items.length)) {
            // Copying the first four requires the array to hold at least four items.
            ContentOperator[] limited = new ContentOperator[4];
            for (int i = 0; i < 4; i++) {
                limited[i] = items[i];
            }
            items = limited;
        }
        // Numbers run on from startIndex, which isn't range-checked here: startIndex 3 with two
        // items gives 3 and 4.
        int c = startIndex;
        for (ContentOperator item : items) {
            item.setIndex(c++);
        }
        ArrayList2 list = new ArrayList2();
        for (ContentOperator item : items) {
            list.addItem(item);
        }
        applyChange((Iterable) list, 1);
    }

    @Override
    public ContentOperator getItem(int index) {
        return getOperatorAt(index);
    }

    /**
     * The operator at the 0-based position, as the collection interface reads it.
     */
    @Override
    public ContentOperator get_Item(int index) {
        // Shifts into the 1-based numbering, so position 0 reads operator 1 under the same range
        // and usage checks.
        return getOperatorAt(index + 1);
    }

    /**
     * Deletes the operator when it stands in the collection.
     */
    @Override
    public boolean removeItem(ContentOperator item) {
        // Membership is tested against the parsed list, so a call parses the source first if
        // needed.
        if (item == null || !getOperators().containsItem(item)) {
            return false;
        }
        updateIndices();
        List<ContentOperator> list = new ArrayList<ContentOperator>();
        list.add(item);
        applyChange(list, 0);
        return true;
    }

    /** The same as insertItem. */
    public void insertItem2(int itemIndex, ContentOperator item) {
        insertItem(itemIndex, item);
    }

    public void setOperator(int index, ContentOperator value) {
        setOperatorAt(index, value);
    }

    @Override
    public ContentOperator removeItemAt(int index) {
        // Returns the operator at the 1-based index and leaves the collection as it is; an index
        // out of range raises IndexOutOfRangeException rather than ArgumentException.
        if (index > 0 && index <= this.size()) {
            return useSegments
                    ? this.segments.readPage(index - 1)
                    : (ContentOperator) this.getOperators().get_Item(index - 1);
        } else {
            throw new IndexOutOfRangeException("Invalid index: index should be in the range [1..n] where n equals to the text segments count.");
        }
    }

    public void delete(Iterable items) {
        if (items instanceof ItemCollection) {
            // When the usage limit applies, the caller's own List or ItemCollection is trimmed in
            // place to its first four items, so an immutable list throws
            // UnsupportedOperationException here.
            if (UsageLimits.isLimitExceeded(this.getContext(), (((ItemCollection) items).size()))) {
                while (((ItemCollection) items).size() > 4) {
                    ((ItemCollection) items).removeAt(((ItemCollection) items).size() - 1);
                }
            }
        } else if (items instanceof List) {
            if (UsageLimits.isLimitExceeded(this.getContext(), (((List) items).size()))) {
                while (((List) items).size() > 4) {
                    ((List) items).remove(((List) items).size() - 1);
                }
            }
        }
        applyChange(items, 0);
    }

    public void insert(int startIndex, Iterable<ContentOperator> items) {
        // The bracket flag is read before applyChange resets it; the local copy shadows the field.
        int bracketState = this.bracketState;
        if (items instanceof List) {
            if (UsageLimits.isLimitExceeded(this.getContext(), (((List) items).size()))) {
                List<ContentOperator> list = new ArrayList<ContentOperator>();
                // Unlike delete, the truncation builds a new list and leaves the caller's
                // collection as it is; it reads four items and so needs at least four.
                for (int i = 0; i < 4; i++) {
                    list.add(((List<ContentOperator>) items).get(i));
                }
                items = list;
            }
        } else {
            if (items instanceof ItemCollection) {
                if (UsageLimits.isLimitExceeded(this.getContext(), (((ItemCollection) items).size()))) {
                    ArrayList2 list = new ArrayList2();
                    for (int i = 0; i < 4; i++) {
                        list.addItem((((ItemCollection) items).get_Item(i)));
                    }
                    items = (Iterable) list;
                }
            }
        }

        int position = startIndex;
        // Numbers run from startIndex on; an Iterable that is neither List nor ItemCollection is
        // numbered too, but insertItems then inserts none of it.
        for (ContentOperator item : items) {
            item.setIndex(position++);
        }
        applyChange(items, 1);
        // Bracketed content stays bracketed when a balanced block goes in front of it: q cm Q
        // placed before q ... Q still keeps every operator inside a pair, so the rescan is
        // skipped. Inserting anywhere else could split a pair, so the flag stays 0 and isBracketed
        // rescans.
        if (startIndex == 1 && bracketState == 1 && this.isBalanced(items)) {
            this.bracketState = 1;
        }
    }

    public void clear() {
        // Writes an empty content stream at once; an empty list counts as bracketed, as isBalanced
        // returns true when there are no operators.
        setOperators(new GenericList<ContentOperator>());
        bracketState = 1;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Uses the enumerator, so the usage limit can cut the text short.
        Iterator iterator = iterator();
        while (iterator.hasNext()) {
            ObjectProperties.append(builder, ((ContentOperator) iterator.next()).toString());
        }
        return builder.toString();
    }

    private void appendRange(Iterable<ContentOperator> items) {
        int beforeBracketState = this.bracketState;
        if (items instanceof ItemCollection) {
            if (UsageLimits.isLimitExceeded(this.getContext(), (((ItemCollection) items).size()))) {
                List<ContentOperator> list = new ArrayList<ContentOperator>();
                for (int i = 0; i < 4; i++) {
                    list.add((ContentOperator) ((ItemCollection) items).get_Item(i));
                }
                items = list;
            }
        } else {
            if (items instanceof List) {
                if (UsageLimits.isLimitExceeded(this.getContext(), (((List) items).size()))) {
                    List<ContentOperator> list = new ArrayList<ContentOperator>();
                    for (int i = 0; i < 4; i++) {
                        list.add(((List<ContentOperator>) items).get(i));
                    }
                    items = list;
                }
            }
        }

        // Numbers continue after the last operator: with 10 operators, three added items get 11,
        // 12 and 13.
        int position = this.size() + 1;
        for (ContentOperator item : items) {
            item.setIndex(position++);
        }
        applyChange(items, 2);
        // A balanced block appended after bracketed content keeps the whole bracketed, since each
        // added operator sits inside its own pair.
        if (beforeBracketState == 1 && this.isBalanced(items)) {
            this.bracketState = 1;
        }
    }

    public void add(Iterable<ContentOperator> items) {
        appendRange(items);
    }

    /**
     * Adds the one operator at the end, as add does a list of them.
     */
    public void append(ContentOperator item) {
        // singletonList can't be modified, and appendRange never modifies the given list; its
        // truncation builds a new one.
        add(java.util.Collections.singletonList(item));
    }

    // Checks that every operator, except closing restores, lies inside an open save-state bracket
    private boolean isBalanced(Iterable<ContentOperator> items) {
        // Traced: q cm Q gives depths 1, 1, 0, and the final Q is allowed at depth 0, so the
        // result is true; cm q Q fails at cm, seen at depth 0. An empty sequence is balanced.
        int state = 0;
        for (ContentOperator op : items) {
            if (op instanceof ContentOperator.SaveState) {
                state++;
            }
            if (op instanceof ContentOperator.RestoreState) {
                state--;
            }
            if (state == 0 && !(op instanceof ContentOperator.RestoreState)) {
                return false;
            }
        }
        return true;
    }

    public boolean isBracketed() {
        if (this.bracketState == 0) {
            // The result is cached until applyChange resets the flag to 0; insert, appendRange and
            // clear may set it to 1 directly.
            this.bracketState = isBalanced(this.getOperators()) ? 1 : -1;
        }
        return this.bracketState == 1;
    }

    @Override
    public void suppressUpdate() {
        // Calls nest, and each must be matched by one resumeUpdate or cancelUpdate.
        this.suppressCount++;
    }

    @Override
    public void resumeUpdate() {
        this.suppressCount--;
        // Only the call that brings the count to zero writes, and only once however many updates
        // were skipped; in segment mode nothing is written and pendingUpdates keeps its count.
        if (this.suppressCount == 0 && !this.useSegments && pendingUpdates > 0) {
            this.updateData();
            pendingUpdates = 0;
        }
    }

    @Override
    public void cancelUpdate() {
        // Ends one level of suppression without writing; pendingUpdates is kept, so a later
        // resumeUpdate reaching zero still writes.
        this.suppressCount--;
    }

    @Override
    public GenericList<ContentOperator> getItems() {
        // Returns the live list rather than a copy; changing it directly skips updateData.
        return getOperators();
    }

    @Override
    PdfDocument getContext() {
        return this.parent;
    }

    void reloadOperators() {
        // Reparses only a list that was already parsed; an unparsed collection stays lazy.
        if (operators != null) {
            parseCommands();
        }
    }

    void releaseOperators() {
        if (operators != null) {
            // Clearing empties the list object itself, so a caller still holding it from getItems
            // sees it empty too.
            operators.clear();
            operators = null;
        }
    }

    @Override
    public GenericEnumerator<ContentOperator> getOperatorsIterable() {
        return this.getEnumerator();
    }

    @Override
    public Iterator iterator() {
        return this.getEnumerator();
    }

    /**
     * Walks positions 1 to size through getOperatorAt. hasNext advances the position and next
     * returns the operator there without moving, so hasNext must be called exactly once before
     * each next; calling it twice skips an operator.
     */
    private static class OperatorEnumerator implements GenericEnumerator {

        private int index = -1;
        private OperatorCollection collection;

        public OperatorEnumerator(OperatorCollection collection) {
            this.collection = collection;
        }

        @Override
        public boolean hasNext() {
            // index + 2 is the 1-based number of the operator the walk would move to; once the
            // limit is exceeded for that number, the walk ends.
            if (UsageLimits.isLimitExceeded(collection.getContext(), index + 2) || collection.size() == 0) {
                return false;
            }
            index++;
            // The size is read on each call, so the walk follows insertions and removals made
            // while it runs.
            return index < collection.size();
        }

        @Override
        public void reset() {
            index = -1;
        }

        public ContentOperator current() {
            if (index >= 0) {
                // The limit is checked here with the 0-based position and again, 1-based, in
                // getOperatorAt.
                UsageLimits.checkIndex(collection.getContext(), index);
                return collection.getOperatorAt(index + 1);
            }
            return null;
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }

        @Override
        public void dispose() {
            // Disposing clears the whole collection and writes an empty stream, not just the
            // walk's position.
            this.collection.clear();
            reset();
        }

        @Override
        public Object next() {
            // Returns the current operator without moving; the move happens in hasNext.
            return current();
        }
    }
}
