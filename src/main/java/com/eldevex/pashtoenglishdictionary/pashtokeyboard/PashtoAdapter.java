/*
 * Adapts a list of ModelClass words to rows showing each word and passes row taps to an
 * ItemClickListner with an empty tag. mWordsList is the list shown and mDummyList a full copy made
 * at construction; filterData rebuilds the shown list from that copy by prefix match. Both lists
 * are static, so they are shared by every instance, and constructing a new adapter replaces them.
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

public class PashtoAdapter  extends RecyclerView.Adapter<PashtoAdapter.ViewHolder>  {
    private Context context;
    private ItemClickListner clickListener;
    /**
     * This is the caller's own list, not a copy, so filterData clears and refills the list that
     * was passed in.
     */
    public static ArrayList<ModelClass> mWordsList;
    public static ArrayList<ModelClass> mDummyList;
    public PashtoAdapter(Context context, ArrayList<ModelClass> data){

        this.context=context;
        mWordsList=data;
        mDummyList = new ArrayList<>();
        mDummyList.addAll(mWordsList);

    }

    @NonNull
    @Override
    public PashtoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dictionary,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PashtoAdapter.ViewHolder holder, int position) {
         holder.eng_word.setText(mWordsList.get(position).getWord());
        holder.main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    // The position is the one captured when the row was bound.
                    clickListener.onClick(v, position,"");
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mWordsList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView eng_word,eng_description;
        RelativeLayout main_layout;
        public ViewHolder(View view){
            super(view);
            eng_word=view.findViewById(R.id.eng_word);
            main_layout=view.findViewById(R.id.main_layout);
        }
    }

    public void setClickListener(ItemClickListner clickListener)
    {
        this.clickListener = clickListener;
    }

    /**
     * Refills the shown list with every word from the full copy that starts with the search text,
     * ignoring case, and returns how many matched. An empty search restores all words. Example:
     * "Ab" becomes "ab", so "Abide" matches and "Apple" does not.
     */
    int filterData(String strSearch)
    {
        mWordsList.clear();

        //empty search gives all list
        if (strSearch.length() == 0)
            mWordsList.addAll(mDummyList);
        else
        {
            for (ModelClass data: mDummyList)
            {
                // notice lower casing below
                if (data.getWord().toLowerCase().startsWith(strSearch.toLowerCase())||data.getWord().startsWith(strSearch.toLowerCase()))
                {
                    mWordsList.add(data);
                    notifyDataSetChanged();
                }
            }
        }

        //notify adapter to update with new subset data
        notifyDataSetChanged();

        //return new size of data in the adapter list
        return mWordsList.size();
    }
}
