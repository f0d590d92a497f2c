// Part of the stand-in for the Baidu location SDK's LocationClient (no SDK class): reports one fix on the main thread.
package com.baidu.location;

class LocationDelivery implements Runnable {

	final LocationClient client;

	LocationDelivery(LocationClient client) {
		this.client = client;
	}

	@Override
	public void run() {
		client.deliverFix();
	}
}
