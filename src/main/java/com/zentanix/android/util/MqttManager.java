/*
 * Keeps one MQTT client connected to a configured broker and subscribed to a single topic. Each
 * incoming message is passed to the MessageCallback given on the first getInstance call. Creating
 * the instance configures credentials, clean session, timeouts and a will message, then connects
 * at once. A failed connect schedules a retry through the handler after reconnectDelay, which
 * reconnects only while connected is false. A lost connection triggers an immediate connect.
 */
package com.zentanix.android.util;

import android.content.Context;
import android.os.Handler;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT ClientManager
 */
public class MqttManager {

    /** 当前上下文 */
    private Context context;

    /** 日志TAG */
    private final String logTag = "mqtt";

    private MqttAndroidClient mqttClient;
    private MqttConnectOptions connectOptions;
    /**
     * MqttConnectOptions reads both connectionTimeout and keepAliveInterval as seconds.
     */
    private final int connectionTimeout = 10;
    private final int keepAliveInterval = 10;

    private final int qos = 0;
    private final int retryCount = 1;
    /**
     * Milliseconds for sendEmptyMessageDelayed: 10 * 1000 gives a 10-second retry delay.
     */
    private final int reconnectDelay = 10 * 1000;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile MqttManager instance;

    /** 客户端ID */
    private final String clientId="Android";
    /** 服务端地址 */
    private final String serverUri = System.getProperty("mqtt.server.uri", "tcp://203.0.113.10:1833");
    /** 用户名 */
    private final String username = "Admin";
    /** 密码 */
    private final String password = "YOUR_MQTT_PASSWORD";

    /*订阅主题*/
    private final String subscribeTopic = "AAA";
    /* 断开的Topic */
    private final String willTopic = "AAA";
    /**
     * 是否连接成功
     */
    private Boolean connected = false;

    private Boolean defaultCleanSession = true;
    private Boolean cleanSession = defaultCleanSession;
    private MessageCallback messageCallback;

    /**
     * This Handler binds to the Looper of the thread that creates the manager, so that thread must
     * have one. Returning false lets the default handleMessage run as well.
     */
    private Handler handler = new Handler(msg->{
        // reconnect while still disconnected
        if (msg.what == 1 && !connected) {
            connect();
        }
        return false;
    });

    /**
     * Construction ends with configureClient, which starts connecting immediately.
     */
    private MqttManager(Context context,MessageCallback messageCallback) {
        this.context = context;
        this.messageCallback = messageCallback;
        configureClient();
    }


    /**
     * 获取实例对象
     */
    public static MqttManager getInstance(Context context,MessageCallback messageCallback){
        // After the first call, later context and callback arguments are ignored and the existing
        // instance is returned.
        if (instance == null) {
            synchronized (MqttManager.class) {
                if(instance == null)
                    instance = new MqttManager(context,messageCallback);
            }
        }
        return instance;
    }

    /**
     * 进行连接
     */
    private void connect(){
        Logger.INSTANCE.i("是否链接成功："+mqttClient.isConnected());
        // The outcome arrives asynchronously in connectCallback; nothing is attempted while the
        // client is already connected.
        if (!mqttClient.isConnected()) {
            try {
                mqttClient.connect(connectOptions,null,connectCallback);
            } catch (MqttException e){
                Logger.INSTANCE.e("doClientConnection:" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * configure mqtt
     */
    private void configureClient(){

        mqttClient = new MqttAndroidClient(context, serverUri, clientId);
        mqttClient.setCallback(mqttCallback);
        connectOptions = new MqttConnectOptions();
        // With a clean session the broker keeps no subscriptions across sessions, which is why
        // onSuccess subscribes again after every connect.
        connectOptions.setCleanSession(cleanSession);
        connectOptions.setConnectionTimeout(connectionTimeout);
        connectOptions.setKeepAliveInterval(keepAliveInterval);
        connectOptions.setUserName(username);
        connectOptions.setPassword(password.toCharArray());

        boolean doConnect = false;

        try {
            byte[] message = "close".getBytes();
            // The broker publishes "close" on willTopic at QoS 0, not retained, if the client
            // drops without a proper disconnect.
            connectOptions.setWill(willTopic, message, 0, false);
            doConnect = true;
        } catch (Exception e) {
            Logger.INSTANCE.e(logTag, "setWill Exception Occured:" + e.getMessage());
            // A setWill failure skips the immediate connect, but onFailure still schedules a
            // handler retry.
            connectCallback.onFailure(null, e);
        }

        if (doConnect) {
            Logger.INSTANCE.i("mqttConnectOptions.setWill Success");
            connect();
        }
    }

    private IMqttActionListener connectCallback = new IMqttActionListener() {


        /**
         * This method is called when the connection to the server is completed successfully.
         *
         * @param token
         */
        @Override
        public void onSuccess(IMqttToken token) {
            Logger.INSTANCE.i(logTag ,"连接成功 ");
            // We are connected
            connected = true;
            try {
                // Subscribes at QoS 0. A subscribe failure is only logged, and connected stays
                // true.
                mqttClient.subscribe(subscribeTopic, 0);
            } catch (MqttException e) {
                e.printStackTrace();
            }
        }


        /**
         * This method is called when the connection to the server fails.
         *
         * @param token
         * @param exception
         */
        @Override
        public void onFailure(IMqttToken token, Throwable exception) {
            exception.printStackTrace();
            Logger.INSTANCE.i(logTag ,"onFailure 连接失败:"+exception.getMessage());
            connected = false;
            // Message code 1 is the only one the handler acts on; it is delivered after
            // reconnectDelay.
            handler.sendEmptyMessageDelayed(1, reconnectDelay);
        }
    };

    /** MQTT消息的监听事件 */
    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void connectionLost(Throwable throwable) {
            Logger.INSTANCE.e(logTag ,"连接断开");
            // connected is not cleared here. If this connect fails, onFailure clears it and
            // schedules the delayed retry.
            connect();

        }

        @Override
        public void messageArrived(String topic, MqttMessage mqttMessage) throws Exception {
            Logger.INSTANCE.i(logTag ,"收到消息： " + new String(mqttMessage.getPayload())+"\tToString:"+mqttMessage.toString());
            // The payload is decoded with the platform charset only for the log line; the callback
            // receives the raw message.
            messageCallback.callBack(topic,mqttMessage);
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken iMqttDeliveryToken) {
            Logger.INSTANCE.i(logTag ,"deliveryComplete");
        }
    };

    // 断开mqtt
    public void disconnect(){
        try {
            if (mqttClient!=null) {
                // Only the client is disconnected. The singleton remains, so getInstance keeps
                // returning this same object.
                mqttClient.disconnect();
            }
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public interface MessageCallback {
        /**
         * Receives the topic and the unmodified message for every arrival on the subscribed topic.
         */
        void callBack(String topic, MqttMessage mqttMessage);
    }
}
