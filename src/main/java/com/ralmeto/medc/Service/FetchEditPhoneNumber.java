/*
 * Sends an edit of a customer's phone number to the server and reports the result to an
 * iGetStartStatus listener through getEditResponse. executeTask takes a ready-made JSON string and
 * a caller-chosen int position. It wraps the JSON as an application/json body, POSTs it to
 * Constants.Edit_Phone with the stored access token, and returns the position unchanged alongside
 * the result. The position lets the listener match each reply to the item that triggered it,
 * because several requests may be in flight at once.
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

public class FetchEditPhoneNumber {
    /**
     * The same listener type used by FetchStartStatus; this class calls only its getEditResponse
     * method.
     */
    private iGetStartStatus iGetStartStatus;
    private String TAG = FetchEditPhoneNumber.class.getSimpleName();

    public FetchEditPhoneNumber(iGetStartStatus iGetStartStatus) {
        this.iGetStartStatus = iGetStartStatus;
    }

    /**
     * json is sent exactly as given, with no validation here; pos is not used in the request and
     * is only returned to the listener.
     */
    public void executeTask(Context context, String json, int pos) {
        ServiceGenerator.setBaseUrl(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL"));
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        // With no charset in the media type, OkHttp encodes the string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        Observable<Response<ResponseBody>> results = apii.getEditPhoneNumber(Constants.Edit_Phone,header, body);
        // The request runs on a new thread, and its outcome is delivered on the main thread.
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
                        // The captured pos travels with the response, so the listener knows which
                        // item the reply belongs to.
                        iGetStartStatus.getEditResponse(response, pos);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // On failure the listener still receives the same pos, with a null
                        // response in place of the Response.
                        iGetStartStatus.getEditResponse(null, pos);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
