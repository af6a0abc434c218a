/*
 * Supplies the app's shared objects: an OkHttpClient feeds the Retrofit that creates ApiService,
 * and the Room database yields MaterialDao. It also supplies AppExecutors and a MutableLiveData.
 */
package com.gh.zcbox.di;

import android.arch.lifecycle.MutableLiveData;
import android.arch.persistence.room.Room;

import com.gh.zcbox.ZcBox;
import com.gh.zcbox.common.AppExecutors;
import com.gh.zcbox.common.Constants;
import com.gh.zcbox.common.database.AppDatabase;
import com.gh.zcbox.common.database.dao.MaterialDao;
import com.gh.zcbox.common.retrofit.ApiService;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppModule {

    public Retrofit provideZcBoxRetrofit(OkHttpClient okHttpClient) {
        return new Retrofit.Builder()
                .baseUrl(Constants.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public ApiService provideApiService(Retrofit retrofit) {
        return retrofit.create(ApiService.class);
    }

    public AppExecutors provideAppExecutors() {
        return new AppExecutors();
    }

    public AppDatabase provideAppDatabase() {
        return Room
                .databaseBuilder(ZcBox.Companion.getApp(), AppDatabase.class, "app-db")
                .fallbackToDestructiveMigration()
                .build();
    }

    public MaterialDao provideMaterialDao(AppDatabase appDatabase) {
        return appDatabase.getMaterialDao();
    }

    /**
     * Untyped, and a new instance on every call.
     */
    public MutableLiveData provideMutableLiveData() {
        return new MutableLiveData();
    }

}
