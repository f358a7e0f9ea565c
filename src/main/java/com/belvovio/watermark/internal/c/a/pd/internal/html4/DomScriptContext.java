/*
 * Gives script engines access to DOM objects: DomScriptContext builds a ScriptEngine for each
 * element context and maps DOM implementation types to the JavaScript interface names that scripts
 * see. createScriptingService fills the engine with a NodeBinding for the target, each
 * ScriptHandler from the target's AttributeService feature and the target element's cache result.
 * It then publishes a DocumentBinding as the target's ScriptBinding feature. assignValue reads
 * through that feature, so createScriptingService must run for a context first. DomTypeMapper
 * names a DOM object by exact type first and then by the latest registered type it is assignable
 * to, so the order of its registrations matters.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html4;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Type;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;

import com.belvovio.watermark.internal.c.a.pd.internal.binding.NodeBinding;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.html.HtmlDocument;
import com.belvovio.watermark.internal.core.engine.pd.internal.htmlimpl.DomImplementationHtml;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.ElementCache;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.AttributeCollection;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.SiblingNodeList;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Attribute;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.CdataSection;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.CharacterData;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Comment;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DocumentFragment;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomElement;
import com.belvovio.watermark.internal.core.engine.pd.internal.dom.DomImplementation;
import com.belvovio.watermark.internal.core.engine.pd.internal.dom.DomLocator;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.DomNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ElementContext;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.core.engine.pd.internal.dom.Entity;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.EntityReference;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.NodeTypeInfo;
import com.belvovio.watermark.internal.core.engine.pd.internal.dom.Notation;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.ProcessingInstruction;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.TreeOwner;
import com.belvovio.watermark.internal.c.a.pd.internal.events.CallbackContext;
import com.belvovio.watermark.internal.c.a.pd.internal.events.ErrorEvent;
import com.belvovio.watermark.internal.c.a.pd.internal.events.EventListener;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.TraversalFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.traversal.NodeTraversal;
import com.belvovio.watermark.internal.c.a.pd.internal.p317.TraversalNode;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathExpr;
import com.belvovio.watermark.internal.core.engine.pd.internal.xpath.XPathNamespace;
import com.belvovio.watermark.internal.core.engine.pd.internal.xpath.XPathNsResolver;
import com.belvovio.watermark.internal.c.a.pd.internal.xpath.XPathResult;
import com.belvovio.watermark.internal.core.engine.pd.internal.loadsave.LsSerializer;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.AttributeService;
import com.belvovio.watermark.internal.core.engine.pd.internal.scripting.ScriptBinding;
import com.belvovio.watermark.internal.core.engine.pd.internal.scripting.TypeMapper;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.ServiceBase;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CDataNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssImportRule;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssPageRule;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.Rect;
import com.belvovio.watermark.internal.core.engine.pd.internal.css.CssRule;
import com.belvovio.watermark.internal.core.engine.pd.internal.css.CssUnknownRule;

import com.belvovio.watermark.internal.c.a.pd.internal.cssom.CSSValueList;
import com.belvovio.watermark.internal.core.engine.pd.internal.css.Counter;
import com.belvovio.watermark.internal.core.engine.pd.internal.css.Css2Properties;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.InlineStyle;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ElementNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeList2;
import com.belvovio.watermark.internal.css.pd.internal.keywords.PageItemList;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.RgbColor;
import com.belvovio.watermark.internal.c.a.pd.internal.cssom.StyleSheetList;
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
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlDirectoryElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.Div;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlDefinitionListElement;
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
import com.belvovio.watermark.internal.core.engine.pd.internal.htmlelements.HtmlIsIndexElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLabelElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlLegendElement;
import com.belvovio.watermark.internal.c.a.pd.internal.elements.HtmlListItemElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlLinkElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMapElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMenuElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlMetaElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlModElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.ObjectElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OListElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OptGroupElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OptionElement;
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
import com.belvovio.watermark.internal.c.a.pd.internal.html3.TextArea;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.HtmlUListElement;
import com.belvovio.watermark.internal.core.engine.pd.internal.htmlelements.HtmlUnknownElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.IHtmlOptionsCollection;
import com.belvovio.watermark.internal.core.engine.pd.internal.jsengine.PropertyAccess;
import com.belvovio.watermark.internal.c.a.pd.internal.script.PropertyValue;
import com.belvovio.watermark.internal.core.engine.pd.internal.jsengine.ScriptCallable;
import com.belvovio.watermark.internal.core.engine.pd.internal.jsengine.ScriptEngine;
import com.belvovio.watermark.internal.core.engine.pd.internal.jshandlers.ScriptHandler;
import com.belvovio.watermark.internal.pdf.internal.indexers.IndexedAccess;
import com.belvovio.watermark.internal.core.engine.pd.internal.window.Window;
import com.belvovio.watermark.internal.core.engine.pd.internal.diagnostics.Errors;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Acts both as the factory for bindings and, through AttributeService, as a holder of handlers; a
 * target whose AttributeService feature is this instance gets these handlers in each engine built
 * for it.
 */
public class DomScriptContext extends ServiceBase implements AttributeService {
    /**
     * Starts as an empty GenericList; createScriptingService adds its items to an engine one by
     * one at build time, and only when the collection is reached through a target's
     * AttributeService feature.
     */
    private GenericCollection<ScriptHandler> handlers;
    /**
     * Built once in the constructor, so the whole registration table is filled when the context is
     * created and every later lookup shares it.
     */
    private TypeMapper typeMap;


    /**
     * Neither setter is public, so the handler list and type mapper created here stay in place for
     * the life of the context.
     */
    public DomScriptContext() {
        setHandlers(new GenericList<ScriptHandler>());
        setTypeMap(new DomTypeMapper());
    }

    /**
     * Returns the live field, not a copy, so items added to it show up in later
     * createScriptingService calls for targets that resolve their AttributeService to this
     * instance.
     */
    public GenericCollection<ScriptHandler> getHandlers() {
        return handlers;
    }

    private void setHandlers(GenericCollection<ScriptHandler> value) {
        handlers = value;
    }

    /**
     * Creates a new engine on every call, so calling twice for the same target builds two engines
     * and sets a second binding on the target.
     */
    public ScriptBinding createScriptingService(ElementContext target) {
        ScriptEngine engine = new ScriptEngine();
        // The target's own node binding is added before any handler, so it is the first item the
        // engine receives.
        engine.add(new NodeBinding(target));
        // Handlers come from the target's AttributeService feature rather than from this
        // instance's field, so the target must expose that feature for this call chain to have a
        // collection to iterate.
        Iterator<ScriptHandler> iterator = ((AttributeService) target.getFeature(AttributeService.class)).getHandlers().iterator();
        try {
            while (iterator.hasNext()) {
                engine.add(iterator.next());
            }
        }
        finally {
            // Runs in finally so that a Disposable iterator is released even if adding a handler
            // throws; iterators that are not Disposable are left as they are.
            if (TypeConverter.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }
        // The binding holds the same engine object, so the element-cache result added two lines
        // below is reachable through the binding as well.
        ScriptBinding binding = new DocumentBinding(engine, target);
        // assignValue later reads exactly this feature; without this step it would find no
        // ScriptBinding on the target.
        target.setFeature(binding, ScriptBinding.class);
        // Casts the target's element to DomElement, so the target must hold one; getOrAttach
        // receives the target together with the element, and its resolved result is the last item
        // added to the engine.
        engine.add(ElementCache.getOrAttach((DomElement) target.getElement(), target).resolveResult());
        return binding;
    }

    /**
     * Looks the name up through the binding stored by createScriptingService, which therefore must
     * already have run for this target.
     */
    public void assignValue(ElementContext target, String properties) {
        ((ScriptBinding) target.getFeature(ScriptBinding.class)).getValueByName(properties);
    }

    /**
     * Returns the mapper built in the constructor; its table is complete from construction onward.
     */
    public TypeMapper getTypeMap() {
        return typeMap;
    }

    private void setTypeMap(TypeMapper value) {
        typeMap = value;
    }

    /**
     * Keeps registrations in order plus an index from each type to its position, so an exact
     * lookup is one dictionary probe while an inherited lookup walks the list from the end.
     */
    private static class DomTypeMapper implements TypeMapper {
        /**
         * Maps a registered type to its position in entries; the two stay in step because
         * registerType appends and indexes in the same call.
         */
        private GenericDictionary<Type, Integer> typeIndex;
        /**
         * Ordered registrations; position matters because the fallback scan in lookupTypeName
         * returns the last matching entry.
         */
        private GenericList<TypeEntry> entries;

        public DomTypeMapper() {
            typeIndex = new GenericDictionary<Type, Integer>();
            entries = new GenericList<TypeEntry>();
            // CSS object model types take positions 0 to 18, the lowest in the table, so an
            // unregistered type assignable to one of them and to a later DOM type is named by the
            // later DOM type.
            registerType(TypeConverter.<Counter>toDomType(Counter.class), "Counter");
            registerType(TypeConverter.<com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute>toDomType(com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute.class), "CSSValue");
            registerType(TypeConverter.<AttributeReference>toDomType(AttributeReference.class), "CSSPrimitiveValue");
            registerType(TypeConverter.<Css2Properties>toDomType(Css2Properties.class), "CSS2Properties");
            registerType(TypeConverter.<CssRule>toDomType(CssRule.class), "CSSRule");
            registerType(TypeConverter.<CDataNode>toDomType(CDataNode.class), "CSSCharsetRule");
            registerType(TypeConverter.<CssImportRule>toDomType(CssImportRule.class), "CSSImportRule");
            registerType(TypeConverter.<EntityNode>toDomType(EntityNode.class), "CSSMediaRule");
            registerType(TypeConverter.<CssPageRule>toDomType(CssPageRule.class), "CSSPageRule");
            registerType(TypeConverter.<ElementNode>toDomType(ElementNode.class), "CSSStyleRule");
            registerType(TypeConverter.<CssUnknownRule>toDomType(CssUnknownRule.class), "CSSUnknownRule");
            registerType(TypeConverter.<NodeList2>toDomType(NodeList2.class), "CSSRuleList");
            registerType(TypeConverter.<NodeCollection>toDomType(NodeCollection.class), "CSSStyleDeclaration");
            registerType(TypeConverter.<PageItemList>toDomType(PageItemList.class), "CSSStyleSheet");
            registerType(TypeConverter.<CSSValueList>toDomType(CSSValueList.class), "CSSValueList");
            registerType(TypeConverter.<InlineStyle>toDomType(InlineStyle.class), "ElementCSSInlineStyle");
            registerType(TypeConverter.<StyleSheetList>toDomType(StyleSheetList.class), "StyleSheetList");
            registerType(TypeConverter.<Rect>toDomType(Rect.class), "Rect");
            registerType(TypeConverter.<RgbColor>toDomType(RgbColor.class), "RGBColor");

            // General node types come before the specific elements: EventTarget is 19, Node 20,
            // Element 21 and HTMLElement 22, so for an unregistered type assignable to both Node2
            // and Element2 the backwards scan reaches index 21 first and returns Element.
            registerType(TypeConverter.<DomNode>toDomType(DomNode.class), "EventTarget");
            registerType(TypeConverter.<Node2>toDomType(Node2.class), "Node");
            registerType(TypeConverter.<Element2>toDomType(Element2.class), "Element");
            registerType(TypeConverter.<DocumentInfo>toDomType(DocumentInfo.class), "HTMLElement");
            registerType(TypeConverter.<HtmlIsIndexElement>toDomType(HtmlIsIndexElement.class), "HTMLIsIndexElement");
            registerType(TypeConverter.<HtmlMenuElement>toDomType(HtmlMenuElement.class), "HTMLMenuElement");
            registerType(TypeConverter.<HtmlImageElement>toDomType(HtmlImageElement.class), "HTMLImageElement");
            registerType(TypeConverter.<Canvas>toDomType(Canvas.class), "HTMLCanvasElement");
            registerType(TypeConverter.<HtmlAddressElement>toDomType(HtmlAddressElement.class), "HTMLAddressElement");
            registerType(TypeConverter.<HtmlUnknownElement>toDomType(HtmlUnknownElement.class), "HTMLUnknownElement");
            registerType(TypeConverter.<HtmlTableElement>toDomType(HtmlTableElement.class), "HTMLTableElement");
            registerType(TypeConverter.<ObjectElement>toDomType(ObjectElement.class), "HTMLObjectElement");
            registerType(TypeConverter.<HtmlInputElement>toDomType(HtmlInputElement.class), "HTMLInputElement");
            registerType(TypeConverter.<HtmlAnchorElement>toDomType(HtmlAnchorElement.class), "HTMLAnchorElement");
            registerType(TypeConverter.<HtmlAppletElement>toDomType(HtmlAppletElement.class), "HTMLAppletElement");
            registerType(TypeConverter.<AreaElement>toDomType(AreaElement.class), "HTMLAreaElement");
            registerType(TypeConverter.<HtmlBaseElement>toDomType(HtmlBaseElement.class), "HTMLBaseElement");
            registerType(TypeConverter.<HTMLBaseFontElement>toDomType(HTMLBaseFontElement.class), "HTMLBaseFontElement");
            registerType(TypeConverter.<Body>toDomType(Body.class), "HTMLBodyElement");
            registerType(TypeConverter.<HtmlBrElement>toDomType(HtmlBrElement.class), "HTMLBRElement");
            registerType(TypeConverter.<Button>toDomType(Button.class), "HTMLButtonElement");
            registerType(TypeConverter.<HtmlDirectoryElement>toDomType(HtmlDirectoryElement.class), "HTMLDirectoryElement");
            registerType(TypeConverter.<Div>toDomType(Div.class), "HTMLDivElement");
            registerType(TypeConverter.<HtmlDefinitionListElement>toDomType(HtmlDefinitionListElement.class), "HTMLDListElement");
            registerType(TypeConverter.<HtmlFieldSetElement>toDomType(HtmlFieldSetElement.class), "HTMLFieldSetElement");
            registerType(TypeConverter.<HtmlFontElement>toDomType(HtmlFontElement.class), "HTMLFontElement");
            registerType(TypeConverter.<Form>toDomType(Form.class), "HTMLFormElement");
            registerType(TypeConverter.<HtmlFrameElement>toDomType(HtmlFrameElement.class), "HTMLFrameElement");
            registerType(TypeConverter.<HtmlFrameSetElement>toDomType(HtmlFrameSetElement.class), "HTMLFrameSetElement");
            registerType(TypeConverter.<HtmlHeadElement>toDomType(HtmlHeadElement.class), "HTMLHeadElement");
            registerType(TypeConverter.<HtmlHeadingElement>toDomType(HtmlHeadingElement.class), "HTMLHeadingElement");
            registerType(TypeConverter.<HtmlHrElement>toDomType(HtmlHrElement.class), "HTMLHRElement");
            registerType(TypeConverter.<HtmlHtmlElement>toDomType(HtmlHtmlElement.class), "HTMLHtmlElement");
            registerType(TypeConverter.<HtmlIFrameElement>toDomType(HtmlIFrameElement.class), "HTMLIFrameElement");
            registerType(TypeConverter.<HtmlLabelElement>toDomType(HtmlLabelElement.class), "HTMLLabelElement");
            registerType(TypeConverter.<HtmlLegendElement>toDomType(HtmlLegendElement.class), "HTMLLegendElement");
            registerType(TypeConverter.<HtmlListItemElement>toDomType(HtmlListItemElement.class), "HTMLLIElement");
            registerType(TypeConverter.<HtmlLinkElement>toDomType(HtmlLinkElement.class), "HTMLLinkElement");
            registerType(TypeConverter.<HtmlMapElement>toDomType(HtmlMapElement.class), "HTMLMapElement");
            registerType(TypeConverter.<HtmlMetaElement>toDomType(HtmlMetaElement.class), "HTMLMetaElement");
            registerType(TypeConverter.<HtmlModElement>toDomType(HtmlModElement.class), "HTMLModElement");
            registerType(TypeConverter.<OListElement>toDomType(OListElement.class), "HTMLOListElement");
            registerType(TypeConverter.<OptGroupElement>toDomType(OptGroupElement.class), "HTMLOptGroupElement");
            registerType(TypeConverter.<OptionElement>toDomType(OptionElement.class), "HTMLOptionElement");
            registerType(TypeConverter.<HtmlParagraphElement>toDomType(HtmlParagraphElement.class), "HTMLParagraphElement");
            registerType(TypeConverter.<HtmlParamElement>toDomType(HtmlParamElement.class), "HTMLParamElement");
            registerType(TypeConverter.<HtmlPreElement>toDomType(HtmlPreElement.class), "HTMLPreElement");
            registerType(TypeConverter.<HtmlQuoteElement>toDomType(HtmlQuoteElement.class), "HTMLQuoteElement");
            registerType(TypeConverter.<ScriptElement>toDomType(ScriptElement.class), "HTMLScriptElement");
            registerType(TypeConverter.<SelectElement>toDomType(SelectElement.class), "HTMLSelectElement");
            registerType(TypeConverter.<HtmlSourceElement>toDomType(HtmlSourceElement.class), "HTMLStyleElement");
            registerType(TypeConverter.<HtmlTableCaptionElement>toDomType(HtmlTableCaptionElement.class), "HTMLTableCaptionElement");
            registerType(TypeConverter.<HtmlTableCellElement>toDomType(HtmlTableCellElement.class), "HTMLTableCellElement");
            registerType(TypeConverter.<HtmlTableColElement>toDomType(HtmlTableColElement.class), "HTMLTableColElement");
            registerType(TypeConverter.<HtmlTableRowElement>toDomType(HtmlTableRowElement.class), "HTMLTableRowElement");
            registerType(TypeConverter.<TableSection>toDomType(TableSection.class), "HTMLTableSectionElement");
            registerType(TypeConverter.<TextArea>toDomType(TextArea.class), "HTMLTextAreaElement");
            registerType(TypeConverter.<HtmlUListElement>toDomType(HtmlUListElement.class), "HTMLUListElement");

            // Document comes just before HTMLDocument, so an unregistered type assignable to both
            // HtmlDocument2 and HtmlDocument is named HTMLDocument by the fallback scan.
            registerType(TypeConverter.<HtmlDocument2>toDomType(HtmlDocument2.class), "Document");
            registerType(TypeConverter.<HtmlDocument>toDomType(HtmlDocument.class), "HTMLDocument");
            registerType(TypeConverter.<Attribute>toDomType(Attribute.class), "Attr");
            registerType(TypeConverter.<CharacterData>toDomType(CharacterData.class), "CharacterData");
            registerType(TypeConverter.<TextNode>toDomType(TextNode.class), "Text");
            registerType(TypeConverter.<CdataSection>toDomType(CdataSection.class), "CDATASection");
            registerType(TypeConverter.<Comment>toDomType(Comment.class), "Comment");
            registerType(TypeConverter.<DocumentFragment>toDomType(DocumentFragment.class), "DocumentFragment");

            // Document type, entity, notation and processing-instruction types sit after the
            // element types, so they are checked before any element entry when the scan runs.
            registerType(TypeConverter.<TreeOwner>toDomType(TreeOwner.class), "DocumentType");
            registerType(TypeConverter.<Entity>toDomType(Entity.class), "Entity");
            registerType(TypeConverter.<EntityReference>toDomType(EntityReference.class), "EntityReference");
            registerType(TypeConverter.<Notation>toDomType(Notation.class), "Notation");
            registerType(TypeConverter.<ProcessingInstruction>toDomType(ProcessingInstruction.class), "ProcessingInstruction");

            registerType(TypeConverter.<IHtmlOptionsCollection>toDomType(IHtmlOptionsCollection.class), "HTMLOptionsCollection");

            registerType(TypeConverter.<DomImplementation>toDomType(DomImplementation.class), "DOMImplementation");
            registerType(TypeConverter.<DomImplementationHtml>toDomType(DomImplementationHtml.class), "DOMImplementationHTML");

            registerType(TypeConverter.<ChildElementList>toDomType(ChildElementList.class), "HTMLCollection");
            registerType(TypeConverter.<LsSerializer>toDomType(LsSerializer.class), "LSSerializer");
            // An unregistered type assignable to both CallbackContext and ErrorEvent is named
            // ErrorEvent, because that entry is registered one position later.
            registerType(TypeConverter.<CallbackContext>toDomType(CallbackContext.class), "Event");
            registerType(TypeConverter.<ErrorEvent>toDomType(ErrorEvent.class), "ErrorEvent");
            registerType(TypeConverter.<SiblingNodeList>toDomType(SiblingNodeList.class), "NodeList");
            registerType(TypeConverter.<AttributeCollection>toDomType(AttributeCollection.class), "NamedNodeMap");

            // Window, DOMLocator and TypeInfo entries come late in the table, so only the
            // traversal, XPath and listener entries below are checked before them by the fallback
            // scan.
            registerType(TypeConverter.<Window>toDomType(Window.class), "Window");
            registerType(TypeConverter.<DomLocator>toDomType(DomLocator.class), "DOMLocator");
            registerType(TypeConverter.<NodeTypeInfo>toDomType(NodeTypeInfo.class), "TypeInfo");


            // Traversal, XPath and listener types close the table, so in the backwards scan they
            // are tested before every earlier entry an object's type may also be assignable to.
            registerType(TypeConverter.<TraversalFilter>toDomType(TraversalFilter.class), "NodeFilter");
            registerType(TypeConverter.<NodeTraversal>toDomType(NodeTraversal.class), "NodeIterator");
            registerType(TypeConverter.<TraversalNode>toDomType(TraversalNode.class), "TreeWalker");
            registerType(TypeConverter.<XPathNamespace>toDomType(XPathNamespace.class), "XPathNamespace");
            registerType(TypeConverter.<XPathExpr>toDomType(XPathExpr.class), "XPathExpression");
            registerType(TypeConverter.<XPathNsResolver>toDomType(XPathNsResolver.class), "XPathNSResolver");
            registerType(TypeConverter.<XPathResult>toDomType(XPathResult.class), "XPathResult");
            registerType(TypeConverter.<EventListener>toDomType(EventListener.class), "EventListener");

        }

        /**
         * Appends first and indexes second, so entries.size() - 1 is the new entry's position: the
         * first call, for Counter, stores 0, and the Element registration stores 21.
         */
        public void registerType(Type target, String name) {
            TypeEntry entry = new TypeEntry();
            entry.setDomType(target);
            entry.setJsName(name);
            entries.addItem(entry);
            typeIndex.addItem(target, Integer.valueOf(entries.size() - 1));
        }

        /**
         * Resolves in three steps: the exact runtime type from Type.getType through typeIndex,
         * then the latest registration the type is assignable to, then null. A subclass of a
         * registered element type that is not registered itself misses the dictionary and is named
         * by the scan.
         */
        public <T extends DomElement> String lookupTypeName(T element) {
            Type type = Type.getType(element);
            if (typeIndex.containsKey(type)) {
                // The stored Integer is unboxed to index entries; it is in range because
                // registerType, which only appends, took it from entries.size() - 1 right after
                // the append.
                return entries.get_Item(typeIndex.get_Item(type).intValue()).getJsName();
            }
            // no exact match: take the most recently registered type the element is assignable to
            for (int i = entries.size() - 1; i >= 0; i--) {
                if (entries.get_Item(i).getDomType().isAssignableFrom(type)) {
                    return entries.get_Item(i).getJsName();
                }
            }
            // Every Throwable from Errors.raise is caught and dropped, so the message cannot reach
            // the caller and an unmapped object ends with a null name that callers must handle.
            try {
                Errors.raise(Strings.format("DOM object '{0}' is not mapped to JS engine.", new Object[]{Type.getType(element)}));
            } catch (Throwable e) {
            }
            return null;
        }

        /**
         * Pairs a registered DOM type with the interface name scripts see; registerType fills both
         * fields right after constructing it.
         */
        private static class TypeEntry {
            private Type domType;
            private String jsName;

            public Type getDomType() {
                return domType;
            }

            public void setDomType(Type value) {
                domType = value;
            }

            public String getJsName() {
                return jsName;
            }

            public void setJsName(String value) {
                jsName = value;
            }

        }
    }

    /**
     * Script-facing wrapper around one engine and the context it was built for; lookups and
     * assignments are passed to the engine, and createSession builds its accessor over the owner
     * context.
     */
    private static class DocumentBinding extends ServiceBase implements ScriptBinding {
        /**
         * Shared with createScriptingService, which keeps adding to this engine after the binding
         * is constructed; set to null by release.
         */
        private ScriptEngine engine;
        /**
         * The context this binding was published on; createSession wraps it, and release sets it
         * to null.
         */
        private ElementContext owner;

        public DocumentBinding(ScriptEngine engine, ElementContext owner) {
            this.engine = engine;
            this.owner = owner;
        }

        /**
         * Returns the engine as a plain Object; after release with disposing true this is null.
         */
        public Object getEngine() {
            return engine;
        }

        /**
         * Passes the element and name to the engine unchanged, so the name is resolved against
         * that element.
         */
        public PropertyValue resolveValue(DomElement context, String name) {
            return engine.resolveValue(context, name);
        }


        /**
         * Creates a new IndexedAccess around the owner on every call, so no accessor is shared
         * between sessions.
         */
        public <T extends ScriptCallable<TR>, TR> PropertyAccess createSession() {
            return new IndexedAccess<>(owner);
        }

        /**
         * Forwards the varargs array as given; called with only a context, the engine receives an
         * empty array.
         */
        public void setAllValues(PropertyValue context, PropertyValue... args) {
            engine.setValues(context, args);
        }

        /**
         * A name the engine does not find and a name whose value is null both yield null, so the
         * result alone cannot tell the two cases apart.
         */
        public Object getValueByName(String name) {
            PropertyValue val = engine.findValue(name);
            if (val != null) {
                return val.getValue();
            }
            return null;
        }

        @Override
        protected void release(boolean disposing) {
            // Only an explicit dispose drops the references; with disposing false engine and owner
            // stay set and only the base release runs. After an explicit dispose the delegating
            // methods have no engine, so the binding must not be used again.
            if (disposing) {
                owner = null;
                engine = null;
            }
            super.release(disposing);
        }

    }
}
