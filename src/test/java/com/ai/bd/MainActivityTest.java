package com.ai.bd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.ai.bd.fragment.IndexFragment;
import com.ai.bd.fragment.TextAiFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsOnImageTabAndMenuSwitchesToTextTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(current(activity) instanceof IndexFragment);
        assertTrue(activity.binding.menu.tvImage.isSelected());

        activity.binding.menu.tvText.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(current(activity) instanceof TextAiFragment);
        assertEquals(true, activity.binding.menu.tvText.isSelected());
    }

    private static Fragment current(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contener);
    }
}
