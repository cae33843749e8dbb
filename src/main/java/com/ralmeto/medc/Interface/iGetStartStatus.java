/*
 * Callbacks that pair a raw Retrofit response with the int position it was made for: one for start
 * and one for edit.
 */
package com.ralmeto.medc.Interface;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface iGetStartStatus {
    void getResponse(Response<ResponseBody> response, int position);
    void getEditResponse(Response<ResponseBody> response,int position);
}
