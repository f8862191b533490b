/*
 * Binds store items into cards that show a title, a short description and the first usable image.
 * Each card shows either a struck-through list price beside a discounted price, or a reveal
 * prompt. Tapping a card serializes its model to JSON and opens StoreItemDetail with it. The
 * read-more link shows the short description in a dialog. filterStoreItem swaps in a new list and
 * rebinds every row, which is how filtered results reach the screen.
 */
package com.brinetec.keye5bb63c9.MahendrasStorePackage.Adapters;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.Models.MahendrasStoreModel;
import com.brinetec.keye5bb63c9.MahendrasStorePackage.StoreItemDetail;
import com.brinetec.keye5bb63c9.R;
import com.brinetec.keye5bb63c9.SingleTon.MyGson;
import com.brinetec.keye5bb63c9.Utilities.Utility;

import java.util.List;

public class MahendrasStoreAdapter extends RecyclerView.Adapter<MahendrasStoreAdapter.MahendrasStoreHolder>{
    private List<MahendrasStoreModel> storeItemsList;
    private Activity activity;
    private String imageBaseUrl;
    public MahendrasStoreAdapter(Activity activity, List<MahendrasStoreModel> storeItemsList) {
        this.activity = activity;
        this.storeItemsList = storeItemsList;
        // The base URL is copied once here, so later reassignments of Utility.storeImageBaseUrl do
        // not reach an adapter that already exists.
        imageBaseUrl = Utility.storeImageBaseUrl;
    }


    @Override
    public MahendrasStoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.mahendras_store_child, parent, false);
        return new MahendrasStoreHolder(view);
    }

    @Override
    public void onBindViewHolder(MahendrasStoreHolder holder, int position) {
        final MahendrasStoreModel model = storeItemsList.get(position);
        StringBuilder oldPriceTemp = new StringBuilder().append(activity.getResources().getString(R.string.money_symbol));
        // Item types PMCARD and ADM, in any letter case, hide the old price and show the reveal
        // text centred in place of the special price.
        if (model.getItemType().equalsIgnoreCase("PMCARD") || model.getItemType().equalsIgnoreCase("ADM")) {
            holder.storeSpecialPrice.setText(R.string.view_to_reveal);
            holder.storeSpecialPrice.setGravity(Gravity.CENTER);
            holder.storeOldPrice.setVisibility(View.GONE);
        } else {
            oldPriceTemp.append(" "+model.getPrice());
            int specialPriceTemp;
            // A flat discount wins over a percentage discount; the percentage is only tried when
            // the flat value is not above zero. The int cast drops any fraction, so a flat 49.9 on
            // a price of 500 gives 451.
            if (model.getDiscountFlat() > 0){
                specialPriceTemp = model.getPrice() - (int) model.getDiscountFlat();
            }else if (model.getDiscountPercentage() > 0){
                // Whole-number arithmetic multiplies before dividing, so the discount is
                // truncated. Price 499 at 15 percent gives 7485 / 100 = 74, and a special price of
                // 425.
                specialPriceTemp = model.getPrice() - model.getPrice()*model.getDiscountPercentage()/100;
            }else {
                specialPriceTemp = model.getPrice();
            }

            // Unlike the old price, the special price has no space after the currency symbol.
            String specialPrice = activity.getResources().getString(R.string.money_symbol)+specialPriceTemp;
            holder.storeOldPrice.setText(oldPriceTemp.toString());
            // Visibility, gravity and strike-through are set in both branches, so each bind fully
            // decides how the two price views look.
            holder.storeOldPrice.setVisibility(View.VISIBLE);
            holder.storeSpecialPrice.setText(specialPrice);
            holder.storeSpecialPrice.setGravity(Gravity.TOP | Gravity.START);
            holder.storeOldPrice.setPaintFlags(holder.storeOldPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        holder.storeItemTitle.setText(model.getTitle());
        holder.storeItemDesc.setText(model.getShortDescription());
        // use the first image name in the comma-separated list that looks valid
        String[] imageNames = model.getImage().split(",");
        String finalImage = "";
        for (String image : imageNames){
            // An entry needs more than five characters. For "a.jpg,banner.jpg", "a.jpg" is skipped
            // and the base URL plus "banner.jpg" is used. If no entry qualifies, finalImage stays
            // empty.
            if (image.length() > 5){
                finalImage = imageBaseUrl+image;
                break;
            }
        }
        Glide.with(activity).load(finalImage).placeholder(R.drawable.placeholder).into(holder.storeItemImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, StoreItemDetail.class);
                // The whole model goes across as a JSON string under the "itemDetail" extra, so
                // the receiving screen must parse it back with matching field names.
                String itemModelString = MyGson.myGson().toJson(model);
                i.putExtra("itemDetail", itemModelString);
                activity.startActivity(new Intent(i));
                // The transition override comes right after startActivity, so the new screen
                // slides up while this one holds.
                activity.overridePendingTransition(R.anim.slide_up1, R.anim.hold);
            }
        });

        holder.readMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder;
                builder = new AlertDialog.Builder(activity, R.style.DialogAnimation);
                builder.setTitle("Short Description");
                builder.setMessage(model.getShortDescription());
                builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }

        });
    }

    /**
     * The given list replaces the held reference rather than being copied into it, and every row
     * is rebound.
     */
    public void filterStoreItem(List<MahendrasStoreModel> filterList) {
        this.storeItemsList = filterList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return storeItemsList.size();
    }

    /**
     * Each position is its own view type, so holders are never shared between rows.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    static class MahendrasStoreHolder extends RecyclerView.ViewHolder{
        ImageView storeItemImage;
        TextView storeItemTitle, storeItemDesc, storeOldPrice, storeSpecialPrice, readMore;
        MahendrasStoreHolder(View itemView) {
            super(itemView);
            storeItemImage = itemView.findViewById(R.id.msc_image);
            storeItemTitle = itemView.findViewById(R.id.msc_title);
            storeItemDesc = itemView.findViewById(R.id.msc_desc);
            storeOldPrice = itemView.findViewById(R.id.msc_oldPrice);
            storeSpecialPrice = itemView.findViewById(R.id.msc_specialPrice);
            readMore = itemView.findViewById(R.id.msc_readMore);
        }
    }
}
