package com.sina.weibo.sdk.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

/**
 * 授权服务连接类
 */
class b implements ServiceConnection{
	final a_2 owner;
	b(a_2 owner)
    {
        this.owner = owner;
    }
	@Override
	public void onServiceConnected(ComponentName paramComponentName, IBinder paramIBinder) {
		 com.sina.a.a_2 ab = com.sina.a.b.a(paramIBinder);
         try {
             String appKey = ab.a();
             String token = ab.b();
             // Unbinds as soon as both values are read, before they are checked.
             owner.c.getApplicationContext().unbindService(owner.e_3);
             boolean flag = a_2.access$600(owner, appKey, token);
             // A false result falls through to the same call that a disconnect makes.
             if(!flag)
                 owner.a.a(owner.b);
         }
         catch (RemoteException e) {
        	 e.printStackTrace();
         }
	}

	@Override
	public void onServiceDisconnected(ComponentName paramComponentName) {
		 // A disconnect makes the same call as a false result in onServiceConnected.
		 owner.a.a(owner.b);
	}
}
