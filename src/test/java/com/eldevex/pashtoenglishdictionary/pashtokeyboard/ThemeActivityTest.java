package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {

    private static View cell(GridView grid, int position) {
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 20000);
        return grid.getChildAt(position - grid.getFirstVisiblePosition());
    }

    private static int storedBackground(Context context) {
        return context.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("img", -1);
    }

    @Test
    public void gridShowsSixteenBackgroundsAndATapStoresItsPosition() throws Exception {
        Constant.themeCheck = 0;
        ThemeActivity themes = Screens.tap(Screens.home(), R.id.card_top2, ThemeActivity.class);
        GridView grid = themes.findViewById(R.id.mygrid);
        assertEquals(16, grid.getAdapter().getCount());

        ImageView image = cell(grid, 5).findViewById(R.id.img_bg);
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertNotNull(image.getDrawable());

        grid.performItemClick(cell(grid, 5), 5, 5);
        assertEquals(5, storedBackground(themes));
        assertEquals(R.id.custom_toast_layout, ShadowToast.getLatestToast().getView().getId());
        assertFalse(themes.isFinishing());
    }
}
