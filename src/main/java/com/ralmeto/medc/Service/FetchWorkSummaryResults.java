/*
 * Fetches the work summary for a date range and hands the HTTP response to an iGetWorkSummary
 * listener. executeTask reads the access value and base URL from preferences and points the shared
 * ServiceGenerator at that URL. It then builds the API proxy and issues the request on a new
 * thread. The callbacks run on the Android main thread, and the listener gets the Response on
 * success or null on any error, so its GetResult must accept null.
 */
package com.ralmeto.medc.Service;

import android.content.Context;
import android.util.Log;

import com.ralmeto.medc.Constants;
import com.ralmeto.medc.Interface.iGetWorkSummary;
import com.ralmeto.medc.Model.WorkSummary;
import com.ralmeto.medc.Utils.PreferenceUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

public class FetchWorkSummaryResults {

    private iGetWorkSummary igetWorkSummary;
    /**
     * The tag is taken from FetchLoginResults' simple name, so this class's log lines appear under
     * that tag.
     */
    private String TAG = FetchLoginResults.class.getSimpleName();
    public FetchWorkSummaryResults(iGetWorkSummary myListener){
        igetWorkSummary=myListener;
    }

    public void executeTask(Context context, String startDate, String endDate) {

        String header = PreferenceUtils.getPreferenceStringValue(context, "PREF_ACCESS");
        String baseURL = PreferenceUtils.getPreferenceStringValue(context, "PREF_BASE_URL");
        // This must run before createService, because createService builds from the shared
        // Retrofit builder and picks up whatever base URL was last set.
        ServiceGenerator.setBaseUrl(baseURL);
        APIInterface apii = ServiceGenerator.createService(APIInterface.class);

        // The dates go into the path by plain concatenation with no URL encoding. For example,
        // startDate "a" and endDate "b" give Constants.Work_Summary + "start-date=a&end-date=b".
        apii.getWorkSummaryResult(Constants.Work_Summary+"start-date="+startDate+"&end-date="+endDate,header)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<WorkSummary>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Response<WorkSummary> signatureResponse) {

                        Log.d(TAG, "onNext" + signatureResponse.code());
                        Log.d(TAG, "onNext" + signatureResponse.raw().request().url());
                        // Every HTTP response reaches here, including non-2xx codes, so the
                        // listener must check the code itself.
                        igetWorkSummary.GetResult(signatureResponse);

                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onNext" + e.getMessage());

                        // Null tells the listener that no response arrived, as from a network
                        // failure or a body that could not be converted.
                        igetWorkSummary.GetResult(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
