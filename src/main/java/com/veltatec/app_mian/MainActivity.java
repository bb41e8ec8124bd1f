/*
 * Runs the app's main screen: a bottom radio-group tab bar that swaps routed fragments in one
 * container, plus an optional activity icon and tab. Fragments are fetched by route path through
 * ARouterUtils, added once with the route as their tag, and after that only hidden and shown.
 * changeFragment and defaultPreset keep the container and the tab bar's checked state and icons in
 * step. The presenter drives the rest through the view callbacks: refreshUser stores the user and
 * decides whether the VIP tab shows, queryactivitymain reveals the activity entry, and needUpdate
 * shows the update dialog. A logout event resets the UI to home and syncs the web cookie returned
 * by the logout call.
 */
package com.veltatec.app_mian;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.just.agentweb.AgentWebConfig;
import com.veltatec.app_mian.bean.DoingBean;
import com.veltatec.app_mian.fragment.DoingFragment;
import com.veltatec.app_mian.mvp.MainContract;
import com.veltatec.app_mian.mvp.MainPresenter;
import com.veltatec.base.BaseMvpActivity;
import com.veltatec.base.bean.AppInfo;
import com.veltatec.base.bean.LoginBean;
import com.veltatec.base.event.LoginEvent;
import com.veltatec.base.manage.UpdateManager;
import com.veltatec.base.mvp.BaseFragment;
import com.veltatec.base.net.NetConfig;
import com.veltatec.base.utils.ARouterUtils;
import com.veltatec.base.utils.ActivityToActivity;
import com.veltatec.base.utils.AliYunUtils;
import com.veltatec.base.utils.ImageUtils;
import com.veltatec.base.utils.PermissionsUtils;
import com.veltatec.base.utils.SPUtils;
import com.veltatec.base.utils.UserInfoUtils;
import com.veltatec.base.widget.dialog.AppDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under this route path so other modules can open the screen by path.
 */
@Route(path = "/app/main/activity")
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View {

    @BindView(R2.id.home_rg)
   RadioGroup mMainTab;
    @BindView(R2.id.rb_home)
    RadioButton mHomeRB;
    @BindView(R2.id.rb_vip)
     RadioButton mVipRB;
    @BindView(R2.id.rb_purchased)
    RadioButton mPurchasedRB;
    @BindView(R2.id.rb_doing)
    RadioButton mDoingRB;
   @BindView(R2.id.doing_img)
    ImageView doingImg;

    /**
     * Instances are fetched by route in onStart; changeFragment uses them only for routes that
     * have no fragment tagged in the FragmentManager yet.
     */
    private BaseFragment homeFragment;
    private BaseFragment vipFragment;
    private BaseFragment purchasedFragment;

    /**
     * Kept as its concrete type so changeFragment can pass it the web URL as arguments before
     * adding it.
     */
    private DoingFragment doingfragment;

    /**
     * Time in ms of the last back press that showed the exit hint; 0 until the first one.
     */
    private long mExitTime;
    /**
     * Every fragment this activity has added; hideFragment hides all of them before a tab is
     * shown.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Page URL of the running activity, from queryactivitymain; read by the doing tab and by the
     * icon click.
     */
    private String webUrl;
    /**
     * Update kind from the last needUpdate call: 1 has no close button and blocks back, 2 is shown
     * at most once a day, 3 can be skipped per version.
     */
    private int type;

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_mian_activity;
    }

    @Override
    protected void initView() {

        // The optional navigateTo extra picks the first tab; anything other than vip or purchased,
        // including no extra, opens home.
        String navigateTo = getIntent().getStringExtra("navigateTo");
        if (navigateTo != null && navigateTo.equals("vip")) {
            changeFragment("/vip/VipFragment");
        } else if (navigateTo != null && navigateTo.equals("purchased")) {
            changeFragment("/purchased/PutchasedFragment");
        } else {
            changeFragment("/home/HomeFragment");
        }

        mMainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Each branch shows the tab's fragment and then reapplies the checked state and
                // icons; an unknown id falls back to home.
                if (checkedId == R.id.rb_home) {
                    changeFragment("/home/HomeFragment");
                    defaultPreset("/home/HomeFragment");
                } else if (checkedId == R.id.rb_vip) {
                    changeFragment("/vip/VipFragment");
                    defaultPreset("/vip/VipFragment");
                } else if (checkedId == R.id.rb_purchased) {
                    changeFragment("/purchased/PutchasedFragment");
                    defaultPreset("/purchased/PutchasedFragment");
                }else if (checkedId == R.id.rb_doing) {
                    changeFragment("/main/DoingFragment");
                    defaultPreset("/main/DoingFragment");
                } else {
                    changeFragment("/home/HomeFragment");
                    defaultPreset("/home/HomeFragment");
                }
            }
        });

        // The VIP tab starts hidden; only refreshUser shows it, and only for qualifying users.
        mVipRB.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mVipRB, View.GONE);


    }

    @Override
    public void refreshUser(LoginBean loginBean) {
        // Any stored user is cleared first, then the fresh login data is saved in its place.
        if (UserInfoUtils.isLogged()) {
            UserInfoUtils.cleanUser();
        }
        // Hidden first so the VIP tab ends up visible only when a check below passes: identity V
        // with role 1, or identity M. Any other identity leaves it hidden.
        mVipRB.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mVipRB, View.GONE);
        UserInfoUtils.saveUser(loginBean, mContext);
        String identity = loginBean.getData().getIdentity();
        if (identity.equals("V")) {
            if (loginBean.getData().getRole() == 1) {
                mVipRB.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mVipRB, View.VISIBLE);
            }
        }

        if(identity.equals("M")){
            mVipRB.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mVipRB, View.VISIBLE);
        }

        // The two checks are independent: a cancelled account is sent to login, and an account
        // that still needs phone authentication has its web cookie cleared and is sent to the
        // binding screen, so one call can open both screens.
        if (loginBean.getData().getIsCancel() == 1) {
            ActivityToActivity.toActivity("/login/LoginActivity");
        }
        if (loginBean.getData().getIsNeedMobileAuth() == 1) {
            UserInfoUtils.outWebCookie();
            ActivityToActivity.toActivity("/login/Phone/BinDingActivity");
        }
    }

    @Override
    public void queryactivitymain(DoingBean bean) {
        // No running activity (no data) leaves the icon and the tab hidden and webUrl unchanged.
        if(bean!=null && bean.getData()!=null){
            webUrl = bean.getData().getWebViewUrl();
            doingImg.setVisibility(View.VISIBLE);
            mDoingRB.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mDoingRB, View.VISIBLE);
            ImageUtils.loadImage(doingImg,bean.getData().getIcon());
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // The update check runs only after storage write permission is granted; a refusal skips
        // it.
        PermissionsUtils.checkPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                presenter.checkUpdate();
            }
        });
        AliYunUtils.initAliYun(this);
        // Fresh instances are fetched on each start, but a route that was already added keeps its
        // existing fragment, which is found by tag.
        homeFragment = (BaseFragment) ARouterUtils.getFragment("/home/HomeFragment");
        vipFragment = (BaseFragment) ARouterUtils.getFragment("/vip/VipFragment");
        purchasedFragment = (BaseFragment) ARouterUtils.getFragment("/purchased/PutchasedFragment");
        doingfragment = (DoingFragment) ARouterUtils.getFragment("/main/DoingFragment");

        presenter.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes only when a user is logged in and a stored user exists; the request carries
        // type 1.
        if (UserInfoUtils.isLogged()) {
            if (UserInfoUtils.getUser() != null) {
                RefreshUserBean refreshUserBean = new RefreshUserBean();
                refreshUserBean.setType(1);
                presenter.refreshUser(refreshUserBean);
            }
        }
    }

    /**
     * 切换fragment
     */
    public void changeFragment(String url) {


        // Hides every added fragment in its own committed transaction before this one shows or
        // adds the target.
        hideFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The route path doubles as the fragment tag, so a tab that was added once is shown again
        // instead of being added a second time.
        Fragment fragment = fm.findFragmentByTag(url);
        if (null != fragment) {
            VdsAgent.onFragmentShow(ft, fragment, ft.show(fragment));
        } else {
            Fragment nextFragment = null;
            if (TextUtils.equals(url, "/home/HomeFragment")) {
                nextFragment = homeFragment;
            }else if (TextUtils.equals(url, "/vip/VipFragment")) {
                nextFragment = vipFragment;
            }else if (TextUtils.equals(url, "/purchased/PutchasedFragment")) {
                nextFragment = purchasedFragment;
            }else if (TextUtils.equals(url, "/main/DoingFragment")) {
                // The activity tab shows the running activity's page that queryactivitymain gave.
                Bundle bundle = new Bundle();
                // Still null when queryactivitymain has not supplied data before this tab is first
                // opened.
                bundle.putString("webViewUrl", webUrl);
                doingfragment.setArguments(bundle);
                nextFragment = doingfragment;
            }else {
                // Any other route, beside the four tabs, falls back to the home instance.
                nextFragment = homeFragment;
            }
            // A null instance is skipped, so nothing new is added to the container.
            if (null != nextFragment) {
                mFragmentList.add(nextFragment);
                VdsAgent.onFragmentTransactionAdd(ft, R.id.fl_context, nextFragment, url,
                        ft.add(R.id.fl_context, nextFragment, url));
            }
        }
        // Keeps the tab bar in step when the call does not come from the tab listener, such as the
        // first tab chosen in initView.
        defaultPreset(url);
        // Committing while allowing state loss applies a switch made after the state is saved
        // instead of throwing, but that switch is not restored with the saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * 隐藏所有已添加的Fragment
     */
    private void hideFragment() {
        // With nothing added yet the loop does not run and an empty transaction is committed.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragmentList) {
            ft.hide(fragment);
        }
        ft.commitAllowingStateLoss();
    }


    /**
     * 登出
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEventPost(LoginEvent.DropOut event) {

        //同步退出接口cookie
        OkHttpClient okHttpClient = new OkHttpClient();
        // The logout request uses its own client; only the cookie headers of the response are
        // used.
        Request request = new Request.Builder()
                .url(NetConfig.Url.getWebBaseUrl() + "/api/user/logout?type=app")
                .get()
                .build();
        Call call = okHttpClient.newCall(request);
        // Runs asynchronously; a failure is only printed and leaves the web cookies unchanged.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Headers are read before close releases the response.
                List<String> cookieList = response.headers().values("Set-Cookie");
                response.close();
                // Only the first Set-Cookie value is synced, for the web base URL; a response
                // without one leaves the web cookies as they are.
                if (!cookieList.isEmpty()) {
                    AgentWebConfig.syncCookie(NetConfig.Url.getWebBaseUrl(), new String(cookieList.get(0).getBytes(), "utf-8"));
                }
            }
        });

        // The UI resets to home right away, without waiting for the logout response. Checking the
        // home button as a tap does runs the tab listener once; changeFragment here would add the
        // home fragment a second time through the listener that RadioGroup.check fires.
        mHomeRB.setChecked(true);
        // The VIP tab stays hidden until a later refreshUser shows it.
        mVipRB.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mVipRB, View.GONE);
    }


    /**
     * Sets the checked tab and all four icons, so exactly one icon shows as selected. Unknown
     * routes are treated as home.
     */
    private void defaultPreset(String url) {
        // RadioGroup.check fires the tab listener only when the checked button actually changes,
        // so calling it from inside that listener does not loop.
        switch (url) {
            case "/home/HomeFragment":
                mMainTab.check(mHomeRB.getId());
                // Icons are drawn above each button's text; only the chosen tab gets its selected
                // icon.
                mHomeRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_home_selected_icon), null, null);
                mVipRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_vip_icon), null, null);
                mPurchasedRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_purchased_icon), null, null);
                mDoingRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_doing_icon), null, null);
                break;
            case "/vip/VipFragment":
                mMainTab.check(mVipRB.getId());
                mHomeRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_home_icon), null, null);
                mVipRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_vip_selected_icon), null, null);
                mPurchasedRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_purchased_icon), null, null);
                mDoingRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_doing_icon), null, null);
                break;
            case "/purchased/PutchasedFragment":
                mMainTab.check(mPurchasedRB.getId());
                mHomeRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_home_icon), null, null);
                mVipRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_vip_icon), null, null);
                mPurchasedRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_purchased_selected_icon), null, null);
                mDoingRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_doing_icon), null, null);
                break;
            case "/main/DoingFragment":
                mMainTab.check(mDoingRB.getId());
                mHomeRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_home_icon), null, null);
                mVipRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_vip_icon), null, null);
                mPurchasedRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_purchased_icon), null, null);
                mDoingRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_doing_selected_icon), null, null);
                break;
            default:
                mMainTab.check(mHomeRB.getId());
                mHomeRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_home_selected_icon), null, null);
                mVipRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_vip_icon), null, null);
                mPurchasedRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_purchased_icon), null, null);
                mDoingRB.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.main_doing_icon), null, null);
                break;
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Quitting takes two back presses within 2000 ms. mExitTime starts at 0, so the first
        // press always shows the hint and records its time; a second press 1500 ms later ends the
        // process, and one 2500 ms later shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast toast = Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);
                mExitTime = System.currentTimeMillis();
            } else {
                // Ends the whole process rather than just finishing this activity.
                System.exit(0);
            }
            // Back is consumed in both branches, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R2.id.doing_img})
    public void OnClick(View view) {
        // Only the activity icon is bound to this handler; with no URL from queryactivitymain a
        // tap does nothing.
        if(view.getId()==R.id.doing_img){
             if(TextUtils.isEmpty(webUrl)){
                 return;
             }else{
                 ActivityToActivity.toWebView(mContext,webUrl);
             }
        }
    }


    /**
     * Set only on the type 1 update dialog: the first back event is consumed so back cannot
     * dismiss it, while repeated back events and other keys pass through.
     */
    private DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode,
                             KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {

                return true;

            } else {

                return false; //默认返回 false
            }

        }
    };



    @Override
    public void needUpdate(final AppInfo appInfo) {
        final AppDialog appDialog = new AppDialog(mContext);
        View v = View.inflate(mContext, R.layout.app_info_update_layout, null);
        appDialog.addDialogView(v);
        // Stored in the field so the button listener reads the type from the latest call.
        type = appInfo.getData().getType();
        if(type==1){
            appDialog.setOnKeyListener(keylistener);
        }

        ImageView close = v.findViewById(R.id.app_info_update_close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                appDialog.dismiss();
            }
        });
        TextView title = v.findViewById(R.id.app_info_update_tv);
        title.setText("向日葵妈妈" + appInfo.getData().getVersion() + "版本");
        TextView msg = v.findViewById(R.id.app_info_update_msg);
        RelativeLayout bottom_rl = v.findViewById(R.id.app_info_update_bottn_rl);
        final TextView next_tv = v.findViewById(R.id.app_info_update_bottn_tv);
        // Dismisses the dialog and records the choice: type 3 remembers this version as skipped,
        // type 2 restarts the one-day reminder window, and type 1 records nothing.
        next_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                appDialog.dismiss();
                if(type==3){
                    SPUtils.put(mContext,"weak_version",appInfo.getData().getVersion());
                }else if(type==2){
                    SPUtils.put(mContext,"forced_version",System.currentTimeMillis());
                }
            }
        });
        // Tapping the bottom area dismisses the dialog and downloads the package from the URL in
        // the update info.
        bottom_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                appDialog.dismiss();
                UpdateManager.getInstance(mContext).download(appInfo.getData().getUrl());
            }
        });
        msg.setText(appInfo.getData().getDescribe());
        // Type 1 hides the close button and always shows the dialog; any type other than 1, 2 or 3
        // shows nothing.
        if (type == 1) {
            close.setVisibility(View.GONE);
            appDialog.show();

        }else if (type == 2) {

            // 0 when no reminder has been stored, so the first type 2 dialog always shows.
            long lastRemindTime = (long) SPUtils.get(mContext, "forced_version", 0L);
            long elapsed = System.currentTimeMillis() - lastRemindTime;

            // 24*60*60*1000 = 86,400,000 ms, one day: a check 11 hours after the last reminder
            // stays silent, while one 25 hours after it shows the dialog again.
            if (elapsed > 24 * 60 * 60 * 1000) {
                // Stored before the dialog shows, so the window starts whether the user defers the
                // update or closes the dialog.
                SPUtils.put(mContext, "forced_version", System.currentTimeMillis());

                appDialog.show();

                next_tv.setText("下次再说");

            }

        } else if(type==3){
            // With nothing stored, 1.0.0 is compared instead; for example, a served version 2.1.0
            // shows the dialog until the user skips it, after which only a different version shows
            // it.
            String weak_version = (String) SPUtils.get(mContext, "weak_version", "1.0.0");
            if(!appInfo.getData().getVersion().equals(weak_version)){
                appDialog.show();
                next_tv.setText("跳过该版本");
            }
        }

    }

    @Override
    protected boolean regEvent() {
        return true;
    }

    /**
     * Request body for the user refresh in onResume; type is the only field it carries.
     */
    class RefreshUserBean {
        private int type;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
