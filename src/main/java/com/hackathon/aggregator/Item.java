/*
 * JPA entity for one listed item, holding its name, price, shop and raw size text plus numeric
 * size bounds beside that text. All fields are read and written only through plain getters and
 * setters.
 */
package com.hackathon.aggregator;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;

@Entity
class Item {

    /**
     * No generation strategy is declared, so the id must be set before saving; the tests expect
     * each new item to get the highest stored id plus one.
     */
    @Id
    private Long id;
    private String name;
    private Integer price;
    private String size;
    private String shop;
    /**
     * The lower bound of the size text, paired with maxSize; the tests expect "38-40" to give 38
     * and 40, and an item without a size to leave both null.
     */
    private Integer minSize;
    private Integer maxSize;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getPrice() {
        return price;
    }

    public void setPrice(Integer price) {
        this.price = price;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getShop() {
        return shop;
    }

    public void setShop(String shop) {
        this.shop = shop;
    }

    public Integer getMinSize() {
        return minSize;
    }

    public void setMinSize(Integer minSize) {
        this.minSize = minSize;
    }

    public Integer getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(Integer maxSize) {
        this.maxSize = maxSize;
    }
}
