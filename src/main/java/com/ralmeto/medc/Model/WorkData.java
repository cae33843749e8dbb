/*
 * Holds a summary as six strings, a message, a status code and one value each for disconnection,
 * inspection, notice delivery and reconnection. These are plain text, unlike the Notice_delivery
 * and Reconnection types, which hold counts and arrays, and nothing here converts between them.
 */
package com.ralmeto.medc.Model;

public class WorkData {


    /**
     * Any text is accepted and returned unchanged; it reads as null until its setter is called.
     */
    private String disconnection;

    private String inspection;

    private String message;

    private String notice_delivery;

    private String reconnection;

    private String status_code;

    public String getDisconnection ()
    {
        return disconnection;
    }

    public String getInspection ()
    {
        return inspection;
    }

    public String getMessage ()
    {
        return message;
    }

    public String getNotice_delivery ()
    {
        return notice_delivery;
    }

    public String getReconnection ()
    {
        return reconnection;
    }

    public String getStatus_code ()
    {
        return status_code;
    }

    public void setDisconnection (String disconnection)
    {
        this.disconnection = disconnection;
    }

    public void setInspection (String inspection)
    {
        this.inspection = inspection;
    }

    public void setMessage (String message)
    {
        this.message = message;
    }

    public void setNotice_delivery (String notice_delivery)
    {
        this.notice_delivery = notice_delivery;
    }

    public void setReconnection (String reconnection)
    {
        this.reconnection = reconnection;
    }

    public void setStatus_code (String status_code)
    {
        this.status_code = status_code;
    }

}
