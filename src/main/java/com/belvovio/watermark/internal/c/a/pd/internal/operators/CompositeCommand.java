/*
 * Gives commands a concrete body: a name, a list of Slot children, and an integer state whose
 * changes are broadcast to listeners. Parsed tokens become Operand children. writeTo emits a
 * newline, then each child, then the name, so the operator follows its operands. execute runs the
 * subclass's doExecute; a failure sets state 3 and is rethrown only when throwOnError is set.
 * deepClone starts each copy with no children, a new lock and state 0, so a registered instance
 * can be copied and filled for each use.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.operators;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.util.IntHelper;
import com.belvovio.watermark.internal.pdf.internal.ms.System.ObjectReference;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.pdf.internal.p115.ContentWriter;
import com.belvovio.watermark.internal.pdf.internal.p20.ContentServices;
import com.belvovio.watermark.internal.pdf.internal.p36.Attachment;
import com.belvovio.watermark.internal.pdf.internal.p73.PdfContext;
import com.belvovio.watermark.internal.pdf.internal.p773.ItemEnumerator;
import com.belvovio.watermark.internal.pdf.internal.p785.NumberFormat;
import com.belvovio.watermark.internal.system.ChangeEvent;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public abstract class CompositeCommand extends AbstractCommand implements Cloneable {

    private abstract static class CommandBase extends Delegate {
    }

    /**
     * Built on the first call of getSharedContext and then shared by every instance of every
     * subclass.
     */
    protected static PdfContext sharedContext = null;

    private String name = Strings.EMPTY;
    private boolean throwOnError;
    private int currentState;
    private CommandBase cachedResult;
    private GenericList<Slot> children;
    private ObjectReference ownerRef;
    private Object lock = new Object();
    private ListenerSet defaultHandler;
    private ChangeSet defaultChangeHandler;
    private boolean listenersAttached = false;
    private ChangeListener stateChangeHandler;

    protected static PdfContext getSharedContext() {
        if (sharedContext == null) {
            sharedContext = new PdfContext();
        }
        return sharedContext;
    }

    protected CompositeCommand(String name, boolean throwOnError) {

        if (name == null) {
            throw new ArgumentNullException("name");
        }

        this.name = name;
        this.throwOnError = throwOnError;
        this.ownerRef = new CommandReference(this);
        this.children = new GenericList<Slot>();
        // Runs after Command's field initializers, so the listenersHolder and stateChangeHandler
        // set up here take the place of the ones created there.
        initListeners();
    }

    @Override
    public void addTokens(GenericList<Object> tokens) {
        addParsedTokens(tokens, false);
    }

    @Override
    public void addParsedTokens(GenericList<Object> tokens, boolean disposeTokens) {
        Slot operand;
        // Computed once, before the loop, so every operand added in one call gets the same name:
        // with 2 children already present, three tokens all get the name "2".
        String text = IntHelper.toString(getChildCount());

        for (int i = 0; i < tokens.size(); i++) {
            Object newItem = tokens.get_Item(i);
            if (disposeTokens) {
                // When disposeTokens is true, a slot already cached for this name and value is
                // reused. Only a cache miss creates a new Operand.
                operand = ContentServices.getInstance().getSlotCache().find(text, newItem);
                if (operand == null) {
                    operand = new Operand(text, newItem);
                }
            } else {
                operand = new Operand(text, newItem);
            }
            addChild(operand);
        }
    }

    @Override
    public void writeTo(ContentWriter writer) {
        writer.write('\n');
        int size = children.size();
        for (int i = 0; i < size; i++) {
            // A child that does not cast to Slot yields null and is skipped, so nothing is written
            // for it.
            Slot slot = TypeConverter.cast(children.get_Item(i), Slot.class);
            if (slot != null) {
                slot.writeTo(writer);
            }
        }
        // The name goes last. For operands 10 and 20 that are plain values, and name "m", the
        // output is "\n", then "\n10\n", then "\n20\n", then "m".
        writer.write(getName());
    }

    protected abstract void doExecute(Attachment attachment);

    protected boolean isExecutable() {
        return true;
    }

    private void initListeners() {

        defaultHandler = new ListenerSet() {
        };
        defaultChangeHandler = new ChangeSet() {
        };

        // Replaces listenersHolder. setState notifies the handlers registered on this new event,
        // not those of the event created by Command's initializer.
        listenersHolder = new ChangeEvent<ChangeListener>() {
            {

                CompositeCommand.this.stateChangeHandler = new ChangeListener() {
                    @Override
                    public void stateChanged(Object param1, AttributeIndex param2) {
                        for (Iterator iterator = handlers.iterator(); iterator.hasNext();) {
                            ChangeListener listener = (ChangeListener) iterator.next();
                            listener.stateChanged(param1, param2);
                        }
                    }
                };
            }
        };
    }

    public void addChild(Slot slot) {

        if (slot == null) {
            throw new ArgumentNullException("parameter");
        }

        // When listenersAttached is true, the slot must be an Operand or the cast throws
        // ClassCastException. The command's default handler sets are added to the operand's two
        // events.
        if (listenersAttached) {
            ((Operand) slot).getListeners().add(defaultHandler);
            ((Operand) slot).getChangeListeners().add(defaultChangeHandler);
        }
        this.children.addItem(slot);
    }

    private void executeSafely(Attachment context) {
        try {
            doExecute(context);
        } catch (Exception exc) {
            // State 3 records the failure whether or not the exception is rethrown.
            setState(3);
            if (isThrowOnError()) {
                // The exception is wrapped in a RuntimeException. Without throwOnError it is
                // swallowed, and state 3 is the only trace.
                throw new RuntimeException(exc);
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    public int getState() {
        return this.currentState;
    }

    protected void setState(int value) {
        int oldState = this.currentState;
        this.currentState = value;
        if (this.stateChangeHandler != null) {
            // Listeners receive both values, e.g. (0, 3) when an execution fails from the initial
            // state.
            this.stateChangeHandler.stateChanged(this, new AttributeIndex(oldState, this.currentState));
        }
    }

    @Override
    public int getChildCount() {
        return this.children.size();
    }

    public boolean isThrowOnError() {
        return this.throwOnError;
    }

    @Override
    public Slot getChild(int offset) {
        return this.children.get_Item(offset);
    }

    @Override
    public void execute(Attachment context) {
        if (!isExecutable()) {

        }
        executeSafely(context);
    }

    @Override
    public void reset() {
        synchronized (this.lock) {
            // In state 1 the children and state are kept, so a later addTokens appends to them.
            // Only cachedResult is cleared in that case.
            if (getState() != 1) {
                setState(0);
                if (this.children != null) {
                    this.children.clear();
                }
            }
            this.cachedResult = null;
        }
    }

    @Override
    public ItemEnumerator getChildren() {
        return new ItemEnumerator(this.children.getEnumerator());
    }

    @Override
    public Object deepClone() {
        CompositeCommand command = (CompositeCommand) cloneObject();
        // A new list, so the copy never shares operands with the instance it was cloned from.
        command.children = new GenericList();
        // A fresh lock, so reset on the copy does not synchronize with the original.
        command.lock = new Object();
        // Set before reset so that reset always clears the copy, even if the original was in state
        // 1. reset then notifies listeners with (0, 0).
        command.currentState = 0;
        command.reset();
        return command;
    }

    protected Object cloneObject() {
        try {
            return clone();
        } catch (CloneNotSupportedException ex) {
            // Checked CloneNotSupportedException is turned into an unchecked one, since deepClone
            // declares no exception.
            throw new IllegalStateException(ex);
        }
    }

    @Override
    public Iterator iterator() {
        // Same enumerator as getChildren, over the children in insertion order.
        return getChildren();
    }
}
