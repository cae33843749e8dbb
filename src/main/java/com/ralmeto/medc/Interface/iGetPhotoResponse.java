/*
 * Callbacks for three Retrofit results: a raw body tagged with a key string, a raw status body,
 * and a FormDrop body.
 */
package com.ralmeto.medc.Interface;

import com.ralmeto.medc.Model.FormDrop;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface iGetPhotoResponse {
    void photoResposne(Response<ResponseBody> response, String key);
    void statusResponse(Response<ResponseBody> response);
    void getDropList(Response<FormDrop> response);
}
