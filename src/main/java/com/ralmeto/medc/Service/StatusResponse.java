/*
 * Posts a JSON status payload to Constants.Status_Upload and reports the result through an
 * iGetPhotoResponse listener. It reads the base URL and access value from preferences and sets the
 * base URL on the shared ServiceGenerator before creating the proxy. It sends the request on a new
 * thread, and on the main thread it calls statusResponse with the Response, or with null on error.
 * SendPhotoRequest uses the same listener interface but its photoResposne callback.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetPhotoResponse;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class StatusResponse {

    private String TAG = StatusResponse.class.getSimpleName();
    private iGetPhotoResponse iGetPhotoResponse;
    public StatusResponse(iGetPhotoResponse myListener){
        iGetPhotoResponse=myListener;
    }

    public void executeTask(String jsonRequestBody, Context context){

        // This logs when executeTask starts, before any network work.
        Log.d(TAG,"onNextintentCame");
        RequestBody requestMaterialForm = RequestBody.create(MediaType.parse("application/json"), jsonRequestBody);

        String baseURL = PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL");
        // The base URL must be set on the shared builder before createService reads it.
        ServiceGenerator.setBaseUrl(baseURL);
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        // postStatus takes the path, body, then header, in the same order as postImages.
        apii.postStatus(Constants.Status_Upload,requestMaterialForm,header)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> SignatureResponse) {

                        Log.d(TAG, "onNext" + SignatureResponse.code());
                        Log.d(TAG, "onNext" + SignatureResponse.raw().request().url());
                        // Every HTTP response, including error codes, is forwarded, and the
                        // listener checks the code.
                        iGetPhotoResponse.statusResponse(SignatureResponse);


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // Null signals that the request produced no response.
                        iGetPhotoResponse.statusResponse(null);

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
