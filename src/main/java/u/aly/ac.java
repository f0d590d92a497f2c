package u.aly;

class ac implements ie {
	ac() {
	}

	public ab a() {
		return new ab();
	}

	public id b() {
		return a();
	}
}
