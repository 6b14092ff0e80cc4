/*
 * Compound tile that inflates view_hehua into itself and binds its two stacked images and label in
 * onFinishInflate. Android calls onFinishInflate only after XML inflation, and setItemType relies
 * on those views being bound. setItemType turns a HomeItem type code into an ItemType and picks
 * matching images and text. The bottom image's measured size is used as the tile's valid area.
 */
package com.weldeza.app.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldeza.app.R;
import com.weldeza.app.home.HomeItem;
import com.weldeza.app.home.ItemType;
import com.weldeza.app.util.FormatUtils;

public class HehuaView extends LinearLayout {
    private RelativeLayout container;
    private ImageView bottomImage;
    private ImageView topImage;
    private TextView textView;

    public HehuaView(Context context) {
        // Every constructor ends in the three-argument one, so the layout is inflated exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public HehuaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HehuaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the layout's children directly to this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_hehua, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        container = findViewById(R.id.hehua_container);
        bottomImage = findViewById(R.id.hehua_bottom);
        topImage = findViewById(R.id.hehua_top);
        textView = findViewById(R.id.hehua_text);
    }

    /**
     * Holds the last type chosen by setItemType and stays null until then. An unknown code leaves
     * both this field and the views unchanged.
     */
    private ItemType itemType;

    public void setItemType(HomeItem homeItem) {
        // Codes 0 to 3 map to BOMB_ITEM, LUCK_NEXT, EARN_MONEY and POWER. Only codes 2 and 3 show
        // the item's money value: code 2 shows it as a plain number, code 3 formats it through
        // FormatUtils.
        switch (homeItem.getType()) {
            case 0: {
                itemType = ItemType.BOMB_ITEM;
                bottomImage.setBackgroundResource(R.drawable.red);
                topImage.setBackgroundResource(R.drawable.pong);
                textView.setText("爆炸");
                break;
            }
            case 1: {
                itemType = ItemType.LUCK_NEXT;
                bottomImage.setBackgroundResource(R.drawable.yellow);
                topImage.setBackgroundResource(R.drawable.pig);
                textView.setText("好运");
                break;
            }
            case 2: {
                itemType = ItemType.EARN_MONEY;
                bottomImage.setBackgroundResource(R.drawable.green_hehua);
                topImage.setBackgroundResource(R.drawable.money);
                textView.setText(homeItem.getMoney() + "元");
                break;
            }
            case 3: {
                itemType = ItemType.POWER;
                bottomImage.setBackgroundResource(R.drawable.green_deep);
                topImage.setBackgroundResource(R.drawable.power_water);
                textView.setText(FormatUtils.formatNumber(homeItem.getMoney()) + "克");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * 有效区域宽度
     */
    public int getValidDistrictWidth() {
        // The measured width and height are 0 until the view has been laid out, so read them only
        // after layout.
        return bottomImage.getMeasuredWidth();
    }

    /**
     * 有效区域高度
     */
    public int getValidDistrictHeight() {
        return bottomImage.getMeasuredHeight();
    }

    /**
     * 有效区域
     */
    private Rect validRect = null;

    public Rect getValidRect() {
        return validRect;
    }

    /**
     * 碰撞位置
     */
    public enum HitPosition {
        LEFT,
        RIGHT,
        NULL
    }
}
