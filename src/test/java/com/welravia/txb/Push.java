/*
 * Points the app's MQTT push at a loopback port and can run a moquette broker there. freePort
 * supplies a port that is either left unused or handed to broker. to writes both the saved
 * settings and the StoragePaths statics, because the statics are read once per process and would
 * keep the old values.
 */
package com.welravia.txb;

import com.welravia.txb.data.StoragePaths;
import com.welravia.txb.util.PrefsUtil;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.InterceptHandler;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Properties;

/** Test helper: the push (MQTT) on this machine. */
public class Push {

	/** A port of this machine where nothing listens. */
	public static int freePort() throws IOException {
		// The socket binds a port the OS chooses and closes on return; the port is then free,
		// though nothing reserves it until it is used.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** Points the app's push at this port of this machine: the settings, and StoragePaths, which reads them once a process. */
	public static void to(int port) {
		PrefsUtil.putString("mqttHost", "127.0.0.1");
		PrefsUtil.putInt("mqttPort", port);
		StoragePaths.mqttHost = "127.0.0.1";
		StoragePaths.mqttPort = port;
	}

	/** An in-process broker (moquette) at this port of this machine, with these handlers, and the app's push pointed at it. */
	public static Server broker(int port, InterceptHandler... handlers) throws IOException {
		Properties config = new Properties();
		config.setProperty("host", "127.0.0.1");
		config.setProperty("port", String.valueOf(port));
		// Without persistence and with anonymous clients, both the app's client and a test
		// publisher can connect without credentials, and no state outlives the broker.
		config.setProperty("persistence_enabled", "false");
		config.setProperty("allow_anonymous", "true");
		Server broker = new Server();
		broker.startServer(new MemoryConfig(config), Arrays.asList(handlers));
		// The app is pointed at the port only after startServer returns, so it never tries the
		// port before the broker listens.
		to(port);
		return broker;
	}
}
