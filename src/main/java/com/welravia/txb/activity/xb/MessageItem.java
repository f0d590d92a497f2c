package com.welravia.txb.activity.xb;

//----------------------------------------------------------------
//数据信息
//----------------------------------------------------------------
public class MessageItem {
    public String messageId;       //消息id
    /**
     * MessageListAdapter groups consecutive items with equal dateKey under a single header row.
     */
    public String dateKey;
    public String distanceLabel;
    public String distanceText;
    public String userName;
    public String timeText;
    public String contentText;
    public String subContentText;
    public String sourceText;
    public ImageTask weiboInfo;
    public String actionType;
    public String timestamp;
}
