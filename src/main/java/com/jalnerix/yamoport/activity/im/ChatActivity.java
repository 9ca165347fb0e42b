/*
 * Runs a one-to-one chat screen that talks to the IM server through the shared WebSocket service.
 * Each request is a SendMessageBean whose url or cmd names the action and whose content is a
 * SendConetBean serialized to JSON; replies come back as EventMessageBean posts on EventBus and
 * are dispatched by type in onEvent. The "type" extra decides whether the peer id is already known
 * (1) or must first be resolved from a group id (2, 3), whose reply sets chatId and then loads
 * history. History is fetched ten records at a time, with the server-reported start offset driving
 * pull-to-refresh. Images go through a picker, an HTTP upload, and then a chat message carrying
 * the returned URL.
 */
package com.jalnerix.yamoport.activity.im;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cheng.simplemvplibrary.BasePresenter;
import com.cheng.simplemvplibrary.Model;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.jalnerix.yamoport.App;
import com.jalnerix.yamoport.R;
import com.jalnerix.yamoport.adapter.im.ChatAdapter;
import com.jalnerix.yamoport.base.BaseActivity;
import com.jalnerix.yamoport.client.JWebSocketClientService;
import com.jalnerix.yamoport.dialog.CleanCatcheDialog;
import com.jalnerix.yamoport.model.UpFileModel;
import com.jalnerix.yamoport.modelbean.ChatListBean;
import com.jalnerix.yamoport.modelbean.EventMessageBean;
import com.jalnerix.yamoport.modelbean.LoginBean;
import com.jalnerix.yamoport.modelbean.im.ImInitBean;
import com.jalnerix.yamoport.modelbean.im.ItemsBean;
import com.jalnerix.yamoport.modelbean.im.SendConetBean;
import com.jalnerix.yamoport.modelbean.im.SendMessageBean;
import com.jalnerix.yamoport.utils.Config;
import com.jalnerix.yamoport.utils.GlideEngine;
import com.jalnerix.yamoport.utils.SpfUtils;
import com.jalnerix.yamoport.view.ImgListener;
import com.xlsy.chatui.view.ChatInput;
import com.xlsy.chatui.view.ChatView;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity implements ChatView, ImgListener {

    /**
     * Singleton from JWebSocketClientService.getInstance(); most requests here are sent only when
     * it is non-null and isConnect() is true.
     */
    private JWebSocketClientService service;
    private SmartRefreshLayout smf;
    private RecyclerView recycle_chatList;
    private ChatAdapter adapter;
    /**
     * Same list passed to ChatAdapter; the readMessage case walks it by index and uses that index
     * as the adapter position to notify.
     */
    private ArrayList<ItemsBean> chatList;
    private ChatInput chatInput;
    private Gson gson;
    private SendMessageBean sendMessageBean;
    /**
     * Total record count from the most recent pageNowRecord reply.
     */
    private int totalCount = 0;
    /**
     * True only between getPageList and the next pull-to-refresh; decides whether a page reply, or
     * a finished image load, scrolls the list to the bottom.
     */
    private boolean firstLoad;//页面第一次加载
    /**
     * Peer user id: taken from the intent for type 1, replaced by the resolved id for types 2 and
     * 3; used as receiver of outgoing messages and as "to" in history requests.
     */
    private int chatId;
    private int type;
    /**
     * Peer avatar, copied onto each received item so the adapter can show it.
     */
    private String avatar;
    private int userId;
    private boolean isFriend;
    /**
     * Add-contact dialog, rebuilt each time it opens; addfriend reads its remark field, so it must
     * exist before the confirm button is handled.
     */
    private CleanCatcheDialog cleanCatcheDialog;
    /**
     * Server URL of the last uploaded image, set in onNext just before sendPicMessage reads it.
     */
    private String url;
    /**
     * Offset of the oldest loaded record as reported by the server; 0 means nothing older is left
     * to fetch.
     */
    private int start;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_chat;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void init() {
        gson = new Gson();
        initTitleBar();
        // keyboardEnable lets the bar library adjust the layout when the soft keyboard opens, so
        // the chat input stays visible.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .keyboardEnable(true)
                .init();
        smf = findViewById(R.id.smf);
        recycle_chatList = findViewById(R.id.recycle_chatList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recycle_chatList.setLayoutManager(linearLayoutManager);
        // Registered before any request below is sent so their replies can reach onEvent;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        Intent i = getIntent();
        // 1 means the id extra is a friend's user id; 2 and 3 mean it is a group id that must be
        // resolved first.
        type = i.getIntExtra("type", 1);//页面类型
        userId = SpfUtils.getSpfUtils(App.getInstance()).getImUserId();
        service = JWebSocketClientService.getInstance();
        if (type == 1) {//传入的是好友id
            String name = i.getStringExtra("userName");
            isFriend = i.getBooleanExtra("isFriend", false);
            tv_title.setText(name);
            chatId = i.getIntExtra("id", 0);
            avatar = i.getStringExtra("avater");
            tv_title.setText(name);
            getPageList();
            //发送id到service
            EventMessageBean eventMessageBean = new EventMessageBean();
            eventMessageBean.type = "id";
            eventMessageBean.chatId = chatId;
            EventBus.getDefault().post(eventMessageBean);
        } else if (type == 2) {//传入的是群id
            int groupId = i.getIntExtra("id", 0);
            Log.e("jw", groupId + "*/*");
            // GETSSOID request with content type 1 and the group id as topic; the reply is handled
            // in the getSSOIdUserAndRecord case.
            SendMessageBean sendMessageBean = new SendMessageBean();
            sendMessageBean.setCmd(6);
            sendMessageBean.setMsgtype(0);
            sendMessageBean.setUrl(Config.GETSSOID);
            sendMessageBean.setReceiver(userId);
            // Dismissed when the getSSOIdUserAndRecord reply arrives, or at once when the request
            // can't be sent.
            showProgressDialog(getResources().getString(R.string.load));
            SendConetBean sendConetBean = new SendConetBean();//发送群ID获取群成员信息
            sendConetBean.setType(1);
            sendConetBean.setUserid(userId);
            sendConetBean.setTopic(groupId);
            sendMessageBean.setContent(gson.toJson(sendConetBean));
            if (service != null && service.isConnect()) {
                service.sendMsg(gson.toJson(sendMessageBean));
            } else {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.unknowErro));
            }
        } else if (type == 3) {//传入的是群ID
            int groupId = i.getIntExtra("id", 0);
            Log.e("jw", groupId + "*/*");
            SendMessageBean sendMessageBean = new SendMessageBean();
            sendMessageBean.setCmd(6);
            sendMessageBean.setMsgtype(0);
            sendMessageBean.setUrl(Config.GETSSOID);
            sendMessageBean.setReceiver(userId);
            // Same GETSSOID request as type 2 but without setType and without a progress dialog;
            // the add-contact dialog is shown at once.
            SendConetBean sendConetBean = new SendConetBean();
            sendConetBean.setUserid(userId);
            sendConetBean.setTopic(groupId);
            sendMessageBean.setContent(gson.toJson(sendConetBean));
            //加入群聊
            if (service != null && service.isConnect()) {
                service.sendMsg(gson.toJson(sendMessageBean));
            }
            //进行添加至通讯录
            cleanCatcheDialog = new CleanCatcheDialog(this);
            cleanCatcheDialog.show();
            cleanCatcheDialog.setTipText(getResources().getString(R.string.addFriendTip));
            cleanCatcheDialog.setCalcelText(getResources().getString(R.string.canecle));
            cleanCatcheDialog.getEt_remark().setVisibility(View.VISIBLE);
            cleanCatcheDialog.show_tv_ok.setText(getResources().getString(R.string.ok));
            // Its click reaches this activity's onClick, which handles the tv_confirm id by
            // closing the dialog and calling addfriend.
            cleanCatcheDialog.show_tv_ok.setOnClickListener(this);
        }
        chatList = new ArrayList<>();
        // Load-more is off: older history is fetched only by pulling down to refresh.
        smf.setEnableLoadMore(false);
        smf.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {//滑动刷新数据
                SendMessageBean sendMessageBean = new SendMessageBean();
                // Cleared so the reply to this older page keeps the current scroll position
                // instead of jumping to the bottom.
                firstLoad = false;
                sendMessageBean.setCmd(6);
                sendMessageBean.setMsgtype(0);
                sendMessageBean.setUrl("pageNowRecord");
                sendMessageBean.setReceiver(userId);
                SendConetBean sendConetBean = new SendConetBean();
                sendConetBean.setFrom(userId);
                sendConetBean.setTo(chatId);
                if (start == 0) {
                    smf.finishRefresh(1000);
                    return;
                } else {
                    int newstart = start - 10;
                    if (newstart > 0) {
                        sendConetBean.setStart(newstart);
                        sendConetBean.setLimit(10);
                    } else {
                        sendConetBean.setStart(0);
                        sendConetBean.setLimit(start);
                    }
                }
                sendMessageBean.setContent(gson.toJson(sendConetBean));
                if (service != null && service.isConnect()) {
                    service.sendMsg(gson.toJson(sendMessageBean));
                }
            }
        });
        adapter = new ChatAdapter(ChatActivity.this, chatList);
        recycle_chatList.setAdapter(adapter);
        // For types 2 and 3 isFriend is never read from the intent, so the add-friend button
        // starts visible until the getSSOIdUserAndRecord reply tells whether they are friends.
        if (!isFriend) {
            menu.setVisibility(View.VISIBLE);
            menu.setImageResource(R.mipmap.add_friend_icon);
        } else {
            menu.setVisibility(View.GONE);
        }
        // The add-friend icon opens the same add-contact dialog through onClick.
        menu.setOnClickListener(this);
        chatInput = findViewById(R.id.chatInput);
        chatInput.setChatView(this);
        // Lets the adapter call onImageLoaded when a picture in a row finishes loading.
        adapter.setListener(this);
    }

    /**
     * Requests the newest page of history with limit 10 and no start offset; the reply sets start,
     * from which refresh pages backwards.
     */
    private void getPageList() {
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setCmd(6);
        sendMessageBean.setMsgtype(0);
        sendMessageBean.setUrl("pageNowRecord");
        sendMessageBean.setReceiver(userId);
        SendConetBean sendConetBean = new SendConetBean();
        sendConetBean.setFrom(userId);
        sendConetBean.setTo(chatId);
        sendConetBean.setLimit(10);
        sendMessageBean.setContent(gson.toJson(sendConetBean));
        // Marks this as the first load so the pageNowRecord reply scrolls to the newest message.
        firstLoad = true;
        if (service != null && service.isConnect()) {
            service.sendMsg(gson.toJson(sendMessageBean));
        }
    }

    @Override
    public void onClick(View v) {
        // menu opens a new add-contact dialog; tv_confirm is the dialog's OK button and sends the
        // request.
        switch (v.getId()) {
            case R.id.menu:
                cleanCatcheDialog = new CleanCatcheDialog(this);
                cleanCatcheDialog.show();
                cleanCatcheDialog.setTipText(getResources().getString(R.string.addFriendTip));
                cleanCatcheDialog.setCalcelText(getResources().getString(R.string.canecle));
                cleanCatcheDialog.show_tv_ok.setText(getResources().getString(R.string.ok));
                cleanCatcheDialog.getEt_remark().setVisibility(View.VISIBLE);
                cleanCatcheDialog.show_tv_ok.setOnClickListener(this);
                break;
            case R.id.tv_confirm:
                if (cleanCatcheDialog.isShowing()) {
                    cleanCatcheDialog.dismiss();
                }
                addfriend();
                break;
        }
    }

    /**
     * Sends a GETFRIENDS request with the trimmed remark as postscript, putting chatId in both
     * groupiden and to; no reply to it is handled here.
     */
    private void addfriend() {
        String postscript = cleanCatcheDialog.getEt_remark().getText().toString().trim();
        SendMessageBean bean = new SendMessageBean();
        bean.setMsgtype(0);
        bean.setCmd(6);
        bean.setReceiver(userId);
        bean.setUrl(Config.GETFRIENDS);
        SendConetBean sendConetBean = new SendConetBean();
        sendConetBean.setFrom(userId);//谁发来的
        sendConetBean.setGroupiden(chatId);//群聊天号
        sendConetBean.setTouserid(userId);
        sendConetBean.setTo(chatId);
        sendConetBean.setPostscript(postscript);
        bean.setContent(gson.toJson(sendConetBean));
        if (service != null && service.isConnect()) {
            service.sendMsg(gson.toJson(bean));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread so it can touch views; types with no case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessageBean eventMessageBean) {
        SendMessageBean sendMessageBean;
        ItemsBean itemsBean;
        ImInitBean imInitBean;
        switch (eventMessageBean.type) {
            case "pageNowRecord":
                String msg = eventMessageBean.msg;
                // Stops the refresh spinner for any reply, including one with an error code, so
                // the pull gesture never stays stuck.
                smf.finishRefresh(true);
                sendMessageBean = gson.fromJson(msg, SendMessageBean.class);
                ChatListBean chatListBean = gson.fromJson(sendMessageBean.getContent(), ChatListBean.class);
                if (chatListBean.getCode() == 200) {
                    if (chatListBean.getData() != null) {
                        totalCount = chatListBean.getData().getTotalCount();
                        // Stored before the items are added so the next pull-to-refresh asks for
                        // records below this offset.
                        start = chatListBean.getData().getStart();
                        if (chatListBean.getData().getItems() != null && chatListBean.getData().getItems().size() != 0) {
                            //接收到的聊天页面数据
                            for (int i = chatListBean.getData().getItems().size() - 1; i >= 0; i--) {
                                // Only messages the peer sent get the peer avatar; own messages
                                // keep theirs.
                                if (!chatListBean.getData().getItems().get(i).isIssend()) {
                                    chatListBean.getData().getItems().get(i).setAvatar(avatar);
                                }
                                if (!chatListBean.getData().isBool()) {
                                    adapter.addData(0, chatListBean.getData().getItems().get(i));
                                } else {
                                    adapter.addData(0, chatListBean.getData().getItems().get(i));
                                }
                            }
                            if (firstLoad) {//如果第一次加载进入
                                recycle_chatList.scrollToPosition(adapter.getItemCount() - 1);
                            }
                        }
                    }
                }
                break;
            case "onReceive":
                //实时接收消息
                Log.e("jwreceive", eventMessageBean.msg);
                // Assumes the incoming message belongs to this conversation: it gets the peer
                // avatar, its created time as date, and is appended at the bottom.
                sendMessageBean = gson.fromJson(eventMessageBean.msg, SendMessageBean.class);
                itemsBean = gson.fromJson(sendMessageBean.getContent(), ItemsBean.class);
                itemsBean.setAvatar(avatar);
                itemsBean.setDate(itemsBean.getCreated());
                adapter.addData(itemsBean);
                recycle_chatList.smoothScrollToPosition(adapter.getItemCount() - 1);
                //发送消息至服务器，表示已读
                SendMessageBean statemsgbean = new SendMessageBean();
                statemsgbean.setUrl(Config.SELECTRECORD);
                statemsgbean.setMsgtype(0);
                statemsgbean.setCmd(6);
                statemsgbean.setSender(chatId);
                statemsgbean.setReceiver(userId);
                SendConetBean statemsgcontent = new SendConetBean();
                statemsgcontent.setFrom(sendMessageBean.getReceiver());
                statemsgcontent.setTo(sendMessageBean.getSender());
                statemsgbean.setContent(gson.toJson(statemsgcontent));
                //修改消息状态为已读
                if (service != null && service.isConnect()) {
                    service.sendMsg(gson.toJson(statemsgbean));
                }
                break;
            // The server's echo of this user's own message; sendText and sendPicMessage add
            // nothing to the list, so own messages appear only through this case.
            case "sendSuccess":
                //表示消息发送成功，添加到列表中
                sendMessageBean = gson.fromJson(eventMessageBean.msg, SendMessageBean.class);
                itemsBean = gson.fromJson(sendMessageBean.getContent(), ItemsBean.class);
                itemsBean.setDate(itemsBean.getCreated());
                adapter.addData(itemsBean);
                recycle_chatList.smoothScrollToPosition(adapter.getItemCount() - 1);
                break;
            case "getSSOIdUserAndRecord":
                //获取群中成员信息
                dismissProgressDialog();
                sendMessageBean = gson.fromJson(eventMessageBean.msg, SendMessageBean.class);
                try {
                    imInitBean = gson.fromJson(sendMessageBean.getContent(), ImInitBean.class);
                } catch (Exception e) {
                    imInitBean = null;
                    ToastUtils.show(getResources().getString(R.string.unknowErro));
                }
                if (imInitBean == null) {
                    return;
                }
                if (imInitBean.getCode() == 200) {
                    if (imInitBean.getData() != null) {
                        // Switches the screen to the resolved user: avatar for incoming rows,
                        // title, chatId for sending, and the add-friend icon from the friend flag.
                        avatar = imInitBean.getData().getAvatar();
                        tv_title.setText(imInitBean.getData().getUsername());
                        chatId = imInitBean.getData().getId();
                        if (!imInitBean.getData().isFreind()) {
                            menu.setVisibility(View.VISIBLE);
                            menu.setImageResource(R.mipmap.add_friend_icon);
                        } else {
                            menu.setVisibility(View.GONE);
                        }
                        //发送id到service
                        EventMessageBean eventMessageBean1 = new EventMessageBean();
                        eventMessageBean1.type = "id";
                        eventMessageBean1.chatId = chatId;
                        EventBus.getDefault().post(eventMessageBean1);
                    }
                    //获取历史消息
                    getPageList();
                }
                break;
            // Marks every message this user sent as read and redraws only rows whose state
            // actually changed.
            case "readMessage"://消息体全部状态改为已读
                for (int i = 0; i < chatList.size(); i++) {
                    if (chatList.get(i).isIssend()) {
                        Log.e("syq", chatList.get(i).isIssend() + "状态");
                        if (!chatList.get(i).isState()) {
                            chatList.get(i).setState(true);
                            adapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Sends text with cmd 4 from userId to chatId, content type 0; the message appears in the list
     * when the sendSuccess echo arrives.
     */
    @Override
    public void sendText(String text) {
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setCmd(4);
        sendMessageBean.setMsgtype(0);
        sendMessageBean.setSender(userId);
        sendMessageBean.setReceiver(chatId);
        SendConetBean sendConetBean = new SendConetBean();
        sendConetBean.setContent(text);
        sendConetBean.setType(0);
        Log.e("jw", chatId + "/--");
        sendMessageBean.setContent(gson.toJson(sendConetBean));
        service.sendMsg(gson.toJson(sendMessageBean));
        ItemsBean itemsBean = new ItemsBean();
        itemsBean.setContent(text);
    }


    @Override
    public void sendPhoto() {
        // Only logs; photo capture sends nothing.
        Log.e("syq", "执行啦发送图片消息");
    }

    /**
     * Opens a single-choice image picker with compression on; the chosen image comes back in
     * onActivityResult under CHOOSE_REQUEST.
     */
    @Override
    public void sendImage() {
        //打开相册
        PictureSelector.create(ChatActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_WeChat_style)// 主题样式设置
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .maxSelectNum(1)// 最大图片选择数量 int
                .minSelectNum(1)// 最小选择数量 int
                .imageSpanCount(4)// 每行显示个数 int
                .compress(true)
                .queryMaxFileSize(1)//查询指定大小图片
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)// 设置相册Activity方向
                .selectionMode(PictureConfig.SINGLE)// 单选
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择
                    LocalMedia media = PictureSelector.obtainMultipleResult(data).get(0);
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true  注意：裁剪过就不会压缩
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true 注意：和原图同时存在，如果使用了裁剪功能原图和压缩都不会存在
                    // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
                    String img = "";
                    // A compressed path wins whenever the picker compressed the image; otherwise
                    // the Android Q copy is used if it is non-empty, else the original path.
                    if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                        if (media.isCompressed()) {
                            img = media.getCompressPath();
                        } else {
                            img = media.getAndroidQToPath();
                        }
                    } else {
                        if (media.isCompressed()) {
                            img = media.getCompressPath();
                        } else {
                            img = media.getPath();
                        }
                    }
                    File fileimg = new File(img);
                    // The file is always labelled image/jpg, whatever format was picked.
                    RequestBody imgbody = RequestBody.create(MediaType.parse("image/jpg"), fileimg);
                    // Closed again by the upload callbacks in UploadFile.
                    showProgressDialog(getResources().getString(R.string.upload));
                    UploadFile(imgbody);
                    break;
            }
        }
    }

    /**
     * 上传图片
     */
    private void UploadFile(RequestBody body) {
        // Each callback closes the progress dialog opened in onActivityResult. An error is shown
        // as a toast.
        new UpFileModel().upFile(body, new Subscriber<LoginBean>() {
            @Override
            public void onCompleted() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.show(getResources().getString(R.string.unknowErro));
            }

            // Only a matching result code stores the URL and sends the image message; any other
            // code shows the server's message instead.
            @Override
            public void onNext(LoginBean o) {
                dismissProgressDialog();
                if (o.getCode() == Config.resultCode) {
                    url = o.getResult().getUrl();
                    sendPicMessage();
                } else {
                    ToastUtils.show(o.getMsg());
                }
            }
        });
    }

    /**
     * 图片上传后发送图片消息至服务器
     */
    private void sendPicMessage() {
        SendMessageBean sendMessageBean = new SendMessageBean();
        sendMessageBean.setCmd(4);
        sendMessageBean.setMsgtype(0);
        sendMessageBean.setSender(userId);
        sendMessageBean.setReceiver(chatId);
        SendConetBean sendConetBean = new SendConetBean();
        sendConetBean.setContent(url);
        sendConetBean.setType(1);
        sendMessageBean.setContent(gson.toJson(sendConetBean));
        service.sendMsg(gson.toJson(sendMessageBean));
    }

    /**
     * Rows grow as their pictures load, so on the first load each finished image scrolls again to
     * keep the newest message in view.
     */
    @Override
    public void onImageLoaded() {
        if (firstLoad) {
            recycle_chatList.smoothScrollToPosition(adapter.getItemCount());
        }
    }

    /*
        点击屏幕隐藏键盘
    */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed hide the soft keyboard; while something has focus,
        // the hide result is returned and super is skipped.
        if (getCurrentFocus() != null) {
            //获取InputMethodManager，隐藏软键盘
            InputMethodManager manager = ((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE));
            return manager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    /**
     * 获取当前界面Model
     *
     * @return Model
     */
    @Override
    public Model createModel() {
        // This screen does its network work through the socket service and EventBus, so no MVP
        // model, presenter or view is supplied.
        return null;
    }

    /**
     * 获取当前界面Presenter
     *
     * @return
     */
    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    /**
     * 获取当前界面View
     *
     * @return
     */
    @Override
    public com.cheng.simplemvplibrary.View createView() {
        return null;
    }
}
