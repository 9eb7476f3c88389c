/*
 * Fetches the main screen's ads and recommended events from the server and hands the parsed lists
 * to a MainView. loadData starts two separate asynchronous posts, and nothing orders their
 * callbacks relative to each other. Each callback parses the JSON with the shared Gson into a
 * BaseBean wrapper and passes its data list to the view. Ads are split by their position code
 * before delivery. A reply that is empty or the text "null" produces no view callback at all.
 */
package com.evtevo.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renlavex.handler.RemoteDataHandler;
import com.renlavex.modle.AdModle;
import com.renlavex.modle.BaseBean;
import com.renlavex.modle.ResponseData;
import com.evtevo.app.common.MyApp;
import com.evtevo.app.domins.RecommandBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainfragmentPresenter {
    private MainView<AdModle, RecommandBean> mainView;
    private Gson gson;
    private Context context;
    public MainfragmentPresenter(MainView<AdModle,RecommandBean> mainView){
       this.mainView =mainView;
       // The context is read once, at construction, so getContext1 must already return a usable
       // context here; it serves every request and the application lookup in loadRecommand.
       this.context = mainView.getContext1();
       gson = new Gson();
   }
    //加载数据~~~
    public void loadData(){
        //广告
       loadAds();

        //推荐
        loadRecommand();

    }
    //广告
    private void loadAds(){
        String url = "http://203.0.113.1:8080/evtevo/sysAd/getAdList.json";
        RemoteDataHandler.asyncPost(url, null, context, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                final String json = data.getJson();
                if (checkJsonNonNull(json)) {
                    Type type = new TypeToken<BaseBean<List<AdModle>>>() {
                    }.getType();
                    BaseBean<List<AdModle>> baseBean = gson.fromJson(json, type);
                    List<AdModle> ads = baseBean.getData();
                    List<AdModle> ad = new ArrayList<AdModle>();
                    List<AdModle> recommends = new ArrayList<AdModle>();
                    // Ads whose adpostion is exactly "1" go to recommends and any other value,
                    // null included, goes to ad; e.g. positions "1", "2" and null give one
                    // recommend and two ads.
                    for (AdModle adModle : ads) {
                        final String adpostion = adModle.getAdpostion();
                        if("1".equals(adpostion)){
                            recommends.add(adModle);
                        }else{
                            ad.add(adModle);
                        }
                    }
                    //在获取广告图以后，将ads传入MainView的实现类
                    mainView.adsLoadComplete(ad,recommends);

                }
            }
        });

    }
    private void loadRecommand(){
        String url = "http://203.0.113.1:8080/evtevo/busEvent/getEventList.json";
        HashMap<String, String> params = new HashMap<>();
        // Requests the first page of at most 100 events, filtered to recommended ones.
        params.put("recommend", "1");
        params.put("currentPage","1");
        params.put("pageSize","100");
        // The cast requires the application object to be MyApp; its device id is sent as makeid.
        params.put("makeid", ((MyApp) context.getApplicationContext()).getDeviceId_2());

        RemoteDataHandler.asyncPost(url, params, context, true, new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                final String json = data.getJson();
                if (checkJsonNonNull(json)) {
                    Type type = new TypeToken<BaseBean<List<RecommandBean>>>() {
                    }.getType();
                    BaseBean<List<RecommandBean>> baseBean = gson.fromJson(json,type);
                    List<RecommandBean> recommands = baseBean.getData();
                    mainView.recommandLoadComplete(recommands);

                }
            }
        });
    }

    /**
     * Rejects both an empty or null string and the literal text "null", which Gson would otherwise
     * turn into a null bean.
     */
    private boolean checkJsonNonNull(String json) {
        return !TextUtils.isEmpty(json)&&!"null".equals(json);
    }

    /**
     * Implemented by the screen that owns the presenter; T is the ad type and E the recommendation
     * type.
     */
    public  interface MainView<T, E> {
        void adsLoadComplete(List<T> ad, List<T> recommends);
        Context getContext1();
        boolean isFragmentRemoving();
        void recommandLoadComplete(List<E> recommands);
    }
}
