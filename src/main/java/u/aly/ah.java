package u.aly;

class ah implements ie {
	ah() {
	}

	public ag a() {
		return new ag();
	}

	public id b() {
		return a();
	}
}
