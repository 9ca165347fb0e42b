/*
 * Loads the home screen's banner, news, recommendations, buyer list, supplier list and summary
 * data, and adds or removes collect entries, each through one HomeFragmentModel call with an
 * RxJava Subscriber. Every Subscriber maps transport errors to showNonetWork and judges replies by
 * getCode(). Several methods have three outcomes: Config.resultCode gives a content callback,
 * Config.code gives showProgress, and anything else a toast with the server message. The methods
 * share no state, and each view call is skipped when getView() returns null.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.HomeFragmentModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeDataBean;
import com.jalnerix.yamoport.modelbean.HomeNewsBean;
import com.jalnerix.yamoport.modelbean.HomeOrderMeetRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.HomeFragmentView;

import rx.Subscriber;

public class HomeFragmentPresenter extends BasePresenter<HomeFragmentModel,HomeFragmentView> {
    /**
     * 获取banner图
     */
    public void getBannerData(){
        // Banner fetch; on error the message is logged before the view is told there is no
        // network.
        model.getHomeBannerData(new Subscriber<HomeBannerBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq",String.valueOf(e.getMessage()));
                if(getView()!=null){
                    getView().showNonetWork();
                }
            }

            @Override
            public void onNext(HomeBannerBean bean) {
                // Only a success code reaches the view; any other code is ignored with no toast.
                if(bean.getCode() == Config.resultCode){
                    if(getView()!=null){
                        getView().showBanner(bean);
                    }
                }
            }
        });
    }
    /**
     * 获取资讯列表
     */
    public void getNewsList(){
        // News list fetch, the only method here that hands the view the result list rather than
        // the whole bean.
        model.getNewsList(new Subscriber<HomeNewsBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors give showNonetWork without logging, unlike the banner and buyer list
                // fetches.
                if(getView()!=null){
                    getView().showNonetWork();
                }
            }

            @Override
            public void onNext(HomeNewsBean bean) {
                if(bean.getCode()== Config.resultCode){
                    // A success reply with a null result still shows the server message as a
                    // toast; an empty non-null list is passed on as is.
                    if(bean.getResult()!=null){
                        if(getView()!=null){
                            getView().showNewsList(bean.getResult());
                        }
                    }else{
                        if(getView()!=null){
                            getView().showToast(bean.getMsg());
                        }
                    }
                }else if(bean.getCode() == Config.code){
                    // Reached only when the code is not Config.resultCode but equals Config.code.
                    if(getView()!=null){
                        getView().showProgress();
                    }
                }
                else{
                    // Any other code shows the server message through the view's showToast rather
                    // than ToastUtils, so nothing appears without a view.
                    if(getView()!=null){
                        getView().showToast(bean.getMsg());
                    }
                }
            }
        });
    }


    /**
     * 获取推荐列表
     */
    public void getRecommendList(){
        // Recommendation fetch with no Config.code branch, so that code ends in the toast like any
        // other failure.
        model.getRecommendList(new Subscriber<HomeRecommendBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    getView().showNonetWork();
                }
            }

            @Override
            public void onNext(HomeRecommendBean bean) {
                if(bean.getCode() == Config.resultCode ){
                    // A success with a null or empty result produces no view call and no toast.
                    if(bean.getResult()!=null&&bean.getResult().size()!=0){
                        if(getView()!=null){
                            // Passes the whole bean, not just the list, so the view reads the
                            // result itself.
                            getView().showRecommendList(bean);
                        }
                    }
                }else{
                    if(getView()!=null){
                        getView().showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 获取首页找买家列表
     */
    public void getOrderMeetList() {
        // Buyer list fetch: an empty success is ignored as in getRecommendList, and Config.code
        // calls showProgress as in getNewsList.
        model.getHomeOrderRecommendList(new Subscriber<HomeOrderMeetRecommendBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syq",String.valueOf(e.getMessage()));
                if(getView()!=null){
                    getView().showNonetWork();
                }
            }

            @Override
            public void onNext(HomeOrderMeetRecommendBean bean) {
                if(bean.getCode() == Config.resultCode ){
                    if(bean.getResult()!=null&&bean.getResult().size()!=0){
                        if(getView()!=null){
                            getView().showOrderRecommendList(bean);
                        }
                    }
                }else if(bean.getCode() == Config.code){
                    if(getView()!=null){
                        getView().showProgress();
                    }
                }
                else{
                    if(getView()!=null){
                        getView().showToast(bean.getMsg());
                    }
                }
            }
        });
    }
    /**
     * 添加收藏
     */
    public void addCollect(int tid){
        // Adds by an int tid, whereas cancleCollect takes a String id.
        model.addCollect(tid, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    getView().showNonetWork();
                }
            }

            @Override
            public void onNext(BaseBean bean) {
                // As in every branch here, the field read is getCode(), not the getRet() used by
                // the login and verification presenters.
                if(bean.getCode() == Config.resultCode){
                    if(getView()!=null){
                        // Success carries no data to the view; only the callback fires.
                        getView().addCollectSuceess();
                    }
                }else if(bean.getCode() == Config.code){
                    if(getView()!=null){
                        getView().showProgress();
                    }
                }

                else{
                    if(getView()!=null){
                        getView().showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 取消收藏
     */
    public void cancleCollect(String id){
        // Same three-way routing as addCollect, ending in cancleCollectSuccess.
        model.cancleCollect(id,  new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    getView().showNonetWork();
                }
            }

            @Override
            public void onNext(BaseBean bean) {
                if(bean.getCode() == Config.resultCode ){
                        if(getView()!=null){
                            getView().cancleCollectSuccess();
                        }
                }else if(bean.getCode() == Config.code){
                    if(getView()!=null){
                        getView().showProgress();
                    }
                }
                else{
                    if(getView()!=null){
                        getView().showToast(bean.getMsg());
                    }
                }
            }
        });
    }

    /**
     * 展示首页数据
     */
    public void showData(){
        // Summary data fetch; transport errors still reach showNonetWork.
        model.showData(new Subscriber<HomeDataBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    getView().showNonetWork();
                }
            }

            @Override
            public void onNext(HomeDataBean bean) {
                // Any code other than Config.resultCode is dropped silently.
                if(bean.getCode() == Config.resultCode){
                    if(getView()!=null){
                        getView().showData(bean);
                    }
                }
            }
        });

    }

    /**
     *获取供应商列表
     */
    public void showSupplierList(int page,int size, int classId){
        // page, size and classId go to the model unchanged, with no range check here.
        model.showSupplierList(page,size,classId, new Subscriber<HomeRecommendSupplierBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if(getView()!=null){
                    getView().showNonetWork();
                }

            }

            @Override
            public void onNext(HomeRecommendSupplierBean bean) {
                // Other codes produce no view call.
                if(bean.getCode() == Config.resultCode){
                    if(getView()!=null){
                        getView().showSupplierList(bean);
                    }

                }
            }
        });

    }
    /**
     * Nothing to release: no Subscriber is kept by this presenter.
     */
    @Override
    protected void onViewDestroy() {

    }
}
