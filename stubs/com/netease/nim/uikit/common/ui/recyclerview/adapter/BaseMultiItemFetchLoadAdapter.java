// Stand-in for the NetEase IM UI kit class
// com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter: the message
// list's adapter. Each message shows through the view holder registered for its attachment class
// (NimUIKit.registerMsgItemViewHolder), or the plain text holder.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderText;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.ItemHolder> {
    private final Context context;
    private final List<IMMessage> data = new ArrayList<>();
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<IMMessage> getData() {
        return data;
    }

    /** Adds the message, or replaces the one with the same uuid; returns its position. */
    public int put(IMMessage message) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getUuid().equals(message.getUuid())) {
                data.set(i, message);
                notifyItemChanged(i);
                return i;
            }
        }
        data.add(message);
        notifyItemInserted(data.size() - 1);
        return data.size() - 1;
    }

    public void setNewData(List<IMMessage> messages) {
        data.clear();
        data.addAll(messages);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = NimUIKit.getMsgItemViewHolder(data.get(position).getAttachment());
        if (type == null) {
            type = MsgViewHolderText.class;
        }
        int index = holderTypes.indexOf(type);
        if (index < 0) {
            holderTypes.add(type);
            index = holderTypes.size() - 1;
        }
        return index;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            MsgViewHolderBase holder = holderTypes.get(viewType)
                    .getConstructor(BaseMultiItemFetchLoadAdapter.class).newInstance(this);
            return new ItemHolder(holder, holder.createView(parent));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + holderTypes.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.msgHolder.bind(data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        final MsgViewHolderBase msgHolder;

        ItemHolder(MsgViewHolderBase msgHolder, android.view.View view) {
            super(view);
            this.msgHolder = msgHolder;
        }
    }
}
