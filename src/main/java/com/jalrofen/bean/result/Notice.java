/*
 * Holds one message from getMessages: its id, an int MessageType, a Description, an optional
 * Image, a Param string, a read flag and an add date.
 */
package com.jalrofen.bean.result;

public class Notice {

    private String Id;
    /**
     * Code that opens a notice must switch on MessageType first. Param is a plain String whose
     * meaning, per the table below, changes with the type.
     */
    private int MessageType;

    //1:主页文章详情 2:赛事详情 3:课程详情 4:课件详情
    //Param必须是主键Id，课程Id、文章Id、赛事Id、活动Id、课件Id
    //如果MessageType为1、2、3，Param为课程Id、文章Id、赛事Id
//	如果MessageType为4，则Param为课件Id
//	如果MessageType为5，则Param为赛事Id
//	如果MessageType为7、8、9，Param为课程Id
//	Image为图片地址，没有图片时可为空

    private String Description;
    private String Image;
    private String Param;
    /**
     * The getter is named isIsRead, built from the field name IsRead; the field reads false until
     * set.
     */
    private boolean IsRead;
    private String AddDate;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public int getMessageType() {
        return MessageType;
    }

    public void setMessageType(int MessageType) {
        this.MessageType = MessageType;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String Description) {
        this.Description = Description;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String Image) {
        this.Image = Image;
    }

    public String getParam() {
        return Param;
    }

    public void setParam(String Param) {
        this.Param = Param;
    }

    public boolean isIsRead() {
        return IsRead;
    }

    public void setIsRead(boolean IsRead) {
        this.IsRead = IsRead;
    }

    public String getAddDate() {
        return AddDate;
    }

    public void setAddDate(String AddDate) {
        this.AddDate = AddDate;
    }
}
