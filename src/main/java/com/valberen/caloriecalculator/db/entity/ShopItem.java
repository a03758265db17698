package com.valberen.caloriecalculator.db.entity;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * One row of a plan's shopping list. A status of 1 means ticked.
 */
@Table(name = "ShopItem")
public class ShopItem extends Model {

    @Column(name = "planId")
    private long planId;

    @Column(name = "title")
    private String title;

    @Column(name = "status")
    private long status;

    /**
     * ActiveAndroid needs this no-argument constructor.
     */
    public ShopItem() {
    }

    public ShopItem(long planId) {
        this.planId = planId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
