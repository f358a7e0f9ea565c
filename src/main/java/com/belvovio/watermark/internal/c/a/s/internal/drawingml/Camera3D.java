/*
 * Holds camera settings for a 3D scene: a preset, a field of view in degrees, a zoom percentage
 * and an optional rot child parsed as a GeoPosition. Attributes are read first, converting fov
 * from 60000ths of a degree and zoom from either a "%" string or thousandths of a percent. The
 * child loop then builds the rotation from a rot element and skips any other child. writeElement
 * always writes prst, writes fov and zoom only when they differ from the initDefaults values, and
 * writes the rotation last. The rotAdder delegate exposes addRot, which creates the rotation only
 * once.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;
import com.belvovio.watermark.internal.system.xml.LongConverter;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

public class Camera3D extends XmlElementBase
{
    private int preset;
    private float fieldOfView;
    private float zoom;
    private GeoPosition rotation;
    private GeoPosition.Creator rotAdder;
    private GeoPosition.Reader rotSetter;
    /**
     * One table serves both passes: index 0 (rot) is matched against child element names, and
     * indices 1 to 3 against attribute names, so an attribute named rot falls through and is
     * ignored.
     */
    private static final NameTable
        ATTR_NAMES = new NameTable("rot", "prst", "fov", "zoom");

    @Override
    protected void parseContent(XmlReader reader)
    {
        // The element's own qualified name, saved so the loop stops at the closing node that
        // carries it.
        String name = reader.getName();
        readAttributes(reader);
        if (reader.isEmptyElement())
        {
            return;
        }
        // Set after skipElement so the next test examines the node the skip left the reader on,
        // rather than first calling hasMoreContent.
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
                switch (ATTR_NAMES.indexOf(reader.getLocalName())) 
                    {
                    case 0: 
                        // A second rot child replaces the first here without error, unlike addRot,
                        // which refuses a second rotation.
                        this.rotation = new GeoPosition(reader);
                        break;
            
                    default: 
                        reader.skipElement();
                        endOccured = true;
                        break;
                    }
            }
        }
    }

    private void readAttributes(XmlReader reader)
    {
        while (reader.moveToNextAttribute())
        {
            if ("xmlns".equals(reader.getAttributeName()))
            {
                continue;
            }
            switch (ATTR_NAMES.indexOf(readLocalName(reader))) 
            {
            case 1: 
                // PresetConverter turns the prst text into the int preset; writeElement uses
                // PresetConverter.format to turn it back.
                this.preset = PresetConverter.parse(reader.getAttributeValue());
                break;
    
            case 2: 
                // attribute is in 60000ths of a degree
                this.fieldOfView = LongConverter.parseFloat(reader.getAttributeValue()) / 60000.0f;
                break;
    
            case 3: 
                // either a percentage string or thousandths of a percent
                this.zoom = reader.getAttributeValue().charAt(reader.getAttributeValue().length() - 1) == '%' ? (float)LongConverter.parseDouble(StringHelper.substringLength(reader.getAttributeValue(), 0, reader.getAttributeValue().length() - 1)) : LongConverter.parseFloat(reader.getAttributeValue()) / 1000.0f;
                break;
            }
        }
        reader.moveToElement();
    }

    public Camera3D(XmlReader reader)
    {
        this.initFromReader(reader);
    }

    public Camera3D()
    {
        this.initEmpty();
    }

    @Override
    protected void initDefaults()
    {
        // -1 stays as the preset until a prst attribute is read, and writeElement still passes it
        // to PresetConverter.format.
        this.preset = -1;
        this.fieldOfView = 45.0f;
        this.zoom = 100.0f;
    }

    @Override
    protected void initDelegates()
    {
        // Forwards to addRot, so anyone holding this delegate creates the rotation on this camera
        // instance and is bound by the one-rotation rule.
        this.rotAdder = new GeoPosition.Creator()
        {
            @Override
            public GeoPosition invoke()
            {
                return Camera3D.this.addRot();
            }

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CameraElementData.AddRotInternal()";
            }

        };
        // This setter overrides only getDelegateId and defines no other behaviour in this class.
        this.rotSetter = new GeoPosition.Reader()
        {

            /*!
                     <summary>Returns globally unique identifier of delegate.</summary>
                   */
            @Override
            public String getDelegateId()
            {
                return "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_CameraElementData.SetRotInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_SphereCoordsElementData)";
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
        writer.writeStartElement(prefix, name, null);
        // prst is written every time, unlike fov and zoom.
        writer.writeAttributeString("prst", PresetConverter.format(this.preset));
        if (this.fieldOfView != 45.0f)
        {
            // The check compares exactly against the float default; for example, 30 degrees is
            // written as 30 * 60000 = 1800000, rounded with roundToEven.
            writer.writeAttributeString("fov", LongConverter.formatInt(TypeUtils.convertToInt(MathUtils.roundToEven(this.fieldOfView * 60000.0f), 14)));
        }
        if (this.zoom != 100.0f)
        {
            // 150.0 percent is written as 150 * 1000 = 150000, the thousandths form, never with a
            // % sign.
            writer.writeAttributeString("zoom", LongConverter.formatInt(TypeUtils.convertToInt(MathUtils.roundToEven(this.zoom * 1000.0f), 14)));
        }
        if (this.rotation != null)
        {
            // All attributes must be written before this child starts, so rot comes after fov and
            // zoom; it is always written with prefix a and tag rot.
            this.rotation.writeElement("a", writer, "rot");
        }
        writer.writeEndElement();
    }

    /*!
       Gets AddRot() operation delegate.
     */
    public final GeoPosition.Creator getRotAdder()
    {
        return this.rotAdder;
    }

    /**
     * Throws BaseException when a rotation already exists, whether it came from parsing or an
     * earlier call. Otherwise it stores an empty GeoPosition and returns that same instance for
     * the caller to fill in.
     */
    private GeoPosition addRot()
    {
        if (this.rotation != null)
        {
            throw new BaseException("Only one <rot> element can be added.");
        }
        this.rotation = new GeoPosition();
        return this.rotation;
    }

    public final int getPreset()
    {
        return this.preset;
    }

    public final void setPreset(int value)
    {
        this.preset = value;
    }

    public final float getFieldOfView()
    {
        return this.fieldOfView;
    }

    public final void setFieldOfView(float value)
    {
        this.fieldOfView = value;
    }

    public final float getZoom()
    {
        return this.zoom;
    }

    public final void setZoom(float value)
    {
        this.zoom = value;
    }

    public final GeoPosition getRotation()
    {
        return rotation;
    }
}
