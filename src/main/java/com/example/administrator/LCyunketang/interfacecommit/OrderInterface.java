/*
 * One POST to order/pay under the base URL, sending the token and order id as query parameters.
 */
package com.example.administrator.LCyunketang.interfacecommit;

import com.example.administrator.LCyunketang.beans.PayOrderBean;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface OrderInterface {
    @POST("order/pay")
    Call<PayOrderBean> payOrder(@Query("token") String token, @Query("orderId") String orderId);
}
