/*
 * Feeds an image grid from an array of drawable resource ids. Each position maps to one id, and
 * getView binds that id into a recycled or freshly inflated cell through Glide.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Resource ids, one per cell. getCount is the array's length, and getItem returns the id boxed
     * as an Integer.
     */
    private int []imgs;

    public GridAdapter(Context context,int []imgs) {
        this.context=context;
        this.imgs=imgs;

    }

    @Override
    public int getCount() {
        return imgs.length;
    }

    @Override
    public Object getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A new cell is inflated only when none is passed back in; either way the image of this
        // position is bound.
        if(convertView==null)
        {
            convertView=layoutInflater.inflate(R.layout.gridxml,null);
        }
        ImageView imageView=convertView.findViewById(R.id.img_bg);
        // Glide decodes the resource id as a bitmap at a requested 600 by 400 pixels and loads it
        // into the cell's image view.
        Glide.with(context)
                .asBitmap()
                .load(imgs[position])
                .override(600,400)
                .into(imageView);

        return convertView;
    }
}
