package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    @Test
    public void gridShowsSixteenBackgroundsAndATapStoresItsPosition() throws Exception {
        ThemeActivity themes = Screens.tap(Screens.home(), R.id.card_top2, ThemeActivity.class);
        GridView grid = themes.findViewById(R.id.mygrid);
        assertEquals(16, grid.getAdapter().getCount());

        ImageView image = Screens.cell(grid, 5).findViewById(R.id.img_bg);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertNotNull(image.getDrawable());

        grid.performItemClick(Screens.cell(grid, 5), 5, 5);
        assertEquals(5, themes.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("img", -1));
        assertEquals(R.id.custom_toast_layout, ShadowToast.getLatestToast().getView().getId());
        assertFalse(themes.isFinishing());
    }
}
