/*
 * Backs a list of amount strings and builds each row in code as a RelativeLayout with a
 * single-line label and a square icon pinned to the right. Rows are recycled through an ItemHolder
 * stored as the view's tag. The icon's background marks the selected row: "img_amount_press.png"
 * for selectedIndex and "img_amount_nor.png" for the rest, both loaded through DrawableLoader.
 */
package com.zentero.qcoinpay;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class AmountAdapter extends BaseAdapter {
    private DrawableLoader imageCache;
    private Activity activity;
    private String[] items;
    /**
     * Starts at 0, so the first row shows as selected until setSelected is called.
     */
    private int selectedIndex;

    public AmountAdapter(Activity context, String[] itemList) {
        this.activity = context;
        this.items = itemList;
        this.imageCache = DrawableLoader.getInstance(this.activity);
    }

    public final void setSelected(int position) {
        this.selectedIndex = position;
        // Rebinding the visible rows is what moves the pressed icon to the new position.
        this.notifyDataSetChanged();
    }

    public final int getCount() {
        // A null array gives an empty list; getItem and getView index items directly, so positions
        // must stay below getCount.
        return items == null ? 0 : this.items.length;
    }

    public final Object getItem(int position) {
        return this.items[position];
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup group) {
        View view;
        ItemHolder itemHolder;

        if (convertView == null) {
            RelativeLayout layout = new RelativeLayout(this.activity);
            int padding = DensityUtil.dip2px(this.activity, 10.0F);
            layout.setPadding(padding, padding, padding, padding);

            // The icon is square at 18.5 passed through dip2px, and the label's right margin uses
            // the same size so the text stops before the icon.
            int iconSize = DensityUtil.dip2px(this.activity, 18.5F);

            TextView balanceText = new TextView(this.activity);
            balanceText.setTextColor(-13421773);
            balanceText.setSingleLine();
            balanceText.setTextSize(14.0F);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = iconSize;
            // -1 is RelativeLayout.TRUE.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            layout.addView(balanceText, layoutParams);

            ImageView iconImage = new ImageView(this.activity);
            iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
            RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            iconLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            iconLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
            layout.addView(iconImage, iconLayoutParams);

            itemHolder = new ItemHolder(this, (byte) 0);

            itemHolder.label = balanceText;
            itemHolder.icon = iconImage;
            layout.setTag(itemHolder);
            view = layout;
        } else {
            view = convertView;
            // convertView must be a row built by this adapter, because its tag is cast to
            // ItemHolder.
            itemHolder = (ItemHolder)view.getTag();
        }

        if (position == this.selectedIndex) {
            this.imageCache.setBackground((View) itemHolder.icon, "img_amount_press.png");
        } else {
            this.imageCache.setBackground((View) itemHolder.icon, "img_amount_nor.png");
        }
        itemHolder.label.setText(this.items[position]);
        return view;
    }
}
