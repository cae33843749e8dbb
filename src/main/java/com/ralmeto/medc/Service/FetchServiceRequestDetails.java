/*
 * Looks up service-request details for a work order and hands the result to an
 * iGetServiceReqResponse listener through GetResultWorkOrder. executeTask wraps the caller's JSON
 * as an application/json body, reads the base URL and access token from preferences, and POSTs to
 * Constants.Check_WorkOrderNumer with the token as the Authorization header. The listener
 * interface is shared with FetchServiceRequestSpinners, which reports through GetResultSpinners
 * instead, so one listener can handle both results. The request runs on a new background thread,
 * and the Response or a null failure value arrives on the main thread.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetServiceReqResponse;
import com.ralmeto.medc.Model.ServiceRequestModel;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class FetchServiceRequestDetails {
    /**
     * The listener that receives the lookup result through GetResultWorkOrder.
     */
    private iGetServiceReqResponse iGetServiceReqResponse;
    private String TAG = FetchStartStatus.class.getSimpleName();

    public FetchServiceRequestDetails(iGetServiceReqResponse iGetServiceReqResponse) {
        this.iGetServiceReqResponse = iGetServiceReqResponse;
    }

    /**
     * json is sent as given; nothing in it is checked or reshaped here.
     */
    public void executeTask(Context context, String json) {
        // Built before the preferences are read; the two steps don't depend on each other, so
        // their order here doesn't matter.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        ServiceGenerator.setBaseUrl(PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL"));
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        // The token read from preferences is passed straight through as the Authorization header
        // value.
        Observable<Response<ServiceRequestModel>> results = apii.getServiceRequest(Constants.Check_WorkOrderNumer,header, body);
        // Network work runs on a newly created thread, and the result is delivered on the Android
        // main thread.
        results
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ServiceRequestModel>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ServiceRequestModel>
                                               response) {
                        Log.d(TAG, "onNext" + response.code());
                        Log.d(TAG, "onNext" + response.raw().request().url());
                        // Passed on for any HTTP status, so the listener must check the code
                        // before reading the ServiceRequestModel body.
                        iGetServiceReqResponse.GetResultWorkOrder(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // A failed call is reported as null through the same callback method that
                        // receives successful responses.
                        iGetServiceReqResponse.GetResultWorkOrder(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
