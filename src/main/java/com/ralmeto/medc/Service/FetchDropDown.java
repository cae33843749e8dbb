/*
 * Loads the form drop-down lists from the server and delivers them to an iGetPhotoResponse
 * listener through getDropList. executeTask sets the base URL from preferences, builds the API
 * service, and POSTs to Constants.Drop_List with the stored access token as the Authorization
 * header and no body. The request runs on a new background thread and the outcome is delivered on
 * the main thread. The listener receives the Response for any HTTP status, or null if the call
 * fails.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetPhotoResponse;
import com.ralmeto.medc.Model.FormDrop;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class FetchDropDown {
    /**
     * The listener whose getDropList method receives each result; it is set once in the
     * constructor.
     */
    private iGetPhotoResponse iGetPhotoResponse;
    private String TAG = FetchLoginResults.class.getSimpleName();

    public FetchDropDown(iGetPhotoResponse iGetPhotoResponse) {
        this.iGetPhotoResponse = iGetPhotoResponse;
    }

    public void executeTask(Context context) {
        // Base URL and token come from preferences on every call rather than being cached in this
        // object.
        ServiceGenerator.setBaseUrl(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL"));
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");

        // A POST without a body, as declared in APIInterface.getDropList.
        Observable<Response<FormDrop>> results = apii.getDropList(Constants.Drop_List, header);
        // Work runs on a thread created for this subscription, and callbacks are moved to the main
        // thread before the listener runs.
        results
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<FormDrop>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<FormDrop> response) {
                        Log.d(TAG, "onNext" + response.code());
                        Log.d(TAG, "onNext" + response.raw().request().url());
                        // Non-2xx responses also arrive here, so the listener must check the
                        // status code before reading the FormDrop body.
                        iGetPhotoResponse.getDropList(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // Failure reaches the listener as null rather than as the exception, so
                        // the cause is only visible in the log.
                        iGetPhotoResponse.getDropList(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
