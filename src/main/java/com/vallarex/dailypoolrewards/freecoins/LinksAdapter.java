/*
 * Shows a list of ContentItem entries as RecyclerView rows, each with a type label, an amount and
 * a button. Tapping a row's button copies that item's code to the clipboard, marks the item
 * "COPED" and shows a confirmation dialog. Closing the dialog may show an ad. Each item's selected
 * string is both the button label and the state that lets a recycled row look the same again after
 * rebinding. Every path reads the static MainActivity.mainActivity, so it must be set before rows
 * are bound.
 */
package com.vallarex.dailypoolrewards.freecoins;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.vallarex.dailypoolrewards.freecoins.models.ContentItem;
import com.unity3d.ads.UnityAds;

import java.util.List;

public class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.ViewHolder> {

    /**
     * The list passed to the constructor is held as is, and row positions index straight into it.
     */
    List<ContentItem> items;

    public LinksAdapter(List<ContentItem> items) {
        this.items = items;
    }

    @Override
    public LinksAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Passing the parent with attachToRoot false applies the row's layout params without
        // attaching it, since RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.links_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LinksAdapter.ViewHolder holder, final int position) {

        // The listener uses the position captured when the row was bound, so it reads whichever
        // item sat at that index then.
        holder.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                items.get(position).setSelected("YES");

                ClipboardManager myClipboard = (ClipboardManager) MainActivity.mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData myClip = ClipData.newPlainText("Link", items.get(position).getCode());

                myClipboard.setPrimaryClip(myClip);

                // The button is restyled right away, and storing "COPED" on the item lets
                // onBindViewHolder rebuild this look when the row is rebound.
                holder.clickable.setBackgroundColor(MainActivity.mainActivity.getResources().getColor(R.color.suces));
                holder.clickable.setText("COPED");
                items.get(position).setSelected("COPED");

                AlertDialog diaBox = new AlertDialog.Builder(MainActivity.mainActivity)
                        .create();
                diaBox.setTitle("COPIED");
                diaBox.setMessage("Link is copied ! Now just go to browser and paste it there to get rewards.");
                diaBox.setButton(DialogInterface.BUTTON_NEUTRAL, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                arg0.dismiss();

                                // A Unity ad takes priority. Otherwise the interstitial is shown
                                // only when the counter is even; the counter is incremented
                                // either way, so it shows on every other tap.
                                if(UnityAds.isReady()){
                                    // When the Unity ad is shown the counter is not advanced, so
                                    // the even/odd alternation resumes from the same value on a
                                    // later tap.
                                    UnityAds.show(MainActivity.mainActivity);
                                }else if(MainActivity.interstitialCount % 2 == 0){
                                    MainActivity.showInterstitial();
                                    MainActivity.interstitialCount++;
                                }else{
                                    MainActivity.interstitialCount++;
                                }
                            }
                        });

                 diaBox.show();

            }
        });

        holder.type.setText(items.get(position).getType());
        holder.value.setText(items.get(position).getAmount());

        // A recycled holder may still carry the success color from another row, so the color is
        // reset first and the switch restores it only for copied items.
        holder.clickable.setBackgroundColor(MainActivity.mainActivity.getResources().getColor(R.color.colorPrimary));
        // getSelected must not return null, because a switch on a null String throws
        // NullPointerException.
        holder.clickable.setText(items.get(position).getSelected());

        switch (items.get(position).getSelected()) {
            case "COPED":
                holder.clickable.setBackgroundColor(MainActivity.mainActivity.getResources().getColor(R.color.suces));
                break;
        }

    }

    /**
     * Treats the argument as a package name. The result is true when PackageManager finds that
     * package and false when it throws NameNotFoundException.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = MainActivity.mainActivity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the row's button and two text views once per inflated row, so binding does not
     * search the view tree again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public Button clickable;
        public TextView type, value;

        public ViewHolder(View itemView) {
            super(itemView);

            clickable = itemView.findViewById(R.id.btnApply);
            type = itemView.findViewById(R.id.code2);
            value = itemView.findViewById(R.id.value2);
        }
    }
}
