/*
 * Bean holding a single tag name string with a plain getter and setter.
 */
package anda.travel.passenger.data.entity;

/**
 * 标签
 */
public class TagEntity {

    private String tagName;

    public String getTagName() { return tagName; }
    public void setTagName(String tagName) { this.tagName = tagName; }
}
