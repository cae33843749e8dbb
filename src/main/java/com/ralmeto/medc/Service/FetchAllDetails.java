/*
 * Fetches the full work-order detail data from the server and hands the result to an
 * iGetAllDetails listener. executeTask reads the base URL and access token from preferences, gives
 * the base URL to ServiceGenerator, builds the API service and issues a GET to
 * Constants.Work_Order. The request runs on a fresh background thread and the result comes back on
 * the Android main thread. The listener gets the Response for any HTTP status, or null when the
 * call fails.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetAllDetails;
import com.ralmeto.medc.Model.AllDataModel;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class FetchAllDetails {
    /**
     * The listener supplied at construction; each result of executeTask goes to it.
     */
    private iGetAllDetails iGetAllDetails;
    private String TAG = FetchAllDetails.class.getSimpleName();

    public FetchAllDetails(iGetAllDetails iGetAllDetails) {
        this.iGetAllDetails = iGetAllDetails;
    }

    /**
     * Each call re-reads the base URL and token from preferences, so changes saved there take
     * effect on the next call.
     */
    public void executeTask(Context context) {
        ServiceGenerator.setBaseUrl(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL"));
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        // The stored token is sent as the Authorization header value with no prefix added here.
        Observable<Response<AllDataModel>> results = apii.getAllDetails(Constants.Work_Order, header);
        // Schedulers.newThread() creates a new thread for each subscription, and observeOn makes
        // the callbacks below run on the main thread, so the listener can update UI directly.
        results
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<AllDataModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<AllDataModel> response) {
                        Log.d(TAG, "onNext" + response.code());
                        Log.d(TAG, "onNext" + response.raw().request().url());
                        // Passes the Response on whatever its status, so the listener must check
                        // response.code() or isSuccessful() before reading the body.
                        iGetAllDetails.getAllDetailResponse(response);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // A network or parsing failure is reported as null, so the listener must
                        // null-check before using the argument.
                        iGetAllDetails.getAllDetailResponse(null);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
