/*
 * Posts a JSON string to the GPS upload path and only logs the result. It builds an
 * application/json body and reads the base URL and access value from preferences. It then sends
 * the body through the same postImages endpoint method that SendPhotoRequest uses, with the
 * response observed on the main thread. The outcome is written only to the log.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetAllDetails;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class GPS_StatusUpload {
    /**
     * The tag is taken from SendPhotoRequest, so this class's log lines are mixed with
     * photo-upload logs.
     */
    private String TAG = SendPhotoRequest.class.getSimpleName();
    private iGetAllDetails iGetAllDetails;
    public GPS_StatusUpload(iGetAllDetails iGetAllDetails){
        this.iGetAllDetails=iGetAllDetails;
    }

    public void executeTask(String jsonRequestBody, Context context){

        RequestBody requestMaterialForm = RequestBody.create(MediaType.parse("application/json"), jsonRequestBody);

        String baseURL = PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL");
        // The base URL must be set on the shared builder before createService reads it.
        ServiceGenerator.setBaseUrl(baseURL);
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        // The argument order here is path, body, then header. PostServiceRequest's endpoint takes
        // the header before the body.
        apii.postImages(Constants.GPS_Upload,requestMaterialForm,header)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> SignatureResponse) {

                        Log.d(TAG, "SignatureResponse :" + SignatureResponse.code());
                        Log.d(TAG, "onNext" + SignatureResponse.raw().request().url());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged, under the label "onNext", and nothing is
                        // retried.
                        Log.d(TAG, "onNext" + e.getMessage());

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
