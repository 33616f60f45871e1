/*
 * Lets the user pick one of three UI languages, marking the stored choice and re-applying a new
 * one by restarting the app. initData reads the saved code, builds the three rows in a fixed order
 * and hands them to the adapter. onItemClick uses that same order to map a row position to a
 * language code, so both methods must keep the order in step. showSaveLanguage then applies and
 * saves the code and logs out. Its callback closes every activity, re-initialises the IM SDK and
 * the root server, and reopens SplashActivity.
 */
package com.welmenix.sursoft.module.mine.language;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.welmenix.base.BaseAdapter;
import com.welmenix.base.action.HandlerAction;
import com.welmenix.sursoft.R;
import com.welmenix.sursoft.common.MyActivity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.helper.ActivityStackManager;
import com.welmenix.sursoft.module.root.SplashActivity;
import com.welmenix.sursoft.utils.LanguageUtil;
import com.welmenix.sursoft.utils.SpUserUtils;
import com.welmenix.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class LanguageActivity extends MyActivity
        implements BaseAdapter.OnItemClickListener,
        HandlerAction {


    /**
     * Holds the rows in display order; onItemClick indexes it by adapter position and flips each
     * row's selected flag.
     */
    private List<LanguageItem> chooseList = new ArrayList<>();
    private LanguateAdapter adapter;

    @BindView(R.id.languageView)
    WrapRecyclerView languageView;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_language;
    }

    @Override
    protected void initData() {

        Boolean China = false;
        Boolean ChinaHK = false;
        Boolean English = false;

        // "en" marks English, "zh" or an empty string marks simplified Chinese, and any other
        // stored value (such as "zh_rTW" written by showSaveLanguage) marks traditional Chinese.
        String language = SpUserUtils.getString(getContext(),"language");
        if (language.equals("en")) {
            English = true;
        }else if (language.equals("zh") || language.length() == 0) {
            China = true;
        }else{
            ChinaHK = true;
        }
        // Row order here fixes the position mapping in onItemClick: 0 is "zh", 1 is "zh_rTW", 2 is
        // "en".
        chooseList.add(new LanguageItem("中文简体",China));
        chooseList.add(new LanguageItem("中文繁體",ChinaHK));
        chooseList.add(new LanguageItem("English",English));
        LinearLayoutManager baseLayoutManager = new LinearLayoutManager(this);
        languageView.setLayoutManager(baseLayoutManager);
        adapter = new LanguateAdapter(this);
        adapter.setOnItemClickListener(this);
        adapter.setData(chooseList);
        languageView.setAdapter(adapter);
    }

    @Override
    protected void initView() {
        
    }


    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Single-select: exactly the tapped row ends up selected and all others are cleared.
        for (int i=0;i<chooseList.size();i++){
            LanguageItem item = chooseList.get(i);
            if (i == position){
                item.setSelected(true);
            }else{
                item.setSelected(false);
            }
        }
        // Any position other than 0 or 1 falls through to "en".
        if (position == 0) {
            showSaveLanguage("zh");
        }else if (position == 1){
            showSaveLanguage("zh_rTW");
        }else{
            showSaveLanguage("en");
        }
        // Redraws every row so the old checkmark disappears along with the new one appearing.
        adapter.notifyDataSetChanged();
    }


    private void showSaveLanguage(String language) {
        // The code is saved right after being applied, so the next initData and later launches
        // read the same value.
        LanguageUtil.changeAppLanguage(this, language);
        SpUserUtils.putString(this, "language", language);
        SplashActivity.doLogoutNoConfirm(ActivityStackManager.getInstance().getApplication(), false, new Observer() {
            @Override
            public void update(Observable o, Object arg) {
                // Activities are finished before SplashActivity is started, so the restarted UI
                // comes up with the new language. FLAG_ACTIVITY_NEW_TASK is required because the
                // start goes through the application context, not an activity.
                ActivityStackManager.getInstance().finishAllActivities();
                ActivityStackManager.getInstance().getApplication().getIMClientManager().initMobileIMSDK();
                MyApplication application = ActivityStackManager.getInstance().getApplication();
                application.changeRootServer(application);
                Intent intent = new Intent(application, SplashActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                application.startActivity(intent);
            }
        });
    }
}
