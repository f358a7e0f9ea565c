/*
 * Reads and writes an element that holds a list of script children and at most one event-listeners
 * child. When parsing from an XmlReader, parseContent walks the child nodes until it reaches this
 * element's own end tag, builds a ScriptParser for each script child, keeps one EventListeners,
 * and skips anything else. writeElement then emits the scripts in the order they were read,
 * followed by the event listeners if there are any. The scripts list is created in initDefaults,
 * and parseContent relies on it already existing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;

import java.util.Iterator;

public class ScriptsElement extends XmlElementBase {
    /**
     * Holds every script child in document order; duplicates are all kept, and it is never null
     * once initDefaults has run.
     */
    private ResizableList<ScriptParser> scripts;
    /**
     * Stays null unless an event-listeners child was read; if several appear, each one replaces
     * the last, so only the final one survives.
     */
    private EventListeners eventListeners;
    private ScriptParser.AnyElementContent addScriptDelegate;
    private ScriptParser.TextContent appendScriptDelegate;
    private EventListeners.EventListenerFactory addEventListenersDelegate;
    private EventListeners.EventListenerBase setEventListenersDelegate;

    @Override
    protected void parseContent(XmlReader xr) {
        // Captured before the loop so it can stop at the end tag that carries this element's own
        // local name.
        String localName = xr.getLocalName();
        readAttributes(xr);
        // A self-closing element has no children, so parsing ends after the attributes are
        // handled.
        if (xr.isEmptyElement()) {
            return;
        }

        // Set after skipElement, so the next pass checks the node the reader now sits on with
        // isEnd and, through short-circuit evaluation, does not call hasNext first.
        boolean continueRead = false;
        while ((continueRead && !xr.isEnd()) || (xr.hasNext())) {
            continueRead = false;
            // node type 15 is the end element, 1 is a start element
            if (xr.getNodeType() == 15 && StringHelper.equals(xr.getLocalName(), localName)) {
                break;
            }
            if (xr.getNodeType() == 1) {
                // Indices follow the order of elementNames: 0 is script and 1 is event-listeners;
                // any other name, or an unknown one, falls to default.
                switch (elementNames.indexOf(xr.getLocalName())) {
                    case 0:
                        // The ScriptParser constructor consumes the child from the reader, and the
                        // loop then moves on with hasNext.
                        ScriptParser script = new ScriptParser(xr);
                        scripts.addItem(script);
                        break;
                    case 1:
                        eventListeners = new EventListeners(xr);
                        break;
                    default:
                        // Unrecognised children are skipped whole, so their content is dropped and
                        // is not written back out.
                        xr.skipElement();
                        continueRead = true;
                        break;
                }
            }
        }
    }

    private void readAttributes(XmlReader xr) {
    }

    public ScriptsElement(XmlReader xr) {
        initFromReader(xr);
    }

    public ScriptsElement() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
        // Creates the list that parseContent appends to; without it, the first script child would
        // fail on addItem.
        scripts = new ResizableList<ScriptParser>();
    }


    @Override
    protected void initDelegates() {
        // Each delegate only reports a fixed identifier string, and these fields are not read
        // anywhere in this class.
        addScriptDelegate = new ScriptParser.AnyElementContent() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ScriptsElementData.AddScriptInternal()";
            }
        };
        appendScriptDelegate = new ScriptParser.TextContent() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ScriptsElementData.AppendScriptInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ScriptElementData)";
            }
        };
        addEventListenersDelegate = new EventListeners.EventListenerFactory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ScriptsElementData.AddEventListenersInternal()";
            }
        };
        setEventListenersDelegate = new EventListeners.EventListenerBase() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_ScriptsElementData.SetEventListenersInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfoffice_CT_EventListenersElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter xw, String localName) {
        // Only the outer element uses the caller's prefix and name; the children below always use
        // the office prefix.
        xw.writeStartElement(prefix, localName, null);
        {
            Iterator iterator = scripts.iterator();
            try {
                while (iterator.hasNext()) {
                    ScriptParser script = (ScriptParser) iterator.next();
                    script.writeElement("office", xw, "script");
                }
            } finally {
                // Disposes the iterator in a finally block when it implements Disposable, so this
                // happens even if writing a script throws.
                if (TypeUtils.isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
        }

        // The event-listeners element is written only when one was parsed or assigned.
        if (eventListeners != null) {
            eventListeners.writeElement("office", xw, "event-listeners");
        }

        xw.writeEndElement();
    }

    /**
     * The order of these names fixes the case numbers used in parseContent.
     */
    private static final NameTable elementNames = new NameTable("script", "event-listeners");

    public static abstract class EventListenersDelegate extends Delegate {
    }

    public static abstract class ScriptsDelegate extends Delegate {
    }
}
