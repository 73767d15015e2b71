/*
 * Holds one owed item's fields as strings, set once in the constructor. Quantity, cost, discount
 * and amount due are text, so any total or comparison must parse them first, and nothing here
 * checks that they are numbers or agree with one another.
 */
package com.seltaro.fitness.model;

/**
 * One item that the member owes for.
 */
public class PayAllItems {
    private final String item;
    private final String imageURL;
    private final String packageId;
    private final String description;
    private final String quantity;
    private final String cost;
    private final String discountTotal;
    private final String amountDueToday;

    /**
     * Eight String parameters, read in this order. A caller that swaps cost, discountTotal and
     * amountDueToday still compiles but shows the wrong amounts.
     */
    public PayAllItems(String item, String imageURL, String packageId, String description, String quantity, String cost, String discountTotal, String amountDueToday) {
        this.item = item;
        this.imageURL = imageURL;
        this.packageId = packageId;
        this.description = description;
        this.quantity = quantity;
        this.cost = cost;
        this.discountTotal = discountTotal;
        this.amountDueToday = amountDueToday;
    }

    /**
     * The package id is the value callers can use to tell one owed item from another. Description
     * and amounts are only display text.
     */
    public String getPackageId() {
        return packageId;
    }

    public String getDescription() {
        return description;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getCost() {
        return cost;
    }

    public String getDiscountTotal() {
        return discountTotal;
    }

    public String getAmountDueToday() {
        return amountDueToday;
    }
}
