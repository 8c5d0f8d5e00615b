/*
 * Plain Serializable bean for one activity-centre message, holding type, status, picture, push
 * time, title and content with a getter and setter for each.
 */
package anda.travel.passenger.data.entity;

import java.io.Serializable;

/**
 * 活动中心消息（content 为 HTML，pushTime 毫秒）
 */
public class ActivityCenterEntity implements Serializable {

    private int type;
    private int status;
    private String pic;
    private long pushTime;
    private String title;
    /**
     * Being Serializable, the whole message, this HTML included, can be put into an Intent extra
     * or Bundle.
     */
    private String content;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public long getPushTime() { return pushTime; }
    public void setPushTime(long pushTime) { this.pushTime = pushTime; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
