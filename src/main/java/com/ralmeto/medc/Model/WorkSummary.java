/*
 * Pairs a connection status string with a WorkData object; both are stored and returned through
 * plain accessors, and data stays null until setData is called.
 */
package com.ralmeto.medc.Model;

public class WorkSummary {

    private String connection_status;

    private WorkData data;

    public String getConnection_status ()
    {
        return connection_status;
    }

    public WorkData getData ()
    {
        return data;
    }

    public void setConnection_status (String connection_status)
    {
        this.connection_status = connection_status;
    }

    public void setData (WorkData data)
    {
        this.data = data;
    }
}
