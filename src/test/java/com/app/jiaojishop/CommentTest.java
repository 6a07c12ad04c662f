/*
 * Drives the shop's comment screens against a local test server loaded with sample data.
 * openComments starts the server, logs in, opens the comment list and waits until a given number
 * of comments is bound. item, row and tap turn adapter positions into views: position 0 holds the
 * counts, position 1 the filter tabs, then one row per comment, then the loading footer. The tests
 * check how rows are rendered, how filters and paging reload the list, that a report sticks across
 * a reopen, and that the detail screen lists replies and accepts a new one.
 */
package com.app.jiaojishop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import com.app.jiaojishop.ui.activity.CommentDetailActivity;
import com.app.jiaojishop.ui.activity.ShopCommentActivity;
import com.app.jiaojishop.ui.activity.ShowCommentImageActivity;
import com.app.jiaojishop.view.CommentListView;
import com.app.jiaojishop.view.LoadingMoreFooter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import org.junit.Test;

public class CommentTest extends AppTestCase {
    /**
     * Set by openComments; reportMarksTheComment replaces both after reopening the screen, so
     * later helpers read the new list.
     */
    private ShopCommentActivity screen;
    private CommentListView list;

    /**
     * The adapter holds two items before the comments and the footer after them, so 8 comments
     * give 11 items and this returns 8.
     */
    private int comments() {
        return list.getAdapter().getItemCount() - 3;
    }

    /**
     * The server must be up before login, and login must come before the screen opens. The wait is
     * for an exact count, so a later page or a stale list does not satisfy it.
     */
    private void openComments(JsonObject data, int count) {
        startServer(data);
        login();
        screen = open(ShopCommentActivity.class);
        list = screen.findViewById(R.id.comment_list);
        waitFor(() -> comments() == count);
    }

    /** The view at the list's position (0 count header, 1 filter tabs, then comments, then the footer). */
    private static View item(RecyclerView list, int position) {
        // A RecyclerView only creates holders near what it shows, so the list is scrolled first
        // and the wait covers the layout pass that binds the holder.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View row(int comment) {
        // Skips the two leading items, so comment 0 sits at adapter position 2.
        return item(list, comment + 2);
    }

    private void tap(int id) {
        // The filter buttons live in the tab item at position 1, so each tap goes through that
        // holder.
        item(list, 1).findViewById(id).performClick();
    }

    @Test
    public void rowsShowCountsTextAuthorsRepliesPhotosAndTags() throws Exception {
        JsonObject data = sample();
        // Drops the author name from the first reply of the first comment so its fallback label
        // can be checked.
        shop(data).getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonArray("replies").get(0).getAsJsonObject().remove("userName");
        openComments(data, 8);
        waitFor(() -> "3".equals(text(screen, R.id.tv_good_comment_count)));
        assertEquals("3", text(screen, R.id.tv_med_comment_count));
        assertEquals("2", text(screen, R.id.tv_bad_comment_count));
        CircularProgressBar good = screen.findViewById(R.id.pb_comment_good);
        // The good-rating ring is waited on because its progress is set after the counts arrive;
        // the exact value comes from the sample's counts.
        waitFor(() -> good.getProgress() == -37.5f);

        View first = row(0);
        assertEquals("吃货小张", text(first, R.id.comment_user));
        assertEquals(5.0f, ((RatingBar) first.findViewById(R.id.comment_rating_bar)).getRating(), 0);
        // With the reply's userName removed, the reply hint falls back to the same default label
        // that row 3 shows for its author.
        assertEquals("脚急用户:", text(first, R.id.reply_hint));
        assertEquals(2, ((ViewGroup) first.findViewById(R.id.tag_container)).getChildCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.comment_images).getVisibility());
        View reported = row(1);
        assertEquals("太难吃了，***，再也不点了", text(reported, R.id.comment_content));
        assertEquals("已举报", text(reported, R.id.btn_add_report));
        assertFalse(reported.findViewById(R.id.btn_add_report).isEnabled());
        // Comment 2 has three replies: the row inlines two and adds a third child that says one
        // more reply is hidden.
        ViewGroup replies = row(2).findViewById(R.id.comment_reply_stub);
        assertEquals(3, replies.getChildCount());
        assertEquals("老王餐厅(商家):", text(replies.getChildAt(1), R.id.reply_hint));
        assertEquals("查看剩余1条回复", text(replies.getChildAt(2), R.id.tv_ellipsis));

        View nameless = row(3);
        assertEquals("脚急用户", text(nameless, R.id.comment_user));
        assertEquals(View.GONE, nameless.findViewById(R.id.comment_reply_stub).getVisibility());
        // The third thumbnail opens the viewer at zero-based index 2, and the viewer shows it as
        // the third of four images.
        nameless.findViewById(R.id.comment_img3).performClick();
        ShowCommentImageActivity images = follow(screen, ShowCommentImageActivity.class);
        assertEquals(2, images.getIntent().getIntExtra("index", -1));
        assertEquals("3/4", text(images, R.id.tv_index));
    }

    @Test
    public void filtersReloadTheList() throws Exception {
        openComments(sample(), 8);
        // Each filter tap reloads the list from the server, and every expected count is the number
        // of sample comments that match that filter.
        tap(R.id.comment_good);
        waitFor(() -> comments() == 3);
        tap(R.id.commentout);
        waitFor(() -> comments() == 1);
        tap(R.id.comment_all);
        waitFor(() -> comments() == 4);
        tap(R.id.image_only);
        waitFor(() -> comments() == 3);
        // A second tap on image_only turns that filter off again, so the count goes back to the
        // one from before the first tap.
        tap(R.id.image_only);
        waitFor(() -> comments() == 4);
        tap(R.id.comment_bad);
        waitFor(() -> comments() == 1);
        tap(R.id.daodiancomment);
        // A filter that matches nothing leaves zero comment rows and shows the empty view instead.
        waitFor(() -> comments() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void theFooterLoadsTheNextPageUntilAShortOne() throws Exception {
        JsonObject data = sample();
        JsonArray all = shop(data).getAsJsonArray("comments");
        // Seventeen copies of comment 7, each with a new id, bring the sample to 25 comments: 20
        // on the first page and 5 on the next.
        for (int id = 2001; id <= 2017; id++) {
            JsonObject copy = all.get(7).getAsJsonObject().deepCopy();
            copy.addProperty("id", String.valueOf(id));
            all.add(copy);
        }
        openComments(data, 20);
        // With 20 comments, the footer sits at 20 + 2 = 22.
        assertTrue(item(list, 22) instanceof LoadingMoreFooter);
        drag(list, 400, 100);
        // The second page holds only 5 comments, so the footer moves to 25 + 2 = 27 and shows its
        // no-more text.
        waitFor(() -> comments() == 25);
        assertEquals("没有更多了", ((android.widget.TextView) ((ViewGroup) item(list, 27)).getChildAt(0)).getText().toString());
    }

    @Test
    public void reportMarksTheComment() throws Exception {
        openComments(sample(), 8);
        row(0).findViewById(R.id.btn_add_report).performClick();
        waitFor(() -> !row(0).findViewById(R.id.btn_add_report).isEnabled());
        assertEquals("已举报", text(row(0), R.id.btn_add_report));
        // A freshly opened screen still shows the report, so the report state comes back from the
        // server and is not kept only in the old row.
        screen = open(ShopCommentActivity.class);
        list = screen.findViewById(R.id.comment_list);
        waitFor(() -> comments() == 8 && "已举报".equals(text(row(0), R.id.btn_add_report)));
    }

    @Test
    public void detailShowsRepliesAndTakesANewOne() throws Exception {
        openComments(sample(), 8);
        row(2).performClick();
        CommentDetailActivity detail = follow(screen, CommentDetailActivity.class);
        RecyclerView replies = detail.findViewById(R.id.comment_detail_rv);
        // Comment 2's detail holds the comment at position 0 followed by its three replies.
        assertEquals(4, replies.getAdapter().getItemCount());
        assertEquals("老王餐厅(商家)", text(item(replies, 2), R.id.tv_uname));

        click(detail, R.id.bt_reply);
        // An empty reply is refused with a toast, and the item count stays at 4.
        assertEquals("请输入回复内容", toast());
        type(detail, R.id.et_reply, "感谢您的反馈");
        click(detail, R.id.bt_reply);
        // The posted reply is appended as item 4, labelled with the shop's name, and the input is
        // cleared.
        waitFor(() -> replies.getAdapter().getItemCount() == 5);
        assertEquals("感谢您的反馈", text(item(replies, 4), R.id.tv_r_content));
        assertEquals("老王餐厅(商家)", text(item(replies, 4), R.id.tv_uname));
        assertEquals("", text(detail, R.id.et_reply));

        // The list screen is still open behind the detail, so row 0's click starts another detail
        // screen whose first item holds a photo grid.
        row(0).performClick();
        CommentDetailActivity withPhotos = follow(screen, CommentDetailActivity.class);
        RecyclerView grid = item(withPhotos.findViewById(R.id.comment_detail_rv), 0).findViewById(R.id.comment_detail_images);
        item(grid, 1).performClick();
        // The second grid image opens the viewer at index 1.
        assertEquals(1, follow(withPhotos, ShowCommentImageActivity.class).getIntent().getIntExtra("index", -1));
    }
}
