// Plain stand-in for Google's GCM GoogleCloudMessaging (play-services-gcm is not served): only the scope constant.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
