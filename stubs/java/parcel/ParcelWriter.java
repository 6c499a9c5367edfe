// Stand-in for Play services' safe-parcel writer (not served by any registry here), in a format
// of its own: an object is a header (MAGIC, then the size of its fields) and its fields; a field
// is its id, the size of its value and the value, so that a reader (ParcelReader) can find
// fields by id, skip the ones it does not know and tell where the object ends.
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class ParcelWriter {
    static final int MAGIC = 0x4F424A31;

    private ParcelWriter() {
    }

    /** Writes the object's header; returns the position that finishObject needs. */
    public static int beginObject(Parcel dest) {
        dest.writeInt(MAGIC);
        return beginSized(dest);
    }

    public static void finishObject(Parcel dest, int begin) {
        finishSized(dest, begin);
    }

    public static void writeInt(Parcel dest, int id, int value) {
        int begin = beginField(dest, id);
        dest.writeInt(value);
        finishSized(dest, begin);
    }

    /** A null value is written as an empty field when writeNull is set, else left out. */
    public static void writeParcelable(Parcel dest, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int begin = beginField(dest, id);
        if (value != null) {
            value.writeToParcel(dest, flags);
        }
        finishSized(dest, begin);
    }

    public static void writeStringList(Parcel dest, int id, List<String> value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int begin = beginField(dest, id);
        dest.writeStringList(value);
        finishSized(dest, begin);
    }

    public static void writeString(Parcel dest, int id, String value, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        int begin = beginField(dest, id);
        dest.writeString(value);
        finishSized(dest, begin);
    }

    private static int beginField(Parcel dest, int id) {
        dest.writeInt(id);
        return beginSized(dest);
    }

    /** Leaves room for a size; returns where what it measures begins. */
    private static int beginSized(Parcel dest) {
        dest.writeInt(0);
        return dest.dataPosition();
    }

    /** Writes the size of what was written since begin into the room left for it. */
    private static void finishSized(Parcel dest, int begin) {
        int end = dest.dataPosition();
        dest.setDataPosition(begin - 4);
        dest.writeInt(end - begin);
        dest.setDataPosition(end);
    }
}
