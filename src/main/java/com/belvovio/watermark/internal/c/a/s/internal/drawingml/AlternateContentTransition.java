/*
 * Holds up to three alternative versions of a slide transition (a p15 choice, a p14 choice and a
 * fallback) and reads and writes them as markup-compatibility alternate content. Parsing routes
 * each incoming element into a slot by its prefix. The Factory delegates let other code create an
 * empty entry in a slot through the private add methods, and each add method refuses a second
 * entry. Writing emits the bare fallback when no choice is present, and otherwise wraps every
 * filled slot in an AlternateContent element, with the choices before the fallback.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.OfficeNamespaces;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.Delegate;

public class AlternateContentTransition extends XmlElementBase {
    /**
     * Each Factory delegate pairs a fixed identifier string with a call to the matching private
     * add method, while each Setter delegate only supplies an identifier; all six are created in
     * initDelegates.
     */
    public TransitionElement.Factory addFallbackDelegate;
    public TransitionElement.Setter setFallbackDelegate;
    public TransitionElement.Factory addChoiceP15Delegate;
    public TransitionElement.Setter setChoiceP15Delegate;
    public TransitionElement.Factory addChoiceP14Delegate;
    public TransitionElement.Setter setChoiceP14Delegate;
    /**
     * Each slot starts null and stays null until parsing or an add method fills it; writeElement
     * treats a null slot as absent.
     */
    private TransitionElement fallback;
    private TransitionElement choiceP15;
    private TransitionElement choiceP14;

    @Override
    protected void parseContent(XmlReader reader) {
        // the element's prefix decides which alternative it belongs to
        if (OfficeNamespaces.knownNamespaces.containsItem("http://schemas.microsoft.com/office/powerpoint/2012/main") && "p15".equals(reader.getPrefix())) {
            choiceP15 = new TransitionElement(reader);
        } else if (OfficeNamespaces.knownNamespaces.containsItem("http://schemas.microsoft.com/office/powerpoint/2010/main") && "p14".equals(reader.getPrefix())) {
            choiceP14 = new TransitionElement(reader);
        } else {
            fallback = new TransitionElement(reader);
        }
    }

    AlternateContentTransition(XmlReader xmlReader) {
        initFromReader(xmlReader);
    }

    AlternateContentTransition() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        addFallbackDelegate = new TransitionElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.AddFallbackInternal()";
            }

            @Override
            public TransitionElement createTransition() {
                // Creating through this factory fills the fallback slot, and throws BaseException
                // if that slot is already filled.
                return AlternateContentTransition.this.addFallback();
            }
        };
        setFallbackDelegate = new TransitionElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.SetFallbackInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData)";
            }
        };
        addChoiceP15Delegate = new TransitionElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.AddChoice_p15Internal()";
            }

            @Override
            public TransitionElement createTransition() {
                return AlternateContentTransition.this.addChoiceP15();
            }
        };
        setChoiceP15Delegate = new TransitionElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.SetChoice_p15Internal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData)";
            }
        };
        addChoiceP14Delegate = new TransitionElement.Factory() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.AddChoice_p14Internal()";
            }

            @Override
            public TransitionElement createTransition() {
                return AlternateContentTransition.this.addChoiceP14();
            }
        };
        setChoiceP14Delegate = new TransitionElement.Setter() {
            @Override
            public String getDelegateId() {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_SlideTransitionElementData.SetChoice_p14Internal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_SlideTransitionElementData)";
            }
        };
    }

    @Override
    protected void initEmptyState() {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName) {
        // With no choice present, no AlternateContent wrapper is written: the fallback alone goes
        // out as a plain transition element under the caller's prefix, and if fallback is also
        // null nothing is written. The localName argument is not used, because the element name is
        // fixed as transition.
        if (choiceP15 == null && choiceP14 == null) {
            if (fallback != null) {
                fallback.writeElement(prefix, writer, "transition");
            }
        } else {
            // A markup-compatibility reader takes the first Choice whose Requires prefix it
            // understands and falls back only when none matches. The order is therefore p15, then
            // p14, then Fallback.
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (choiceP15 != null) {
                // The Choice tag passes no namespace and relies on the mc prefix bound by the
                // enclosing AlternateContent. The xmlns attribute declares the prefix that
                // Requires then names, and the choice content is written under prefix p rather
                // than the caller's prefix.
                writer.writeStartElement("mc", "Choice", null);
                writer.writeAttribute("xmlns", "p15", null, "http://schemas.microsoft.com/office/powerpoint/2012/main");
                writer.writeAttribute("Requires", "p15");
                choiceP15.writeElement("p", writer, "transition");
                writer.writeEndElement();
            }
            if (choiceP14 != null) {
                writer.writeStartElement("mc", "Choice", null);
                writer.writeAttribute("xmlns", "p14", null, "http://schemas.microsoft.com/office/powerpoint/2010/main");
                writer.writeAttribute("Requires", "p14");
                choiceP14.writeElement("p", writer, "transition");
                writer.writeEndElement();
            }
            if (fallback != null) {
                writer.writeStartElement("mc", "Fallback", null);
                // Unlike the choices, the fallback keeps the caller's prefix.
                fallback.writeElement(prefix, writer, "transition");
                writer.writeEndElement();
            }
            writer.writeEndElement();
        }
    }

    /**
     * Each add method creates an empty entry only in an unfilled slot and throws BaseException on
     * a second call, so a slot can be filled once this way; parseContent does not apply this
     * check.
     */
    private TransitionElement addFallback() {
        if (fallback != null) {
            throw new BaseException("Only one <transition> element can be added.");
        }
        fallback = new TransitionElement();
        return fallback;
    }

    private TransitionElement addChoiceP15() {
        if (choiceP15 != null) {
            throw new BaseException("Only one <transition> element can be added.");
        }
        choiceP15 = new TransitionElement();
        return choiceP15;
    }

    private TransitionElement addChoiceP14() {
        if (choiceP14 != null) {
            throw new BaseException("Only one <transition> element can be added.");
        }
        choiceP14 = new TransitionElement();
        return choiceP14;
    }

    public final TransitionElement getFallback() {
        return fallback;
    }

    public final TransitionElement getChoiceP15() {
        return choiceP15;
    }

    public final TransitionElement getChoiceP14() {
        return choiceP14;
    }

	public abstract static class Setter extends Delegate {
	}

	public abstract static class Adder extends Delegate {
		/**
		 * Adder subclasses must supply a createOwner method that returns an
		 * AlternateContentTransition.
		 */
		public abstract AlternateContentTransition createOwner();

	}
}
