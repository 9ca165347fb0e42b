/*
 * Reads and changes the user's profile. getInfo loads it, upFile sends a RequestBody built by the
 * caller and returns a LoginBean, and updateAvatar submits an avatar URL. Nothing here chains
 * upFile to updateAvatar; the view gets upFile's bean through its upFile callback, and any
 * follow-up call is made from there. Request errors in all three methods are only logged with
 * String.valueOf, so the view is never told of them.
 */
package com.jalnerix.yamoport.presenter;

import android.util.Log;

import com.cheng.simplemvplibrary.BasePresenter;
import com.hjq.toast.ToastUtils;
import com.jalnerix.yamoport.model.PerseonalInfoModel;
import com.jalnerix.yamoport.modelbean.BaseBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.PersonalInfoBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.PerseonalInfoView;

import okhttp3.RequestBody;

import rx.Subscriber;

public class PerseonalInfoPresenter extends BasePresenter<PerseonalInfoModel, PerseonalInfoView> {
    @Override
    protected void onViewDestroy() {

    }

    public void getInfo() {
        model.getInfo(new Subscriber<PersonalInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syqinfo",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(PersonalInfoBean bean) {
                // Logs the raw code before branching. The mapping is Config.resultCode to the
                // view's getInfo, Config.code to showProgress, and any other code to showToast,
                // each behind a null check.
                Log.e("syqinfo",bean.getCode()+"***");
               if (bean.getCode() == Config.resultCode){
                 if (getView() != null){
                  getView().getInfo(bean);
                 }
               }else if (bean.getCode() == Config.code){
                    if (getView() != null){
                        getView().showProgress();
                    }
               }else {
                   if (getView() != null){
                    getView().showToast(bean.getMsg());
                   }
               }
            }
        });
    }

    /**
     * The RequestBody goes to the model unchanged; this presenter neither reads nor builds it.
     */
    public void upFile(RequestBody body) {
          model.upFile(body, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                    Log.e("syqfile",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(LoginBean bean) {
              // Success is Config.resultCode. This method has no Config.code branch, so that code
              // ends in a toast.
              if (bean.getCode() == Config.resultCode){
                  if (getView() != null){
                  getView().upFile(bean);
                  }
              }else {
                 if (getView() != null){
                  getView().showToast(bean.getMsg());
                 }
              }
            }
        });
    }

    /**
     * avatarUrl is forwarded to model.updateAdvater unchanged. Success calls updateAvatarSuccess
     * with no payload, so the view must already hold the URL it wants to show.
     */
    public void updateAvatar(String avatarUrl) {
        model.updateAdvater(avatarUrl, new Subscriber<BaseBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("syqavatar",String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(BaseBean bean) {
                if (bean.getCode() == Config.resultCode){
                    if (getView() != null){
                    getView().updateAvatarSuccess();
                    }
                }else {
                    // The failure text here comes from getMessage, not getMsg, and it is shown
                    // through ToastUtils directly rather than through the view.
                    ToastUtils.show(bean.getMessage());
                }
            }
        });
    }
}
