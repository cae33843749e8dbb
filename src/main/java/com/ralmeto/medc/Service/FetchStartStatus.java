/*
 * Reports the start of a job to the server and passes the reply to an iGetStartStatus listener
 * through getResponse. executeTask reads the base URL and access token from preferences, wraps the
 * caller's JSON as an application/json body, and POSTs it to Constants.Start with the token as the
 * Authorization header. The caller's int position is not sent; on success it is returned to the
 * listener with the Response so the reply can be matched to its item. The request runs on a new
 * background thread, and results are delivered on the main thread.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetStartStatus;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class FetchStartStatus {
    /**
     * The listener type shared with FetchEditPhoneNumber; this class calls only its getResponse
     * method.
     */
    private iGetStartStatus iGetStartStatus;
    private String TAG = FetchStartStatus.class.getSimpleName();

    public FetchStartStatus(iGetStartStatus iGetStartStatus) {
        this.iGetStartStatus = iGetStartStatus;
    }

    /**
     * pos has no effect on the request; it exists only to be handed back with the result.
     */
    public void executeTask(Context context, String json, int pos) {
        ServiceGenerator.setBaseUrl(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL"));
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        // No charset is given, so OkHttp encodes the JSON string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        Observable<Response<ResponseBody>> results = apii.getStart(Constants.Start,header, body);
        // The call runs on a newly created thread, and the listener is invoked on the main thread.
        results
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        Log.d(TAG, "onNext" + response.code());
                        Log.d(TAG, "onNext" + response.raw().request().url());
                        // The Response is passed for any HTTP status together with the caller's
                        // pos, so the listener must check the code before reading the body.
                        iGetStartStatus.getResponse(response, pos);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        iGetStartStatus.getResponse(null, 0);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
