// Stand-in for the obfuscated FTP exception (a.a.a.m) that com.welravia.logcollection catches: the server answered a command with an error reply.
package a.a.a;

public class m extends Exception {

	/** message: the server's reply, code first. */
	public m(String message) {
		super(message);
	}
}
