/*
 * Declares the Retrofit HTTP endpoints the app calls, each returning an RxJava Observable of a
 * Retrofit Response. Every method takes its target through @Url instead of a fixed path, so the
 * caller supplies the path or full URL, which the Fetch classes take from Constants. Wrapping the
 * result in Response means a non-2xx status still arrives through onNext with its code, while
 * network or parsing failures go to onError. All methods except login send an Authorization
 * header.
 */
package com.ralmeto.medc.Service;

import com.ralmeto.medc.Model.AllDataModel;
import com.ralmeto.medc.Model.FormDrop;
import com.ralmeto.medc.Model.LoginResponse;
import com.ralmeto.medc.Model.ServiceRequestModel;
import com.ralmeto.medc.Model.ServiceRequestSpinnerModel;
import com.ralmeto.medc.Model.WorkSummary;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {

    /**
     * Login is the only call that sends no Authorization header, only the JSON body.
     */
    @POST
    Observable<Response<LoginResponse>> getLoginResult(@Url String url, @Body RequestBody source);

    @POST
    Observable<Response<ResponseBody>> getStart(@Url String url, @Header("Authorization") String header, @Body RequestBody source);

    @POST
    Observable<Response<ServiceRequestModel>> getServiceRequest(@Url String url, @Header("Authorization") String header, @Body RequestBody source);

    @POST
    Observable<Response<ResponseBody>> getEditPhoneNumber(@Url String url, @Header("Authorization") String header, @Body RequestBody source);

    /**
     * The body comes before the header here and in postImages; Retrofit binds arguments by
     * annotation, but Java callers must still pass them in this declared order.
     */
    @POST
    Observable<Response<ResponseBody>> postStatus(@Url String url, @Body RequestBody source, @Header("Authorization") String header);

    @POST
    Observable<Response<ResponseBody>> postServiceRequest(@Url String url, @Header("Authorization") String header, @Body RequestBody source);

    @POST
    Observable<Response<ResponseBody>> postImages(@Url String url, @Body RequestBody source, @Header("Authorization") String header);

    /**
     * A POST that sends no request body, only the Authorization header.
     */
    @POST
    Observable<Response<FormDrop>> getDropList(@Url String url, @Header("Authorization") String header);

    @GET
    Observable<Response<ServiceRequestSpinnerModel>> getServiceRequestSpinners(@Url String url, @Header("Authorization") String header);


    @GET
    Observable<Response<WorkSummary>> getWorkSummaryResult(@Url String url, @Header("Authorization") String header);

    @GET
    Observable<Response<AllDataModel>> getAllDetails(@Url String url, @Header("Authorization") String header);
}
