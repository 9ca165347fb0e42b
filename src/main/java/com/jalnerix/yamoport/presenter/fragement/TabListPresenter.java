/*
 * Pages through shoe list results and keeps one accumulated list, which it sends whole to the view
 * on each reply. A reply for start 0 clears the list before adding its items, and later starts
 * append. globalstart is public and is written both when a request is sent and when its reply
 * arrives, so after a reply it holds that reply's start. Errors are logged and sent to showerro.
 */
package com.jalnerix.yamoport.presenter.fragement;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.TabListFragmentMondel;
import com.jalnerix.yamoport.modelbean.ShoesListBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.TabListView;

import java.util.ArrayList;

import rx.Subscriber;

public class TabListPresenter extends BasePresenter<TabListFragmentMondel, TabListView> {
    /**
     * Holds every item since the last non-empty first page. The view is handed this same instance
     * each time, so it sees earlier pages too.
     */
    ArrayList<ShoesListBean.ResultBean.ItemsBean>list=new ArrayList<>();
    public int globalstart;
    /**
     * start 0 means refresh. Each reply puts its own start back in globalstart, so the presenter
     * and the view judge it by the call that sent it, not the latest one.
     */
    public void getList(int sort, int start, String keyword){
        globalstart=start;
        model.getList(sort,start,keyword, new Subscriber<ShoesListBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syqlist",String.valueOf(e.getMessage()));
                if (getView()!=null){
                    getView().showerro();
                }
            }

            @Override
            public void onNext(ShoesListBean shoesListBean) {
                globalstart=start;
                // Non-success codes and null results are ignored without telling the view.
                if (shoesListBean.getCode()==Config.resultCode){
                    if (shoesListBean.getResult()!=null){
                        // On an empty later page the view is sent the unchanged list again, while
                        // an empty first page leaves the view as it was. In both cases a non-null
                        // server message becomes a toast.
                        if (shoesListBean.getResult().getItems()==null||shoesListBean.getResult().getItems().size()==0){
                            if (globalstart!=0){
                                if (getView()!=null)
                                    getView().showList(list);
                            }
                            if (shoesListBean.getMsg()!=null){
                                if (getView()!=null)
                                    getView().showToast(shoesListBean.getMsg());
                            }
                        }else {
                            // Example: start 0 with 10 items gives a list of 10, then start 10
                            // with 10 more items makes it 20, and a new start 0 with 5 items
                            // resets it to those 5.
                            if (globalstart==0){
                                list.clear();
                            }
                            list.addAll(shoesListBean.getResult().getItems());
                            if (getView()!=null){
                                getView().showList(list);
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onViewDestroy() {

    }
}
