/*
 * Bean wrapping a list of emergency contacts. Each contact is a static nested Contact holding a
 * uuid, a name and a mobile number, with plain accessors.
 */
package anda.travel.passenger.data.entity;

import java.util.List;

/**
 * 紧急联系人列表
 */
public class PassUrgentListEntity {

    /**
     * The list is null until set, because no empty list is created by default.
     */
    private List<Contact> contacts;

    public List<Contact> getContacts() { return contacts; }
    public void setContacts(List<Contact> contacts) { this.contacts = contacts; }

    /**
     * The class is static, so Contact instances can be created on their own without an enclosing
     * PassUrgentListEntity.
     */
    public static class Contact {
        private String uuid;
        private String name;
        private String mobile;

        public String getUuid() { return uuid; }
        public void setUuid(String uuid) { this.uuid = uuid; }
        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
    }
}
