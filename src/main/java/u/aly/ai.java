package u.aly;

class ai extends ig {
	public void a(hw prot, ae struct) throws ha {
		ic oprot = (ic) prot;
		oprot.a(struct.a);
		oprot.a(struct.b);
	}

	@Override
	public void a(hw prot, gv struct) throws ha {
		a(prot, (ae) struct);
	}

	public void b(hw prot, ae struct) throws ha {
		ic iprot = (ic) prot;
		struct.a = iprot.v();
		struct.a(true);
		struct.b = iprot.v();
		struct.b(true);
	}

	@Override
	public void b(hw prot, gv struct) throws ha {
		b(prot, (ae) struct);
	}
}
