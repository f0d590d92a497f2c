package u.aly;

class ab extends ig {
    @Override
    public void a(hw prot, gv struct) throws ik {
        a(prot, (w) struct);
    }

    public void a(hw prot, w struct) throws ik {
        ic oprot = (ic) prot;
        oprot.a(struct.a);
    }

    @Override
    public void b(hw prot, gv struct) throws ik {
        b(prot, (w) struct);
    }

    public void b(hw prot, w struct) throws ik {
        ic iprot = (ic) prot;
        struct.a = iprot.t();
        struct.a(true);
    }
}
