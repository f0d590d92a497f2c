// Stand-in for the Baidu location SDK's BDLocationListener (locSDK 4 and later: no onReceivePoi).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
