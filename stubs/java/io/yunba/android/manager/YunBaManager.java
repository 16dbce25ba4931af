// Stand-in for YunBa (io.yunba.android.manager): no push service here; every call is a no-op.
package io.yunba.android.manager;

import android.content.Context;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;

public class YunBaManager {
    public static final String MQTT_TOPIC = "topic";

    public static void start(Context context) {}

    /** Does nothing; the listener is never called. */
    public static void subscribe(Context context, String[] topics, IMqttActionListener listener) {}
}
