package com.jalnerix.yamoport.presenter;

import com.cheng.simplemvplibrary.BasePresenter;
import com.jalnerix.yamoport.model.OderMeetInfoModel;
import com.jalnerix.yamoport.modelbean.OrderMeetInfoBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.view.OderMeetInfoView;

import rx.Subscriber;

/**
 * Loads the info for one order meeting by its id.
 */
public class OderMeetInfoPresenter extends BasePresenter<OderMeetInfoModel, OderMeetInfoView> {
    @Override
    protected void onViewDestroy() {

    }

    public void getData(int id) {
        model.getInfo(id, new Subscriber<OrderMeetInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (getView() != null){
                    getView().showToast(e.getMessage());
                }
            }

            @Override
            public void onNext(OrderMeetInfoBean bean) {
                // Only a Config.resultCode response is shown. Other codes leave the view as it was,
                // with no toast and no progress; network errors show their message.
                if (bean.getCode() == Config.resultCode){
                    if (getView() != null){
                        getView().showData(bean);
                    }
                }
            }
        });
    }
}
