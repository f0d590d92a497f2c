// Replacement for the obfuscated FTP client (a.a.a.b_2) that com.welravia.logcollection calls: connect, login, charset, change
// directory, upload (whole, with a listener, from an offset), abort and disconnect, handed on to commons-net's FTPClient
// (passive mode, binary type).
package a.a.a;

import org.apache.commons.net.MalformedServerReplyException;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;

public class b_2 {

	/** Bytes sent between two calls of k.transferred. */
	private static final int CHUNK = 65536;

	private final FTPClient client = new FTPClient();
	private volatile OutputStream dataStream;
	private volatile boolean abortRequested;

	/** Connects to host:port and reads the server's greeting. */
	public void a(String host, int port) throws IllegalStateException, IOException, n, m {
		try {
			client.connect(host, port);
			if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
				String reply = client.getReplyString();
				client.disconnect();
				throw new m(reply);
			}
		} catch (MalformedServerReplyException e) {
			throw new n(e.getMessage());
		}
		client.enterLocalPassiveMode();
	}

	/** Logs in; files then go in binary form. */
	public void a(String user, String password) throws IllegalStateException, IOException, n, m {
		checkConnected();
		try {
			if (!client.login(user, password) || !client.setFileType(FTP.BINARY_FILE_TYPE)) {
				throw new m(client.getReplyString());
			}
		} catch (MalformedServerReplyException e) {
			throw new n(e.getMessage());
		}
	}

	/** Sets the charset of commands and replies; commons-net sets up the control connection with it at connect time. */
	public void a(String charset) {
		client.setControlEncoding(charset);
	}

	/** Changes the remote working directory. */
	public void b(String path) throws IllegalStateException, IOException, n, m {
		checkConnected();
		try {
			if (!client.changeWorkingDirectory(path)) {
				throw new m(client.getReplyString());
			}
		} catch (MalformedServerReplyException e) {
			throw new n(e.getMessage());
		}
	}

	/** Uploads file under its own name into the working directory. */
	public void a(File file) throws IllegalStateException, FileNotFoundException, IOException, n, m, j, a_2 {
		a(file, 0, null);
	}

	/** Uploads file, telling listener how it goes. */
	public void a(File file, k listener) throws IllegalStateException, FileNotFoundException, IOException, n, m, j, a_2 {
		a(file, 0, listener);
	}

	/** Uploads file from byte restartAt on (REST before STOR), telling listener (may be null) how it goes. */
	public void a(File file, long restartAt, k listener)
			throws IllegalStateException, FileNotFoundException, IOException, n, m, j, a_2 {
		checkConnected();
		FileInputStream in = new FileInputStream(file);
		try {
			in.getChannel().position(restartAt);
			OutputStream out;
			try {
				if (restartAt > 0) {
					client.setRestartOffset(restartAt);
				}
				out = client.storeFileStream(file.getName());
			} catch (MalformedServerReplyException e) {
				throw new n(e.getMessage());
			}
			if (out == null) {
				throw new m(client.getReplyString());
			}
			abortRequested = false;
			dataStream = out;
			if (listener != null) {
				listener.started();
			}
			byte[] buffer = new byte[CHUNK];
			try {
				int count;
				while (!abortRequested && (count = in.read(buffer)) != -1) {
					out.write(buffer, 0, count);
					if (listener != null) {
						listener.transferred(count);
					}
				}
				out.close();
			} catch (IOException e) {
				if (!abortRequested) {
					dataStream = null;
					if (listener != null) {
						listener.failed();
					}
					throw new j("Data transfer failed: " + e.getMessage(), e);
				}
			}
			dataStream = null;
			if (abortRequested) {
				try {
					client.completePendingCommand();
				} catch (IOException e) {
					// the server's answer to a broken-off transfer carries nothing more
				}
				if (listener != null) {
					listener.aborted();
				}
				throw new a_2();
			}
			boolean taken;
			try {
				taken = client.completePendingCommand();
			} catch (MalformedServerReplyException e) {
				throw new n(e.getMessage());
			}
			if (!taken) {
				if (listener != null) {
					listener.failed();
				}
				throw new m(client.getReplyString());
			}
			if (listener != null) {
				listener.completed();
			}
		} finally {
			in.close();
		}
	}

	/** Breaks off the running upload: closes its data connection and, if sendAbortCommand, sends ABOR too. */
	public void b(boolean sendAbortCommand) throws IOException, n {
		abortRequested = true;
		OutputStream out = dataStream;
		if (out != null) {
			out.close();
		}
		if (sendAbortCommand) {
			try {
				client.abort();
			} catch (MalformedServerReplyException e) {
				throw new n(e.getMessage());
			}
		}
	}

	/** Closes the connection, first sending QUIT if sendQuit. */
	public void a(boolean sendQuit) throws IllegalStateException, IOException, n, m {
		checkConnected();
		try {
			if (sendQuit && !client.logout()) {
				throw new m(client.getReplyString());
			}
		} catch (MalformedServerReplyException e) {
			throw new n(e.getMessage());
		} finally {
			client.disconnect();
		}
	}

	private void checkConnected() {
		if (!client.isConnected()) {
			throw new IllegalStateException("Client not connected");
		}
	}
}
