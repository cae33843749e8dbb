/*
 * Loads the option lists used by the service-request spinners and reports them to an
 * iGetServiceReqResponse listener through GetResultSpinners. executeTask reads the base URL and
 * access token from preferences, hands the base URL to ServiceGenerator, builds the API service,
 * and sends a GET to Constants.Spinners with the token as the Authorization header. It shares its
 * listener interface with FetchServiceRequestDetails, which reports through a different method, so
 * one listener can serve both. The outcome is delivered on the main thread, either as the Response
 * or as null.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetServiceReqResponse;
import com.ralmeto.medc.Model.ServiceRequestSpinnerModel;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class FetchServiceRequestSpinners {
    /**
     * The listener set in the constructor; only its GetResultSpinners method is called here.
     */
    private iGetServiceReqResponse iGetServiceReqResponse;
    private String TAG = FetchStartStatus.class.getSimpleName();

    public FetchServiceRequestSpinners(iGetServiceReqResponse iGetServiceReqResponse) {
        this.iGetServiceReqResponse = iGetServiceReqResponse;
    }

    /**
     * Takes only a Context, because the GET sends no body; everything else comes from preferences
     * and Constants.
     */
    public void executeTask(Context context) {
        ServiceGenerator.setBaseUrl(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL"));
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        // The stored token is sent unchanged as the Authorization header.
        Observable<Response<ServiceRequestSpinnerModel>> results = apii.getServiceRequestSpinners(Constants.Spinners,header);
        // The subscription runs on a fresh thread, and observer callbacks are switched to the main
        // thread.
        results
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ServiceRequestSpinnerModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ServiceRequestSpinnerModel>
                                               response) {
                        Log.d(TAG, "onNext" + response.code());
                        Log.d(TAG, "onNext" + response.raw().request().url());
                        // Non-2xx replies arrive here too, so the listener must check the status
                        // code before using the ServiceRequestSpinnerModel body.
                        iGetServiceReqResponse.GetResultSpinners(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // Failures reach the listener as null through the same method, with no
                        // exception attached.
                        iGetServiceReqResponse.GetResultSpinners(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
