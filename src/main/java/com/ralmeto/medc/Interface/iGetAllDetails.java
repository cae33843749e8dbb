/*
 * Callback that receives the Retrofit response carrying an AllDataModel body.
 */
package com.ralmeto.medc.Interface;

import com.ralmeto.medc.Model.AllDataModel;

import retrofit2.Response;

public interface iGetAllDetails {
    void getAllDetailResponse(Response<AllDataModel> response);
}
