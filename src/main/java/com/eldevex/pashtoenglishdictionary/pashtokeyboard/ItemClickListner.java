/*
 * Click callback carrying the view, its position and related text.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.view.View;

public interface ItemClickListner {

    void onClick(View view, int postion, String text);
}
