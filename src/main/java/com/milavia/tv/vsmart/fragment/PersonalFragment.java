/*
 * Shows the personal-center screen: a user name, an avatar, a header image and four entries that
 * open favorites, watch history, settings and feedback. Views are bound with ButterKnife in
 * onCreateView. onActivityCreated then registers the fragment with the FSUser singleton, whose
 * login and logout callbacks refresh the name and images, and onDestroyView unregisters it.
 * Tapping the name or the avatar opens the login screen only while no user is logged in. Each
 * entry starts its activity and then sends a local broadcast. For the app type aphone_v_popular
 * the blur overlay is hidden and shows again only after a header image loads.
 */
package com.milavia.tv.vsmart.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milavia.tv.fscommon.appinfo.FSAppType;
import com.milavia.tv.fsnet.entity.FSUserInfoEntity;
import com.milavia.tv.image.FSImageLoader;
import com.milavia.tv.image.ImageLoaderListener;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.FeedbackActivity;
import com.milavia.tv.vsmart.activity.LoginActivity;
import com.milavia.tv.vsmart.activity.PersonCollectionActivity;
import com.milavia.tv.vsmart.activity.PersonSettingActivity;
import com.milavia.tv.vsmart.login.FSUser;
import com.milavia.tv.vsmart.widget.FsBlurView;

public class PersonalFragment extends Fragment implements FSUser.Login {
    private static final String TAG = "PersonalFragment";
    public Context mContext;
    @BindView(R.id.user_name)
    public TextView mUserName;
    @BindView(R.id.login_icon)
    public ImageView mLoginIcon;
    @BindView(R.id.login_header)
    ImageView mLoginHeader;
    @BindView(R.id.transfer_view)
    FsBlurView transferView;
    private Handler mHandler;

    /**
     * These values are passed to PersonCollectionActivity.start: the favorite entry passes 2 and
     * the watch-history entry passes 1.
     */
    private static final int PERSON_COLLECTION = 2;
    private static final int PERSON_HISTORY = 1;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_center, container, false);
        // The bound fields stay null until this runs, and login, logout and initViews all write to
        // them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mContext = getActivity();
        mHandler = new Handler();
        // Registering here, after onCreateView, means the callbacks find the views already bound;
        // the matching unRegister is in onDestroyView.
        FSUser.getInstance().register(this);
        initViews();
    }

    private void initViews() {
        // TextUtils.equals accepts null, so a null app name leaves the overlay visible.
        if(TextUtils.equals("aphone_v_popular", FSAppType.getName())) {
            transferView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.user_name})
    public void onClickLogin(View v) {
        if (!FSUser.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        }
    }

    @OnClick({R.id.login_icon})
    public void onClickPhoto(View v) {
        if (!FSUser.getInstance().isLogin()) {
            LoginActivity.start(getActivity());
        }
    }

    @OnClick({R.id.layout_favorite, R.id.layout_watch_history, R.id.layout_setting, R.id.layout_feedback})
    public void onPersonItemClick(View v) {
        // A single handler serves four entries and branches on the clicked view's id; any other id
        // falls to default and does nothing.
        switch (v.getId()) {
            case R.id.layout_favorite:
                PersonCollectionActivity.start(getActivity(), PERSON_COLLECTION);
                finishMainPlaying();
                break;
            case R.id.layout_watch_history:
                PersonCollectionActivity.start(getActivity(), PERSON_HISTORY);
                finishMainPlaying();
                break;
            case R.id.layout_feedback:
                FeedbackActivity.start(getActivity());
                finishMainPlaying();
                break;
            case R.id.layout_setting:
                PersonSettingActivity.start(getActivity());
                finishMainPlaying();
                break;
            default:
                break;
        }
    }

    @Override
    public void login(FSUserInfoEntity info) {
        // A null info gets the default icon and header, like a user without an avatar, and the
        // name text is left unchanged.
        if (info != null) {
            if (info.getNickName() != null) {
                mUserName.setText(info.getNickName());
            }
            // Both values must be present: a non-null getUser_icon with an empty getRealIcon still
            // takes the else branch and shows the defaults.
            if (info.getUser_icon() != null && !TextUtils.isEmpty(info.getRealIcon())) {
                FSImageLoader.displayPhoto(mContext, info.getRealIcon(), mLoginIcon);
                // The same URL feeds both the avatar and the header, and the header load also
                // reveals the overlay when it succeeds.
                downloadImage(info.getRealIcon(), mLoginHeader);
            } else {
                mLoginIcon.setImageResource(R.drawable.topic_default_photo);
                mLoginHeader.setImageResource(R.drawable.bg_default_header);
            }
        } else {
            mLoginIcon.setImageResource(R.drawable.topic_default_photo);
            mLoginHeader.setImageResource(R.drawable.bg_default_header);
        }
    }

    @Override
    public void logout() {
        // Logout restores the hint text and the default images, and hides the overlay again for
        // that app type so it matches the default header.
        mUserName.setText(R.string.login_hint);
        mLoginIcon.setImageResource(R.drawable.topic_default_photo);
        mLoginHeader.setImageResource(R.drawable.bg_default_header);
        if(TextUtils.equals("aphone_v_popular", FSAppType.getName())) {
            transferView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, no login or logout callback reaches views that are about to be discarded.
        FSUser.getInstance().unRegister(this);
        if (mHandler != null) {
            // Passing null removes every pending callback and message on this handler.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    private void downloadImage(String url, final ImageView view) {
        // An empty URL returns before loading, leaving the view's image and the overlay unchanged.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        FSImageLoader.display(this, url, view, new ImageLoaderListener() {
            @Override
            public void onSuccess() {
                // Show the blurred overlay only once the header image has loaded
                if(TextUtils.equals("aphone_v_popular", FSAppType.getName())) {
                    transferView.setVisibility(View.VISIBLE);
                }
            }

            // A failed load does nothing, so the overlay keeps its current visibility.
            @Override
            public void onError() {
            }
        });
    }

    // Tells the main screen to stop the currently playing media
    private void finishMainPlaying() {
        // The receiver matches on this action string and on the event_name extra, so both must
        // stay identical on each side; LocalBroadcastManager delivers only inside this app's
        // process.
        Intent intent = new Intent("com.milavia.tv.vsmart.event_notigy");
        intent.putExtra("event_name", "on_media_play_finshed");
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
    }
}
