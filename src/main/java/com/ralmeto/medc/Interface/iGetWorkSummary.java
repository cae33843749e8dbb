/*
 * Callback that receives the Retrofit response carrying a WorkSummary body; WorkSummaryActivity
 * implements it.
 */
package com.ralmeto.medc.Interface;

import com.ralmeto.medc.Model.WorkSummary;

import retrofit2.Response;

public interface iGetWorkSummary {
    void GetResult(Response<WorkSummary> response);
}
