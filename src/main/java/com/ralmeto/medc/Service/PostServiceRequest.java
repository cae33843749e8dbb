/*
 * Posts a JSON service request and reports the response to an iGetServiceReqResponse listener.
 * executeTask wraps the string as an application/json body and reads the base URL and access value
 * from preferences. It sets the base URL on the shared ServiceGenerator before creating the API
 * proxy, then sends the request on a new thread. GetSubmissionResponse runs on the main thread
 * with the Response, or with null when the call fails.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetServiceReqResponse;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;

public class PostServiceRequest {

    /**
     * The tag comes from FetchStartStatus, so log lines appear under that class's name.
     */
    private String TAG = FetchStartStatus.class.getSimpleName();
    private iGetServiceReqResponse iGetServiceReqResponse;
    public PostServiceRequest(iGetServiceReqResponse myListener){
        iGetServiceReqResponse=myListener;
    }

    public void executeTask(Context context,String ServiceRequestBody) {

        RequestBody requestStartStatus = RequestBody.create(MediaType.parse("application/json"), ServiceRequestBody);

        String baseURL = PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL");
        // This has to precede createService, which builds from the shared builder holding the last
        // base URL set.
        ServiceGenerator.setBaseUrl(baseURL);

        APIInterface apii = ServiceGenerator.createService(APIInterface.class);

        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");

        // This endpoint takes the header before the body, unlike postImages and postStatus.
        apii.postServiceRequest(Constants.Service_request,header,requestStartStatus)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<ResponseBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<ResponseBody> submissionResponse) {

                        Log.d(TAG, "onNext" + submissionResponse.code());
                        Log.d(TAG, "onNext" + submissionResponse.raw().request().url());
                        // Non-2xx responses arrive here too, and the listener is expected to
                        // inspect the code.
                        iGetServiceReqResponse.GetSubmissionResponse(submissionResponse);


                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());

                        // Null marks a failed call, such as a network error or a body that could
                        // not be converted.
                        iGetServiceReqResponse.GetSubmissionResponse(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
