package u.aly;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public enum ak implements hb {
	PROVIDER((short) 1, "provider"),
	PUID((short) 2, "puid");

	private static final Map c;
	private final short d;
	private final String e;

	private ak(short id, String fieldName) {
		this.d = id;
		this.e = fieldName;
	}

	static {
		c = new HashMap();
		Iterator iterator = EnumSet.allOf(ak.class).iterator();
		while (iterator.hasNext()) {
			ak field = (ak) iterator.next();
			c.put(field.b(), field);
		}
	}

	public short a() {
		return this.d;
	}

	public String b() {
		return this.e;
	}
}
