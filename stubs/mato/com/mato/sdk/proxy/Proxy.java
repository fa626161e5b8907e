// Stand-in for the network accelerator SDK (com.mato.sdk.proxy): there is no accelerator here, so
// the app's traffic goes out directly and these calls have nothing to set up.
package com.mato.sdk.proxy;

import android.content.Context;

public class Proxy {

    public static void start(Context context) {
    }

    public static void supportWebview(Context context) {
    }
}
