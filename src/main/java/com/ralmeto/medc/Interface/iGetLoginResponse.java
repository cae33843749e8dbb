/*
 * Callback that receives the Retrofit response carrying a LoginResponse body.
 */
package com.ralmeto.medc.Interface;

import com.ralmeto.medc.Model.LoginResponse;

import retrofit2.Response;

public interface iGetLoginResponse {
    void GetResult(Response<LoginResponse> response);
}
