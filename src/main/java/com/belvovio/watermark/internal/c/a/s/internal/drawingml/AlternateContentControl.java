/*
 * Holds up to two control elements, a VML choice and a fallback, and reads or writes them as one
 * unit. When reading, parseContent sends the element under the reader to one of the two fields.
 * When building in code, the creator delegates made in initDelegates call addChoice or
 * addFallback, and each of these throws if its branch is already filled. writeElement puts both
 * branches inside a markup-compatibility AlternateContent element when a choice exists, and
 * otherwise writes only the fallback as a plain control element. The two fields are the only state
 * the methods share, and either one may stay null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.c.a.s.internal.binary.OfficeNamespaces;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class AlternateContentControl extends XmlElementBase
{
    /**
     * Assigned only in initDelegates; its create method returns a new fallback from addFallback,
     * so it throws if a fallback already exists.
     */
    public ControlElement2.Creator addFallbackDelegate;
    public ControlElement2.Setter setFallbackDelegate;
    /**
     * Assigned only in initDelegates; its create method goes to addChoice and follows the same
     * one-instance rule as the fallback creator.
     */
    public ControlElement2.Creator addChoiceDelegate;
    public ControlElement2.Setter setChoiceDelegate;
    /**
     * Written under mc:Fallback when a choice exists, and written bare otherwise; null until it is
     * parsed or added.
     */
    private ControlElement2 fallback;
    /**
     * Whether this is null decides the output shape: with a choice, writeElement emits the
     * AlternateContent wrapper; without one, it never does.
     */
    private ControlElement2 choice;

    public static abstract class AlternateContentDelegateBase extends Delegate
    {
    }

    /**
     * Delegate type whose implementations produce a new AlternateContentControl through build.
     */
    public static abstract class AlternateContentBuilder extends Delegate
    {
        public abstract AlternateContentControl build();
    }

    /**
     * Each call builds a new ControlElement2 from the same reader and stores it in one branch. A
     * second call for the same branch replaces the earlier element without error, unlike addChoice
     * and addFallback, which throw.
     */
    @Override
    protected void parseContent(XmlReader reader)
    {
        // The VML variant goes to the choice branch, anything else to the fallback.
        if (OfficeNamespaces.knownNamespaces.containsItem("urn:schemas-microsoft-com:vml") &&
            "v".equals(reader.getAttributeName()))
            choice = new ControlElement2(reader);
        else
            fallback = new ControlElement2(reader);
    }

    /**
     * Package-private; fills the control from the reader through the base class's initFromReader.
     */
    AlternateContentControl(XmlReader reader)
    {
        initFromReader(reader);
    }

    /**
     * Package-private; starts with both branches null, because initDefaults and initEmptyState set
     * nothing.
     */
    AlternateContentControl()
    {
        initEmpty();
    }

    @Override
    protected void initDefaults()
    {
    }

    /**
     * Every delegate returns a fixed identifier string from getDelegateId, and the two creators
     * send create on to the matching private add method.
     */
    @Override
    protected void initDelegates()
    {
        addFallbackDelegate = new ControlElement2.Creator()
                              {
                                  @Override
                                  public String getDelegateId()
                                  {
                                      return
                                          "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_ControlElementData.AddFallbackInternal()";
                                  }

                                      @Override
                                      public ControlElement2 create()
                                      {
                                          return addFallback();
                                      }
                                  };
        setFallbackDelegate = new ControlElement2.Setter()
                              {
                                  @Override
                                  public String getDelegateId()
                                  {
                                      return
                                          "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_ControlElementData.SetFallbackInternal(" +
                                          "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlElementData)";
                                  }
                              };
        addChoiceDelegate = new ControlElement2.Creator()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_ControlElementData.AddChoice_vInternal()";
                                }

                                @Override
                                public ControlElement2 create()
                                {
                                    return addChoice();
                                }
                            };
        setChoiceDelegate = new ControlElement2.Setter()
                            {
                                @Override
                                public String getDelegateId()
                                {
                                    return
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_ControlElementData.SetChoice_vInternal(" +
                                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlElementData)";
                                }
                            };
    }

    @Override
    protected void initEmptyState()
    {
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer,
                             String localName)
    {
        // With a VML choice present, both variants are wrapped in mc:AlternateContent.
        if (choice != null)
        {
            // Only the outer element is given a namespace URI; the nested Choice and Fallback pass
            // null and rely on the mc prefix.
            writer.writeStartElement("mc", "AlternateContent", "http://schemas.openxmlformats.org/markup-compatibility/2006");
            if (choice != null)
            {
                writer.writeStartElement("mc", "Choice", null);
                // Declares the v prefix on Choice and names it in Requires, so a consumer that
                // does not understand v can use the Fallback instead.
                writer.writeAttributeString("xmlns", "v", null, "urn:schemas-microsoft-com:vml");
                writer.writeAttribute("Requires", "v");
                // The choice is always written with the p prefix, while the fallback below uses
                // the caller's prefix.
                choice.writeElement("p", writer, "control");
                writer.writeEndElement();
            }

            if (fallback != null)
            {
                writer.writeStartElement("mc", "Fallback", null);
                fallback.writeElement(prefix, writer, "control");
                writer.writeEndElement();
            }

            writer.writeEndElement();
        }
        else if (fallback != null)
        {
            // With no choice, the fallback is written alone without a wrapper; with neither branch
            // set, the method writes nothing.
            fallback.writeElement(prefix, writer, "control");
        }
    }

    /**
     * Creates an empty fallback and keeps it. A second call throws BaseException, so building code
     * that may meet an existing fallback should check getFallback first.
     */
    private ControlElement2 addFallback()
    {
        if (fallback != null)
            throw new BaseException("Only one <control> element can be added.");

        fallback = new ControlElement2();
        return fallback;
    }

    /**
     * Works like addFallback for the choice branch: one choice at most, and a repeat call throws
     * BaseException.
     */
    private ControlElement2 addChoice()
    {
        if (choice != null)
            throw new BaseException("Only one <control> element can be added.");

        choice = new ControlElement2();
        return choice;
    }

    /**
     * Returns null when no fallback was parsed or added.
     */
    public final ControlElement2 getFallback()
    {
        return fallback;
    }

    /**
     * Returns null when no choice was parsed or added, which is also when writeElement leaves out
     * the AlternateContent wrapper.
     */
    public final ControlElement2 getChoice()
    {
        return choice;
    }
}
