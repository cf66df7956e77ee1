/*
 * A GET of person/trainingPlan with the token as a query parameter, parsed by Gson into
 * TrainingPlanBean.
 */
package com.example.administrator.LCyunketang.interfacecommit;

import com.example.administrator.LCyunketang.beans.TrainingPlanBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PersonGroupInterfac {
    @GET("person/trainingPlan")
    Call<TrainingPlanBean> getMyTrainingPlan(@Query("token") String token);
}
