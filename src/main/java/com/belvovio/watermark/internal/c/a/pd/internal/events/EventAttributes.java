/*
 * Answers whether an event name has an "on..." content attribute on an element. The name is
 * lower-cased in the root locale and looked up in one fixed set of event names, the same set for
 * every element.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.events;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;

/**
 * The event handler content attributes of elements (HTML, 8.1.8.2): the events whose "on..."
 * attributes an element takes.
 */
public final class EventAttributes {
    /**
     * The names are stored in lower case, so a lookup of "Click" or "CLICK" matches "click". The
     * set is built once when the class loads and is only read after that.
     */
    private static final java.util.Set<String> globalEvents = new java.util.HashSet<String>(java.util.Arrays.asList(
            "abort", "auxclick", "beforeinput", "beforematch", "beforetoggle", "blur", "cancel", "canplay",
            "canplaythrough", "change", "click", "close", "contextlost", "contextmenu", "contextrestored",
            "copy", "cuechange", "cut", "dblclick", "drag", "dragend", "dragenter", "dragleave", "dragover",
            "dragstart", "drop", "durationchange", "emptied", "ended", "error", "focus", "formdata", "input",
            "invalid", "keydown", "keypress", "keyup", "load", "loadeddata", "loadedmetadata", "loadstart",
            "mousedown", "mouseenter", "mouseleave", "mousemove", "mouseout", "mouseover", "mouseup", "paste",
            "pause", "play", "playing", "progress", "ratechange", "reset", "resize", "scroll", "scrollend",
            "securitypolicyviolation", "seeked", "seeking", "select", "slotchange", "stalled", "submit",
            "suspend", "timeupdate", "toggle", "volumechange", "waiting", "wheel"));

    private EventAttributes() {
    }

    /**
     * The element argument is not read, so the answer depends on the name alone. A null name gives
     * false rather than throwing.
     */
    public static boolean isEventAttribute(Element2 element, String eventName) {
        return eventName != null && globalEvents.contains(eventName.toLowerCase(java.util.Locale.ROOT));
    }
}
