package unnamed;

import android.accounts.Account;
import android.location.Location;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

/**
 * {@link android.os.Parcelable.Creator} shared by a family of safe-parcelable classes.
 *
 * <p>Each variant reads fields by id until the end of the object, skipping unknown ids
 * with {@link NumberUtils#skipUnknownField}, then constructs the typed object.
 *
 * <p>The {@code type} discriminator selects the variant.
 */
public final class TypedParcelCreator implements Parcelable.Creator {

  public final int type;

  public TypedParcelCreator(int type) {
    this.type = type;
  }

  /** Writes a {@link ClientRequest} as a safe-parcelable object. */
  public static void writeClientRequest(ClientRequest request, Parcel out, int flags) {
    int start = ParcelWriter.beginObjectHeader(out, 20293);
    int version = request.version;
    ParcelWriter.writeHeader(out, 1, 4);
    out.writeInt(version);
    int serviceId = request.serviceId;
    ParcelWriter.writeHeader(out, 2, 4);
    out.writeInt(serviceId);
    int clientVersion = request.clientVersion;
    ParcelWriter.writeHeader(out, 3, 4);
    out.writeInt(clientVersion);
    ParcelWriter.writeString(out, request.callingPackage, 4);
    ParcelWriter.writeIBinder(out, 5, request.binder);
    ParcelWriter.writeTypedArray(out, 6, request.scopes, flags);
    ParcelWriter.writeBundle(out, 7, request.extras);
    ParcelWriter.writeParcelable(out, 8, request.account, flags);
    ParcelWriter.writeTypedArray(out, 10, request.defaultFeatures, flags);
    ParcelWriter.writeTypedArray(out, 11, request.apiFeatures, flags);
    int supportsConnectionInfo = request.supportsConnectionInfo ? 1 : 0;
    ParcelWriter.writeHeader(out, 12, 4);
    out.writeInt(supportsConnectionInfo);
    int apiVersion = request.apiVersion;
    ParcelWriter.writeHeader(out, 13, 4);
    out.writeInt(apiVersion);
    int telemetryEnabled = request.telemetryEnabled ? 1 : 0;
    ParcelWriter.writeHeader(out, 14, 4);
    out.writeInt(telemetryEnabled);
    ParcelWriter.writeString(out, request.attributionTag, 15);
    ParcelWriter.finishObjectHeader(out, start);
  }

  @Override
  public Object createFromParcel(Parcel in) {
    switch (type) {
      case 0: {
        int sSize = 0;
        int sFmt = 0;
        String sData = null;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              sSize = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              sFmt = NumberUtils.readInt(in, header);
              break;
            case '\u0003':
              sData = NumberUtils.createString(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new ParcelableObject(sSize, sFmt, sData);
      }
      case 1: {
        int version = 0;
        int width = 0;
        int height = 0;
        int density = 0;
        String name = null;
        int orientation = 0;
        int rotation = 0;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              width = NumberUtils.readInt(in, header);
              break;
            case '\u0003':
              height = NumberUtils.readInt(in, header);
              break;
            case '\u0004':
              density = NumberUtils.readInt(in, header);
              break;
            case '\u0005':
              name = NumberUtils.createString(in, header);
              break;
            case '\u0006':
              orientation = NumberUtils.readInt(in, header);
              break;
            case '\u0007':
              rotation = NumberUtils.readInt(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new ResolutionInfo(version, width, height, density, name, orientation, rotation);
      }
      case 2: {
        String name = null;
        int version = 0;
        ConnectionInfo connectionInfo = null;
        int flags = 0;
        boolean enabled = false;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              name = NumberUtils.createString(in, header);
              break;
            case '\u0002':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0003':
              connectionInfo = (ConnectionInfo) NumberUtils.createParcelable(in, header, ConnectionInfo.CREATOR);
              break;
            case '\u0004':
              flags = NumberUtils.readInt(in, header);
              break;
            case '\u0005':
              enabled = NumberUtils.readBoolean(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new MixedFieldsParcel(name, version, connectionInfo, flags, enabled);
      }
      case 3: {
        int first = 0;
        int second = 0;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              first = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              second = NumberUtils.readInt(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new IntPairParcel(first, second);
      }
      case 4: {
        int end = NumberUtils.validateObjectHeader(in);
        String value = null;
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u000f':
              value = NumberUtils.createString(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new SingleStringParcel(value);
      }
      case 5: {
        boolean first = false;
        boolean second = false;
        boolean third = false;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0002':
              first = NumberUtils.readBoolean(in, header);
              break;
            case '\u0003':
              second = NumberUtils.readBoolean(in, header);
              break;
            case '\u0004':
              third = NumberUtils.readBoolean(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new SessionInfo(first, second, third);
      }
      case 6: {
        int version = 0;
        byte[] data = null;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              data = NumberUtils.createByteArray(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new ByteBlobParcel(version, data);
      }
      case 7: {
        int version = 0;
        String key = null;
        String value = null;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              key = NumberUtils.createString(in, header);
              break;
            case '\u0003':
              value = NumberUtils.createString(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new IntStringsParcel(version, key, value);
      }
      case 8: {
        int version = 0;
        byte[] data = null;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              data = NumberUtils.createByteArray(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new IntBlobParcel(version, data);
      }
      case 9: {
        int version = 0;
        int code = 0;
        String first = null;
        String second = null;
        int flags = 0;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              code = NumberUtils.readInt(in, header);
              break;
            case '\u0003':
              first = NumberUtils.createString(in, header);
              break;
            case '\u0004':
              second = NumberUtils.createString(in, header);
              break;
            case '\u0005':
              flags = NumberUtils.readInt(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new TwoStringsIntsParcel(first, second, version, code, flags);
      }
      case 10: {
        int version = 0;
        byte[] data = null;
        int flags = 0;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              data = NumberUtils.createByteArray(in, header);
              break;
            case '\u0003':
              flags = NumberUtils.readInt(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new IntBlobIntParcel(version, data, flags);
      }
      case 11: {
        Bundle extras = null;
        FeatureParcel[] features = null;
        int value = 0;
        RangeIntsParcel rangeInts = null;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              extras = NumberUtils.createBundle(in, header);
              break;
            case '\u0002':
              features = (FeatureParcel[]) NumberUtils.createTypedArray(in, header, FeatureParcel.CREATOR);
              break;
            case '\u0003':
              value = NumberUtils.readInt(in, header);
              break;
            case '\u0004':
              rangeInts = (RangeIntsParcel) NumberUtils.createParcelable(in, header, RangeIntsParcel.CREATOR);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        BundleSetParcel result = new BundleSetParcel();
        result.extras = extras;
        result.features = features;
        result.value = value;
        result.rangeInts = rangeInts;
        return result;
      }
      case 12: {
        RegionParcel region = null;
        boolean enabled = false;
        boolean required = false;
        int[] values = null;
        int limit = 0;
        int[] excludedValues = null;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              region = (RegionParcel) NumberUtils.createParcelable(in, header, RegionParcel.CREATOR);
              break;
            case '\u0002':
              enabled = NumberUtils.readBoolean(in, header);
              break;
            case '\u0003':
              required = NumberUtils.readBoolean(in, header);
              break;
            case '\u0004':
              {
                int valuesSize = NumberUtils.readSize(in, header);
                int valuesStart = in.dataPosition();
                if (valuesSize == 0) {
                  values = null;
                  continue;
                }
                values = in.createIntArray();
                in.setDataPosition(valuesStart + valuesSize);
                break;
              }
            case '\u0005':
              limit = NumberUtils.readInt(in, header);
              break;
            case '\u0006':
              {
                int excludedSize = NumberUtils.readSize(in, header);
                int excludedStart = in.dataPosition();
                if (excludedSize == 0) {
                  excludedValues = null;
                  continue;
                }
                excludedValues = in.createIntArray();
                in.setDataPosition(excludedStart + excludedSize);
                break;
              }
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new RangeIntsParcel(region, enabled, required, values, limit, excludedValues);
      }
      case 13: {
        return new ParcelDataHolder(in);
      }
      case 14: {
        int end = NumberUtils.validateObjectHeader(in);
        Bundle extras = new Bundle();
        Scope[] scopes = ClientRequest.DEFAULT_SCOPES;
        FeatureParcel[] defaultFeatures = ClientRequest.DEFAULT_FEATURES;
        FeatureParcel[] apiFeatures = defaultFeatures;
        String callingPackage = null;
        IBinder binder = null;
        Account account = null;
        String attributionTag = null;
        int version = 0;
        int serviceId = 0;
        int clientVersion = 0;
        boolean supportsConnectionInfo = false;
        int apiVersion = 0;
        boolean telemetryEnabled = false;
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              serviceId = NumberUtils.readInt(in, header);
              break;
            case '\u0003':
              clientVersion = NumberUtils.readInt(in, header);
              break;
            case '\u0004':
              callingPackage = NumberUtils.createString(in, header);
              break;
            case '\u0005':
              binder = NumberUtils.readIBinder(in, header);
              break;
            case '\u0006':
              scopes = (Scope[]) NumberUtils.createTypedArray(in, header, Scope.CREATOR);
              break;
            case '\u0007':
              extras = NumberUtils.createBundle(in, header);
              break;
            case '\b':
              account = (Account) NumberUtils.createParcelable(in, header, Account.CREATOR);
              break;
            case '\n':
              defaultFeatures = (FeatureParcel[]) NumberUtils.createTypedArray(in, header, FeatureParcel.CREATOR);
              break;
            case '\u000b':
              apiFeatures = (FeatureParcel[]) NumberUtils.createTypedArray(in, header, FeatureParcel.CREATOR);
              break;
            case '\f':
              supportsConnectionInfo = NumberUtils.readBoolean(in, header);
              break;
            case '\r':
              apiVersion = NumberUtils.readInt(in, header);
              break;
            case '\u000e':
              telemetryEnabled = NumberUtils.readBoolean(in, header);
              break;
            case '\u000f':
              attributionTag = NumberUtils.createString(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new ClientRequest(version, serviceId, clientVersion, callingPackage, binder, scopes, extras, account,
            defaultFeatures, apiFeatures, supportsConnectionInfo, apiVersion, telemetryEnabled, attributionTag);
      }
      case 15: {
        float volume = 0f;
        String label = null;
        boolean enabled = false;
        boolean visible = false;
        boolean muted = false;
        int orientation = 0;
        boolean fullScreen = false;
        boolean immersive = false;
        boolean allowed = false;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0002':
              enabled = NumberUtils.readBoolean(in, header);
              break;
            case '\u0003':
              visible = NumberUtils.readBoolean(in, header);
              break;
            case '\u0004':
              label = NumberUtils.createString(in, header);
              break;
            case '\u0005':
              muted = NumberUtils.readBoolean(in, header);
              break;
            case '\u0006':
              NumberUtils.checkSize(in, header, 4);
              volume = in.readFloat();
              break;
            case '\u0007':
              orientation = NumberUtils.readInt(in, header);
              break;
            case '\b':
              fullScreen = NumberUtils.readBoolean(in, header);
              break;
            case '\t':
              immersive = NumberUtils.readBoolean(in, header);
              break;
            case '\n':
              allowed = NumberUtils.readBoolean(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new FlagsParcel(enabled, visible, label, muted, volume, orientation, fullScreen, immersive, allowed);
      }
      case 16: {
        return new ParcelState(in);
      }
      case 17: {
        long birthday = 0L;
        long startTime = 0L;
        long endTime = 0L;
        Bundle extras = null;
        ArrayList keywords = null;
        String publisherId = null;
        SingleStringParcel searchParcel = null;
        Location location = null;
        String contentUrl = null;
        Bundle networkExtras = null;
        Bundle customTargeting = null;
        ArrayList exclusions = null;
        String requestAgent = null;
        String requestPackage = null;
        StringPairPayload payload = null;
        String contentRating = null;
        ArrayList neighborUrls = null;
        String adString = null;
        int version = 0;
        int gender = 0;
        boolean testing = false;
        int childTag = 0;
        boolean manualImpressions = false;
        boolean familyDesigned = false;
        int underAgeTag = 0;
        int timeoutMillis = 0;
        int sourceType = 0;
        int extraFlags = 0;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              birthday = NumberUtils.readLong(in, header);
              break;
            case '\u0003':
              extras = NumberUtils.createBundle(in, header);
              break;
            case '\u0004':
              gender = NumberUtils.readInt(in, header);
              break;
            case '\u0005':
              keywords = NumberUtils.createStringList(in, header);
              break;
            case '\u0006':
              testing = NumberUtils.readBoolean(in, header);
              break;
            case '\u0007':
              childTag = NumberUtils.readInt(in, header);
              break;
            case '\b':
              manualImpressions = NumberUtils.readBoolean(in, header);
              break;
            case '\t':
              publisherId = NumberUtils.createString(in, header);
              break;
            case '\n':
              searchParcel = (SingleStringParcel) NumberUtils.createParcelable(in, header, SingleStringParcel.CREATOR);
              break;
            case '\u000b':
              location = (Location) NumberUtils.createParcelable(in, header, Location.CREATOR);
              break;
            case '\f':
              contentUrl = NumberUtils.createString(in, header);
              break;
            case '\r':
              networkExtras = NumberUtils.createBundle(in, header);
              break;
            case '\u000e':
              customTargeting = NumberUtils.createBundle(in, header);
              break;
            case '\u000f':
              exclusions = NumberUtils.createStringList(in, header);
              break;
            case '\u0010':
              requestAgent = NumberUtils.createString(in, header);
              break;
            case '\u0011':
              requestPackage = NumberUtils.createString(in, header);
              break;
            case '\u0012':
              familyDesigned = NumberUtils.readBoolean(in, header);
              break;
            case '\u0013':
              payload = (StringPairPayload) NumberUtils.createParcelable(in, header, StringPairPayload.CREATOR);
              break;
            case '\u0014':
              underAgeTag = NumberUtils.readInt(in, header);
              break;
            case '\u0015':
              contentRating = NumberUtils.createString(in, header);
              break;
            case '\u0016':
              neighborUrls = NumberUtils.createStringList(in, header);
              break;
            case '\u0017':
              timeoutMillis = NumberUtils.readInt(in, header);
              break;
            case '\u0018':
              adString = NumberUtils.createString(in, header);
              break;
            case '\u0019':
              sourceType = NumberUtils.readInt(in, header);
              break;
            case '\u001a':
              startTime = NumberUtils.readLong(in, header);
              break;
            case '\u001b':
              endTime = NumberUtils.readLong(in, header);
              break;
            case '\u001c':
              extraFlags = NumberUtils.readInt(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new ConnectionInfo(version, birthday, extras, gender, keywords, testing, childTag, manualImpressions,
            publisherId, searchParcel, location, contentUrl, networkExtras, customTargeting, exclusions,
            requestAgent, requestPackage, familyDesigned, payload, underAgeTag, contentRating, neighborUrls,
            timeoutMillis, adString, sourceType, startTime, endTime, extraFlags);
      }
      case 18: {
        long timestamp = 0L;
        ConsentRequest consentRequest = null;
        IBinder clickListener = null;
        IBinder overlayListener = null;
        IBinder webView = null;
        IBinder eventListener = null;
        String baseUrl = null;
        String html = null;
        IBinder closeHandler = null;
        String url = null;
        ClientConfig clientConfig = null;
        String debugSignals = null;
        FlagsParcel flagsParcel = null;
        IBinder messageListener = null;
        String requestId = null;
        String correlationId = null;
        String adUnitId = null;
        IBinder analyticsBinder = null;
        IBinder signalsBinder = null;
        IBinder offlineBinder = null;
        boolean customClose = false;
        int orientation = 0;
        int overlayType = 0;
        boolean sharingEnabled = false;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0002':
              consentRequest = (ConsentRequest) NumberUtils.createParcelable(in, header, ConsentRequest.CREATOR);
              break;
            case '\u0003':
              clickListener = NumberUtils.readIBinder(in, header);
              break;
            case '\u0004':
              overlayListener = NumberUtils.readIBinder(in, header);
              break;
            case '\u0005':
              webView = NumberUtils.readIBinder(in, header);
              break;
            case '\u0006':
              eventListener = NumberUtils.readIBinder(in, header);
              break;
            case '\u0007':
              baseUrl = NumberUtils.createString(in, header);
              break;
            case '\b':
              customClose = NumberUtils.readBoolean(in, header);
              break;
            case '\t':
              html = NumberUtils.createString(in, header);
              break;
            case '\n':
              closeHandler = NumberUtils.readIBinder(in, header);
              break;
            case '\u000b':
              orientation = NumberUtils.readInt(in, header);
              break;
            case '\f':
              overlayType = NumberUtils.readInt(in, header);
              break;
            case '\r':
              url = NumberUtils.createString(in, header);
              break;
            case '\u000e':
              clientConfig = (ClientConfig) NumberUtils.createParcelable(in, header, ClientConfig.CREATOR);
              break;
            case '\u0010':
              debugSignals = NumberUtils.createString(in, header);
              break;
            case '\u0011':
              flagsParcel = (FlagsParcel) NumberUtils.createParcelable(in, header, FlagsParcel.CREATOR);
              break;
            case '\u0012':
              messageListener = NumberUtils.readIBinder(in, header);
              break;
            case '\u0013':
              requestId = NumberUtils.createString(in, header);
              break;
            case '\u0018':
              correlationId = NumberUtils.createString(in, header);
              break;
            case '\u0019':
              adUnitId = NumberUtils.createString(in, header);
              break;
            case '\u001a':
              analyticsBinder = NumberUtils.readIBinder(in, header);
              break;
            case '\u001b':
              signalsBinder = NumberUtils.readIBinder(in, header);
              break;
            case '\u001c':
              offlineBinder = NumberUtils.readIBinder(in, header);
              break;
            case '\u001d':
              sharingEnabled = NumberUtils.readBoolean(in, header);
              break;
            case '\u001e':
              timestamp = NumberUtils.readLong(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new AdOverlayInfoParcel(consentRequest, clickListener, overlayListener, webView, eventListener,
            baseUrl, customClose, html, closeHandler, orientation, overlayType, url, clientConfig, debugSignals,
            flagsParcel, messageListener, requestId, correlationId, adUnitId, analyticsBinder, signalsBinder,
            offlineBinder, sharingEnabled, timestamp);
      }
      case 19: {
        return new ParcelHolder(in);
      }
      case 20: {
        String name = null;
        ClientInfo[] children = null;
        int height = 0;
        int heightPixels = 0;
        boolean isInterstitial = false;
        int width = 0;
        int widthPixels = 0;
        boolean isFluid = false;
        boolean isAdaptive = false;
        boolean isInline = false;
        boolean isAnchored = false;
        boolean isRewarded = false;
        boolean isAppOpen = false;
        boolean isBanner = false;
        boolean isFullWidth = false;
        boolean isCustom = false;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0002':
              name = NumberUtils.createString(in, header);
              break;
            case '\u0003':
              height = NumberUtils.readInt(in, header);
              break;
            case '\u0004':
              heightPixels = NumberUtils.readInt(in, header);
              break;
            case '\u0005':
              isInterstitial = NumberUtils.readBoolean(in, header);
              break;
            case '\u0006':
              width = NumberUtils.readInt(in, header);
              break;
            case '\u0007':
              widthPixels = NumberUtils.readInt(in, header);
              break;
            case '\b':
              children = (ClientInfo[]) NumberUtils.createTypedArray(in, header, ClientInfo.CREATOR);
              break;
            case '\t':
              isFluid = NumberUtils.readBoolean(in, header);
              break;
            case '\n':
              isAdaptive = NumberUtils.readBoolean(in, header);
              break;
            case '\u000b':
              isInline = NumberUtils.readBoolean(in, header);
              break;
            case '\f':
              isAnchored = NumberUtils.readBoolean(in, header);
              break;
            case '\r':
              isRewarded = NumberUtils.readBoolean(in, header);
              break;
            case '\u000e':
              isAppOpen = NumberUtils.readBoolean(in, header);
              break;
            case '\u000f':
              isBanner = NumberUtils.readBoolean(in, header);
              break;
            case '\u0010':
              isFullWidth = NumberUtils.readBoolean(in, header);
              break;
            case '\u0011':
              isCustom = NumberUtils.readBoolean(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new ClientInfo(name, height, heightPixels, isInterstitial, width, widthPixels, children, isFluid,
            isAdaptive, isInline, isAnchored, isRewarded, isAppOpen, isBanner, isFullWidth, isCustom);
      }
      case 21: {
        int version = 0;
        long value = 0L;
        String label = null;
        int code = 0;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              version = NumberUtils.readInt(in, header);
              break;
            case '\u0002':
              code = NumberUtils.readInt(in, header);
              break;
            case '\u0003':
              label = NumberUtils.createString(in, header);
              break;
            case '\u0004':
              value = NumberUtils.readLong(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new LongStringParcel(version, value, label, code);
      }
      case 22: {
        long timestamp = 0L;
        String name = null;
        FallbackPayload payload = null;
        Bundle extras = null;
        String origin = null;
        String source = null;
        String target = null;
        String detail = null;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0001':
              name = NumberUtils.createString(in, header);
              break;
            case '\u0002':
              timestamp = NumberUtils.readLong(in, header);
              break;
            case '\u0003':
              payload = (FallbackPayload) NumberUtils.createParcelable(in, header, FallbackPayload.CREATOR);
              break;
            case '\u0004':
              extras = NumberUtils.createBundle(in, header);
              break;
            case '\u0005':
              origin = NumberUtils.createString(in, header);
              break;
            case '\u0006':
              source = NumberUtils.createString(in, header);
              break;
            case '\u0007':
              target = NumberUtils.createString(in, header);
              break;
            case '\b':
              detail = NumberUtils.createString(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new EventParcel(name, timestamp, payload, extras, origin, source, target, detail);
      }
      case 23: {
        String name = null;
        int major = 0;
        int minor = 0;
        boolean first = false;
        boolean second = false;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0002':
              name = NumberUtils.createString(in, header);
              break;
            case '\u0003':
              major = NumberUtils.readInt(in, header);
              break;
            case '\u0004':
              minor = NumberUtils.readInt(in, header);
              break;
            case '\u0005':
              first = NumberUtils.readBoolean(in, header);
              break;
            case '\u0006':
              second = NumberUtils.readBoolean(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new ClientConfig(name, major, minor, first, second);
      }
      default: {
        int value = 0;
        int end = NumberUtils.validateObjectHeader(in);
        while (in.dataPosition() < end) {
          int header = in.readInt();
          switch ((char) header) {
            case '\u0002':
              value = NumberUtils.readInt(in, header);
              break;
            default:
              NumberUtils.skipUnknownField(in, header);
              break;
          }
        }
        NumberUtils.ensureAtEnd(in, end);
        return new IntHolderParcel(value);
      }
    }
  }

  @Override
  public Object[] newArray(int size) {
    switch (type) {
      case 0: return new ParcelableObject[size];
      case 1: return new ResolutionInfo[size];
      case 2: return new MixedFieldsParcel[size];
      case 3: return new IntPairParcel[size];
      case 4: return new SingleStringParcel[size];
      case 5: return new SessionInfo[size];
      case 6: return new ByteBlobParcel[size];
      case 7: return new IntStringsParcel[size];
      case 8: return new IntBlobParcel[size];
      case 9: return new TwoStringsIntsParcel[size];
      case 10: return new IntBlobIntParcel[size];
      case 11: return new BundleSetParcel[size];
      case 12: return new RangeIntsParcel[size];
      case 13: return new ParcelDataHolder[size];
      case 14: return new ClientRequest[size];
      case 15: return new FlagsParcel[size];
      case 16: return new ParcelState[size];
      case 17: return new ConnectionInfo[size];
      case 18: return new AdOverlayInfoParcel[size];
      case 19: return new ParcelHolder[size];
      case 20: return new ClientInfo[size];
      case 21: return new LongStringParcel[size];
      case 22: return new EventParcel[size];
      case 23: return new ClientConfig[size];
      default: return new IntHolderParcel[size];
    }
  }
}
