/*
 * Models a presentation settings element whose attributes choose the start page, a named show,
 * full screen, looping, pause, logo, manual advance, mouse behaviour, navigator, animations,
 * transitions, stay-on-top and the end slide, and which holds any number of child "show" elements
 * as NamePagesElement objects. On reading, readAttributes maps each attribute by its index in
 * attributeNames onto a field, and parseContent wraps each child whose local name is "show" in a
 * NamePagesElement and skips any other child. On writing, writeElement emits only the attributes
 * whose values differ from what initDefaults sets, then writes the collected shows in order, then
 * closes the element. The static defaults are used both to initialise the fields and as the
 * write-side comparison values, so a field left at its default produces no attribute.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.TimeSpan;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class PresentationShow extends XmlElementBase
{
    private String startPage;

    private String show;

    private boolean fullScreen;

    private boolean endless;

    /**
     * An instance owned by this object: values are copied into it with copyTo rather than
     * assigned, so it never shares state with defaultPause or with a parsed TimeSpan.
     */
    private TimeSpan pause = new TimeSpan();

    private boolean showLogo;

    private boolean forceManual;

    private boolean mouseVisible;

    private boolean mouseAsPen;

    private boolean startWithNavigator;

    /**
     * Integer code produced by AnimationConverter; compared with defaultAnimations when writing.
     */
    private int animations;

    /**
     * Integer code produced by TransitionConverter; compared with defaultTransition when writing.
     */
    private int transitionOnClick;

    private boolean stayOnTop;

    private boolean showEndOfPresentationSlide;

    /**
     * Created in initDefaults and appended to by parseContent, so it must already exist before any
     * child "show" is read, or addItem would throw a NullPointerException.
     */
    private ResizableList<NamePagesElement> shapes;

    private NamePagesElement.AddShowDelegate addShowDelegate;

    private NamePagesElement.AppendShowDelegate appendShowDelegate;

    /**
     * These defaults are parsed once with the same converters used when reading, so == and
     * TimeSpan.notEquals comparisons against parsed values hold.
     */
    public static final TimeSpan defaultPause = TimeSpan.ZERO.copy();
    /**
     * "enabled" is the default code for both animations and transitions; writeElement skips each
     * attribute while the field still equals that code.
     */
    public static final int defaultAnimations = AnimationConverter.parse("enabled");
    public static final int defaultTransition = TransitionConverter.parse("enabled");

    /**
     * Index 0, "show", is a child element name and is matched on its local name in parseContent.
     * Indices 1 to 14 are attributes and are matched on their full name in readAttributes. For
     * example, a child <presentation:show> has local name "show" and maps to index 0, while the
     * attribute "presentation:show" maps to index 2.
     */
    private static final NameTable attributeNames = new NameTable(
        "show",
        "presentation:start-page",
        "presentation:show",
        "presentation:full-screen",
        "presentation:endless",
        "presentation:pause",
        "presentation:show-logo",
        "presentation:force-manual",
        "presentation:mouse-visible",
        "presentation:mouse-as-pen",
        "presentation:start-with-navigator",
        "presentation:animations",
        "presentation:transition-on-click",
        "presentation:stay-on-top",
        "presentation:show-end-of-presentation-slide");

    @Override
    protected void parseContent(XmlReader reader)
    {
        final String startName = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }

        boolean read = false;
        while (read && !reader.isDone() || reader.hasMore())
        { // Reader read element
            read = false;
            // Node type 15 is an end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), startName))
            { // If closing element for current level is here then we need to break
                break;
            }

            switch (reader.getNodeType())
            {
                case 1: // element
                    // Because the local name is used, a "show" child matches with any prefix.
                    switch (attributeNames.indexOf(reader.getLocalName()))
                    {
                        case 0:
                        { // show element
                            // The NamePagesElement constructor consumes the child from the reader.
                            // read stays false here, so the loop calls hasMore next, unlike the
                            // skip branch.
                            NamePagesElement element = new NamePagesElement(reader);
                            shapes.addItem(element);
                        }
                        break;
                        default:
                        { // unknown child
                            reader.skipElement();
                            read = true;
                        }
                        break;
                    }
                    break;
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        // Read attributes of current element and go to the element containing it
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }

            // Matching uses the full name, so an attribute only counts with exactly the
            // "presentation:" prefix. A bare attribute named "show" maps to index 0, which has no
            // case here, and is ignored.
            switch (attributeNames.indexOf(reader.getName()))
            {
                case 1:
                    this.startPage = reader.getAttributeValue();
                    break;
                case 2:
                    this.show = reader.getAttributeValue();
                    break;
                case 3:
                    this.fullScreen = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 4:
                    this.endless = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 5:
                    // parseDuration's result is copied into the existing pause instance.
                    parseDuration(reader.getAttributeValue()).copyTo(this.pause);
                    break;
                case 6:
                    this.showLogo = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 7:
                    this.forceManual = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 8:
                    this.mouseVisible = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 9:
                    this.mouseAsPen = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 10:
                    this.startWithNavigator = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 11:
                    this.animations = AnimationConverter.parse(reader.getAttributeValue());
                    break;
                case 12:
                    this.transitionOnClick = TransitionConverter.parse(reader.getAttributeValue());
                    break;
                case 13:
                    this.stayOnTop = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
                case 14:
                    this.showEndOfPresentationSlide = LongConverter.parseBoolean(reader.getAttributeValue());
                    break;
            }
        }

        reader.endAttributes();
    }

    public PresentationShow(XmlReader reader)
    {
        initFromReader(reader);
    }

    public PresentationShow()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // Each value here mirrors a condition in writeElement: fullScreen, mouseVisible and
        // showEndOfPresentationSlide default to true and are written only when false, while the
        // other flags default to false and are written only when true.
        this.fullScreen = true;
        this.endless = false;
        defaultPause.copyTo(this.pause);
        this.showLogo = false;
        this.forceManual = false;
        this.mouseVisible = true;
        this.mouseAsPen = false;
        this.startWithNavigator = false;
        this.animations = defaultAnimations;
        this.transitionOnClick = defaultTransition;
        this.stayOnTop = false;
        this.showEndOfPresentationSlide = true;

        // A fresh empty list for each instance, so separate objects never share their shows.
        this.shapes = new ResizableList<NamePagesElement>();
    }

    public abstract static class AddDelegate extends Delegate
    {

    }

    @Override
    protected void initDelegates()
    {
        addShowDelegate = (new NamePagesElement.AddShowDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_SettingsElementData.AddShowInternal()";
            }
        });

        appendShowDelegate = (new NamePagesElement.AppendShowDelegate()
        {
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_SettingsElementData.AppendShowInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.odfpres_CT_ShowElementData)";
            }
        });
    }

    public abstract static class SetDelegate extends Delegate
    {

    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // startPage and show stay null unless their attribute was read, and null means the
        // attribute is omitted.
        if (startPage != null)
        {
            writer.writeAttribute("presentation:start-page", startPage);
        }

        if (show != null)
        {
            writer.writeAttribute("presentation:show", show);
        }

        if (!fullScreen)
        {
            // Inside this branch fullScreen is false, so the ternary always yields "false". The
            // same holds for each flag below: the written text is always the opposite of its
            // default.
            writer.writeAttribute("presentation:full-screen", fullScreen ? "true" : "false");
        }

        if (endless)
        {
            writer.writeAttribute("presentation:endless", endless ? "true" : "false");
        }

        // The pause is compared with the zero default (defaultPause); a copy is handed to
        // formatDuration, so formatting works on a separate instance.
        if (TimeSpan.notEquals(pause, defaultPause))
        {
            writer.writeAttribute("presentation:pause", formatDuration(pause.copy()));
        }

        if (showLogo)
        {
            writer.writeAttribute("presentation:show-logo", showLogo ? "true" : "false");
        }

        if (forceManual)
        {
            writer.writeAttribute("presentation:force-manual", forceManual ? "true" : "false");
        }

        if (!mouseVisible)
        {
            writer.writeAttribute("presentation:mouse-visible", mouseVisible ? "true" : "false");
        }

        if (mouseAsPen)
        {
            writer.writeAttribute("presentation:mouse-as-pen", mouseAsPen ? "true" : "false");
        }

        if (startWithNavigator)
        {
            writer.writeAttribute("presentation:start-with-navigator", startWithNavigator ? "true" : "false");
        }

        // Plain int comparison; this works because defaultAnimations was produced by the same
        // AnimationConverter.parse that readAttributes uses.
        if (animations != defaultAnimations)
        {
            writer.writeAttribute("presentation:animations", AnimationConverter.format(animations));
        }

        if (transitionOnClick != defaultTransition)
        {
            writer.writeAttribute("presentation:transition-on-click", TransitionConverter.format(transitionOnClick));
        }

        if (stayOnTop)
        {
            writer.writeAttribute("presentation:stay-on-top", stayOnTop ? "true" : "false");
        }

        if (!showEndOfPresentationSlide)
        {
            writer.writeAttribute("presentation:show-end-of-presentation-slide",
                showEndOfPresentationSlide ? "true" : "false");
        }

        // Shows are written in the order they were added, which for a parsed element is document
        // order, each as "presentation:show". The finally block disposes the iterator when it is
        // Disposable, even if a write throws.
        Iterator iterator = shapes.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                ((NamePagesElement) iterator.next()).writeElement("presentation", writer, "show");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable) iterator).dispose();
            }
        }

        // The end tag comes after the children, so the attributes written above all belong to this
        // element's start tag.
        writer.writeEndElement();
    }
}
