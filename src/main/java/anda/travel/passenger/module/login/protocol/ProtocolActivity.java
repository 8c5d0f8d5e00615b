/*
 * Shows the user agreement and the privacy agreement in a WebView under two tabs, and records when
 * the user accepts them. onCreate injects dependencies, binds the views, registers this activity
 * as the tab listener and then adds the two tabs. With the support TabLayout, the first tab added
 * is selected automatically, so the user agreement loads without a tap. Each selection uses the
 * remote URL from ProtocolManager when the network is up and that URL is present; otherwise it
 * loads a local path from the string resources. Agreeing stores a flag under "FIRST_INSTALL",
 * closes the screen and posts an event, while disagreeing only shows a toast.
 */
package anda.travel.passenger.module.login.protocol;

import anda.travel.passenger.R;
import anda.travel.passenger.api.ApiUrls;
import anda.travel.passenger.code.RequestCode;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseActivity;
import anda.travel.passenger.util.protocol.ProtocolInfo;
import anda.travel.passenger.util.protocol.ProtocolManager;
import anda.travel.passenger.util.protocol.ProtocolSyncer;
import anda.travel.utils.ApiManager;
import anda.travel.utils.NetworkUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class ProtocolActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {
    /**
     * 启动协议展示页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, ProtocolActivity.class);
        context.startActivity(starter);
    }

    /**
     * Set by Application.getAppComponent().inject(this) in onCreate; this class uses it only to
     * store the agreement flag.
     */
    @javax.inject.Inject
    ApiManager spUtils;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_procotol);
        Application.getAppComponent().inject(this);
        ButterKnife.bind(this);

        // The listener is attached before the tabs are added, so the automatic selection of the
        // first tab already reaches onTabSelected.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.user_protocol)));
        tabLayout.addTab(tabLayout.newTab().setText(getString(R.string.private_protocol)));
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {

        String url;
        // Position 0 is the user agreement, because it is added first in onCreate; any other
        // position is treated as the privacy agreement.
        if (tab.getPosition() == 0) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ProtocolInfo protocolInfo = ProtocolManager.getInstance().getProtocolInfo();
                // Even while online, the bundled page is used when no protocol info has been
                // fetched yet or its user URL is empty.
                if (protocolInfo == null || TextUtils.isEmpty(protocolInfo.getUserProtocolUrl())) {
                    webView.loadUrl(getString(R.string.user_protocol_local_path));
                } else {
                    webView.loadUrl(protocolInfo.getUserProtocolUrl());
                }
            } else {
                // When offline the remote URL is not even looked up.
                webView.loadUrl(getString(R.string.user_protocol_local_path));
            }
        } else {
            if (NetworkUtils.isNetworkAvailable(this)) {
                ProtocolInfo protocolInfo = ProtocolManager.getInstance().getProtocolInfo();
                if (protocolInfo != null && !TextUtils.isEmpty(protocolInfo.getPrivateProtocolUrl())) {
                    url = protocolInfo.getPrivateProtocolUrl();
                } else {
                    // Unlike the user tab, a missing privacy URL starts a new sync from the config
                    // URL, but this selection still loads the local page instead of waiting for
                    // the sync.
                    ProtocolSyncer.getInstance().sync(ApiUrls.getConfigUrl());
                    url = getString(R.string.private_protocol_local_path);
                }
            } else {
                url = getString(R.string.private_protocol_local_path);
            }
            webView.loadUrl(url);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @OnClick({R.id.tv_agree, R.id.tv_disagree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // The flag is written before finish() and before the event with code 101121 is
                // posted; finish() only requests closing, so the post after it still runs.
                spUtils.put("FIRST_INSTALL", true);
                finish();
                org.greenrobot.eventbus.EventBus.getDefault().post(new RequestCode(101121));
                break;
            case R.id.tv_disagree:
                // Disagreeing leaves the screen open; the message asks the user to accept the
                // terms before using the app's service.
                showToast("请同意条款后使用" + getString(R.string.app_name) + "服务");
                break;
        }
    }
}
