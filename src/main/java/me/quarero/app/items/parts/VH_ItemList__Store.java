/*
 * Binds one StoreItem into a grid cell showing name, packing, both prices and an image, and on tap
 * publishes the item through VM_Items before opening ItemDetail_forCart. The view lookups run once
 * in the constructor, while setData runs on each bind and re-registers the click listener for the
 * newly bound item.
 */
package me.quarero.app.items.parts;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.text.DecimalFormat;

import me.quarero.app.R;
import me.quarero.app.items.ui.ItemDetail_forCart;
import me.quarero.lib.utils.models.itms.StoreItem;
import me.quarero.lib.utils.models.xtra.VM_Items;
import me.quarero.lib.utils.uiutils.PicassoSetter;

public class VH_ItemList__Store extends RecyclerView.ViewHolder {
    View view;
    Context context;
    VM_Items vmItems;
    TextView l_item_name;
    TextView l_description;
    TextView l_sale_price;
    TextView l_mrp;
    ImageView image;
    /**
     * Formats prices with exactly two decimals, so 12.5 shows as "12.50" and 3 as "3.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public VH_ItemList__Store(@NonNull View iteView) {
        super(iteView);
        view = iteView;
        initView();
    }

    public VH_ItemList__Store setContext(Context context, VM_Items vmItems) {
        this.context = context;
        this.vmItems = vmItems;
        return this;
    }

    public void initView() {
        image = view.findViewById(R.id.image);
        l_item_name = view.findViewById(R.id.l_item_name);
        l_description = view.findViewById(R.id.l_description);
        l_mrp = view.findViewById(R.id.l_mrp);
        l_sale_price = view.findViewById(R.id.l_sale_price);
    }

    public void setData(StoreItem item) {
        l_item_name.setText(item.getItemName());
        // getItemPacking must not be null, since isEmpty is called on it before the text is set.
        l_description.setText(item.getItemPacking().isEmpty() ? "" : item.getItemPacking());
        l_mrp.setText(df.format(item.getMrp()));
        l_sale_price.setText(df.format(item.getSalePrice()));
        PicassoSetter.set(context, item.getImage(), R.drawable.img_item, image);

        // With an MRP of 100 and a sale price of 80, "100.00" is shown struck through; when the
        // two are equal or the MRP is lower, the MRP is hidden.
        if (item.getMrp() > item.getSalePrice()) {
            // recycled holders may have hidden the MRP for a previous item
            l_mrp.setVisibility(View.VISIBLE);
            l_mrp.setPaintFlags(l_mrp.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            l_mrp.setVisibility(View.GONE);
        }

        setAction(item);

    }

    private void setAction(StoreItem item) {
        view.setOnClickListener(view -> {
            // The item is published before the fragment opens because ItemDetail_forCart reads it
            // from VM_Items while building its view.
            vmItems.getStoreItem().setValue(item);
            new FragmentOpener(context).Open(new ItemDetail_forCart());
        });
    }
}
