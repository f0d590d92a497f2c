// Stand-in for the obfuscated FTP illegal-reply exception (a.a.a.n) that com.welravia.logcollection catches: the server sent a reply that is no FTP reply.
package a.a.a;

public class n extends Exception {

	public n(String message) {
		super(message);
	}
}
