/*
 * Lists a buyer's orders in a RecyclerView and opens the detail screen for the order that is
 * tapped. setList replaces the list and redraws every row. onCreateViewHolder inflates
 * li_buyer_order_master into a VH__MasterItems, and onBindViewHolder fills that holder from oList
 * at the given position. A tap stores the chosen OrderMaster in the shared vmOrder before
 * Order_Detail opens, which is how the detail screen learns which order to show.
 */
package me.quarero.app.orders.utils;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peasx.app.droidglobal.ui.util.FragmentOpener;

import java.text.DecimalFormat;
import java.util.ArrayList;

import me.quarero.app.R;
import me.quarero.app.orders.ui.Order_Detail;
import me.quarero.lib.utils.models.order.OrderMaster;
import me.quarero.lib.utils.models.xtra.Status;
import me.quarero.lib.utils.models.xtra.StatusCodes.OrderStatus;
import me.quarero.lib.utils.models.xtra.VM_Order;
import me.quarero.lib.utils.uiutils.PicassoSetter;
import me.quarero.lib.utils.xtra.DateSetter;

public class Adpt__Master_Buyer extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    ArrayList<OrderMaster> oList = new ArrayList<>();
    VM_Order vmOrder;

    DateSetter ds = new DateSetter();
    DecimalFormat df2 = new DecimalFormat("0.00");

    VH__MasterItems items;
    LayoutInflater inflater;

    public Adpt__Master_Buyer(Context context, VM_Order vmOrder) {
        this.context = context;
        this.vmOrder = vmOrder;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.li_buyer_order_master, parent, false);
        items = new VH__MasterItems(view);

        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates a VH__MasterItems for every viewType.
        items = (VH__MasterItems) holder;
        items.setData(oList.get(position));

    }

    @Override
    public int getItemCount() {
        return oList.size();
    }


    public void setList(ArrayList<OrderMaster> oList) {
        // The given list is kept by reference, not copied, and notifyDataSetChanged makes every
        // visible row bind again.
        this.oList = oList;
        notifyDataSetChanged();
    }


    class VH__MasterItems extends RecyclerView.ViewHolder {
        View view;
        ImageView img_list_image;
        TextView l_order_summary;
        TextView l_store_name;
        TextView l_order_status;
        TextView l_order_date;

        public VH__MasterItems(@NonNull View itemView) {
            super(itemView);
            this.view = itemView;
            init();
        }

        private void init() {
            img_list_image = view.findViewById(R.id.img_list_image);
            l_order_summary = view.findViewById(R.id.l_order_summary);
            l_store_name = view.findViewById(R.id.l_store_name);
            l_order_status = view.findViewById(R.id.l_order_status);
            l_order_date = view.findViewById(R.id.l_order_date);
        }

        public void setData(final OrderMaster master) {
            l_order_date.setText(ds.getStringDate(master.getPlacedOn()));
            l_order_status.setText(Status.getOrderStatus(master.getStatus()));

            l_store_name.setText(master.getStoreName());

            // This overwrites the status text set above: an accepted order that also has a
            // delivered time shows the delivery date instead of the status name.
            if (master.getDeliveredOn() > 0 && master.getStatus() == OrderStatus.ACCEPTED) {
                l_order_status.setText(ds.getStringDate(master.getDeliveredOn()));
            }
            String itemText;
            // A count below 2, including 0, takes the singular. For a count of 3 with a grand
            // total of 99.5, the label reads "3 Items | Total Amount: 99.50".
            if (master.getItemCount() < 2)
                itemText = master.getItemCount() + " Item ";
            else
                itemText = master.getItemCount() + " Items";

            String itemSummary = " | Total Amount: " + df2.format(master.getGrandTotal());

            l_order_summary.setText(itemText + itemSummary);

            Log.d("STORE_IMAGE", String.valueOf(master.getStoreImage()));
            PicassoSetter.set(context, master.getStoreImage(), R.drawable.imc_logo_android, img_list_image);

            // A new listener replaces the old one on every bind, so a recycled row opens the order
            // it currently shows. master is final so that the anonymous listener can capture it.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vmOrder.getOrderMaster().setValue(master);
                    new FragmentOpener(context).Open(new Order_Detail());
                }
            });


        }


    }
}
