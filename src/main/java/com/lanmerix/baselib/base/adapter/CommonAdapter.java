/*
 * Reduces the multi-type adapter to a single item layout. The constructor registers one delegate
 * that claims every item, returns layoutId for inflation and forwards binding to the subclass's
 * convert. Subclasses implement convert, plus setListener from MBaseAdapter, and never deal with
 * view types.
 */
package com.lanmerix.baselib.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

public abstract class CommonAdapter<T> extends MBaseAdapter<T>
{
    protected LayoutInflater mInflater;
    private int layoutId;
    public CommonAdapter( List<T> mDatas , Context context, final int layoutId)
    {
        super(mDatas, context);
        mInflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
        add(new ItemViewDelegate<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public void convert( BaseViewHolder holder, T t, int position) {
                CommonAdapter.this.convert(holder,t,position);
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }
        });
    }

    protected abstract void convert(BaseViewHolder vH, T t, int position);

}
