/*
 * Sends the login request and passes the server's reply to an iGetLoginResponse listener through
 * GetResult. executeTask wraps the caller's JSON string as an application/json body, applies the
 * base URL stored in preferences, and POSTs to Constants.Login_url. Unlike the other request
 * classes here, it reads no access token and sends no Authorization header. The call runs on a new
 * background thread and its outcome is delivered on the main thread, either as the Response for
 * any HTTP status or as null on failure.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetLoginResponse;
import com.ralmeto.medc.Model.LoginResponse;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/**
 * Handled Login Post API call here
 */

public class FetchLoginResults {
    /**
     * The listener that receives each login result; set only in the constructor.
     */
    private iGetLoginResponse iGetLoginResponse;
    private String TAG = FetchLoginResults.class.getSimpleName();

    public FetchLoginResults(iGetLoginResponse iGetLoginResponse) {
        this.iGetLoginResponse = iGetLoginResponse;
    }

    /**
     * The JSON body is built by the caller and sent unchanged; this method adds no fields.
     */
    public void executeTask(Context context, String json) {
        // No charset is given, so OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        // Only the base URL is read from preferences here, because this call needs no token.
        ServiceGenerator.setBaseUrl(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL"));
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        Observable<Response<LoginResponse>> results = apii.getLoginResult(Constants.Login_url, body);

        // The subscription runs on a new thread, and the observer methods below run on the main
        // thread.
        results
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<LoginResponse>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<LoginResponse> response) {
                        Log.d(TAG, "onNext" + response.code());
                        Log.d(TAG, "onNext" + response.raw().request().url());
                        // A rejected login still comes through here as a Response with a non-2xx
                        // code, so the listener must check the status before reading
                        // LoginResponse.
                        iGetLoginResponse.GetResult(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // Only transport or parsing failures reach the listener as null.
                        iGetLoginResponse.GetResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
