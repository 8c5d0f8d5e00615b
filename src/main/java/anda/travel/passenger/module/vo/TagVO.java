/*
 * Holds one rating tag name for display, copied once from the entity by createFrom and never
 * changed afterwards.
 */
package anda.travel.passenger.module.vo;

import anda.travel.passenger.data.entity.TagEntity;

/**
 * 评价标签
 */
public class TagVO {

    private String tagName;

    public static TagVO createFrom(TagEntity entity) {
        TagVO vo = new TagVO();
        vo.tagName = entity.getTagName();
        return vo;
    }

    public String getTagName() { return tagName; }
}
