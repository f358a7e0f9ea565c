/*
 * Reads and writes a scene element made of camera and lightRig children, an optional backdrop and
 * an optional extLst. parseContent dispatches each child by its local name through childNames and
 * skips unknown children. writeElement emits the children in the same order as the table and
 * leaves out the optional ones when they are null. initDelegates builds callback objects that let
 * outside code create the backdrop or extension list on this instance, or replace the extension
 * list. The add paths refuse to create a second instance of either child.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.system.xml.XmlReader;
import com.belvovio.watermark.internal.system.xml.XmlWriter;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.exceptions.BaseException;

public class Scene3D extends AnimationElement {
    private Camera3D camera;
    private LightRigEffect lightRig;
    private Backdrop backdrop;
    private ExtensionList3 extLst;
    /**
     * Callback objects built in initDelegates; each one reaches back into this instance through
     * Scene3D.this.
     */
    private Backdrop.Factory backdropFactory;
    private Backdrop.Applier backdropSetter;
    private ExtensionListData.ExtLstFactory extLstFactory;
    private ExtensionListData.ExtLstSetter extLstSetter;

    @Override
    protected void parseContent(XmlReader reader) {
        String elementEnd = reader.getName();
        readAttributes(reader);

        if (reader.isEmptyElement())
            return;

        boolean isElementEmpty = false;
        // The skip flag makes the next pass inspect the reader's current node instead of advancing
        // with hasNext. A repeated child overwrites the field that was read before it.
        while ((isElementEmpty && !reader.isComplete()) || reader.hasNext()) {
            isElementEmpty = false;
            // node type 15: end element
            if (reader.getNodeType() == 15 && StringHelper.equals(reader.getName(), elementEnd)) {
                break;
            }
            // node type 1: start element
            if (reader.getNodeType() == 1) {
                switch (childNames.indexOf(reader.getLocalName())) {
                    case 0:
                        camera = new Camera3D(reader);
                        break;

                    case 1:
                        lightRig = new LightRigEffect(reader);
                        break;

                    case 2:
                        backdrop = new Backdrop(reader);
                        break;

                    case 3:
                        extLst = new ExtensionList3(reader);
                        break;

                    default:
                        reader.skipCurrent();
                        isElementEmpty = true;
                        continue;
                }
            }
        }
    }

    private void readAttributes(XmlReader reader) {
    }

    public Scene3D(XmlReader source) {
        initFromReader(source);
    }

    public Scene3D() {
        initEmpty();
    }

    @Override
    protected void initDefaults() {
    }

    @Override
    protected void initDelegates() {
        // create hands out the Backdrop made by addBackdrop, so it throws when this scene already
        // has a backdrop, whether that backdrop was parsed or added earlier.
        backdropFactory = new Backdrop.Factory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData.AddBackdropInternal()";
            }

            @Override
            public Backdrop create() {
                return Scene3D.this.addBackdrop();
            }
        };
        backdropSetter = new Backdrop.Applier() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData.SetBackdropInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_BackdropElementData)";
            }
        };
        extLstFactory = new ExtensionListData.ExtLstFactory() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData.AddExtLstInternal()";
            }

            @Override
            public ExtensionListData createExtLst() {
                return Scene3D.this.addExtLst();
            }
        };
        // applyExtLst replaces extLst through setExtLst without the duplicate check that the
        // factory path applies.
        extLstSetter = new ExtensionListData.ExtLstSetter() {
            @Override
            public String getDelegateId() {
                return
                        "Aspose.Slides.PptxSerialization.PartParser.XmlParser.a_CT_Scene3DElementData.SetExtLstInternal(Aspose.Slides.PptxSerialization.PartParser.XmlParser.BaseCT_ExtensionListElementData)";
            }

            @Override
            public void applyExtLst(ExtensionListData value) {
                Scene3D.this.setExtLst(value);
            }
        };
    }

    @Override
    protected void initEmptyState() {
        // Only the two children that writeElement emits unconditionally get defaults. backdrop and
        // extLst stay null and are therefore left out on write.
        camera = new Camera3D();
        lightRig = new LightRigEffect();
    }

    @Override
    public void writeElement(String prefix, XmlWriter writer, String nodeName) {
        // Child order follows childNames: camera, lightRig, backdrop, extLst. camera and lightRig
        // must be non-null by this point.
        writer.writeStartElement(prefix, nodeName, null);
        camera.writeElement("a", writer, "camera");
        lightRig.writeElement("a", writer, "lightRig");
        if (backdrop != null)
            backdrop.writeElement("a", writer, "backdrop");
        if (extLst != null)
            extLst.writeElement("a", writer, "extLst");
        writer.writeEndElement();
    }

    public final Backdrop.Factory getBackdropFactory() {
        return backdropFactory;
    }

    /**
     * Creates and stores an empty Backdrop. If one already exists, it throws BaseException instead
     * of replacing it.
     */
    private Backdrop addBackdrop() {
        if (backdrop != null) {
            throw new BaseException("Only one <backdrop> element can be added.");
        }
        backdrop = new Backdrop();
        return backdrop;
    }

    /**
     * Follows the same single-instance rule as addBackdrop and creates an empty ExtensionList3,
     * which writeElement will then emit as extLst.
     */
    private ExtensionListData addExtLst() {
        if (extLst != null) {
            throw new BaseException("Only one <extLst> element can be added.");
        }
        extLst = new ExtensionList3();
        return extLst;
    }

    /**
     * The value must be an ExtensionList3 or null, because any other ExtensionListData subtype
     * fails the cast with ClassCastException. Passing null clears the field, so writeElement then
     * leaves out extLst.
     */
    private void setExtLst(ExtensionListData value) {
        extLst = (ExtensionList3) value;
    }

    private static final NameTable childNames = new NameTable("camera", "lightRig", "backdrop", "extLst");

    public final Camera3D getCamera() {
        return camera;
    }

    public final LightRigEffect getLightRig() {
        return lightRig;
    }

    public final Backdrop getBackdrop() {
        return backdrop;
    }

    /**
     * Callback types over a Scene3D: Applier and Scene3DApplier take one, and Factory and
     * Scene3DFactory produce one.
     */
    public static abstract class Applier extends Delegate {
        public abstract void apply(Scene3D value);
    }

    public static abstract class Factory extends Delegate {
        public abstract Scene3D create();
    }

    public static abstract class Scene3DApplier extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract void apply(Scene3D value);
    }

    public static abstract class Scene3DFactory extends com.belvovio.watermark.internal.system.Delegate
    {
        public abstract Scene3D create();
    }
}
