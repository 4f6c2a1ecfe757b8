/*
 * Runs on the IntentService worker thread. It fetches the instance-ID token for
 * Global.GCM_SENDER_ID with the GCM scope and stores it in the Auth singleton.
 */
package com.mob.slworld.app;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Gets this device's GCM token and keeps it in Auth, which sends it as device_token.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            String token = InstanceID.getInstance(this).getToken(Global.GCM_SENDER_ID,
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            Auth.getInstance().setDeviceToken(token);
        } catch (IOException e) {
            // On failure the error is only logged. Auth keeps whatever deviceToken it held before,
            // which is null if none was ever set.
            Log.d(TAG, "Failed to get the device token", e);
        }
    }
}
