/*
 * Retrofit interface whose paths resolve against the base URL of the Retrofit instance that
 * creates it. Most calls return Observable, which suits a Response subscriber. The two material
 * endpoints return Single and take page and page_size, which matches the requestPage contract of
 * ListRepository.CallMethod. Several paths fix show=show in their query.
 */
package com.gh.zcbox.common.retrofit;

import com.gh.zcbox.common.data.Feedback;
import com.gh.zcbox.common.data.Link;
import com.gh.zcbox.common.data.Material;
import com.gh.zcbox.common.data.Tutorial;
import com.gh.zcbox.common.data.Update;
import com.gh.zcbox.common.data.Upload;
import com.gh.zcbox.common.data.WarshipCategory;
import com.gh.zcbox.common.data.WarshipGirl;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {

    /**
     * apk_name fills the path segment, and channel is added as a query parameter.
     */
    @GET("apks/{apk_name}/versions:newest")
    Observable<Update> getChannelUpdate(@Path("apk_name") String apkName, @Query("channel") String channel);

    @GET("tutorial")
    Observable<Tutorial> getTutorial();

    @GET("categories?show=show")
    Observable<List<WarshipCategory>> getWarshipCategory();

    @GET("categories/{category_id}/girls?show=show")
    Observable<List<WarshipGirl>> getWarshipGirls(@Path("category_id") String categoryId);

    @GET("links")
    Observable<Link> getLinks();

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("feedback")
    Observable<Void> postFeedback(@Body Feedback feedback);

    @Multipart
    @POST
    Observable<Upload> postFeedbackImage(@Url String url, @Part MultipartBody.Part file);

    /**
     * Fetches all girls in one request for page 1 with page_size 500, so a server that honours
     * page_size returns at most 500 entries.
     */
    @GET("girls?show=show&view=digest&page=1&page_size=500")
    Observable<List<WarshipGirl>> getAllWarshipGirls();

    @GET("general-materials?show=show")
    Single<List<Material>> getGeneralMaterial(@Query("type") String type, @Query("page") int page, @Query("page_size") int pageSize);

    @GET("girls/{girl_id}/materials?show=show")
    Single<List<Material>> getWarshipGirlMaterial(@Path("girl_id") String girlId, @Query("type") String type, @Query("page") int page, @Query("page_size") int pageSize);
}
