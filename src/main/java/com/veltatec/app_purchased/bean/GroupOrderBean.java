/*
 * Mutable data holder for an int item plus image, course-introduction and price strings; each
 * setter stores its value as given and each getter returns it, with no validation.
 */
package com.veltatec.app_purchased.bean;

/**
 * 一级菜单bean
 */
public class GroupOrderBean {
    /**
     * A primitive int, so it reads 0 until setItem is called.
     */
    private int item;
    private String img;

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getCourseIntroduction() {
        return courseIntroduction;
    }

    public void setCourseIntroduction(String courseIntroduction) {
        this.courseIntroduction = courseIntroduction;
    }

    private String courseIntroduction;
    /**
     * The price is kept as a string, so any number parsing or arithmetic is left to the caller.
     */
    private String price;


    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


}
