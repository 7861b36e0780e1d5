/*
 * Rebuilds Parcelable objects from an Android Parcel for one of thirty types, chosen by the
 * integer passed to the single ParcelableCreator constructor. Both Parcelable.Creator methods
 * switch on that same type value, so newArray and createFromParcel agree on the element type, with
 * ActionParcel as the fallback for any value outside 0 to 28. Every createFromParcel branch has
 * the same shape. ParcelReader.readObjectEnd gives the end of the object, and a loop reads one int
 * header per field and dispatches on its low 16 bits. Unrecognised ids go to skipUnknownField, and
 * finishObject is called with that end before the constructor runs. The only state is the final
 * type field.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

/**
 * An instance has no mutable state: every call works only from type and its own arguments, so the
 * same instance can be used for any number of reads.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    // Selects which parcelable type this creator builds; unlisted values fall back to ActionParcel.
    public final int type;

    /**
     * Accepts any int without checking. Values other than 0 to 28, negatives included, select
     * ActionParcel in both methods; for example, new ParcelableCreator(40).newArray(3) returns an
     * ActionParcel[3].
     */
    public ParcelableCreator(int type) {
        this.type = type;
    }

    @Override
    public final Object newArray(int i) {
        // Returns an array of length i whose element type mirrors the object built by the same
        // case number in createFromParcel. If the two switches disagreed, filling this array with
        // createFromParcel results would throw ArrayStoreException, so a new type needs the same
        // case number in both. A negative i makes the array creation throw
        // NegativeArraySizeException.
        switch (type) {
            case 0:
                return new BoolPayload[i];
            case 1:
                return new TripleStringPayload[i];
            case 2:
                return new ConsentRequest[i];
            case 3:
                return new StringIntPayload[i];
            case 4:
                return new FileDescriptorPayload[i];
            case 5:
                return new MediaPayload[i];
            case 6:
                return new ConnectionConfig[i];
            case 7:
                return new StringArrayPayload[i];
            case 8:
                return new ByteArrayPayload[i];
            case 9:
                return new AdStatus[i];
            case 10:
                return new BundleStringPayload[i];
            case 11:
                return new ErrorPayload[i];
            case 12:
                return new TripleIntPayload[i];
            case 13:
                return new BinderPayload[i];
            case 14:
                return new LargeConfigPayload[i];
            case 15:
                return new ListPayload[i];
            case 16:
                return new SingleStringPayload[i];
            case 17:
                return new ClientPayload[i];
            case 18:
                return new StringConnectionPayload[i];
            case 19:
                return new StringIntListPayload[i];
            case 20:
                return new TwoStringPayload[i];
            case 21:
                return new ConsentListPayload[i];
            case 22:
                return new StringConnectionInfoPayload[i];
            case 23:
                // Scope and Status are Google Play services classes; they are built under codes 23
                // and 26 just like the local payload types.
                return new Scope[i];
            case 24:
                return new StringPairPayload[i];
            case 25:
                return new StringIntPairPayload[i];
            case 26:
                return new Status[i];
            case 27:
                return new IntPayload[i];
            case 28:
                return new BinderFlagPayload[i];
            // Any type not matched above, including negative values, maps to ActionParcel,
            // matching the default branch of createFromParcel.
            default:
                return new ActionParcel[i];
        }
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Each case reads one object. Fields may arrive in any order because the loop dispatches
        // per header. A field that never appears keeps its initial null, 0, 0L, 0.0F or false. A
        // field id seen twice is overwritten, so the last occurrence wins.
        switch (type) {
            case 0: {
                // readObjectEnd returns the position where this object's fields stop. The loop
                // below keeps reading headers only while dataPosition is before it, so field reads
                // stay inside this object.
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag1 = false;
                while (parcel.dataPosition() < end) {
                    // Each field starts with an int header, which is passed whole to the
                    // ParcelReader helper that reads or skips the field's body.
                    int header = parcel.readInt();
                    // Casting to char keeps only the low 16 bits as the field id. For example, a
                    // header of 0x00040001 gives id 1 and is read as the boolean, while 0x00040002
                    // gives id 2 and is skipped.
                    if ((char) header != 1) {
                        // Ids this type does not know are stepped over instead of causing a
                        // failure, so an object carrying extra fields still decodes.
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag1 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                // Called once per object with the same end that bounded the loop. Every branch
                // keeps this order of readObjectEnd, then the loop, then finishObject, and a new
                // branch should follow it.
                ParcelReader.finishObject(parcel, end);
                // If field 1 is absent, the payload is built with false.
                return new BoolPayload(flag1);
            }
            // Three string fields with ids 1 to 3. The nested negated tests send id 2 and id 3
            // through else branches, so each id still reaches its own readString and anything else
            // is skipped.
            case 1: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string1 = null;
                String string2 = null;
                String string3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            string3 = ParcelReader.readString(parcel, header);
                        }
                    } else {
                        string2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // The strings are passed in field order; any absent one is null.
                return new TripleStringPayload(string1, string2, string3);
            }
            // Ids start at 2; id 1 has no case and, like any unknown id, is skipped. Ids 2 to 8
            // are strings, 9 an Intent, 10 a binder, 11 a boolean and 12 a Bundle.
            case 2: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag11 = false;
                String string2 = null;
                String string3 = null;
                String string4 = null;
                String string5 = null;
                String string6 = null;
                String string7 = null;
                String string8 = null;
                Intent intent = null;
                IBinder binder = null;
                Bundle bundle = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            string3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            string4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            string5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            string6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            string7 = ParcelReader.readString(parcel, header);
                            break;
                        case 8:
                            string8 = ParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            // The Intent is rebuilt through the platform's Intent.CREATOR handed
                            // to readParcelable, and the cast narrows the result to Intent.
                            intent = (Intent) ParcelReader.readParcelable(parcel, header, Intent.CREATOR);
                            break;
                        // '\n' is char code 10, so this case handles field id 10.
                        case '\n':
                            binder = ParcelReader.readBinder(parcel, header);
                            break;
                        case 11:
                            flag11 = ParcelReader.readBoolean(parcel, header);
                            break;
                        // '\f' is char code 12, the Bundle field.
                        case '\f':
                            bundle = ParcelReader.readBundle(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Arguments follow field ids 2 to 12. Absent strings, the Intent, the binder and
                // the Bundle are null, and the boolean is false.
                return new ConsentRequest(string2, string3, string4, string5, string6, string7, string8, intent, binder, flag11, bundle);
            }
            // A string at id 1 and an int at id 2; an absent int stays 0.
            case 3: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int2 = 0;
                String string1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new StringIntPayload(string1, int2);
            }
            // Ids 2 to 6 carry a ParcelFileDescriptor, two booleans, a long and a third boolean;
            // id 1 has no case and is skipped.
            case 4: {
                int end = ParcelReader.readObjectEnd(parcel);
                long long5 = 0L;
                boolean flag3 = false;
                boolean flag4 = false;
                boolean flag6 = false;
                ParcelFileDescriptor parcelFileDescriptor = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        // ParcelFileDescriptor.CREATOR rebuilds the descriptor; if id 2 never
                        // appears, the payload receives null.
                        parcelFileDescriptor = (ParcelFileDescriptor) ParcelReader.readParcelable(parcel, header, ParcelFileDescriptor.CREATOR);
                    } else if (fieldId == 3) {
                        flag3 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 4) {
                        flag4 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 5) {
                        // Id 5 is the only 64-bit value in this object and goes through readLong;
                        // its default is 0L.
                        long5 = ParcelReader.readLong(parcel, header);
                    } else if (fieldId != 6) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        flag6 = ParcelReader.readBoolean(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Arguments follow field ids 2 to 6.
                return new FileDescriptorPayload(parcelFileDescriptor, flag3, flag4, long5, flag6);
            }
            // Ids 2 to 11 mix strings, two longs at 3 and 9, a Bundle at 7, a boolean at 8 and an
            // int at 11. Id 1 and any id above 11 are skipped.
            case 5: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string2 = null;
                String string4 = null;
                String string5 = null;
                String string6 = null;
                String string10 = null;
                long long3 = 0L;
                long long9 = 0L;
                Bundle bundle7 = null;
                boolean flag8 = false;
                int int11 = 0;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            long3 = ParcelReader.readLong(parcel, header);
                            break;
                        case 4:
                            string4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            string5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            string6 = ParcelReader.readString(parcel, header);
                            break;
                        case 7:
                            bundle7 = ParcelReader.readBundle(parcel, header);
                            break;
                        case 8:
                            flag8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 9:
                            long9 = ParcelReader.readLong(parcel, header);
                            break;
                        // '\n' is id 10, the last string of the object.
                        case '\n':
                            string10 = ParcelReader.readString(parcel, header);
                            break;
                        case 11:
                            int11 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Arguments run in field id order, 2 through 11.
                return new MediaPayload(string2, long3, string4, string5, string6, bundle7, flag8, long9, string10, int11);
            }
            // Eleven ids: ints at 1, 3, 5, 8, 9 and 11, booleans at 2, 4, 7 and 10, and a nested
            // BooleanTriParcel at 6.
            case 6: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int1 = 0;
                boolean flag2 = false;
                int int3 = 0;
                boolean flag4 = false;
                int int5 = 0;
                boolean flag7 = false;
                int int8 = 0;
                int int9 = 0;
                boolean flag10 = false;
                int int11 = 0;
                BooleanTriParcel booleanTriParcel = null;

                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char is widened to int, so the id is still the same 0 to 65535 value
                    // used in the other branches and plain int labels match it.
                    int fieldId = (char) header;
                    switch (fieldId) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            flag2 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 3:
                            int3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            flag4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            int5 = ParcelReader.readInt(parcel, header);
                            break;
                        case 6:
                            // The nested object is read through BooleanTriParcel.CREATOR and stays
                            // null when id 6 is absent.
                            booleanTriParcel = (BooleanTriParcel) ParcelReader.readParcelable(parcel, header, BooleanTriParcel.CREATOR);
                            break;
                        case 7:
                            flag7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            int8 = ParcelReader.readInt(parcel, header);
                            break;
                        case 9:
                            int9 = ParcelReader.readInt(parcel, header);
                            break;
                        case 10:
                            flag10 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 11:
                            int11 = ParcelReader.readInt(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // The result is a ConnectionConfig; case 14 also reads a ConnectionConfig as its
                // field 29 through ConnectionConfig.CREATOR.
                return new ConnectionConfig(int1, flag2, int3, flag4, int5, booleanTriParcel, flag7, int8, int9, flag10, int11);
            }
            // A string at id 1 and two string arrays at ids 2 and 3. Arrays that never appear are
            // left null, not empty.
            case 7: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string1 = null;
                String[] strings2 = null;
                String[] strings3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        if (fieldId != 3) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            strings3 = ParcelReader.readStringArray(parcel, header);
                        }
                    } else {
                        strings2 = ParcelReader.readStringArray(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new StringArrayPayload(string1, strings2, strings3);
            }
            // Ids 1 to 8: booleans at 1 and 7, a string at 2, an int at 3, a byte array at 4,
            // string arrays at 5 and 6, and a long at 8.
            case 8: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string2 = null;
                byte[] bytes4 = null;
                String[] strings5 = null;
                String[] strings6 = null;
                long long8 = 0L;
                boolean flag1 = false;
                int int3 = 0;
                boolean flag7 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            flag1 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            int3 = ParcelReader.readInt(parcel, header);
                            break;
                        case 4:
                            bytes4 = ParcelReader.readByteArray(parcel, header);
                            break;
                        case 5:
                            strings5 = ParcelReader.readStringArray(parcel, header);
                            break;
                        case 6:
                            strings6 = ParcelReader.readStringArray(parcel, header);
                            break;
                        case 7:
                            flag7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 8:
                            long8 = ParcelReader.readLong(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Constructor arguments match field ids 1 to 8 in order.
                return new ByteArrayPayload(flag1, string2, int3, bytes4, strings5, strings6, flag7, long8);
            }
            // Ids 1 to 4 hold a string, a boolean, an int and a second string.
            case 9: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string1 = null;
                boolean flag2 = false;
                int int3 = 0;
                String string4 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        flag2 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 3) {
                        int3 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string4 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // The int from id 3 and the string from id 4 come before the boolean from id 2.
                // The order follows the constructor, not the ids, and must be kept when editing.
                return new AdStatus(string1, int3, string4, flag2);
            }
            // A string at id 1 and a Bundle at id 2.
            case 10: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string1 = null;
                Bundle bundle2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        bundle2 = ParcelReader.readBundle(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // The Bundle is passed first and the string second, the reverse of their ids.
                return new BundleStringPayload(bundle2, string1);
            }
            // Ints at ids 1, 3 and 1000 and a string at id 2. Id 1000 fits in the 16-bit char id,
            // so it is matched like any small id.
            case 11: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string2 = null;
                int int1 = 0;
                int int3 = 0;
                int int1000 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        int1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        string2 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 3) {
                        // Reached only for ids other than 1, 2 and 3; of these only 1000 is read,
                        // and all others are skipped.
                        if (fieldId != 1000) {
                            ParcelReader.skipUnknownField(parcel, header);
                        } else {
                            int1000 = ParcelReader.readInt(parcel, header);
                        }
                    } else {
                        int3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // The value from id 1000 leads the argument list, followed by ids 1 and 3 and then
                // the string from id 2. Case 14 reads an ErrorPayload as its field 63.
                return new ErrorPayload(int1000, int1, int3, string2);
            }
            // Three ints at ids 1 to 3, each defaulting to 0.
            case 12: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int1 = 0;
                int int2 = 0;
                int int3 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        int1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        int2 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new TripleIntPayload(int1, int2, int3);
            }
            // Two binder fields at ids 1 and 2, both read with readBinder and null when absent.
            case 13: {
                int end = ParcelReader.readObjectEnd(parcel);
                IBinder binder1 = null;
                IBinder binder2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        binder1 = ParcelReader.readBinder(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        binder2 = ParcelReader.readBinder(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new BinderPayload(binder1, binder2);
            }
            // The largest object, with field ids from 1 to 65 read into one local per id, each
            // named after its id. Ids 17, 22, 23, 24, 32, 38 and 62 have no case and are skipped
            // like unknown ids.
            case 14: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int1 = 0;
                Bundle bundle2 = null;
                LargeConfigParcel largeConfigParcel = null;
                ExtraParcel extraParcel = null;
                String string5 = null;
                ApplicationInfo applicationInfo = null;
                PackageInfo packageInfo = null;
                String string8 = null;
                String string9 = null;
                String string10 = null;
                StringFlagsParcel stringFlagsParcel = null;
                Bundle bundle12 = null;
                int int13 = 0;
                // Lists are declared as raw ArrayList. readStringList fills the string lists, and
                // the id 53 list is built by hand from ints.
                ArrayList list14 = null;
                Bundle bundle15 = null;
                boolean flag16 = false;
                int int18 = 0;
                int int19 = 0;
                float float20 = 0.0F;
                String string21 = null;
                long long25 = 0L;
                String string26 = null;
                ArrayList list27 = null;
                String string28 = null;
                ConnectionConfig connectionConfig = null;
                ArrayList list30 = null;
                long long31 = 0L;
                String string33 = null;
                float float34 = 0.0F;
                int int35 = 0;
                int int36 = 0;
                boolean flag37 = false;
                String string39 = null;
                boolean flag40 = false;
                String string41 = null;
                boolean flag42 = false;
                int int43 = 0;
                Bundle bundle44 = null;
                String string45 = null;
                IntPayload intPayload = null;
                boolean flag47 = false;
                Bundle bundle48 = null;
                String string49 = null;
                String string50 = null;
                String string51 = null;
                boolean flag52 = false;
                // Holds the id 53 integer list; it stays null both when the field is absent and
                // when its size is 0.
                ArrayList intList53 = null;
                String string54 = null;
                ArrayList list55 = null;
                int int56 = 0;
                boolean flag57 = false;
                boolean flag58 = false;
                boolean flag59 = false;
                ArrayList list60 = null;
                String string61 = null;
                ErrorPayload errorPayload = null;
                String string64 = null;
                Bundle bundle65 = null;

                // Same bounded loop as the other branches. Only ids 20, 34 and 53 read from the
                // parcel directly instead of through a single ParcelReader call.
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            int1 = ParcelReader.readInt(parcel, header);
                            break;
                        case 2:
                            bundle2 = ParcelReader.readBundle(parcel, header);
                            break;
                        case 3:
                            largeConfigParcel = (LargeConfigParcel) ParcelReader.readParcelable(parcel, header, LargeConfigParcel.CREATOR);
                            break;
                        case 4:
                            extraParcel = (ExtraParcel) ParcelReader.readParcelable(parcel, header, ExtraParcel.CREATOR);
                            break;
                        case 5:
                            string5 = ParcelReader.readString(parcel, header);
                            break;
                        case 6:
                            applicationInfo = (ApplicationInfo) ParcelReader.readParcelable(parcel, header, ApplicationInfo.CREATOR);
                            break;
                        case 7:
                            packageInfo = (PackageInfo) ParcelReader.readParcelable(parcel, header, PackageInfo.CREATOR);
                            break;
                        case 8:
                            string8 = ParcelReader.readString(parcel, header);
                            break;
                        case 9:
                            string9 = ParcelReader.readString(parcel, header);
                            break;
                        case 10:
                            string10 = ParcelReader.readString(parcel, header);
                            break;
                        case 11:
                            stringFlagsParcel = (StringFlagsParcel) ParcelReader.readParcelable(parcel, header, StringFlagsParcel.CREATOR);
                            break;
                        case 12:
                            bundle12 = ParcelReader.readBundle(parcel, header);
                            break;
                        case 13:
                            int13 = ParcelReader.readInt(parcel, header);
                            break;
                        case 14:
                            // Ids 14, 27, 30, 55 and 60 are string lists, each read by
                            // readStringList.
                            list14 = ParcelReader.readStringList(parcel, header);
                            break;
                        case 15:
                            bundle15 = ParcelReader.readBundle(parcel, header);
                            break;
                        case 16:
                            flag16 = ParcelReader.readBoolean(parcel, header);
                            break;
                        // Id 18 follows 16 directly; 17 has no case.
                        case 18:
                            int18 = ParcelReader.readInt(parcel, header);
                            break;
                        case 19:
                            int19 = ParcelReader.readInt(parcel, header);
                            break;
                        case 20:
                            // This branch calls checkFixedSize with the header and 4, the byte
                            // size of a float, and only then reads the value with the Parcel's own
                            // readFloat.
                            ParcelReader.checkFixedSize(parcel, header, 4);
                            float20 = parcel.readFloat();
                            break;
                        case 21:
                            string21 = ParcelReader.readString(parcel, header);
                            break;
                        // Ids 22 to 24 have no case, so 25, a long, is the next field read.
                        case 25:
                            long25 = ParcelReader.readLong(parcel, header);
                            break;
                        case 26:
                            string26 = ParcelReader.readString(parcel, header);
                            break;
                        case 27:
                            list27 = ParcelReader.readStringList(parcel, header);
                            break;
                        case 28:
                            string28 = ParcelReader.readString(parcel, header);
                            break;
                        case 29:
                            connectionConfig = (ConnectionConfig) ParcelReader.readParcelable(parcel, header, ConnectionConfig.CREATOR);
                            break;
                        case 30:
                            list30 = ParcelReader.readStringList(parcel, header);
                            break;
                        case 31:
                            long31 = ParcelReader.readLong(parcel, header);
                            break;
                        // From here the labels are char literals whose codes are the ids: '!' is
                        // 33. Id 32 has no case.
                        case '!':
                            string33 = ParcelReader.readString(parcel, header);
                            break;
                        // '\"' is 34, the second float, read the same way as id 20.
                        case '\"':
                            ParcelReader.checkFixedSize(parcel, header, 4);
                            float34 = parcel.readFloat();
                            break;
                        case '#':
                            int35 = ParcelReader.readInt(parcel, header);
                            break;
                        case '$':
                            int36 = ParcelReader.readInt(parcel, header);
                            break;
                        case '%':
                            flag37 = ParcelReader.readBoolean(parcel, header);
                            break;
                        // '\'' is 39; id 38 has no case.
                        case '\'':
                            string39 = ParcelReader.readString(parcel, header);
                            break;
                        case '(':
                            flag40 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case ')':
                            string41 = ParcelReader.readString(parcel, header);
                            break;
                        case '*':
                            flag42 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '+':
                            int43 = ParcelReader.readInt(parcel, header);
                            break;
                        case ',':
                            bundle44 = ParcelReader.readBundle(parcel, header);
                            break;
                        case '-':
                            string45 = ParcelReader.readString(parcel, header);
                            break;
                        case '.':
                            intPayload = (IntPayload) ParcelReader.readParcelable(parcel, header, IntPayload.CREATOR);
                            break;
                        case '/':
                            flag47 = ParcelReader.readBoolean(parcel, header);
                            break;
                        // '0' is char code 48, not the digit zero; the labels '0' to '9' cover ids
                        // 48 to 57.
                        case '0':
                            bundle48 = ParcelReader.readBundle(parcel, header);
                            break;
                        case '1':
                            string49 = ParcelReader.readString(parcel, header);
                            break;
                        case '2':
                            string50 = ParcelReader.readString(parcel, header);
                            break;
                        case '3':
                            string51 = ParcelReader.readString(parcel, header);
                            break;
                        case '4':
                            flag52 = ParcelReader.readBoolean(parcel, header);
                            break;
                        // '5' is id 53, the one field decoded inline rather than by a helper.
                        case '5': {
                            // Integer list: element count followed by the values
                            int size = ParcelReader.readSize(parcel, header);
                            // The body's start is saved so that the end can be computed from size
                            // after the values are read.
                            int dataPosition = parcel.dataPosition();
                            if (size != 0) {
                                ArrayList intList = new ArrayList();
                                // The count comes from the body itself and controls how many ints
                                // are read. A count of 0 or less yields an empty list.
                                int count = parcel.readInt();
                                for (int index = 0; index < count; index++) {
                                    intList.add(Integer.valueOf(parcel.readInt()));
                                }
                                intList53 = intList;
                                // The position is set from the saved start plus size, not from
                                // what the loop consumed, so the next header is read where the
                                // field's body ends. Example: size 12 holding count 2 and values 7
                                // and 9 uses 4 + 4 + 4 bytes, so the position ends at start + 12
                                // and the list is [7, 9].
                                parcel.setDataPosition(dataPosition + size);
                            } else {
                                // With size 0 nothing further is read and setDataPosition is not
                                // called.
                                intList53 = null;
                            }
                            break;
                        }
                        case '6':
                            string54 = ParcelReader.readString(parcel, header);
                            break;
                        case '7':
                            list55 = ParcelReader.readStringList(parcel, header);
                            break;
                        case '8':
                            int56 = ParcelReader.readInt(parcel, header);
                            break;
                        case '9':
                            flag57 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case ':':
                            flag58 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case ';':
                            flag59 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '<':
                            list60 = ParcelReader.readStringList(parcel, header);
                            break;
                        case '=':
                            string61 = ParcelReader.readString(parcel, header);
                            break;
                        // '?' is 63, an ErrorPayload built through ErrorPayload.CREATOR; id 62 has
                        // no case.
                        case '?':
                            errorPayload = (ErrorPayload) ParcelReader.readParcelable(parcel, header, ErrorPayload.CREATOR);
                            break;
                        case '@':
                            string64 = ParcelReader.readString(parcel, header);
                            break;
                        // 'A' is 65, the highest id read; anything above falls to default.
                        case 'A':
                            bundle65 = ParcelReader.readBundle(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Arguments mostly follow id order, but the boolean from id 40 sits between the
                // float from id 34 and the int from id 35, and ids with no case contribute
                // nothing. Keep this sequence aligned with the LargeConfigPayload constructor when
                // adding a field.
                return new LargeConfigPayload(int1, bundle2, largeConfigParcel, extraParcel, string5, applicationInfo, packageInfo, string8, string9, string10, stringFlagsParcel, bundle12, int13, list14, bundle15, flag16,
                        int18, int19, float20, string21, long25, string26, list27, string28, connectionConfig, list30, long31, string33, float34, flag40, int35, int36, flag37, string39, string41, flag42, int43,
                        bundle44, string45, intPayload, flag47, bundle48, string49, string50, string51, flag52, intList53, string54, list55, int56, flag57, flag58, flag59, list60,
                        string61, errorPayload, string64, bundle65);
            }
            // A boolean at id 2 and a string list at id 3; id 1 has no case.
            case 15: {
                int end = ParcelReader.readObjectEnd(parcel);
                ArrayList list3 = null;
                boolean flag2 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        flag2 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        list3 = ParcelReader.readStringList(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new ListPayload(flag2, list3);
            }
            // Only id 1, a string, is read; every other id is skipped.
            case 16: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string1 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new SingleStringPayload(string1);
            }
            // Ids 1 to 14 except 8, which has no case: Bundles at 1 and 14, parcelables at 2, 3, 6
            // and 10, strings at 4, 7, 9 and 11, a string list at 5, and booleans at 12 and 13.
            // The char literals '\t', '\n', '\f' and '\r' are ids 9, 10, 12 and 13.
            case 17: {
                int end = ParcelReader.readObjectEnd(parcel);
                Bundle bundle1 = null;
                StringFlagsParcel stringFlagsParcel = null;
                ApplicationInfo applicationInfo = null;
                String string4 = null;
                ArrayList list5 = null;
                PackageInfo packageInfo = null;
                String string7 = null;
                String string9 = null;
                MultiIntParcel multiIntParcel = null;
                String string11 = null;
                boolean flag12 = false;
                boolean flag13 = false;
                Bundle bundle14 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            bundle1 = ParcelReader.readBundle(parcel, header);
                            break;
                        case 2:
                            stringFlagsParcel = (StringFlagsParcel) ParcelReader.readParcelable(parcel, header, StringFlagsParcel.CREATOR);
                            break;
                        case 3:
                            // ApplicationInfo and PackageInfo use the platform CREATORs, the same
                            // pair that case 14 reads at ids 6 and 7.
                            applicationInfo = (ApplicationInfo) ParcelReader.readParcelable(parcel, header, ApplicationInfo.CREATOR);
                            break;
                        case 4:
                            string4 = ParcelReader.readString(parcel, header);
                            break;
                        case 5:
                            list5 = ParcelReader.readStringList(parcel, header);
                            break;
                        case 6:
                            packageInfo = (PackageInfo) ParcelReader.readParcelable(parcel, header, PackageInfo.CREATOR);
                            break;
                        case 7:
                            string7 = ParcelReader.readString(parcel, header);
                            break;
                        case '\t':
                            string9 = ParcelReader.readString(parcel, header);
                            break;
                        case '\n':
                            multiIntParcel = (MultiIntParcel) ParcelReader.readParcelable(parcel, header, MultiIntParcel.CREATOR);
                            break;
                        case 11:
                            string11 = ParcelReader.readString(parcel, header);
                            break;
                        case '\f':
                            flag12 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\r':
                            flag13 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 14:
                            bundle14 = ParcelReader.readBundle(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Arguments follow id order.
                return new ClientPayload(bundle1, stringFlagsParcel, applicationInfo, string4, list5, packageInfo, string7, string9, multiIntParcel, string11, flag12, flag13, bundle14);
            }
            // A LargeConfigParcel at id 2 and a string at id 3.
            case 18: {
                int end = ParcelReader.readObjectEnd(parcel);
                LargeConfigParcel largeConfigParcel = null;
                String string3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        largeConfigParcel = (LargeConfigParcel) ParcelReader.readParcelable(parcel, header, LargeConfigParcel.CREATOR);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string3 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // The string from id 3 is passed before the parcelable from id 2.
                return new StringConnectionPayload(string3, largeConfigParcel);
            }
            // A string at id 2 and an int at id 3; id 1 has no case.
            case 19: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int3 = 0;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 2) {
                        string2 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int3 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new StringIntListPayload(string2, int3);
            }
            // Two strings at ids 1 and 2, passed in that order.
            case 20: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string1 = null;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new TwoStringPayload(string1, string2);
            }
            // Strings at 2 and 3, booleans at 4, 5, 7 and 8, and string lists at 6 and 9. '\b' and
            // '\t' are ids 8 and 9, and id 1 has no case.
            case 21: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string2 = null;
                String string3 = null;
                ArrayList list6 = null;
                ArrayList list9 = null;
                boolean flag4 = false;
                boolean flag5 = false;
                boolean flag7 = false;
                boolean flag8 = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 2:
                            string2 = ParcelReader.readString(parcel, header);
                            break;
                        case 3:
                            string3 = ParcelReader.readString(parcel, header);
                            break;
                        case 4:
                            flag4 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 5:
                            flag5 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case 6:
                            list6 = ParcelReader.readStringList(parcel, header);
                            break;
                        case 7:
                            flag7 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\b':
                            flag8 = ParcelReader.readBoolean(parcel, header);
                            break;
                        case '\t':
                            list9 = ParcelReader.readStringList(parcel, header);
                            break;
                        default:
                            ParcelReader.skipUnknownField(parcel, header);
                            break;
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Arguments follow id order 2 to 9.
                return new ConsentListPayload(string2, string3, flag4, flag5, list6, flag7, flag8, list9);
            }
            // Strings at 1 and 2, an ExtraParcel at 3 and a LargeConfigParcel at 4, passed in id
            // order.
            case 22: {
                int end = ParcelReader.readObjectEnd(parcel);
                ExtraParcel extraParcel = null;
                LargeConfigParcel largeConfigParcel = null;
                String string1 = null;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 2) {
                        string2 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        extraParcel = (ExtraParcel) ParcelReader.readParcelable(parcel, header, ExtraParcel.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        largeConfigParcel = (LargeConfigParcel) ParcelReader.readParcelable(parcel, header, LargeConfigParcel.CREATOR);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new StringConnectionInfoPayload(string1, string2, extraParcel, largeConfigParcel);
            }
            // Builds the Google Play services Scope from an int at id 1 and a string at id 2.
            case 23: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int1 = 0;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        int1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new Scope(int1, string2);
            }
            // Two strings at ids 1 and 2.
            case 24: {
                int end = ParcelReader.readObjectEnd(parcel);
                String string1 = null;
                String string2 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        string2 = ParcelReader.readString(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new StringPairPayload(string1, string2);
            }
            // A string at id 1 and an int at id 2, the same layout as case 3 but a different
            // result type.
            case 25: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int2 = 0;
                String string1 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        string1 = ParcelReader.readString(parcel, header);
                    } else if (fieldId != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new StringIntPairPayload(string1, int2);
            }
            // Builds a Google Play services Status from an int at 1, a string at 2, a
            // PendingIntent at 3 and a ResolutionStatus at 4; each nested object is null when its
            // id is absent.
            case 26: {
                int end = ParcelReader.readObjectEnd(parcel);
                PendingIntent pendingIntent = null;
                ResolutionStatus resolutionStatus = null;
                String string2 = null;
                int int1 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        int1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        string2 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        pendingIntent = (PendingIntent) ParcelReader.readParcelable(parcel, header, PendingIntent.CREATOR);
                    } else if (fieldId != 4) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        resolutionStatus = (ResolutionStatus) ParcelReader.readParcelable(parcel, header, ResolutionStatus.CREATOR);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new Status(int1, string2, pendingIntent, resolutionStatus);
            }
            // Only id 2, an int, is read; id 1 and all other ids are skipped, and the value stays
            // 0 if id 2 is absent. Case 14 embeds this type at id 46.
            case 27: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int2 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        int2 = ParcelReader.readInt(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new IntPayload(int2);
            }
            // A boolean at id 1 and binders at ids 2 and 3.
            case 28: {
                int end = ParcelReader.readObjectEnd(parcel);
                boolean flag1 = false;
                IBinder binder2 = null;
                IBinder binder3 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        flag1 = ParcelReader.readBoolean(parcel, header);
                    } else if (fieldId == 2) {
                        binder2 = ParcelReader.readBinder(parcel, header);
                    } else if (fieldId != 3) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        binder3 = ParcelReader.readBinder(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                return new BinderFlagPayload(flag1, binder2, binder3);
            }
            // Used for every type outside 0 to 28: an int at 1, strings at 2 and 3, a nested
            // ActionParcel at 4 and a binder at 5.
            default: {
                int end = ParcelReader.readObjectEnd(parcel);
                int int1 = 0;
                String string2 = null;
                String string3 = null;
                ActionParcel actionParcel = null;
                IBinder binder5 = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    char fieldId = (char) header;
                    if (fieldId == 1) {
                        int1 = ParcelReader.readInt(parcel, header);
                    } else if (fieldId == 2) {
                        string2 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 3) {
                        string3 = ParcelReader.readString(parcel, header);
                    } else if (fieldId == 4) {
                        // The nested ActionParcel is read through ActionParcel.CREATOR, so one
                        // ActionParcel can carry another inside it. The depth is set by the data,
                        // and an absent id 4 leaves null.
                        actionParcel = (ActionParcel) ParcelReader.readParcelable(parcel, header, ActionParcel.CREATOR);
                    } else if (fieldId != 5) {
                        ParcelReader.skipUnknownField(parcel, header);
                    } else {
                        binder5 = ParcelReader.readBinder(parcel, header);
                    }
                }
                ParcelReader.finishObject(parcel, end);
                // Arguments follow id order 1 to 5.
                return new ActionParcel(int1, string2, string3, actionParcel, binder5);
            }
        }
    }
}
