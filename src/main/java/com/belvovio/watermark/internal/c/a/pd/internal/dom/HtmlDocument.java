package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.c.a.pd.internal.encoding.HtmlName;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.MediaType;
import com.belvovio.watermark.internal.encoding.UTF8Encoding;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Settings shared by the HTML documents.
 */
public final class HtmlDocument {

    /**
     * The culture of numbers in style sheets and attributes: the invariant one.
     */
    public static final Locale defaultLocale = Locale.ROOT;

    /**
     * Turns the text of responses into bytes and back, and names the status of a successful one.
     */
    public static final DefaultHandler defaultHandler = new DefaultHandler();

    private HtmlDocument() {
    }

    /**
     * The document type definitions of HTML and XHTML by their public identifiers (HTML 4.01,
     * 7.2; XHTML 1.0, A; XHTML 1.1, A), and the ones the library carries with it.
     */
    public static final class DtdResolver {
        private static final String[][] SYSTEM_IDS = {
                {"-//W3C//DTD HTML 4.01//EN", "http://www.w3.org/TR/html4/strict.dtd"},
                {"-//W3C//DTD HTML 4.01 Transitional//EN", "http://www.w3.org/TR/html4/loose.dtd"},
                {"-//W3C//DTD HTML 4.01 Frameset//EN", "http://www.w3.org/TR/html4/frameset.dtd"},
                {"-//W3C//ENTITIES Latin1//EN//HTML", "http://www.w3.org/TR/html4/HTMLlat1.ent"},
                {"-//W3C//ENTITIES Symbols//EN//HTML", "http://www.w3.org/TR/html4/HTMLsymbol.ent"},
                {"-//W3C//ENTITIES Special//EN//HTML", "http://www.w3.org/TR/html4/HTMLspecial.ent"},
                {"-//W3C//DTD XHTML 1.0 Strict//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd"},
                {"-//W3C//DTD XHTML 1.0 Transitional//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd"},
                {"-//W3C//DTD XHTML 1.0 Frameset//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml1-frameset.dtd"},
                {"-//W3C//ENTITIES Latin 1 for XHTML//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml-lat1.ent"},
                {"-//W3C//ENTITIES Symbols for XHTML//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml-symbol.ent"},
                {"-//W3C//ENTITIES Special for XHTML//EN", "http://www.w3.org/TR/xhtml1/DTD/xhtml-special.ent"},
                {"-//W3C//DTD XHTML 1.1//EN", "http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd"}};

        private DtdResolver() {
        }

        /**
         * The system identifier of the definition that publicId names, or null where it names
         * none of them.
         */
        public static String getSystemId(String publicId) {
            if (publicId != null) {
                for (String[] entry : SYSTEM_IDS) {
                    if (entry[0].equals(publicId)) {
                        return entry[1];
                    }
                }
            }
            return null;
        }

        /**
         * The definition at systemId as the library carries it, or null where it carries none:
         * the library holds no definition files, so every one is read from where it stands.
         */
        public static com.belvovio.watermark.internal.c.a.s.internal.io.Stream openDtdResource(String systemId) {
            return null;
        }
    }

    /**
     * The text of the responses that the document's request handlers make: UTF-8, the
     * encoding the HTML standard uses by default.
     */
    public static final class DefaultHandler extends UTF8Encoding {
        DefaultHandler() {
        }

        public byte[] convert(String text) {
            return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
        }

        public String convert(byte[] data) {
            return data == null ? "" : new String(data, StandardCharsets.UTF_8);
        }

        /**
         * The reason phrase of status 200 (RFC 9110, 15.3.1).
         */
        public String getDefaultStatusText() {
            return "OK";
        }
    }

    /**
     * The media types of the documents and resources.
     */
    public static final class MimeTypes {
        public static final MediaType htmlMime = MediaType.parse("text/html");
        public static final MediaType xhtmlMime = MediaType.parse("application/xhtml+xml");
        public static final MediaType svgMime = MediaType.parse("image/svg+xml");
        public static final MediaType octetStreamMime = MediaType.parse("application/octet-stream");

        private MimeTypes() {
        }
    }

    /**
     * The names of the HTML elements that the document looks for, and the element categories of
     * the HTML standard (3.2.5.2 "Kinds of content") that the element names are registered from.
     */
    public static final class HtmlTags {
        public static final HtmlName headTag = HtmlName.lookup("head");
        public static final HtmlName baseTag = HtmlName.lookup("base");
        public static final HtmlName scriptTag = HtmlName.lookup("script");
        public static final HtmlName anchorTag = HtmlName.lookup("a");
        public static final HtmlName appletTag = HtmlName.lookup("applet");
        public static final HtmlName areaTag = HtmlName.lookup("area");
        public static final HtmlName audioTag = HtmlName.lookup("audio");
        public static final HtmlName bodyTag = HtmlName.lookup("body");
        public static final HtmlName brTag = HtmlName.lookup("br");
        public static final HtmlName buttonTag = HtmlName.lookup("button");
        public static final HtmlName canvasTag = HtmlName.lookup("canvas");
        public static final HtmlName dirTag = HtmlName.lookup("dir");
        public static final HtmlName embedTag = HtmlName.lookup("embed");
        public static final HtmlName fieldsetTag = HtmlName.lookup("fieldset");
        public static final HtmlName frameTag = HtmlName.lookup("frame");
        public static final HtmlName framesetTag = HtmlName.lookup("frameset");
        public static final HtmlName htmlTag = HtmlName.lookup("html");
        public static final HtmlName iframeTag = HtmlName.lookup("iframe");
        public static final HtmlName imgTag = HtmlName.lookup("img");
        public static final HtmlName inputTag = HtmlName.lookup("input");
        public static final HtmlName isindexTag = HtmlName.lookup("isindex");
        public static final HtmlName legendTag = HtmlName.lookup("legend");
        public static final HtmlName linkTag = HtmlName.lookup("link");
        public static final HtmlName mapTag = HtmlName.lookup("map");
        public static final HtmlName menuTag = HtmlName.lookup("menu");
        public static final HtmlName metaTag = HtmlName.lookup("meta");
        public static final HtmlName noscriptTag = HtmlName.lookup("noscript");
        public static final HtmlName objectTag = HtmlName.lookup("object");
        public static final HtmlName olTag = HtmlName.lookup("ol");
        public static final HtmlName optgroupTag = HtmlName.lookup("optgroup");
        public static final HtmlName optionTag = HtmlName.lookup("option");
        public static final HtmlName paramTag = HtmlName.lookup("param");
        public static final HtmlName selectTag = HtmlName.lookup("select");
        public static final HtmlName styleTag = HtmlName.lookup("style");
        public static final HtmlName svgTag = HtmlName.lookup("svg");
        public static final HtmlName templateTag = HtmlName.lookup("template");
        public static final HtmlName textareaTag = HtmlName.lookup("textarea");
        public static final HtmlName timeTag = HtmlName.lookup("time");
        public static final HtmlName titleTag = HtmlName.lookup("title");
        public static final HtmlName ulTag = HtmlName.lookup("ul");
        public static final HtmlName videoTag = HtmlName.lookup("video");

        private HtmlTags() {
        }

        public static final class TagGroups {
            /** Void elements (13.1.2): they have no end tag and no content. */
            public static final String[] voidElements = { "area", "base", "br", "col", "embed", "hr", "img", "input",
                    "link", "meta", "source", "track", "wbr" };
            /** Metadata content (3.2.5.2.1). */
            public static final String[] metadataElements = { "base", "link", "meta", "noscript", "script", "style",
                    "template", "title" };
            /** Sectioning content (3.2.5.2.3) and the sectioning roots. */
            public static final String[] sectioningElements = { "article", "aside", "nav", "section", "body",
                    "blockquote", "details", "dialog", "fieldset", "figure", "td" };
            /** The grouping content and other flow elements that are laid out as blocks (4.4). */
            public static final String[] blockElements = { "address", "div", "dl", "dd", "dt", "figcaption", "footer",
                    "h1", "h2", "h3", "h4", "h5", "h6", "header", "hgroup", "hr", "li", "main", "menu", "ol", "p", "pre",
                    "search", "ul", "html", "head" };
            /** Phrasing content (3.2.5.2.5) that is not listed in another group. */
            public static final String[] phrasingElements = { "abbr", "audio", "b", "bdi", "bdo", "br", "canvas", "cite",
                    "code", "data", "datalist", "dfn", "em", "i", "iframe", "img", "kbd", "map", "mark", "math", "meter",
                    "picture", "progress", "q", "ruby", "s", "samp", "slot", "small", "span", "strong", "sub", "sup",
                    "svg", "time", "u", "var", "video", "wbr" };
            /** Edits (4.7). */
            public static final String[] editElements = { "ins", "del" };
            /** Hyperlink elements (4.6.1). */
            public static final String[] hyperlinkElements = { "a", "area" };
            /** Tabular data (4.9). */
            public static final String[] tableElements = { "table", "caption", "colgroup", "col", "tbody", "thead",
                    "tfoot", "tr", "td", "th" };
            /** Forms (4.10). */
            public static final String[] formElements = { "form", "label", "input", "button", "select", "datalist",
                    "optgroup", "option", "textarea", "output", "progress", "meter", "fieldset", "legend" };
            /** Scripting (4.12). */
            public static final String[] scriptElements = { "script", "noscript", "template", "slot", "canvas" };

            private TagGroups() {
            }
        }
    }

    /**
     * The event names that event handlers are defined for (W3C HTML 5, 6.1.5.2 "Event handlers on
     * elements, Document objects, and Window objects"): the GlobalEventHandlers names, the
     * WindowEventHandlers names, and both together for a window.
     */
    public static final class EventNames {
        public static final String[] globalEventNames = { "abort", "blur", "cancel", "canplay", "canplaythrough",
                "change", "click", "close", "contextmenu", "cuechange", "dblclick", "drag", "dragend", "dragenter",
                "dragexit", "dragleave", "dragover", "dragstart", "drop", "durationchange", "emptied", "ended",
                "error", "focus", "input", "invalid", "keydown", "keypress", "keyup", "load", "loadeddata",
                "loadedmetadata", "loadstart", "mousedown", "mouseenter", "mouseleave", "mousemove", "mouseout",
                "mouseover", "mouseup", "mousewheel", "pause", "play", "playing", "progress", "ratechange", "reset",
                "resize", "scroll", "seeked", "seeking", "select", "show", "stalled", "submit", "suspend",
                "timeupdate", "toggle", "volumechange", "waiting" };
        public static final String[] windowEventNames = { "afterprint", "beforeprint", "beforeunload", "hashchange",
                "message", "offline", "online", "pagehide", "pageshow", "popstate", "storage", "unload" };
        public static final String[] allEventNames = concat(globalEventNames, windowEventNames);

        private EventNames() {
        }

        private static String[] concat(String[] first, String[] second) {
            String[] all = java.util.Arrays.copyOf(first, first.length + second.length);
            System.arraycopy(second, 0, all, first.length, second.length);
            return all;
        }
    }
}
