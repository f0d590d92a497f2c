// Stand-in for the obfuscated FTP data transfer listener (a.a.a.k) that com.welravia.logcollection implements: b_2 calls it as an upload goes on.
package a.a.a;

public interface k {

	/** The data transfer of a file has begun. */
	void started();

	/** length more bytes have been sent. */
	void transferred(int length);

	/** The file has been sent and the server took it. */
	void completed();

	/** The transfer was broken off through b_2.b(boolean). */
	void aborted();

	/** The transfer failed. */
	void failed();
}
