/*
 * Lists saved ImageAiDB records in a RecyclerView, with each row showing the record's time and
 * result text. The adapter keeps the caller's list by reference, and that list's size sets the row
 * count, so the caller changes it and then notifies the adapter. Taps and long presses are passed
 * back through OnItemClickListener with the row position, and the screen that owns the list
 * decides what to do.
 */
package com.ai.bd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.bd.databinding.ItemAudioBinding;
import com.ai.bd.entity.ImageAiDB;

import java.util.List;

public class AudioHistoryAdapter extends RecyclerView.Adapter<AudioHistoryAdapter.MyViewHolder>{
    /**
     * This is the same list object the caller passed in, not a copy, so rows show whatever the
     * caller has put in it.
     */
    private List<ImageAiDB> imageAiDBS;
    private OnItemClickListener onItemClickListener;
    /**
     * Holds only the binding from the latest onCreateViewHolder call; each holder keeps its own
     * binding for onBindViewHolder.
     */
    ItemAudioBinding itemBinding;
    private Context context;

    public AudioHistoryAdapter(Context context, List<ImageAiDB> list, OnItemClickListener listener) {
        super();
        this.context = context;
        this.imageAiDBS = list;
        this.onItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        itemBinding = ItemAudioBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.binding.tvTime.setText(imageAiDBS.get(position).getTime());
        holder.binding.tvResult.setText(imageAiDBS.get(position).getResult());

        //处理item点击事件
        holder.binding.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickListener.onItemClicked(position);
            }
        });

        //处理item长按事件
        holder.binding.llAll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClicked(position);
                // Returning true consumes the long press, so no ordinary click fires after it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageAiDBS.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ItemAudioBinding binding;
        public MyViewHolder(ItemAudioBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Both callbacks receive the position that was bound to the row.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
        void onItemLongClicked(int position);
    }
}
