/*
 * Shows the codes list in a RecyclerView, where Header items become one-line text rows and every
 * other ContentItem becomes a row built on LinksAdapter's holder, filled with type, amount and a
 * button. A button press only passes the row's position to the ClickHandler. The caller answers
 * later through updateItem, which rewrites that item and rebinds the row, so the adapter never
 * talks to the server itself.
 */
package com.vallarex.dailypoolrewards.freecoins;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallarex.dailypoolrewards.freecoins.models.ContentItem;
import com.vallarex.dailypoolrewards.freecoins.models.Header;

import java.util.List;

public class MyRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; any value other
     * than HEADER builds a code row.
     */
    private static final int HEADER = 1, CODE = 0;

    /**
     * The caller's list is stored, not copied, so updateItem changes the same ContentItem objects
     * that the caller holds.
     */
    List<ContentItem> list;
    private ClickHandler clickHandler;

    public MyRecyclerAdapter(List<ContentItem> list, ClickHandler clickHandler) {
        this.list = list;
        this.clickHandler = clickHandler;
    }

    @Override
    public int getItemViewType(int position) {
        // The type is decided by runtime class. Header extends ContentItem, so only the instanceof
        // test tells the two apart.
        return list.get(position) instanceof Header ? HEADER : CODE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == HEADER) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The
            // inflated simple_list_item_1 is a TextView, which onBindViewHolder casts itemView to.
            return new RecyclerView.ViewHolder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false)) {
            };
        }
        // A code row has the same views as a link row.
        return new LinksAdapter.ViewHolder(inflater.inflate(R.layout.links_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (list.get(position) instanceof Header) {
            ((TextView) holder.itemView).setText(((Header) list.get(position)).title);
            return;
        }

        LinksAdapter.ViewHolder row = (LinksAdapter.ViewHolder) holder;
        row.type.setText(list.get(position).getType());
        row.value.setText(list.get(position).getAmount());
        // The selected field doubles as the button label.
        row.clickable.setText(list.get(position).getSelected());
        // Each bind replaces the listener, so a recycled button reports the position of the item
        // bound last, not of an earlier one.
        row.clickable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHandler.onMyButtonClicked(position);
            }
        });
    }

    /**
     * Puts the server's answer (TRANSFERRED, USED or FAILED) on the row's button.
     */
    public void updateItem(int position, String message) {
        // The model is changed first; notifyItemChanged then makes RecyclerView bind that position
        // again, and the bind reads the new label. Without the notify, the button keeps its old
        // text until it is rebound for some other reason.
        list.get(position).setSelected(message);
        notifyItemChanged(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
