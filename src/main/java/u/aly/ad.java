package u.aly;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum ad implements hb {
	TS((short) 1, "ts");

	private static final Map b;
	private final short c;
	private final String d;

	private ad(short id, String fieldName) {
		this.c = id;
		this.d = fieldName;
	}

	static {
		b = new HashMap();
		Iterator iterator = EnumSet.allOf(ad.class).iterator();
		while (iterator.hasNext()) {
			ad field = (ad) iterator.next();
			b.put(field.b(), field);
		}
	}

	public short a() {
		return this.c;
	}

	public String b() {
		return this.d;
	}
}
