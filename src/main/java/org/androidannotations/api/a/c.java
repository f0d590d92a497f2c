package org.androidannotations.api.a;

import java.util.LinkedList;
import java.util.List;

public class c {
    private final List<b> b;
    private static c a;

    public c() {
        super();
        b = new LinkedList<b>();
    }

    public static c a(c instance) {
        c old = c.a;
        c.a = instance;
        return old;
    }

    public static void a(b listener) {
        if (a != null) {
            a.b.add(listener);
        }
    }

    public void a(a_2 event) {
        for (b listener : b) {
            listener.a(event);
        }
    }
}
