/*
 * Three user calls that Retrofit builds against the base URL, each sending the token as a query
 * parameter, with the reply parsed into its bean by Gson.
 */
package com.example.administrator.LCyunketang.interfacecommit;

import com.example.administrator.LCyunketang.beans.PUserHeadPhotoBean;
import com.example.administrator.LCyunketang.beans.UserInfoBean;
import com.example.administrator.LCyunketang.beans.UserLearnStatusModel;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface UserInfoInterface {
    @GET("user/info")
    Call<UserInfoBean> getUserInfoData(@Query("token") String token);

    @GET("user/learnStatus")
    Call<UserLearnStatusModel> getUserLearnStatus(@Query("token") String token, @Query("userPackId") int userPackId);

    /**
     * The body is multipart and holds the image part, while the token still travels in the query
     * string, not as a form part.
     */
    @Multipart
    @POST("user/signature")
    Call<PUserHeadPhotoBean> uploadSignatureImage(@Part MultipartBody.Part photo, @Query("token") String token);
}
