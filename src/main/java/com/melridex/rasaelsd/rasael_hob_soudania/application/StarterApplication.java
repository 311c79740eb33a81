package com.melridex.rasaelsd.rasael_hob_soudania.application;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application: it holds the one Volley request queue of the process.
 */
public class StarterApplication extends Application {
    private static StarterApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static synchronized StarterApplication getInstance() {
        return instance;
    }

    /**
     * The queue is made on first use and then reused.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        requestQueue.add(request);
    }
}
