/*
 * Computes a file's MD5 as a lowercase hex string using one MessageDigest that is created when the
 * class loads and shared by every call. getFileMd5 feeds the file through in 1024-byte chunks, and
 * digest() returns the hash and also resets the digest for the next call. If MD5 is unavailable
 * the result is an empty string. A read error is swallowed, and the bytes fed up to that point are
 * hashed.
 */
package com.welravia.txb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	
	protected static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6',
			'7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	protected static MessageDigest digest = null;
	static {
		try {
			digest = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			System.err.println(Md5Util.class.getName()
					+ "初始化失败，MessageDigest不支持MD5Util。");
			e.printStackTrace();
		}
	}
	public static String getFileMd5(File f) {
		int bufferSize = 1024;
		try {
			InputStream in = new FileInputStream(f);
			byte[] buffer = new byte[bufferSize];
			int read = 0;
			while ((read = in.read(buffer)) > 0) {
				digest.update(buffer, 0, read);
			}
			in.close();
		} catch (Exception e) {
		}
		
		return digest != null ? toHexString(digest.digest()) : "";
	}
	private static String toHexString(byte[] bytes) {
		return toHexString(bytes, 0, bytes.length);
	}
	
	private static String toHexString(byte[] bytes, int offset, int len) {
		StringBuffer buf = new StringBuffer(len * 2);
		int end = offset + len;
		for (int i = offset; i < end; i++) {
			appendHex(bytes[i], buf);
		}
		LogUtil.log(buf.toString());
		return buf.toString();
	}
	private static void appendHex(byte b, StringBuffer buf) {
		// Masking handles negative bytes: byte -1 gives 0xf0 >> 4 = 15 and 0x0f, so it appends
		// "ff".
		char c0 = HEX_DIGITS[(b & 0xf0) >> 4];
		char c1 = HEX_DIGITS[b & 0xf];
		buf.append(c0);
		buf.append(c1);
	}
}
