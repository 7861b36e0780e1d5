/*
 * Static one-call wrappers around platform APIs: inspector property mapping and its exception,
 * codec performance points, and per-technology lists of cell signal strengths. Each method
 * forwards its arguments and returns the platform result without checks, so null arguments fail
 * inside the platform call.
 */
package unnamed;

import android.media.MediaCodecInfo;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.util.List;

public abstract class ApiHelpers {

    public static void doNothing() {
    }

    public static int mapIconPadding(PropertyMapper propertyMapper, int id) {
        // Registers an int property named iconPadding for the attribute id and returns the
        // property id the mapper assigns.
        return propertyMapper.mapInt("iconPadding", id);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedPropertyMapException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createHdPerformancePoint() {
        // A fixed point of 1280×720 at 60 frames per second.
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(final int width, final int height, final int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static List getCdmaSignalStrengths(SignalStrength obj) {
        // Returns a raw List holding only the CDMA entries; the LTE and WCDMA helpers below filter
        // the same way by their own classes.
        return obj.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }

    public static List getLteSignalStrengths(SignalStrength obj) {
        return obj.getCellSignalStrengths(CellSignalStrengthLte.class);
    }

    public static List getWcdmaSignalStrengths(SignalStrength obj) {
        return obj.getCellSignalStrengths(CellSignalStrengthWcdma.class);
    }
}
