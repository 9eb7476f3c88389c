/*
 * Shows a contact page whose HTML body comes from the server. Once the activity is created, it
 * checks connectivity, shows a progress dialog and posts textflag=1 to a fixed URL. The callback
 * expects JSON with status, message and a data array. When status is 1, it takes the text of the
 * array's first element, writes it to a cache file and renders it in the WebView; otherwise it
 * shows the server's message. The dialog is created in onAttach, shown in initData and dismissed
 * at the end of the callback. The return button pops the fragment back stack.
 */
package com.evtevo.app.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renlavex.common.SystemHelper;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.ResponseData;
import com.renlavex.utils.FileUtil;
import com.renlavex.widget.MyProcessDialog;
import com.evtevo.app.R;
import com.evtevo.app.common.Constants;

import java.io.File;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 联系我们
 */
public class ConnectionWeFragment extends Fragment {

    @Bind(R.id.wv_connectOus)
    WebView wv_connectOus;
    @Bind(R.id.ll_return_conus)
    LinearLayout ll_return_conus;
    private Context mContext;
    private MyProcessDialog mDialog;

    @Override
    @Deprecated
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // getActivity() is the same activity passed in, and it serves as the context for the
        // dialog, toasts and the request. Building the dialog here means it exists before
        // onActivityCreated can call initData.
        mContext = getActivity();
        mDialog = new MyProcessDialog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_connectionus, container, false);
        // Binding fills wv_connectOus and ll_return_conus, which the callback and Click rely on.
        // This must happen before onActivityCreated.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When offline, only a toast appears: no request is made and the dialog is never shown.
        if (SystemHelper.isConnected(mContext)) {
            initData();
        } else {
            Toast.makeText(mContext,"请检查当前网络是否可用",Toast.LENGTH_SHORT).show();
        }
    }

    private void initData() {
        // The dialog stays up until the callback runs. The matching dismiss sits after the
        // try/catch, so it runs on every parsed outcome.
        mDialog.show();
        String url = "http://203.0.113.10:8080/evtevo/systext/getinfo.json";
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("textflag", "1");
        RemoteDataHandler.asyncPost(url, dataMap, mContext, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                String json = data.getJson();
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONObject object = new JSONObject(json);
                        // getInt and getString throw JSONException when a key is missing or has
                        // the wrong type. The catch below handles it, and the page then stays
                        // blank.
                        int status = object.getInt("status");
                        String message=object.getString("message");
                        if (status == 1) {
                            String StrData = object.getString("data");
                            if(!StrData.equals("")&&StrData!=null){
                                JSONArray jsonArray=new JSONArray(StrData);
                                // Only the first array element is used, and any others are
                                // ignored. An empty array leaves the WebView untouched and the
                                // dialog is still dismissed.
                                if(jsonArray.length()>0){
                                    String text=((JSONObject)jsonArray.get(0)).getString("text");
                                    if(text!=null){
                                        // Cache the returned HTML locally and show it in the WebView, with no file:// origin
                                        File file = new File(Constants.ENVIROMENT_DIR_CACHE, "aboutus.html");
                                        // The file is only written. The WebView renders the text
                                        // string passed below, not this file.
                                        FileUtil.writeFile(file, text);
                                        wv_connectOus.setFocusable(false);
                                        wv_connectOus.getSettings().setDefaultTextEncodingName("UTF-8");
                                        wv_connectOus.getSettings().setJavaScriptEnabled(true);
                                        wv_connectOus.getSettings().setAllowFileAccessFromFileURLs(false);
                                        wv_connectOus.getSettings().setAllowUniversalAccessFromFileURLs(false);
                                        wv_connectOus.getSettings().setAllowFileAccess(false);
                                        // A null base URL means relative links and images in the
                                        // HTML have no server to resolve against.
                                        wv_connectOus.loadDataWithBaseURL(null, text, "text/html", "UTF-8", null);
                                    }
                                }
                            }
                        }else{
                            // Any status other than 1 shows the server's message and leaves the
                            // WebView empty.
                            Toast.makeText(mContext,message,Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                mDialog.dismiss();
            }
        });
    }
    @OnClick({R.id.ll_return_conus})
    public void Click(View view){
        switch (view.getId()){
            case R.id.ll_return_conus:
                // Goes back to the previous back-stack entry. If this fragment was not added with
                // addToBackStack, nothing is popped.
                getFragmentManager().popBackStack();
                break;
        }
    }
}
