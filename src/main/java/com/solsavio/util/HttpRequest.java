/*
 * Starts an HttpThread at construction. new Handler() binds to the calling thread's Looper, so
 * this must be built on such a thread.
 */
package com.solsavio.util;

import android.os.Handler;

public class HttpRequest {
    String response = null;
    Handler handler ;

    public HttpRequest(String url, RequestCallback responseListener) {
        handler = new Handler();
        (new HttpThread(this, responseListener, url)).start();
    }
}
