/*
 * Binds each GoodsBean to an item_goods row: it looks up the row's views through the base holder,
 * then fills in the image, name, description and price.
 */
package com.weldeza.app.store.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.BaseRecyclerAdapter;
import com.base.BaseViewHolder;
import com.bumptech.glide.Glide;
import com.weldeza.app.R;
import com.weldeza.app.store.bean.GoodsBean;

import java.util.List;

public class GoodsAdapter extends BaseRecyclerAdapter<GoodsBean> {
    private Context context;
    /**
     * This is the list the activity fills, so items appended there appear once the adapter is
     * notified.
     */
    private List<GoodsBean> goods;

    public GoodsAdapter(Context context, List<GoodsBean> datas, int layoutId) {
        super(context, datas, layoutId);
        this.context = context;
        this.goods = datas;
    }

    @Override
    public void convert(BaseViewHolder holder, int position) {
        final GoodsBean bean = goods.get(position);

        // Views are looked up on every bind. Glide then loads the cover from the bean's URL
        // asynchronously and replaces any earlier load into the same recycled image view.
        ImageView goodsImg = holder.getImageView(R.id.iv_goodsimg);
        TextView goodsName = holder.getTextView(R.id.tv_goodsname);
        TextView goodsContent = holder.getTextView(R.id.tv_goodscontent);
        TextView goodsGold = holder.getTextView(R.id.tv_gold);
        holder.getTextView(R.id.tv_exchange);

        //根据url获取对应的图片
        Glide.with(context).load(bean.getGoods_img()).into(goodsImg);

        goodsName.setText(bean.getGoods_name());
        goodsContent.setText(bean.getGoods_content());
        goodsGold.setText(bean.getGoods_gold());
    }

}
