package com.belvovio.watermark.internal.c.a.s.internal.icc;

import com.belvovio.watermark.internal.system.ChartComponent;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.BitConverter;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * Represents an Icc Header.
 */
public class IccHeader extends ChartComponent {
    /**
     * Profile size.
     */
    public long size;
    /**
     * CMM for this profile.
     */
    public long cmmId;
    /**
     * Format version number.
     */
    public long version;
    /**
     * Type of profile.
     */
    public int deviceClass;
    /**
     * Color space of data.
     */
    public int colorSpace;
    /**
     * Profile connection space.
     */
    public int pcs;
    /**
     * Date and time of the profile.
     */
    public DateTime date = new DateTime();
    /**
     * The magic number of a profile, all profiles should have same value: 'acsp'.
     */
    public long magic;
    /**
     * Primary Platform
     */
    public long platform;
    /**
     * Profile flags.
     */
    public long flags;
    /**
     * Device manufacturer.
     */
    public long manufacturer;
    /**
     * Device model.
     */
    public long model;
    /**
     * Device attributes.
     */
    public long attributes;
    /**
     * Rendering intent.
     */
    public int renderingIntent;
    /**
     * Illuminant as XYZ value.
     */
    public XyzValue illuminant = new XyzValue();
    /**
     * Profile Creator ID.
     */
    public long creator;
    /**
     * Profile ID.
     */
    public byte[] profileId;
    /**
     * Reserved bytes.
     */
    public byte[] reserved;

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder();
        sb.appendFormat("[Size={0};", TypeUtils.box(size));
        sb.appendFormat(" CmmId={0};", TypeUtils.box(cmmId));
        byte[] convertedVersion = BitConverter.getBytes(version);
        sb.appendFormat(" Version={0:x}.{1:x}.{2:x}.{3:x};", TypeUtils.box(convertedVersion[3]), TypeUtils.box(convertedVersion[2]), TypeUtils.box(convertedVersion[1]), TypeUtils.box(convertedVersion[0]));
        sb.appendFormat(" DeviceClass={0};", MathHelper.profileClassName(deviceClass));
        sb.appendFormat(" ColorSpace={0};", TypeUtils.box(colorSpace));
        sb.appendFormat(" Pcs={0};", TypeUtils.box(pcs));
        sb.appendFormat(" Date={0};", TypeUtils.box(date));
        byte[] convertedMagic = BitConverter.getBytes(magic);
        sb.appendFormat(" Magic={0}{1}{2}{3};", TypeUtils.box((char)convertedMagic[3]), TypeUtils.box((char)convertedMagic[2]), TypeUtils.box((char)convertedMagic[1]), TypeUtils.box((char)convertedMagic[0]));
        sb.appendFormat(" Platform={0};", TypeUtils.box(platform));
        sb.appendFormat(" Flags={0};", TypeUtils.box(flags));
        sb.appendFormat(" Manufacturer={0};", TypeUtils.box(manufacturer));
        sb.appendFormat(" Model={0};", TypeUtils.box(model));
        sb.appendFormat(" Attributes={0};", TypeUtils.box(attributes));
        sb.appendFormat(" RenderingIntent={0};", TypeUtils.box(renderingIntent));
        sb.appendFormat(" Illuminant={0};", TypeUtils.box(illuminant));
        sb.appendFormat(" Creator={0};", TypeUtils.box(creator));
        TextBuilder sbProfileId = new TextBuilder();
        for (byte b : profileId) {
            sbProfileId.appendFormat("{0:x}", TypeUtils.box(b));
        }
        sb.appendFormat(" ProfileID={0};", sbProfileId);
        sb.appendFormat(" Reserved={0}]", TypeUtils.box(reserved[0]));

        return sb.toString();
    }

    /**
     * Copies this instance to the specified instance.
     *
     * @param destination The destination.
     */
    public void copyTo(IccHeader destination) {
        destination.size = this.size;
        destination.cmmId = this.cmmId;
        destination.version = this.version;
        destination.deviceClass = this.deviceClass;
        destination.colorSpace = this.colorSpace;
        destination.pcs = this.pcs;
        this.date.copyTo(destination.date);
        destination.magic = this.magic;
        destination.platform = this.platform;
        destination.flags = this.flags;
        destination.manufacturer = this.manufacturer;
        destination.model = this.model;
        destination.attributes = this.attributes;
        destination.renderingIntent = this.renderingIntent;
        this.illuminant.copyTo(destination.illuminant);
        destination.creator = this.creator;
        destination.profileId = this.profileId;
        destination.reserved = this.reserved;
    }

    /**
     * Returns a copy of this instance.
     *
     * @return Copy of this instance.
     */
    public IccHeader copy() {
        IccHeader result = new IccHeader();
        copyTo(result);
        return result;
    }

    /**
     * Creates a new object with identical state to the current instance
     *
     * @return Cloned instance
     */
    @Override
    public Object clone() {
        return copy();
    }

    private boolean matchesHeader(IccHeader header) {
        return header.size == this.size &&
                header.cmmId == this.cmmId &&
                header.version == this.version &&
                header.deviceClass == this.deviceClass &&
                header.colorSpace == this.colorSpace &&
                header.pcs == this.pcs &&
                ObjectHelper.equalsNullSafe(header.date, this.date) &&
                header.magic == this.magic &&
                header.platform == this.platform &&
                header.flags == this.flags &&
                header.manufacturer == this.manufacturer &&
                header.model == this.model &&
                header.attributes == this.attributes &&
                header.renderingIntent == this.renderingIntent &&
                ObjectHelper.equalsNullSafe(header.illuminant, this.illuminant) &&
                header.creator == this.creator &&
                ObjectHelper.equalsNullSafe(header.profileId, this.profileId) &&
                ObjectHelper.equalsNullSafe(header.reserved, this.reserved);
    }

    /**
     * Indicates whether this instance and a specified object are equal.
     *
     * @param obj Another object to compare to.
     * @return true if obj and this instance are the same type and represent the same value; otherwise, false.
     */
    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof IccHeader)) {
            return false;
        }

        return matchesHeader((IccHeader) obj);
    }

    @Override
    public Object Clone() {
        return this.copy();
    }
}
