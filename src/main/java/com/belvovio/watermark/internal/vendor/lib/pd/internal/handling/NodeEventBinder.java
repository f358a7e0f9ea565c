/*
 * Routes events raised on a node's named event fields to relays kept by the EventDispatcher
 * service found in the binder's context. Each attach method registers an anonymous handler on one
 * event of the given node, and each detach method passes a newly built handler for the same field
 * to EventDelegates.detach. When a handler runs, it asks the context for the dispatcher, asks the
 * dispatcher for the relay keyed by a node and the captured event id, and raises the event
 * arguments on that relay. Both lookups happen each time the event fires rather than at binding
 * time, so the context must hold an EventDispatcher service whenever a bound event is raised.
 */
package com.belvovio.watermark.internal.vendor.lib.pd.internal.handling;

import com.belvovio.watermark.internal.vendor.lib.pd.internal.dispatch.EventDispatcher;
import com.belvovio.watermark.internal.system.EventArgs;
import com.belvovio.watermark.internal.system.EventHandler;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.ms.System.EventDelegates;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.nodes.Node;
import com.belvovio.watermark.internal.vendor.lib.pd.internal.values.EventId;

// Paired helpers that attach and detach handlers on a node's events; each handler
// forwards the raised event to the relay the EventDispatcher service keeps for the node.
public class NodeEventBinder extends EventBinderBase<Node> {

    // Detach variants resolve the node to relay for from the binder's context, not from the argument.
    private void detachAlphaRelay(Node node, EventId eventId) {
        // A new handler object is created for this call; whether it matches a handler added
        // earlier is decided inside EventDelegates.detach, not here.
        EventDelegates.detach(node.alphaEvent, new EventHandler() {
            // When run, this handler reads the node from getCurrentNode() at firing time and casts
            // it to Node, so a current node of another type throws ClassCastException here.
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * The handler closes over the node and eventId arguments, so its relay key is fixed at attach
     * time: for node N and id E, each beta firing becomes getRelay(N, E).raise(args).
     */
    private void attachBetaRelay(Node node, EventId eventId) {
        // Each call builds a distinct anonymous handler, so calling this twice for one node hands
        // EventDelegates two separate handler objects.
        EventDelegates.attach(node.betaEvent, new EventHandler() {
            // The handler reaches the binder through NodeEventBinder.this and calls getContext()
            // when the event fires, so a context swapped after attaching is the one consulted.
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * In the detach methods the node argument only selects which event field to detach from; the
     * relay inside the handler is keyed by the context's current node.
     */
    private void detachBetaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.betaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * The args object from the event is handed unchanged to the relay, and the sender parameter is
     * not used.
     */
    private void attachGammaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.gammaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * The relay key here differs from the attach handler's: for the same eventId E, attach uses
     * (argument node, E) while this handler uses (current node, E), and the two name different
     * relays whenever the current node is another node.
     */
    private void detachGammaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.gammaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * eventId is captured as an effectively final parameter, so one attach call binds one event
     * field to exactly one id; binding deltaEvent to a second id takes another call.
     */
    private void attachDeltaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.deltaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * Like the other detach methods, eventId only reaches the handler body; EventDelegates
     * receives the handler object and the deltaEvent field.
     */
    private void detachDeltaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.deltaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * If getRelay returns null for the captured pair, the raise call throws NullPointerException
     * while epsilonEvent is being invoked.
     */
    private void attachEpsilonRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.epsilonEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * Both casts in this handler run on each invocation, so a context that stops returning an
     * EventDispatcher fails only when the event fires, not when this method is called.
     */
    private void detachEpsilonRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.epsilonEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * While registered on zetaEvent, this handler holds references to the node argument and to the
     * enclosing binder.
     */
    private void attachZetaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.zetaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * The zeta detach handler mirrors the alpha one field for field; only the event being detached
     * from changes.
     */
    private void detachZetaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.zetaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * Eta binding follows the beta pattern: the dispatcher is fetched by class from the context
     * and the relay by (node, eventId).
     */
    private void attachEtaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.etaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * getCurrentNode() is read inside invoke, not when this method is called, so the node bound at
     * detach time plays no part in the relay key.
     */
    private void detachEtaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.etaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * Theta binding captures the node argument; unlike the detach handlers, it does not consult
     * the context's current node.
     */
    private void attachThetaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.thetaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * Removal for thetaEvent passes EventDelegates a handler built in the same form as the other
     * detach handlers.
     */
    private void detachThetaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.thetaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * Iota binding forwards each firing to the relay for the captured node and id without
     * filtering on sender or args.
     */
    private void attachIotaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.iotaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * The cast of getCurrentNode() to Node happens on each firing of this handler, not when
     * detaching.
     */
    private void detachIotaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.iotaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * Kappa binding repeats the attach form; the relay object is not cached, so getRelay is called
     * again on each firing.
     */
    private void attachKappaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.kappaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * The kappa detach handler uses the current-node key like the other detach methods.
     */
    private void detachKappaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.kappaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * Lambda binding keeps the node argument inside the handler for as long as the handler stays
     * on lambdaEvent.
     */
    private void attachLambdaRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.lambdaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * This method's node argument only selects lambdaEvent; it plays no part in the relay lookup.
     */
    private void detachLambdaRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.lambdaEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * Mu binding uses the same (node, eventId) relay key form as the other attach methods.
     */
    private void attachMuRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.muEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }

    /**
     * The mu detach handler mirrors the other detach handlers, keying the relay by the current
     * node.
     */
    private void detachMuRelay(Node node, EventId eventId) {
        EventDelegates.detach(node.muEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class))
                        .getRelay((Node) NodeEventBinder.this.getContext()
                        .getCurrentNode(), eventId).raise(args);
            }
        });
    }

    /**
     * Nu binding follows the beta pattern, with the node and eventId arguments captured for the
     * relay lookup.
     */
    private void attachNuRelay(Node node, EventId eventId) {
        EventDelegates.attach(node.nuEvent, new EventHandler() {
            @Override
            public void invoke(Object sender, EventArgs args) {
                ((EventDispatcher) NodeEventBinder.this.getContext()
                        .getService(EventDispatcher.class)).getRelay(node, eventId).raise(args);
            }
        });
    }
}
