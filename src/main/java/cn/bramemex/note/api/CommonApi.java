/*
 * Declares one form-encoded POST request that sends the given fields and emits a wrapped list of
 * notes through an RxJava Observable built by Retrofit.
 */
package cn.bramemex.note.api;

import cn.bramemex.mvp.rx.http.retrofit.Response;
import cn.bramemex.note.bean.Note;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CommonApi {
    @FormUrlEncoded
    @POST("/service/api.ashx?action=get_ms_materials_list")
    Observable<Response<ArrayList<Note>>> getNoteList(@FieldMap HashMap<String, Object> map);
}
