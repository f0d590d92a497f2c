/*
 * One row of the message list, read by MessageListAdapter and MessageItemClickListener;
 * consecutive rows that share a dateKey form one date group.
 */
package com.welravia.txb.activity.xb;

//----------------------------------------------------------------
//数据信息
//----------------------------------------------------------------
public class MessageItem {
    public String messageId;       //消息id
    public String dateKey;
    public String dayLabel;
    public String distanceText;
    public String day;
    public String month;
    public String contentText;
    public String subContentText;
    public String sourceText;
    public ImageTask image;
    public String actionType;
    public String timestamp;
}
