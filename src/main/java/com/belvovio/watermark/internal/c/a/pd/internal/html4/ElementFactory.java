/*
 * Builds DOM element objects for HTML tag names, hands attribute and handler creation to a wrapped
 * ChangeDispatcher, and builds event listeners itself. createElement upper-cases the local name
 * and looks up its position in a fixed name table. It switches on that index to pick a concrete
 * element class, and any name without a matching case gets a default element. createAttribute and
 * createHandler forward to the dispatcher given at construction. The two listener factories find
 * an ElementContext from the node and wrap it together with the node and the code or value. The
 * only instance state is that dispatcher, which is assigned once; the name table is a static
 * constant.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html4;

import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ChangeDispatcher;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlAddressElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlAnchorElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlAppletElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.AreaElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlBaseElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HTMLBaseFontElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Body;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlBrElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Button;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Canvas;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlDefaultElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlDefinitionListElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlDirectoryElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Div;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlFieldSetElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlFontElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Form;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlFrameElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlFrameSetElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlHeadElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlHeadingElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlHrElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlHtmlElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlIFrameElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlImageElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlInputElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLabelElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlLegendElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLinkElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlListItemElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMapElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMetaElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlModElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlNoScriptElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.ObjectElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OptGroupElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OptionElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OListElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlParagraphElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlParamElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlPreElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlQuoteElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.ScriptElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.SelectElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlSourceElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableCaptionElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableCellElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableColElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlTableRowElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.TableSection;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlTemplateElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.TextArea;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlTitleElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlUListElement;
import com.belvovio.watermark.internal.html.events.HtmlElement;
import com.belvovio.watermark.internal.pdf.internal.listeners.RawCodeListener;
import com.belvovio.watermark.internal.pdf.internal.listeners.ValueChangeListener;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html5.HtmlAudioElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html5.HtmlEmbedElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html5.HtmlSvgElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html5.HtmlTimeElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html5.HtmlVideoElement;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;

/**
 * Implements ChangeDispatcher itself while holding a second ChangeDispatcher, so callers get
 * element and listener construction from this class and attribute and handler construction from
 * the wrapped instance through one interface.
 */
public class ElementFactory extends ServiceBase implements ChangeDispatcher, Slot {

    /**
     * Set only in the constructor and read only through getDispatcher. It is not checked for null,
     * so a null here only shows up as a NullPointerException on the first createAttribute or
     * createHandler call.
     */
    private final ChangeDispatcher dispatcher;

    // The index of a tag name in this list selects the element class built in createElement.
    private static final NameTable TAG_NAMES = new NameTable("A", "ADDRESS", "APPLET", "AREA", "BASE", "BASEFONT", "BODY", "BR", "BUTTON", "CANVAS", "DIR", "DIV",
            "DL", "FIELDSET", "FONT", "FORM", "FRAME", "FRAMESET", "HEAD", "H1", "H2", "H3", "H4", "H5", "H6", "HR", "HTML", "IFRAME", "IMG", "INPUT", "LABEL", "LEGEND",
            "LI", "LINK", "MAP", "META", "INS", "DEL", "OBJECT", "OL", "OPTGROUP", "OPTION", "P", "PARAM", "PRE", "Q", "SCRIPT", "NOSCRIPT", "SELECT", "STYLE", "CAPTION",
            "TH", "TD", "COL", "TABLE", "TR", "TBODY", "THEAD", "TFOOT", "TEXTAREA", "UL", "TIME", "AUDIO", "VIDEO", "SVG", "EMBED", "TITLE", "TEMPLATE", "EM", "STRONG",
            "DFN", "CODE", "SAMP", "KBD", "VAR", "CITE", "ABBR", "ACRONYM", "WBR", "DD", "DT", "NOFRAMESET", "SPAN", "B", "I", "U", "BLOCKQUOTE");

    /**
     * Stores the dispatcher without copying or validating it; the element table is static and
     * needs no per-instance setup.
     */
    public ElementFactory(ChangeDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Only the local name of qualifiedName takes part in the lookup, so any namespace part is
     * ignored. The same qualifiedName and owner document are passed unchanged to whichever
     * constructor is chosen. qualifiedName must be non-null, because getLocalName is called on it
     * at once. A new element object is returned on every call; nothing is cached or reused.
     */
    public Element2 createElement(QualifiedName qualifiedName, HtmlDocument2 ownerDocument) {
        // Upper-casing makes the match case-insensitive against the all-upper-case table. For
        // example, "td", "Td" and "TD" all become "TD", which sits at index 52 and builds an
        // HtmlTableCellElement.
        String tagName = Strings.toUpperInvariant(qualifiedName.getLocalName());

        // Dispatch depends entirely on a name's position in TAG_NAMES. Any value with no case
        // label, including whatever indexOf returns for a name missing from the table, falls
        // through to the default branch.
        switch (TAG_NAMES.indexOf(tagName)) {
            // Each case number must stay aligned with the TAG_NAMES order. For example, inserting
            // a new name before "DIV" would move DIV from index 11 to 12, and "div" would then
            // build an HtmlDefinitionListElement.
            case 0:
                return new HtmlAnchorElement(qualifiedName, ownerDocument);
            case 1:
                return new HtmlAddressElement(qualifiedName, ownerDocument);
            case 2:
                return new HtmlAppletElement(qualifiedName, ownerDocument);
            case 3:
                return new AreaElement(qualifiedName, ownerDocument);
            case 4:
                return new HtmlBaseElement(qualifiedName, ownerDocument);
            case 5:
                return new HTMLBaseFontElement(qualifiedName, ownerDocument);
            case 6:
                return new Body(qualifiedName, ownerDocument);
            case 7:
                return new HtmlBrElement(qualifiedName, ownerDocument);
            case 8:
                return new Button(qualifiedName, ownerDocument);
            case 9:
                return new Canvas(qualifiedName, ownerDocument);
            case 10:
                return new HtmlDirectoryElement(qualifiedName, ownerDocument);
            case 11:
                return new Div(qualifiedName, ownerDocument);
            case 12:
                return new HtmlDefinitionListElement(qualifiedName, ownerDocument);
            case 13:
                return new HtmlFieldSetElement(qualifiedName, ownerDocument);
            case 14:
                return new HtmlFontElement(qualifiedName, ownerDocument);
            case 15:
                return new Form(qualifiedName, ownerDocument);
            case 16:
                return new HtmlFrameElement(qualifiedName, ownerDocument);
            case 17:
                return new HtmlFrameSetElement(qualifiedName, ownerDocument);
            case 18:
                return new HtmlHeadElement(qualifiedName, ownerDocument);
            // Indices 19 to 24 are H1 through H6, and all six share one class. The heading level
            // is therefore not encoded in the class; only the qualified name passed in tells them
            // apart.
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                return new HtmlHeadingElement(qualifiedName, ownerDocument);
            case 25:
                return new HtmlHrElement(qualifiedName, ownerDocument);
            case 26:
                return new HtmlHtmlElement(qualifiedName, ownerDocument);
            case 27:
                return new HtmlIFrameElement(qualifiedName, ownerDocument);
            case 28:
                return new HtmlImageElement(qualifiedName, ownerDocument);
            case 29:
                return new HtmlInputElement(qualifiedName, ownerDocument);
            case 30:
                return new HtmlLabelElement(qualifiedName, ownerDocument);
            case 31:
                return new HtmlLegendElement(qualifiedName, ownerDocument);
            case 32:
                return new HtmlListItemElement(qualifiedName, ownerDocument);
            case 33:
                return new HtmlLinkElement(qualifiedName, ownerDocument);
            case 34:
                return new HtmlMapElement(qualifiedName, ownerDocument);
            case 35:
                return new HtmlMetaElement(qualifiedName, ownerDocument);
            // INS (36) and DEL (37) share one class, so an INS element and a DEL element differ
            // only in the qualified name they carry.
            case 36:
            case 37:
                return new HtmlModElement(qualifiedName, ownerDocument);
            case 38:
                return new ObjectElement(qualifiedName, ownerDocument);
            case 39:
                return new OListElement(qualifiedName, ownerDocument);
            case 40:
                return new OptGroupElement(qualifiedName, ownerDocument);
            case 41:
                return new OptionElement(qualifiedName, ownerDocument);
            case 42:
                return new HtmlParagraphElement(qualifiedName, ownerDocument);
            case 43:
                return new HtmlParamElement(qualifiedName, ownerDocument);
            case 44:
                return new HtmlPreElement(qualifiedName, ownerDocument);
            case 45:
                return new HtmlQuoteElement(qualifiedName, ownerDocument);
            case 46:
                return new ScriptElement(qualifiedName, ownerDocument);
            case 47:
                return new HtmlNoScriptElement(qualifiedName, ownerDocument);
            case 48:
                return new SelectElement(qualifiedName, ownerDocument);
            case 49:
                return new HtmlSourceElement(qualifiedName, ownerDocument);
            case 50:
                return new HtmlTableCaptionElement(qualifiedName, ownerDocument);
            // TH (51) and TD (52) both become table cells, and the qualified name is the only
            // thing distinguishing a header cell from a data cell.
            case 51:
            case 52:
                return new HtmlTableCellElement(qualifiedName, ownerDocument);
            case 53:
                return new HtmlTableColElement(qualifiedName, ownerDocument);
            case 54:
                return new HtmlTableElement(qualifiedName, ownerDocument);
            case 55:
                return new HtmlTableRowElement(qualifiedName, ownerDocument);
            // TBODY (56), THEAD (57) and TFOOT (58) all map to TableSection, so the section kind
            // again lives only in the qualified name.
            case 56:
            case 57:
            case 58:
                return new TableSection(qualifiedName, ownerDocument);
            case 59:
                return new TextArea(qualifiedName, ownerDocument);
            case 60:
                return new HtmlUListElement(qualifiedName, ownerDocument);
            case 61:
                return new HtmlTimeElement(qualifiedName, ownerDocument);
            case 62:
                return new HtmlAudioElement(qualifiedName, ownerDocument);
            case 63:
                return new HtmlVideoElement(qualifiedName, ownerDocument);
            case 64:
                return new HtmlSvgElement(qualifiedName, ownerDocument);
            case 65:
                return new HtmlEmbedElement(qualifiedName, ownerDocument);
            case 66:
                return new HtmlTitleElement(qualifiedName, ownerDocument);
            case 67:
                return new HtmlTemplateElement(qualifiedName, ownerDocument);
            // Indices 68 through 86 run from EM to BLOCKQUOTE, including SPAN at 82, and all build
            // a DocumentInfo rather than the default element. A name appended after BLOCKQUOTE
            // would get index 87 and fall to default unless a case is added for it.
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
                return new DocumentInfo(qualifiedName, ownerDocument);
            // Reached for every upper-cased name that is not listed in TAG_NAMES, such as
            // "ARTICLE" or "SECTION". It is also reached for any listed name whose index has no
            // case label above. Element creation therefore never returns null from this switch.
            default:
                return new HtmlDefaultElement(qualifiedName, ownerDocument);
        }
    }

    /**
     * No local logic is applied; the result and any failure come straight from the wrapped
     * dispatcher.
     */
    public Attribute createAttribute(QualifiedName qualifiedName, HtmlDocument2 ownerDocument) {
        return getDispatcher().createAttribute(qualifiedName, ownerDocument);
    }

    /**
     * Left to the dispatcher, as createAttribute is.
     */
    public com.belvovio.watermark.internal.c.a.pd.internal.elements.Element2 createHandler(Element2 owner, String source) {
        // The return type is the Element2 from the elements package, not the dom Element2 imported
        // at the top and used for the owner parameter. That is why it is written with its full
        // package name.
        return getDispatcher().createHandler(owner, source);
    }

    /**
     * The node is cast to Node2 without a check, so any other DomNode type passed here fails with
     * a ClassCastException. Unlike createValueChangeListener, this method has no HtmlElement
     * fallback.
     */
    public EventListener createRawCodeListener(DomNode node, String code) {
        // The listener is bound to the context of the node's owner document, read at creation
        // time, together with the node itself and the raw code string as given.
        return new RawCodeListener(((Node2) node).getOwnerDocument().getContext(), node, code);
    }

    /**
     * Builds a listener that carries a PropertyValue instead of a code string. The ElementContext
     * is chosen by the node's type, as shown below.
     */
    public EventListener createValueChangeListener(DomNode node, PropertyValue value) {
        // Node2 instances reach the context through their owner document; any other node is an HtmlElement.
        ElementContext context = (TypeConverter.isInstanceOf(node, Node2.class))
                ? ((Node2) node).getOwnerDocument().getContext()
                : ((HtmlElement) node).getOwnerNode();
        // The same context, node and value are handed to the listener constructor in that order,
        // mirroring how createRawCodeListener passes context, node and code.
        return new ValueChangeListener(context, node, value);
    }

    /**
     * The single read point for the wrapped dispatcher, used by both forwarding methods.
     */
    private ChangeDispatcher getDispatcher() {
        return dispatcher;
    }
}
