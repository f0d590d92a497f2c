/*
 * Android service that owns at most one push connection and keeps it alive with AlarmManager.
 * START connects and registers the connectivity receiver, KEEP_ALIVE publishes a heartbeat every
 * 28 minutes, RECONNECT retries after a back-off, and STOP tears everything down. State lives in
 * the in-memory started flag, the persisted isStarted preference read in onCreate, and connection,
 * where null means no client. The callback and the receiver write these fields directly. Each
 * alarm has a matching cancel method that rebuilds the same class-and-action intent.
 */
package com.ralbeto.tuyou;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.Toast;

import com.b.a.o;
import com.b.a.t;
import com.ralbeto.tuyou.action.IntentActions;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;

/**
 * Service keeping an MQTT connection alive and reconnecting it as the network state changes.
 */
public class PushService extends Service {
    /**
     * Checked by connect() and sendKeepAlive(). A fresh instance starts with false even when
     * isStarted is persisted as true.
     */
    private boolean started;
    /**
     * Time of the last connection attempt, set in onCreate and by the callback constructor;
     * scheduleReconnect measures elapsed time from it.
     */
    long startTime;
    SharedPreferences prefs;

    t mqttOptions = null;

    boolean cleanSession = false;			// Start a clean session?

    short keepAliveInterval = 900;	// Keep-alive passed to the client on connect

    int[] subscribeQos = {1};
    int publishQos = 1;				// QoS to Publish messages at
    boolean retained = false;		// Whether messages are to be retained

    PushMqttCallback connection;
    private ConnectivityManager connectivityManager;
    private BroadcastReceiver networkReceiver = new ConnectivityReceiver(this);	//网络变化监听器
    private boolean receiverRegistered;	// by START (connect), so that STOP unregisters only then

    /**
     * @param started Sets the started state and persists it in the shared
     * preferences
     */
    void setStarted(boolean started) {
        // commit() writes synchronously, so the flag is stored before a later process could run
        // resumeIfStarted.
        prefs.edit().putBoolean("isStarted", started).commit();
        this.started = started;
    }

    /**
     * Resumes the MQTT client if the service state is stored as started in
     * the preferences.
     */
    private void resumeIfStarted() {

        // Only the persisted flag decides. Any earlier keep-alive alarm is cancelled first, and a
        // successful connection schedules a fresh one.
        if (isStarted()) {
            this.cancelKeepAlive();
            this.connect();
        }
    }

    /**
     * @return true if the service is configured to be started
     */
    private boolean isStarted() {
        if (prefs.getBoolean("isStarted", false))
            return true;
        else
            return false;
    }

    /**
     * Send connection request if there is no connection
     */
    private void connect() {
        // Stops a second START from creating another client while one is marked started.
        if (started) {
            Toast.makeText(PushService.this, "服务已连接", Toast.LENGTH_SHORT).show();
        } else {
            connectMqtt();
            //register for network change
            registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            receiverRegistered = true;
        }
    }

    /**
     * 创建PushMqttCallback对象
     */
    private void connectMqtt() {
        if(prefs==null)prefs = getSharedPreferences("PushService", MODE_PRIVATE);
    	String clientId = LoginPrefs.getUserId();
        // Without a logged-in user nothing is attempted and no reconnect is scheduled.
        if(TextUtils.isEmpty(clientId)) {
            Toast.makeText(PushService.this, "设备没有登录", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
        	connection = new PushMqttCallback(this, StoragePaths.mqttHost, clientId);
        	this.setStarted(true);
        } catch (o e) {
        	Toast.makeText(PushService.this, "连接失败", Toast.LENGTH_SHORT).show();
            // A retry is scheduled only when a network exists. Otherwise the connectivity
            // receiver's next connected broadcast starts the attempt.
            this.setStarted(false);
            //网络是否可用
            if(this.isNetworkConnected()) {
            	//开始重连
            	this.scheduleReconnect(startTime);
            } 
        }
    }

    /**
     * Schedules a reconnect, backing off while connection attempts keep failing.
     * @param startTime time of the last connection attempt
     */
    public void scheduleReconnect(long startTime) {
        // the last retry interval
        long interval = prefs.getLong("retryInterval", 10 * 1000);    //10Second
        // Calculate the elapsed time since the start
        long now = System.currentTimeMillis();
        // Example: with 10 s stored and 2 s elapsed, the stored interval becomes 40 s. Further
        // quick failures give 160 s, 640 s and 2560 s, capped at 1,800,000 ms (30 minutes). Once
        // elapsed reaches the stored interval, it resets to 10 s.
        long elapsed = now - startTime;

        // Set an appropriate interval based on the elapsed time since start 
        if (elapsed < interval) {
            interval = Math.min(interval * 4, 30 * 60 * 1000);
        } else {
            interval = 10 * 1000;
        }
        // Persisting the interval keeps the back-off across service restarts.
        prefs.edit().putLong("retryInterval", interval).commit();
        
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        intent.setAction(IntentActions.ACTION_RECONNECT);

		// Request code 0 with the same class and action yields the PendingIntent that
		// cancelReconnect cancels. A new set() replaces any alarm already pending for it.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.set(AlarmManager.RTC_WAKEUP, (now + interval), pendingIntent);
    }

    /**
     * 发送心跳包
     */
    private void sendKeepAlive() {
        try {
			// The alarm does nothing unless the service is started and holds a client.
			if (started && connection != null) connection.sendKeepAlive();
		} catch (o e) {
			Toast.makeText(PushService.this, "连接失败", Toast.LENGTH_SHORT).show();
      
            // On failure, disconnect() also cancels the repeating keep-alive alarm before the
            // client is cleared and the service marked not started.
            connection.disconnect();
            connection = null;
            this.cancelReconnect();
            this.setStarted(false);
        } 
    }

    /**
     * 初始化心跳服务
     */
    final void scheduleKeepAlive() {
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        intent.setAction(IntentActions.ACTION_KEEP_ALIVE);

		// Built like in cancelKeepAlive, so that method removes this repeating alarm.
		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // every 28 minutes
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 1680000L, 1680000L, pendingIntent);
    }

    /**
     * Disable keep alive alarm
     */
    final void cancelKeepAlive() {
        Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        intent.setAction(IntentActions.ACTION_KEEP_ALIVE);

		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent);
    }

    /**
     * 重新连接MqttClient
     */
    final void reconnect() {
        // Does nothing while a client exists, so repeated broadcasts or alarms never stack
        // clients.
        if (connection == null) {
            this.connectMqtt();
        }
    }

    /**
     * Query's the NetworkInfo via ConnectivityManager
     * to return the current connected state
     * @return boolean true if we are connected false otherwise
     */
    final boolean isNetworkConnected() {
        // Needs connectivityManager from onCreate. When there is no active network, this returns
        // false.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return (info == null) ? false : info.isConnected();
    } 
    
    public void cancelReconnect() {
		Intent intent = new Intent();
        intent.setClass(this, PushService.class);
        intent.setAction(IntentActions.ACTION_RECONNECT);

		PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, 0);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        am.cancel(pendingIntent);
	}
    
  /** 
   * 接收到MQTT服务器回传的消息
   * @param message
   */
	public void broadcastMessage(String message) {
        Intent intent = new Intent();
		// The action and the extra key are the same string, so receivers read the message under
		// that action name.
		intent.setAction("com.tuyou.tsd.push");
		intent.putExtra("com.tuyou.tsd.push", message);
        sendBroadcast(intent);
	}
	
    /* Service Methods */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        startTime = System.currentTimeMillis();
        
        // Preferences must be loaded before resumeIfStarted reads isStarted.
        if(prefs == null)prefs = getSharedPreferences("PushService", MODE_PRIVATE);
        
        connectivityManager = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
        
        this.resumeIfStarted();
    }

    @Override
    public void onDestroy() {
    	
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // restarted by the system (no intent) or no action: onCreate has resumed what was started
        if (intent == null || intent.getAction() == null) return;

        if (intent.getAction().equals(IntentActions.ACTION_STOP) == true) {
            if (connection != null) connection.disconnect();
            connection = null;
            this.cancelReconnect();
            this.setStarted(false);
            // The flag avoids calling unregisterReceiver on a receiver that is not registered,
            // which throws IllegalArgumentException.
            if (receiverRegistered) unregisterReceiver(networkReceiver);
            receiverRegistered = false;
            stopSelf();
        } else if (intent.getAction().equals(IntentActions.ACTION_START) == true) {
            this.connect();
        } else if (intent.getAction().equals(IntentActions.ACTION_KEEP_ALIVE) == true) {
            this.sendKeepAlive();
        } else if (intent.getAction().equals(IntentActions.ACTION_RECONNECT) == true) {
            // A RECONNECT alarm without a network is dropped; the connectivity receiver retries
            // once one comes up.
            if (this.isNetworkConnected()) {
                this.reconnect();
            }
        }
    }
}
