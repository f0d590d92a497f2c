/*
 * Names Wi-Fi cipher kinds: WEP, WPA, no password, and invalid.
 */
package com.welravia.txb.util;

public enum WifiCipherType {
	WIFICIPHER_WEP, WIFICIPHER_WPA, WIFICIPHER_NOPASS, WIFICIPHER_INVALID
};
