/*
 * Shows saved ImageAiDB records as rows with their time, their result text and the picture stored
 * at the record's path, which Glide loads. The list is held by reference, so its size gives the
 * row count and the caller must notify the adapter after changing it. Each row reports taps and
 * long presses to OnItemClickListener by position, and the caller handles the action.
 */
package com.ai.bd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ai.bd.databinding.ItemImageBinding;
import com.ai.bd.entity.ImageAiDB;
import com.bumptech.glide.Glide;

import java.util.List;

public class ImageHistoryAdapter extends RecyclerView.Adapter<ImageHistoryAdapter.MyViewHolder>{
    private List<ImageAiDB> imageAiDBS;
    private OnItemClickListener onItemClickListener;
    ItemImageBinding itemBinding;
    /**
     * In the shown code, this context is used only as the Glide request owner.
     */
    private Context context;

    public ImageHistoryAdapter(Context context, List<ImageAiDB> list, OnItemClickListener listener) {
        super();
        this.context = context;
        this.imageAiDBS = list;
        this.onItemClickListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemBinding = ItemImageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MyViewHolder(itemBinding);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.binding.tvTime.setText(imageAiDBS.get(position).getTime());
        holder.binding.tvResult.setText(imageAiDBS.get(position).getResult());
        // Glide loads the path off the main thread and sets ivImage when the image is ready; a
        // recycled ImageView drops its earlier pending request, so an old image does not land on a
        // new row.
        Glide.with(context)
                .load(imageAiDBS.get(position).getPath())
                .into(holder.binding.ivImage);
        //处理item点击事件
        holder.binding.llAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the position captured when the row was bound; the listener maps it back to
                // the list.
                onItemClickListener.onItemClicked(position);
            }
        });

        //处理item长按事件
        holder.binding.llAll.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                onItemClickListener.onItemLongClicked(position);
                // True consumes the long press, so the tap listener above does not also run.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return imageAiDBS.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private ItemImageBinding binding;
        public MyViewHolder(ItemImageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The screen implements both methods; each gets the index into the list passed to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClicked(int position);
        void onItemLongClicked(int position);
    }
}
