/*
 * Callbacks for Retrofit results typed as ServiceRequestModel, ServiceRequestSpinnerModel and a
 * raw submission body. getSelectableDialog is the one hook with no response, taking only a type
 * and a selected value.
 */
package com.ralmeto.medc.Interface;

import com.ralmeto.medc.Model.ServiceRequestModel;
import com.ralmeto.medc.Model.ServiceRequestSpinnerModel;

import okhttp3.ResponseBody;

import retrofit2.Response;

public interface iGetServiceReqResponse {
    void GetResultWorkOrder(Response<ServiceRequestModel> response);
    void GetResultSpinners(Response<ServiceRequestSpinnerModel> response);
    void GetSubmissionResponse(Response<ResponseBody> response);
    void getSelectableDialog(String type,String selectedValue);
}
