/*
 * Shows one message in full: its title, push time and HTML-rendered content, all read from the
 * fragment's arguments. onAttach builds the Dagger component and injects the presenter, and
 * onCreateView inflates the layout and fills the views once. onResume and onPause then subscribe
 * and unsubscribe the presenter.
 */
package anda.travel.passenger.module.menu.message.messagedetail;

import anda.travel.passenger.R;
import anda.travel.passenger.common.Application;
import anda.travel.passenger.common.BaseFragment;
import anda.travel.passenger.data.entity.ActivityCenterEntity;
import anda.travel.utils.DateUtils;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.sql.Date;

/**
 * 通知详情
 */
public class MessageDetailFragment extends BaseFragment implements MessageDetailContract.ViewContract {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    @javax.inject.Inject
    MessageDetailPresenter presenter;

    public MessageDetailFragment() {
    }

    /**
     * Use this factory rather than the bare constructor, because onCreateView reads the entity
     * from these arguments and getArguments would otherwise be null.
     */
    public static MessageDetailFragment newInstance(ActivityCenterEntity entity) {
        Bundle args = new Bundle();
        args.putSerializable("KEY_PASSENGER_ENTITY", entity);
        MessageDetailFragment fragment = new MessageDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = layoutInflater.inflate(R.layout.fragment_message_detail, viewGroup, false);
        ActivityCenterEntity entity = (ActivityCenterEntity) getArguments().getSerializable(
                "KEY_PASSENGER_ENTITY");
        // The views must be bound before showMessage runs, since it writes to the bound TextViews.
        ButterKnife.bind(this, rootView);
        showMessage(entity);
        return rootView;
    }

    /**
     * 显示消息
     */
    private void showMessage(ActivityCenterEntity entity) {
        // A null entity leaves every view with its layout text, and a null title or content leaves
        // only that view unchanged; the time is always set when the entity is present.
        if (entity != null) {
            if (entity.getTitle() != null) {
                tvTitle.setText(entity.getTitle());
            }
            tvTime.setText(DateUtils.formatDate(new Date(entity.getPushTime()), "M\u6708d\u65e5 HH:mm"));
            if (entity.getContent() != null) {
                // From API 24 the flag-taking overload is used, because older versions have only
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvContent.setText(Html.fromHtml(entity.getContent(), Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tvContent.setText(Html.fromHtml(entity.getContent()));
                }
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This runs in onAttach so the presenter exists before onResume calls subscribe; the
        // module hands this fragment to the presenter as its view.
        DaggerMessageDetailComponent.builder().setAppComponent(Application.getAppComponent()).setMessageDetailModule(new
                MessageDetailModule(this)).build().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.subscribe();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.unsubscribe();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
