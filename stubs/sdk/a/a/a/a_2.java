// Stand-in for the obfuscated FTP aborted exception (a.a.a.a_2) that com.welravia.logcollection catches: an upload was broken off.
package a.a.a;

public class a_2 extends Exception {

	public a_2() {
		super("Data transfer aborted");
	}
}
