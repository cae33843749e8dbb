package com.ralmeto.medc.Model;

/**
 * FormDrop's data: the work order statuses, each with its reasons.
 */
public class FormData {
    private FormDataStatus[] workOrderStatusList;

    public FormDataStatus[] getWorkOrderStatusList() {
        return workOrderStatusList;
    }

    public void setWorkOrderStatusList(FormDataStatus[] workOrderStatusList) {
        this.workOrderStatusList = workOrderStatusList;
    }
}
