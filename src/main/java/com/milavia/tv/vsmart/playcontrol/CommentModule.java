/*
 * Drives the comment area of the play screen. It binds the activity's comment list, count label,
 * publish bar and send button, and keeps the shown comments in mComments, the backing list of an
 * ArrayAdapter. show replaces the list from a server entity, and tapping a row opens a reply popup
 * addressed to that comment's nick name. The publish bar and the reply popup both go through
 * publish, which checks for text and login, posts to VMIS for the current video, and on success
 * prepends the new comment, raises the count and closes both inputs. setmCurVideoInfo must be
 * called before any publish.
 */
package com.milavia.tv.vsmart.playcontrol;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.milavia.tv.fsnet.entity.VMIS.VMISCommentEntity;
import com.milavia.tv.fsnet.entity.VMIS.VMISVideoInfo;
import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.fsnet.subscriber.FSSubscriber;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.LoginActivity;
import com.milavia.tv.vsmart.login.FSUser;

import java.util.ArrayList;
import java.util.List;

public class CommentModule {

    private final Activity mActivity;
    private final ListView mListView;
    private final TextView mCommentNumView;
    private final View mPublishLayout;
    private final EditText mPublishEdit;
    /**
     * Shared with mAdapter, so every change to it must be followed by notifyDataSetChanged, as
     * show and publish do.
     */
    private final List<VMISCommentEntity.Comment> mComments = new ArrayList<>();
    private final ArrayAdapter<VMISCommentEntity.Comment> mAdapter;
    private VMISVideoInfo mCurVideoInfo;
    private PopupWindow mReplyPopWindow;
    private boolean mPublishShow;
    private boolean mPlayNext;
    /**
     * The count last shown; a successful publish adds one to it instead of fetching the count
     * again.
     */
    private int mCommentNum;

    public CommentModule(Activity activity) {
        mActivity = activity;
        mListView = (ListView) activity.findViewById(R.id.comment_list);
        mCommentNumView = (TextView) activity.findViewById(R.id.comment_num);
        mPublishLayout = activity.findViewById(R.id.publish_layout);
        mPublishEdit = (EditText) activity.findViewById(R.id.publish_edit);
        mAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, mComments);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header rows, such as the related-video rows VideoRelateModule adds to this same
                // list, shift positions: with 2 headers, position 2 is comment 0.
                int index = position - mListView.getHeaderViewsCount();
                // Taps on headers or footers give an index out of range and are ignored.
                if (index >= 0 && index < mComments.size()) {
                    showReplyPopWindow(mComments.get(index));
                }
            }
        });
        activity.findViewById(R.id.comment_bottom_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPublishCommentModule();
            }
        });
        activity.findViewById(R.id.publish_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishComment();
            }
        });
    }

    public void setmCurVideoInfo(VMISVideoInfo videoInfo) {
        mCurVideoInfo = videoInfo;
    }

    // Coming from a comment scrolls to the comments; a new video, not one that play-next
    // brought, starts at the top.
    public void show(VMISCommentEntity entity, boolean isComeFromComment) {
        mComments.clear();
        if (entity != null && entity.getComments() != null) {
            mComments.addAll(entity.getComments());
        }
        mAdapter.notifyDataSetChanged();
        // When play-next brought the video and it did not come from a comment, the scroll position
        // is left as it was.
        if (isComeFromComment || !mPlayNext) {
            // The first index after the headers puts comment 0 at the top; index 0 puts the first
            // header at the top.
            mListView.setSelection(isComeFromComment ? mListView.getHeaderViewsCount() : 0);
        }
    }

    public void setCommentNumView(int commentNum) {
        mCommentNum = commentNum;
        mCommentNumView.setText(mActivity.getString(R.string.comment_num, commentNum));
    }

    public void setPlayNext(boolean playNext) {
        mPlayNext = playNext;
    }

    public void scrollTo(int location) {
        mListView.setSelection(location);
    }

    public boolean isPublishModuleShow() {
        return mPublishShow;
    }

    public void showPublishCommentModule() {
        mPublishShow = true;
        mPublishLayout.setVisibility(View.VISIBLE);
        mPublishEdit.requestFocus();
    }

    public void hidePublishCommentModule() {
        mPublishShow = false;
        mPublishLayout.setVisibility(View.GONE);
    }

    public void publishComment() {
        // The prefix is empty, so a top-level comment is sent as typed, after trimming.
        publish(mPublishEdit, "");
    }

    public boolean isReplyPopWindowShow() {
        return mReplyPopWindow != null && mReplyPopWindow.isShowing();
    }

    public void hideReplyPopWindow() {
        if (mReplyPopWindow != null) {
            mReplyPopWindow.dismiss();
        }
    }

    private void showReplyPopWindow(VMISCommentEntity.Comment comment) {
        // A nick name N gives the prefix "@N ", which is shown as the hint and prepended to the
        // sent text.
        final String prefix = "@" + comment.getNick_name() + " ";
        View layout = View.inflate(mActivity, R.layout.activity_input, null);
        layout.setBackgroundResource(android.R.color.background_light);
        final EditText replyEdit = (EditText) layout.findViewById(R.id.input_text);
        replyEdit.setHint(prefix);
        Button sendButton = (Button) layout.findViewById(R.id.input_submit);
        sendButton.setText(R.string.send);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish(replyEdit, prefix);
            }
        });
        // The popup is focusable so the edit box can take input; each tap builds a new popup and
        // replaces the reference that hideReplyPopWindow uses.
        mReplyPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mReplyPopWindow.showAtLocation(mListView, Gravity.BOTTOM, 0, 0);
    }

    private void publish(final EditText edit, String prefix) {
        // Trimmed first, so input made only of whitespace counts as empty and shows the toast.
        String text = edit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(mActivity, R.string.comment_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // Login is checked after the text, so empty input never opens the login screen, and the
        // typed text stays in the box.
        if (!FSUser.getInstance().isLogin()) {
            LoginActivity.start(mActivity);
            return;
        }
        // The prefix is added after trimming, so a reply goes out as "@N " followed by the trimmed
        // text.
        VMIS.instance().publishComment(FSUser.getInstance().getUserInfo().getUser_id(), mCurVideoInfo.getMis_vid(), prefix + text,
                new FSSubscriber<VMISCommentEntity.Comment>() {
                    @Override
                    public void onSuccess(VMISCommentEntity.Comment comment) {
                        // Newest first: the returned comment goes to index 0, not to the end.
                        mComments.add(0, comment);
                        mAdapter.notifyDataSetChanged();
                        setCommentNumView(mCommentNum + 1);
                        // Clears the box the text was sent from, then closes both inputs,
                        // whichever one was used.
                        edit.setText("");
                        hidePublishCommentModule();
                        hideReplyPopWindow();
                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                        // Any failure shows the no-network message and leaves the text in place
                        // for another try.
                        Toast.makeText(mActivity, R.string.no_net, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
