/*
 * Casts an object to List. Method a first rejects MappedMarker objects that lack
 * MutableListMarker, throwing a ClassCastException that names the runtime class; b then does the
 * cast. Every ClassCastException thrown here passes through d, which throws whatever c returns for
 * it.
 */
package kotlin.jvm.internal;

import java.util.List;

import markers.MappedMarker;
import markers.MutableListMarker;

public class y_2 {

    // Read-only mapped collections may not be treated as a mutable list.
    public static List a(Object obj) {
        if ((obj instanceof MappedMarker)) {
            if (!(obj instanceof MutableListMarker)) {
                e(obj, "kotlin.collections.MutableList");
            }
        }
        return b(obj);
    }

    public static List b(Object obj) {
        try {
            return (List) obj;
        } catch (ClassCastException e) {
            throw d(e);
        }
    }

    public static <T extends Throwable> T c(T t) {
        return j_2.j(t, y_2.class.getName());
    }

    public static ClassCastException d(ClassCastException e) {
        throw c(e);
    }

    public static void e(Object obj, String str) {
        String name;
        // A null object is reported as "null" in the message, since it has no class to name.
        if (obj == null) {
            name = "null";
        } else {
            name = obj.getClass().getName();
        }
        f(name + " cannot be cast to " + str);
    }

    public static void f(String str) {
        throw d(new ClassCastException(str));
    }

}
