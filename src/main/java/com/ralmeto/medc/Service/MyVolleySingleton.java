/*
 * Holds one lazily created Volley RequestQueue for the whole process. The queue is built on the
 * application context. There are three ways to add a request: with the class's default tag and the
 * shared 60-second retry policy, with a caller-supplied retry policy, or with a caller-supplied
 * tag and no policy change. CancelRequest cancels every queued request whose tag equals the given
 * string.
 */
package com.ralmeto.medc.Service;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.Volley;

public class MyVolleySingleton {

    private static MyVolleySingleton myVolleySingleton;
    private RequestQueue mRequestQueue;
    private static Context mContext;
    private static int socketTimeout = 60000;//60 seconds
    /**
     * This DefaultRetryPolicy has a 60000 ms timeout, at most one retry and a backoff multiplier
     * of 1. It is a single static instance given to every request added without a custom policy.
     */
    private static RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
            1,
            1);

    /**
     * This is the default tag, "MyVolleySingleton", so CancelRequest("MyVolleySingleton") cancels
     * every request added without an explicit tag.
     */
    private String TAG=MyVolleySingleton.class.getSimpleName();
    /**
     * Only the application context is kept in the static field, so the passed Activity or Service
     * is not held.
     */
    private MyVolleySingleton(Context context){
        mContext=context.getApplicationContext();
        mRequestQueue=getrequestQueue();
    }

    /**
     * The method is synchronized so concurrent first calls create a single instance. The context
     * passed on later calls is ignored.
     */
    public static synchronized MyVolleySingleton getMyVolleySingletonInstance(Context context){
    if(myVolleySingleton==null){
        myVolleySingleton=new MyVolleySingleton(context);
    }
    return myVolleySingleton;
    }

    /**
     * The queue is created on first use and reused afterwards.
     */
    public RequestQueue getrequestQueue(){
    if(mRequestQueue==null)
    {
        mRequestQueue=Volley.newRequestQueue(mContext.getApplicationContext());
    }
    return mRequestQueue;
    }

    public <T> void addRequestQueue(Request<T> request){
        request.setTag(TAG);
        request.setRetryPolicy(policy);
        getrequestQueue().add(request);
    }

    public <T> void addRequestQueue(Request<T> request,RetryPolicy policyone){
        request.setTag(TAG);
        request.setRetryPolicy(policyone);
        getrequestQueue().add(request);
    }

    /**
     * No retry policy is set here, so the request keeps whatever policy it already had.
     */
    public <T> void addRequestQueue(Request<T> request,String tag){
        request.setTag(tag);
        getrequestQueue().add(request);
    }

    /**
     * cancelAll matches tags by equality, so only requests tagged with this exact string are
     * cancelled.
     */
    public void CancelRequest(String request){
        if(getrequestQueue()!=null){
            getrequestQueue().cancelAll(request);
        }
    }

}
