/*
 * Immutable value for one playback position: media item and period indexes, a position and a
 * content position in milliseconds, and ad indexes. The constructor stores all nine fields
 * unchanged after checking the two indexes. equals and hashCode use exactly the same nine fields,
 * so equal objects always hash alike. toString treats an adGroupIndex of -1 as not being in an ad
 * and then leaves out the ad details.
 */
package unnamed;

import java.util.Objects;

/**
 * Position info describing a playback position in a media item.
 */
public final class PositionInfo {
    public final Object uid;
    public final int windowIndex;
    public final MediaItemInfo mediaPeriodId;
    public final Object periodUid;
    public final int periodIndex;
    public final long positionMs;
    public final long contentPositionMs;
    public final int adGroupIndex;
    public final int adIndexInAdGroup;

    static {
        ApiUrls.fieldKeys(0, 1, 2, 3, 4);
        MediaUtil.fieldKey(5);
        MediaUtil.fieldKey(6);
    }

    public PositionInfo(Object uid, int windowIndex, MediaItemInfo mediaPeriodId, Object periodUid, int periodIndex, long positionMs, long contentPositionMs, int adGroupIndex, int adIndexInAdGroup) {
        // Only windowIndex and periodIndex are required to be at least 0. The ad indexes and
        // positions are accepted as given, and a value of -1 is expected for adGroupIndex outside
        // ads.
        Checks.checkArgument(windowIndex >= 0);
        Checks.checkArgument(periodIndex >= 0);
        this.uid = uid;
        this.windowIndex = windowIndex;
        this.mediaPeriodId = mediaPeriodId;
        this.periodUid = periodUid;
        this.periodIndex = periodIndex;
        this.positionMs = positionMs;
        this.contentPositionMs = contentPositionMs;
        this.adGroupIndex = adGroupIndex;
        this.adIndexInAdGroup = adIndexInAdGroup;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The exact-class test matches instanceof here, since the class is final. Primitives are
        // compared first. Objects.equals then treats two null uids, periods or media ids as equal.
        if (obj != null && PositionInfo.class == obj.getClass()) {
            PositionInfo positionInfo = (PositionInfo) obj;
            return this.windowIndex == positionInfo.windowIndex && this.periodIndex == positionInfo.periodIndex && this.positionMs == positionInfo.positionMs && this.contentPositionMs == positionInfo.contentPositionMs && this.adGroupIndex == positionInfo.adGroupIndex && this.adIndexInAdGroup == positionInfo.adIndexInAdGroup && Objects.equals(this.mediaPeriodId, positionInfo.mediaPeriodId) && Objects.equals(this.uid, positionInfo.uid) && Objects.equals(this.periodUid, positionInfo.periodUid);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // The fields are boxed into an array for Objects.hash in the same set as equals uses,
        // keeping the equals and hashCode contract.
        return Objects.hash(new Object[]{this.uid, Integer.valueOf(this.windowIndex), this.mediaPeriodId, this.periodUid, Integer.valueOf(this.periodIndex), Long.valueOf(this.positionMs), Long.valueOf(this.contentPositionMs), Integer.valueOf(this.adGroupIndex), Integer.valueOf(this.adIndexInAdGroup)});
    }

    @Override
    public final String toString() {
        // For example, windowIndex 2, periodIndex 0 and positionMs 1500 give "mediaItem=2,
        // period=0, pos=1500".
        String str = "mediaItem=" + windowIndex + ", period=" + periodIndex + ", pos=" + positionMs;
        if (this.adGroupIndex != -1) {
            // Content position and ad indexes are appended only inside an ad group.
            return Strings.builderOf(str, ", contentPos=").append(this.contentPositionMs).append(", adGroup=").append(this.adGroupIndex).append("").append(this.adIndexInAdGroup).toString();
        } else {
            return str;
        }
    }
}
