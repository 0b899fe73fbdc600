/*
 * Checks the history screen against LitePal rows written before HistoryActivity starts: one image
 * (type 1), one text (type 2) and two speech (type 3) records. Each tab's fragment lists only its
 * own type in rv_history; tapping a row opens HistoryDetailActivity for that record, and a
 * confirmed long press removes the row from both the list and the database.
 */
package com.ai.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.ai.bd.entity.ImageAiDB;
import com.ai.bd.fragment.history.AudioHistoryFragment;
import com.ai.bd.fragment.history.ImageHistoryFragment;
import com.ai.bd.fragment.history.TextHistoryFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private HistoryActivity history;

    @Before
    public void setUp() {
        save(1, "2026-12-01 10:00:00", "熊猫  95%");
        save(2, "2026-12-01 10:01:00", "第一行");
        save(3, "2026-12-01 10:02:00", "你好");
        save(3, "2026-12-01 10:03:00", "再见");
        history = Robolectric.setupActivity(HistoryActivity.class);
    }

    private static void save(int type, String time, String result) {
        ImageAiDB record = new ImageAiDB();
        record.setType(type);
        record.setTime(time);
        record.setResult(result);
        record.setPath("/data/" + type + ".jpg");
        record.save();
    }

    private RecyclerView list(Class<? extends Fragment> type) {
        for (Fragment fragment : history.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                RecyclerView list = fragment.getView().findViewById(R.id.rv_history);
                // Measuring and laying out the list makes RecyclerView bind its rows, so
                // getChildAt returns row views; a 2000 px height leaves room for every record.
                list.measure(0, 0);
                list.layout(0, 0, 320, 2000);
                return list;
            }
        }
        // Fails with the class as message when no fragment of that type is in the manager.
        throw new AssertionError(type);
    }

    private void select(int tab) {
        // false jumps without smooth scrolling, and idling the main looper lets the pager create
        // and attach the selected page before its list is read.
        history.binding.recordVp.setCurrentItem(tab, false);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void eachTabListsItsTypeAndATapOpensTheDetail() throws Exception {
        assertEquals("图像", history.binding.recordTabs.getTabAt(0).getText());
        assertEquals("语音", history.binding.recordTabs.getTabAt(2).getText());
        assertEquals(1, list(ImageHistoryFragment.class).getAdapter().getItemCount());
        assertEquals(1, list(TextHistoryFragment.class).getAdapter().getItemCount());
        select(2);
        assertEquals(2, list(AudioHistoryFragment.class).getAdapter().getItemCount());
        // paging back makes the pages' views again, with each record once
        select(0);
        assertEquals(1, list(ImageHistoryFragment.class).getAdapter().getItemCount());
        select(2);
        assertEquals(2, list(AudioHistoryFragment.class).getAdapter().getItemCount());

        list(TextHistoryFragment.class).getChildAt(0).performClick();
        // Starts the detail activity with the intent the history screen launched for the tapped
        // row.
        HistoryDetailActivity detail = TestSupport.next(history);
        assertEquals("第一行", detail.binding.tvResult.getText().toString());
        assertEquals("2026-12-01 10:01:00", detail.binding.tvTime.getText().toString());
    }

    @Test
    public void longPressAndConfirmDeletesTheRecord() {
        select(2);
        RecyclerView audio = list(AudioHistoryFragment.class);
        // Row 1 is 再见, the later of the two speech records, as the remaining 你好 row confirms;
        // tv_sure is the dialog's confirm button.
        audio.getChildAt(1).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Idles the main looper so any work posted by the confirm runs before the counts are read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, audio.getAdapter().getItemCount());
        assertEquals("你好", LitePal.where("type = 3").find(ImageAiDB.class).get(0).getResult());
        assertEquals(1, LitePal.where("type = 3").find(ImageAiDB.class).size());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
