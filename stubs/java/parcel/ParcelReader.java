// Stand-in for Play services' safe-parcel reader (not served by any registry here): reads what
// ParcelWriter writes. A Creator reads the header, then each field's id and its value (or skips
// it), until the object's end.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelReader {
    private ParcelReader() {
    }

    /** Reads an object's header; returns the position where the object ends. */
    public static int readHeader(Parcel in) {
        int magic = in.readInt();
        if (magic != ParcelWriter.MAGIC) {
            throw new IllegalArgumentException("Not an object: header " + Integer.toHexString(magic));
        }
        return valueEnd(in);
    }

    public static int readFieldId(Parcel in) {
        return in.readInt();
    }

    public static void skipField(Parcel in) {
        in.setDataPosition(valueEnd(in));
    }

    public static int readInt(Parcel in) {
        int end = valueEnd(in);
        int value = in.readInt();
        in.setDataPosition(end);
        return value;
    }

    /** An empty field reads as null. */
    public static <T> T readParcelable(Parcel in, Parcelable.Creator<T> creator) {
        int end = valueEnd(in);
        T value = in.dataPosition() == end ? null : creator.createFromParcel(in);
        in.setDataPosition(end);
        return value;
    }

    public static List<String> readStringList(Parcel in) {
        int end = valueEnd(in);
        List<String> value = in.createStringArrayList();
        in.setDataPosition(end);
        return value;
    }

    public static String readString(Parcel in) {
        int end = valueEnd(in);
        String value = in.readString();
        in.setDataPosition(end);
        return value;
    }

    /** Reads a size; returns where the sized value ends. */
    private static int valueEnd(Parcel in) {
        int size = in.readInt();
        return in.dataPosition() + size;
    }
}
