/*
 * Serializable bean for a business type that holds a uuid, an entBusiUuid, a label and a default
 * flag, and is mapped to and from JSON by fastjson.
 */
package anda.travel.passenger.data.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 业务类型
 */
public class BusinessEntity implements Serializable {

    private String uuid;
    private String entBusiUuid;
    private String label;
    private boolean isDefault;

    public String getUuid() { return uuid; }
    public void setUuid(String uuid) { this.uuid = uuid; }
    public String getEntBusiUuid() { return entBusiUuid; }
    public void setEntBusiUuid(String entBusiUuid) { this.entBusiUuid = entBusiUuid; }
    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
    /**
     * The JSONField name keeps the JSON key as isDefault, because otherwise fastjson would read
     * the is-prefixed boolean getter as a property named default.
     */
    @JSONField(name = "isDefault")
    public boolean isDefault() { return isDefault; }
    /**
     * The setter name setIsDefault maps to the isDefault key when JSON is read back in.
     */
    public void setIsDefault(boolean isDefault) { this.isDefault = isDefault; }
}
