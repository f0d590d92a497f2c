package u.aly;

class aj implements ie {
	aj() {
	}

	public ai a() {
		return new ai();
	}

	public id b() {
		return a();
	}
}
