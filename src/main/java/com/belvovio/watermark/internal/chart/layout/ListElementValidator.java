/*
 * Checks whether a drawing frame's text box holds only single-item list wrappers, and removes
 * those wrappers. The two generator tests match the generator string against fixed prefixes.
 * isSingleListFrame needs userTransformed 1, presentationClass 2 and a generator that matches the
 * 680m prefix and not the OpenOffice 4 prefixes. It then needs every content element to be a
 * "list" with one item whose only child is a paragraph or a list. unwrapListElements applies the
 * same shape rules but throws where the check returns false. So when isSingleListFrame returns
 * true for a text box, unwrapping that box's content passes every check.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice2;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.DrawFrameElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ListElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextBoxElement;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.TextListItem;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class ListElementValidator {

    /**
     * A null or empty generator counts as OpenOffice 4, so a frame with no generator value is
     * rejected by isSingleListFrame.
     */
    public static boolean isOpenOffice4(String genRaw) {
        if(StringHelper.isNullOrEmpty(genRaw)) {
            return true;
        }
        if(StringHelper.startsWith(genRaw, "OpenOffice/4") || StringHelper.startsWith(genRaw, "OpenOffice.org_project/4")) {
            return true;
        }
        return false;
    }

    /**
     * This is the only generator family that isSingleListFrame can accept.
     */
    public static boolean isOpenOffice680(String genRaw) {
        if(StringHelper.startsWith(genRaw, "OpenOffice.org_project/680m")) {
            return true;
        }
        return false;
    }

    /**
     * Returns false rather than throwing for any content of the wrong shape. It throws only when
     * the frame or the text box is null.
     */
    public static boolean isSingleListFrame(DrawFrameElement frameElementData, TextBoxElement textBoxElement, String genRaw) {
        if (frameElementData == null) {
            throw new ArgumentNullException("frameElementData");
        }
        if(textBoxElement == null) {
            throw new ArgumentNullException("textBoxElement");
        }

        // common checks by all formats
        if (frameElementData.getUserTransformed() != 1)
        {
            return false;
        }
        if (frameElementData.getPresentationClass() != 2)
        {
            return false;
        }

        // OpenOffice 4 generators are not handled
        if (isOpenOffice4(genRaw))
        {
            return false;
        }

        // additional checks for oo680m
        if (isOpenOffice680(genRaw))
        {
            // An empty content array fails here, although the loop below would pass it without
            // checking anything.
            if (textBoxElement.getContent().length == 0)
            {
                return false;
            }
            for(ColorChoice2 element : textBoxElement.getContent()) {
                if (!"list".equals(element.getName()))
                {
                    return false;
                }
                // The cast assumes an element named "list" always carries a ListElement value; any
                // other value type raises ClassCastException.
                ListElement listElement1 = (ListElement)element.getValue();
                if (listElement1.getItems().length != 1)
                {
                    return false;
                }
                TextListItem textListItem = listElement1.getItems()[0];
                if (textListItem.getChildren().length != 1)
                {
                    return false;
                }
                // The single child must be a paragraph or a nested list; any other element name
                // rejects the frame.
                if (!"p".equals(textListItem.getChildren()[0].getName()) &&
                        !"list".equals(textListItem.getChildren()[0].getName()))
                {
                    return false;
                }
            }
        }
        else
        {
            // Generators that match neither prefix also end here, so only 680m output can return
            // true.
            return false;
        }

        return true;
    }

    /**
     * Replaces each wrapper with the only child of its only item, keeping input order. For
     * example, [list{item{p}}, list{item{list X}}] becomes [p, X], and X takes the outer list's
     * style name.
     */
    public static ColorChoice2[] unwrapListElements(ColorChoice2[] elementsList) {
        if (elementsList == null) {
            throw new ArgumentNullException("elementsList");
        }
        // Unlike isSingleListFrame, an empty input is an error here, not a plain rejection.
        if (elementsList.length == 0) {
            throw new ArgumentException("elementsList");
        }

        // The capacity equals the input length because each wrapper yields exactly one output
        // element.
        ResizableList<ColorChoice2> output = new ResizableList<ColorChoice2>(elementsList.length);
        for (ColorChoice2 element : elementsList)
        {
            // Any element that breaks the shape rules aborts the whole call. No partial result is
            // returned, but style names already copied onto nested lists stay changed.
            if (!"list".equals(element.getName())) {
                throw new InvalidOperationException();
            }

            ListElement list1 = (ListElement) element.getValue();

            if (list1.getItems().length != 1) {
                throw new InvalidOperationException();
            }

            TextListItem item = list1.getItems()[0];

            if (item.getChildren().length != 1) {
                throw new InvalidOperationException();
            }

            if(item.getChildren().length != 1) {
                throw new InvalidOperationException();
            }

            if (!"p".equals(item.getChildren()[0].getName()) &&
                    !"list".equals(item.getChildren()[0].getName()))
            {
                throw new InvalidOperationException();
            }

            // a nested list takes over the style of the unwrapped outer list
            if ("list".equals(item.getChildren()[0].getName())) {
                ((ListElement) item.getChildren()[0].getValue()).setStyleName(
                        list1.getStyleName());

            }
            output.addItem(item.getChildren()[0]);
        }

        return output.toArray(new ColorChoice2[0]);
    }
}
