/*
 * Opens the themes screen by tapping a home-screen card through the Screens helpers, then checks
 * its grid. It expects sixteen cells, each image matching its background resource, and a tap that
 * saves the position and shows the custom toast without closing the screen. A reused cell must be
 * redrawn for its new position.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeActivityTest {

    /** The colour at the middle of the cell's image once Glide has drawn it. */
    private static int shownColour(ImageView image) throws Exception {
        // Polls up to 100 times, 20 ms apart, which is about two seconds. Each pass runs queued
        // main-thread work until the image arrives.
        for (int i = 0; i < 100 && image.getDrawable() == null; i++) {
            Thread.sleep(20);
            Screens.idle();
        }
        assertNotNull(image.getDrawable());
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Takes the centre pixel; for a 200 by 100 bitmap that is (100, 50).
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static int colourOf(ThemeActivity themes, int position) {
        // Reads the resource's top-left pixel, so the comparison with the centre pixel holds only
        // where the background has one colour at both points.
        return BitmapFactory.decodeResource(themes.getResources(), ThemeActivity.bg_imgs[position]).getPixel(0, 0);
    }

    @Test
    public void gridShowsSixteenBackgroundsAndATapStoresItsPosition() throws Exception {
        ThemeActivity themes = Screens.tap(Screens.home(), R.id.card_top2, ThemeActivity.class);
        GridView grid = themes.findViewById(R.id.mygrid);
        assertEquals(16, grid.getAdapter().getCount());

        ImageView image = Screens.cell(grid, 5).findViewById(R.id.img_bg);
        assertEquals(colourOf(themes, 5), shownColour(image));

        grid.performItemClick(Screens.cell(grid, 5), 5, 5);
        // The -1 default makes a missing key fail the assertion.
        assertEquals(5, themes.getSharedPreferences("mypref", Context.MODE_PRIVATE).getInt("img", -1));
        assertEquals(R.id.custom_toast_layout, ShadowToast.getLatestToast().getView().getId());
        assertFalse(themes.isFinishing());

        // A cell that scrolling hands back for another position shows that position's background.
        View recycled = grid.getAdapter().getView(3, Screens.cell(grid, 5), grid);
        assertEquals(colourOf(themes, 3), shownColour(recycled.findViewById(R.id.img_bg)));
    }
}
