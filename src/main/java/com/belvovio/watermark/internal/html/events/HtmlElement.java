/*
 * An element node that offers one subscribable event object for each DOM event name and hands
 * services, synchronous and asynchronous dispatch, mode calls and disposal on to the
 * DocumentContext that owns it. Each event object passes add and remove requests to the element's
 * addHandler and removeHandler under its event name, but only when AppearanceContext.isAllowed
 * answers true for this element and that name. The constructor requires a DocumentContext,
 * registers the element with AppearanceContext, and gets source and target bindings from the
 * parent's NamespaceService. Parent and root lookups walk the owner's parent chain and return a
 * context's styles. Several members give fixed answers, and disposal detaches the owner before
 * disposing it, so forwarding calls made after disposal have no context to reach.
 */
package com.belvovio.watermark.internal.html.events;

import com.belvovio.watermark.internal.core.api.pd.internal.callbacks.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.Callback;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.Uri;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ChangeEvent;
import com.belvovio.watermark.internal.core.api.pd.internal.events.EventBindingSource;
import com.belvovio.watermark.internal.core.api.pd.internal.events.EventBindingTarget;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventTarget;
import com.belvovio.watermark.internal.core.api.pd.internal.events.Selection;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IService;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.IServiceHost;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.NamespaceService;
import com.belvovio.watermark.internal.core.api.pd.internal.sinks.EventSink;
import com.belvovio.watermark.internal.core.api.pd.internal.sinks.EventSinkElement;

import java.util.Iterator;

/**
 * Element that exposes the DOM event handlers and forwards services, dispatching and disposal to its owner context.
 */
public class HtmlElement extends DomNode implements Disposable, EventSinkElement, IServiceHost, EventTarget {

    /**
     * The owning context that every forwarding method reads. The constructor sets it and
     * disposeResources clears it to null; after that, each method that calls through
     * getOwnerNode() throws NullPointerException instead of reaching a context.
     */
    private DocumentContext ownerNode;

    public DocumentContext getOwnerNode() {
        return ownerNode;
    }

    /**
     * Private, so only the constructor and disposeResources can change the owner; subclasses and
     * callers cannot swap it out.
     */
    private void setOwnerNode(DocumentContext value) {
        ownerNode = value;
    }

    // region The "abort" event

    private Callback abortHandler;
    /**
     * abortEvent keeps no handler list of its own: add and remove go to the element's addHandler
     * and removeHandler under the literal name "abort". Whatever AppearanceContext.isAllowed
     * answers for this element and "abort" decides whether anything happens at all.
     */
    public final ChangeEvent<Callback> abortEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            // A false answer drops the request silently. Nothing is returned and nothing is
            // thrown, so the caller cannot tell from this call whether the callback was attached.
            if (AppearanceContext.isAllowed(HtmlElement.this, "abort")) {
                // Example: with the gate open, abortEvent.addCallback(cb) ends as
                // addHandler("abort", cb, false). Every region in this class passes false as the
                // third argument.
                HtmlElement.this.addHandler("abort", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            // Removal goes through the same gate. If isAllowed answers false at removal time, a
            // callback attached earlier stays attached.
            if (AppearanceContext.isAllowed(HtmlElement.this, "abort")) {
                HtmlElement.this.removeHandler("abort", callback, false);
            }
        }

        // remove and add are the generic Delegate entry points. The cast to Callback throws
        // ClassCastException for any other Delegate type before the gate is checked, and a null
        // handler passes the cast unchanged.
        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // This instance initializer runs while HtmlElement's field initializers execute, which
            // is before the constructor body, and it writes the outer private field abortHandler.
            // That field is declared above with no initializer, so nothing resets it later. Only
            // an initializer on a declaration placed after abortEvent would overwrite the stored
            // callback.
            abortHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans one call out to every callback in delegates, in the order the iterator
                    // returns them, and passes the same sender and args to each. If delegates is
                    // empty, the call does nothing.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        // The Iterator is raw, so each element is cast here; an entry that is not
                        // a Callback throws ClassCastException and ends the loop.
                        Callback handler = (Callback) iterator.next();
                        // An exception thrown by one handler propagates out of invoke, and the
                        // handlers after it are not called.
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "blur" event

    private Callback blurHandler;
    /**
     * Same pattern as abortEvent, under the name "blur". With the gate open, add(cb) becomes
     * addHandler("blur", cb, false) and remove(cb) becomes removeHandler("blur", cb, false).
     */
    public final ChangeEvent<Callback> blurEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "blur")) {
                HtmlElement.this.addHandler("blur", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "blur")) {
                HtmlElement.this.removeHandler("blur", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            // remove(Delegate) calls removeCallback, so the generic path and the typed path check
            // the gate exactly once each.
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            blurHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // blurHandler, filled in by the initializer above, calls each delegate in turn
                    // with the caller's sender and args unchanged.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "cancel" event

    private Callback cancelHandler;
    /**
     * cancelEvent checks the gate against "cancel". If AppearanceContext refuses that name for
     * this element, both add and remove return quietly and the element's handlers stay as they
     * were.
     */
    public final ChangeEvent<Callback> cancelEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "cancel")) {
                HtmlElement.this.addHandler("cancel", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "cancel")) {
                HtmlElement.this.removeHandler("cancel", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // The assignment happens during field initialization, so cancelHandler already holds
            // this callback when the constructor body starts.
            cancelHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A handler that throws stops the fan-out; callbacks later in delegates do not
                    // see this invocation.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "canplay" event

    private Callback canplayHandler;
    /**
     * canplayEvent follows the same pattern under "canplay". A callback added while the gate was
     * closed never reaches addHandler. A later remove with the gate open still calls
     * removeHandler("canplay", cb, false) with a callback this event never passed on.
     */
    public final ChangeEvent<Callback> canplayEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "canplay")) {
                HtmlElement.this.addHandler("canplay", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "canplay")) {
                HtmlElement.this.removeHandler("canplay", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            // add(Delegate) narrows to Callback by cast. For example, passing a Delegate of
            // another type throws ClassCastException here, before isAllowed is consulted.
            addCallback((Callback) handler);
        }

        {
            canplayHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // If delegates holds no callbacks, the loop body never runs and canplayHandler
                    // returns without effect.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "canplaythrough" event

    private Callback canplaythroughHandler;
    /**
     * Adding the same cb twice through canplaythroughEvent makes two addHandler("canplaythrough",
     * cb, false) calls. Whether that leaves one registration or two is decided by addHandler, not
     * here.
     */
    public final ChangeEvent<Callback> canplaythroughEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "canplaythrough")) {
                HtmlElement.this.addHandler("canplaythrough", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "canplaythrough")) {
                HtmlElement.this.removeHandler("canplaythrough", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // canplaythroughHandler is written only by this initializer; no other code in this
            // class assigns it.
            canplaythroughHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Callbacks run in the iterator's order, one after another, on the calling
                    // thread.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "change" event

    private Callback changeHandler;
    /**
     * The literal "change" appears four times in this region: in the two isAllowed checks and in
     * the addHandler and removeHandler calls. All four must keep the same spelling, or the gate
     * and the registration would refer to different event names.
     */
    public final ChangeEvent<Callback> changeEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "change")) {
                HtmlElement.this.addHandler("change", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "change")) {
                HtmlElement.this.removeHandler("change", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Stored in the outer field changeHandler while changeEvent is being constructed.
            changeHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each callback receives the sender and args that were given to changeHandler,
                    // without copying or changing them.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "click" event

    private Callback clickHandler;
    /**
     * clickEvent under "click". Example: with isAllowed(this, "click") true, clickEvent.add(cb)
     * calls addHandler("click", cb, false); with it false, nothing changes.
     */
    public final ChangeEvent<Callback> clickEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "click")) {
                HtmlElement.this.addHandler("click", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "click")) {
                HtmlElement.this.removeHandler("click", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            // Because of the cast, the typed addCallback and the generic add end on the same path
            // for any Callback.
            addCallback((Callback) handler);
        }

        {
            clickHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // An empty delegates collection makes clickHandler a no-op; a single callback
                    // is invoked exactly once per call.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "cuechange" event

    private Callback cuechangeHandler;
    /**
     * cuechangeEvent gates both directions on "cuechange". Removal is only attempted while the
     * gate answers true, just like adding.
     */
    public final ChangeEvent<Callback> cuechangeEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "cuechange")) {
                HtmlElement.this.addHandler("cuechange", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "cuechange")) {
                HtmlElement.this.removeHandler("cuechange", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Runs once for each HtmlElement created, so every element gets its own
            // cuechangeHandler instance.
            cuechangeHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A non-Callback entry in delegates fails the cast below and ends the loop
                    // with ClassCastException.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "dblclick" event

    private Callback dblclickHandler;
    /**
     * dblclickEvent under "dblclick". A null callback passed to add reaches addHandler("dblclick",
     * null, false) when the gate is open; this code does not filter it.
     */
    public final ChangeEvent<Callback> dblclickEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "dblclick")) {
                HtmlElement.this.addHandler("dblclick", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "dblclick")) {
                HtmlElement.this.removeHandler("dblclick", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written into the outer private field dblclickHandler from inside the anonymous
            // class.
            dblclickHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // One pass over delegates per invocation; each callback sees the same sender
                    // and args.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "durationchange" event

    private Callback durationchangeHandler;
    /**
     * durationchangeEvent gates on "durationchange"; add and remove each check the gate for
     * themselves at the moment they are called.
     */
    public final ChangeEvent<Callback> durationchangeEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "durationchange")) {
                HtmlElement.this.addHandler("durationchange", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "durationchange")) {
                HtmlElement.this.removeHandler("durationchange", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned before the constructor body runs, since field initializers precede it.
            durationchangeHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // If a callback throws, durationchangeHandler stops there and the exception
                    // reaches its caller.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "emptied" event

    private Callback emptiedHandler;
    /**
     * emptiedEvent routes through addHandler and removeHandler under "emptied", after the same
     * isAllowed gate.
     */
    public final ChangeEvent<Callback> emptiedEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "emptied")) {
                HtmlElement.this.addHandler("emptied", callback, false);
            }
        }

        // Mirrors addCallback: a refused name means removeHandler is never called.
        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "emptied")) {
                HtmlElement.this.removeHandler("emptied", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // emptiedHandler is set here and nowhere else in this class.
            emptiedHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans the call out in iterator order; it does nothing when delegates is
                    // empty.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "ended" event

    private Callback endedHandler;
    /**
     * endedEvent under "ended". Example: remove(cb) with the gate open becomes
     * removeHandler("ended", cb, false).
     */
    public final ChangeEvent<Callback> endedEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "ended")) {
                HtmlElement.this.addHandler("ended", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "ended")) {
                HtmlElement.this.removeHandler("ended", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned during HtmlElement's field initialization, inside endedEvent's initializer.
            endedHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each registered callback gets the caller's sender and args; one that throws
                    // ends the loop.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "error" event

    private Callback errorHandler;
    /**
     * errorEvent uses the name "error" for the gate and for both handler calls.
     */
    public final ChangeEvent<Callback> errorEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "error")) {
                HtmlElement.this.addHandler("error", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "error")) {
                HtmlElement.this.removeHandler("error", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            // The Callback cast throws ClassCastException for other Delegate types before any gate
            // check.
            addCallback((Callback) handler);
        }

        {
            // errorHandler is filled in during construction; it is never reassigned in this class.
            errorHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // An error raised by one callback propagates, so the callbacks after it in
                    // delegates do not run.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "focus" event

    private Callback focusHandler;
    /**
     * focusEvent under "focus"; a closed gate makes add and remove silent no-ops.
     */
    public final ChangeEvent<Callback> focusEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "focus")) {
                HtmlElement.this.addHandler("focus", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "focus")) {
                HtmlElement.this.removeHandler("focus", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Stored in the outer field focusHandler while the anonymous ChangeEvent is
            // initialized.
            focusHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Calls each callback in delegates in turn; with none present, nothing
                    // happens.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "input" event

    private Callback inputHandler;
    /**
     * inputEvent under "input". Its add and remove reach the element's handler table only through
     * addHandler and removeHandler.
     */
    public final ChangeEvent<Callback> inputEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "input")) {
                HtmlElement.this.addHandler("input", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "input")) {
                HtmlElement.this.removeHandler("input", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Runs before the constructor body, so inputHandler is set even before the owner
            // context is.
            inputHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Same sender and args for every callback; iteration order is whatever
                    // delegates' iterator yields.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "invalid" event

    private Callback invalidHandler;
    /**
     * invalidEvent checks isAllowed(this, "invalid") before each add and each remove.
     */
    public final ChangeEvent<Callback> invalidEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "invalid")) {
                HtmlElement.this.addHandler("invalid", callback, false);
            }
        }

        // If the answer has become false since the callback was added, removal is skipped and the
        // callback stays.
        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "invalid")) {
                HtmlElement.this.removeHandler("invalid", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // invalidHandler is written once, here.
            invalidHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A throwing callback aborts the remaining ones for this invocation.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "keydown" event

    private Callback keydownHandler;
    /**
     * keydownEvent under "keydown". With the gate open, add(cb) becomes addHandler("keydown", cb,
     * false).
     */
    public final ChangeEvent<Callback> keydownEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "keydown")) {
                HtmlElement.this.addHandler("keydown", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "keydown")) {
                HtmlElement.this.removeHandler("keydown", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned while keydownEvent is constructed during field initialization.
            keydownHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Invokes each delegate with the given sender and args; if delegates is empty,
                    // nothing is called.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "keypress" event

    private Callback keypressHandler;
    /**
     * keypressEvent gates on "keypress"; both the typed and the generic add and remove go through
     * that one check.
     */
    public final ChangeEvent<Callback> keypressEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "keypress")) {
                HtmlElement.this.addHandler("keypress", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "keypress")) {
                HtmlElement.this.removeHandler("keypress", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // keypressHandler is set only in this initializer.
            keypressHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Iterator order decides the call order; the loop has no early exit other than
                    // an exception.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "keyup" event

    private Callback keyupHandler;
    /**
     * keyupEvent under "keyup". A refused name leaves the handler table as it was, and the caller
     * is not told.
     */
    public final ChangeEvent<Callback> keyupEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "keyup")) {
                HtmlElement.this.addHandler("keyup", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "keyup")) {
                HtmlElement.this.removeHandler("keyup", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            // add narrows by cast; a null Delegate passes through as a null Callback.
            addCallback((Callback) handler);
        }

        {
            // Stored in keyupHandler during field initialization, before the constructor runs.
            keyupHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans one invocation out to every callback in delegates.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "load" event

    private Callback loadHandler;
    /**
     * loadEvent under "load". Example: add(cb) with the gate closed returns without calling
     * addHandler, and a later remove(cb) with the gate open still calls removeHandler("load", cb,
     * false).
     */
    public final ChangeEvent<Callback> loadEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "load")) {
                HtmlElement.this.addHandler("load", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "load")) {
                HtmlElement.this.removeHandler("load", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned once for each element, during field initialization.
            loadHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each callback receives the sender and args exactly as given; a throwing
                    // callback ends the loop.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "loadeddata" event

    private Callback loadeddataHandler;
    /**
     * loadeddataEvent passes "loadeddata" to the gate and to both handler calls.
     */
    public final ChangeEvent<Callback> loadeddataEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "loadeddata")) {
                HtmlElement.this.addHandler("loadeddata", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "loadeddata")) {
                HtmlElement.this.removeHandler("loadeddata", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // loadeddataHandler is written only here.
            loadeddataHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A callback missing from delegates is simply not called; there is no other
                    // lookup.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "loadedmetadata" event

    private Callback loadedmetadataHandler;
    /**
     * loadedmetadataEvent under "loadedmetadata"; the gate is checked again on every add and every
     * remove.
     */
    public final ChangeEvent<Callback> loadedmetadataEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "loadedmetadata")) {
                HtmlElement.this.addHandler("loadedmetadata", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "loadedmetadata")) {
                HtmlElement.this.removeHandler("loadedmetadata", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set while the outer object's field initializers run.
            loadedmetadataHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Same fan-out as the other regions: iterator order, same arguments, and an
                    // exception stops it.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "loadstart" event

    private Callback loadstartHandler;
    /**
     * loadstartEvent under "loadstart". With the gate open, remove(cb) becomes
     * removeHandler("loadstart", cb, false).
     */
    public final ChangeEvent<Callback> loadstartEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "loadstart")) {
                HtmlElement.this.addHandler("loadstart", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "loadstart")) {
                HtmlElement.this.removeHandler("loadstart", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // loadstartHandler is assigned here and nowhere else.
            loadstartHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Nothing happens if delegates is empty.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mousedown" event

    private Callback mousedownHandler;
    /**
     * mousedownEvent uses "mousedown" for the gate and for the handler calls; the third argument
     * is false in both directions.
     */
    public final ChangeEvent<Callback> mousedownEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mousedown")) {
                HtmlElement.this.addHandler("mousedown", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mousedown")) {
                HtmlElement.this.removeHandler("mousedown", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written into the outer field during field initialization, before the constructor
            // body.
            mousedownHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Every callback gets the caller's sender and args; a ClassCastException or a
                    // callback's exception ends the loop early.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mouseenter" event

    private Callback mouseenterHandler;
    /**
     * mouseenterEvent under "mouseenter". A refused name turns add and remove into silent no-ops.
     */
    public final ChangeEvent<Callback> mouseenterEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseenter")) {
                HtmlElement.this.addHandler("mouseenter", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseenter")) {
                HtmlElement.this.removeHandler("mouseenter", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // mouseenterHandler is set once, here.
            mouseenterHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Calls the delegates one by one in iterator order.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mouseleave" event

    private Callback mouseleaveHandler;
    /**
     * mouseleaveEvent under "mouseleave". The same cb added twice produces two addHandler calls;
     * what that means is up to addHandler.
     */
    public final ChangeEvent<Callback> mouseleaveEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseleave")) {
                HtmlElement.this.addHandler("mouseleave", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseleave")) {
                HtmlElement.this.removeHandler("mouseleave", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned during construction of mouseleaveEvent.
            mouseleaveHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Passes sender and args through unchanged to each callback.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mousemove" event

    private Callback mousemoveHandler;
    /**
     * mousemoveEvent gates on "mousemove". Example: isAllowed(this, "mousemove") false, so add(cb)
     * has no effect and returns normally.
     */
    public final ChangeEvent<Callback> mousemoveEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mousemove")) {
                HtmlElement.this.addHandler("mousemove", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mousemove")) {
                HtmlElement.this.removeHandler("mousemove", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // mousemoveHandler is written only by this initializer.
            mousemoveHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // If delegates is empty the loop does nothing; otherwise each callback is
                    // called once.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mouseout" event

    private Callback mouseoutHandler;
    /**
     * mouseoutEvent under "mouseout"; add and remove both require the gate to be open.
     */
    public final ChangeEvent<Callback> mouseoutEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseout")) {
                HtmlElement.this.addHandler("mouseout", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseout")) {
                HtmlElement.this.removeHandler("mouseout", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set during field initialization, so it is available from the first line of the
            // constructor.
            mouseoutHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A throwing callback propagates, and the later callbacks miss this
                    // invocation.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mouseover" event

    private Callback mouseoverHandler;
    /**
     * mouseoverEvent under "mouseover". With the gate open, add(cb) becomes
     * addHandler("mouseover", cb, false).
     */
    public final ChangeEvent<Callback> mouseoverEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseover")) {
                HtmlElement.this.addHandler("mouseover", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseover")) {
                HtmlElement.this.removeHandler("mouseover", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // mouseoverHandler is assigned here only.
            mouseoverHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Iterator order, the same arguments for all, and no filtering of entries
                    // beyond the cast.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mouseup" event

    private Callback mouseupHandler;
    /**
     * mouseupEvent checks "mouseup" before every add and every remove.
     */
    public final ChangeEvent<Callback> mouseupEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseup")) {
                HtmlElement.this.addHandler("mouseup", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mouseup")) {
                HtmlElement.this.removeHandler("mouseup", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            // remove(Delegate) narrows by cast and then goes through the gated removeCallback.
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written into mouseupHandler when the anonymous class is initialized.
            mouseupHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans out to every callback; with none registered, the call does nothing.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "mousewheel" event

    private Callback mousewheelHandler;
    /**
     * mousewheelEvent under "mousewheel". Remove with the gate closed leaves any earlier
     * registration in place.
     */
    public final ChangeEvent<Callback> mousewheelEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mousewheel")) {
                HtmlElement.this.addHandler("mousewheel", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "mousewheel")) {
                HtmlElement.this.removeHandler("mousewheel", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // mousewheelHandler is set once for each element.
            mousewheelHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each delegate receives the sender and args exactly as passed in.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "pause" event

    private Callback pauseHandler;
    /**
     * pauseEvent under "pause". Example: add(cb) then remove(cb) with the gate open makes
     * addHandler("pause", cb, false) and then removeHandler("pause", cb, false).
     */
    public final ChangeEvent<Callback> pauseEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "pause")) {
                HtmlElement.this.addHandler("pause", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "pause")) {
                HtmlElement.this.removeHandler("pause", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned during HtmlElement's field initialization.
            pauseHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A callback that throws stops the remaining ones.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "play" event

    private Callback playHandler;
    /**
     * playEvent gates on "play"; the name is a separate literal from "playing", which has its own
     * event object below.
     */
    public final ChangeEvent<Callback> playEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "play")) {
                HtmlElement.this.addHandler("play", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "play")) {
                HtmlElement.this.removeHandler("play", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // playHandler is written only here.
            playHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Iterator order decides who is called first; an empty delegates means no
                    // calls.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "playing" event

    private Callback playingHandler;
    /**
     * playingEvent under "playing"; add and remove each call isAllowed again rather than
     * remembering an earlier answer.
     */
    public final ChangeEvent<Callback> playingEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "playing")) {
                HtmlElement.this.addHandler("playing", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "playing")) {
                HtmlElement.this.removeHandler("playing", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set while playingEvent is being constructed.
            playingHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Every callback sees the same sender and args.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "progress" event

    private Callback progressHandler;
    /**
     * progressEvent under "progress". A refused name means neither addHandler nor removeHandler is
     * reached.
     */
    public final ChangeEvent<Callback> progressEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "progress")) {
                HtmlElement.this.addHandler("progress", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "progress")) {
                HtmlElement.this.removeHandler("progress", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // progressHandler is assigned once, in this initializer.
            progressHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans out to all delegates; an exception from one ends the call.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "ratechange" event

    private Callback ratechangeHandler;
    /**
     * ratechangeEvent uses "ratechange" for the gate and for both handler calls, with false as the
     * third argument.
     */
    public final ChangeEvent<Callback> ratechangeEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "ratechange")) {
                HtmlElement.this.addHandler("ratechange", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "ratechange")) {
                HtmlElement.this.removeHandler("ratechange", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written during field initialization, before the constructor body.
            ratechangeHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Nothing is called when delegates is empty.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "reset" event

    private Callback resetHandler;
    /**
     * resetEvent under "reset". Example: with isAllowed true, remove(cb) becomes
     * removeHandler("reset", cb, false).
     */
    public final ChangeEvent<Callback> resetEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "reset")) {
                HtmlElement.this.addHandler("reset", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "reset")) {
                HtmlElement.this.removeHandler("reset", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // resetHandler is set only here.
            resetHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Callbacks run in iterator order with the caller's arguments.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "resize" event

    private Callback resizeHandler;
    /**
     * resizeEvent gates on "resize"; a Delegate that is not a Callback fails the cast in add or
     * remove before the gate.
     */
    public final ChangeEvent<Callback> resizeEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "resize")) {
                HtmlElement.this.addHandler("resize", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "resize")) {
                HtmlElement.this.removeHandler("resize", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned while resizeEvent is constructed.
            resizeHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A throwing callback prevents the later ones from running for this call.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "scroll" event

    private Callback scrollHandler;
    /**
     * scrollEvent under "scroll". Add and remove are silent no-ops while the gate answers false.
     */
    public final ChangeEvent<Callback> scrollEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "scroll")) {
                HtmlElement.this.addHandler("scroll", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "scroll")) {
                HtmlElement.this.removeHandler("scroll", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // scrollHandler is written once for each element.
            scrollHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Same sender and args for each delegate; the iterator decides the order.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "seeked" event

    private Callback seekedHandler;
    /**
     * seekedEvent under "seeked", a literal distinct from "seeking", which is handled by its own
     * region below.
     */
    public final ChangeEvent<Callback> seekedEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "seeked")) {
                HtmlElement.this.addHandler("seeked", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "seeked")) {
                HtmlElement.this.removeHandler("seeked", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set during field initialization.
            seekedHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // An empty delegates collection makes this call do nothing.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "seeking" event

    private Callback seekingHandler;
    /**
     * seekingEvent under "seeking". With the gate open, add(cb) becomes addHandler("seeking", cb,
     * false).
     */
    public final ChangeEvent<Callback> seekingEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "seeking")) {
                HtmlElement.this.addHandler("seeking", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "seeking")) {
                HtmlElement.this.removeHandler("seeking", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // seekingHandler is assigned only by this initializer.
            seekingHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans the call out; an exception from a callback stops it there.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "select" event

    private Callback selectHandler;
    /**
     * selectEvent gates on "select" for add and remove alike.
     */
    public final ChangeEvent<Callback> selectEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "select")) {
                HtmlElement.this.addHandler("select", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "select")) {
                HtmlElement.this.removeHandler("select", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written during construction of selectEvent.
            selectHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each callback receives the arguments unchanged, in iterator order.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "show" event

    private Callback showHandler;
    /**
     * showEvent under "show". Removal while the gate is closed is skipped, and the earlier
     * registration remains.
     */
    public final ChangeEvent<Callback> showEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "show")) {
                HtmlElement.this.addHandler("show", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "show")) {
                HtmlElement.this.removeHandler("show", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // showHandler is set once, here.
            showHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // No callbacks means no effect.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "stalled" event

    private Callback stalledHandler;
    /**
     * stalledEvent under "stalled". Example: isAllowed false, so remove(cb) returns without
     * calling removeHandler.
     */
    public final ChangeEvent<Callback> stalledEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "stalled")) {
                HtmlElement.this.addHandler("stalled", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "stalled")) {
                HtmlElement.this.removeHandler("stalled", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned during HtmlElement's field initialization.
            stalledHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A callback that throws ends the loop, and the exception reaches the caller
                    // of stalledHandler.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "submit" event

    private Callback submitHandler;
    /**
     * submitEvent uses "submit" for the gate and for both handler calls.
     */
    public final ChangeEvent<Callback> submitEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "submit")) {
                HtmlElement.this.addHandler("submit", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "submit")) {
                HtmlElement.this.removeHandler("submit", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // submitHandler is written only here.
            submitHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Every delegate gets the same sender and args.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "suspend" event

    private Callback suspendHandler;
    /**
     * suspendEvent under "suspend"; each add and each remove checks the gate anew.
     */
    public final ChangeEvent<Callback> suspendEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "suspend")) {
                HtmlElement.this.addHandler("suspend", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "suspend")) {
                HtmlElement.this.removeHandler("suspend", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set while suspendEvent is constructed, before the constructor body.
            suspendHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Iterator order; an empty collection means nothing runs.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "timeupdate" event

    private Callback timeupdateHandler;
    /**
     * timeupdateEvent under "timeupdate". With the gate open, remove(cb) becomes
     * removeHandler("timeupdate", cb, false).
     */
    public final ChangeEvent<Callback> timeupdateEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "timeupdate")) {
                HtmlElement.this.addHandler("timeupdate", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "timeupdate")) {
                HtmlElement.this.removeHandler("timeupdate", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // timeupdateHandler is assigned once for each element.
            timeupdateHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans out to every callback; a throwing one stops the rest.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "toggle" event

    private Callback toggleHandler;
    /**
     * toggleEvent gates on "toggle". A refused name leaves registrations untouched, and no error
     * is raised.
     */
    public final ChangeEvent<Callback> toggleEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "toggle")) {
                HtmlElement.this.addHandler("toggle", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "toggle")) {
                HtmlElement.this.removeHandler("toggle", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written only by this initializer.
            toggleHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Same arguments for each callback, in iterator order.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "volumechange" event

    private Callback volumechangeHandler;
    /**
     * volumechangeEvent under "volumechange"; the generic add and remove cast to Callback before
     * the gate is checked.
     */
    public final ChangeEvent<Callback> volumechangeEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "volumechange")) {
                HtmlElement.this.addHandler("volumechange", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "volumechange")) {
                HtmlElement.this.removeHandler("volumechange", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set during field initialization.
            volumechangeHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Nothing happens when delegates is empty.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "waiting" event

    private Callback waitingHandler;
    /**
     * waitingEvent under "waiting". Example: add(cb) with the gate open becomes
     * addHandler("waiting", cb, false).
     */
    public final ChangeEvent<Callback> waitingEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "waiting")) {
                HtmlElement.this.addHandler("waiting", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "waiting")) {
                HtmlElement.this.removeHandler("waiting", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // waitingHandler is assigned here only.
            waitingHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A callback's exception propagates, and the callbacks after it are skipped.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "afterprint" event

    private Callback afterprintHandler;
    /**
     * afterprintEvent under "afterprint"; it is registered on the element like every other name,
     * and the same gate applies.
     */
    public final ChangeEvent<Callback> afterprintEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "afterprint")) {
                HtmlElement.this.addHandler("afterprint", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "afterprint")) {
                HtmlElement.this.removeHandler("afterprint", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written during construction of afterprintEvent.
            afterprintHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each delegate receives the sender and args as given.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "beforeprint" event

    private Callback beforeprintHandler;
    /**
     * beforeprintEvent gates on "beforeprint" for add and remove.
     */
    public final ChangeEvent<Callback> beforeprintEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "beforeprint")) {
                HtmlElement.this.addHandler("beforeprint", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "beforeprint")) {
                HtmlElement.this.removeHandler("beforeprint", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // beforeprintHandler is set once, here.
            beforeprintHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Iterator order; nothing runs if there are no callbacks.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "beforeunload" event

    private Callback beforeunloadHandler;
    /**
     * beforeunloadEvent under "beforeunload". Removal while the gate answers false keeps the
     * callback registered.
     */
    public final ChangeEvent<Callback> beforeunloadEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "beforeunload")) {
                HtmlElement.this.addHandler("beforeunload", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "beforeunload")) {
                HtmlElement.this.removeHandler("beforeunload", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned while HtmlElement's fields are initialized.
            beforeunloadHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // A throwing callback stops the fan-out.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "hashchange" event

    private Callback hashchangeHandler;
    /**
     * hashchangeEvent under "hashchange". Example: with the gate open, add(cb) becomes
     * addHandler("hashchange", cb, false).
     */
    public final ChangeEvent<Callback> hashchangeEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "hashchange")) {
                HtmlElement.this.addHandler("hashchange", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "hashchange")) {
                HtmlElement.this.removeHandler("hashchange", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // hashchangeHandler is written only here.
            hashchangeHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Same sender and args for every callback.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "message" event

    private Callback messageHandler;
    /**
     * messageEvent uses "message" for the gate and for both handler calls.
     */
    public final ChangeEvent<Callback> messageEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "message")) {
                HtmlElement.this.addHandler("message", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "message")) {
                HtmlElement.this.removeHandler("message", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set during field initialization, before the constructor body.
            messageHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // If delegates is empty, the call does nothing.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "offline" event

    private Callback offlineHandler;
    /**
     * offlineEvent under "offline"; a refused name turns add and remove into no-ops.
     */
    public final ChangeEvent<Callback> offlineEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "offline")) {
                HtmlElement.this.addHandler("offline", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "offline")) {
                HtmlElement.this.removeHandler("offline", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // offlineHandler is assigned once for each element.
            offlineHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Calls each callback in iterator order.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "online" event

    private Callback onlineHandler;
    /**
     * onlineEvent under "online". With the gate open, remove(cb) becomes removeHandler("online",
     * cb, false).
     */
    public final ChangeEvent<Callback> onlineEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "online")) {
                HtmlElement.this.addHandler("online", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "online")) {
                HtmlElement.this.removeHandler("online", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written only by this initializer.
            onlineHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // An exception from a callback ends the loop early.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "pagehide" event

    private Callback pagehideHandler;
    /**
     * pagehideEvent gates on "pagehide" before every add and every remove.
     */
    public final ChangeEvent<Callback> pagehideEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "pagehide")) {
                HtmlElement.this.addHandler("pagehide", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "pagehide")) {
                HtmlElement.this.removeHandler("pagehide", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Set while pagehideEvent is constructed.
            pagehideHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each callback receives the caller's sender and args.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "pageshow" event

    private Callback pageshowHandler;
    /**
     * pageshowEvent under "pageshow". A Delegate of another type fails the cast in add or remove.
     */
    public final ChangeEvent<Callback> pageshowEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "pageshow")) {
                HtmlElement.this.addHandler("pageshow", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "pageshow")) {
                HtmlElement.this.removeHandler("pageshow", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // pageshowHandler is assigned here only.
            pageshowHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Nothing runs when delegates is empty.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "popstate" event

    private Callback popstateHandler;
    /**
     * popstateEvent under "popstate". Example: with the gate closed, add(cb) returns and the
     * handler table is unchanged.
     */
    public final ChangeEvent<Callback> popstateEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "popstate")) {
                HtmlElement.this.addHandler("popstate", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "popstate")) {
                HtmlElement.this.removeHandler("popstate", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Written during field initialization.
            popstateHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Iterator order, same arguments; a throwing callback stops the rest.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "storage" event

    private Callback storageHandler;
    /**
     * storageEvent uses "storage" for the gate and for both handler calls.
     */
    public final ChangeEvent<Callback> storageEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "storage")) {
                HtmlElement.this.addHandler("storage", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "storage")) {
                HtmlElement.this.removeHandler("storage", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // storageHandler is set once, here.
            storageHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Fans one call out to every delegate.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    // region The "unload" event

    private Callback unloadHandler;
    /**
     * unloadEvent under "unload", the last event region. It is gated, cast and forwarded exactly
     * like abortEvent.
     */
    public final ChangeEvent<Callback> unloadEvent = new ChangeEvent<Callback>() {
        public void addCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "unload")) {
                HtmlElement.this.addHandler("unload", callback, false);
            }
        }

        public void removeCallback(final Callback callback) {
            if (AppearanceContext.isAllowed(HtmlElement.this, "unload")) {
                HtmlElement.this.removeHandler("unload", callback, false);
            }
        }

        @Override
        public void remove(Delegate handler) {
            removeCallback((Callback) handler);
        }

        @Override
        public void add(Delegate handler) {
            addCallback((Callback) handler);
        }

        {
            // Assigned while unloadEvent is constructed. Like the other handler fields, it is
            // already set when the constructor body starts.
            unloadHandler = new Callback() {
                @Override
                public void invoke(Object sender, CallbackContext args) {
                    // Each callback gets the same sender and args; an exception from one ends the
                    // loop.
                    for (Iterator iterator = delegates.iterator(); iterator.hasNext(); ) {
                        Callback handler = (Callback) iterator.next();
                        handler.invoke(sender, args);
                    }
                }
            };
        }
    };

    // endregion

    private String eventType;
    /**
     * Created from the parent's NamespaceService during construction with this element as the
     * argument. Only the private setter below writes it.
     */
    private EventBindingSource sourceBinding;
    /**
     * Created right after sourceBinding, from the same service and with the same argument.
     */
    private EventBindingTarget targetBinding;

    /**
     * All field initializers, including every event object and its handler, have already run by
     * the time this body executes.
     */
    public HtmlElement(ElementContext parent) {
        // The cast throws ClassCastException for any ElementContext that is not a DocumentContext,
        // and it happens before anything else is set up.
        setOwnerNode((DocumentContext) parent);
        // Registers this element together with HtmlDocument.EventNames.allEventNames. Every event
        // object's add and remove later ask AppearanceContext.isAllowed about this same element.
        AppearanceContext.register(this, HtmlDocument.EventNames.allEventNames);
        // The service is read from parent directly, which is the same object the owner field now
        // holds. A null service makes the next line throw NullPointerException.
        NamespaceService service = parent.<NamespaceService>getService(NamespaceService.class);
        // The source binding is created first and the target binding second, each from the same
        // service with this element.
        setSourceBinding(service.createSourceBinding(this));
        setTargetBinding(service.createTargetBinding(this));
    }

    /**
     * Every service lookup goes to the owner context. After disposal, getOwnerNode() is null and
     * this throws NullPointerException.
     */
    public <TService extends IService> TService getService(Class<?> type) {
        return getOwnerNode().getService(type);
    }

    /**
     * Passes the call to the owner's dispatchSync and returns its int unchanged.
     */
    public int invokeMethod(Object that, int method, Object[] args) {
        DocumentContext context = getOwnerNode();
        return context.dispatchSync(that, method, args);
    }

    /**
     * Example: invokeMethod(x, 3) becomes dispatchSync(x, 3, null); no argument array is created.
     */
    public int invokeMethod(Object that, int method) {
        return invokeMethod(that, method, null);
    }

    /**
     * Hands the id to the owner's toggleMode and returns nothing.
     */
    public void invokeMethodById(int method) {
        DocumentContext context = getOwnerNode();
        context.toggleMode(method);
    }

    /**
     * The asynchronous counterpart of invokeMethod: the owner's dispatchAsync with the same three
     * arguments, and its int is returned.
     */
    public int invokeProperty(Object that, int method, Object[] args) {
        DocumentContext context = getOwnerNode();
        return context.dispatchAsync(that, method, args);
    }

    /**
     * Example: invokeProperty(x, 3) becomes dispatchAsync(x, 3, null).
     */
    public int invokeProperty(Object that, int method) {
        return invokeProperty(that, method, null);
    }

    /**
     * Hands the id to the owner's resetMode.
     */
    public void invokePropertyById(int method) {
        DocumentContext context = getOwnerNode();
        context.resetMode(method);
    }

    /**
     * Returns this element itself; getDocumentTarget and getEventSink do the same, so all three
     * roles are one object.
     */
    public EventTarget getEventTarget() {
        return this;
    }

    public EventTarget getDocumentTarget() {
        return this;
    }

    /**
     * Read from the owner on each call, not cached here.
     */
    public HtmlDocument2 getOwnerDocument() {
        return getOwnerNode().getDocument();
    }

    public EventSink getEventSink() {
        return this;
    }

    /**
     * Plain storage: eventType is null until setEventType is called, and nothing else in this
     * class reads it.
     */
    public String getEventType() {
        return eventType;
    }

    public void setEventType(String value) {
        eventType = value;
    }

    /**
     * Builds a new Selection on every call from the owner document's location href wrapped in a
     * Uri. Anything Uri does with a malformed href surfaces here.
     */
    public Selection createSelection() {
        return new Selection(new Uri(getOwnerNode().getDocument().getLocationHref()));
    }

    private void setSourceBinding(EventBindingSource value) {
        sourceBinding = value;
    }

    private void setTargetBinding(EventBindingTarget value) {
        targetBinding = value;
    }

    /**
     * Walks up from the owner, not from this element, until a context with no parent is found,
     * then returns that context's styles. Example: owner A whose parent B has no parent gives
     * B.getStyles(); an owner with no parent gives its own styles.
     */
    public EventTarget getRootTarget() {
        ElementContext root = getOwnerNode();
        while (root.getParent() != null) root = root.getParent();
        return root.getStyles();
    }

    /**
     * Looks only one level up. If the owner has no parent, the result is null rather than the
     * owner's own styles.
     */
    public DomNode getParentTarget() {
        ElementContext parent = getOwnerNode().getParent();
        return parent != null ? parent.getStyles() : null;
    }

    /**
     * Same lookup as getParentTarget, returned as an EventTarget.
     */
    public EventTarget getParentView() {
        ElementContext parent = getOwnerNode().getParent();
        return parent != null ? parent.getStyles() : null;
    }

    /**
     * Returns null on every call.
     */
    public Element2 getLayout() {
        return null;
    }

    /**
     * The value is discarded; no prefix is stored.
     */
    public void setPrefix(String value) {
    }

    /**
     * Answers false for every feature string, including null.
     */
    public boolean isSupported(String feature) {
        return false;
    }

    /**
     * Example: valueOrDefault("x", "y") gives "y"; valueOrDefault("x", null) gives Strings.EMPTY.
     */
    public String valueOrDefault(String value, String defaultValue) {
        // Only the second argument is used; a null default yields the empty string.
        return defaultValue != null ? defaultValue : Strings.EMPTY;
    }

    /**
     * alert (HTML, 8.8.1 simple dialogs): there is no user to show the message to, so nothing is
     * shown.
     */
    public void applyName(String message) {
    }

    /**
     * confirm (HTML, 8.8.1): a dialog that can't be shown gives false.
     */
    public boolean containsName(String message) {
        // message is not read.
        return false;
    }

    /**
     * prompt (HTML, 8.8.1): a dialog that can't be shown gives null.
     */
    public String resolve(String message, String defaultValue) {
        // Neither argument is read, and defaultValue is not returned either.
        return null;
    }

    /**
     * setTimeout (HTML, 8.6 timers): the handler is kept with its delay by the context's timers;
     * the handle returned names it.
     */
    public int insertItem(Object handler, int timeout) {
        // Makes the same call as invokeMethod(handler, timeout). For example, insertItem(h, 500)
        // becomes dispatchSync(h, 500, null), and that int is the handle returned.
        return getOwnerNode().dispatchSync(handler, timeout, null);
    }

    /**
     * clearTimeout: the timer of that handle is dropped.
     */
    public void deleteItem(int handle) {
        // Makes the same call as invokeMethodById(handle): the owner's toggleMode.
        getOwnerNode().toggleMode(handle);
    }

    /**
     * setInterval (HTML, 8.6): as setTimeout, with a timer that repeats.
     */
    public int addItem(Object handler, int timeout) {
        // Makes the same call as invokeProperty(handler, timeout). For example, addItem(h, 500)
        // becomes dispatchAsync(h, 500, null).
        return getOwnerNode().dispatchAsync(handler, timeout, null);
    }

    /**
     * clearInterval: the timer of that handle is dropped.
     */
    public void removeItem(int handle) {
        // Makes the same call as invokePropertyById(handle): the owner's resetMode.
        getOwnerNode().resetMode(handle);
    }

    /**
     * Disposing this element also disposes its owner context, so the owner's lifetime ends with
     * the element's.
     */
    @Override
    protected void disposeResources(boolean disposing) {
        // With disposing false, or once the owner is already null, nothing happens. A second call
        // therefore does no harm.
        if (disposing && getOwnerNode() != null) {
            DocumentContext tmp = getOwnerNode();
            // The field is cleared before tmp.dispose() runs. Any call back into this method
            // during that disposal then finds null and returns instead of disposing the owner
            // again.
            setOwnerNode(null);
            tmp.dispose();
        }
    }
}
