/*
 * Fetches the first page of notes from the server and hands the result to the attached view.
 * getNoteList shows loading, then sends the request through HttpRxServer, tied to the activity's
 * lifecycle. On success it closes loading and passes the list to IMainView.bindNoteList. On error
 * it closes loading and shows the message as a toast.
 */
package cn.bramemex.note.presenter;

import cn.bramemex.mvp.rx.base.BasePresenter;
import cn.bramemex.mvp.rx.base.IBaseView;
import cn.bramemex.mvp.rx.http.retrofit.HttpRxServer;
import cn.bramemex.mvp.rx.http.retrofit.Response;
import cn.bramemex.mvp.rx.http.retrofit.RetrofitFactory;
import cn.bramemex.note.api.CommonApi;
import cn.bramemex.note.base.HttpRxCallback;
import cn.bramemex.note.bean.Note;
import cn.bramemex.note.ui.iface.IMainView;

import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.ArrayList;
import java.util.HashMap;

public class CommonPresenter extends BasePresenter<IBaseView,LifecycleProvider>{
    public CommonPresenter(IBaseView iBaseView, LifecycleProvider lifecycleProvider) {
        super(iBaseView, lifecycleProvider);
    }

    public void getNoteList(){
        if (getView()!=null){
            getView().showLoading();
        }
        // The request asks for page 1, with 5 notes per page and list_type 1, so at most the first
        // five notes arrive in one call.
        HashMap<String,Object> map=new HashMap<>();
        map.put("pageindex",1);
        map.put("pagesize",5);
        map.put("list_type",1);
        // getActivity() is cast to LifecycleProvider, so the activity behind this presenter must
        // implement that interface or the cast throws ClassCastException.
        HttpRxServer.addRequest(RetrofitFactory.create(CommonApi.class).getNoteList(map), (LifecycleProvider) getActivity(), new HttpRxCallback<ArrayList<Note>>(mContext) {
            @Override
            public void onReqSuccess(Response<ArrayList<Note>> response) {
                // The view is re-checked in each callback because the response can arrive after
                // the screen has gone; the cast to IMainView means only views implementing it can
                // use this presenter.
                if (getView()!=null){
                    getView().closeLoading();
                    ((IMainView)getView()).bindNoteList(response.getData());
                }
            }

            @Override
            public void onError(int type, String errorMsg) {
               if (getView()!=null){
                   getView().closeLoading();
                   getView().showToast(errorMsg);
               }
            }
        });
    }
}
