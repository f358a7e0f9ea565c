/*
 * Builds a small html, body and p tree by hand through a DocumentContext that has only the text
 * and change services registered, then checks lookup by id and the order in which an event reaches
 * capturing, target and bubbling listeners.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.CommentImpl;
import com.belvovio.watermark.internal.vendor.library.pd.internal.defaultservices.TextImpl;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.TextService;
import org.junit.jupiter.api.Test;

class HtmlDocument2Test {

    /**
     * Each test calls createDocument, which reassigns these three fields, so a test can reach the
     * nodes it just built.
     */
    private Element2 html;
    private Element2 body;
    private Element2 paragraph;

    private HtmlDocument2 createDocument() {
        // Only the DOM services: the default set also asks for the screen size, which a headless JDK refuses.
        DocumentContext context = new DocumentContext(new ServiceContainer() {
            @Override
            protected void registerServices() {
                getServices().register(new TextImpl(), TextService.class);
                getServices().register(new CommentImpl(), ChangeDispatcher.class);
            }
        });
        HtmlDocument2 document = context.getDomFactory().createDocument("http://www.w3.org/1999/xhtml", "", null);
        context.setDocument(document);
        html = document.createElement("html");
        document.appendChild(html);
        body = document.createElement("body");
        html.appendChild(body);
        paragraph = document.createElement("p");
        // getElementById in the first test looks up this id.
        paragraph.setAttribute("id", "target");
        body.appendChild(paragraph);
        return document;
    }

    @Test
    void findsElementById() {
        HtmlDocument2 document = createDocument();

        assertSame(paragraph, document.getElementById("target"));
    }

    @Test
    void dispatchesCaptureDownThenTargetThenBubbleUp() {
        HtmlDocument2 document = createDocument();
        StringBuilder log = new StringBuilder();
        // The listener logs each node's name and the event phase: 1 for capturing, 2 at the
        // target, 3 for bubbling.
        EventListener listener = c -> log.append(((Node2) c.getCurrentNode()).getNodeName()).append(c.getPhase()).append(' ');
        html.addEventListener("ping", listener, true);
        body.addEventListener("ping", listener, true);
        // The paragraph is the target, so its listener fires in phase 2 even though it is
        // registered as non-capturing.
        paragraph.addEventListener("ping", listener);
        body.addEventListener("ping", listener);
        html.addEventListener("ping", listener);

        CallbackContext event = document.createEvent("Event");
        // The first true makes the event bubble, so the non-capturing listeners on body and html
        // run as well.
        event.initEvent("ping", true, true);
        paragraph.dispatchEvent(event);

        // Capturing listeners run from the root down (html, then body), then the target's
        // listener, then the bubbling listeners from the parent upward.
        assertEquals("html1 body1 p2 body3 html3 ", log.toString());
    }
}
