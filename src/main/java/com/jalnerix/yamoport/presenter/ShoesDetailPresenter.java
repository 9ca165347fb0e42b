/*
 * Presenter for a product detail screen. It fetches shoe and material details and adds or removes
 * favourites through ShoesDetailModel, handing each RxJava reply to ShoesDetailView after a
 * getView() null check. The detail fetches act only on a success status with a non-null result and
 * otherwise show nothing. Collect and uncollect share one three-way branch: success passes the
 * whole BaseBean to showStatus, Config.code calls showProgress, and any other status shows
 * getMessage() through the view. Every status check here uses getCode().
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.ShoesDetailModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.MatterialDetailBean;
import com.jalnerix.yamoport.modelbean.ShoesDetailBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.ShoesDetailView;

import rx.Subscriber;

public class ShoesDetailPresenter extends BasePresenter<ShoesDetailModel, ShoesDetailView> {
    @Override
    protected void onViewDestroy() {

    }

    /**
     * Only a success status with a non-null result updates the view. A failing status, a null
     * result, or a thrown error (which is only logged) leaves the screen unchanged.
     */
    public void getDetail(int id) {
        model.getDetail(id, new Subscriber<ShoesDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(ShoesDetailBean shoesDetailBean) {
                if (shoesDetailBean.getCode() == Config.resultCode) {
                    if (shoesDetailBean.getResult() != null) {
                        if (getView() != null) {
                            getView().showDetail(shoesDetailBean.getResult());
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends managementId and collectType to the model; thrown errors are ignored. Success calls
     * the same showStatus that deleteCollect calls, so the bean passed there is all the view has
     * to tell an add from a removal.
     */
    public void addCollect(int managementId, int collectType) {
        model.addCollect(managementId, collectType, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().showStatus(baseBean);
                    }
                } else if (baseBean.getCode() == Config.code) {
                    if (getView() != null) {
                        getView().showProgress();
                    }
                } else {
                    if (getView() != null) {
                        // Reads getMessage() here, while the other presenters show getMsg() from
                        // their beans.
                        getView().showToast(baseBean.getMessage());
                    }
                }
            }
        });
    }

    /**
     * Mirrors addCollect, with the same arguments, the same branches and the same three view
     * callbacks.
     */
    public void deleteCollect(int managementId, int collectType) {
        model.deleteCollect(managementId, collectType, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseBean baseBean) {
                if (baseBean.getCode() == Config.resultCode) {
                    if (getView() != null) {
                        getView().showStatus(baseBean);
                    }
                } else if (baseBean.getCode() == Config.code) {
                    if (getView() != null) {
                        getView().showProgress();
                    }
                } else {
                    if (getView() != null) {
                        getView().showToast(baseBean.getMessage());
                    }
                }
            }
        });
    }

    /**
     * The model method called is getMaterialDetail, spelled differently from this method. Result
     * handling matches getDetail, but the result goes to showMatterialDetail.
     */
    public void getMatterialDetail(int id) {
        model.getMaterialDetail(id, new Subscriber<MatterialDetailBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MatterialDetailBean matterialDetailBean) {
                if (matterialDetailBean.getCode() == Config.resultCode) {
                    if (matterialDetailBean.getResult() != null) {
                        if (getView() != null) {
                            getView().showMatterialDetail(matterialDetailBean.getResult());
                        }
                    }
                }
            }
        });
    }
}
