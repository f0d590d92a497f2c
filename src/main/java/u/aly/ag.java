package u.aly;

class ag extends if_ {
	ag() {
	}

	public void a(hw iprot, ae struct) throws ha {
		iprot.f();
		while (true) {
			ht schemeField = iprot.h();
			if (schemeField.b == 0) {
				break;
			}
			switch (schemeField.c) {
			case 1:
				if (schemeField.b != 11) {
					hz.a(iprot, schemeField.b);
					break;
				}
				struct.a = iprot.v();
				struct.a(true);
				break;
			case 2:
				if (schemeField.b != 11) {
					hz.a(iprot, schemeField.b);
					break;
				}
				struct.b = iprot.v();
				struct.b(true);
				break;
			default:
				hz.a(iprot, schemeField.b);
				break;
			}
			iprot.i();
		}
		iprot.g();
		struct.a();
	}

	@Override
	public void a(hw oprot, gv struct) throws ha {
		b(oprot, (ae) struct);
	}

	public void b(hw oprot, ae struct) throws ha {
		struct.a();
		oprot.a(ae.d);
		if (struct.a != null) {
			oprot.a(ae.e);
			oprot.a(struct.a);
			oprot.b();
		}
		if (struct.b != null) {
			oprot.a(ae.f);
			oprot.a(struct.b);
			oprot.b();
		}
		oprot.c();
		oprot.a();
	}

	@Override
	public void b(hw iprot, gv struct) throws ha {
		a(iprot, (ae) struct);
	}
}
