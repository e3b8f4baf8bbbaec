/*
 * Binds ModelClass entries into RecyclerView rows built from a layout id chosen by the caller,
 * filling Pashto, transliteration, English and Urdu text views. The global flags
 * Constant.layoutCheck and Constant.phrasesCheck are read at bind time and decide whether English
 * is recapitalized and whether the urdu view is filled. Taps on the two speaker icons go to a
 * listener registered through setClickListener, with the row position and a tag naming the icon.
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

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AlphabetAdapter extends RecyclerView.Adapter<AlphabetAdapter.MyViewHolder> {

    /**
     * The list is held by reference, so getItemCount and every bind read the owner's current list.
     */
    private ArrayList<ModelClass> dataList;
    private ItemClickListner clickListener;
    public int mlayout;
    Context context;
    /**
     * Holds the row view inflated most recently; each onCreateViewHolder call overwrites it.
     */
    View view;

    public AlphabetAdapter(Context context, ArrayList<ModelClass> dataList, int layout) {
        this.context = context;
        this.dataList = dataList;
        this.mlayout = layout;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (Constant.layoutCheck == 1 || Constant.phrasesCheck == 2) {

            // attachToRoot is false because RecyclerView adds the row to its parent itself.
            view = inflater.inflate(mlayout, parent, false);
        } else {
            view = inflater.inflate(mlayout, parent, false);
        }
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // this method is called when binding the data to the views being created in RecyclerView
        if (Constant.layoutCheck == 1 || Constant.phrasesCheck == 2) {
            // In this mode English goes through capSentences, so "GOOD MORNING" shows as "Good
            // morning", and the urdu view is left unset.
            holder.pashto.setText(dataList.get(position).getPashto());
            holder.transletration.setText(dataList.get(position).getTransletration());
            String senetenceCaps = Constant.capSentences(dataList.get(position).getEnglish());
            holder.english.setText(senetenceCaps);
            holder.urdusen.setText(dataList.get(position).getUrdusen());
        } else {
            holder.pashto.setText(dataList.get(position).getPashto());
            holder.transletration.setText(dataList.get(position).getTransletration());
            holder.english.setText(dataList.get(position).getEnglish());
            holder.urdusen.setText(dataList.get(position).getUrdusen());
            // Only this branch fills the urdu view, so layouts used in this mode must contain
            // R.id.urdu or setText hits a null view.
            holder.urdu.setText(dataList.get(position).getUrdu());

        }
        // Listeners are reattached on every bind, so a recycled holder reports its current
        // position rather than the one it was first bound to.
        holder.speaker_english.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setClickListener is called are ignored.
                if (clickListener != null) {
                    clickListener.onClick(v, position, "speaker_english");
                }
            }
        });
        holder.speaker_urdu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onClick(v, position, "speaker_urdu");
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
         * Each lookup runs once per holder, and any id missing from the inflated layout leaves its
         * field null.
         */
        TextView pashto, transletration, english, urdusen, urdu;
        ImageView speaker_english, speaker_urdu;
        LinearLayout main_layout;

        public MyViewHolder(View itemView) {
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
    // allows clicks events to be caught
    public void setClickListener(ItemClickListner itemClickListener) {
        this.clickListener = itemClickListener;
    }
}
