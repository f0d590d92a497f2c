/*
 * The constructor builds the client for the push service, hands itself to it, subscribes to the
 * user's own topic and starts the keep-alive alarm, so an instance exists only when none of these
 * steps threw o. Incoming payloads go to the service as broadcasts. a() clears the service's
 * connection and reconnects if a network is up. sendKeepAlive publishes to a per-user keepalive
 * topic. Session, QoS, retain and preference settings are read from the service's package fields.
 */
package com.ralbeto.tuyou;

import android.widget.Toast;

import com.b.a.af;
import com.b.a.k;
import com.b.a.o;
import com.b.a.u_2;
import com.welravia.txb.data.LoginPrefs;
import com.welravia.txb.data.StoragePaths;

public class PushMqttCallback implements af {
    /** MQTT Variables */
	com.b.a.a_2 mqttClient = null;	// Mqtt Client
    final PushService service;

    public PushMqttCallback(PushService service, String host, String clientId) throws o {
        this.service = service;
    	// Create connection spec
        mqttClient = k.a("tcp://" + host + "@" + StoragePaths.mqttPort, service.mqttOptions);

        // Example: with MQTT_APP_DEVICE unset and clientId 42, the client id is TSD.42/, while the
        // topic subscribed below is just 42.
        String mqttClientId = service.prefs.getString("MQTT_APP_DEVICE", "TSD") + "." + clientId + "/";
        mqttClient.a(mqttClientId, service.cleanSession, service.keepAliveInterval);
        mqttClient.a(this);
        //每次连接需要订阅自己的Topic
        this.subscribe(clientId);
        // Marks this attempt as the start point for the back-off computed in scheduleReconnect.
        service.startTime = System.currentTimeMillis();
        service.scheduleKeepAlive();
    }
  	   
    /**
     * 订阅TOPIC
     * @param clientId
     * @throws o
     */
    private void subscribe(String clientId) throws o {
    	// If this check fails, nothing is subscribed and the service is marked not started, but
    	// the constructor still returns normally.
    	if(mqttClient != null && mqttClient.b()) {
    		String[] topics = new String[1];
    		topics[0] = clientId;
    		mqttClient.a(topics, service.subscribeQos);
    	} else {
    		Toast.makeText(service, "连接失败", Toast.LENGTH_SHORT).show();
            service.setStarted(false);
        }
    }

    /**
     * 发布消息
     * @param topic
     * @param message
     * @throws o
     */
    private void publish(String topic, String message) throws o {
    	if(mqttClient != null && mqttClient.b()) {
    		mqttClient.a(topic, message.getBytes(), service.publishQos, service.retained);
    	} else {
    		Toast.makeText(service, "服务未连接", Toast.LENGTH_SHORT).show();

            service.setStarted(false);
        }
    }
    
    @Override
    public void a() {
    	service.cancelKeepAlive();
    	// Clearing connection first lets reconnect() build a new client. Without a network it
    	// stays null until a connectivity broadcast or a RECONNECT alarm.
    	service.connection = null;
        // Have we lost our data connection?
        if (service.isNetworkConnected()) {
        	service.reconnect();
        } 
    }
    
    @Override
    public void a(String topic, byte[] payload, int qos, boolean retained) {
        // The payload is decoded with the platform default charset; topic, qos and retained are
        // ignored.
        final String message = new String(payload);
        service.broadcastMessage(message);
    }
    
    /**
     * Disconnect
     */
    public void disconnect() {
        try {
            // The keep-alive alarm is cancelled before the client call, so it stops even if that
            // call throws.
            service.cancelKeepAlive();
            mqttClient.a();
        } catch (u_2 e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Send ping to server
     */
    public void sendKeepAlive() throws o {
    	//发送心跳
		this.publish(service.prefs.getString("MQTT_APP_DEVICE", "TSD") + "."
				+ LoginPrefs.getUserId() + "/keepalive", LoginPrefs.getUserId());
    }
    
}
