package com.belvovio.watermark.internal.c.a.s.internal.model;

import com.belvovio.watermark.internal.c.a.s.internal.emfescape.EscapeMetafileReader;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.EmfMetafile;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.MetafileRecord;
import com.belvovio.watermark.internal.c.a.s.internal.records.WmfRecord524;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfHeader;
import com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmf.WmfPlaceableHeader;
import com.belvovio.watermark.internal.shaded.graphics.metafile.internal.state.WmfSetMapMode;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A WMF metafile as read (MS-WMF 2.3): its header, its placeable header (null without one) and its
 * records. Once read, an EMF that the metafile carries in META_ESCAPE_ENHANCED_METAFILE records is
 * assembled, and the mapping mode and window extent that the records set first give the size of
 * the picture on its original device.
 */
public final class MimeMessage {
    private final WmfHeader metaHeader;
    private final WmfPlaceableHeader placeableHeader;
    private final List<MetafileRecord> records = new ArrayList<>();
    private EmfMetafile emfMetafile;
    private DeviceInfo deviceInfo;

    public MimeMessage(WmfHeader metaHeader, WmfPlaceableHeader placeableHeader) {
        this.metaHeader = metaHeader;
        this.placeableHeader = placeableHeader;
    }

    public void readRecord(AbstractRecord record) {
        records.add(record);
    }

    public void appendRecord(MetafileRecord record) {
        records.add(record);
    }

    /**
     * Runs once every record has been read.
     */
    public void finishReading() {
        List<EmfMetafile> embedded = EscapeMetafileReader.extractMetafiles(records);
        emfMetafile = embedded.isEmpty() ? null : embedded.get(0);

        int unitType = 0;
        Dimension extent = null;
        for (MetafileRecord record : records) {
            if (unitType == 0 && record instanceof WmfSetMapMode) {
                unitType = ((WmfSetMapMode) record).getMapMode();
            } else if (extent == null && record instanceof WmfRecord524) {
                extent = ((WmfRecord524) record).getSize4();
            }
        }
        deviceInfo = unitType != 0 && extent != null ? new DeviceInfo(unitType, extent.width, extent.height) : null;
    }

    public WmfHeader getMetaHeader() {
        return metaHeader;
    }

    public WmfPlaceableHeader getPlaceableHeader() {
        return placeableHeader;
    }

    /**
     * The EMF that the metafile carries, or null.
     */
    public EmfMetafile getEmfMetafile() {
        return emfMetafile;
    }

    /**
     * The mapping mode and window extent of the original device, or null when the records set
     * none.
     */
    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public AttachmentList getRecords() {
        return new AttachmentList(records);
    }

    /**
     * The records that playback looks into for the default font.
     */
    public Collection<MetafileRecord> getContentFilters() {
        return records;
    }

    /**
     * The unit type (a mapping mode, MS-WMF 2.1.1.16) and the extent in those units.
     */
    public static final class DeviceInfo {
        private final int unitType;
        private final int width;
        private final int height;

        DeviceInfo(int unitType, int width, int height) {
            this.unitType = unitType;
            this.width = width;
            this.height = height;
        }

        public int getUnitType() {
            return unitType;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }
}
