/*
 * Uploads a JSON image payload and reports the response, together with a caller-chosen type
 * string, to an iGetPhotoResponse listener. It builds an application/json body and reads the base
 * URL and access value from preferences. It then posts to Constants.Img_Upload on a new thread and
 * calls photoResposne on the main thread. The type string goes back unchanged on both success and
 * failure, so the listener can tell which upload finished.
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

public class SendPhotoRequest {

    private String TAG = SendPhotoRequest.class.getSimpleName();
    private iGetPhotoResponse iGetPhotoResponse;
    public SendPhotoRequest(iGetPhotoResponse myListener){
        iGetPhotoResponse=myListener;
    }

    public void executeTask(String jsonRequestBody, Context context,String type){

        RequestBody requestMaterialForm = RequestBody.create(MediaType.parse("application/json"), jsonRequestBody);

        String baseURL = PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL");
        // The base URL must be on the shared builder before createService runs.
        ServiceGenerator.setBaseUrl(baseURL);
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);
        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        // GPS_StatusUpload calls the same postImages endpoint method, but with a different path
        // constant.
        apii.postImages(Constants.Img_Upload,requestMaterialForm,header)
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
                        // Any HTTP response, including error codes, is passed on together with the
                        // original type.
                        iGetPhotoResponse.photoResposne(SignatureResponse,type);


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());
                        // Null with the same type tells the listener that this particular upload
                        // produced no response.
                        iGetPhotoResponse.photoResposne(null,type);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
