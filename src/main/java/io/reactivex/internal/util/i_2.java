/*
 * Stores distinct non-null elements in one array. An element's mixed hash is masked into an index,
 * and probing walks forward until it finds an equal element or an empty slot. Adding doubles the
 * table once the count reaches the threshold. Removal shifts later entries back instead of leaving
 * markers, so no probe chain is broken.
 */
package io.reactivex.internal.util;

/**
 * Open-addressing hash set with linear probing.
 */
public final class i_2<T> {

    public final float a;

    public int d;

    /**
     * Length of e minus one, used as the index mask; masking reaches every slot only when the
     * length is a power of two.
     */
    public int b;

    /**
     * Element count, which d() relies on being exact to find every stored element.
     */
    public int c;

    public T[] e;

    public i_2() {
        this(16, 0.75f);
    }

    public i_2(int capacity, float loadFactor) {
        this.a = loadFactor;
        int c = j_2.a(capacity);
        this.b = c - 1;
        // For a 16-slot table at 0.75 this is 12, so the twelfth add doubles the table to 32 slots
        // with a threshold of 24.
        this.d = (int) (loadFactor * c);
        @SuppressWarnings("unchecked")
        T[] a = (T[]) new Object[c];
        e = a;
    }

    public static int c(int h) {
        // Multiplying spreads the hash bits, and XOR folds the high half into the low half because
        // the mask keeps only the low bits.
        h *= 0x9e3779b9;
        return h ^ (h >>> 16);
    }

    public boolean a(T value) {
        T[] a = e;
        int m = b;

        // value must be non-null, since hashCode is called on it.
        int pos = c(value.hashCode()) & m;
        T curr = a[pos];
        if (curr != null) {
            if (curr.equals(value)) {
                return false;
            }
            for (;;) {
                pos = (pos + 1) & m;
                curr = a[pos];
                if (curr == null) {
                    break;
                }
                if (curr.equals(value)) {
                    return false;
                }
            }
        }
        a[pos] = value;
        if (++c >= d) {
            d();
        }
        return true;
    }

    public void d() {
        T[] a = e;
        int len = a.length;
        int newLen = len << 1;
        int m = newLen - 1;

        @SuppressWarnings("unchecked")
        T[] b = (T[]) new Object[newLen];

        // Moves exactly c elements, scanning down from the top and skipping nulls.
        for (int j = c; j -- != 0; ) {
            while (a[--len] == null);
            int pos = c(a[len].hashCode()) & m;
            if (b[pos] != null) {
                for (;;) {
                    pos = (pos + 1) & m;
                    if (b[pos] == null) {
                        break;
                    }
                }
            }

            b[pos] = a[len];
        }

        this.b = m;
        this.d = (int) (newLen * this.a);
        this.e = b;
    }

    /**
     * Returns the live table with its null slots, so callers must skip empty slots and must not
     * change it.
     */
    public Object[] b() {
        return e;
    }

    public boolean e(T value) {
        T[] a = e;
        int m = b;

        int pos = c(value.hashCode()) & m;
        T curr = a[pos];
        if (curr == null) {
            return false;
        }
        if (curr.equals(value)) {
            return f(pos, a, m);
        }
        for (;;) {
            pos = (pos + 1) & m;
            curr = a[pos];
            if (curr == null) {
                return false;
            }
            if (curr.equals(value)) {
                return f(pos, a, m);
            }
        }
    }

    // Removes the entry at pos and shifts following entries of the probe chain back.
    public boolean f(int pos, T[] a, int m) {
        int last;
        int slot;
        T curr;
        --c;
        for (;;) {
            last = pos;
            pos = (pos + 1) & m;
            for (;;) {
                curr = a[pos];
                if (curr == null) {
                    a[last] = null;
                    return true;
                }
                slot = c(curr.hashCode()) & m;

                // An entry stays when its home slot lies cyclically within (last, pos]; otherwise
                // it moves into the gap at last, and the scan goes on from its old slot. Example
                // with mask 7: removing X from its home slot 3 while Y, also homed at 3, sits in
                // slot 4 moves Y to slot 3 and clears slot 4.
                if (last <= pos ? last >= slot || slot > pos : last >= slot && slot > pos) {
                    break;
                }
                pos = (pos + 1) & m;
            }
            a[last] = curr;
        }
    }
}
