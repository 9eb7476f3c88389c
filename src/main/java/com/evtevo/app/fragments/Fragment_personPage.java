/*
 * Shows the user profile page, with a masked phone number, an avatar and a logout button, and
 * sends taps to other pages or activities. When the view is created it binds the views, registers
 * with EventBus, and, if the app holds a user ticket, fetches user info to fill in the number and
 * avatar. Changing the avatar runs as a chain: a bottom dialog opens AlbumActivity,
 * onActivityResult uploads each path in Bimp.tempSelectBitmap, and the picture address the server
 * returns is sent to changeUserInfo. On success the first selected image is shown, and the shared
 * selection list is cleared. The host activity must implement OnMainPagerChangerListener.
 */
package com.evtevo.app.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.BaseBean;
import com.renlavex.modle.ResponseData;
import com.renlavex.user.LoginActivity;
import com.renlavex.utils.Bimp;
import com.renlavex.utils.ImageItem;
import com.renlavex.utils.LoginUtils;
import com.renlavex.widget.MyProcessDialog;
import com.renlavex.widget.RoundImageView;
import com.evtevo.app.R;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.interfaces.OnMainPagerChangerListener;
import com.evtevo.app.ui.AlbumActivity;
import com.evtevo.app.ui.SystemMessageActivity;
import com.evtevo.app.widgets.CallDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class Fragment_personPage extends Fragment {
    private static final String TAG = "Fragment_personPage";
    @Bind(R.id.userMobile)
    TextView userMobile;
    @Bind(R.id.logout)
    TextView logout;
    private View mainView;
    /**
     * Set from the host activity in onAttach; startToOther calls changePage with indexes 2 to 5.
     */
    private OnMainPagerChangerListener mOnMainPagerChangeListener;
    /**
     * The attached activity, used for dialogs and intents, and for getApplicationContext to reach
     * MyApp and its user ticket.
     */
    private Context context;
    /*修改头像成功后重新设置头像*/
    public static final String TAG_GET_USER_INFO = "getUserInfo";
    /*再次登入并返回所有的个人信息*/
    public static final String TAG_AGAINLOGING = "againLogin";
    @Bind(R.id.iv_my_head)
    RoundImageView imageHead;
    @Bind(R.id.ll_back_person)
    LinearLayout ll_back_person;
    @Bind(R.id.frameLayout_head)
    FrameLayout frameLayout_head;
    /**
     * Progress dialog, created anew in initView; it is shown before uploads in onActivityResult
     * and dismissed by the upload and profile-change callbacks. The logout branch of click uses
     * its own local CallDialog with the same name.
     */
    private MyProcessDialog dialog;

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host activity does not implement
        // OnMainPagerChangerListener.
        context = activity;
        mOnMainPagerChangeListener = (OnMainPagerChangerListener) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainView = inflater.inflate(R.layout.fragment_persionpage, container, false);
        // Binding must come before initView, which reads logout, userMobile and ll_back_person.
        ButterKnife.bind(this, mainView);
        initView();
        // Registration lets the tagged getUserInfo subscriber receive events; onDestroyView undoes
        // it.
        EventBus.getDefault().register(this);
        return mainView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the bound fields, which is why the network callbacks check them for null
        // before touching views.
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        dialog = new MyProcessDialog(context);
        MyApp application = (MyApp) context.getApplicationContext();
        // A null or empty ticket counts as logged out, since TextUtils.isEmpty is true for both.
        String token = application.getUserTicket();
        /*已经登入, 显示手机号, 并显示退出登入按钮*/
        if (!TextUtils.isEmpty(token)) {
            logout.setVisibility(View.VISIBLE);
            // Called directly with a dummy value; the same method also runs when EventBus delivers
            // a getUserInfo-tagged event.
            getUserInfo(0);
        /*未登入, 提示去登入,并隐藏出退出登入按钮*/
        } else {
            logout.setVisibility(View.GONE);
            userMobile.setText(context.getString(R.string.login_and_register));
        }
        // Tapping the back area only plays a fade-in animation on itself; it does not navigate.
        ll_back_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ll_back_person.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in));
            }
        });
    }

    /**
     * system_message-->系统消息
     */

    @OnClick({R.id.frameLayout_head, R.id.userMobile, R.id.system_message, R.id.logout,
            R.id.rl_hxItem_per, R.id.rl_gwcItem_per, R.id.rl_ddItem_per, R.id.rl_lxtem_per})
    public void click(View view) {
        // After this switch every id reaches startToOther, unless a branch returned early;
        // startToOther acts only on the four rl_ ids.
        switch (view.getId()) {
            case R.id.system_message: //消息
                // If LoginUtils.Tkenlogin returns false, the method returns before opening the
                // message screen.
                if (!LoginUtils.Tkenlogin(context)) {
                    return;
                }
                startActivity(new Intent(context, SystemMessageActivity.class));
                break;
            // frameLayout_head and userMobile share this branch: a logged-out user is sent to
            // LoginActivity, and a logged-in user gets the avatar picker.
            case R.id.frameLayout_head: //修改头像-->先登入才去修改
            case R.id.userMobile:
                MyApp application = (MyApp) context.getApplicationContext();
                String token = application.getUserTicket();
                if (TextUtils.isEmpty(token)) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                showDialog();
                break;
            case R.id.logout:
                final CallDialog dialog = new CallDialog(context, "");
                dialog.setTitle("确定退出登录?");
                dialog.setOkText("确定");
                dialog.setOkButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { //点击确定之后
                        // On confirm, the UI goes back to the same state initView sets for a
                        // logged-out user: default avatar, login prompt, and logout hidden.
                        MyApp application = (MyApp) context.getApplicationContext();
                        application.logout();
                        imageHead.setImageResource(R.drawable.grzx_hd);
                        userMobile.setText(context.getString(R.string.login_and_register));
                        logout.setVisibility(View.GONE);
                        dialog.dismissDialog();

                    }
                });
                dialog.showDialog();
                break;
        }
        startToOther(view);
    }

    /**
     * 页面切换
     */
    private void startToOther(View v) {
        switch (v.getId()) {
            // Only the first page change checks login first; pages 3, 4 and 5 are opened without
            // the check.
            case R.id.rl_hxItem_per:
                if (LoginUtils.Tkenlogin(context)) {
                    mOnMainPagerChangeListener.changePage(2);
                }
                break;
            case R.id.rl_gwcItem_per:
                mOnMainPagerChangeListener.changePage(3);
                break;
            case R.id.rl_ddItem_per:
                mOnMainPagerChangeListener.changePage(4);
                break;
            case R.id.rl_lxtem_per:
                mOnMainPagerChangeListener.changePage(5);
                break;
            default:
                break;
        }


    }

    /**
     * 弹出对话框,让用户自己选择要从哪个地方获取图片
     */
    private void showDialog() {
        // A local Dialog, separate from the progress-dialog field.
        final Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // requestFeature must be called before setContentView further down, or Android throws.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // The alpha-zero colour makes the window frame draw nothing behind the inflated layout.
        window.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF)); // 不准去掉
        // Bottom gravity combined with a screen-width layout gives a sheet that spans the screen
        // along its bottom edge.
        window.setGravity(Gravity.BOTTOM);

        window.setWindowAnimations(R.style.showWindowAnim); // 设置窗口弹出动画
        //设置宽度
        window.setLayout(MyApp.getScreenWidth(), WindowManager.LayoutParams.WRAP_CONTENT);

        View v = LayoutInflater.from(context).inflate(R.layout.layout_change_head, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(MyApp.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(v, params);

        /*取消修改头像*/
        window.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        /*从相册选择头像*/
        v.findViewById(R.id.changeImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //选择本地相册
                // Request code 101 is matched in onActivityResult, which reads the chosen images
                // from Bimp.tempSelectBitmap.
                startActivityForResult(new Intent(context, AlbumActivity.class), 101);
                dialog.dismiss();
            }
        });


        dialog.show();


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode and data are not read; the selection comes only from the shared
        // Bimp.tempSelectBitmap list.
        switch (requestCode) {
            case 101:
                // Each selected image is uploaded separately, so two items start two uploads and
                // two profile changes, and show is called twice on the same dialog.
                int size = Bimp.tempSelectBitmap.size();
                for (int i = 0; i < size; i++) {
                    dialog.show();
                    ImageItem item = Bimp.tempSelectBitmap.get(i);
                    String path = item.getImagePath();
                    uploadImage(path);
                }
                break;
        }
    }

    /*重新获取到用户信息*/
    @Subscriber(tag = "getUserInfo")
    public void getUserInfo(int t) {//用不是位置, 只是想要一个形参
        String url = "http://203.0.113.10:8080/evtevo/mbuser/getUserInfo.json";
        MyApp application = (MyApp) context.getApplicationContext();
        String token = application.getUserTicket();

        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        // The callback runs after the request completes, by which time the bound views may already
        // be null.
        RemoteDataHandler.asyncTokenPost(url, context, true, params,
                new RemoteDataHandler.Callback() {
                    @Override
                    public void dataLoaded(ResponseData data) {
                        String json = data.getJson();
                        if (!TextUtils.isEmpty(json)) {
                            try {
                                JSONObject jso = new JSONObject(json);
                                // Only status 1 updates the page; any other value leaves it
                                // unchanged.
                                if (jso.getInt("status") == 1) {
                                    JSONObject object = jso.getJSONObject("data");
                                    String userpic = object.getString("userpic");
                                    String usermobile = object.getString("usermobile");
                                    if (logout == null || userMobile == null || imageHead == null)
                                        return;
                                    logout.setVisibility(View.VISIBLE);
                                    // Keeps up to three leading characters and appends eight
                                    // asterisks, for example 12345678901 becomes 123********;
                                    // Math.min keeps substring in range for numbers shorter than
                                    // three characters.
                                    String substring = usermobile.substring(0, Math.min(usermobile.length(), 3));
                                    userMobile.setText(substring + "********");
                                    // Picasso shows grzx_hd while loading and again if the load
                                    // fails.
                                    Picasso.with(context).load(userpic)
                                            .error(R.drawable.grzx_hd)
                                            .placeholder(R.drawable.grzx_hd)
                                            .into(imageHead);
                                }
                            } catch (JSONException e) {
                                // A missing key or non-JSON body lands here, and the page keeps
                                // its earlier content.
                                e.printStackTrace();
                            }
                        }
                    }
                });

    }

    /*上传图片到服务器*/
    private void uploadImage(String path) {
        String url = "http://203.0.113.10:8080/evtevo/tool/uploadAPI.json";
        HashMap<String, String> params = new HashMap<>();
        params.put("filemark", "3");

        HashMap<String, File> fileMap = new HashMap<>();
        fileMap.put("file", new File(path));

        // Multipart post with the image sent under the field name file.
        RemoteDataHandler.asyncMultipartPost(url, params, fileMap, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                // An empty response ends the chain, so the progress dialog is dismissed here.
                if (TextUtils.isEmpty(json)) {
                    dialog.dismiss();
                    return;
                }
                /* 上传成功后,用返回的图片地址修改用户信息*/
                Type type = new TypeToken<BaseBean<String>>() {
                }.getType();
                Gson gson = new Gson();
                BaseBean<String> baseBean = gson.fromJson(json, type);
                String userPic = baseBean.getData();
                if (TextUtils.isEmpty(userPic)) {
                    dialog.dismiss();
                    return;
                }
                // The returned picture address goes on to the profile-change request.
                compileUserPrefile(userPic);
            }
        });
    }
    /*修改完头像之后修改用户信息*/
    private void compileUserPrefile(String userPic) {
        String url = "http://203.0.113.10:8080/evtevo/mbuser/auth/changeUserInfo.json";
        HashMap<String, String> params = new HashMap<>();
        MyApp application = (MyApp) context.getApplicationContext();
        String token = application.getUserTicket();//用户token
        params.put("token", token);
        params.put("userPic", userPic);
        RemoteDataHandler.asyncTokenPost(url, context, false, params, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (TextUtils.isEmpty(json)) {
                    dialog.dismiss();
                    return;
                }

                try {
                    JSONObject jso = new JSONObject(json);
                    int status = jso.getInt("status");
                    // On success the avatar is loaded from the local file of the first selected
                    // image, not from the server address.
                    if (status == 1) { //服务器没报错，链接显示都成功
                        /*选择到了本地图片, 上传成功后, 将图片又加载一边*/
                        if (Bimp.tempSelectBitmap.size() > 0 && imageHead != null) {
                            ImageItem item = Bimp.tempSelectBitmap.get(0);
                            String path = item.getImagePath();
                            Picasso.with(context).load(new File(path))
                                    .error(R.drawable.grzx_hd)
                                    .placeholder(R.drawable.grzx_hd)
                                    .into(imageHead);
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after success, a failed status or a parse error. Clearing the shared list
                // here means that, with several uploads in flight, callbacks finishing later find
                // it empty and skip the avatar reload.
                dialog.dismiss();
                Bimp.tempSelectBitmap.clear();

            }
        });
    }
}
