/*
 * Binds content rows to an item layout whose id the caller supplies. Each row shows the Pashto
 * text, the transliteration, the English text passed through Constant.capSentences, and the Urdu
 * sentence. A tap on the row's parent_layout is forwarded to the registered ItemClickListnerV with
 * the bound position and the tag "parent_layout". The item count is the size of the list given to
 * the constructor.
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

public class VocabularyAdapter extends RecyclerView.Adapter<VocabularyAdapter.MyViewHolder> {
    private ArrayList<ModelClass> dataList;
    private int mlayout;
    private ItemClickListnerV listner;
    Context context;
    View view;

    VocabularyAdapter(Context context, ArrayList<ModelClass> dataList, int layout) {
        this.context = context;
        // The list is held by reference rather than copied. Binding and getItemCount read whatever
        // it holds, and the activity shows a newly loaded list by creating a new adapter.
        this.dataList = dataList;
        this.mlayout = layout;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false, so the parent's layout params apply while RecyclerView does the
        // attaching itself.
        view = LayoutInflater.from(parent.getContext()).inflate(mlayout, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.pashto.setText(dataList.get(position).getPashto());
        holder.transletration.setText(dataList.get(position).getTransletration());

        String sentence = dataList.get(position).getEnglish();
        sentence = Constant.capSentences(sentence);
        holder.english.setText(sentence);
        holder.urdusen.setText(dataList.get(position).getUrdusen());

        holder.parent_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setOnItemClickListner has been called. The position
                // passed on is the one captured when this row was bound.
                if (listner != null) {
                    listner.onClick(v, position, "parent_layout");
                }
            }
        });


        Log.d("english", "onBindViewHolder: "+holder.urdusen);


    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView pashto, transletration, english, urdu , urdusen;
        ImageView speaker_eng, speaker_urd;
        LinearLayout parent_layout;

        /**
         * Looks each view up once per inflated row, so binding skips repeated findViewById. The
         * supplied layout must contain these ids, otherwise setText in onBindViewHolder throws a
         * NullPointerException.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            pashto = itemView.findViewById(R.id.pashto);
            transletration = itemView.findViewById(R.id.transletration);
            english = itemView.findViewById(R.id.english);
            urdusen = itemView.findViewById(R.id.urduSen);
            parent_layout = itemView.findViewById(R.id.parent_layout);
        }
    }


    void setOnItemClickListner(ItemClickListnerV listner) {
        this.listner = listner;
    }


}
