/*
 * Holds the optional effects of an effect list element: at most one each of blur, fill overlay,
 * glow, inner shadow, outer shadow, preset shadow, reflection and soft edge. Parsing matches each
 * child's local name against the table and hands the reader to that effect's constructor, skipping
 * unknown children. writeElement writes whichever effects are present in one fixed order, each
 * with prefix a. To build a list in code, initDelegates creates an adder and a setter for each
 * effect. Each adder calls a private add method that refuses a second instance of its effect and
 * otherwise creates, stores and returns an empty one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class EffectList extends XmlElementBase
{
    /**
     * Each effect field stays null until a matching child is parsed or its add method runs, and
     * writeElement writes only the fields that are not null.
     */
    private BlurEffect blur;
    private FillOverlayEffect fillOverlay;
    private GlowEffect glow;
    private InnerShadowEffect innerShadow;
    private OuterShadowEffect outerShadow;
    private PresetShadowEffect presetShadow;
    private ReflectionEffect reflection;
    private AngleElement softEdge;
    /**
     * One adder and one setter per effect, all created in initDelegates; the adders are handed out
     * through the matching get...Adder methods.
     */
    private BlurEffect.BlurAdder blurAdder;
    private BlurEffect.BlurSetter blurSetter;
    private FillOverlayEffect.FillOverlayAdder fillOverlayAdder;
    private FillOverlayEffect.FillOverlaySetter fillOverlaySetter;
    private GlowEffect.Factory glowAdder;
    private GlowEffect.Base glowSetter;
    private InnerShadowEffect.Factory innerShadowAdder;
    private InnerShadowEffect.Holder innerShadowSetter;
    private OuterShadowEffect.ShadowFactory                    outerShadowAdder;
    private OuterShadowEffect.ShadowBase                    outerShadowSetter;
    private PresetShadowEffect.PresetShadowEffectFactory       presetShadowAdder;
    private PresetShadowEffect.PresetShadowEffectLoader        presetShadowSetter;
    private ReflectionEffect.ReflectionEffectFactory           reflectionAdder;
    private ReflectionEffect.ReflectionEffectLoader            reflectionSetter;
    private AngleElement.Creator softEdgeAdder;
    private AngleElement.Reader softEdgeSetter;
    /**
     * The index order here sets parse switch cases 0 to 7, so reordering names means renumbering
     * the cases.
     */
    private static final NameTable ELEMENT_NAMES = new NameTable("blur", "fillOverlay", "glow", "innerShdw", "outerShdw", "prstShdw", "reflection", "softEdge");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The element's own qualified name, saved so the loop stops at the closing node that
        // carries it.
        String name = reader.getName();
        // readAttributes has an empty body, so any attributes on the list element are ignored.
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // Set after skipElement so the next test looks at the node the skip left the reader on;
        // hasMoreContent is checked only when no skip just happened or the reader is on an end
        // element.
        boolean endOccured = false;
        while ((endOccured && !reader.isEndElement()) || reader.hasMoreContent())
        {
            endOccured = false;
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), name))
            {
                break;
            }
            if (reader.getNodeType() == 1)
            {
                // Lookup uses the local name, so a namespace prefix on the child does not change
                // the match. Children may come in any order, and a repeated child replaces the
                // earlier instance without the duplicate check the add methods apply.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) 
                    {
                    case 0: 
                        // Each effect constructor receives the reader on its child's start element
                        // and parses that child itself.
                        this.blur = new BlurEffect(reader);
                        break;
            
                    case 1: 
                        this.fillOverlay = new FillOverlayEffect(reader);
                        break;
            
                    case 2: 
                        this.glow = new GlowEffect(reader);
                        break;
            
                    case 3: 
                        this.innerShadow = new InnerShadowEffect(reader);
                        break;
            
                    case 4: 
                        this.outerShadow = new OuterShadowEffect(reader);
                        break;
            
                    case 5: 
                        this.presetShadow = new PresetShadowEffect(reader);
                        break;
            
                    case 6: 
                        this.reflection = new ReflectionEffect(reader);
                        break;
            
                    case 7: 
                        // The softEdge child is parsed as an AngleElement, the same type
                        // addSoftEdge creates.
                        this.softEdge = new AngleElement(reader);
                        break;
            
                    default: 
                        // Any child whose local name is not in the table is skipped whole.
                        reader.skipElement();
                        endOccured = true;
                        break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
    }

    public EffectList(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public EffectList()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    @Override
    protected void initDelegates()
    {
        // Forwards to addBlur, so anyone invoking this delegate is bound by the one-blur rule and
        // gets back the instance the list now stores.
        this.blurAdder = new BlurEffect.BlurAdder()
        {
            @Override
            public BlurEffect createEffect()
            {
                return EffectList.this.addBlur();
            }

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddBlurInternal()";
            }

        };
        // Like every setter built in this method, it overrides only getDelegateId and adds no
        // setting behaviour of its own.
        this.blurSetter = new BlurEffect.BlurSetter()
        {

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetBlurInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BlurEffectElementData)";
            }

        };
        // create forwards to addFillOverlay; a second call on the same list throws rather than
        // replacing the first overlay.
        this.fillOverlayAdder = new FillOverlayEffect.FillOverlayAdder()
        {
            @Override
            public FillOverlayEffect create()
            {
                return EffectList.this.addFillOverlay();
            }

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddFillOverlayInternal()";
            }

        };
        this.fillOverlaySetter = new FillOverlayEffect.FillOverlaySetter()
        {

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetFillOverlayInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_FillOverlayEffectElementData)";
            }

        };
        // create forwards to addGlow, which also throws when a glow child was already parsed from
        // XML.
        this.glowAdder = new GlowEffect.Factory()
        {
            @Override
            public GlowEffect create()
            {
                return EffectList.this.addGlow();
            }

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddGlowInternal()";
            }

        };
        this.glowSetter = new GlowEffect.Base()
        {

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetGlowInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_GlowEffectElementData)";
            }

        };
        // create forwards to addInnerShadow, which is kept separate from the outer and preset
        // shadows, so each shadow kind may be present at the same time.
        this.innerShadowAdder = new InnerShadowEffect.Factory()
        {
            @Override
            public InnerShadowEffect create()
            {
                return EffectList.this.addInnerShadow();
            }

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddInnerShdwInternal()";
            }

        };
        this.innerShadowSetter = new InnerShadowEffect.Holder()
        {

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetInnerShdwInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_InnerShadowEffectElementData)";
            }

        };

        // This factory's method is named createInstance rather than create; it forwards to
        // addOuterShadow.
        this.outerShadowAdder = new OuterShadowEffect.ShadowFactory()
        {
            @Override
            public OuterShadowEffect createInstance()
            {
                return EffectList.this.addOuterShadow();
            }

            /*!
                               <summary>Returns globally unique identifier of delegate.</summary>
                             */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddOuterShdwInternal()";
            }

        };

        this.outerShadowSetter = new OuterShadowEffect.ShadowBase()
        {
            /*!
                               <summary>Returns globally unique identifier of delegate.</summary>
                             */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetOuterShdwInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_OuterShadowEffectElementData)";
            }

        };

        // create forwards to addPresetShadow, so a list can hold a preset shadow alongside inner
        // and outer ones.
        this.presetShadowAdder = new PresetShadowEffect.PresetShadowEffectFactory()
        {
            @Override
            public PresetShadowEffect create()
            {
                return EffectList.this.addPresetShadow();
            }

            /*!
        <summary>Returns globally unique identifier of delegate.</summary>
      */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddPrstShdwInternal()";
            }

        };
        this.presetShadowSetter = new PresetShadowEffect.PresetShadowEffectLoader()
        {
            /*!
        <summary>Returns globally unique identifier of delegate.</summary>
      */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetPrstShdwInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_PresetShadowEffectElementData)";
            }

        };

        // create forwards to addReflection, which returns the reflection the list now stores.
        this.reflectionAdder = new ReflectionEffect.ReflectionEffectFactory()
        {
            @Override
            public ReflectionEffect create()
            {
                return EffectList.this.addReflection();
            }

            /*!
                    <summary>Returns globally unique identifier of delegate.</summary>
                  */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddReflectionInternal()";
            }

        };
        this.reflectionSetter = new ReflectionEffect.ReflectionEffectLoader()
        {
            /*!
                    <summary>Returns globally unique identifier of delegate.</summary>
                  */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetReflectionInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_ReflectionEffectElementData)";
            }

        };
        // The soft edge is an AngleElement, and its creator's method is invoke; it forwards to
        // addSoftEdge.
        this.softEdgeAdder = new AngleElement.Creator()
        {
            @Override
            public AngleElement invoke()
            {
                return EffectList.this.addSoftEdge();
            }

            /*!
                                <summary>Returns globally unique identifier of delegate.</summary>
                              */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.AddSoftEdgeInternal()";
            }

        };
        this.softEdgeSetter = new AngleElement.Reader()
        {

            /*!
                                <summary>Returns globally unique identifier of delegate.</summary>
                              */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_EffectListElementData.SetSoftEdgeInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SoftEdgesEffectElementData)";
            }

        };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String name)
    {
        // The list element itself uses the prefix and name the caller passes, while each child is
        // written with prefix a and its fixed tag.
        writer.writeStartElement(prefix, name, null);
        // The output order is fixed whatever the parse order: a list read as glow then blur is
        // written back as blur then glow.
        if (this.blur != null)
        {
            this.blur.writeElement("a", writer, "blur");
        }
        if (this.fillOverlay != null)
        {
            this.fillOverlay.writeElement("a", writer, "fillOverlay");
        }
        if (this.glow != null)
        {
            this.glow.writeElement("a", writer, "glow");
        }
        if (this.innerShadow != null)
        {
            this.innerShadow.writeElement("a", writer, "innerShdw");
        }
        if (this.outerShadow != null)
        {
            this.outerShadow.writeElement("a", writer, "outerShdw");
        }
        if (this.presetShadow != null)
        {
            this.presetShadow.writeElement("a", writer, "prstShdw");
        }
        if (this.reflection != null)
        {
            this.reflection.writeElement("a", writer, "reflection");
        }
        if (this.softEdge != null)
        {
            this.softEdge.writeElement("a", writer, "softEdge");
        }
        writer.writeEndElement();
    }

    /*!
       Gets AddBlur() operation delegate.
     */
    public final BlurEffect.BlurAdder getBlurAdder()
    {
        return this.blurAdder;
    }

    /**
     * A blur created by parsing counts as present, so calling this on a list parsed with a blur
     * child throws.
     */
    private BlurEffect addBlur()
    {
        if (this.blur != null)
        {
            throw new BaseException("Only one <blur> element can be added.");
        }
        // Built with the no-argument constructor, so the blur starts from its defaults. The
        // reference returned is the stored one, so changes the caller makes show up when the list
        // is written.
        this.blur = new BlurEffect();
        return this.blur;
    }

    /*!
       Gets AddFillOverlay() operation delegate.
     */
    public final FillOverlayEffect.FillOverlayAdder getFillOverlayAdder()
    {
        return this.fillOverlayAdder;
    }

    /**
     * Throws BaseException if an overlay exists; otherwise stores and returns a new
     * FillOverlayEffect made with its no-argument constructor.
     */
    private FillOverlayEffect addFillOverlay()
    {
        if (this.fillOverlay != null)
        {
            throw new BaseException("Only one <fillOverlay> element can be added.");
        }
        this.fillOverlay = new FillOverlayEffect();
        return this.fillOverlay;
    }

    /*!
       Gets AddGlow() operation delegate.
     */
    public final GlowEffect.Factory getGlowAdder()
    {
        return this.glowAdder;
    }

    /**
     * The same one-only rule applies to glow: a stored glow from any source makes this throw.
     */
    private GlowEffect addGlow()
    {
        if (this.glow != null)
        {
            throw new BaseException("Only one <glow> element can be added.");
        }
        this.glow = new GlowEffect();
        return this.glow;
    }

    /*!
         Gets AddInnerShadow() operation delegate.
       */
    public final InnerShadowEffect.Factory getInnerShadowAdder()
    {
        return this.innerShadowAdder;
    }

    /**
     * Creates the inner shadow only when none is stored; the returned object is the field itself,
     * not a copy.
     */
    private InnerShadowEffect addInnerShadow()
    {
        if (this.innerShadow != null)
        {
            throw new BaseException("Only one <innerShdw> element can be added.");
        }
        this.innerShadow = new InnerShadowEffect();
        return this.innerShadow;
    }

    /*!
         Gets AddOuterShadow() operation delegate.
       */
    public final OuterShadowEffect.ShadowFactory getOuterShadowAdder()
    {
        return this.outerShadowAdder;
    }

    /**
     * Throws BaseException when an outer shadow is already stored; otherwise stores and returns an
     * empty OuterShadowEffect.
     */
    private OuterShadowEffect addOuterShadow()
    {
        if (this.outerShadow != null)
        {
            throw new BaseException("Only one <outerShdw> element can be added.");
        }
        this.outerShadow = new OuterShadowEffect();
        return this.outerShadow;
    }

    /*!
         Gets AddPresetShadow() operation delegate.
       */
    public final PresetShadowEffect.PresetShadowEffectFactory getPresetShadowAdder()
    {
        return this.presetShadowAdder;
    }

    /**
     * Refuses a second preset shadow; the new one is stored before it is returned, so it is
     * written even if the caller never fills it in.
     */
    private PresetShadowEffect addPresetShadow()
    {
        if (this.presetShadow != null)
        {
            throw new BaseException("Only one <prstShdw> element can be added.");
        }
        this.presetShadow = new PresetShadowEffect();
        return this.presetShadow;
    }

    /*!
          Gets AddReflection() operation delegate.
        */
    public final ReflectionEffect.ReflectionEffectFactory getReflectionAdder()
    {
        return this.reflectionAdder;
    }

    /**
     * Throws BaseException when a reflection exists; otherwise stores and returns a new
     * ReflectionEffect.
     */
    private ReflectionEffect addReflection()
    {
        if (this.reflection != null)
        {
            throw new BaseException("Only one <reflection> element can be added.");
        }
        this.reflection = new ReflectionEffect();
        return this.reflection;
    }

    /*!
        Gets AddSoftEdge() operation delegate.
      */
    public final AngleElement.Creator getSoftEdgeAdder()
    {
        return this.softEdgeAdder;
    }

    /**
     * Creates an AngleElement for the soft edge only when none is stored, and throws BaseException
     * otherwise.
     */
    private AngleElement addSoftEdge()
    {
        if (this.softEdge != null)
        {
            throw new BaseException("Only one <softEdge> element can be added.");
        }
        this.softEdge = new AngleElement();
        return this.softEdge;
    }


    /**
     * Each getter returns the stored effect, or null when it was neither parsed nor added.
     */
    public final BlurEffect getBlur()
    {
        return blur;
    }

    public final FillOverlayEffect getFillOverlay()
    {
        return fillOverlay;
    }

    public final GlowEffect getGlow()
    {
        return glow;
    }

    public final InnerShadowEffect getInnerShadow()
    {
        return innerShadow;
    }

    public final OuterShadowEffect getOuterShadow()
    {
        return outerShadow;
    }

    public final PresetShadowEffect getPresetShadow()
    {
        return presetShadow;
    }

    public final ReflectionEffect getReflection()
    {
        return reflection;
    }

    public final AngleElement getSoftEdge()
    {
        return softEdge;
    }
}
