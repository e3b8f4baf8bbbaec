/*
 * Shows ModelClass entries in a row layout chosen by the caller. Each row fills four text views
 * from the item's Pashto, transliteration, English and Urdu-sentence getters. A tap on either
 * speaker icon goes to the registered ItemClickListner with the bound position and the tag
 * "speaker_english" or "speaker_urdu", so one listener tells the buttons apart by the tag. The
 * list is kept by reference, not copied.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DetailsAdapter extends RecyclerView.Adapter<DetailsAdapter.MyViewHolder> {

    private ArrayList<ModelClass> dataList;
    private ItemClickListner clickListener;
    Context context;
    /**
     * The layout resource inflated for every row, whatever the view type. It must contain each
     * view id that onBindViewHolder uses.
     */
    public int mlayout;

    public DetailsAdapter(Context mContext, ArrayList<ModelClass> listdata, int layout){
        context = mContext;
        dataList = listdata;
        mlayout = layout;
    }
    /**
     * Holds only the most recently inflated row; each onCreateViewHolder call overwrites it.
     */
    View view;
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        view = inflater.inflate(mlayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final @NonNull MyViewHolder holder, final int position) {

        holder.pashto.setText(dataList.get(position).getPashto());
        holder.transletration.setText(dataList.get(position).getTransletration());
        holder.english.setText(dataList.get(position).getEnglish());
        holder.urdusen.setText(dataList.get(position).getUrdusen());

        holder.speaker_english.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clickListener!=null){
                            // The position is the one captured when this row was bound. A null
                            // listener makes the tap do nothing.
                            clickListener.onClick(view, position, "speaker_english");
                        }
                    }
                }
        );

        holder.speaker_urdu.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(clickListener!=null){
                            clickListener.onClick(view, position, "speaker_urdu");
                        }
                    }
                }
        );
        // Logs the urdu TextView object, not its text. That view is looked up but never filled
        // here.
        Log.d("english", "onBindViewHolder: " + holder.urdu);

    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setClickListener(ItemClickListner listener){
        clickListener=listener;
    }
    /**
     * findViewById returns null for an id missing from the layout. urdu and main_layout are not
     * used when binding, so a layout may omit them. The views that get text or listeners cannot be
     * omitted without a NullPointerException.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView pashto, transletration, english, urdusen, urdu;
        ImageView speaker_english, speaker_urdu;
        LinearLayout main_layout;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            pashto = itemView.findViewById(R.id.pashto);
            transletration = itemView.findViewById(R.id.transletration);
            english = itemView.findViewById(R.id.english);
            urdusen = itemView.findViewById(R.id.urduSen);
            urdu = itemView.findViewById(R.id.urdu);
            speaker_english = itemView.findViewById(R.id.speaker_english);
            speaker_urdu = itemView.findViewById(R.id.speaker_urdu);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }
}
