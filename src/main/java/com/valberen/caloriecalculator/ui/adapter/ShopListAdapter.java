/*
 * Edits the items of one shopping list in place. loadList remembers the list id and loads its
 * items, and addItem appends an unsaved item for that id. Each row saves straight to the database
 * as the user types a title, ticks the checkbox or deletes the row. Rows are recycled, so the
 * watcher and checkbox read their item from a view tag set on each bind, while the delete button's
 * tag holds the position instead.
 */
package com.valberen.caloriecalculator.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.valberen.caloriecalculator.R;
import com.valberen.caloriecalculator.core.FontManager;
import com.valberen.caloriecalculator.db.dao.ShopItemQueries;
import com.valberen.caloriecalculator.db.entity.ShopItem;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter{
    private LayoutInflater inflater;
    private Typeface typeface;
    private List<ShopItem> items = new ArrayList<>();
    private Context context;
    /**
     * The list that addItem attaches new items to; it stays 0 until loadList is first called.
     */
    private long listId;

    @Override
    public Object getItem(int position) {
        return getShopItem(position);
    }

    public ShopListAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        typeface = FontManager.asapTypeface;
        this.context = context;
    }

    /**
     * load items by list
     */
    public void loadList(long listId) {
        this.listId = listId;
        items.clear();
        items.addAll(ShopItemQueries.listShopItems(listId));
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public ShopItem getShopItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so an item whose id is still null has one too. These ids shift
        // when a row above is deleted.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets its text watcher once; a reused row keeps the one it has.
        final boolean newRow = convertView == null;
        if (newRow) {
            convertView = inflater.inflate(R.layout.list_shop_item, parent, false);
        }

        final TextView previewTitle = (TextView) convertView.findViewById(R.id.title_preivew);
        ShopItem shopItem = getShopItem(position);

        //initial display
        previewTitle.setText(shopItem.getTitle());
        // The strike-through flag is OR-ed onto the existing flags, so it is always on; the
        // preview is only visible for checked items.
        previewTitle.setPaintFlags(previewTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);


        final EditText titleEdit = (EditText) convertView.findViewById(R.id.title_edit);
        // The tag, not the captured position, tells the watcher and checkbox which item this row
        // shows now.
        titleEdit.setTag(getShopItem(position));
        // On a reused row this fires the watcher already attached. The new text equals the item's
        // title, so nothing is saved.
        titleEdit.setText(getShopItem(position).getTitle());
        // An empty title gets a gray background; any other title gets a transparent one.
        titleEdit.setBackgroundColor(TextUtils.isEmpty(items.get(position).getTitle())?Color.GRAY:Color.TRANSPARENT);
        titleEdit.setTypeface(typeface);
        if (newRow) titleEdit.addTextChangedListener(new TextWatcher() {
                                             @Override
                                             public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                             }

                                             @Override
                                             public void onTextChanged(CharSequence s, int start, int before, int count) {

                                             }

                                             @Override
                                             public void afterTextChanged(Editable s) {
                                                 try {
                                                     ShopItem shopItem = (ShopItem) titleEdit.getTag();
                                                     // Empty text and unchanged text are ignored. So
                                                     // clearing the field never saves an empty title, and
                                                     // the item keeps its last one.
                                                     if(!TextUtils.isEmpty(s.toString()) &&!s.toString().equals(shopItem.getTitle())) {
                                                         shopItem.setTitle(s.toString());
                                                         shopItem.save();
                                                         previewTitle.setText(s.toString());
                                                     }
                                                 } catch (Exception e) {
                                                     // Any error while saving is printed, and the typed
                                                     // text stays in the field.
                                                     e.printStackTrace();
                                                 }
                                             }
                                         }
        );
        final CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.status);
        checkBox.setTag(getShopItem(position));
        // Checked only when the status is exactly 1; a checked row shows the struck-through
        // preview in place of the editor.
        checkBox.setChecked(getShopItem(position).getStatus() == 1);
        previewTitle.setVisibility(checkBox.isChecked()?View.VISIBLE:View.GONE);
        titleEdit.setVisibility(checkBox.isChecked()?View.GONE:View.VISIBLE);
        checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShopItem item = (ShopItem) titleEdit.getTag();
                // Checked stores status 1 and unchecked stores 0. The item is saved, then the
                // preview and editor swap the same way as in the bind above.
                item.setStatus(checkBox.isChecked() ? 1L : 0L);
                item.save();
                previewTitle.setVisibility(checkBox.isChecked()?View.VISIBLE:View.GONE);
                titleEdit.setVisibility(checkBox.isChecked()?View.GONE:View.VISIBLE);
            }
        });

        final ImageButton deleteButton = (ImageButton) convertView.findViewById(R.id.delete);
        // Unlike the other tags, this one is the position at bind time.
        deleteButton.setTag(position);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    int i = Integer.valueOf(deleteButton.getTag().toString());
                    ShopItem item = items.get(i);
                    // Items with a null id skip delete and are only removed from the in-memory
                    // list.
                    if (item.getId() != null) {
                        item.delete();
                    }
                    items.remove(i);
                    // Redrawing rebinds every visible row, so the remaining delete buttons get
                    // their new positions as tags.
                    notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return convertView;
    }


    /**
     * add new item to list
     */
    public void addItem() {
        // The new item goes at the end and is not saved here. It is saved when its title is
        // changed to non-empty text or its checkbox is clicked.
        items.add(new ShopItem(listId));
        this.notifyDataSetChanged();
    }
}
