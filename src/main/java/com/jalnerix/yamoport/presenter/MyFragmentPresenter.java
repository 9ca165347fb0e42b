/*
 * Feeds one view from several independent server reads: order count, collect count, personal info,
 * recommended suppliers, an order-meet payload and a supplier count. Each method makes one model
 * call and maps the response code to a view method. The calls share no state, so they may run in
 * any order. In most methods any request error calls showNonetWork; getSupplierNum only logs.
 * Non-success messages go either to the view's showToast or straight to ToastUtils.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.MyFragmentModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.HomeBannerBean;
import com.jalnerix.yamoport.modelbean.HomeRecommendSupplierBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.MyFragmentView;

import rx.Subscriber;

public class MyFragmentPresenter extends BasePresenter<MyFragmentModel, MyFragmentView> {
    @Override
    protected void onViewDestroy() {

    }

    //获取订单信息
    public void getOrderNum() {
      // getResult() of the BaseBean is passed as is to showOrderNum. A Config.code response falls
      // into the empty branch and is ignored, unlike in getInfo, which calls showProgress for it.
      model.getMyOrderNum(new Subscriber<BaseBean>() {
          @Override
          public void onCompleted() {

          }

          @Override
          public void onError(Throwable e) {
              // Any Throwable that reaches onError ends here, whether it comes from the connection
              // or from decoding the response.
              getView().showNonetWork();
          }

          @Override
          public void onNext(BaseBean bean) {
              if (bean.getCode() == Config.resultCode){
                  if (getView() != null){
                      getView().showOrderNum(bean.getResult());
                  }
              }else if (bean.getCode() == Config.code){

              }else {
                  if (getView() != null){
                      getView().showToast(bean.getMsg());
                  }
              }
          }
      });
    }
    //获取收藏数
    public void getCollectNum() {
        // Same pattern as getOrderNum: the result goes to showCollectNum, Config.code is ignored,
        // and any other code shows the message through the view.
        model.getCollectNum(new Subscriber<BaseBean>() {
           @Override
           public void onCompleted() {

           }

           @Override
           public void onError(Throwable e) {
            getView().showNonetWork();
           }

           @Override
           public void onNext(BaseBean bean) {
               if (bean.getCode() == Config.resultCode){
                   getView().showCollectNum(bean.getResult());
               }else if (bean.getCode() == Config.code){

               }else {
                   getView().showToast(bean.getMsg());
               }
           }
       });
    }
    //获取个人信息
    public void getInfo() {
        // Config.resultCode passes the whole PersonalInfoBean to showUserInfo, Config.code calls
        // showProgress, and other codes toast the message.
        model.getInfo(new Subscriber<PersonalInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syqinfo",String.valueOf(e.getMessage()));
                getView().showNonetWork();
            }

            @Override
            public void onNext(PersonalInfoBean bean) {
                // The raw response code is logged with a "***" suffix before the branch, so every
                // response leaves a log line, whatever its code.
                Log.e("syqinfo",bean.getCode()+"***");
            if (bean.getCode() == Config.resultCode){
                getView().showUserInfo(bean);
            }else if (bean.getCode()==Config.code){
                getView().showProgress();
            }else{
                getView().showToast(bean.getMsg());
            }
            }
        });
    }

    //获取推荐供应商列表
    public void getSupplierList(int supplierNum){
        // supplierNum goes to the model unchanged. With no Config.code branch, that code is
        // toasted like any other failure.
        model.getRecommendSupplier(supplierNum, new Subscriber<HomeRecommendSupplierBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                getView().showNonetWork();
            }

            @Override
            public void onNext(HomeRecommendSupplierBean bean) {
                // This uses the same success test as getInfo. Failures are toasted
                // through ToastUtils directly, so the message shows even when no view is attached.
                if (bean.getCode() == Config.resultCode){
                    getView().showRecommendSupplier(bean);
                }else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }
    //获取订购单，订购会中间部门
    public void getOrderMeetData() {
        // The whole HomeBannerBean goes to showOrderMeetData on success; any other code,
        // Config.code included, is toasted through ToastUtils.
        model.getOrderMeetData(new Subscriber<HomeBannerBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                    getView().showNonetWork();
            }

            @Override
            public void onNext(HomeBannerBean bean) {
                    if (bean.getCode() == Config.resultCode){
                        getView().showOrderMeetData(bean);
                    }else {
                        ToastUtils.show(bean.getMsg());
                    }
            }
        });
    }

    //获取供应商个数
    public void getSupplierNum() {
        // The whole BaseBean, not just getResult(), goes to the view's getSupplierNum. Request
        // errors are only logged, so unlike its sibling methods this one does not call
        // showNonetWork.
        model.getSupplierNum(new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("mysyq",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean.getCode() == Config.resultCode){
                   if (getView() != null){
                    getView().getSupplierNum(bean);
                   }
                }else {
                    ToastUtils.show(bean.getMsg());
                }
            }
        });
    }
}
