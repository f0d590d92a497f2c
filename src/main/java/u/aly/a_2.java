package u.aly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Tracks changes of one identity value and keeps a short history of them.
 */
public abstract class a_2 {
    private final String c;
    private cj e;
    private List d;
    private final int a = 10;
    private final int b = 20;

    public a_2(String identityKey) {
        c = identityKey;
    }

    public abstract String f();

     /**
      * compare identity with its record.
      */
    private boolean g() {
        boolean updated = false;
        String currentRecord = e == null ? null : e.a();
        int count = e == null ? 0 : e.d();
        String newRecord = f();
        newRecord = a(newRecord);
        if (newRecord != null && !newRecord.equals(currentRecord)) {
            cj currentIdentity = e == null ? new cj() : e;
            currentIdentity.a(newRecord);
            currentIdentity.a(System.currentTimeMillis());
            currentIdentity.a(++count);

            cc builder = new cc();

            builder.a(c);
            builder.c(newRecord);
            builder.b(currentRecord);
            builder.a(currentIdentity.b());
            if (d == null) {
                d = new ArrayList(2);
            }
             
            d.add(builder);
            if (d.size() > a) {
                d.remove(0);
            }

            e = currentIdentity;
            updated = true;
        }
        return updated;
    }

    ///validate identity
    public String a(String value) {
        String normalized = null;
        if (value != null) {
    	    value = value.trim();
    	    if (value.length() != 0 && !"0".equals(value) && !"unknown".equals(value.toLowerCase(Locale.US))) {
        	    normalized = value;
        	}
		}
	    return normalized;
    }

    public void a(List info) {
        d = info;
    }

    public void a(cq infoSet) {

        Map identities = infoSet.a();
        
        e = (cj) identities.get(c);

        List infoList = infoSet.b();
        if (infoList != null && infoList.size() > 0) {
            if (d == null) {
                d = new ArrayList();
            }

            // keep the history entries recorded for this key
            Iterator iterator = infoList.iterator();
            cc deviceHistory;
            while (iterator.hasNext()) {
                deviceHistory = (cc) iterator.next();
                if (c.equals(deviceHistory.a)) {
                    d.add(deviceHistory);
                }
            }
        }
    }

    public boolean a() {
        return g();
    }

    public String b() {
        return c;
    }

    public boolean c() {
        return e == null || e.d() <= b;
    }

    public cj d() {
        return e;
    }

    public List e() {
        return d;
    }
}
