/*
 * Base RecyclerView adapter in which every row inflates the same layoutId and the subclass fills
 * it in convert by position. The row count is read from the held list on every call, so that list
 * is the live data source for the adapter.
 */
package com.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器基类：每行用 layoutId 布局，由 convert 填充
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<T> datas;
    private final int layoutId;

    public BaseRecyclerAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        convert(holder, position);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public abstract void convert(BaseViewHolder holder, int position);
}
