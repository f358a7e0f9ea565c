/*
 * Holds an ordered list of controls, each wrapped in an AlternateContentControl, read from XML and
 * written back. parseContent turns every control child into an AlternateContentControl appended to
 * the list and skips any other child; no attributes are read. writeElement writes each stored
 * control as a p:control child in list order. The callback from getControlFactory appends a new
 * empty control and returns it, so the list can also be built without a reader.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;

import java.util.Iterator;

public class ControlList extends XmlElementBase
{
	public abstract static class Setter extends Delegate
	{        
    }

	/**
	 * Callback type whose implementations supply a ControlList through create().
	 */
	public abstract static class Creator extends Delegate
	{
        public abstract ControlList create();
    }
	
	public ControlList(XmlReader reader)
    {
        initFromReader(reader);
    }

    public ControlList()
    {
        initEmpty();
    }
	
	/**
	 * Holds the controls in parse order, followed by any appended through the factory; it is
	 * created in initDefaults.
	 */
	private ResizableList<AlternateContentControl> controls;
    private AlternateContentControl.AlternateContentBuilder controlFactory;
    private AlternateContentControl.AlternateContentDelegateBase controlSetter;
	
	 /**
	  * Only index 0 exists, so control is the sole child name that is kept.
	  */
	 private static final NameTable CHILD_NAMES = new NameTable("control");

	@Override
	protected void parseContent(XmlReader reader) 
	{
		  String startName = reader.getName();
          parseAttributes(reader);
          if (reader.isEmptyElement()) return;
          // While skip is true, the loop condition does not call read(), so the node left by
          // reader.skip() is tested rather than passed over.
          boolean skip = false;

          // reads children until the end element (node type 15) of this element
          while ((skip && !reader.isEof() || reader.read())
                  && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getName(), startName)))
          {
              skip = false;
              if (reader.getNodeType() == 1)
              {
                  switch (CHILD_NAMES.indexOf(reader.getLocalName()))
                  {
                      case 0:
                          AlternateContentControl ad = new AlternateContentControl(reader);
                          // Every control child is appended, and repeats are all kept.
                          controls.addItem(ad);
                          break;

                      default:
                          reader.skip();
                          skip = true;
                          break;
                  }
              }
          }		
	}
	
	/**
	 * Reads nothing, so attributes on this element are ignored.
	 */
	private void parseAttributes(XmlReader reader)
	{	
	}
	
	@Override
	protected void initDefaults()
    {
        controls = new ResizableList<AlternateContentControl>();       
    }

    @Override
    protected void initDelegates()
    {
       // The factory routes to createControl; the setter only reports its identifier string.
       controlFactory = new AlternateContentControl.AlternateContentBuilder()
       {
           @Override
           public String getDelegateId()
           {
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlListElementData.AddControlInternal()";
           }

           @Override
           public AlternateContentControl build()
           {
               return createControl();
           }
       };

       controlSetter = new AlternateContentControl.AlternateContentDelegateBase()
       {
           @Override
           public String getDelegateId()
           {
               return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.p_CT_ControlListElementData.AppendControlInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.AlternateContentOf_p_CT_ControlElementData)";
           }
       };
    }

    @Override
    protected void initEmptyState()
    {
        
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String localName)
    {
        writer.writeStartElement(prefix, localName, null);

        // The finally block disposes the iterator when it implements Disposable, even if writing a
        // control throws.
        Iterator<AlternateContentControl> iterator = controls.getEnumerator();
        try
        {
            while (iterator.hasNext())
            {
                AlternateContentControl control = iterator.next();
                control.writeElement("p", writer, "control");
            }
        }
        finally
        {
            if (TypeUtils.isInstanceOf(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }

        writer.writeEndElement();
    }

    public final AlternateContentControl.AlternateContentBuilder getControlFactory()
    {
        return controlFactory;
    }
    /**
     * There is no limit on the count: each call adds one more empty control at the end and returns
     * it for the caller to fill.
     */
    private AlternateContentControl createControl()
    {
        AlternateContentControl ad = new AlternateContentControl();
        controls.addItem(ad);
        return ad;
    }

    public final AlternateContentControl[] getControls()
    {
        return controls.toArray(new AlternateContentControl[0]);
    }
}
