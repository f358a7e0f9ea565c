/*
 * Keeps an ordered list of paragraphs for one owner and keeps each paragraph's back-reference to
 * this collection. Every structural change, and every change reported by a subscribed paragraph
 * through notify, bumps a local version and the owner's version tracker. add and insert take only
 * paragraphs that no collection owns yet, while addRange appends new paragraphs built from another
 * collection's. removeAt and remove clear the back-reference, raise a removal event and
 * unsubscribe. getText joins the paragraphs' plain text with '\r', and setText splits a string on
 * '\r' into new paragraphs that take the formatting of the previous first paragraph and its first
 * portion.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.Collection2;
import com.belvovio.watermark.internal.lookup.Collections.IEnumerable;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.chart.layout.slides.internal.runtime.Event;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.system.ObjectExtensions;
import com.belvovio.watermark.internal.system.StringExtensions;
import com.belvovio.watermark.internal.encoding.TextBuilder;

import java.util.Iterator;

public final class ParagraphCollection2 implements CellCollection, ChangeObserver, ParagraphCollection {

    /**
     * Supplies the version tracker bumped by notifyChanged, plus the context and document returned
     * by getContext and getDocument.
     */
    private final ParagraphListener owner;
    private final ResizableList<IParagraph> items;
    /**
     * Filled once in the constructor by ColorSourceResolver.
     */
    private Table sharedState;

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final IParagraph get_Item(int index) {
        return this.items.get_Item(index);
    }

    /**
     * Goes through add, so the new paragraph gets its source, its subscription and a version bump
     * like any added paragraph.
     */
    final IParagraph createParagraph() {
        TextContainer p = new TextContainer();
        add(p);
        return p;
    }

    @Override
    public final void add(IParagraph value)
    {
        // A paragraph belongs to at most one collection, and a non-null source means it is already
        // owned, so adding it again here or elsewhere throws.
        if (((TextContainer) value).getSourceOrNull() != null) {
            throw new PresentationStateException("Cannot add paragraph that is already added to another collection");
        }
        ((TextContainer) value).setSource(this);
        this.items.addItem(value);
        this.attach((ObservableElement) (TextContainer) value);
        this.notifyChanged();
    }

    @Override
    public final int addRange(ParagraphCollection paragraphs) {
        // The old count is the index the first appended paragraph will have, and it is what the
        // caller gets back on success.
        int index = this.getCount();

        // return -1 if the collection is empty or consists of a single empty paragraph
        if (paragraphs.getCount() == 0 || paragraphs.getCount() == 1 && ((TextContainer) paragraphs.get_Item(0)).getPlainText().length() == 0) {
            // Nothing is appended here and no version is bumped.
            return -1;
        }

        // Addition binds tighter than the mask, so the combined size is rounded down to a multiple
        // of 16 and then 16 is added, always ending above it: 5 existing + 3 new = 8 gives 0 + 16
        // = 16, and 16 + 4 = 20 gives 16 + 16 = 32.
        final int newCapacity = (this.items.size() + paragraphs.getCount() & 0xFFFFFFF0) + 0x10;
        if (newCapacity > this.items.getCapacity()) {
            this.items.setCapacity(newCapacity);
        }

        Iterator<IParagraph> _enum = paragraphs.getItemEnumerator();
        try {
            while (_enum.hasNext()) {
                TextContainer sourceParagraph = (TextContainer) _enum.next();
                // A new paragraph is built from each source paragraph, so the source collection
                // keeps its own paragraphs and their ownership check is never hit.
                TextContainer para = new TextContainer(sourceParagraph);
                para.setSource(this);
                this.attach((ObservableElement) para);
                this.items.addItem(para);
            }
        } finally {
            // The iterator is disposed only if it is Disposable, and the finally block does this
            // even when a cast or copy throws mid-loop.
            if (TypeUtils.canCast(_enum, Disposable.class)) {
                ((Disposable) _enum).dispose();
            }
        }
        // A single notification covers the whole appended range.
        this.notifyChanged();
        return index;
    }

    @Override
    public final void insert(int index, IParagraph value)
    {
        if (((TextContainer) value).getSourceOrNull() != null) {
            throw new PresentationStateException("Cannot insert paragraph that is already added to another collection");
        }
        ((TextContainer) value).setSource(this);
        this.attach((ObservableElement) (TextContainer) value);
        this.items.insertItem(index, value);
        this.notifyChanged();
    }

    @Override
    public final void clear() {
        // Each paragraph's source is cleared and its removal event raised while it is still in the
        // list, and the list is emptied only afterwards.
        Iterator<IParagraph> _enum = this.items.getEnumerator();
        try {
            while (_enum.hasNext()) {
                TextContainer para = (TextContainer) _enum.next();
                para.setSource((ParagraphCollection2) null);
                this.notifyRemoved(para);
            }
        } finally {
            if (TypeUtils.canCast(_enum, Disposable.class)) {
                ((Disposable) _enum).dispose();
            }
        }

        this.items.clear();
        this.notifyChanged();
    }

    @Override
    public final void removeAt(int index) {
        // The back-reference is cleared and the removal event raised before the item leaves the
        // list, then this collection unsubscribes from it.
        TextContainer result = (TextContainer) get_Item(index);
        result.setSource((ParagraphCollection2) null);
        this.notifyRemoved(result);
        this.items.removeAt(index);
        this.detach((ObservableElement) result);
        this.notifyChanged();
    }

    @Override
    public final boolean remove(IParagraph value) {
        TextContainer para = (TextContainer) value;
        para.setSource((ParagraphCollection2) null);
        // The source is cleared and the subscription dropped before the outcome is known, but the
        // version is bumped only when the item was actually found and removed.
        boolean result = this.items.removeItem(para);
        this.detach((ObservableElement) para);
        if (result) {
            this.notifyChanged();
        }
        return result;
    }

    @Override
    public final IEnumerable<IParagraph> getItemEnumerator() {
        return this.items.getEnumerator();
    }

    final int indexOf(TextContainer value) {
        // A paragraph whose source is not this exact instance returns -1 without searching the
        // list.
        if (ObjectExtensions.referenceEquals(this, value.getSourceOrNull())) {
            return this.items.indexOf(value);
        }
        return -1;
    }

    @Override
    public final CellCollection getParent() {
        return this.owner;
    }

    public final ParagraphListener getOwner() {
        return this.owner;
    }

    /**
     * Incremented by notifyChanged on every structural change and on every change reported by a
     * paragraph.
     */
    private long version;

    final long getVersion() {
        return version;
    }

    /**
     * Paragraphs "A" and "B" give "A\rB", and an empty collection gives "".
     */
    final String getText() {
        if (this.getCount() == 0) {
            return "";
        }

        TextBuilder tb = new TextBuilder(((TextContainer) this.get_Item(0)).getPlainText());

        for (int i = 1; i < this.getCount(); i++) {
            tb.appendChar('\r');
            tb.append(((TextContainer) this.get_Item(i)).getPlainText());
        }

        return tb.toString();
    }

    final void setText(String value) {
        // remember the first paragraph and its first portion, then remove the existing paragraphs
        TextContainer firstParaNullable = null;
        TextRun firstPartNullable = null;

        if (this.getCount() > 0) {
            firstParaNullable = ((TextContainer) this.get_Item(0));
            if (firstParaNullable.getPortions().getCount() > 0) {
                firstPartNullable = (TextRun) firstParaNullable.getPortions().get_Item(0);
            }
            this.clear();
        }

        // "ab\rc" yields "ab" then "c": end is 2, start becomes 3, no further separator makes end
        // 4, and start 5 ends the loop. A trailing '\r' adds no empty paragraph, a leading one
        // adds an empty first paragraph, and an empty string skips the loop.
        int start = 0;
        while (start < value.length()) {
            int end = StringExtensions.indexOfAny(value, separators, start);
            if (end < 0) {
                end = value.length();
            }

            TextContainer para = new TextContainer();
            para.getPortions().add(new TextRun(StringExtensions.substring(value, start, end - start)));
            this.add((IParagraph) para);

            start = ++end;
        }

        // An empty input still leaves one paragraph holding one empty portion, so setText never
        // leaves the collection empty.
        if (this.getCount() == 0) {
            this.add((IParagraph) (new TextContainer()));
            this.get_Item(0).getPortions().add(new TextRun(""));
        }

        // The old first paragraph is still referenced after clear, and its properties are copied
        // onto every new paragraph and its first portion's properties onto every new portion.
        if (firstParaNullable != null) // inherit its properties
        {
            Iterator _enum = this.getItemEnumerator();
            try {
                while (_enum.hasNext()) {
                    TextContainer p = (TextContainer) _enum.next();
                    p.copyPropertiesFrom(firstParaNullable);
                    if (firstPartNullable != null) // inherit its properties
                    {
                        Iterator _enum2 = p.getPortions().getItemEnumerator();
                        try {
                            while (_enum2.hasNext()) {
                                TextRun sp = (TextRun) _enum2.next();
                                sp.copyPropertiesFrom(firstPartNullable);
                            }
                        } finally {
                            if (TypeUtils.canCast(_enum2, Disposable.class)) {
                                ((Disposable) _enum2).dispose();
                            }
                        }
                    }
                }
            } finally {
                if (TypeUtils.canCast(_enum, Disposable.class)) {
                    ((Disposable) _enum).dispose();
                }
            }
        }
    }

    /**
     * Both counters move together, and this requires a non-null owner.
     */
    final void notifyChanged() {
        this.version++;
        this.getOwner().versionTracker.increment();
    }

    @Override
    public void notify(Object sender) {
        this.onParagraphChanged((TextContainer) sender);
    }

    final void onParagraphChanged(TextContainer p) {
        this.notifyChanged();
    }

    @Override
    public final ComponentContext getContext() {
        return getOwner().getContext();
    }

    @Override
    public final Document2 getDocument() {
        return getOwner().getDocument();
    }

    @Override
    public Collection2 getRawEnumerator() {
        return getItemEnumerator();
    }

    @Override
    public Iterator iterator() {
        return getItemEnumerator();
    }

    void attach(ObservableElement leaf) {
        leaf.subscribe(this);
    }

    private void detach(ObservableElement leaf) {
        leaf.unsubscribe(this);
    }

    private static final ParagraphFormat2 emptyFormat = new ParagraphFormat2((CellCollection) (null));

    /**
     * changeHandler is set by the initializer of changeHandlerWrapper during construction, so the
     * event is raised unless that field is later set to null.
     */
    private void notifyRemoved(TextContainer p) {
        if (this.changeHandler != null) {
            this.changeHandler.invoke(this, new ParagraphEventArgs(p));
        }
    }

    ParagraphCollection2(ParagraphListener owner) {
        this.owner = owner;
        this.items = new ResizableList<IParagraph>();

        // The one-element array serves as an out parameter for the resolver, and its slot is read
        // back into the field.
        Table[] tempVar = {this.sharedState};
        ColorSourceResolver.resolve(owner, tempVar);
        this.sharedState = tempVar[0];
    }
    /**
     * Only '\r' splits text in setText, matching the separator that getText inserts.
     */
    static final char[] separators = new char[]{'\r'};
    EventHandler<ParagraphEventArgs> changeHandler;

    /**
     * The instance initializer binds changeHandler to a relay over this event object when the
     * collection is constructed.
     */
    final Event<EventHandler<ParagraphEventArgs>> changeHandlerWrapper = new Event<EventHandler<ParagraphEventArgs>>() {
        {
            ParagraphCollection2.this.changeHandler = new ParagraphEventRelay(this);
        }
    };
}
