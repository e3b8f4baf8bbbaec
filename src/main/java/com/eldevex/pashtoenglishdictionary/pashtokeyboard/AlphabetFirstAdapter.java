/*
 * Binds ModelClass entries into RecyclerView rows, filling all five text views of each row on
 * every bind. The owner supplies the list and the layout id, then registers a listener with
 * setClickListener. A tap anywhere on a row's main layout reaches that listener with the row
 * position and an empty tag.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AlphabetFirstAdapter extends RecyclerView.Adapter<AlphabetFirstAdapter.MyViewHolder> {

    private ArrayList<ModelClass> dataList;
    private ItemClickListner clickListener;
    public int mlayout;
    Context context;
    View view;

    public AlphabetFirstAdapter(Context context, ArrayList<ModelClass> dataList, int layout) {
        this.context = context;
        this.dataList = dataList;
        this.mlayout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Every row uses the single layout id given to the constructor, which must contain each id
        // that MyViewHolder looks up.
        view = inflater.inflate(mlayout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // this method is called when binding the data to the views being created in RecyclerView
        holder.pashto.setText(dataList.get(position).getPashto());
        holder.transletration.setText(dataList.get(position).getTransletration());
        holder.english.setText(dataList.get(position).getEnglish());
        holder.urdusen.setText(dataList.get(position).getUrdusen());
        holder.urdu.setText(dataList.get(position).getUrdu());

        // The click target is the row's main_layout, so the layout must provide R.id.main_layout;
        // rebinding replaces the listener so it carries the current position.
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The tag is empty because a row here has only one click target.
                    clickListener.onClick(v, position, "");
                }
            }
        });


        Log.d("english", "onBindViewHolder: " + holder.urdu);
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return dataList.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * The lookups run once per holder and are reused on every rebind.
         */
        TextView pashto, transletration, english, urdusen, urdu;
        LinearLayout main_layout;

        public MyViewHolder(View itemView) {
            super(itemView);
            pashto = itemView.findViewById(R.id.pashto);
            transletration = itemView.findViewById(R.id.transletration);
            english = itemView.findViewById(R.id.english);
            urdusen = itemView.findViewById(R.id.urduSen);
            urdu = itemView.findViewById(R.id.urdu);
            main_layout = itemView.findViewById(R.id.main_layout);

        }

    }
    // allows clicks events to be caught
    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
