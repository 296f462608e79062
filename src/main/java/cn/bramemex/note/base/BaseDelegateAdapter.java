/*
 * Base RecyclerView adapter for vlayout's DelegateAdapter that keeps items in an internal list and
 * hands view type, layout and binding to three abstract hooks. The type from getItemViewType(T,
 * int) is passed to getLayoutId when a holder is created. onBindViewHolder attaches an item-click
 * handler and then calls onBindHolder with the item. Every data method changes the list and then
 * calls notifyDataSetChanged, so each change rebinds all visible rows.
 */
package cn.bramemex.note.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * vlayout 子适配器基类：持有数据列表，子类只需给出布局和绑定逻辑。
 * 也可以不带 LayoutHelper 直接设置给普通 RecyclerView。
 */
public abstract class BaseDelegateAdapter<T> extends DelegateAdapter.Adapter<BaseViewHolder> {
    protected Context mContext;
    /**
     * Owned by the adapter: addData and changeData copy elements into it, so later changes to the
     * caller's list are not seen here, while getDatas hands out this list itself.
     */
    protected List<T> mDatas = new ArrayList<>();
    protected int mViewType;
    protected OnItemClickListener<T> onItemClickListener;
    /**
     * Only stored here; subclasses decide which child views invoke it.
     */
    protected OnChildViewClickLisenter<T> onChildViewClickLisenter;
    /**
     * May be null when the adapter is used with a plain RecyclerView.
     */
    private LayoutHelper mLayoutHelper;

    public BaseDelegateAdapter(Context context, LayoutHelper helper) {
        mContext = context;
        mLayoutHelper = helper;
    }

    public BaseDelegateAdapter(Context context) {
        this(context, null);
    }

    public abstract int getItemViewType(T data, int position);

    public abstract int getLayoutId(int viewType);

    public abstract void onBindHolder(BaseViewHolder holder, T data, int position);

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItemViewType(mDatas.get(position), position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the view itself; parent is still passed
        // so the layout root's LayoutParams are applied.
        View view = LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final T data = mDatas.get(position);
        // A new listener is set on every bind and captures this position's item, so a recycled
        // holder never reports its previous item. The listener field is read at click time, so
        // setting it after binding still takes effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(view, data);
                }
            }
        });
        onBindHolder(holder, data, position);
    }

    /**
     * 追加数据
     */
    public void addData(List<T> datas) {
        // A null list makes addAll throw NullPointerException.
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * 在指定位置插入一条数据
     */
    public void addData(int position, T data) {
        mDatas.add(position, data);
        // position may range from 0 to the current size; any other value throws
        // IndexOutOfBoundsException.
        notifyDataSetChanged();
    }

    /**
     * 替换全部数据
     */
    public void changeData(List<T> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public List<T> getDatas() {
        return mDatas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnChildViewClickLisenter(OnChildViewClickLisenter<T> onChildViewClickLisenter) {
        this.onChildViewClickLisenter = onChildViewClickLisenter;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, T data);
    }

    public interface OnChildViewClickLisenter<T> {
        void onChildViewClick(View view, T data);
    }
}
