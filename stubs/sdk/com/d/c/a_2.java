// Replacement for the obfuscated cloud upload SDK's IO (com.d.c.a_2) that activity/user/PhotoCutActivity calls: a real
// multipart/form-data POST of the file with the token, done off the calling thread (see UploadTask). The address is the setting
// "uploadUrl"; unset, "apiBase" (ApiClient's default when unset) + "/upload".
package com.d.c;

import android.content.Context;
import android.net.Uri;

import com.welravia.txb.data.ServerConfig;
import com.welravia.txb.util.PrefsUtil;

import java.io.File;

public class a_2 {

	/** The key to pass when the server names the stored file; no "key" field is sent then. */
	public static String a = null;

	/** Uploads the file at uri (a file path) with authorizer's token, key (unless a) and extra's fields; the answer goes to callback. */
	public static void a(Context context, com.d.a.a_2 authorizer, String key, Uri uri, com.d.e.d extra,
			com.d.e.a_2 callback) {
		String address = PrefsUtil.getString("uploadUrl",
				PrefsUtil.getString("apiBase", "http://127.0.0.1:" + ServerConfig.serverPort) + "/upload");
		new Thread(new UploadTask(address, authorizer.token, key, new File(uri.getPath()), extra.a, callback)).start();
	}
}
