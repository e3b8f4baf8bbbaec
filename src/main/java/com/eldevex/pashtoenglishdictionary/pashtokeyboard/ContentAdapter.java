/*
 * Shows the word of each ModelClass entry as one row of the dictionary layout and passes a tap on
 * a row to a registered ItemClickListner, with the row position and an empty tag. The list given
 * to the constructor is kept by reference in a static field and copied once into a second static
 * list. Every instance therefore shares both lists, and each new adapter replaces them.
 */
package com.eldevex.pashtoenglishdictionary.pashtokeyboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ContentAdapter extends RecyclerView.Adapter<ContentAdapter.ViewHolder>  {

    /**
     * mDummyList is a snapshot taken when the adapter is built. Later edits to the caller's list
     * reach mWordsList and getItemCount, but not the snapshot.
     */
    public static ArrayList<ModelClass> mWordsList,mDummyList;
    private Context context;

    public ContentAdapter(Context mContext,ArrayList<ModelClass> wordsList){
        context = mContext;
        mWordsList=wordsList;
        mDummyList=new ArrayList<>();
        mDummyList.addAll(mWordsList);
    }

    private ItemClickListner clickListener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.dictionary,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.eng_word.setText(mWordsList.get(position).getWord());
        holder.main_layout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set, a tap does nothing. The position passed is the one
                        // captured when this row was bound.
                        if(clickListener!=null){
                            clickListener.onClick(view,position,"");
                        }
                    }
                }
        );
    }

    @Override
    public int getItemCount() {
        return mWordsList.size();
    }

    public void setClickListener(ItemClickListner listener){
        clickListener=listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView eng_word;
        RelativeLayout main_layout;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            eng_word = itemView.findViewById(R.id.eng_word);
            main_layout = itemView.findViewById(R.id.main_layout);
        }
    }

}
