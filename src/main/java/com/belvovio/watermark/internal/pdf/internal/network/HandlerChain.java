/*
 * Keeps UriHandlers in an ordered collection and dispatches an exchange to the first one that
 * accepts it. Every insert, including one made through the base insertItem, goes through
 * insertHandler, which gives the handler a reference back to this chain before storing it. runFrom
 * scans forward from a start point. A handler accepts when it has no matchers or when any one of
 * its matchers matches, and only that one handler is called per scan.
 */
package com.belvovio.watermark.internal.pdf.internal.network;

import com.belvovio.watermark.internal.pdf.internal.collections.ItemCollection;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

public class HandlerChain extends ItemCollection {

    public void insertHandler(int index, UriHandler handler) {
        ((UriHandler)handler).setChain(this);
        super.insertItem(index, handler);
    }

    public void run(Exchange exchange) {
        runFrom(exchange, null);
    }

    // Hands the exchange to the first handler after the given one whose matchers accept it
    public void runFrom(Exchange exchange, UriHandler handler) {
        // A null handler starts the scan at index 0; otherwise it starts just after the handler's
        // position. For handlers [A, B, C], runFrom(e, A) tests B and then C. A handler that is
        // not in this chain ends the call with nothing processed.
        int index = 0;
        if (handler != null) {
            index = indexOfItem(handler);
            if (index == -1) {
                return;
            }
            index++;
        }

        for (int i = index; i < size(); i++) {
            UriHandler item = (UriHandler)get_Item(i);
            boolean flag = false;
            // A handler with no matchers accepts every exchange.
            if (item.getMatchers().size() == 0) {
                flag = true;
            } else {
                Iterator iterator = item.getMatchers().iterator();
                try {
                    while (iterator.hasNext()) {
                        if (((Matcher)iterator.next()).matches(exchange)) {
                            flag = true;
                            break;
                        }
                    }
                } finally {
                    if (TypeConverter.isInstanceOf(iterator, Disposable.class)) {
                        ((Disposable)iterator).dispose();
                    }
                }
            }

            if (flag) {
                item.process(exchange);
                // Stops after the first accepting handler. If no handler accepts, the exchange is
                // left as it was.
                break;
            }
        }
    }

    @Override
    public void insertItem(int index, Object item) {
        insertHandler(index, (UriHandler)item);
    }
}
