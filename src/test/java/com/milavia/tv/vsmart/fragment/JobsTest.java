/*
 * Drives the video player, personal, home and topic screens end to end through Robolectric against
 * the server started by AppStart.use. The tests check what each screen shows, which activity it
 * starts with which extras, and what it stores in FSDB. Each test starts signed out with
 * isComeFromComment cleared and ends with closeAll, while the server keeps published comments and
 * follows for the whole JVM. The helpers read views of the current activity a, so a must be set by
 * open, blocks or assignment before v, shown or comments are used.
 */
package com.milavia.tv.vsmart.fragment;

import static com.milavia.tv.vsmart.AppStart.*;
import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.gson.Gson;
import com.milavia.tv.fsdb.FSDB;
import com.milavia.tv.fsnet.entity.FSUserInfoEntity;
import com.milavia.tv.fsnet.entity.VMIS.*;
import com.milavia.tv.fsnet.rest.VMIS;
import com.milavia.tv.fsplayview.FSPlayView;
import com.milavia.tv.fsplayview.control.BaseViewControl.ScreenMode;
import com.milavia.tv.vsmart.R;
import com.milavia.tv.vsmart.activity.*;
import com.milavia.tv.vsmart.login.FSUser;
import com.milavia.tv.vsmart.widget.*;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    private Activity a;

    /**
     * Every test starts against the running server, signed out, with the comment flag cleared,
     * because these values are static and would otherwise leak from earlier tests.
     */
    @Before
    public void setUp() throws Exception {
        use();
        FSUser.getInstance().logout();
        VideoPlayActivity.isComeFromComment = false;
    }

    @After
    public void tearDown() {
        closeAll();
    }

    /**
     * Gson reads leniently, so test JSON can leave names and strings unquoted, as in {mis_vid:v1}.
     */
    private static <T> T json(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }

    private static VMISVideoInfo video(String misVid) {
        return json("{mis_vid:" + misVid + ",title:" + misVid + ",play_url:'http://p/" + misVid + "'}", VMISVideoInfo.class);
    }

    private View v(int id) {
        return a.findViewById(id);
    }

    private List<String> shown() {
        return texts(v(android.R.id.content));
    }

    /**
     * True only if each given text is shown somewhere; order and other texts are ignored.
     */
    private boolean shows(String... texts) {
        return shown().containsAll(Arrays.asList(texts));
    }

    /**
     * Uses VideoPlayActivity.start so that its own intent extras are tested, launches the intent
     * it queued, and waits until the detail answer has hidden the loading view or put an error
     * text in it.
     */
    private void open(String misVid) {
        VideoPlayActivity.start(getApplication(), video(misVid), CommonFragment.FragmentType.HISTORY, null);
        a = launch(VideoPlayActivity.class, started(VideoPlayActivity.class));
        waitFor(() -> v(R.id.data_loading_view).getVisibility() == View.GONE || texts(v(R.id.data_loading_view)).size() > 0);
    }

    /**
     * Read again on each call, so after open it is the newest activity's player; the first child
     * of media_player_view must be a VideoView.
     */
    private ShadowVideoView player() {
        return shadowOf((VideoView) ((ViewGroup) v(R.id.media_player_view)).getChildAt(0));
    }

    /**
     * Fires the completion listener as if playback had reached its end, passing null as the
     * player.
     */
    private void ended() {
        player().getOnCompletionListener().onCompletion(null);
    }

    /**
     * Posted before a step, so that the next assertion on the player state shows whether that step
     * started playback again.
     */
    private static void stopPlaying() {
        EventBus.getDefault().post(new VideoPlayActivity.FinishPlayEvent());
    }

    /**
     * Consumes the next started VideoPlayActivity intent and returns the mis_vid of its video_info
     * extra.
     */
    private static String playing() {
        return ((VMISVideoInfo) started(VideoPlayActivity.class).getSerializableExtra("video_info")).getMis_vid();
    }

    private static String topic() {
        return started(TopicActivity.class).getStringExtra("topic_id");
    }

    /**
     * Header views are skipped so that only comment items count; each item's toString gives the
     * name, a colon and the text.
     */
    private List<String> comments() {
        ListView list = (ListView) v(R.id.comment_list);
        List<String> comments = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            comments.add(list.getAdapter().getItem(i).toString());
        }
        return comments;
    }

    /**
     * The id is u_ plus the name, which is the form the server cuts back to the nick name when a
     * comment is published.
     */
    private static void logIn() {
        FSUser.getInstance().login(json("{user_id:u_Dee,nickName:Dee}", FSUserInfoEntity.class));
    }

    private String submit(String text) {
        ((EditText) v(R.id.input_text)).setText(text);
        // The returned toast may be an older one if this click shows none.
        click(v(R.id.input_submit));
        return ShadowToast.getTextOfLatestToast();
    }

    private ViewGroup blocks(Activity activity, int id) {
        a = activity;
        // The block list is the first child of the first child of the view with the given id. It
        // fills from a server answer, so the wait is needed.
        ViewGroup blocks = (ViewGroup) ((ViewGroup) ((ViewGroup) v(id)).getChildAt(0)).getChildAt(0);
        waitFor(() -> blocks.getChildCount() > 0);
        return blocks;
    }

    @Test
    public void playerStartStopsOthersPlaysAndLoadsDetailRelatedAndComments() {
        // v6 opens first, so that opening v1 must stop its player.
        open("v6");
        ShadowVideoView other = player();
        open("v1");
        assertEquals(ShadowVideoView.STOP, other.getCurrentVideoState());
        assertEquals("http://p/v1", player().getVideoURIString());
        waitFor(() -> comments().equals(Arrays.asList("Ann: I walked there last spring", "Bo: Lovely light"))
                && shows("Old harbour", "# City Walks #", "1520 plays", "2 comments", "Market street"));
        // An intent without a video makes the player finish at once.
        assertTrue(launch(VideoPlayActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void playerMarksComeFromFsdbAndToolbarAndEntityEventToggleThem() {
        // v2 is liked and v1 collected beforehand, so v1 opens with praise off and collect on.
        FSDB.instance().getPersonLikeAPI().addLike("v2");
        FSDB.instance().getMyCollectionAPI().addMyCollection(video("v1"), 2);
        open("v1");
        View praise = v(R.id.tool_praise), collect = v(R.id.tool_collect);
        assertTrue(!praise.isSelected() && collect.isSelected());
        click(collect);
        // Clicking collect on a collected video removes it from FSDB.
        assertNull(FSDB.instance().getMyCollectionAPI().getMyCollection("v1", "v1"));
        EventBus.getDefault().post(new CommonFragment.EntityEvent(""));
        // After the EntityEvent, the like label is shown and v1 has a like in FSDB.
        assertTrue(shows("Like 89") && FSDB.instance().getPersonLikeAPI().getLikeById("v1") != null);
        ((VideoPlayActivity) a).setmCurVideoInfo(video("v2"), 1, true);
        // Switching to v2 reloads both marks from FSDB (liked, not collected), and clicking praise
        // then removes the like.
        assertTrue(praise.isSelected() && !collect.isSelected());
        click(praise);
        assertNull(FSDB.instance().getPersonLikeAPI().getLikeById("v2"));
    }

    @Test
    public void playerDetailFailureShowsWhyAndRetryReloadsAndPlaysAgain() throws Exception {
        open("v0");
        // v0 gives the no-data message and a play count of 0.
        assertTrue(shows("No data. Tap to retry", "0 plays"));
        down();
        open("v1");
        // With nothing listening, the same screen shows the no-network message instead.
        assertTrue(shows("Network unavailable. Tap to retry"));
        use();
        stopPlaying();
        // Child 1 of the loading view is the error text, because the spinner was added first;
        // tapping it shows loading and calls retry.
        click(((ViewGroup) v(R.id.data_loading_view)).getChildAt(1));
        waitFor(() -> shows("Old harbour") && v(R.id.data_loading_view).getVisibility() == View.GONE);
        assertEquals(ShadowVideoView.START, player().getCurrentVideoState());
    }

    @Test
    public void playerSharesTheVideoLinkAndShowsLostNetworkFor8Seconds() {
        open("v1");
        click(v(R.id.share_button));
        click(((ViewGroup) shadowOf(getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0));
        // The share item starts a chooser whose EXTRA_INTENT holds the send intent; its text is
        // the title, a space and the server's share URL.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("v1 " + VMIS.getServer() + "share?mis_vid=v1", send.getStringExtra(Intent.EXTRA_TEXT));
        // No active network plus the connectivity broadcast brings up the wlan hint, and 8 seconds
        // of looper time later it hides.
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        a.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, v(R.id.wlan_hint_layout).getVisibility());
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertEquals(View.GONE, v(R.id.wlan_hint_layout).getVisibility());
    }

    @Test
    public void playerRelatedItemsPlayButNotTheSameOneAndPlayNextEndsWithPlayDone() {
        open("v1");
        RecyclerView list = (RecyclerView) v(R.id.relate_list);
        // Related rows come from the server's relate answer, which starts with v1 and wraps around
        // through its topic.
        waitFor(() -> list.getChildCount() > 1);
        click(list.getChildAt(1).findViewById(R.id.land_container));
        // After the clicked row ends, the row at adapter position 2 plays and is marked selected.
        // The server's play URLs end in the mis_vid plus .mp4.
        ended();
        waitFor(() -> list.findViewHolderForAdapterPosition(2) != null);
        View third = list.findViewHolderForAdapterPosition(2).itemView;
        assertTrue(player().getVideoURIString().endsWith("v3.mp4") && third.isSelected());
        stopPlaying();
        // Clicking the row that is already current does not start it again, so the state stays
        // STOP.
        click(third.findViewById(R.id.land_container));
        assertEquals(ShadowVideoView.STOP, player().getCurrentVideoState());
        ended();
        assertTrue(shows("Play finished"));
        open("v4");
        ListView still = (ListView) v(R.id.comment_list);
        // Waits for the two header views of the comment list; ending v4 then plays v5 and selects
        // adapter row 1.
        waitFor(() -> still.getHeaderViewsCount() == 2);
        ended();
        assertTrue(player().getVideoURIString().endsWith("v5.mp4") && still.getAdapter().getView(1, null, still).isSelected());
    }

    @Test
    public void playerLandscapeIsFullScreenAndBackLeavesItThenTheReplyPopupThenTheScreen() {
        open("v1");
        // After rotating to landscape, the player is in FULL mode and the comment bar is hidden;
        // back then returns to SMALL with the bar shown.
        RuntimeEnvironment.setQualifiers("+land");
        CONTROLLERS.get(0).configurationChange();
        FSPlayView playView = (FSPlayView) v(R.id.media_player_view);
        assertTrue(playView.getCurMode() == ScreenMode.FULL && v(R.id.comment_bottom_layout).getVisibility() == View.GONE);
        a.onBackPressed();
        assertTrue(playView.getCurMode() == ScreenMode.SMALL && v(R.id.comment_bottom_layout).getVisibility() == View.VISIBLE);
        // Tapping the first comment opens a reply popup. Back must close it without finishing, and
        // only a second back finishes.
        waitFor(() -> comments().size() > 0);
        ((ListView) v(R.id.comment_list)).performItemClick(null, 0, 0);
        a.onBackPressed();
        assertFalse(shadowOf(getApplication()).getLatestPopupWindow().isShowing() || a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void playerPublishesAfterLoginForRequest101AndCommentsFromACommentWaitForRelated() {
        VideoPlayActivity.isComeFromComment = true;
        // v0's detail fails and the comment flag stays set; after v5 loads, the flag is cleared.
        open("v0");
        assertTrue(VideoPlayActivity.isComeFromComment);
        open("v5");
        waitFor(() -> !VideoPlayActivity.isComeFromComment);
        click(v(R.id.comment_bottom_layout));
        ((EditText) v(R.id.publish_edit)).setText("Tasty");
        // Signed out, send starts LoginActivity for a result. The test signs in and returns result
        // code 1, after which the comment is published.
        click(v(R.id.publish_send));
        Intent login = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn();
        shadowOf(a).receiveResult(login, 1, null);
        waitFor(() -> shows("1 comments"));
        // The server keeps this comment on v5 for the rest of the JVM.
        assertEquals(Arrays.asList("Dee: Tasty"), comments());
    }

    @Test
    public void playerTagOpensTheTopicWhoseReturnReplaysAndNewIntentPlaysTheNewVideo() {
        open("v1");
        waitFor(() -> shows("# City Walks #"));
        // The tag opens the topic for a result with topic_id 101, and that result replays the
        // stopped video.
        click(v(R.id.info_tag));
        Intent topic = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals("101", topic.getStringExtra("topic_id"));
        stopPlaying();
        shadowOf(a).receiveResult(topic, 1, null);
        assertEquals(ShadowVideoView.START, player().getCurrentVideoState());
        VideoPlayActivity.start(a, video("v9"));
        // A new intent with v9 swaps the video inside the same activity.
        CONTROLLERS.get(0).newIntent(shadowOf(a).getNextStartedActivity());
        assertEquals("http://p/v9", player().getVideoURIString());
        waitFor(() -> shows("Up three places"));
    }

    @Test
    public void personalSignInFillsTheCentreAvatarThenOpensNothingLogoutResetsItAndUnbindClearsItOnce() {
        PersonalFragment f = (PersonalFragment) launch(MainActivity.class, null).getSupportFragmentManager().findFragmentById(R.id.personal_container);
        // Signed out, the avatar starts LoginActivity and the transfer view stays hidden.
        click(f.mLoginIcon);
        started(LoginActivity.class);
        assertEquals(View.GONE, f.transferView.getVisibility());
        click(f.mUserName);
        a = launch(LoginActivity.class, started(LoginActivity.class));
        // A blank name is refused with a toast. A real name signs in, the login screen finishes
        // with result 1, and the fragment shows the name and the transfer view.
        assertEquals("Please enter a name", submit(" "));
        submit("Eve");
        waitFor(() -> f.transferView.getVisibility() == View.VISIBLE);
        assertTrue(a.isFinishing() && shadowOf(a).getResultCode() == 1 && f.mUserName.getText().toString().equals("Eve"));
        click(f.mLoginIcon);
        // Signed in, the avatar starts nothing.
        assertNull(shadowOf(getApplication()).getNextStartedActivity());
        click(f.getView().findViewById(R.id.layout_setting));
        a = launch(PersonSettingActivity.class, started(PersonSettingActivity.class));
        // The first child of the settings screen logs out, which resets the name and hides the
        // transfer view.
        click(((ViewGroup) v(android.R.id.content)).getChildAt(0));
        assertTrue(f.mUserName.getText().toString().equals("Tap to sign in") && f.transferView.getVisibility() == View.GONE);
        View name = f.mUserName;
        // Binds the fragment's views once more so that unbind can be checked: it nulls the fields
        // and removes the click listener, and a second unbind throws.
        Unbinder unbinder = new PersonalFragment$$ViewBinder<PersonalFragment>().bind(Finder.VIEW, f, f.getView());
        unbinder.unbind();
        assertTrue(f.mUserName == null && f.transferView == null && !name.hasOnClickListeners());
        assertThrows(IllegalStateException.class, unbinder::unbind);
    }

    @Test
    public void personalRowsOpenTheirScreensAndStopThePlayingVideo() {
        // v2 is collected and v3 opened, so the watch history holds v3 and the favourite row has a
        // playing video to stop.
        FSDB.instance().getMyCollectionAPI().addMyCollection(video("v2"), 2);
        open("v3");
        View f = launch(MainActivity.class, null).findViewById(R.id.personal_container);
        click(f.findViewById(R.id.layout_favorite));
        assertEquals(ShadowVideoView.STOP, player().getCurrentVideoState());
        a = launch(PersonCollectionActivity.class, started(PersonCollectionActivity.class));
        // video() makes the title equal to the id, so the collection lists [v2].
        assertEquals("[v2]", texts(v(android.R.id.content)).toString());
        click(f.findViewById(R.id.layout_watch_history));
        a = launch(PersonCollectionActivity.class, started(PersonCollectionActivity.class));
        ((ListView) ((ViewGroup) v(android.R.id.content)).getChildAt(0)).performItemClick(null, 0, 0);
        assertEquals("v3", playing());
        click(f.findViewById(R.id.layout_feedback));
        a = launch(FeedbackActivity.class, started(FeedbackActivity.class));
        // Empty feedback is refused with a toast; accepted feedback finishes the screen with a
        // thanks toast.
        assertEquals("Please write your feedback", submit(""));
        submit("Great app");
        waitFor(a::isFinishing);
        assertEquals("Thanks for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeShowsEveryBlockAndItsRowsTitlesRankItemsMoreAndFollowWork() {
        // The server returns one home block per topic, in catalogue order.
        ViewGroup blocks = blocks(launch(MainActivity.class, null), R.id.home_container);
        assertTrue(shows("City Walks", "Night bridges", "# Home Cooking #", "Today's Picks", "More") && !shows("Cooking topic"));
        click(((ViewGroup) blocks.findViewById(R.id.topic_radio_container)).getChildAt(0).findViewById(R.id.land_container));
        assertEquals("v1", playing());
        // Block titles and More open TopicActivity with that block's topic id.
        click(blocks.getChildAt(1).findViewById(R.id.topic_title_container));
        assertEquals("102", topic());
        click(blocks.getChildAt(2).findViewById(R.id.bottom_more_container));
        assertEquals("103", topic());
        RecyclerView rank = (RecyclerView) blocks.findViewById(R.id.topic_land_list);
        click(rank.getChildAt(0).findViewById(R.id.land_container));
        assertEquals("v8", playing());
        // Scrolling binds position 2. Clicking it and then the rank title each start TopicActivity
        // for 104, and the two intents are read in turn.
        rank.scrollToPosition(2);
        waitFor(() -> rank.findViewHolderForAdapterPosition(2) != null);
        click(rank.findViewHolderForAdapterPosition(2).itemView);
        click(blocks.findViewById(R.id.topic_land_title_text));
        assertEquals("104 104", topic() + " " + topic());
        // Follow asks for sign-in first. Once signed in, the follow is sent to the server and the
        // block shows Following.
        click(blocks.findViewById(R.id.add_follow_button));
        started(LoginActivity.class);
        logIn();
        click(blocks.findViewById(R.id.add_follow_button));
        waitFor(() -> texts(blocks.getChildAt(0)).contains("Following"));
    }

    @Test
    public void topicPageShowsItsHeaderFollowsSharesAndBackReturnsResult1() {
        // The topic page's blocks start with its header, which holds the description.
        ViewGroup blocks = blocks(launch(TopicActivity.class, new Intent().putExtra("topic_id", "101")), android.R.id.content);
        assertTrue(texts(blocks.getChildAt(0)).contains("Streets filmed on foot"));
        click(blocks.findViewById(R.id.tv_follow));
        started(LoginActivity.class);
        logIn();
        click(blocks.findViewById(R.id.tv_follow));
        waitFor(() -> texts(blocks.getChildAt(0)).contains("Following"));
        click(blocks.findViewById(R.id.topic_share_bt));
        assertTrue(shadowOf(getApplication()).getLatestPopupWindow().isShowing());
        click(blocks.findViewById(R.id.back));
        // Back finishes the topic page with result code 1.
        assertTrue(a.isFinishing() && shadowOf(a).getResultCode() == 1);
    }

    @Test
    public void topicViewsFollowTheirStyleAndIgnoreAnEmptyOrZeroTopicId() {
        List<Integer> codes = new ArrayList<>();
        IClickListener listener = (view, video, code) -> codes.add(code);
        for (String[] style : new String[][]{{"cp", "[N, D, Following, Back, Share]"}, {"tag", "[# N #, + Follow, Back, Share]"}, {"common", "[+ Follow, Back, Share]"}}) {
            TopicHeaderView header = new TopicHeaderView(new CommonFragment(), getApplication(), listener);
            // Only the tag style is given as not followed, so its header offers + Follow while cp
            // shows Following.
            header.setHeaderData(json("{name:N,desc:D,is_subscribe:" + (style[0].equals("tag") ? 0 : 1) + ",block_style:" + style[0] + "}", Topic.class));
            assertEquals(style[1], texts(header).toString());
            assertTrue(header.findViewById(R.id.topic_title_container).getPaddingLeft() > 0);
        }
        for (String[] style : new String[][]{{"tag_rank", "[# N #, Following]"}, {"common_rank", "[N]"}, {"cp_rank", "[N, Following]"}}) {
            TopicLandView land = new TopicLandView(getApplication(), null, listener);
            land.setLandViewData(json("{topic_id:5,name:N,is_subscribe:1,videos:[],block_style:" + style[0] + "}", VMISRecommendListEntity.class));
            assertEquals(style[1], texts(land).toString());
        }
        // For the empty id and 0, the clicks report nothing and More is hidden. Only id 7 adds
        // codes, one per click: title 11, More 6, land title 12.
        for (String id : new String[]{"", "0", "7"}) {
            TopicCommonView common = new TopicCommonView(null, getApplication(), listener);
            common.setTopicData(json("{topic_id:'" + id + "',name:N,videos:[]}", VMISRecommendListEntity.class), "cp");
            click(common.findViewById(R.id.topic_title_container));
            click(common.findViewById(R.id.bottom_more_container));
            assertEquals(id.equals("7") ? "[N, + Follow, More]" : "[N, + Follow]", texts(common).toString());
            TopicLandView land = new TopicLandView(getApplication(), null, listener);
            land.setLandViewData(json("{topic_id:'" + id + "',name:N,videos:[]}", VMISRecommendListEntity.class));
            click(land.findViewById(R.id.topic_land_title_text));
        }
        assertEquals(Arrays.asList(11, 6, 12), codes);
    }
}
