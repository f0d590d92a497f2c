// Stand-in for the obfuscated FTP data transfer exception (a.a.a.j) that com.welravia.logcollection catches: the data connection failed during an upload.
package a.a.a;

public class j extends Exception {

	public j(String message, Throwable cause) {
		super(message, cause);
	}
}
