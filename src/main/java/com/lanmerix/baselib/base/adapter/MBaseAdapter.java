/*
 * RecyclerView adapter that chooses each row's layout and binding through delegates registered
 * with add. For each position, the manager maps the item to a view type. onCreateViewHolder
 * inflates that type's layout, and onBindViewHolder binds the row through the manager and then
 * calls setListener with the same view type and position.
 */
package com.lanmerix.baselib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class MBaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private Context mContext;
    /**
     * The list is kept by reference, and getItemCount reads its size on each call, so changes
     * appear once the adapter is notified.
     */
    private List<T> mDatas;
    private ItemViewDelegateManager<T>  mManager;

    public MBaseAdapter(List<T> datas , Context context){
        super();
        this.mDatas = datas;
        this.mContext = context;
        mManager = new ItemViewDelegateManager<T>();
    }

    public void add(ItemViewDelegate delegate)
    {
        mManager.addDelegate(delegate);
    }


    @Override
    public int getItemViewType(int position) {
        return mManager.getItemViewType(mDatas.get(position),position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       int layoutId = mManager.getItemViewLayoutId(viewType);
       BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(mContext).inflate(layoutId , parent, false));
       return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position)
    {
        mManager.convert(holder,mDatas.get(position),position);
        // The view type is asked for again here so that setListener receives the type this row was
        // laid out with.
        setListener(holder,mManager.getItemViewType(mDatas.get(position),position),position);
    }

    public abstract void setListener(BaseViewHolder holder, int viewType, int position);

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
