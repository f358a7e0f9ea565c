/*
 * Turns the paragraphs of a text frame into list and paragraph elements under an element factory,
 * and copies the frame's own format onto a style element first. addElements finds that style by
 * name in the style sheet's text styles, and applyTextBoxElement fetches one from the sheet and
 * records its name on the frame element. Both then call applyFrameProperties and after it
 * addListElements. addListElements walks the paragraphs in order and keeps the current list and a
 * list-to-depth dictionary, so that bulleted paragraphs nest as sublists. Each non-empty paragraph
 * goes to ParagraphWriter together with the current list, or null outside a list.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawFrameElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.GraphicStyleProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ParagraphProperties;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.StyleElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBoxElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextListItem;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.ParagraphWriter;
import com.belvovio.watermark.internal.system.IDisposable;
import com.belvovio.watermark.internal.util.DoubleHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

/**
 Helper class to build paragraph list.
 */
class ParagraphListBuilder {
    /**
     Add paragraphs to text frame.

     @param textFrame Text frame.
     @param addTextElements Add text elements data.
     @param presentationStyleName Name of the style applied to the frame.
     @param styleSheet Style sheet holding the styles.
     */
    public static void addElements(ParagraphListener textFrame, ColorChoice2.ElementFactory addTextElements,
                                   String presentationStyleName, StyleSheet styleSheet) {
        // The arguments are checked before the style lookup, so a null frame or factory fails with
        // its own name before anything is created.
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (addTextElements == null) {
            throw new ArgumentNullException("addTextElements");
        }

        // Apply frame properties - set of StyleElement properties.
        StyleElement styleElementData = (StyleElement) styleSheet.getTextStyles().get_Item(presentationStyleName);
        // The style element is changed in place, and this happens before any paragraph is written.
        ParagraphListBuilder.applyFrameProperties(textFrame, styleElementData);

        ParagraphListBuilder.addListElements(textFrame, addTextElements, styleSheet);
    }

    /**
     Checks whether the paragraph has a bullet.

     @param paragraph Paragraph to check.
     @return Whether paragraph has bullet.
     */
    public static boolean isListItem(TextContainer paragraph) {
        // The bullet type is read from the object returned by cloneRuns; types 0 and -1 both count
        // as no bullet, so for example type 2 gives true.
        ParagraphFormatSnapshot paraFormat = (ParagraphFormatSnapshot) paragraph.cloneRuns();
        return ((paraFormat.getBulletInfo().getType() != 0) &&
                (paraFormat.getBulletInfo().getType() != -1));
    }

    /**
     Applies text box element.

     @param textFrame Text frame to apply text box element.
     @param textboxElementData Text box element data.
     @param frameElementData Frame element data.
     @param styleSheet Style sheet holding the styles.
     */
    public static void applyTextBoxElement(ParagraphListener textFrame, TextBoxElement textboxElementData,
                                           DrawFrameElement frameElementData, StyleSheet styleSheet) {
        if (textFrame == null) {
            throw new ArgumentNullException("textFrame");
        }
        if (frameElementData == null) {
            throw new ArgumentNullException("frameElement");
        }

        // The style's name is stored on the frame element, so the frame points at the style that
        // applyFrameProperties fills next.
        StyleElement textboxStyle = styleSheet.getStyleElement("pr", 10);
        frameElementData.setPresentationStyleName(textboxStyle.getStyleName());

        ParagraphListBuilder.applyFrameProperties(textFrame, textboxStyle);
        // The text box's own element factory is the parent that receives the list and paragraph
        // children.
        ParagraphListBuilder.addListElements(textFrame, textboxElementData.getElementFactory(), styleSheet);
    }

    private static void addListElements(ParagraphListener textFrame, ColorChoice2.ElementFactory addTextElements,
                                        StyleSheet styleSheet) {
        ParagraphCollection aParagraphCollection = textFrame.getParagraphs();

        // A frame with no paragraphs adds nothing and creates no list.
        if (aParagraphCollection.getCount() == 0) {
            return;
        }

        // Maps each list to the paragraph depth it was created for.
        GenericDictionary<ListElement, Short> listDepths = new GenericDictionary<>();

        // The list that paragraphs are currently written into; it is null while outside a list.
        ListElement rootListData = null;

        Iterator paragraphes = aParagraphCollection.iterator();
        while (paragraphes.hasNext()) {
            // Each paragraph is cast through LineFormat to TextContainer.
            TextContainer paragraph = (TextContainer) (LineFormat) paragraphes.next();

            boolean isListItem = ParagraphListBuilder.isListItem(paragraph);

            // If root list not created, but we have list.
            if (isListItem && (rootListData == null)) {
                // The first bullet after a non-list paragraph, or at the start, opens a new
                // top-level list. The dictionary is cleared so depths from an earlier, ended list
                // cannot be matched. Example: bullet at depth 0, then plain, then bullet at depth
                // 0 gives two separate lists.
                ColorChoice2 rootList2 = addTextElements.createChild("list");
                rootListData = (ListElement) rootList2.getElement();

                listDepths.clear();
                listDepths.set_Item(rootListData, paragraph.getListFormat().getDepth());
            }
            // If root list already filled.
            else if (isListItem) {
                // The paragraph is deeper than the current list: create a sublist
                if (listDepths.get_Item(rootListData) < paragraph.getListFormat().getDepth()) {
                    // The sublist is created inside the last item of the current list. Example:
                    // depths 0 then 1 give a root list recorded at 0 and a sublist recorded at 1
                    // under its last item.
                    TextListItem item = rootListData.getItems()[rootListData.getItems().length - 1];
                    ColorChoice2 rootList3 = item.getElementFactory().createChild("list");
                    rootListData = (ListElement) rootList3.getElement();

                    listDepths.set_Item(rootListData, paragraph.getListFormat().getDepth());
                }
                // The paragraph is shallower: go back to the list of its depth.
                else if (listDepths.get_Item(rootListData) > paragraph.getListFormat().getDepth()) {
                    // Example: depths 0, 1, 2, then 0 return to the list recorded at 0, and the
                    // lists at 1 and 2 are dropped. An equal depth keeps the current list. The
                    // result is null when no list was recorded at exactly that depth.
                    rootListData = ParagraphListBuilder.findListAtDepth(paragraph.getListFormat().getDepth(),
                            listDepths);
                }
            }
            // If we dont have a list element.
            else {
                // A paragraph without a bullet ends the list, so the next bullet starts a new
                // root.
                rootListData = null;
            }

            // Empty paragraphs are not written.
            if (StringHelper.isNullOrEmpty(paragraph.getPlainText())) {
                // This check comes after the list tracking, so an empty bullet paragraph can still
                // open or change the list while writing nothing itself.
                continue;
            }

            ParagraphWriter.write(paragraph, textFrame, rootListData, addTextElements, styleSheet);
        }
    }

    /**
     * An entry at exactly the depth becomes the result; if several share it, the last one
     * enumerated wins. Entries deeper than it are collected and removed in a second pass, after
     * the enumeration has finished.
     */
    private static ListElement findListAtDepth(short depth, GenericDictionary<ListElement, Short> listsDepth) {
        ListElement resultList = null;

        // Collect the lists deeper than the given depth
        ResizableList<ListElement> listsToRemove = new ResizableList<ListElement>();

        Iterator orderedListDepth = listsDepth.getEntries();
        try {
            while (orderedListDepth.hasNext()) {
                KeyValuePair<ListElement, Short> item = (KeyValuePair<ListElement, Short>) orderedListDepth.next();

                // The Short value is unboxed and compared with the short depth.
                if (item.getValue() == depth) {
                    resultList = item.getKey();
                } else if (item.getValue() > depth) {
                    listsToRemove.addItem(item.getKey());
                }
            }
        } finally {
            // The enumerator is disposed in finally when it implements IDisposable, even if the
            // loop throws.
            if (TypeUtils.canCast(orderedListDepth, IDisposable.class))
                ((IDisposable) orderedListDepth).dispose();
        }

        // Remove the deeper lists
        Iterator toRemove = listsToRemove.getEnumerator();
        try {
            while (toRemove.hasNext()) {
                listsDepth.removeItemByKey((ListElement) toRemove.next());
            }
        } finally {
            if (TypeUtils.canCast(toRemove, IDisposable.class))
                ((IDisposable) toRemove).dispose();
        }

        // Null when no list sits at that depth; the deeper entries are removed either way.
        return resultList;
    }

    /**
     * Copies line spacing, anchoring, margins and autofit from the frame format into the style's
     * properties. Returns whether any anchoring or margin value was set; both callers ignore it.
     */
    private static boolean applyFrameProperties(ParagraphListener aFrame, StyleElement frameProperties) {
        ParagraphFormat3 paraFormat = (ParagraphFormat3) aFrame.getFrameFormat();

        // Kerning carries the font independent line spacing.
        if (paraFormat.getKerning() != -1) {
            // A kerning of -1 means unset; any other value becomes font-independent line spacing
            // on a new paragraph-properties child.
            ColorChoice2 paraPropertiesChild = frameProperties.getPropertiesFactory()
                    .createChild("paragraph-properties");
            ParagraphProperties paraProperties = (ParagraphProperties) paraPropertiesChild.getElement();
            paraProperties.setFontIndependentLineSpacing(paraFormat.getKerning());
        }

        boolean result = false;

        // An existing graphic-properties element is reused so new values merge into it; otherwise
        // a detached one is made and attached below only if needed.
        GraphicStyleProperties graphProperties = (GraphicStyleProperties) ValueUtils
                .findNamedObject("graphic-properties", frameProperties.getPropertyElements());
        if (graphProperties == null)
        {
            graphProperties = new GraphicStyleProperties();
        }

        GraphicStyleProperties graphicStyle = graphProperties;
        // Anchoring 0..3 becomes anchor code 1..4, the reverse of TextFrameBuilder.applyAnchoring
        // for graphic properties. Any other value, such as -1, leaves the code alone and does not
        // count as set.
        switch (paraFormat.getAnchoringType()) {
            case 0:
                graphicStyle.setAnchorCode(1);
                result = true;
                break;
            case 1:
                graphicStyle.setAnchorCode(2);
                result = true;
                break;
            case 2:
                graphicStyle.setAnchorCode(3);
                result = true;
                break;
            case 3:
                graphicStyle.setAnchorCode(4);
                result = true;
                break;
            default:
                break;
        }

        // NaN marks an unset margin; set margins are stored as centimeter strings made by
        // formatCentimeters.
        if (!DoubleHelper.isNaN(paraFormat.getMarginLeft())) {
            graphicStyle.setMarginLeft(ValueUtils.formatCentimeters(paraFormat.getMarginLeft()));
            result = true;
        }

        if (!DoubleHelper.isNaN(paraFormat.getMarginRight())) {
            graphicStyle.setMarginRight(ValueUtils.formatCentimeters(paraFormat.getMarginRight()));
            result = true;
        }

        if (!DoubleHelper.isNaN(paraFormat.getMarginTop())) {
            graphicStyle.setMarginTop(ValueUtils.formatCentimeters(paraFormat.getMarginTop()));
            result = true;
        }

        if (!DoubleHelper.isNaN(paraFormat.getMarginBottom())) {
            graphicStyle.setMarginBottom(ValueUtils.formatCentimeters(paraFormat.getMarginBottom()));
            result = true;
        }

        // Add the graphic properties only if something was set and they are not present yet.
        GraphicStyleProperties existedGraphProperties = (GraphicStyleProperties) ValueUtils
                .findNamedObject("graphic-properties", frameProperties.getPropertyElements());
        // The element is looked up again: an existing one is already attached and was changed in
        // place, and a new one is added only when something was set.
        if (result && (existedGraphProperties == null)) {
            frameProperties.addPropertiesElement(ColorChoice2.create("graphic-properties", graphicStyle));
        }

        // Autofit type 2 sets both autofit flags to 1, the reverse of
        // TextFrameBuilder.applyAutofit. It does not affect the result, and it still reaches an
        // attached element because graphicStyle is the same object.
        if (paraFormat.getAutofitType() == 2) {
            graphicStyle.setAutofitShape((byte) 1);
            graphicStyle.setAutofitText((byte) 1);
        }

        return result;
    }
}
